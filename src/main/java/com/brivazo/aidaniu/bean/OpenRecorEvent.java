/*
 * Stateless marker class; instances differ from other objects only by their type.
 */
package com.brivazo.aidaniu.bean;

public class OpenRecorEvent {
    public OpenRecorEvent() {
        super();
    }
}
