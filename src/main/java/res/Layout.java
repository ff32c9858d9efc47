package res;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class Layout
{
    public static final int chat_list_item = R.layout.chat_list_item;
    public static final int file_detail_item = R.layout.file_detail_item;
    public static final int file_list_item = R.layout.file_list_item;
    public static final int file_thumbnail_item = R.layout.file_thumbnail_item;
    public static final int message_list_item = R.layout.message_list_item;
}
