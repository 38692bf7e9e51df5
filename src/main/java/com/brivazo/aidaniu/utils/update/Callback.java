/*
 * Single-method int listener; the update dialog treats value 1 as continue.
 */
package com.brivazo.aidaniu.utils.update;

public interface Callback {
    void callback(int value);
}
