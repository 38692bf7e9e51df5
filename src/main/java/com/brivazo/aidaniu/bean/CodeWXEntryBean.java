/*
 * Carries one string, codeWX, and one boolean flag, type, which starts false; both are set and
 * read only through accessors.
 */
package com.brivazo.aidaniu.bean;

public class CodeWXEntryBean {
    private String codeWX;
    private boolean type;

    public String getCodeWX() {
        return codeWX;
    }

    public void setCodeWX(String codeWX) {
        this.codeWX = codeWX;
    }

    public boolean isType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }
}
