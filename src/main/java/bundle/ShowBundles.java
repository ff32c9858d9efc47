/*
 * Packs an integer session token under SessionExtras.SESSION_TOKEN into a new Bundle, which holds
 * only that one extra.
 */
package bundle;

import android.os.Bundle;

import extras.SessionExtras;

/**
 * Builds the extras of a show intent (read by extras.SessionExtras).
 */
public class ShowBundles {
    public static Bundle createBundle(int sessionToken) {
        Bundle bundle = new Bundle();
        bundle.putInt(SessionExtras.SESSION_TOKEN, sessionToken);
        return bundle;
    }
}
