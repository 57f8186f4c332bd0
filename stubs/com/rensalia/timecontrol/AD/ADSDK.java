package com.rensalia.timecontrol.AD;

import android.content.Context;

/**
 * Stand-in for the ad service, which is not rebuilt here: it shows no ad and reports the ad
 * finished at once. mIsGDT stays false, so the app's VIP gates stay in force.
 */
public class ADSDK {
    public static final boolean mIsGDT = false;
    private static final ADSDK ourInstance = new ADSDK();

    public interface OnADFinishListener {
        void result(boolean number);
    }

    public static ADSDK getInstance() {
        return ourInstance;
    }

    public void showAD(Context context, boolean isVideo, OnADFinishListener onADFinishListener) {
        onADFinishListener.result(true);
    }
}
