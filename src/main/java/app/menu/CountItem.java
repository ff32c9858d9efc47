/*
 * Action item that displays a count: createView restyles the label and starts the item hidden, and
 * setCount shows the view only for nonzero counts.
 */
package app.menu;

import app.res.resources.StyleRes;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class CountItem extends ActionItem {
    public CountItem(int iconRes, String text, View.OnClickListener clickListener) {
        super(iconRes, text, clickListener);
    }

    @Override
    public View createView(Activity activity, ViewGroup parent) {
        super.createView(activity, parent);
        if (label != null) {
            label.setTextAppearance(activity, StyleRes.itemLabel);
        }
        if (view != null) {
            // Stays hidden until setCount is called with a nonzero value.
            view.setVisibility(View.GONE);
        }
        if (icon != null) {
            icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        return view;
    }

    public void setCount(int count) {
        if (view == null) {
            return;
        }
        // Count 3 shows the view with the label " x 3"; count 0 hides the view but still writes "
        // x 0". The method does nothing before createView.
        if (count == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        if (label != null) {
            label.setText(" x " + count);
            label.setVisibility(View.VISIBLE);
        }
        if (icon != null) {
            icon.setPadding(5,5,5,5);
        }
    }
}
