/*
 * Runs background tasks on a shared pool that keeps two core threads. Because the SynchronousQueue
 * holds no tasks, the pool starts a new thread whenever none is idle. Threads beyond the core two
 * end after 30 idle seconds.
 */
package junior.kindergarden.com.kindergardenjunior;

import android.support.annotation.NonNull;

import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
private static final int CORE_POOL_SIZE = 2;
private static final int MAXIMUM_POOL_SIZE = Integer.MAX_VALUE;
private static final String THREAD_NAME = "TaskThread-";
private static long newThreadId = 0;
private static final int KEEP_ALIVE_TIME = 30;


private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
@Override
public Thread newThread(@NonNull Runnable r) {
  return new Thread(r, THREAD_NAME + newThreadId++);
}
};

private static final ThreadPoolExecutor THREAD_POOL_EXECUTOR =
  new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), THREAD_FACTORY);

/**
 * The returned Future yields null from get once the runnable completes, or rethrows its exception
 * wrapped.
 */
public static Future execute(@NonNull Runnable command) {
  return THREAD_POOL_EXECUTOR.submit(command);
}
}
