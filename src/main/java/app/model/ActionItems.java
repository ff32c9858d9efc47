/*
 * Acts as both the adapter and the selection listener of one spinner, so it must be set as both or
 * picks do nothing. Adapter position n maps to options[n - 1], so the count, item and view methods
 * all shift by one around the resting entry at 0. When a real option is picked, onItemSelected
 * first puts the spinner back to 0 and then runs the option. The next pick of the same option is
 * therefore again a change the spinner reports.
 */
package app.model;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.util.ActivityUtils;

/**
 * The options of an action item's spinner. Position 0 is the spinner's resting entry, showing the
 * options label; the options follow from position 1. Choosing an option calls its onSelected and
 * sets the spinner back to rest, so the same option can be chosen again.
 */
public class ActionItems extends BaseAdapter implements AdapterView.OnItemSelectedListener {
    private final String optionsLabel;
    /**
     * Held as passed, not copied.
     */
    private final Option[] options;

    /**
     * One entry of the list: its label, its icon (may be null) and what choosing it does.
     */
    public abstract static class Option {
        public abstract void onSelected();

        public abstract Drawable getIcon();

        public abstract String getLabel();
    }

    public abstract static class ActionItem extends Option {
    }

    /**
     * A subclass supplies getTitle, and getLabel returns it.
     */
    public abstract static class Entry extends Option {
        public abstract String getTitle();

        @Override
        public String getLabel() {
            return getTitle();
        }
    }

    public ActionItems(String optionsLabel, Option[] options) {
        this.optionsLabel = optionsLabel;
        this.options = options;
    }

    @Override
    public int getCount() {
        // One more than the options, for the resting entry; an empty array still gives one row.
        return options.length + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 gives the label String and any other position an Option, so callers must
        // check the type.
        return position == 0 ? optionsLabel : options[position - 1];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // The resting entry cannot be picked from the list.
        return position != 0;
    }

    /**
     * The resting entry shows the options label. The options look as in the drop-down, which the
     * spinner measures through this method to size its pop-up.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position != 0) {
            return getDropDownView(position, convertView, parent);
        }
        // A new view on each call; convertView is not reused.
        TextView view = new TextView(parent.getContext());
        view.setText(optionsLabel);
        return view;
    }

    /**
     * The resting entry takes no room in the drop-down; each option shows its icon and label.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            View view = new View(parent.getContext());
            // A zero-by-zero view keeps the resting entry out of the pop-up without shifting the
            // positions.
            view.setLayoutParams(new AbsListView.LayoutParams(0, 0));
            return view;
        }
        Option option = options[position - 1];
        TextView view = new TextView(parent.getContext());
        // 16 dp of padding around the row and between icon and text; at density 2 that is 32 px.
        int padding = ActivityUtils.dpToPx(parent.getContext(), 16);
        view.setPadding(padding, padding, padding, padding);
        view.setCompoundDrawablePadding(padding);
        // A null icon leaves the text with no leading drawable.
        view.setCompoundDrawablesWithIntrinsicBounds(option.getIcon(), null, null, null);
        view.setText(option.getLabel());
        return view;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Setting the selection to 0 below may report position 0 here, and this check ignores it,
        // so an option runs once per pick.
        if (position != 0) {
            // The reset comes before onSelected, so the spinner is back at rest even if onSelected
            // throws.
            parent.setSelection(0);
            options[position - 1].onSelected();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
