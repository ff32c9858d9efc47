/*
 * Pairs a result callback with the Handler it must run on. dispatch posts a task that calls
 * onSuccess with the typeface or onError with the result code, so the callback runs on the
 * handler's thread.
 */
package app.font;

import android.graphics.Typeface;
import android.os.Handler;

/**
 * Hands a FontLoader result to the caller's callback on the given handler's thread.
 */
class CallbackHandler {
  private final FontProvider.ResultCallback callback;
  private final Handler handler;

  CallbackHandler(FontProvider.ResultCallback callback, Handler handler) {
    this.callback = callback;
    this.handler = handler;
  }

  void dispatch(FontLoader.TypefaceResult result) {
    this.handler.post(new Runnable() {
      @Override
      public void run() {
        // The result is read when the task runs, not when dispatch is called.
        if (result.isSuccess()) {
          callback.onSuccess(result.typeface);
        } else {
          callback.onError(result.resultCode);
        }
      }
    });
  }
}
