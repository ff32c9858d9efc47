/*
 * Static holder that cannot be instantiated; its check method returns without acting on its
 * argument.
 */
package checks;

/**
 * Check applied to the view session callbacks before use. Null means that no callbacks are
 * attached, which callers allow, so nothing is thrown for it.
 */
public final class CallbackCheck {
    private CallbackCheck() {
    }

    public static void check(Object callbacks) {
    }
}
