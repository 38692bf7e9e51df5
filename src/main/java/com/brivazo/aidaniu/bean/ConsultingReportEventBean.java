/*
 * Carries an int isReport, read through getIsReport rather than an is-style getter, and a boolean
 * type; they default to 0 and false.
 */
package com.brivazo.aidaniu.bean;

public class ConsultingReportEventBean {
    private int isReport;
    private boolean type;

    public int getIsReport() {
        return isReport;
    }

    public void setIsReport(int isReport) {
        this.isReport = isReport;
    }

    public boolean isType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }
}
