/*
 * Builds and binds one action-bar item view from an icon, a text or text resource, and a click
 * listener, a touch listener or a spinner of options. Constructors only record settings.
 * createView inflates the layout once, caches the view and its widgets, and applies those
 * settings. getView, getIcon and setText throw until createView has run, and getCheckable throws
 * while its widget is still unset. The view's tag is the item itself, so containers can map child
 * views back to items.
 */
package app.menu;

import app.model.ActionItems;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import app.res.Id;
import app.res.Layout;

/**
 * An action item that can be displayed in the action bar.
 */
public class ActionItem extends MenuItem {
    /**
     * -1 means no icon; createView then hides the icon view.
     */
    private int iconRes = -1;
    /**
     * -1 means no string resource; otherwise the resource string replaces text when the view is
     * created.
     */
    private int textRes = -1;
    /**
     * Empty by default, which leaves the label hidden.
     */
    private String text = "";
    private OnClickListener clickListener = null;
    private OnTouchListener touchListener = null;
    protected View view = null;
    protected Checkable checkable;
    protected ImageView icon;
    protected TextView label;
    private Spinner spinner;
    private String optionsLabel;
    private ActionItems.Option[] options;
    private Object tag;

    public ActionItem(int iconRes, int textRes, OnClickListener clickListener) {
        this.iconRes = iconRes;
        this.textRes = textRes;
        this.clickListener = clickListener;
    }

    public ActionItem(int iconRes, OnClickListener clickListener) {
        this.iconRes = iconRes;
        this.clickListener = clickListener;
    }

    public ActionItem(int iconRes, OnTouchListener touchListener) {
        this.iconRes = iconRes;
        this.touchListener = touchListener;
    }

    public ActionItem(int iconRes, String text, OnClickListener clickListener) {
        this.iconRes = iconRes;
        this.text = text;
        this.clickListener = clickListener;
    }

    /**
     * Clicking the item opens the spinner. spinner is only assigned in createView, but the
     * listener is attached to the view later in that same call, so spinner is set by the time a
     * click arrives.
     */
    public ActionItem(int iconRes, String text, String optionsLabel, final ActionItems.Option... options) {
        this.iconRes = iconRes;
        this.text = text;
        this.options = options;
        this.optionsLabel = optionsLabel;
        this.clickListener = new OnClickListener() {
            public void onClick(View v) {
                spinner.performClick();
            }
        };
    }

    private boolean isLargeScreen(Context context) {
        // Masking screenLayout keeps only the size class; only large and xlarge return true.
        int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE || screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public View getView() {
        if (view == null) {
            throw new RuntimeException("getView() called before onCreateActionBarView()");
        }
        return view;
    }

    /**
     * Creates the view and binds the menu item to it.
     */
    @Override
    public View createView(Activity activity, ViewGroup parent) {
        // Repeated calls return the cached view without inflating or binding again.
        if (view != null) {
            return view;
        }
        LayoutInflater inflater = activity.getLayoutInflater();
        view = inflater.inflate(getLayoutId(), parent, false);
        // MenuSection reads this tag to find the item behind each child view when it places
        // dividers.
        view.setTag(this);
        icon = (ImageView)view.findViewById(Id.action_icon);
        label = (TextView)view.findViewById(Id.action_label);
        checkable = (Checkable) view.findViewById(Id.action_check);
        spinner = (Spinner)view.findViewById(Id.action_spinner);
        // Divider views inherited from MenuItem, toggled by its setVisibility, showSide and
        // showFooter.
        sideView = view.findViewById(Id.action_side_divider);
        footerView = view.findViewById(Id.action_bottom_divider);
        // First, initialize the spinner.
        if (options != null) {
            // One ActionItems object serves as both the spinner's adapter and its selection
            // listener.
            ActionItems adapter = new ActionItems(optionsLabel, options);
            spinner.setAdapter(adapter);
            spinner.setOnItemSelectedListener(adapter);
        } else {
            spinner.setVisibility(View.GONE);
        }

        // 2 - Set the default icon.
        if (iconRes != -1) {
            icon.setImageResource(iconRes);
        } else {
            icon.setVisibility(View.GONE);
        }

        // 3. Load the localized text string, if provided
        if (textRes != -1) {
            // A resource string takes precedence over any text given to a constructor.
            text = activity.getResources().getString(textRes);
        }
        // 4. Only show the text on large screens.
        updateLabelVisibility(activity, text);
        // 5. Set the text if set.
        setText(text);

        // 6 - We have to set either the clickListener,
        if (clickListener != null) {
            // Each constructor sets at most one of the two listeners; the options constructor
            // supplies a click listener here.
            view.setOnClickListener(clickListener);
        }

        // or the touchListener
        if (touchListener != null) {
            view.setOnTouchListener(touchListener);
        }

        return view;
    }

    public Checkable getCheckable() {
        if (checkable == null) {
            throw new RuntimeException("getCheckable() called before onCreateActionBarView()");
        }
        return checkable;
    }

    public ImageView getIcon() {
        if (icon == null) {
            throw new RuntimeException("getImageView() called before onCreateActionBarView()");
        }
        return icon;
    }

    public Object getTag() {
        return this.tag;
    }

    protected int getLayoutId() {
        return Layout.action_item;
    }

    public boolean isViewCreated() {
        return view != null;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Updates the item label; an empty or null text clears and hides it.
     */
    public void setText(String text) {
        // label is null before createView, so an earlier call throws; afterwards it can be called
        // again to change the text.
        if (label != null) {
            if (text != null && !text.equals("")) {
                label.setText(text);
            } else {
                label.setText("");
                label.setVisibility(View.GONE);
            }
        } else {
            throw new RuntimeException("setText() called before onCreateActionBarView()");
        }
    }

    /**
     * createView calls this before setText. For non-empty text, setText leaves visibility alone,
     * so this method decides it: for example, "Save" on a normal-size screen is set as the text
     * but stays GONE.
     */
    protected void updateLabelVisibility(Activity activity, String text) {
        // 4. Only show the text on large screens.
        if (isLargeScreen(activity) && text != null && !text.equals("")) {
            label.setVisibility(View.VISIBLE);
        } else {
            label.setVisibility(View.GONE);
        }
    }
}
