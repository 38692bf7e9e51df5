/*
 * Holds a Class target and an int state; DOWN and UP give state values 1 and 2.
 */
package com.brivazo.aidaniu.bean;

import lombok.Data;

@Data
public class RecorderStateBean {
    public static final int DOWN = 1;

    public static final int UP = 2;


    public Class target;

    private int state;

}
