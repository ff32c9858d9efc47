/*
 * Public entry points for getting typefaces from a font provider. queryFonts runs the provider
 * query and returns a FontQueryResult, and fetchFonts builds a normal-style Typeface from its
 * entries. requestTypeface wraps a ResultCallback and a Handler in a CallbackHandler and hands the
 * request to FontLoader, blocking or not. FontEntry and FontQueryResult carry what the query
 * returns: for each font a URI, collection index, weight, italic flag and result code, plus one
 * overall status.
 */
package app.font;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Handler;

import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.core.util.Preconditions;

public abstract class FontProvider {
  public static Typeface fetchFonts(Context context, CancellationSignal signal, FontEntry[] entries) {
    // Normal style and the given signal; no caching here, unlike requestTypeface.
    return TypefaceCompat.createFromFontInfo(context, signal, entries, Typeface.NORMAL);
  }

  public static FontQueryResult queryFonts(Context context, CancellationSignal signal, FontRequest request) throws PackageManager.NameNotFoundException {
    return FontQuery.query(context, request, signal);
  }

  public static Typeface requestTypeface(Context context, FontRequest request, int style, boolean blocking, int timeoutMillis, Handler handler, ResultCallback callback) {
    CallbackHandler callbackHandler = new CallbackHandler(callback, handler);
    // A blocking call uses requestFont, which honours timeoutMillis and returns the typeface. A
    // non-blocking call ignores timeoutMillis, loads on FontLoader's own pool because the executor
    // passed is null, and returns null unless the font is already cached.
    return blocking ? FontLoader.requestFont(context, request, callbackHandler, style, timeoutMillis) : FontLoader.requestFontAsync(context, request, style, null, callbackHandler);
  }

  public static class FontEntry extends FontsContractCompat.FontInfo {
    private final boolean italic;
    private final int resultCode;
    private final int ttcIndex;
    private final Uri uri;
    private final int weight;

    public FontEntry(Uri uri, int ttcIndex, int weight, boolean italic, int resultCode) {
      super(uri, ttcIndex, weight, italic, resultCode);
      // Preconditions.checkNotNull throws NullPointerException when uri is null.
      this.uri = Preconditions.checkNotNull(uri);
      this.ttcIndex = ttcIndex;
      this.weight = weight;
      this.italic = italic;
      this.resultCode = resultCode;
    }

    static FontEntry create(Uri uri, int ttcIndex, int weight, boolean italic, int resultCode) {
      return new FontEntry(uri, ttcIndex, weight, italic, resultCode);
    }

    public int getResultCode() {
      return this.resultCode;
    }

    public int getTtcIndex() {
      return this.ttcIndex;
    }

    public Uri getUri() {
      return this.uri;
    }

    public int getWeight() {
      return this.weight;
    }

    public boolean isItalic() {
      return this.italic;
    }
  }

  public static class FontQueryResult {
    /**
     * May be null; FontLoader treats a null array like an empty one and reports the font as not
     * found.
     */
    private final FontEntry[] entries;
    private final int statusCode;

    public FontQueryResult(int statusCode, FontEntry[] entries) {
      this.statusCode = statusCode;
      this.entries = entries;
    }

    static FontQueryResult create(int statusCode, FontEntry[] entries) {
      return new FontQueryResult(statusCode, entries);
    }

    public FontEntry[] getEntries() {
      return this.entries;
    }

    public int getStatusCode() {
      return this.statusCode;
    }
  }

  public abstract static class ResultCallback {
    public abstract void onError(int reason);
    public abstract void onSuccess(Typeface typeface);
  }
}
