/*
 * Holds one plan row for greenDAO. The constructor takes every column, including the id, which is
 * null for a row not yet stored.
 */
package com.rensalia.timecontrol.Bean.SQL;

/**
 * One plan, stored through the generated DayPlanBeanDao. day is a dated key (yyyy年MM月dd日) or a
 * template's name; savetime is the plan's own key.
 */
public class DayPlanBean {
    /**
     * The database sets this primary key. add keeps it when replacing a row and assigns one when
     * it is null.
     */
    private Long id;
    /**
     * delByID and searchOne look plans up by this key. Template plans use the name plus the time,
     * for example "早起07:30".
     */
    public String savetime;
    public String day;
    /**
     * Zero-padded HH:mm text. MyModelActivity.sortByTime reads this field directly.
     */
    public String time;
    public String detail;
    public boolean important;

    public DayPlanBean(Long id, String savetime, String day, String time, String detail, boolean important) {
        this.id = id;
        this.savetime = savetime;
        this.day = day;
        this.time = time;
        this.detail = detail;
        this.important = important;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSavetime() {
        return savetime;
    }

    public void setSavetime(String savetime) {
        this.savetime = savetime;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public boolean getImportant() {
        return important;
    }

    public void setImportant(boolean important) {
        this.important = important;
    }
}
