package res;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class Id
{
    public static final int action_button = R.id.action_button;
    public static final int divider = R.id.divider;
    public static final int file_date = R.id.file_date;
    public static final int file_icon = R.id.file_icon;
    public static final int file_name = R.id.file_name;
    public static final int file_size = R.id.file_size;
    public static final int priority_icon = R.id.priority_icon;
    public static final int sender = R.id.sender;
    public static final int text = R.id.text;
}
