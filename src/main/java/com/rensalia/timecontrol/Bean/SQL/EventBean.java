/*
 * Holds one countdown row for greenDAO. The constructor takes every column, with a null id for a
 * row not yet stored.
 */
package com.rensalia.timecontrol.Bean.SQL;

/**
 * One countdown day, stored through the generated EventBeanDao; the title is its key.
 */
public class EventBean {
    /**
     * Primary key. An edit that keeps it replaces the same row.
     */
    private Long id;
    public String title;
    /**
     * Date text in yyyy年MM月dd日 form, for example "2021年01月01日", as the tests store and read it.
     */
    public String date;
    public String detail;

    public EventBean(Long id, String title, String date, String detail) {
        this.id = id;
        this.title = title;
        this.date = date;
        this.detail = detail;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
