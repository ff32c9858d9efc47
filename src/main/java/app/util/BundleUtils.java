/*
 * Reads and writes a fixed set of keys in a Bundle so senders and receivers agree on names. Each
 * put method has a matching get that uses the same private key. The create methods wrap one value
 * in a new Bundle, which createIntentWithString and getStringFromIntent use to pass a single
 * string through Intent extras. Getters return Bundle defaults when a key is absent: false for
 * booleans, 0 for ints, and null for strings and arrays.
 */
package app.util;

import android.content.Intent;
import android.os.Bundle;

import app.model.MultiSelectAdapter;

public abstract class BundleUtils
{
    private static final String ACTION = "action";
    private static final String ACTIVITY = "activity";
    private static final String BOOLEAN = "boolean";
    private static final String INT = "int";
    private static final String INT_ARRAY = "intArray";
    private static final String MULTI_SELECT_ACTIVE = "MultiSelectActive";
    private static final String RESTART = "restart";
    private static final String STRING = "string";

    /**
     * Public, unlike the other keys, so other code can read or write this value directly.
     */
    public static final String BUNDLE_COLUMN_INFORMATION = "BUNDLE_COLUMN_INFORMATION";

    public static void putAction(Bundle bundle, String value)
    {
        bundle.putString(ACTION, value);
    }

    public static void putActivity(Bundle bundle, String value)
    {
        bundle.putString(ACTIVITY, value);
    }

    /**
     * Returns the same bundle for chaining, which createBooleanBundle relies on.
     */
    public static Bundle putBooleanValue(Bundle bundle, boolean value)
    {
        bundle.putBoolean(BOOLEAN, value);
        return bundle;
    }

    /**
     * Uses its own key, so a column value and putIntValue's int can share one bundle without
     * clashing.
     */
    public static void putColumnInfo(Bundle bundle, int value)
    {
        bundle.putInt(BUNDLE_COLUMN_INFORMATION, value);
    }

    public static void putIntArray(Bundle bundle, int[] value)
    {
        bundle.putIntArray(INT_ARRAY, value);
    }

    public static void putIntValue(Bundle bundle, int value)
    {
        bundle.putInt(INT, value);
    }

    public static void putMultiSelectActive(Bundle bundle, MultiSelectAdapter observable)
    {
        // Does nothing when either argument is null; getMultiSelectActive then reads false.
        if ((observable != null) && (bundle != null))
            bundle.putBoolean(MULTI_SELECT_ACTIVE, observable.isSelectionMode());
    }

    public static void putRestart(Bundle bundle, boolean value)
    {
        bundle.putBoolean(RESTART, value);
    }

    public static void putStringValue(Bundle bundle, String value)
    {
        bundle.putString(STRING, value);
    }

    public static String getAction(Bundle bundle)
    {
        return bundle.getString(ACTION);
    }

    public static String getActivity(Bundle bundle)
    {
        return bundle.getString(ACTIVITY);
    }

    public static boolean getBooleanValue(Bundle bundle)
    {
        return bundle.getBoolean(BOOLEAN);
    }

    public static Bundle createBooleanBundle(boolean value)
    {
        return putBooleanValue(new Bundle(), value);
    }

    public static Bundle createIntBundle(int value)
    {
        Bundle bundle = new Bundle();
        putIntValue(bundle, value);
        return bundle;
    }

    public static Bundle createIntArrayBundle(int[] value)
    {
        Bundle bundle = new Bundle();
        putIntArray(bundle, value);
        return bundle;
    }

    public static Bundle createStringBundle(String value)
    {
        Bundle bundle = new Bundle();
        putStringValue(bundle, value);
        return bundle;
    }

    public static int getColumnInfo(Bundle bundle)
    {
        return bundle.getInt(BUNDLE_COLUMN_INFORMATION);
    }

    public static int[] getIntArray(Bundle bundle)
    {
        return bundle.getIntArray(INT_ARRAY);
    }

    public static int getIntValue(Bundle bundle)
    {
        return bundle.getInt(INT);
    }

    public static Intent createIntentWithString(String value)
    {
        Intent intent = new Intent();
        intent.putExtras(BundleUtils.createStringBundle(value));
        return intent;
    }

    public static boolean getMultiSelectActive(Bundle bundle)
    {
        return bundle.getBoolean(MULTI_SELECT_ACTIVE);
    }

    public static boolean getRestart(Bundle bundle)
    {
        return bundle.getBoolean(RESTART);
    }

    /**
     * Reads a nested bundle under a literal key that no method here writes; returns null when it
     * is absent.
     */
    public static Bundle getSavedInstanceState(Bundle bundle)
    {
        return bundle.getBundle("savedInstanceState");
    }

    public static String getStringValue(Bundle bundle)
    {
        return bundle.getString(STRING);
    }

    public static String getStringFromIntent(Intent intent)
    {
        // getExtras() is null for an intent without extras, and getStringValue then throws
        // NullPointerException, so the intent must carry extras.
        return getStringValue(intent.getExtras());
    }
}
