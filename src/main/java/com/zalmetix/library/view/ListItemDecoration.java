package com.zalmetix.library.view;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * Divider lines between the rows of a vertical list.
 */
public class ListItemDecoration extends DividerItemDecoration
{
    public ListItemDecoration(Context context)
    {
        super(context, VERTICAL);
    }
}
