/*
 * Shows a read-only history of dated plans. onCreate loads every plan once and groups the plans by
 * day key in a reverse-ordered TreeMap. It sorts each day's list with MyModelActivity.sortByTime
 * and passes the entries to an adapter that draws one row per day, with that day's plans as lines
 * of text. Nothing rebuilds the list after onCreate.
 */
package com.rensalia.timecontrol.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rensalia.timecontrol.Bean.SQL.DayPlanBean;
import com.rensalia.timecontrol.Bean.SQL.DayPlanBeanSqlUtil;
import com.rensalia.timecontrol.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Lists every dated day that holds plans, the latest first, with that day's plans in time order.
 * Template rows, whose day is a name shorter than the 11-character key, are left out.
 */
public class HistoryDayActivity extends AppCompatActivity {

    TitleBarView mIdTitleBar;
    private ListView mIdListview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_day);
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdListview = findViewById(R.id.id_listview);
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

        // The keys are zero-padded yyyy年MM月dd日, so reverse text order is latest first.
        TreeMap<String, List<DayPlanBean>> days = new TreeMap<>(Collections.<String>reverseOrder());
        // Groups plans by day key. The first plan of a day creates its list and later plans append
        // to it, so a day with three plans gives one entry of three.
        for (DayPlanBean dayPlanBean : DayPlanBeanSqlUtil.getInstance().searchAll()) {
            // Eleven characters is the length of a yyyy年MM月dd日 key. For example, "2021年01月01日"
            // passes, while a template named "早起" (2 characters) is skipped.
            if (dayPlanBean.getDay().length() == 11) {
                if (!days.containsKey(dayPlanBean.getDay())) {
                    days.put(dayPlanBean.getDay(), new ArrayList<DayPlanBean>());
                }
                days.get(dayPlanBean.getDay()).add(dayPlanBean);
            }
        }
        // Sorting happens in place, so the lists held by the map are the same ones the adapter
        // later reads.
        for (List<DayPlanBean> plans : days.values()) {
            MyModelActivity.sortByTime(plans);
        }
        // Copying the entry set into a list lets getView index days by position, in the map's
        // latest-first order.
        mIdListview.setAdapter(new HistoryAdapter(new ArrayList<>(days.entrySet())));
    }

    private class HistoryAdapter extends BaseAdapter {
        List<Map.Entry<String, List<DayPlanBean>>> dayList;

        public HistoryAdapter(List<Map.Entry<String, List<DayPlanBean>>> dayList) {
            this.dayList = dayList;
        }

        @Override
        public int getCount() {
            return dayList.size();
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
            // A fresh row is inflated for every position, and convertView is not reused.
            View view = View.inflate(HistoryDayActivity.this, R.layout.item_history_day, null);
            Map.Entry<String, List<DayPlanBean>> day = dayList.get(position);
            StringBuilder detail = new StringBuilder();
            for (DayPlanBean dayPlanBean : day.getValue()) {
                // The separator goes before every plan except the first, so "07:30  起床" and "12:00
                // 午饭" become two lines with no trailing newline.
                if (detail.length() > 0) {
                    detail.append("\n");
                }
                detail.append(dayPlanBean.getTime()).append("  ").append(dayPlanBean.getDetail());
            }
            ((TextView) view.findViewById(R.id.id_day)).setText(day.getKey());
            ((TextView) view.findViewById(R.id.id_detail)).setText(detail);
            return view;
        }
    }
}
