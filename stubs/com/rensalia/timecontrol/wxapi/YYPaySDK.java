package com.rensalia.timecontrol.wxapi;

import android.content.Context;

/**
 * Stand-in for the billing and sign-in service, which is not rebuilt here: the user is signed in
 * and never a VIP.
 */
public class YYPaySDK {
    private static final YYPaySDK ourInstance = new YYPaySDK();

    public static YYPaySDK getInstance() {
        return ourInstance;
    }

    public static boolean getVip(Context context) {
        return false;
    }

    /**
     * true would mean the sign-in page was opened instead; the user is always signed in here.
     */
    public boolean checkLogin(Context context) {
        return false;
    }
}
