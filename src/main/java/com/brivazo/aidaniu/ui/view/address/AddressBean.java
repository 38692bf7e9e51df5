/*
 * One node of the region tree: the label shown by the picker, a value, and child nodes, with
 * getters only. Children may be null, and the picker treats that as a leaf.
 */
package com.brivazo.aidaniu.ui.view.address;

import java.util.List;

/**
 * 地址数据（assets/region.json）：名称、编码、下级地址
 */
public class AddressBean {

    private String label;
    private String value;
    private List<AddressBean> children;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public List<AddressBean> getChildren() {
        return children;
    }
}
