/*
 * Drives MainActivity through its bottom navigation and through fragments swapped in by hand. It
 * checks which fragment sits in the main frame layout and that each fragment's controls still
 * respond. The date label is compared with today's date in a Chinese year-month-day pattern, so
 * the check holds only if the run stays within one calendar day.
 */
package com.rensalia.timecontrol;

import android.app.DatePickerDialog;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;

import com.rensalia.timecontrol.Activity.MainActivity;
import com.rensalia.timecontrol.Fragment.PlanFragment;
import com.rensalia.timecontrol.Fragment.TimerFragment;
import com.rensalia.timecontrol.Fragment.TodoFragment;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startsOnThePlanTabAndSwapsTabs() {
        MainActivity activity = startMain();
        assertTrue(current(activity) instanceof PlanFragment);
        // Locale.CHINA keeps the digits and the 年月日 markers fixed whatever the device locale is. A
        // run on 5 August 2020 expects 2020年08月05日.
        String today = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date());
        assertEquals(today, text(activity.findViewById(R.id.id_day_chosetime)));

        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.id_timer);
        // Idling runs whatever the selection queued on the main looper, so the fragment check sees
        // the swap.
        idle();
        assertTrue(current(activity) instanceof TimerFragment);
        navigation.setSelectedItemId(R.id.id_todo);
        idle();
        assertTrue(current(activity) instanceof TodoFragment);
    }

    @Test
    public void tabsRemadeByTheSystemStillOpenTheirDialogsAndScreens() {
        // After a rotation or a process restore the system remakes a tab with no arguments.
        MainActivity activity = startMain();
        // Fragments made with the no-argument constructor match the ones the system recreates. The
        // clicks below show they still open a date picker and an editor screen without any
        // arguments.
        show(activity, new PlanFragment());
        click(activity.findViewById(R.id.id_day_chosetime));
        assertTrue(latestDialog() instanceof DatePickerDialog);
        show(activity, new TodoFragment());
        click(activity.findViewById(R.id.id_add));
        assertEquals("new", nextStarted().getStringExtra("title"));
    }

    private static void show(MainActivity activity, Fragment fragment) {
        // commitNow applies the replace at once, so the activity's findViewById finds the new
        // fragment's views straight after. idle() then drains anything the fragment posted while
        // starting.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, fragment).commitNow();
        idle();
    }

    private static Fragment current(MainActivity activity) {
        // Finds the fragment by its container id, so it returns whichever fragment the last
        // replace or navigation put there, or null if the frame is empty.
        return activity.getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout);
    }
}
