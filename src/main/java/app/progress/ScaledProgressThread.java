/*
 * Maps the base thread's millisecond progress over duration onto a value running from from to to.
 * The value is recomputed before each progress notification and read through getValue.
 */
package app.progress;

public class ScaledProgressThread extends ProgressThread {
  private final float scale;
  private final int origin;
  private int value;

  public ScaledProgressThread(int from, int to, int duration, int delay) {
    super(0, duration, delay);
    // Example: from 100, to 300 and duration 1000 give a scale of 0.2, so progress 500 yields 0.2
    // × 500 + 100 = 200.
    this.scale = (float) (to - from) / duration;
    this.origin = from;
    this.addListener(new ProgressThread.ProgressListener() {
      @Override
      public void onProgress(int progress, int remaining) {
      }
    });
  }

  @Override
  protected void notifyProgress() {
    // The value is set before the listeners are called, so a getValue call inside onProgress sees
    // the value for this step.
    this.value = (int) (this.scale * this.progress + this.origin);
    super.notifyProgress();
  }

  public int getValue() {
    return this.value;
  }
}
