/*
 * Pairs a Runnable with a fixed Priority: run delegates to the wrapped task, and getPriority lets
 * the pool's queue order it.
 */
package com.brivazo.aidaniu.executor;

/**
 * 带优先级的任务，供 PriorityThreadPoolExecutor 的优先队列排序
 */
public class PriorityRunnable implements Runnable {

    private final Priority priority;
    private final Runnable runnable;

    public PriorityRunnable(Priority priority, Runnable runnable) {
        this.priority = priority;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }

    public Priority getPriority() {
        return priority;
    }
}
