/*
 * Sets up the process before any screen runs. It keeps the application context for static access,
 * starts the view library and opens the plan, countdown, notice and work databases, each through
 * its own singleton.
 */
package com.rensalia.timecontrol.AD;

import android.app.Application;
import android.content.Context;

import com.rensalia.timecontrol.Bean.SQL.DayPlanBeanSqlUtil;
import com.rensalia.timecontrol.Bean.SQL.EventBeanSqlUtil;
import com.rensalia.timecontrol.Bean.SQL.NoticeBeanSqlUtil;
import com.rensalia.timecontrol.Bean.SQL.WorksBeanSqlUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

/**
 * Opens every database before any screen runs and hands the context to the view library.
 */
public class MyApp extends Application {
    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        YYSDK.init(mContext);
        // This runs in Application.onCreate, so every SqlUtil has its DAO before any activity or
        // fragment queries it.
        DayPlanBeanSqlUtil.getInstance().initDbHelp(mContext);
        EventBeanSqlUtil.getInstance().initDbHelp(mContext);
        NoticeBeanSqlUtil.getInstance().initDbHelp(mContext);
        WorksBeanSqlUtil.getInstance().initDbHelp(mContext);
    }

    public static Context getContext() {
        return mContext;
    }
}
