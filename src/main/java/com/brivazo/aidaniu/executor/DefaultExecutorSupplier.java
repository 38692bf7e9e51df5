/*
 * Lazily built singleton that exposes two executors. The background one feeds a priority-ordered
 * pool, and the main-thread one posts to the main Looper. Callers pick one through
 * forBackgroundTasks or forMainThreadTasks and never touch the pool itself.
 */
package com.brivazo.aidaniu.executor;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.brivazo.aidaniu.utils.LogUtil;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 线程池提供者：后台任务（按优先级排队）和主线程任务
 */
public class DefaultExecutorSupplier {

    private static final int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();

    private static DefaultExecutorSupplier sInstance;

    private final PriorityThreadPoolExecutor mForBackgroundTasks;
    private final Executor mBackgroundExecutor;
    private final Executor mMainThreadExecutor;

    public static synchronized DefaultExecutorSupplier getInstance() {
        if (sInstance == null) {
            sInstance = new DefaultExecutorSupplier();
        }
        return sInstance;
    }

    private DefaultExecutorSupplier() {
        // Every pool thread lowers itself to background priority before running its task, so this
        // work yields to the UI thread.
        ThreadFactory backgroundThreadFactory = new ThreadFactory() {
            @Override
            public Thread newThread(final Runnable runnable) {
                return new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                        runnable.run();
                    }
                }, "aidaniu-background");
            }
        };
        // Core and maximum size are both twice the processor count, so 4 cores give 8 threads,
        // with a 60-second keep-alive.
        mForBackgroundTasks = new PriorityThreadPoolExecutor(NUMBER_OF_CORES * 2, NUMBER_OF_CORES * 2,
                60L, TimeUnit.SECONDS, backgroundThreadFactory);
        // 普通任务按中等优先级包装后经 submit 放入优先队列（队列只能比较 PriorityFutureTask）
        mBackgroundExecutor = new Executor() {
            @Override
            public void execute(final Runnable runnable) {
                // A task that already carries a priority keeps it; any other Runnable gets MEDIUM.
                Priority priority = runnable instanceof PriorityRunnable
                        ? ((PriorityRunnable) runnable).getPriority() : Priority.MEDIUM;
                mForBackgroundTasks.submit(new PriorityRunnable(priority, new Runnable() {
                    @Override
                    public void run() {
                        // Only RuntimeException is caught here, so an Error still escapes the
                        // wrapper.
                        try {
                            runnable.run();
                        } catch (RuntimeException e) {
                            // submit 会吞掉异常，这里记录下来
                            LogUtil.e("后台任务异常：" + e);
                        }
                    }
                }));
            }
        };
        mMainThreadExecutor = new Executor() {
            // One Handler is created with the executor and reused, so posted tasks keep their call
            // order on the main thread.
            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable runnable) {
                handler.post(runnable);
            }
        };
    }

    /**
     * 后台任务
     */
    public Executor forBackgroundTasks() {
        return mBackgroundExecutor;
    }

    /**
     * 主线程任务（投递到主线程 Looper）
     */
    public Executor forMainThreadTasks() {
        return mMainThreadExecutor;
    }
}
