package extras;

import android.os.Bundle;

/**
 * Reads the extras of a show intent (written by bundle.ShowBundles).
 */
public class SessionExtras {
    public static final String SESSION_TOKEN = "SessionToken";

    /**
     * The session token of the show, -1 when there is none.
     */
    public static int getSessionToken(Bundle extras) {
        return extras != null ? extras.getInt(SESSION_TOKEN, -1) : -1;
    }
}
