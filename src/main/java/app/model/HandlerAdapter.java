/*
 * Adds a zoom level to MultiSelectAdapter that sets one square item size in pixels. Item width,
 * item height and column width all return that value, so each grid column holds exactly one item.
 */
package app.model;

import android.content.Context;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import app.util.ActivityUtils;

/**
 * A selection adapter whose items scale with a zoom level in percent: at zoom 100 an item is
 * BASE_ITEM_SIZE dp square, and the grid column is as wide as one item.
 */
public abstract class HandlerAdapter extends MultiSelectAdapter {
    private static final int BASE_ITEM_SIZE = 100;
    private int zoom;
    private int itemWidth;

    public HandlerAdapter(Handler handler, FragmentActivity fragmentActivity) {
        super(handler);
        // Starts at 100 percent, so items begin at BASE_ITEM_SIZE dp.
        setZoom(100, fragmentActivity);
    }

    /**
     * Returns the int zoom widened to float.
     */
    public float getZoom() {
        return zoom;
    }

    /**
     * The context converts dp to pixels. For example, zoom 150 at density 2 gives items of 300 px.
     */
    public void setZoom(int zoom, Context context) {
        this.zoom = zoom;
        // With BASE_ITEM_SIZE at 100 the size in dp equals zoom exactly; another base would round
        // down, as base 90 with zoom 125 gives 112 dp.
        itemWidth = ActivityUtils.dpToPx(context, BASE_ITEM_SIZE * zoom / 100);
    }

    public int getItemWidth() {
        return itemWidth;
    }

    /**
     * Items are square.
     */
    public int getItemHeight() {
        return itemWidth;
    }

    public int getColumnWidth() {
        return itemWidth;
    }
}
