/*
 * Attaches a DisposableList to views under a tag key and disposes those lists for a view's direct
 * children or its whole subtree. getDisposables creates and stores a list the first time a view is
 * asked for one, so disposing also leaves an empty list tagged on every view it visits.
 * setStateFlag stores a boolean under a second tag key.
 */
package app.view.tags;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewGroupKt;
import androidx.core.view.ViewKt;

import java.util.Iterator;

public abstract class ViewTagsKt {
    /**
     * Keys for View.setTag(int, Object), which accepts only application resource ids as keys.
     */
    private static final int disposableTagKey = ViewTagIds.disposableTagId;
    private static final int stateTagKey = ViewTagIds.stateTagId;

    /**
     * Only the views returned by ViewGroupKt.getChildren for this group are disposed; the group's own list is not
     * touched.
     */
    public static final void disposeChildren(ViewGroup viewGroup) {
        Iterator<View> it = ViewGroupKt.getChildren(viewGroup).iterator();
        while (it.hasNext()) {
            getDisposables(it.next()).dispose();
        }
    }

    public static final void disposeViewTree(View view) {
        // getAllViews yields the view itself followed by all of its descendants, so the root is
        // disposed too.
        Iterator<View> it = ViewKt.getAllViews(view).iterator();
        while (it.hasNext()) {
            getDisposables(it.next()).dispose();
        }
    }

    private static final DisposableList getDisposables(View view) {
        // The same key is used for reading and writing, so later calls find the stored list.
        DisposableList disposableList = (DisposableList) view.getTag(disposableTagKey);
        if (disposableList != null) {
            return disposableList;
        }
        DisposableList newDisposableList = new DisposableList();
        view.setTag(disposableTagKey, newDisposableList);
        return newDisposableList;
    }

    public static final void setStateFlag(View view, boolean flag) {
        view.setTag(stateTagKey, Boolean.valueOf(flag));
    }
}
