/*
 * Loads a Typeface for a FontRequest by querying a font provider. Results are cached by request
 * identifier and style. loadFontSync is the shared core: it checks the cache, runs the provider
 * query, turns the query into one result code, builds the typeface and fills the cache.
 * requestFont runs that core either on the calling thread or on the single-thread pool under a
 * timeout, and in both cases it blocks. requestFontAsync runs the core on an executor and merges
 * concurrent requests for the same key, so one load answers every waiting callback. Every outcome
 * travels as a TypefaceResult handed to a CallbackHandler.
 */
package app.font;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Process;

import androidx.collection.LruCache;
import androidx.collection.SimpleArrayMap;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat.Columns;
import androidx.core.provider.FontsContractCompat.FontFamilyResult;
import androidx.core.provider.FontsContractCompat.FontRequestCallback;
import androidx.core.util.Consumer;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

abstract class FontLoader {
  /**
   * Holds at most sixteen entries; when a seventeenth is added, the least recently used typeface
   * is evicted.
   */
  static final LruCache<String, Typeface> cache = new LruCache<String, Typeface>(16);
  /**
   * At most one worker thread at background priority, released after 10 s idle.
   */
  private static final ExecutorService executor = FontExecutors.createThreadPool("fonts-androidx", Process.THREAD_PRIORITY_BACKGROUND, 10000);
  /**
   * Guards pendingCallbacks; every read and write of that map below happens inside
   * synchronized(lock).
   */
  static final Object lock = new Object();
  /**
   * Maps a cache key to the list of reply consumers waiting on the in-flight load for that key. A
   * key is present only while its load is pending.
   */
  static final SimpleArrayMap pendingCallbacks = new SimpleArrayMap();

  FontLoader() {
  }

  private static String buildCacheKey(FontRequest request, int style) {
    // Example: identifier "abc" with style 1 gives "abc-1", so the same font in another style is a
    // separate cache entry.
    return request.getIdentifier() + "-" + style;
  }

  // Combines the query status and the per-font result codes into one code.
  private static int resultCodeOf(FontProvider.FontQueryResult result) {
    int statusCode = result.getStatusCode();
    boolean hasEntries = false;
    // A non-OK status decides the result before any entry is looked at. Wrong certificates keep
    // their own reason, and every other status maps to a load error.
    if (statusCode != FontFamilyResult.STATUS_OK) {
      if (result.getStatusCode() != FontFamilyResult.STATUS_WRONG_CERTIFICATES) {
        return FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR;
      } else {
        return FontRequestCallback.FAIL_REASON_WRONG_CERTIFICATES;
      }
    } else {
      FontProvider.FontEntry[] entries = result.getEntries();
      if (entries != null) {
        if (entries.length != 0) {
          hasEntries = true;
        }
      }
      int resultCode = Columns.RESULT_CODE_OK;
      if (!hasEntries) {
        return FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND;
      } else {
        // The loop stops at the first entry whose code is not OK, and that code is kept. If every
        // entry is OK, resultCode ends as RESULT_CODE_OK.
        for (FontProvider.FontEntry entry : entries) {
          resultCode = entry.getResultCode();
          if (resultCode != Columns.RESULT_CODE_OK) {
            break;
          }
        }
        // A negative code collapses to a load error. A non-negative code passes through unchanged
        // for the caller to compare against RESULT_OK.
        if (resultCode < 0) {
          return FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR;
        } else {
          return resultCode;
        }
      }
    }
  }

  static TypefaceResult loadFontSync(String cacheKey, Context context, FontRequest request, int style) {
    Typeface typeface = cache.get(cacheKey);
    if (typeface != null) {
      return new TypefaceResult(typeface);
    } else {
      FontProvider.FontQueryResult queryResult;
      try {
        // A null cancellation signal means this query cannot be cancelled once started.
        queryResult = FontQuery.query(context, request, null);
      } catch (PackageManager.NameNotFoundException e) {
        return new TypefaceResult(FontRequestCallback.FAIL_REASON_PROVIDER_NOT_FOUND);
      }
      int resultCode = resultCodeOf(queryResult);
      if (resultCode != FontRequestCallback.RESULT_OK) {
        return new TypefaceResult(resultCode);
      } else {
        // Only a non-null typeface is cached, so a failed build is tried again on the next request
        // for the same key.
        typeface = TypefaceCompat.createFromFontInfo(context, null, queryResult.getEntries(), style);
        if (typeface != null) {
          cache.put(cacheKey, typeface);
          return new TypefaceResult(typeface);
        } else {
          return new TypefaceResult(FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
        }
      }
    }
  }

  static Typeface requestFont(Context context, FontRequest request, CallbackHandler handler, int style, int timeoutMillis) {
    String cacheKey = buildCacheKey(request, style);
    Typeface cached = cache.get(cacheKey);
    if (cached != null) {
      // The handler is told on a cache hit too, so every path through this method ends in one
      // dispatch.
      handler.dispatch(new TypefaceResult(cached));
      return cached;
    } else if (timeoutMillis == -1) {
      // A timeout of -1 loads on the calling thread.
      TypefaceResult result = loadFontSync(cacheKey, context, request, style);
      handler.dispatch(result);
      return result.typeface;
    } else {
      Callable loader = new Callable() {
        @Override
        public FontLoader.TypefaceResult call() {
          return loadFontSync(cacheKey, context, request, style);
        }
      };

      try {
        // The loader shares the single-thread pool, so time spent waiting behind other queued
        // loads counts against timeoutMillis.
        TypefaceResult result = (TypefaceResult) FontExecutors.awaitWithTimeout(executor, loader, timeoutMillis);
        handler.dispatch(result);
        return result.typeface;
      } catch (InterruptedException e) {
        // After a timeout the load may still finish on the pool and fill the cache, even though
        // this caller already got a load error.
        handler.dispatch(new TypefaceResult(FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR));
        return null;
      }
    }
  }

  static Typeface requestFontAsync(Context context, FontRequest request, int style, Executor callerExecutor, CallbackHandler handler) {
    String cacheKey = buildCacheKey(request, style);
    Typeface cached = cache.get(cacheKey);
    if (cached != null) {
      handler.dispatch(new TypefaceResult(cached));
      return cached;
    } else {
      Consumer replyCallback = new Consumer() {
        @Override
        public void accept(Object result) {
          deliver((TypefaceResult) result);
        }

        // Turns a null result, which ReplyRunnable produces when a callable throws, into a load
        // error, so the handler never receives null.
        public void deliver(TypefaceResult result) {
          TypefaceResult outcome = result;
          if (result == null) {
            outcome = new TypefaceResult(FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
          }
          handler.dispatch(outcome);
        }
      };
      // The check and the insert happen under one lock, so two callers racing on the same key
      // cannot both start a load.
      synchronized (lock) {
        ArrayList callbacks = (ArrayList) pendingCallbacks.get(cacheKey);
        if (callbacks != null) {
          // A load for this key is already running; wait for its result.
          callbacks.add(replyCallback);
          // This caller gets null back; its typeface arrives only through the handler when the
          // first load finishes.
          return null;
        } else {
          ArrayList newCallbacks = new ArrayList();
          newCallbacks.add(replyCallback);
          pendingCallbacks.put(cacheKey, newCallbacks);
        }
      }

      Callable loader = new Callable() {
        @Override
        public FontLoader.TypefaceResult call() {
          try {
            return loadFontSync(cacheKey, context, request, style);
          } catch (Throwable e) {
            return new TypefaceResult(FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
          }
        }
      };
      if (callerExecutor == null) {
        // With no executor given, the load runs on the same background pool that requestFont uses.
        callerExecutor = executor;
      }

      FontExecutors.postToExecutor(callerExecutor, loader, new Consumer() {
        @Override
        public void accept(Object result) {
          deliverAll((TypefaceResult) result);
        }

        public void deliverAll(TypefaceResult result) {
          final ArrayList waiting;
          synchronized (lock) {
            waiting = (ArrayList) pendingCallbacks.get(cacheKey);
            if (waiting == null) {
              return;
            }

            // The key is removed before any callback runs, so a request that arrives during
            // delivery starts a fresh load instead of joining a finished list.
            pendingCallbacks.remove(cacheKey);
          }

          // Callbacks run outside the lock, on the main thread through postToExecutor's handler.
          for (int i = 0; i < waiting.size(); ++i) {
            ((Consumer) waiting.get(i)).accept(result);
          }
        }
      });
      return null;
    }
  }

  /**
   * Holds either a typeface with RESULT_OK or a failure code with a null typeface; isSuccess reads
   * only the code.
   */
  static final class TypefaceResult {
    final int resultCode;
    final Typeface typeface;

    TypefaceResult(int resultCode) {
      this.typeface = null;
      this.resultCode = resultCode;
    }

    TypefaceResult(Typeface typeface) {
      this.typeface = typeface;
      this.resultCode = FontRequestCallback.RESULT_OK;
    }

    boolean isSuccess() {
      return this.resultCode == FontRequestCallback.RESULT_OK;
    }
  }
}
