package com.rensalia.timecontrol;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.rensalia.timecontrol.Activity.EventActivity;
import com.rensalia.timecontrol.Activity.MainActivity;
import com.rensalia.timecontrol.Bean.SQL.EventBean;
import com.rensalia.timecontrol.Bean.SQL.EventBeanSqlUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CountdownTest extends AppTestBase {
    private static final EventBeanSqlUtil EVENTS = EventBeanSqlUtil.getInstance();
    /**
     * Uses the same pattern as the stored dates, so LocalDate values format into keys the app
     * reads.
     */
    private static final DateTimeFormatter KEY = DateTimeFormatter.ofPattern("yyyy年MM月dd日");

    private static ListView startTodoTab(MainActivity activity) {
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.id_todo);
        idle();
        return activity.findViewById(R.id.id_listview);
    }

    private static EventActivity startEvent(String title) {
        // The tests pass "new" to create an event and an existing title to edit one.
        Intent intent = new Intent().putExtra("title", title);
        return Robolectric.buildActivity(EventActivity.class, intent).setup().get();
    }

    private static void type(EventActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void emptyStateOpensANewEvent() {
        MainActivity activity = startMain();
        startTodoTab(activity);
        // With no rows, the empty-state view shows and the list view is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_one).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.id_two).getVisibility());
        // The empty-state view and the add button must both start EventActivity with "new".
        click(activity.findViewById(R.id.id_one));
        assertEquals("new", nextStarted().getStringExtra("title"));
        click(activity.findViewById(R.id.id_add));
        Intent intent = nextStarted();
        assertEquals(EventActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("new", intent.getStringExtra("title"));
    }

    @Test
    @Config(qualifiers = "en-rUS") // the picked date keeps its Chinese form on a device in English
    public void addChecksTitleDuplicateAndDateThenSaves() {
        // The seeded "生日" row makes the second save attempt hit the duplicate check.
        EVENTS.add(new EventBean(null, "生日", "2020年03月04日", ""));
        EventActivity activity = startEvent("new");
        View titleBar = activity.findViewById(R.id.id_title_bar);
        // Save is the title bar's menu word. Its checks fail in this order: empty title, existing
        // title, no date.
        clickMenu(titleBar);
        assertEquals("请输入倒数日的标题！", lastToast());
        type(activity, R.id.id_title, "生日");
        clickMenu(titleBar);
        assertEquals("纪念日已存在，请重新输入！", lastToast());
        type(activity, R.id.id_title, "元旦");
        clickMenu(titleBar);
        assertEquals("请选择倒数日的日期！", lastToast());

        click(activity.findViewById(R.id.id_chosetime));
        ((DatePickerDialog) latestDialog()).updateDate(2021, 0, 1);
        // updateDate takes a zero-based month, so (2021, 0, 1) is January 1 and shows as
        // "2021年01月01日".
        press(BUTTON_POSITIVE);
        assertEquals("2021年01月01日", text(activity.findViewById(R.id.id_time)));
        type(activity, R.id.id_detail, "新年");
        clickMenu(titleBar);
        // A successful save closes the screen and stores the date under the new title.
        assertTrue(activity.isFinishing());
        assertEquals("2021年01月01日", EVENTS.searchOne("元旦").date);
    }

    @Test
    public void listSortsByNextDateAndCountsTheDays() {
        // Three events are measured from today: one 40 days past, one 10 days ahead, and one
        // exactly a year ago whose anniversary is today.
        LocalDate today = LocalDate.now();
        LocalDate passed = today.minusDays(40);
        LocalDate coming = today.plusDays(10);
        EVENTS.add(new EventBean(null, "过去", passed.format(KEY), ""));
        EVENTS.add(new EventBean(null, "将来", coming.format(KEY), ""));
        EVENTS.add(new EventBean(null, "今天", today.minusYears(1).format(KEY), ""));
        ListView listView = startTodoTab(startMain());

        // Each date's next anniversary is its month and day this year, or next year if that day
        // has passed. For example, 40 days ago lands about 325 days ahead, and 10 days ahead stays
        // 10.
        LocalDate passedNext = passed.withYear(today.getYear());
        passedNext = passedNext.isBefore(today) ? passedNext.plusYears(1) : passedNext;
        LocalDate comingNext = coming.withYear(today.getYear());
        comingNext = comingNext.isBefore(today) ? comingNext.plusYears(1) : comingNext;
        long passedDays = ChronoUnit.DAYS.between(today, passedNext);
        long comingDays = ChronoUnit.DAYS.between(today, comingNext);
        // Today's anniversary shows 0天 and comes first. The order of the other two comes from the
        // computed counts instead of being fixed.
        String[] titles = passedDays < comingDays ? new String[]{"今天", "过去", "将来"} : new String[]{"今天", "将来", "过去"};
        long[] days = passedDays < comingDays ? new long[]{0, passedDays, comingDays} : new long[]{0, comingDays, passedDays};
        assertEquals(3, listView.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            View row = row(listView, i);
            assertEquals(titles[i], text(row.findViewById(R.id.id_title)));
            assertEquals(days[i] + "天", text(row.findViewById(R.id.id_nextday)));
        }
    }

    @Test
    public void editRewritesTheSameRecord() {
        EVENTS.add(new EventBean(null, "生日", "2020年03月04日", "蛋糕"));
        // The stored id is kept to show that the edit overwrote this row instead of adding one.
        Long id = EVENTS.searchOne("生日").getId();
        click(row(startTodoTab(startMain()), 0));
        // The row tap only records a started intent, so the screen is built here from its title
        // extra.
        EventActivity activity = startEvent(nextStarted().getStringExtra("title"));
        assertEquals("生日", text(activity.findViewById(R.id.id_title)));
        assertEquals("2020年03月04日", text(activity.findViewById(R.id.id_time)));
        assertEquals("蛋糕", text(activity.findViewById(R.id.id_detail)));
        type(activity, R.id.id_detail, "聚餐");
        clickMenu(activity.findViewById(R.id.id_title_bar));
        // For an existing title, save asks for confirmation before writing.
        assertEquals("确定要修改倒数日事件吗？", title());
        press(BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        // One row, with the same id and the new detail, shows the edit replaced the record.
        assertEquals(1, EVENTS.searchAll().size());
        assertEquals(id, EVENTS.searchOne("生日").getId());
        assertEquals("聚餐", EVENTS.searchOne("生日").detail);
    }

    @Test
    public void deleteRemovesTheEventAndRedraws() {
        EVENTS.add(new EventBean(null, "生日", "2020年03月04日", ""));
        EVENTS.add(new EventBean(null, "元旦", "2021年01月01日", ""));
        ListView listView = startTodoTab(startMain());
        // Row 0 is whichever event sorts first, so its title is read instead of assumed.
        View row = row(listView, 0);
        String title = text(row.findViewById(R.id.id_title));
        click(row.findViewById(R.id.id_del));
        assertEquals("确定要删除这条记录吗？", title());
        press(BUTTON_POSITIVE);
        assertNull(EVENTS.searchOne(title));
        // The same ListView now has one row, which shows the list was redrawn after the delete.
        assertEquals(1, listView.getAdapter().getCount());
    }
}
