/*
 * Models the app-list response as nested inner classes: AppListBean holds a Data, and each
 * ArchivesList entry in it describes one app. Because Data and ArchivesList are non-static, every
 * instance is tied to an enclosing instance, so an ArchivesList can only be created through an
 * existing Data object. Callers can stamp each entry with a lastClickTime.
 */
package com.brivazo.aidaniu.bean;

import java.util.List;

/**
 * 应用列表的返回。Data 与 ArchivesList 是内部类（非 static），
 * 调用方用 bean.new Data() 创建 Data。
 */
public class AppListBean {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * 应用列表；最近使用的应用也以本类存入 SP。
     */
    public class Data {

        private List<ArchivesList> archivesList;

        public List<ArchivesList> getArchivesList() {
            return archivesList;
        }

        /**
         * Replaces the list reference; it does not copy the entries.
         */
        public void setArchivesList(List<ArchivesList> archivesList) {
            this.archivesList = archivesList;
        }

        /**
         * 一个应用：图标、标题、类别（h5 / app / 小程序）、外链和最后点击时间。
         */
        public class ArchivesList {

            private String image;
            private String title;
            private String categorys;
            private String outlink;
            private long lastClickTime;

            public String getImage() {
                return image;
            }

            public String getTitle() {
                return title;
            }

            public String getCategorys() {
                return categorys;
            }

            public String getOutlink() {
                return outlink;
            }

            public void setLastClickTime(long lastClickTime) {
                this.lastClickTime = lastClickTime;
            }
        }
    }
}
