/*
 * Times one piece of work at a time and lists all finished ones. The start button toggles on
 * startTime. The first tap captures the title and start time and starts the chronometer; the next
 * tap stops it, saves a WorksBean with the elapsed text and redraws. The list is reloaded from
 * WorksBeanSqlUtil on every onStart and after each save.
 */
package com.rensalia.timecontrol.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rensalia.timecontrol.Bean.SQL.WorksBean;
import com.rensalia.timecontrol.Bean.SQL.WorksBeanSqlUtil;
import com.rensalia.timecontrol.R;
import com.rensalia.timecontrol.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.List;

//计时页签
public class TimerFragment extends Fragment implements View.OnClickListener {
    TitleBarView mIdTitleBar;
    /**
     * onAttach sets this, and the adapter uses it to inflate rows.
     */
    private Context mContext;
    private EditText mIdTitle;
    private Chronometer mIdChronometer;
    private Button mIdStart;
    private ListView mIdListview;
    /**
     * What is being timed and when it started; startTime is null while the timer is stopped.
     */
    private String title;
    private String startTime;

    public TimerFragment() {
        super();
    }

    public TimerFragment(Context context) {
        mContext = context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Button clicks go to this fragment's onClick. The list is filled later, in onStart.
        View view = inflater.inflate(R.layout.fragment_timer, null);
        mIdTitleBar = view.findViewById(R.id.id_title_bar);
        mIdTitle = view.findViewById(R.id.id_title);
        mIdChronometer = view.findViewById(R.id.id_chronometer);
        mIdStart = view.findViewById(R.id.id_start);
        mIdListview = view.findViewById(R.id.id_listview);
        mIdStart.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads from the database each time the fragment starts.
        showList();
    }

    @Override
    public void onClick(View v) {
        // A null startTime means the timer is stopped, so this tap starts timing; otherwise the
        // tap stops and saves.
        if (startTime == null) {
            // The title is read once, here. Edits to the field during timing do not change the
            // saved record.
            title = mIdTitle.getText().toString();
            if (TextUtils.isEmpty(title)) {
                YYSDK.toast(YYSDK.YToastEnum.err, "请输入计时内容！");
                return;
            }
            // The start time is text in yyyy年MM月dd日 HH:mm:ss form and is stored as shown.
            startTime = TimeUtils.getTimeThree();
            // Setting the base to now makes the display count from 00:00.
            mIdChronometer.setBase(SystemClock.elapsedRealtime());
            mIdChronometer.start();
            mIdStart.setText("结束");
        } else {
            mIdChronometer.stop();
            // The elapsed time in the chronometer's own format, read from the clock rather than
            // from its last tick.
            String time = DateUtils.formatElapsedTime((SystemClock.elapsedRealtime() - mIdChronometer.getBase()) / DateUtils.SECOND_IN_MILLIS);
            // For example, 125,000 ms elapsed is 125 s, shown as "02:05", and 3,725 s becomes
            // "1:02:05". The stopped display keeps this final value.
            mIdChronometer.setText(time);
            // The id is null, so each stop adds a new row instead of replacing one.
            WorksBeanSqlUtil.getInstance().add(new WorksBean(null, title, startTime, time));
            // Clearing startTime returns the button to start mode for the next tap.
            startTime = null;
            mIdStart.setText("开始");
            showList();
        }
    }

    private void showList() {
        mIdListview.setAdapter(new WorksAdapter(WorksBeanSqlUtil.getInstance().searchAll()));
    }

    private class WorksAdapter extends BaseAdapter {
        List<WorksBean> worksBeanList;

        public WorksAdapter(List<WorksBean> worksBeanList) {
            this.worksBeanList = worksBeanList;
        }

        @Override
        public int getCount() {
            return worksBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row for each position without reusing convertView, and mContext must
            // already be attached.
            View view = View.inflate(mContext, R.layout.item_work, null);
            WorksBean bean = worksBeanList.get(position);
            ((TextView) view.findViewById(R.id.id_title)).setText(bean.getTitle());
            ((TextView) view.findViewById(R.id.id_start_time)).setText(bean.getStartTime());
            ((TextView) view.findViewById(R.id.id_time)).setText(bean.getTime());
            return view;
        }
    }
}
