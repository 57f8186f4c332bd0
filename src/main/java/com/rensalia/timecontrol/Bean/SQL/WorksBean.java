package com.rensalia.timecontrol.Bean.SQL;

/**
 * One timed piece of work, stored through the generated WorksBeanDao: what was worked on, when the
 * timer started, and the elapsed time as the timer showed it.
 */
public class WorksBean {
    private Long id;
    public String title;
    public String startTime;
    public String time;

    public WorksBean(Long id, String title, String startTime, String time) {
        this.id = id;
        this.title = title;
        this.startTime = startTime;
        this.time = time;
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

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
