/*
 * Tests the plan tab: a day's plans listed in time order, adding and editing through the plan
 * dialog with its checks, the five-plan limit, the important mark, the built-in and named
 * templates, and the history entry. Plans are written through the DayPlanBeanSqlUtil singleton
 * before MainActivity starts, so the list loads them on creation. A named template is stored as
 * plans whose day field holds the template's name instead of a date.
 */
package com.rensalia.timecontrol;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rensalia.timecontrol.Activity.HistoryDayActivity;
import com.rensalia.timecontrol.Activity.MainActivity;
import com.rensalia.timecontrol.Activity.MyModelActivity;
import com.rensalia.timecontrol.Bean.SQL.DayPlanBean;
import com.rensalia.timecontrol.Bean.SQL.DayPlanBeanSqlUtil;
import com.rensalia.timecontrol.wxapi.PayVIPActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlanFragmentTest extends AppTestBase {
    /**
     * Fixed when the class loads, so a run that crosses midnight compares against the previous
     * day.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date());
    private static final DayPlanBeanSqlUtil PLANS = DayPlanBeanSqlUtil.getInstance();

    /**
     * Arguments follow the DayPlanBean constructor after its null id: a save key, the day, an
     * "HH:mm" time and the detail, with important set to false. searchOne later finds a plan by
     * that save key.
     */
    private static void plan(String savetime, String day, String time, String detail) {
        PLANS.add(new DayPlanBean(null, savetime, day, time, detail, false));
    }

    /**
     * Reads each row's time text in adapter order, so the list shows the order the screen
     * displays.
     */
    private static List<String> times(MainActivity activity) {
        ListView listView = activity.findViewById(R.id.id_day_listview);
        List<String> times = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            times.add(text(row(listView, i).findViewById(R.id.id_time)));
        }
        return times;
    }

    /**
     * Clicking the time field opens a TimePickerDialog. Setting it and pressing positive writes
     * the time back into the plan dialog, which stays open.
     */
    private static void pickTime(Dialog planDialog, int hour, int minute) {
        click(planDialog.findViewById(R.id.id_time));
        ((TimePickerDialog) latestDialog()).updateTime(hour, minute);
        press(BUTTON_POSITIVE);
    }

    private static void setDetail(Dialog planDialog, String detail) {
        ((EditText) planDialog.findViewById(R.id.id_detail)).setText(detail);
    }

    /**
     * Fills the name AlertDialog's custom EditText and confirms.
     */
    private static void typeName(String name) {
        ((EditText) shadowOf((AlertDialog) latestDialog()).getView()).setText(name);
        press(BUTTON_POSITIVE);
    }

    @Test
    @Config(qualifiers = "en-rUS") // the picked day keeps its Chinese key on a device in English
    public void dayViewListsPlansInTimeOrderAndPicksAnotherDay() {
        // The plans are added out of order and one falls on another day, so the list must both
        // sort by time and filter by day.
        plan("a", TODAY, "09:00", "开会");
        plan("b", TODAY, "07:30", "早饭");
        plan("c", "2020年08月05日", "10:00", "旅行");
        MainActivity activity = startMain();
        assertEquals(Arrays.asList("07:30", "09:00"), times(activity));

        click(activity.findViewById(R.id.id_day_chosetime));
        ((DatePickerDialog) latestDialog()).updateDate(2020, 7, 5);
        press(BUTTON_POSITIVE);
        assertEquals("2020年08月05日", text(activity.findViewById(R.id.id_day_chosetime)));
        assertEquals(Arrays.asList("10:00"), times(activity));
    }

    @Test
    public void addChecksTimeAndDetailThenListsThePlan() {
        plan("a", TODAY, "09:00", "开会");
        MainActivity activity = startMain();
        click(activity.findViewById(R.id.id_add));
        Dialog dialog = latestDialog();
        View save = dialog.findViewById(R.id.id_save);
        // Save is tried with nothing set, then with a clashing time, then with an empty detail.
        // Each attempt leaves a toast and keeps the dialog open. The fourth save, with 07:05 and
        // 跑步, closes it.
        click(save);
        assertEquals("请选择时间！", lastToast());
        pickTime(dialog, 9, 0);
        setDetail(dialog, "跑步");
        click(save);
        // 09:00 collides with the existing plan 开会 on the same day.
        assertEquals("该时段已有安排，请重新选择时间!", lastToast());
        pickTime(dialog, 7, 5);
        // Hour and minute are zero-padded, so 7 and 5 show as 07:05.
        assertEquals("07:05", text(dialog.findViewById(R.id.id_time)));
        setDetail(dialog, "");
        click(save);
        assertEquals("请输入日程内容！", lastToast());
        setDetail(dialog, "跑步");
        click(save);
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("07:05", "09:00"), times(activity));
    }

    @Test
    public void fivePlansAskForTheAdOrVip() {
        // Five plans at 00:00 through 04:00 reach the non-member limit, so the add button asks
        // first instead of opening the dialog.
        for (int i = 0; i < 5; i++) {
            plan("s" + i, TODAY, "0" + i + ":00", "事" + i);
        }
        MainActivity activity = startMain();
        click(activity.findViewById(R.id.id_add));
        assertEquals("您还不是会员，非会员只能添加五条记录，是否解除该限制？", message());
        // Positive starts the VIP purchase screen.
        press(BUTTON_POSITIVE);
        assertEquals(PayVIPActivity.class.getName(), nextStarted().getComponent().getClassName());

        click(activity.findViewById(R.id.id_add));
        // Negative takes the ad route, and the plan dialog then opens. The dialog is identified by
        // its save button.
        press(BUTTON_NEGATIVE);
        Dialog afterAd = latestDialog();
        assertNotNull(afterAd.findViewById(R.id.id_save));
        // Offline, a first ad could not run; after one, 广告解除 opens the dialog without another.
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        click(activity.findViewById(R.id.id_add));
        press(BUTTON_NEGATIVE);
        // assertNotSame shows a new dialog was built rather than the earlier one being found
        // again.
        assertNotSame(afterAd, latestDialog());
        assertNotNull(latestDialog().findViewById(R.id.id_save));
    }

    @Test
    public void editRewritesThePlanAndDeleteRemovesIt() {
        // The first plan is marked important, so the test can check that an edit keeps that flag.
        PLANS.add(new DayPlanBean(null, "s1", TODAY, "08:00", "读书", true));
        plan("s2", TODAY, "10:00", "跑步");
        Long id = PLANS.searchOne("s1").getId();
        MainActivity activity = startMain();
        ListView listView = activity.findViewById(R.id.id_day_listview);
        click(row(listView, 0));
        Dialog dialog = latestDialog();
        assertEquals("08:00", text(dialog.findViewById(R.id.id_time)));
        assertEquals("读书", text(dialog.findViewById(R.id.id_detail)));
        // 10:00 belongs to plan s2, so the save is refused. This toast ends with a full-width
        // exclamation mark, unlike the one on the add path, so the expected strings differ.
        pickTime(dialog, 10, 0);
        click(dialog.findViewById(R.id.id_save));
        assertEquals("该时段已有安排，请重新选择时间！", lastToast());
        pickTime(dialog, 8, 30);
        setDetail(dialog, "写作");
        click(dialog.findViewById(R.id.id_save));
        DayPlanBean edited = PLANS.searchOne("s1");
        // The edit keeps the same database id, changes the time and detail, and carries the
        // important flag over. A count of two shows no row was added.
        assertEquals(id, edited.getId());
        assertEquals("08:30", edited.time);
        assertEquals("写作", edited.detail);
        assertTrue(edited.getImportant());
        assertEquals(2, PLANS.searchAll().size());

        // Row 0 is still s1, now at 08:30, which sorts before s2 at 10:00.
        click(row(listView, 0));
        click(latestDialog().findViewById(R.id.id_del));
        assertEquals("确定要删除这条计划吗？", message());
        press(BUTTON_POSITIVE);
        assertNull(PLANS.searchOne("s1"));
        assertEquals(Arrays.asList("10:00"), times(activity));
    }

    @Test
    public void importantMarkFlipsAndIsStored() {
        plan("s1", TODAY, "08:00", "读书");
        MainActivity activity = startMain();
        ListView listView = activity.findViewById(R.id.id_day_listview);
        // Tapping the mark toggles important in the database. The redrawn row then shows the
        // detail struck through.
        click(row(listView, 0).findViewById(R.id.id_import));
        assertTrue(PLANS.searchOne("s1").getImportant());
        // Fetching the row again picks up the redraw that followed the toggle.
        View redrawn = row(listView, 0);
        int flags = ((TextView) redrawn.findViewById(R.id.id_detail)).getPaintFlags();
        // The bit is tested with a mask because the TextView may carry other paint flags as well.
        assertTrue((flags & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        click(redrawn.findViewById(R.id.id_import));
        assertFalse(PLANS.searchOne("s1").getImportant());
    }

    @Test
    public void templateOneReplacesTheDayWithFifteenSlots() {
        plan("old", TODAY, "05:00", "旧");
        MainActivity activity = startMain();
        // Positive confirms the template, then a membership prompt appears. Negative there still
        // applies it: fifteen plans from 06:30 to 22:00, with the day's earlier plan removed.
        click(activity.findViewById(R.id.id_model001));
        press(BUTTON_POSITIVE);
        assertEquals("使用模版，可一键添加日计划表，您当前还不是会员，是否解锁该功能？", message());
        press(BUTTON_NEGATIVE);
        List<String> times = times(activity);
        assertEquals(15, times.size());
        assertEquals("06:30", times.get(0));
        assertEquals("22:00", times.get(14));
        assertNull(PLANS.searchOne("old"));
    }

    @Test
    public void customTemplatesAreNamedListedUsedAndEdited() {
        MainActivity activity = startMain();
        View model002 = activity.findViewById(R.id.id_model002);
        click(model002);
        // The eleven-character name is refused with a toast.
        typeName("一二三四五六七八九十一");
        assertEquals("名称不能超过11个字，请重新输入！", lastToast());

        // Plans stored under the day 早起 form a template of that name. The list shows it once,
        // wrapped in 《》, however many plans it holds.
        plan("t1", "早起", "06:30", "跑步");
        plan("t2", "早起", "06:00", "起床");
        click(model002);
        Dialog list = latestDialog();
        ListView names = list.findViewById(R.id.id_listview);
        assertEquals(1, names.getAdapter().getCount());
        assertEquals("《早起》", text(row(names, 0).findViewById(R.id.id_name)));
        click(list.findViewById(R.id.id_add));
        // A name already used as a template is refused.
        typeName("早起");
        assertEquals("模板已存在，请重新输入！", lastToast());
        click(model002);
        click(latestDialog().findViewById(R.id.id_add));
        // A new name opens MyModelActivity with that name as its "day" extra, so the editor saves
        // plans under it.
        typeName("晚睡");
        Intent editor = nextStarted();
        assertEquals(MyModelActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("晚睡", editor.getStringExtra("day"));

        click(model002);
        list = latestDialog();
        names = list.findViewById(R.id.id_listview);
        // Using the template and answering its prompt with negative closes the list and copies the
        // plans onto today in time order. The template's own two plans remain.
        click(row(names, 0).findViewById(R.id.id_use));
        press(BUTTON_NEGATIVE);
        assertFalse(list.isShowing());
        assertEquals(Arrays.asList("06:00", "06:30"), times(activity));
        assertEquals(2, PLANS.searchListDay("早起").size());

        click(model002);
        list = latestDialog();
        names = list.findViewById(R.id.id_listview);
        // Edit opens the editor on the existing name and closes the list.
        click(row(names, 0).findViewById(R.id.id_edit));
        assertEquals("早起", nextStarted().getStringExtra("day"));
        assertFalse(list.isShowing());
    }

    @Test
    public void historyOpensOnceAPlanExists() {
        MainActivity activity = startMain();
        // The title bar's menu item toasts and starts nothing until at least one plan exists.
        clickMenu(activity.findViewById(R.id.id_title_bar));
        assertEquals("您还未添加过日计划！", lastToast());
        assertNull(nextStarted());
        plan("s1", TODAY, "08:00", "读书");
        clickMenu(activity.findViewById(R.id.id_title_bar));
        assertEquals(HistoryDayActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
