/*
 * Holds the one DayPlanBeanDao shared by every screen. The instance is created eagerly and its DAO
 * is filled in by initDbHelp; every other method goes through that DAO field, so calling them
 * earlier fails on a null reference. Writes go by the greenDAO primary key, while lookups and
 * deletes go by the savetime or day columns.
 */
package com.rensalia.timecontrol.Bean.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton wrapper around the greenDAO DayPlanBeanDao, keyed by savetime and listed by day (a
 * dated key or a template's name). initDbHelp must run before any other method.
 */
public class DayPlanBeanSqlUtil {
    private static final DayPlanBeanSqlUtil ourInstance = new DayPlanBeanSqlUtil();
    private DayPlanBeanDao mDayPlanBeanDao;

    public static DayPlanBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private DayPlanBeanSqlUtil() {
    }

    public void initDbHelp(Context context) {
        // Plans live in their own database file, and DevOpenHelper creates the tables when the
        // file is first opened.
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(context, "DayPlanBean_db", null).getWritableDatabase();
        mDayPlanBeanDao = new DaoMaster(db).newSession().getDayPlanBeanDao();
    }

    /*
     * 增加或按id覆盖日计划
     */
    public void add(DayPlanBean bean) {
        // Replaces the row that has the same id. A bean with a null id becomes a new row.
        mDayPlanBeanDao.insertOrReplace(bean);
    }

    public void addList(List<DayPlanBean> list) {
        mDayPlanBeanDao.insertOrReplaceInTx(list);
    }

    public void update(DayPlanBean bean) {
        // Unlike add, this only changes an existing row and needs the bean's id to be set.
        mDayPlanBeanDao.update(bean);
    }

    /*
     * 删除该savetime的日计划
     */
    public void delByID(String savetime) {
        List<DayPlanBean> tList = mDayPlanBeanDao.queryBuilder().where(DayPlanBeanDao.Properties.Savetime.eq(savetime)).list();
        // If nothing matches, nothing is deleted. Several rows with the same savetime are all
        // removed in one transaction.
        if (tList.size() > 0) {
            mDayPlanBeanDao.deleteInTx(tList);
        }
    }

    /*
     * 根据savetime查询，没有时返回null
     */
    public DayPlanBean searchOne(String savetime) {
        List<DayPlanBean> list = mDayPlanBeanDao.queryBuilder().where(DayPlanBeanDao.Properties.Savetime.eq(savetime)).list();
        return list.size() > 0 ? list.get(0) : null;
    }

    /*
     * 某一天（或某个模板）的全部计划
     */
    public List<DayPlanBean> searchListDay(String day) {
        return mDayPlanBeanDao.queryBuilder().where(DayPlanBeanDao.Properties.Day.eq(day)).list();
    }

    public List<DayPlanBean> searchAll() {
        List<DayPlanBean> searchAllList = mDayPlanBeanDao.queryBuilder().build().list();
        return searchAllList != null ? searchAllList : new ArrayList<DayPlanBean>();
    }
}
