package app.res.ids;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class Id
{
    public static final int action_item_text = R.id.action_label;
}
