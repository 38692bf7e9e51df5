/*
 * Four priority levels; a later declared constant has a higher ordinal and runs earlier.
 */
package com.brivazo.aidaniu.executor;

/**
 * 任务优先级
 */
public enum Priority {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE;

}
