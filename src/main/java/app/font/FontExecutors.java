/*
 * Runs font work off the main thread and reports the results back. createThreadPool builds a pool
 * with at most one worker, which runs at a chosen OS priority. awaitWithTimeout submits a callable
 * to a pool and blocks for its result up to a time limit. postToExecutor runs a callable on any
 * executor, and ReplyRunnable then posts the result to a callback on the main looper.
 * PriorityThreadFactory makes PriorityThread workers, and each worker applies its priority from
 * inside its own run.
 */
package app.font;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import androidx.core.util.Consumer;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

abstract class FontExecutors {
  static ThreadPoolExecutor createThreadPool(String threadName, int priority, int keepAliveMillis) {
    FontExecutors.PriorityThreadFactory factory = new FontExecutors.PriorityThreadFactory(threadName, priority);
    // Core size 0, maximum 1 and an unbounded deque mean the pool never starts a second thread.
    // Tasks queue and run one at a time in submission order.
    ThreadPoolExecutor pool = new ThreadPoolExecutor(0, 1, keepAliveMillis, TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), factory);
    // keepAliveMillis must be above zero, or this call throws IllegalArgumentException. After that
    // idle time the worker ends, and the pool holds no thread until the next task.
    pool.allowCoreThreadTimeOut(true);
    return pool;
  }

  static Object awaitWithTimeout(ExecutorService service, Callable callable, int timeoutMillis) throws InterruptedException {
    Future future = service.submit(callable);

    try {
      // A TimeoutException does not cancel the future, so the task stays queued or keeps running
      // on the pool.
      return future.get(timeoutMillis, TimeUnit.MILLISECONDS);
    } catch (ExecutionException e) {
      // A failure thrown by the callable reaches the caller as an unchecked RuntimeException that
      // wraps the ExecutionException.
      throw new RuntimeException(e);
    } catch (InterruptedException e) {
      throw e;
    } catch (TimeoutException e) {
      // A timeout is reported as the same exception type as a real interrupt, so callers handle
      // both in one catch.
      throw new InterruptedException("timeout");
    }
  }

  static void postToExecutor(Executor target, Callable callable, Consumer callback) {
    // A new Handler is made on each call. Binding it to the main looper works from any calling
    // thread, including threads without a looper.
    Handler handler = new Handler(Looper.getMainLooper());
    // The callable runs on target; its result comes back through a handler on the main thread.
    target.execute(new ReplyRunnable(handler, callable, callback));
  }

  private static class PriorityThreadFactory implements ThreadFactory {
    private String name;
    private int priority;

    PriorityThreadFactory(String name, int priority) {
      this.name = name;
      this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable runnable) {
      return new FontExecutors.PriorityThreadFactory.PriorityThread(runnable, this.name, this.priority);
    }

    private static class PriorityThread extends Thread {
      private final int priority;

      PriorityThread(Runnable runnable, String name, int priority) {
        super(runnable, name);
        this.priority = priority;
      }

      @Override
      public void run() {
        // Process.setThreadPriority acts on the calling thread, so it must run here inside the
        // worker and not in the factory.
        Process.setThreadPriority(this.priority);
        super.run();
      }
    }
  }

  private static class ReplyRunnable implements Runnable {
    private Consumer callback;
    private Callable callable;
    private Handler handler;

    ReplyRunnable(Handler handler, Callable callable, Consumer callback) {
      this.callable = callable;
      this.callback = callback;
      this.handler = handler;
    }

    @Override
    public void run() {
      Object computed;
      try {
        computed = this.callable.call();
      } catch (Exception e) {
        // Any exception from the callable becomes a null result, so callbacks must treat null as a
        // failure.
        computed = null;
      }

      Object result = computed;
      // Delivers the result on the handler's thread.
      this.handler.post(new Runnable() {
        @Override
        public void run() {
          callback.accept(result);
        }
      });
    }
  }
}
