/*
 * Carries no data, so only its class distinguishes its instances.
 */
package com.brivazo.aidaniu.bean;

public class GetMessgaeEvent {
    public GetMessgaeEvent(){

    }
}
