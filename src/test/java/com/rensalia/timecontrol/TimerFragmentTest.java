/*
 * Tests the timer tab, which times a titled piece of work with a single start/stop button and
 * saves it as a WorksBean row. It also tests the WorksBeanSqlUtil queries that read and delete
 * those rows. Rows are looked up by their start-time string in "yyyy年MM月dd日 HH:mm:ss" form, by
 * title, or by a LIKE match on part of that string.
 */
package com.rensalia.timecontrol;

import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.rensalia.timecontrol.Activity.MainActivity;
import com.rensalia.timecontrol.Bean.SQL.WorksBean;
import com.rensalia.timecontrol.Bean.SQL.WorksBeanSqlUtil;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TimerFragmentTest extends AppTestBase {
    private static final WorksBeanSqlUtil WORKS = WorksBeanSqlUtil.getInstance();

    @Test
    public void timesAPieceOfWorkAndListsIt() {
        MainActivity activity = startMain();
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.id_timer);
        idle();
        View start = activity.findViewById(R.id.id_start);
        // With an empty title the button does not start. It shows a toast and keeps its 开始 label.
        click(start);
        assertEquals("请输入计时内容！", lastToast());
        assertEquals("开始", text(start));

        ((EditText) activity.findViewById(R.id.id_title)).setText("写报告");
        click(start);
        // While timing, the same button reads 结束 and stops the timer on the next click.
        assertEquals("结束", text(start));
        // idleFor advances the main looper's clock by 65 seconds and runs any ticks queued in that
        // span. Time shows as mm:ss, so 65 s becomes 01:05.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        click(start);
        assertEquals("开始", text(start));
        assertEquals(1, WORKS.searchAll().size());
        WorksBean work = WORKS.searchAll().get(0);
        assertEquals("写报告", work.title);
        assertEquals("01:05", work.time);
        ListView listView = activity.findViewById(R.id.id_listview);
        assertEquals(1, listView.getAdapter().getCount());
        View row = row(listView, 0);
        assertEquals("写报告", text(row.findViewById(R.id.id_title)));
        // The row shows the stored start-time string unchanged.
        assertEquals(work.startTime, text(row.findViewById(R.id.id_start_time)));
        assertEquals("01:05", text(row.findViewById(R.id.id_time)));
    }

    @Test
    public void looksUpByStartTimeAndTitleAndDeletes() {
        // Durations are stored as strings in the same mm:ss form.
        WORKS.add(new WorksBean(null, "读书", "2020年08月05日 09:00:00", "10:00"));
        WORKS.add(new WorksBean(null, "跑步", "2020年08月05日 18:00:00", "30:00"));
        assertEquals("读书", WORKS.searchOne("2020年08月05日 09:00:00").title);
        // A start time with no match returns null rather than throwing.
        assertNull(WORKS.searchOne("2020年08月06日 09:00:00"));
        assertEquals(1, WORKS.searchList("2020年08月05日 18:00:00").size());
        // The date alone matches both rows because this lookup is a LIKE search on the start time.
        assertEquals(2, WORKS.searchListByLike("2020年08月05日").size());
        assertEquals("2020年08月05日 18:00:00", WORKS.searchOneTitle("跑步").startTime);
        assertEquals(1, WORKS.searchListTitle("读书").size());
        // delByID takes the start-time string, not the numeric id, and removes only 读书.
        WORKS.delByID("2020年08月05日 09:00:00");
        assertTrue(WORKS.searchListTitle("读书").isEmpty());
        assertEquals(1, WORKS.searchAll().size());
    }
}
