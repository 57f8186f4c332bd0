package com.rensalia.timecontrol.Bean.SQL;

/**
 * A notice that was shown, stored through the generated NoticeBeanDao; the notice file in cloud
 * storage is a JSON list of these.
 */
public class NoticeBean {
    private Long id;
    public String target;
    public String detail;

    public NoticeBean(Long id, String target, String detail) {
        this.id = id;
        this.target = target;
        this.detail = detail;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
