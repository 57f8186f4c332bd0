/*
 * Tests the template editor and the history screen directly, without going through the plan tab.
 * The editor is started with a "day" extra naming the template, and the plans it saves appear
 * under that name in MainActivity's template list. The history test mixes dated plans with a
 * template plan to show which days the history lists.
 */
package com.rensalia.timecontrol;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.rensalia.timecontrol.Activity.HistoryDayActivity;
import com.rensalia.timecontrol.Activity.MainActivity;
import com.rensalia.timecontrol.Activity.MyModelActivity;
import com.rensalia.timecontrol.Bean.SQL.DayPlanBean;
import com.rensalia.timecontrol.Bean.SQL.DayPlanBeanSqlUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;

public class TemplateAndHistoryTest extends AppTestBase {
    private static final DayPlanBeanSqlUtil PLANS = DayPlanBeanSqlUtil.getInstance();

    /**
     * Follows the plan dialog's flow: open it, pick hour:00 in the time picker, set the detail,
     * save. With an empty detail the save is refused and the dialog stays open.
     */
    private static void addPlan(MyModelActivity activity, int hour, String detail) {
        click(activity.findViewById(R.id.id_add));
        Dialog dialog = latestDialog();
        click(dialog.findViewById(R.id.id_time));
        ((TimePickerDialog) latestDialog()).updateTime(hour, 0);
        press(BUTTON_POSITIVE);
        ((EditText) dialog.findViewById(R.id.id_detail)).setText(detail);
        click(dialog.findViewById(R.id.id_save));
    }

    @Test
    public void editorAddsAndRemovesPlansOfATemplate() {
        Intent intent = new Intent().putExtra("day", "早起");
        // setup() runs create, start and resume, so the list is ready before the first add.
        MyModelActivity activity = Robolectric.buildActivity(MyModelActivity.class, intent).setup().get();
        addPlan(activity, 7, "跑步");
        addPlan(activity, 6, "起床");
        // The empty detail is refused, which the toast check and the count of two rows confirm.
        addPlan(activity, 8, "");
        assertEquals("请输入日程内容！", lastToast());
        ListView listView = activity.findViewById(R.id.id_listview);
        assertEquals(2, listView.getAdapter().getCount());
        // The plans added at 07:00 and 06:00 are listed sorted, with 06:00 first.
        assertEquals("06:00", text(row(listView, 0).findViewById(R.id.id_time)));

        // Clicking a row asks to delete it. Confirming removes 06:00 起床 and leaves only 跑步.
        click(row(listView, 0));
        press(BUTTON_POSITIVE);
        assertEquals(1, listView.getAdapter().getCount());
        assertEquals("跑步", text(row(listView, 0).findViewById(R.id.id_detail)));

        MainActivity main = startMain();
        click(main.findViewById(R.id.id_model002));
        ListView names = latestDialog().findViewById(R.id.id_listview);
        // The template list in MainActivity now shows the name the editor saved under.
        assertEquals("《早起》", text(row(names, 0).findViewById(R.id.id_name)));
    }

    @Test
    public void historyListsDatedDaysLatestFirst() {
        PLANS.add(new DayPlanBean(null, "a", "2020年08月05日", "09:00", "开会", false));
        PLANS.add(new DayPlanBean(null, "b", "2020年08月05日", "07:30", "早饭", false));
        PLANS.add(new DayPlanBean(null, "c", "2020年12月01日", "10:00", "旅行", false));
        // Plan d's day is a template name rather than a date, and it is not listed. The two dated
        // days give two rows, the latest first.
        PLANS.add(new DayPlanBean(null, "d", "早起", "06:00", "起床", false));
        HistoryDayActivity activity = Robolectric.setupActivity(HistoryDayActivity.class);
        ListView listView = activity.findViewById(R.id.id_listview);
        assertEquals(2, listView.getAdapter().getCount());
        assertEquals("2020年12月01日", text(row(listView, 0).findViewById(R.id.id_day)));
        assertEquals("2020年08月05日", text(row(listView, 1).findViewById(R.id.id_day)));
        // Each plan of a day is shown as its time, two spaces and its detail. Plans are sorted by
        // time and separated by newlines.
        assertEquals("07:30  早饭\n09:00  开会", text(row(listView, 1).findViewById(R.id.id_detail)));
    }
}
