/*
 * Action item whose icon works as a colour swatch. createView resizes the icon from dimension
 * resources and fills it with a background drawable; setColorAndText then paints the icon's
 * background and sets the label. hide clears both icon and label but leaves the item view itself
 * visible.
 */
package app.menu;

import app.res.Drawable;
import app.res.resources.DimenRes;
import app.res.resources.StyleRes;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * An action item that can be displayed in the action bar.
 */
public class IconItem extends ActionItem {
    public IconItem(int iconRes, String text, OnClickListener clickListener) {
        super(iconRes, text, clickListener);
    }

    @Override
    public View createView(Activity activity, ViewGroup parent) {
        super.createView(activity, parent);
        if (label != null) {
            label.setTextAppearance(activity, StyleRes.itemLabel);
        }
        if (icon != null) {
            // getView is non-null here because super.createView has just assigned the view; width
            // and height come from icon_width and icon_height in pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    getView().getResources().getDimensionPixelSize(DimenRes.icon_width),
                    getView().getResources().getDimensionPixelSize(DimenRes.icon_height)
            );
            // A 10-pixel right margin separates the icon from the label.
            params.setMargins(0,0,10,0);
            icon.setLayoutParams(params);
            icon.setImageDrawable(getView().getResources().getDrawable(Drawable.menu_item_icon_background));
        }
        return view;
    }
    public void hide() {
        if (label != null) {
            label.setVisibility(View.GONE);
        }
        if (icon != null) {
            icon.setVisibility(View.GONE);
        }
    }
    public void setColorAndText(int color, String text) {
        // Before createView there are no widgets, so the call is ignored.
        if (view == null) {
            return;
        }
        if (label != null) {
            label.setText(text);
            label.setVisibility(View.VISIBLE);
        }
        if (icon != null) {
        icon.setBackgroundColor(color);
            icon.setVisibility(View.VISIBLE);
        }
    }
}
