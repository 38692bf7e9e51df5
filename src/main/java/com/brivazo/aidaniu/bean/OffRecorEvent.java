/*
 * Empty marker type with no state; only its class identity carries meaning.
 */
package com.brivazo.aidaniu.bean;

public class OffRecorEvent {
    public OffRecorEvent() {
        super();
    }
}
