/*
 * Read-only view of an upload response: a status code, a message, and a nested data object
 * carrying the uploaded file's path; nothing inside the class sets any field.
 */
package com.brivazo.aidaniu.bean;

/**
 * 上传文件的返回：data.filePath 是文件地址。
 */
public class MdeiatorUploadBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * 上传结果。
     */
    public static class DataBean {

        private String filePath;

        public String getFilePath() {
            return filePath;
        }
    }
}
