/*
 * Fetches a font family from a provider through FontsContractCompat. It turns each FontInfo into a
 * FontProvider.FontEntry in the same order, keeping its URI, collection index, weight, italic flag
 * and result code. The family's status code goes with the entries in one FontQueryResult.
 */
package app.font;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.CancellationSignal;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

/**
 * Asks the font provider named by the request for its fonts, through FontsContractCompat.
 */
abstract class FontQuery {
  /**
   * NameNotFoundException from fetchFonts passes to the caller; the signal lets the caller cancel
   * the fetch.
   */
  static FontProvider.FontQueryResult query(Context context, FontRequest request, CancellationSignal signal) throws PackageManager.NameNotFoundException {
    FontsContractCompat.FontFamilyResult family = FontsContractCompat.fetchFonts(context, signal, request);
    FontsContractCompat.FontInfo[] fonts = family.getFonts();
    FontProvider.FontEntry[] entries = null;
    // When the family has no font list, entries stays null rather than becoming an empty array.
    if (fonts != null) {
      entries = new FontProvider.FontEntry[fonts.length];
      for (int i = 0; i < fonts.length; i++) {
        FontsContractCompat.FontInfo font = fonts[i];
        entries[i] = FontProvider.FontEntry.create(font.getUri(), font.getTtcIndex(), font.getWeight(), font.isItalic(), font.getResultCode());
      }
    }
    return FontProvider.FontQueryResult.create(family.getStatusCode(), entries);
  }
}
