/*
 * Groups menu items into leading, body and trailing rows inside one inflated container and draws
 * dividers between them. Items are first collected in lists. createView then inflates the
 * container once, creates and adds every item's view, gives each item except the last in a row a
 * footer, and binds the title. setLargeTitle and setChildrenVisible only take effect if called
 * before createView, while setTitle works before or after it.
 */
package app.menu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import app.res.Id;
import app.res.Layout;

public class MenuSection {
    private String title;
    private TextView title_view;
    private boolean largeTitle = false;
    private View view;
    private LinearLayout leading_layout;
    private LinearLayout body_layout;
    private LinearLayout trailing_layout;

    private boolean childrenVisible = true;

    /**
     * Raw lists holding MenuItem objects; createView casts each element back to MenuItem.
     */
    public ArrayList bodyItems = new ArrayList();
    public ArrayList leadingItems = new ArrayList();
    public ArrayList trailingItems = new ArrayList();
    public ArrayList extraBodyItems = new ArrayList();

    public MenuSection() {
    }

    private void addToLayout(LinearLayout layout, View itemView) {
        layout.addView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void addItem(MenuItem item) {
        addItem(false, item);
    }

    /**
     * addFirst sends the item to extraBodyItems, which createView lays out after every item in
     * bodyItems.
     */
    public void addItem(boolean addFirst, MenuItem item) {
        if (addFirst) {
            extraBodyItems.add(item);
        } else {
            bodyItems.add(item);
        }
    }

    public void addTrailingItem(MenuItem item) {
        trailingItems.add(item);
    }

    public void addLeadingItem(MenuItem item) {
        leadingItems.add(item);
    }

    public void setLargeTitle() {
        largeTitle = true;
    }

    public TextView getTitleView() {
        return title_view;
    }

    public View getView() {
        return view;
    }

    /**
     * context must be an Activity, since it is cast for each item's createView.
     */
    public View createView(Context context, LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Later calls return the cached container, so items added afterwards never appear.
        if (view != null) {
            return view;
        }
        view = inflater.inflate(Layout.action_container, parent, false);
        leading_layout = (LinearLayout) view.findViewById(Id.action_leading_layout);
        body_layout = (LinearLayout) view.findViewById(Id.action_layout);
        trailing_layout = (LinearLayout) view.findViewById(Id.action_trailing_layout);

        // Leading items
        Iterator iterator = leadingItems.iterator();
        while (iterator.hasNext()) {
            MenuItem item = (MenuItem)iterator.next();
            addToLayout(leading_layout, item.createView((Activity)context, leading_layout));
        }

        // Body items
        iterator = bodyItems.iterator();
        while (iterator.hasNext()) {
            MenuItem item = (MenuItem)iterator.next();
            addToLayout(body_layout, item.createView((Activity)context, leading_layout));
        }

        // Extra body items
        iterator = extraBodyItems.iterator();
        while (iterator.hasNext()) {
            MenuItem item = (MenuItem)iterator.next();
            addToLayout(body_layout, item.createView((Activity)context, leading_layout));
        }

        // Trailing items
        iterator = trailingItems.iterator();
        while (iterator.hasNext()) {
            MenuItem item = (MenuItem)iterator.next();
            addToLayout(trailing_layout, item.createView((Activity)context, leading_layout));
        }

        if (childrenVisible) {
            // Dividers for leading section
            for (int i = 0; i <= leading_layout.getChildCount()-2; i++) {
                // Relies on each child view's tag being its MenuItem, as ActionItem.createView
                // sets it.
                MenuItem item = (MenuItem)leading_layout.getChildAt(i).getTag();
                item.showFooter();
            }
            // Dividers for trailing section
            for (int i = 0; i <= trailing_layout.getChildCount()-2; i++) {
                MenuItem item = (MenuItem)trailing_layout.getChildAt(i).getTag();
                item.showFooter();
            }
            // Dividers for body section
            for (int i = 0; i < body_layout.getChildCount()-1; i++) {
                MenuItem item = (MenuItem)body_layout.getChildAt(i).getTag();
                item.showFooter();
            }
        }


        // Title
        title_view = (TextView)view.findViewById(largeTitle ? Id.title_large_view : Id.title_view);
        if ((title != null) && !title.equals("")) {
            title_view.setText(title);
        }

        return view;
    }

    public void setTitle(String title) {
        this.title = title;
        // Before createView only the stored title changes, and createView applies it later.
        if (title_view != null) {
            title_view.setText(title);
        }
    }

    /**
     * Read only inside createView, so it must be set before that call.
     */
    public void setChildrenVisible(boolean childrenVisible) {
        this.childrenVisible = childrenVisible;
    }
}
