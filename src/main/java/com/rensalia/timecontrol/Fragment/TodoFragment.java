/*
 * Lists the stored events so that days of the year still ahead come first and days already passed
 * come last, with each row showing how many days remain until its date next comes round. showList
 * runs on every onStart: it reads all events from EventBeanSqlUtil, switches between the empty
 * view and the list, sorts when there are at least two events, and sets a new MyAdapter. Tapping
 * the empty view, the add button or a row opens EventActivity, passing "new" or the row's title
 * and day count. Deleting a row after confirmation removes it by title and calls onStart again to
 * rebuild the list.
 */
package com.rensalia.timecontrol.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensalia.timecontrol.Activity.EventActivity;
import com.rensalia.timecontrol.Bean.SQL.EventBean;
import com.rensalia.timecontrol.Bean.SQL.EventBeanSqlUtil;
import com.rensalia.timecontrol.Bean.bean.DayBean;
import com.rensalia.timecontrol.R;
import com.rensalia.timecontrol.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public class TodoFragment extends Fragment implements View.OnClickListener {
    TitleBarView mIdTitleBar;
    private Context mContext;
    private Activity mActivity;
    private RelativeLayout mIdOne;
    private ListView mIdListview;
    private LinearLayout mIdTwo;
    private TextView mIdAdd;

    public TodoFragment() {
        super();
    }

    /**
     * Keeps the given context only until onAttach replaces it with the attaching activity.
     */
    public TodoFragment(Context context) {
        mContext = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        // mContext is used for the intents, the row inflation and the delete dialog, so it must be
        // set before any of those run.
        mContext = activity;
    }

    public Activity getMyActivity() {
        return mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_todo, null);
        initView(view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initView(View view) {
        mIdTitleBar = view.findViewById(R.id.id_title_bar);
        mIdOne = view.findViewById(R.id.id_one);
        mIdListview = view.findViewById(R.id.id_listview);
        mIdTwo = view.findViewById(R.id.id_two);
        mIdAdd = view.findViewById(R.id.id_add);
        mIdAdd.setOnClickListener(this);
        mIdOne.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloading here picks up events added or changed in EventActivity once this fragment
        // becomes visible again.
        showList();
    }

    @Override
    public void onClick(View v) {
        // The empty-state view and the add button do the same thing: both open EventActivity with
        // title "new".
        switch (v.getId()) {
            case R.id.id_one:
                Intent intent = new Intent(mContext, EventActivity.class);
                intent.putExtra("title", "new");
                startActivity(intent);
                break;
            case R.id.id_add:
                // 添加事件
                Intent intent1 = new Intent(mContext, EventActivity.class);
                intent1.putExtra("title", "new");
                startActivity(intent1);
                break;
        }
    }

    private void showList() {
        List<EventBean> list = EventBeanSqlUtil.getInstance().searchAll();
        List<EventBean> listnew = new ArrayList<>();
        // With no events only id_one is visible; otherwise only the id_two list container is.
        if (list.size() == 0) {
            mIdOne.setVisibility(View.VISIBLE);
            mIdTwo.setVisibility(View.GONE);
        } else {
            mIdOne.setVisibility(View.GONE);
            mIdTwo.setVisibility(View.VISIBLE);
        }
        // With zero or one event the sort is skipped, and the list is shown as read from the
        // database.
        if (list.size() > 1) {
            DayBean dayBean[] = new DayBean[list.size()];
            for (int i = 0; i < list.size(); i++) {
                String str = list.get(i).date;
                // Characters 5–6 and 8–9 of the date form an MMdd key; e.g. 08 at 5–6 and 12 at
                // 8–9 give "0812", which later parses as 812.
                String day = str.substring(5, 7) + str.substring(8, 10);
                dayBean[i] = new DayBean(day, list.get(i).title);
            }
            // This is a bubble sort: each pass i carries the largest remaining key to index
            // size-1-i. Swapping only on a strictly larger key keeps events on the same day in
            // their original order.
            for (int i = 0; i < list.size() - 1; i++) {
                for (int j = 0; j < list.size() - 1 - i; j++) {
                    String day1 = dayBean[j].getDay();
                    String day2 = dayBean[j + 1].getDay();
                    int a = Integer.parseInt(day1);
                    int b = Integer.parseInt(day2);
                    String now = TimeUtils.getTime();
                    // Today's MMdd is cut from the same character positions of
                    // TimeUtils.getTime(), so it compares directly with the event keys.
                    int da = Integer.parseInt(now.substring(5, 7) + now.substring(8, 10));
                    int ia = 0;
                    int ib = 0;
                    // Sort key: days at or after today score a - da, and earlier days score a +
                    // 10000, so passed dates sort after upcoming ones. With today 0812: 0815
                    // scores 3, 0801 scores 10801. Values are MMdd numbers, not day counts.
                    if (a >= da) {
                        ia = a - da;
                    } else {
                        ia = a + 10000;
                    }
                    if (b >= da) {
                        ib = b - da;
                    } else {
                        ib = b + 10000;
                    }
                    if (ia > ib) {
                        DayBean temp = dayBean[j];
                        dayBean[j] = dayBean[j + 1];
                        dayBean[j + 1] = temp;
                    }
                }
            }
            // The event list is rebuilt by looking up each sorted title again through searchOne,
            // so the adapter shows the objects that lookup returns, in sorted order.
            for (int i = 0; i < list.size(); i++) {
                listnew.add(EventBeanSqlUtil.getInstance().searchOne(dayBean[i].getTitle()));
            }
            list = listnew;
        }
        MyAdapter myAdapter = new MyAdapter(list);
        mIdListview.setAdapter(myAdapter);
    }


    private class MyAdapter extends BaseAdapter {
        List<EventBean> eventBeanList;

        public MyAdapter(List<EventBean> eventBeanList) {
            this.eventBeanList = eventBeanList;
        }

        @Override
        public int getCount() {
            return eventBeanList.size();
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
            // Each call inflates a new row and leaves convertView unused, so every row gets fresh
            // listeners bound to its own title.
            View view = View.inflate(mContext, R.layout.item_event, null);
            EventBean bean = eventBeanList.get(position);
            TextView textView = view.findViewById(R.id.id_title);
            final TextView id_nextday = view.findViewById(R.id.id_nextday);
            View id_del = view.findViewById(R.id.id_del);
            final String Title = bean.getTitle();
            final String date = bean.getDate();
            textView.setText(Title);
            String date1 = null;
            String nextDate = "";
            //当前时间;
            String stringNow = TimeUtils.createID().substring(0, 8);//当前精确到天;
            String monthDayNow = "";//当前月日
            String substring6 = date.substring(6, 7);
            /*8月12日*/
            String substring8 = date.substring(8, 9);
            String substring9 = date.substring(9, 10);
            /*12月21日*/
            String substring7 = date.substring(7, 8);
            String substring10 = date.substring(10, 11);
            // Finds 月 at index 6 or 7 and 日 two or three places after it to tell one-digit from
            // two-digit months and days, then zero-pads both into yyyyMMdd. Index 4 is skipped.
            // E.g. 2024年8月12日 has 月 at 6 and 日 at 9, so the second branch builds 20240812.
            if (substring6.equals("月") && substring8.equals("日")) {
                date1 = date.substring(0, 4) + "0" + date.substring(5, 6) + "0" + date.substring(7, 8);
            } else if (substring6.equals("月") && substring9.equals("日")) {
                date1 = date.substring(0, 4) + "0" + date.substring(5, 6) + date.substring(7, 9);
            } else if (substring7.equals("月") && substring9.equals("日")) {
                date1 = date.substring(0, 4) + date.substring(5, 7) + "0" + date.substring(8, 9);
            } else if (substring7.equals("月") && substring10.equals("日")) {
                date1 = date.substring(0, 4) + date.substring(5, 7) + date.substring(8, 10);
            }
            /*当前月日*/
            monthDayNow = stringNow.substring(4, 8);
            /*目标月日*/
            String monthDayNext1 = date1.substring(4, 8);
            // A month-day already passed this year rolls over to next year, while today or later
            // stays in this year. E.g. today 20240901 with target 0812 gives 20250812, 345 days
            // away; today 20240812 gives 0 days.
            if (Integer.parseInt(monthDayNow) > Integer.parseInt(monthDayNext1)) {
                String nowYearNext = Integer.parseInt(stringNow.substring(0, 4)) + 1 + "";/*明年*/
                nextDate = nowYearNext + date1.substring(4, 8);
            } else if (Integer.parseInt(monthDayNow) == Integer.parseInt(monthDayNext1)) {
                nextDate = stringNow.substring(0, 4) + date1.substring(4, 8);
            } else {
                nextDate = stringNow.substring(0, 4) + date1.substring(4, 8);
            }
            double nextday = AccountDay(stringNow, nextDate);
            // The day count is truncated to an int and shown with the suffix 天.
            id_nextday.setText((int) nextday + "天");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String s = id_nextday.getText().toString();
                    Intent intent = new Intent(mContext, EventActivity.class);
                    intent.putExtra("title", Title);
                    // The shown text, e.g. "345天", is passed unchanged to EventActivity.
                    intent.putExtra("nextday",s);
                    startActivity(intent);
                }
            });

            id_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YYSDK.getInstance().showSure(mContext, "确定要删除这条记录吗？", "", "取消", "确定", true, true, new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // After the delete by title, calling onStart reruns showList, so the
                            // list and the empty view reflect the removal.
                            EventBeanSqlUtil.getInstance().delByID(Title);
                            onStart();
                        }
                    }, new OnCancelListener() {
                        @Override
                        public void onCancel() {

                        }
                    });
                }
            });
            return view;
        }

    }


    /**
     * Returns the whole days from startDay to endDay, both given as yyyyMMdd. The result is
     * negative when endDay is earlier. E.g. 20240901 to 20250812 gives 345.
     */
    private double AccountDay(String startDay, String endDay) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date start = null;
        Date end = null;
        try {
            start = simpleDateFormat.parse(startDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            end = simpleDateFormat.parse(endDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        GregorianCalendar aCalendar = new GregorianCalendar();
        GregorianCalendar bCalendar = new GregorianCalendar();
        aCalendar.setTime(start);
        bCalendar.setTime(end);
        // Both days parse as UTC midnights, so no daylight-saving change leaves a partial day for
        // the long division to drop.
        long day = (bCalendar.getTimeInMillis() - aCalendar.getTimeInMillis()) / DateUtils.DAY_IN_MILLIS;
        return day;
    }
}
