/*
 * Tree of regions: the response holds a code and a list of top-level nodes. Each node holds a
 * label and a child list of the same node type, so one class serves every level down to the
 * fourth.
 */
package com.brivazo.aidaniu.bean;

import java.util.List;

/**
 * 全国四级地址。
 */
public class RegionAllBean {

    private int code;
    private List<Children> data;

    public int getCode() {
        return code;
    }

    public List<Children> getData() {
        return data;
    }

    /**
     * 一级地址：名称与下一级地址。
     */
    public static class Children {

        private String label;
        private List<Children> children;

        public String getLabel() {
            return label;
        }

        public List<Children> getChildren() {
            return children;
        }

        //选择器的各级显示名称
        @Override
        public String toString() {
            return label;
        }
    }
}
