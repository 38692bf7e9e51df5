/*
 * Carries no data, so only its class tells it apart from other objects.
 */
package com.brivazo.aidaniu.bean;

public class EndIMSuccessEvent {
    public EndIMSuccessEvent(){

    }
}
