/*
 * Edits the plans of one template, named by the "day" extra. showList queries the plans whose day
 * equals that name, sorts them by time and rebuilds the adapter. Adding through a dialog and
 * deleting through a confirm both write to DayPlanBeanSqlUtil and then call showList, so the list
 * follows the database. HistoryDayActivity also uses sortByTime.
 */
package com.rensalia.timecontrol.Activity;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rensalia.timecontrol.Bean.SQL.DayPlanBean;
import com.rensalia.timecontrol.Bean.SQL.DayPlanBeanSqlUtil;
import com.rensalia.timecontrol.Fragment.PlanFragment;
import com.rensalia.timecontrol.R;
import com.youyi.yyviewsdklibrary.Dialog.core.XDialog;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnViewBack;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Edits one custom template: the plans whose day is the template name given in the "day" extra.
 */
public class MyModelActivity extends AppCompatActivity {

    TitleBarView mIdTitleBar;
    private ListView mIdListview;
    private String day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_model);
        // The template name is both the title shown and the day value that every query and insert
        // here uses.
        day = getIntent().getStringExtra("day");
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdListview = findViewById(R.id.id_listview);
        mIdTitleBar.setTitle("《" + day + "》");
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        });
        findViewById(R.id.id_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPlan();
            }
        });
        showList();
    }

    private void showList() {
        // The list is re-queried on each call, so additions and deletions show without keeping the
        // list in memory.
        List<DayPlanBean> list = DayPlanBeanSqlUtil.getInstance().searchListDay(day);
        sortByTime(list);
        mIdListview.setAdapter(new PlanAdapter(list));
    }

    /**
     * Sorts plans by their zero-padded HH:mm time.
     */
    static void sortByTime(List<DayPlanBean> list) {
        // Text comparison matches clock order only for zero-padded times; "07:30" sorts before
        // "13:00" because '0' < '1'. The list passed in is sorted in place.
        Collections.sort(list, new Comparator<DayPlanBean>() {
            @Override
            public int compare(DayPlanBean a, DayPlanBean b) {
                return a.time.compareTo(b.time);
            }
        });
    }

    //    添加模板计划，与日计划的新建检查相同
    private void addPlan() {
        // The dialog reuses the day-plan layout, and its delete button is hidden because a new
        // plan has nothing to delete.
        YYSDK.getInstance().showDefine(this, true, true, R.layout.dialog_day, new OnViewBack() {
            @Override
            public void result(final XDialog xDialog, View view) {
                final TextView time = view.findViewById(R.id.id_time);
                final EditText detail = view.findViewById(R.id.id_detail);
                Button id_save = view.findViewById(R.id.id_save);
                view.findViewById(R.id.id_del).setVisibility(View.GONE);
                // The picker is given the time view, and save reads the chosen time back from that
                // same view.
                final TimePickerDialog tpd = PlanFragment.getTimePickerDialog(MyModelActivity.this, time);
                time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tpd.show();
                    }
                });
                id_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checks run in order: a time was picked, the time is free in this
                        // template, and the detail is not empty. The first failure shows a toast
                        // and leaves the dialog open.
                        String time_m = time.getText().toString();
                        String detail_m = detail.getText().toString();
                        // If the view still holds its placeholder text, no time has been picked
                        // yet.
                        if (time_m.equals("选择时间")) {
                            YYSDK.toast(YYSDK.YToastEnum.err, "请选择时间！");
                            return;
                        }
                        // The plans are read fresh from the database, so one added moments ago
                        // also counts. For example, with "07:30" already saved, picking 07:30
                        // again is refused.
                        for (DayPlanBean dayPlanBean : DayPlanBeanSqlUtil.getInstance().searchListDay(day)) {
                            if (dayPlanBean.getTime().equals(time_m)) {
                                YYSDK.toast(YYSDK.YToastEnum.err, "该时段已有安排，请重新选择时间!");
                                return;
                            }
                        }
                        if (detail_m.equals("")) {
                            YYSDK.toast(YYSDK.YToastEnum.err, "请输入日程内容！");
                            return;
                        }
                        // Times are unique within a template, so name + time keys the plan.
                        DayPlanBeanSqlUtil.getInstance().add(new DayPlanBean(null, day + time_m, day, time_m, detail_m, false));
                        // The plan was saved with a null id, so add inserted a new row; template
                        // "早起" at 07:30 gets savetime "早起07:30". Redrawing here shows it before
                        // the dialog closes.
                        showList();
                        xDialog.dismiss();
                    }
                });
            }
        });
    }

    private class PlanAdapter extends BaseAdapter {
        List<DayPlanBean> dayPlanBeanList;

        public PlanAdapter(List<DayPlanBean> dayPlanBeanList) {
            this.dayPlanBeanList = dayPlanBeanList;
        }

        @Override
        public int getCount() {
            return dayPlanBeanList.size();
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
            // A new row is inflated each time, and convertView is not reused.
            View view = View.inflate(MyModelActivity.this, R.layout.item_day_plan, null);
            final DayPlanBean dayPlanBean = dayPlanBeanList.get(position);
            ((TextView) view.findViewById(R.id.id_time)).setText(dayPlanBean.getTime());
            ((TextView) view.findViewById(R.id.id_detail)).setText(dayPlanBean.getDetail());
            // Template plans have no importance mark, and addPlan always saves them with important
            // false.
            view.findViewById(R.id.id_import).setVisibility(View.GONE);
            // Tapping anywhere on a row asks for confirmation before deleting that plan.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YYSDK.getInstance().showSure(MyModelActivity.this, "", "确定要删除这条计划吗？", "取消", "确定", true, true, new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Deletes every row with this savetime, which is the plan at this time
                            // in this template, then redraws from the database. Cancelling changes
                            // nothing.
                            DayPlanBeanSqlUtil.getInstance().delByID(dayPlanBean.getSavetime());
                            showList();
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
}
