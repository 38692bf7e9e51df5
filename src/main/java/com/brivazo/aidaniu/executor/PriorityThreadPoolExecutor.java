/*
 * Runs tasks by priority. The pool's queue is a PriorityBlockingQueue, and submit wraps each task
 * in a comparable future so that waiting tasks are ordered by their Priority. Tasks handed
 * straight to a free thread never enter the queue, so ordering applies only to tasks that have to
 * wait.
 */
package com.brivazo.aidaniu.executor;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PriorityThreadPoolExecutor extends ThreadPoolExecutor {

    public PriorityThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, new PriorityBlockingQueue(), threadFactory);
    }


    @Override
    public Future<?> submit(Runnable runnable) {
        // The cast makes PriorityRunnable a precondition; any other Runnable throws
        // ClassCastException.
        PriorityFutureTask priorityFutureTask = new PriorityFutureTask((PriorityRunnable) runnable);
        execute(priorityFutureTask);
        return priorityFutureTask;
    }

    private static final class PriorityFutureTask extends FutureTask<PriorityRunnable> implements Comparable<PriorityFutureTask> {
        private final PriorityRunnable priorityRunnable;

        public PriorityFutureTask(PriorityRunnable priorityRunnable) {
            // A null result means get() on the returned future yields null once the task finishes.
            super(priorityRunnable, null);
            this.priorityRunnable = priorityRunnable;
        }

        @Override
        public int compareTo(PriorityFutureTask another) {
            // For example, an IMMEDIATE task (ordinal 3) compared with a LOW task (ordinal 0)
            // returns 0 - 3 = -3, so the IMMEDIATE task is ordered first.
            Priority me = priorityRunnable.getPriority();
            Priority other = another.priorityRunnable.getPriority();

            // Higher ordinal sorts first, so it is taken from the queue earlier.
            return other.ordinal() - me.ordinal();
        }
    }

}
