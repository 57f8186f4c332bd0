package com.rensalia.timecontrol.Bean.bean;

public class DayBean {

    private String day;
    private String savetime;

    public DayBean(String day, String savetime) {
        this.day = day;
        this.savetime = savetime;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getSavetime() {
        return savetime;
    }

    public void setSavetime(String savetime) {
        this.savetime = savetime;
    }
}
