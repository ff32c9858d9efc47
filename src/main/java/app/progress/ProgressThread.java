/*
 * A thread that reports time-based progress from startValue toward endValue to registered
 * listeners. run holds the thread's own monitor for its whole life. It tells listeners it has
 * started, then each step sleeps stepDelay ms, sets progress to startValue plus the elapsed
 * milliseconds capped at endValue, and notifies progress. It stops at endValue or on interrupt,
 * then notifies finish. cancel interrupts the thread and then blocks until run releases the
 * monitor. markStart and markStop record wall-clock times for getElapsedTime; run never calls
 * them.
 */
package app.progress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ProgressThread extends Thread {
  /**
   * Shared by all instances and counted only by the naming constructor, so named threads get
   * suffixes 1, 2, 3 in creation order.
   */
  private static int threadCount;
  protected int progress;
  private String name;
  private long startedAt;
  private long stoppedAt;
  private final int endValue;
  private final int startValue;
  private final int stepDelay;
  private long startTime;
  private List<ProgressListener> listeners;
  private boolean finished;
  private boolean started;

  public ProgressThread(int startValue, int endValue, int stepDelay, String namePrefix) {
    this(startValue, endValue, stepDelay);
    ++threadCount;
    // Example: on the third thread built with a prefix, the prefix "worker" gives the name
    // "worker3".
    this.name = namePrefix + threadCount;
  }

  public ProgressThread(int startValue, int endValue, int stepDelay) {
    this.finished = false;
    this.started = false;
    this.startedAt = 0L;
    this.stoppedAt = 0L;
    // The list is synchronized, but iterating it still needs an explicit lock on the list, which
    // each notify method takes.
    this.listeners = Collections.synchronizedList(new ArrayList<ProgressListener>());
    this.startValue = startValue;
    this.endValue = endValue;
    this.stepDelay = stepDelay;
  }

  public void addListener(ProgressListener listener) {
    synchronized(this.listeners) {
      this.listeners.add(listener);
    }
  }

  public void cancel() {
    this.interrupt();
    // Waits until a running run() has released the lock.
    synchronized(this) {
    }
  }

  public int getElapsedTime() {
    // With both marks set, this returns the fixed interval; with only a start, the time so far;
    // with neither, 0. All values are milliseconds narrowed to int.
    if (this.startedAt > 0L && this.stoppedAt > 0L) {
      return (int) (this.stoppedAt - this.startedAt);
    } else {
      return this.startedAt > 0L ? (int) (new Date().getTime() - this.startedAt) : 0;
    }
  }

  public int getProgress() {
    return this.progress;
  }

  public boolean isFinished() {
    return this.finished;
  }

  public boolean isStarted() {
    return this.started;
  }

  protected void notifyFinished() {
    synchronized(this.listeners) {
      Iterator<ProgressListener> iterator = this.listeners.iterator();

      while (iterator.hasNext()) {
        iterator.next().onFinish();
      }

    }
  }

  protected void notifyStarted() {
    synchronized(this.listeners) {
      Iterator<ProgressListener> iterator = this.listeners.iterator();

      while (iterator.hasNext()) {
        iterator.next().onStart();
      }

    }
  }

  protected void notifyProgress() {
    synchronized(this.listeners) {
      Iterator<ProgressListener> iterator = this.listeners.iterator();

      while (iterator.hasNext()) {
        ProgressListener listener = iterator.next();
        // remaining is endValue minus progress, so it reaches 0 on the last step.
        listener.onProgress(this.progress, this.endValue - this.progress);
      }

    }
  }

  public void markStart() {
    this.startedAt = (new Date()).getTime();
  }

  public void removeListener(ProgressListener listener) {
    synchronized(this.listeners) {
      this.listeners.remove(listener);
    }
  }

  public void markStop() {
    this.stoppedAt = (new Date()).getTime();
  }

  @Override
  public void run() {
    // Holding this monitor for the whole run is what lets cancel wait for completion.
    synchronized(this) {
      this.started = true;
      this.notifyStarted();
      this.progress = this.startValue;
      this.startTime = (new Date()).getTime();
      // For an empty or inverted range the interrupt flag is set first, so the loop is skipped and
      // listeners get only start and finish.
      if (this.progress >= this.endValue) {
        this.interrupt();
      }

      while (!this.isInterrupted()) {
        try {
          Thread.sleep(this.stepDelay);
        } catch (InterruptedException e) {
          // sleep clears the interrupt flag when it throws; setting it again keeps isInterrupted
          // true after run returns.
          this.interrupt();
          break;
        }

        // startValue plus milliseconds since run began. With start 0, end 1000, 300 ms in:
        // progress 300, remaining 700.
        this.progress = (int) (new Date().getTime() - this.startTime + this.startValue);
        if (this.progress > this.endValue) {
          this.progress = this.endValue;
        }

        this.notifyProgress();
        // Because progress is capped above, this test becomes true once time passes the end, and
        // the loop ends without needing an interrupt.
        if (this.progress == this.endValue) {
          break;
        }
      }

      this.notifyFinished();
      // finished is set after the listeners have been told, so an onFinish callback still sees
      // isFinished return false.
      this.finished = true;
    }
  }

  @Override
  public synchronized void start() {
    super.start();
  }

  /**
   * All callbacks default to doing nothing, so a subclass overrides only the ones it needs.
   */
  public abstract static class ProgressListener {
    private static int instanceCount;
    private String name;

    public ProgressListener() {
    }

    public void onFinish() {
    }

    public void onStart() {
    }

    public void onProgress(int progress, int remaining) {
    }

    public ProgressListener(String namePrefix) {
      ++instanceCount;
      this.name = namePrefix + instanceCount;
    }
  }
}
