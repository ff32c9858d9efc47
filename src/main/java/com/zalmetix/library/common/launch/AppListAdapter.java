/*
 * Feeds a ListView one row per app entry, each row showing a label and an icon. getView reuses
 * rows through a ViewHolder kept in the view's tag, so findViewById runs only when a new row is
 * inflated. The list given to the constructor must hold LaunchableAppManager.AppEntry objects,
 * because getView casts every item to that type.
 */
package com.zalmetix.library.common.launch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import launcher.Id;
import launcher.Layout;

public class AppListAdapter extends BaseAdapter
{
    private List items;

    public AppListAdapter(List items)
    {
        this.items = items;
    }

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int index)
    {
        return items.get(index);
    }

    public long getItemId(int index)
    {
        return 0;
    }

    private class ViewHolder
    {
        ImageView iconView;
        TextView labelView;
    }

    public View getView(int index, View view, ViewGroup group)
    {
        ViewHolder holder;

        // A reused row already carries its holder as its tag, set in the branch below. A new row
        // is inflated with attachToRoot false because the ListView adds the row itself.
        if (view != null)
        {
            holder = (ViewHolder) view.getTag();
        }
        else
        {
            holder = new ViewHolder();

            view = LayoutInflater.from(group.getContext()).inflate(Layout.appListItem, group, false);

            holder.iconView = view.findViewById(Id.appIcon);
            holder.labelView = view.findViewById(Id.appLabel);

            view.setTag(holder);
        }

        LaunchableAppManager.AppEntry appEntry = (LaunchableAppManager.AppEntry) items.get(index);

        holder.labelView.setText(appEntry.label);
        // The icon becomes the view's background drawable rather than its image content.
        holder.iconView.setBackground(appEntry.icon);

        return view;
    }
}
