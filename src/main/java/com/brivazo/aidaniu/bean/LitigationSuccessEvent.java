/*
 * Carries no data, so only its class distinguishes it from other objects.
 */
package com.brivazo.aidaniu.bean;

public class LitigationSuccessEvent {
    public LitigationSuccessEvent() {

    }
}
