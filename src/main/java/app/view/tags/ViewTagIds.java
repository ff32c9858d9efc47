package app.view.tags;

// View tag resource ids
public abstract class ViewTagIds {
    /**
     * Keys for View.setTag(int, Object); Android rejects tag keys that are not resource ids.
     */
    public static int stateTagId = 2131296567;
    public static int disposableTagId = 2131296775;
}
