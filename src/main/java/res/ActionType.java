package res;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class ActionType
{
    public static final int default_file_icon = R.drawable.default_file_icon;
    public static final int priority_information = R.drawable.priority_information;
    public static final int priority_question = R.drawable.priority_question;
    public static final int priority_stop = R.drawable.priority_stop;
    public static final int priority_warning = R.drawable.priority_warning;
    public static final int selectable_background = R.drawable.selectable_background;
    public static final int selected_background = R.drawable.selected_background;
}
