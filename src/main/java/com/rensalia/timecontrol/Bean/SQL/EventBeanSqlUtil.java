/*
 * Keeps one EventBeanDao in a static singleton; initDbHelp sets it and every other method uses it.
 * Rows are written by primary key but found and deleted by title. Two rows that share a title are
 * therefore both deleted, and searchOne returns only the first.
 */
package com.rensalia.timecontrol.Bean.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton wrapper around the greenDAO EventBeanDao, keyed by title. initDbHelp must run before
 * any other method.
 */
public class EventBeanSqlUtil {
    private static final EventBeanSqlUtil ourInstance = new EventBeanSqlUtil();
    private EventBeanDao mEventBeanDao;

    public static EventBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private EventBeanSqlUtil() {
    }

    public void initDbHelp(Context context) {
        // Countdowns have their own database file, separate from plans and notices.
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(context, "EventBean_db", null).getWritableDatabase();
        mEventBeanDao = new DaoMaster(db).newSession().getEventBeanDao();
    }

    /*
     * 增加或按id覆盖倒数日
     */
    public void add(EventBean bean) {
        // A bean that carries an existing id overwrites that row, which is how an edit keeps the
        // record's id. A null id adds a row.
        mEventBeanDao.insertOrReplace(bean);
    }

    /*
     * 删除该标题的倒数日
     */
    public void delByID(String title) {
        List<EventBean> tList = mEventBeanDao.queryBuilder().where(EventBeanDao.Properties.Title.eq(title)).list();
        if (tList.size() > 0) {
            mEventBeanDao.deleteInTx(tList);
        }
    }

    /*
     * 根据标题查询，没有时返回null
     */
    public EventBean searchOne(String title) {
        List<EventBean> list = mEventBeanDao.queryBuilder().where(EventBeanDao.Properties.Title.eq(title)).list();
        return list.size() > 0 ? list.get(0) : null;
    }

    public List<EventBean> searchAll() {
        List<EventBean> searchAllList = mEventBeanDao.queryBuilder().build().list();
        return searchAllList != null ? searchAllList : new ArrayList<EventBean>();
    }
}
