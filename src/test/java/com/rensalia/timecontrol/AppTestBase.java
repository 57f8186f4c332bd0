package com.rensalia.timecontrol;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rensalia.timecontrol.Activity.MainActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a person would: taps, dialogs, toasts, started screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public abstract class AppTestBase {

    protected static MainActivity startMain() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * The menu word of a TitleBarView (back, title, menu).
     */
    protected static void clickMenu(View titleBar) {
        click(((ViewGroup) titleBar).getChildAt(2));
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Presses a button of the latest AlertDialog: BUTTON_POSITIVE is a showSure's confirm word,
     * BUTTON_NEGATIVE its cancel word.
     */
    protected static void press(int button) {
        click(((AlertDialog) latestDialog()).getButton(button));
    }

    protected static String message() {
        return shadowOf((AlertDialog) latestDialog()).getMessage().toString();
    }

    protected static String title() {
        return shadowOf((AlertDialog) latestDialog()).getTitle().toString();
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Row i of a list, made by its adapter with its click listeners.
     */
    protected static View row(ListView listView, int i) {
        return listView.getAdapter().getView(i, null, listView);
    }
}
