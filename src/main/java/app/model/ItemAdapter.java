/*
 * Backs a list with an array of strings and a parallel array of enabled flags, both indexed by
 * position. The no-argument constructor leaves both empty and initialised false, so no row shows
 * until a subclass fills them and sets the flag. The two-argument constructor enables every row
 * and is ready at once. setSelectedPosition does not call notifyDataSetChanged, so a new check
 * mark shows only when the list redraws.
 */
package app.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import app.res.resources.IdRes;

/**
 * A list of text rows. In a selectable list the selected row shows as checked. Subclasses may
 * fill items, itemEnabled and initialised themselves; no row shows until initialised is set.
 */
public class ItemAdapter extends BaseAdapter {
    protected String[] items = new String[0];
    /**
     * Must be at least as long as items, since isEnabled and getView index both arrays by the same
     * position.
     */
    protected boolean[] itemEnabled = new boolean[0];
    protected boolean initialised = false;
    private boolean selectable = true;
    /**
     * A position outside the array leaves every row unchecked.
     */
    private int selectedPosition = -1;

    public ItemAdapter() {
    }

    public ItemAdapter(String[] items, boolean selectable) {
        this.items = items;
        // Every row starts enabled.
        this.itemEnabled = new boolean[items.length];
        for (int i = 0; i < items.length; i++) {
            itemEnabled[i] = true;
        }
        this.selectable = selectable;
        this.initialised = true;
    }

    /**
     * -1 while nothing is selected.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        // Reports no rows until initialised is set, whatever items holds.
        return initialised ? items.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return itemEnabled[position];
    }

    /**
     * The row is the text view itself, with the id title.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row keeps the layout it was built with; selectable never changes after
        // construction, so the cast below holds.
        TextView row = (TextView) convertView;
        if (row == null) {
            // Single-choice rows are CheckedTextViews, which setChecked below relies on; the other
            // layout is a plain TextView.
            int layout = selectable ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_1;
            row = (TextView) LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            row.setId(IdRes.title);
        }
        row.setText(items[position]);
        row.setEnabled(itemEnabled[position]);
        if (selectable) {
            ((CheckedTextView) row).setChecked(position == selectedPosition);
        }
        return row;
    }
}
