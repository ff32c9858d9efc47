/*
 * Base for items placed in a MenuSection, owning two optional divider views. showSide and
 * showFooter record which dividers were requested. setVisibility uses those flags to hide the
 * dividers with the item and to restore only the requested ones when the item becomes visible
 * again.
 */
package app.menu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public abstract class MenuItem {
    private boolean footerShown = false;
    private boolean sideShown = false;
    protected View footerView;
    protected View sideView;

    public abstract View createView(Activity activity, ViewGroup parent);
    public abstract View getView();

    public void setVisibility(int visibility) {
        // Values other than VISIBLE, INVISIBLE and GONE are ignored.
        if (visibility == View.VISIBLE) {
            getView().setVisibility(View.VISIBLE);
            if (footerShown) {
                showFooter();
            }
            if (sideShown) {
                showSide();
            }
        } else if ((visibility == View.INVISIBLE) || (visibility == View.GONE)) {
            getView().setVisibility(visibility);
            // If any of these are present, hide them.
            if (footerView != null) {
                footerView.setVisibility(visibility);
            }
            if (sideView != null) {
                sideView.setVisibility(visibility);
            }
        }
    }

    public void showSide() {
        if (sideView != null) {
            sideView.setVisibility(View.VISIBLE);
        }
        // The flag is set even while sideView is still null, so a later setVisibility(VISIBLE)
        // shows the divider once it exists.
        sideShown = true;
    }

    public void showFooter() {
        if (footerView != null) {
            footerView.setVisibility(View.VISIBLE);
        }
        footerShown = true;
    }
}
