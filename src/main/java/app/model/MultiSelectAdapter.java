/*
 * Keeps a selection of list items by token from the subclass's getToken rather than by position,
 * so it follows items when their positions change. A click toggles selection; a second click on
 * the same token within 250 ms goes to onItemDoubleClick instead. A long click turns on selection
 * mode, in which further selections add to the set; outside it, selecting replaces the set, so at
 * most one item stays selected. select, deselect and clearSelection report an empty or non-empty
 * selection to the SelectionListener, and subclasses call updateItemBackground while binding rows.
 */
package app.model;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import app.util.IntArrayUtils;

import com.zalmetix.decatur.log.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MultiSelectAdapter extends BaseAdapter implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener, Selectable {
    private int lastClickedPosition;
    /**
     * Token to time of its last counted single click; an entry is dropped after a double click.
     */
    private Map lastClickTimes;
    protected Handler handler;
    /**
     * Selected tokens in the order they were selected, without duplicates because select checks
     * before adding; getSelectedIds keeps that order.
     */
    private List selectedIds;
    private SelectionListener selectionListener;
    /**
     * Turned on by a long click or by select reaching two tokens; turned off when the selection
     * becomes empty.
     */
    private boolean selectionMode;

    public interface SelectionListener {
        void onSelectionEmpty();

        void onSelectionNonEmpty();
    }

    protected MultiSelectAdapter(Handler handler) {
        this.selectedIds = Collections.synchronizedList(new ArrayList());
        this.lastClickedPosition = -1;
        this.selectionMode = false;
        this.lastClickTimes = new HashMap();
        this.handler = handler;
    }

    public abstract Integer getToken(Object item);

    public void clearSelection() {
        getSelectedList().clear();
        this.selectionMode = false;
        notifySelectionChanged();
    }

    /**
     * remove(Integer) removes by value, not by index; tokens that are not selected are ignored.
     */
    public void deselect(int... tokens) {
        for (int token : tokens) {
            getSelectedList().remove(Integer.valueOf(token));
        }
        if (getSelectedItems().size() == 0) {
            this.selectionMode = false;
        }
        notifySelectionChanged();
    }

    protected List getSelectedList() {
        return this.selectedIds;
    }

    // Drops selected tokens that no longer belong to any item
    public void removeStaleSelections() {
        int found;
        ArrayList staleTokens = new ArrayList();
        for (Integer num : (List<Integer>) getSelectedItems()) {
            int token = num.intValue();
            int present = 0;
            // Each selected token is compared with every item's token and the matches are ORed.
            // With selected tokens {4, 9} and items carrying 4 and 5, token 9 is stale and gets
            // deselected.
            for (int index = 0; index < getCount(); index++) {
                if (token == getToken(getItem(index)).intValue()) {
                    found = 1;
                } else {
                    found = 0;
                }
                present |= found;
            }
            if (present == 0) {
                staleTokens.add(num);
            }
        }
        // deselect runs even when nothing is stale, so the listener is notified either way.
        deselect(IntArrayUtils.toIntArray(staleTokens));
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    protected void notifySelectionChanged() {
        if (this.selectionListener != null) {
            if (getSelectedItems().size() > 0) {
                this.selectionListener.onSelectionNonEmpty();
            } else {
                this.selectionListener.onSelectionEmpty();
            }
        }
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Locks the adapter so the click-time map and the selection change together.
        synchronized (this) {
            int tokenAt = getTokenAt(position);
            long time = new Date().getTime();
            Long lastClickTime = (Long) this.lastClickTimes.get(Integer.valueOf(tokenAt));
            // A second click on the same item within 250 ms counts as a double click
            if (lastClickTime == null || time - lastClickTime.longValue() > 250) {
                // With clicks at 1000 ms and 1200 ms the gap is 200, so the second is a double
                // click; the first click has already toggled the selection and that toggle stays.
                this.lastClickTimes.put(Integer.valueOf(tokenAt), Long.valueOf(time));
                toggleSelection(position);
            } else {
                Log.d("MultiSelectAdapter", "Click time: " + (time - lastClickTime.longValue()));
                onItemDoubleClick(adapterView, view, position, id);
                // Without this removal a third click at 1300 ms would also count as a double
                // click.
                this.lastClickTimes.remove(Integer.valueOf(tokenAt));
            }
            notifyDataSetChanged();
        }
    }

    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A long click that starts selection mode selects an unselected item, and no
        // clearSelection runs because the mode is already on; an item that was already selected
        // stays selected. Inside selection mode a long click toggles the item.
        if (!isSelectionMode()) {
            boolean wasSelected = isSelected(getToken(getItem(position)));
            setSelectionMode(true);
            if (!wasSelected) {
                toggleSelection(position);
            }
        } else {
            toggleSelection(position);
        }
        notifyDataSetChanged();
        return true;
    }

    /**
     * Three looks: selected items, unselected items while in selection mode, and everything else,
     * which is transparent.
     */
    protected void updateItemBackground(int token, View view) {
        if (getSelectedItems().contains(Integer.valueOf(token))) {
            view.setBackgroundResource(res.ActionType.selected_background);
            return;
        }
        if (isSelectionMode()) {
            setSelectedBackground(view);
        } else {
            view.setBackgroundResource(android.R.color.transparent);
        }
    }

    public int getTokenAt(int position) {
        return getToken(getItem(position)).intValue();
    }

    public boolean isSelected(int token) {
        return getSelectedList().contains(Integer.valueOf(token));
    }

    public boolean isSelectionMode() {
        return this.selectionMode;
    }

    /**
     * The refresh runs on the handler's thread, so other threads can request it; the lock only
     * covers posting it.
     */
    public void notifySafely() {
        synchronized (this) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    MultiSelectAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    public void select(int... tokens) {
        for (int token : tokens) {
            Integer boxedToken = Integer.valueOf(token);
            if (!getSelectedList().contains(boxedToken)) {
                getSelectedList().add(boxedToken);
            }
        }
        // A single token does not change the mode: clicking one item outside selection mode leaves
        // it off, and selecting a second token turns it on.
        if (getSelectedItems().size() == 0) {
            this.selectionMode = false;
        } else if (getSelectedItems().size() > 1) {
            this.selectionMode = true;
        }
        notifySelectionChanged();
    }

    public void selectAllItems() {
        try {
            // If reading any token throws, the exception is logged and nothing is selected,
            // because select is never reached.
            int[] tokens = new int[getCount()];
            int index = 0;
            while (true) {
                if (index >= getCount()) {
                    break;
                }
                tokens[index] = getToken(getItem(index)).intValue();
                index++;
            }
            select(tokens);
        } catch (Exception e) {
            Log.e(e);
        }
    }

    public void setSelectedBackground(View view) {
        view.setBackgroundResource(res.ActionType.selectable_background);
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public List getSelectedItems() {
        // A read-only view backed by the live list, so later changes show through it.
        return Collections.unmodifiableList(getSelectedList());
    }

    public int[] getSelectedIds() {
        int[] ids = new int[getSelectedList().size()];
        for (int index = 0; index < ids.length; index++) {
            ids[index] = ((Integer) getSelectedList().get(index)).intValue();
        }
        return ids;
    }

    public void toggleSelection(int position) {
        int tokenAt = getTokenAt(position);
        if (isSelected(tokenAt)) {
            deselect(tokenAt);
        } else {
            // Outside selection mode the earlier selection is cleared first, which makes a click
            // replace the single selected item.
            if (!isSelectionMode()) {
                clearSelection();
            }
            this.lastClickedPosition = position;
            select(tokenAt);
        }
    }
}
