/*
 * Read-only version check response: data says whether an update exists and whether it is forced,
 * and carries the log text, the new version name and the download address. Both classes build
 * their toString by hand.
 */
package com.brivazo.aidaniu.bean;

/**
 * 版本检测的返回。
 */
public class VersionAppUpdateBean {

    private Data data;

    public Data getData() {
        return data;
    }

    @Override
    public String toString() {
        // This concatenates data's own toString, so a null data prints as data=null.
        return "VersionAppUpdateBean{" +
                "data=" + data +
                '}';
    }

    /**
     * 新版本信息；forceUpdate 为 1 表示强制更新，updateLog 以 | 分行。
     */
    public static class Data {

        private boolean needUpdate;
        /**
         * It is an int, not a boolean like needUpdate, so callers compare it with 1.
         */
        private int forceUpdate;
        /**
         * One string holds every line. For example, fix|new splits into the two lines fix and new.
         */
        private String updateLog;
        private String version;
        private String downloadUrl;

        public boolean isNeedUpdate() {
            return needUpdate;
        }

        public int getForceUpdate() {
            return forceUpdate;
        }

        public String getUpdateLog() {
            return updateLog;
        }

        public String getVersion() {
            return version;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "needUpdate=" + needUpdate +
                    ", forceUpdate=" + forceUpdate +
                    ", updateLog='" + updateLog + '\'' +
                    ", version='" + version + '\'' +
                    ", downloadUrl='" + downloadUrl + '\'' +
                    '}';
        }
    }
}
