/*
 * Abstract grid fragment that lets the user switch between three grid layouts (viewType 0, 1 and
 * 2) and, in layout 1, resize the grid with a slider whose progress maps to zoom as progress + 75.
 * Subclasses supply the selection adapter, setViewType and applyDefaults. The select methods
 * update the toolbar icon, call setViewType and set the grid column width, while slider changes
 * post zoom updates through the handler. The chosen layout and zoom are saved per subclass on
 * pause and restored on resume. onCreateActionBar must run before createTopBar and
 * onCreateActionBarView, since both use the toolbar item it creates, and the drawer, slider and
 * resume code rely on fields those two set.
 */
package app.fragment;

import app.util.ActivityUtils;
import app.util.BundleUtils;
import app.model.HandlerAdapter;
import app.model.MultiSelectAdapter;
import app.menu.ActionItem;
import app.menu.MenuSection;
import app.res.constants.ActionType;
import app.res.constants.Dimen;
import app.res.constants.Id;
import app.res.constants.Layout;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.zalmetix.library.view.CheckableFrameLayout;
import com.zalmetix.library.view.VerticalSeekBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class PresetViewFragment extends GridFragment {
    /**
     * Found in createTopBar; updateCheckedFrames keeps exactly one of the three frames checked,
     * chosen from viewType.
     */
    protected CheckableFrameLayout smallViewFrame;
    protected CheckableFrameLayout mediumViewFrame;
    protected CheckableFrameLayout largeViewFrame;
    protected ImageView viewTypeIcon;
    private SeekBar seekBar;
    private VerticalSeekBar verticalSeekBar;
    protected int defaultViewType = 2;

    /**
     * Set once in createTopBar; only the chosen bar is made visible and given a listener, and
     * getSliderProgress and onResume read that same bar.
     */
    private boolean useHorizontalSeekBar = false;

    /**
     * The one toolbar item: created in onCreateActionBar, tagged with the top bar view in
     * createTopBar, and read for its checkable and icon in onCreateActionBarView.
     */
    private ActionItem toolbarButtons;
    /**
     * Raw list that onPresetSelected treats as a radio group; it casts every element to
     * ActionItem, so nothing else may be added.
     */
    protected List presetItems = Collections.synchronizedList(new ArrayList<ActionItem>());
    protected Checkable checkableItem;

    /**
     * Current layout, 0, 1 or 2, changed only by the three select methods; starts at 2 to match
     * the toolbar item's initial large icon.
     */
    private int viewType = 2;

    /**
     * Refreshes the frame checks, then unchecks the toolbar item once the drawer is closed;
     * checkableItem is null until onCreateActionBarView has run.
     */
    @Override
    public void closeDrawer() {
        updateCheckedFrames();
        super.closeDrawer();
        checkableItem.setChecked(false);
    }

    @Override
    public abstract HandlerAdapter getSelectionAdapter();

    protected int getSliderProgress() {
        if (useHorizontalSeekBar)
            return seekBar.getProgress();
        return verticalSeekBar.getProgress();
    }

    public int getZoomLevel() {
        HandlerAdapter adapter = getSelectionAdapter();
        return (int) adapter.getZoom();
    }

    /**
     * Grabbing the slider in layout 0 or 2 switches to layout 1 and marks the frames directly,
     * because no drawer open or close follows here to refresh them.
     */
    protected void onSliderStarted() {
        if (viewType != 1) {
            selectMediumView();
            updateCheckedFrames();
        }
    }

    /**
     * selectMediumView returns at once if layout 1 is already active, so this only acts when the
     * drag started elsewhere.
     */
    protected void onSliderStopped() {
        selectMediumView();
    }

    /**
     * Maps progress 0..750 to zoom 75..825, e.g. progress 25 gives zoom 100. The column width is
     * read after setZoom inside the same posted task, so the adapter already holds the new zoom
     * when asked.
     */
    protected void applySliderZoom(final int progress) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                setZoom(progress + 75);
                gridView.setColumnWidth(getColumnWidth());
            }
        });
    }

    private int getColumnWidth() {
        HandlerAdapter adapter = getSelectionAdapter();
        return adapter.getColumnWidth();
    }

    /**
     * Runs later on the handler; if the adapter is null by then, nothing is selected and the
     * drawer stays as it is.
     */
    protected void applyViewZoom(final int zoom) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                MultiSelectAdapter adapter = getSelectionAdapter();
                if (adapter != null) {
                    adapter.clearSelection();
                    adapter.select(zoom);
                    openResultsDrawer();
                }
            }
        });
    }

    public void setZoom(int zoom) {
        getSelectionAdapter().setZoom(zoom, getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();

        // The preferences file name includes the concrete subclass name, so each subclass saves
        // and restores its own layout and zoom; apply() writes in the background.
        SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("viewPresets" + getClass().getSimpleName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putInt("viewType", viewType);
        prefsEditor.putInt("viewZoom", getZoomLevel());
        prefsEditor.apply();
    }

    /**
     * Layouts 0 and 2 use the fixed column width from resources, not the adapter's; asking for the
     * current layout again does nothing.
     */
    protected void selectLargeView() {
        if (viewType == 2) {
            return;
        }

        viewType = 2;
        viewTypeIcon.setImageResource(ActionType.largeViewIcon);
        setViewType(2);
        gridView.setColumnWidth((int) getResources().getDimension(Dimen.gridColumnWidth));
    }

    protected void selectSmallView() {
        if (viewType == 0) {
            return;
        }

        viewType = 0;
        viewTypeIcon.setImageResource(ActionType.smallViewIcon);
        setViewType(0);
        gridView.setColumnWidth((int) getResources().getDimension(Dimen.gridColumnWidth));
    }

    /**
     * Posts a zoom taken from the current slider position, then sets the adapter's column width
     * right away; the posted task sets the width again after the zoom is applied.
     */
    protected void selectMediumView() {
        if (viewType == 1) { return; }

        applySliderZoom(getSliderProgress());

        viewType = 1;
        viewTypeIcon.setImageResource(ActionType.mediumViewIcon);
        setViewType(1);
        gridView.setColumnWidth(getColumnWidth());
    }

    public abstract void setViewType(int which);

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("viewPresets" + getClass().getSimpleName(), Context.MODE_PRIVATE);

        // -1 means nothing was saved yet and leads to applyDefaults; the zoom falls back to 100.
        int restoredType = preferences.getInt("viewType", -1);
        int restoredZoom = preferences.getInt("viewZoom", 100);

        if (restoredType == 1) {
            setZoom(restoredZoom);
            // Inverse of the +75 in applySliderZoom: a saved zoom of 100 puts the slider at 25. On
            // the standard SeekBar a changed progress also fires onProgressChanged, which posts
            // the same zoom again.
            if (!useHorizontalSeekBar) {
                verticalSeekBar.setProgress(getZoomLevel() - 75);
                verticalSeekBar.requestFocus();
            } else {
                seekBar.setProgress(getZoomLevel() - 75);
                seekBar.requestFocus();
            }

            // select appropriate view type
            selectMediumView();
        } else if (restoredType == 0)
            selectSmallView();
        else if (restoredType == 2)
            selectLargeView();
        else
            applyDefaults();
    }

    /**
     * Called from onResume when this subclass has no saved layout.
     */
    public abstract void applyDefaults();

    @Override
    protected View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        View rootView = super.createContentView(inflater, savedInstanceState);

        if (getActivity().isFinishing()) {
            return rootView;
        }

        if (getArguments() != null) {
            // 0 counts as no value; any other value is selected in the adapter by applyViewZoom
            // once the handler runs.
            int zoom = BundleUtils.getIntValue(getArguments());
            if (zoom != 0) {
                applyViewZoom(zoom);
            }
        }
        return rootView;
    }

    @Override
    protected View createTopBar(LayoutInflater inflater, Bundle savedInstanceState) {
        View topView = inflater.inflate(Layout.presetTopBar, null);

        View topBar = topView.findViewById(Id.presetBar);
        // Lets onPresetSelected show and hide the top bar; throws if onCreateActionBar has not
        // created toolbarButtons yet.
        toolbarButtons.setTag(topBar);
        smallViewFrame = (CheckableFrameLayout) topView.findViewById(Id.smallViewFrame);
        mediumViewFrame = (CheckableFrameLayout) topView.findViewById(Id.mediumViewFrame);
        largeViewFrame = (CheckableFrameLayout) topView.findViewById(Id.largeViewFrame);

        // smallViewButton selects layout 2, mediumViewButton layout 0 and largeViewButton layout
        // 1; updateCheckedFrames uses the same pairing for the frames, so change both together.
        View smallViewButton = topView.findViewById(Id.smallViewButton);
        View mediumViewButton = topView.findViewById(Id.mediumViewButton);
        View largeViewButton = topView.findViewById(Id.largeViewButton);

        // <!-- VIEWS -->
        smallViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the drawer afterwards runs closeDrawer, which refreshes the frame checks
                // for the new layout.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        selectLargeView();
                        closeDrawer();
                    }
                });
            }
        });

        mediumViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        selectSmallView();
                        closeDrawer();
                    }
                });
            }
        });

        largeViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        selectMediumView();
                        closeDrawer();
                    }
                });
            }
        });

        View seekFrame = topView.findViewById(Id.seekFrame);
        seekBar = (SeekBar) topView.findViewById(Id.seekBar);

        View verticalSeekFrame = topView.findViewById(Id.verticalSeekFrame);
        verticalSeekBar = (VerticalSeekBar) topView.findViewById(Id.verticalSeekBar);

        // No space for this on smaller landscape handsets
        useHorizontalSeekBar = !ActivityUtils.isLargeScreen(getActivity()) && ActivityUtils.isLandscape(getActivity());
        // The horizontal bar is used only on a landscape screen that ActivityUtils does not count
        // as large.
        if (!useHorizontalSeekBar) {
            seekFrame.setVisibility(View.GONE);
            verticalSeekFrame.setVisibility(View.VISIBLE);
            // Both bars span 0..750, i.e. zoom 75..825, and start at the adapter's zoom minus 75.
            verticalSeekBar.setMax(750);
            verticalSeekBar.setProgress(getZoomLevel() - 75);

            verticalSeekBar.setOnSeekBarChangeListener(new VerticalSeekBar.OnVerticalSeekBarChangeListener() {
                @Override
                public void onStartTrackingTouch(VerticalSeekBar seekBar) {
                    onSliderStarted();
                }

                @Override
                public void onStopTrackingTouch(VerticalSeekBar seekBar) {
                    onSliderStopped();

                }

                // Every progress change, whether from the user or from setProgress, posts a zoom
                // update.
                @Override
                public void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser) {
                    applySliderZoom(progress);
                }
            });
        } else {
            verticalSeekFrame.setVisibility(View.GONE);
            seekFrame.setVisibility(View.VISIBLE);
            seekBar.setMax(750);
            seekBar.setProgress(getZoomLevel() - 75);

            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                // When the progress value has changed
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    applySliderZoom(progress);
                }

                // Notification that the user has started a touch gesture.
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    onSliderStarted();
                }

                // Notification that the user has finished a touch gesture.
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    onSliderStopped();
                }
            });
        }
        return topView;
    }

    /**
     * Layout 1 checks largeViewFrame, 0 checks mediumViewFrame, and any other value, including 2,
     * checks smallViewFrame.
     */
    private void updateCheckedFrames() {
        if (viewType == 1) {
            smallViewFrame.setChecked(false);
            mediumViewFrame.setChecked(false);
            largeViewFrame.setChecked(true);
        } else if (viewType == 0) {
            smallViewFrame.setChecked(false);
            mediumViewFrame.setChecked(true);
            largeViewFrame.setChecked(false);
        } else {
            smallViewFrame.setChecked(true);
            mediumViewFrame.setChecked(false);
            largeViewFrame.setChecked(false);
        }
    }

    @Override
    protected void onCreateActionBarView(MenuSection parent) {
        super.onCreateActionBarView(parent);
        // These cached views are used by closeDrawer and the select methods, which throw if they
        // run before this.
        checkableItem = toolbarButtons.getCheckable();
        viewTypeIcon = toolbarButtons.getIcon();
    }

    @Override
    protected void onCreateActionBar(MenuSection parent) {
        super.onCreateActionBar(parent);

        // Starts with the large icon to match viewType 2; the click is posted to onPresetSelected.
        // Each call appends another item to presetItems.
        toolbarButtons = new ActionItem(ActionType.largeViewIcon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPresetSelected(toolbarButtons);
                    }
                });
            }
        });

        presetItems.add(toolbarButtons);
        parent.addItem(true, toolbarButtons);
    }

    /**
     * The chosen item toggles, and every other item is unchecked with its tag view made INVISIBLE,
     * which keeps its space. reposition is true only when the chosen item becomes checked and has
     * a tag view; unchecking it leaves its tag view as it was.
     */
    protected void onPresetSelected(ActionItem chosen) {
        boolean reposition = false;
        for (ActionItem button : (List<ActionItem>) presetItems) {
            Checkable checkable = button.getCheckable();

            if (button == chosen) {
                if (checkable.isChecked()) {
                    button.getCheckable().setChecked(false);
                } else {
                    button.getCheckable().setChecked(true);
                    if (button.getTag() != null) {
                        ((View) button.getTag()).setVisibility(View.VISIBLE);
                        reposition = true;
                    }
                }
            } else {
                checkable.setChecked(false);
                if (button.getTag() != null) {
                    ((View) button.getTag()).setVisibility(View.INVISIBLE);
                }
            }
        }
        // Toggles only when the open state differs from reposition: a closed drawer with a newly
        // shown bar opens, and an open drawer closes when the item was unchecked or has no tag.
        boolean openDrawer = isDrawerOpen();
        if (openDrawer ^ reposition) {
            toggleDrawer();
        }
    }

    /**
     * Refreshes the frame checks so they show the current layout when the drawer opens.
     */
    @Override
    public void openDrawer() {
        updateCheckedFrames();
        super.openDrawer();
    }
}
