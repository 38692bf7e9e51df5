/*
 * Carries no data, so only its class distinguishes it.
 */
package com.brivazo.aidaniu.bean;

public class ImGhlvEvent {
    public ImGhlvEvent() {
    }
}
