/*
 * Stores and looks up WorksBean rows in the WorksBean_db SQLite database through a greenDAO
 * WorksBeanDao, held in an eager singleton. initDbHelp must run first, because it is the only
 * place that sets the shared DAO field every other method calls through. Writes go straight to the
 * DAO, and list writes and deletes each run in one transaction. Reads match StartTime or Title
 * exactly, or StartTime by substring. All list queries return an empty list instead of null, and
 * delAll and every search method except searchAll catch and print exceptions rather than throw
 * them.
 */
package com.rensalia.timecontrol.Bean.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class WorksBeanSqlUtil {
    /**
     * Created at class load, so getInstance always returns this one object; its DAO stays null
     * until initDbHelp has been called.
     */
    private static final WorksBeanSqlUtil ourInstance = new WorksBeanSqlUtil();
    private WorksBeanDao mWorksBeanDao;

    public static WorksBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private WorksBeanSqlUtil() {
    }

    /*
     * 初始化数据库
     * @param context
     */
    public void initDbHelp(Context context) {
        // Each call opens a new helper and writable database and replaces mWorksBeanDao, so later
        // calls go through the DAO from the most recent call.
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(context, "WorksBean_db", null).getWritableDatabase();
        mWorksBeanDao = new DaoMaster(db).newSession().getWorksBeanDao();
    }

    /*
     * 增加开关时间
     * @param bean
     */
    public void add(WorksBean bean) {
        // insertOrReplace overwrites a row with the same key instead of failing on a duplicate.
        mWorksBeanDao.insertOrReplace(bean);
    }

    public void addList(List<WorksBean> list) {
        // Every row in the list is written inside a single transaction.
        mWorksBeanDao.insertOrReplaceInTx(list);
    }

    /*
     * 修改开关时间对象
     * @param bean
     */
    public void update(WorksBean bean) {
        mWorksBeanDao.update(bean);
    }

    /*
     * 删除构建的开关时间任务
     * @param startTime
     */
    public void delByID(String startTime) {
        //创建一个临时数组
        List<WorksBean> tList = mWorksBeanDao.queryBuilder().where(WorksBeanDao.Properties.StartTime.eq(startTime)).list();
        // Skips the delete when no row has this StartTime; otherwise every matching row is
        // removed, not only the first.
        if (tList.size() > 0) {
            mWorksBeanDao.deleteInTx(tList);
        }
    }

    public void delAll() {
        try {
            // Every row is loaded into memory before being deleted in one transaction; any failure
            // is printed and nothing is thrown.
            List<WorksBean> listEntity = mWorksBeanDao.queryBuilder().build().list();
            // 删除所有
            mWorksBeanDao.deleteInTx(listEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 根据startTime查询构建的开关时间
     * @param startTime
     * @return
     */
    public WorksBean searchOne(String startTime) {
        List<WorksBean> list = new ArrayList<>();
        try {
            // 查询语句
            list = mWorksBeanDao.queryBuilder().where(WorksBeanDao.Properties.StartTime.eq(startTime)).list();
            if (null != list && list.size() > 0) {
                // With several matches, the row the query lists first is returned; null comes back
                // when nothing matches or the query throws.
                return list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public WorksBean searchOneTitle(String Title) {
        List<WorksBean> list = new ArrayList<>();
        try {
            // 查询语句
            list = mWorksBeanDao.queryBuilder().where(WorksBeanDao.Properties.Title.eq(Title)).list();
            if (null != list && list.size() > 0) {
                return list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<WorksBean> searchListTitle(String Title) {
        List<WorksBean> list = new ArrayList<>();
        try {
            // 查询语句
            list = mWorksBeanDao.queryBuilder().where(WorksBeanDao.Properties.Title.eq(Title)).list();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // If the query threw, list still holds its starting empty ArrayList, so the caller
            // gets an empty list rather than an exception.
            if (null != list) {
                return list;
            } else {
                return new ArrayList<WorksBean>();
            }
        }

    }


    /*
     * 根据startTime查询构建的开关时间
     * @param startTime
     * @return
     */
    public List<WorksBean> searchList(String startTime) {
        List<WorksBean> list = new ArrayList<>();
        try {
            // 查询语句
            list = mWorksBeanDao.queryBuilder().where(WorksBeanDao.Properties.StartTime.eq(startTime)).list();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != list) {
                return list;
            } else {
                return new ArrayList<WorksBean>();
            }
        }

    }

    /*
     * 根据startTime模糊查询构建的开关时间
     * @param startTime
     * @return
     */
    public List<WorksBean> searchListByLike(String startTime) {
        // startTime is wrapped in % on both sides, so any StartTime containing it matches, e.g.
        // "08" matches every value with 08 anywhere in it; a % or _ inside startTime also acts as
        // a LIKE wildcard.
        List<WorksBean> list = new ArrayList<>();
        try {
            // 查询语句
            list = mWorksBeanDao.queryBuilder().where(WorksBeanDao.Properties.StartTime.like("%" + startTime + "%")).list();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != list) {
                return list;
            } else {
                return new ArrayList<WorksBean>();
            }
        }
    }

    /*
     * 查询所有构建开关时间
     * @return
     */
    public List<WorksBean> searchAll() {
        // Unlike the other queries this has no try block, so a query exception reaches the caller.
        List<WorksBean> searchAllList = mWorksBeanDao.queryBuilder().build().list();
        if (null != searchAllList) {
            return searchAllList;
        } else {
            return new ArrayList<WorksBean>();
        }

    }


}
