/*
 * A single non-final public static int field named after its own value.
 */
package app.resid;

public abstract class IntegerIds
{
    public static int integer2131361853 = 2131361853;
}
