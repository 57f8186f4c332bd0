package com.rensalia.timecontrol.Bean.bean;

public class DayBean {

    private String day;
    private String title;

    public DayBean(String day, String title) {
        this.day = day;
        this.title = title;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
