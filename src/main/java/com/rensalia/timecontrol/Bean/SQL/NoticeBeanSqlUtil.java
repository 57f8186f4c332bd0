/*
 * Keeps one NoticeBeanDao in a static singleton; initDbHelp sets it, and add and searchAll use it.
 * It offers no delete and no lookup by column, so callers read the whole table.
 */
package com.rensalia.timecontrol.Bean.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton wrapper around the greenDAO NoticeBeanDao: the notice last confirmed. initDbHelp must
 * run before any other method.
 */
public class NoticeBeanSqlUtil {
    private static final NoticeBeanSqlUtil ourInstance = new NoticeBeanSqlUtil();
    private NoticeBeanDao mNoticeBeanDao;

    public static NoticeBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private NoticeBeanSqlUtil() {
    }

    public void initDbHelp(Context context) {
        // Notices use their own database file.
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(context, "NoticeBean_db", null).getWritableDatabase();
        mNoticeBeanDao = new DaoMaster(db).newSession().getNoticeBeanDao();
    }

    /*
     * 增加或按id覆盖告示
     */
    public void add(NoticeBean bean) {
        // With a null id this appends a new row; with a stored id it overwrites that row.
        mNoticeBeanDao.insertOrReplace(bean);
    }

    public List<NoticeBean> searchAll() {
        List<NoticeBean> searchAllList = mNoticeBeanDao.queryBuilder().build().list();
        return searchAllList != null ? searchAllList : new ArrayList<NoticeBean>();
    }
}
