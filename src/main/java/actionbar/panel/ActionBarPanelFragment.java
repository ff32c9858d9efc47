/*
 * Builds an on-screen control panel for a remote surface view: a top drawer holds the main button
 * row, a bottom drawer shows option lists, and a floating action bar can be dragged sideways.
 * Selecting a panel button shows the list layout stored as that button's tag and opens the bottom
 * drawer. Clicking a list entry collapses the drawers, applies the setting to the activity's
 * CoreView and then updates the list selection. onCreateView must run first, since it creates the
 * handler, drawers, buttons and rows; onSurfaceInit later fills in the monitor count and current
 * settings through posts to the same handler. A static timer thread collapses everything after ten
 * seconds without a restart.
 */
package actionbar.panel;

import app.fragment.LoggingFragment;
import app.menu.ActionItem;
import app.menu.MenuSection;
import app.model.ItemAdapter;
import app.res.dimens.Dimen;
import app.resources.ids.DimenIds;
import app.resources.ids.DrawableIds;
import app.resources.ids.LayoutIds;
import app.resources.ids.StringIds;
import app.resources.ids.ViewIds;
import app.util.ActivityUtils;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.exceptions.CoreViewMissingException;
import com.zalmetix.decatur.log.Log;
import com.zalmetix.decatur.object.CoreView;
import com.zalmetix.library.clientviewer.activity.KeyboardAwareActivity;
import com.zalmetix.library.clientviewer.activity.KeyboardAwareActivity.KeyboardListener;
import com.zalmetix.library.clientviewer.activity.SurfaceViewActivity;
import com.zalmetix.library.view.SlidingDrawer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActionBarPanelFragment extends LoggingFragment
{
    /**
     * Static, so a single auto-hide timer is shared by every instance of this fragment;
     * restartHideTimer replaces it, while cancelHideTimer and onDestroy interrupt it.
     */
    private static Thread hideThread;

    /**
     * Receives every list layout made by addListLayout, stacked on top of each other; which one
     * shows is decided by the visibility that selectPanelButton sets.
     */
    private FrameLayout panelContainer;
    /**
     * Holds the main button row; opening it starts the hide timer and closing it cancels the
     * timer, through the listeners set in onCreateView.
     */
    private SlidingDrawer topDrawer;
    /**
     * Opened by selectPanelButton when a button with a tag view is checked, and closed again by
     * collapseDrawers.
     */
    private SlidingDrawer bottomDrawer;
    /**
     * Created in onCreateView, so any method that posts to it fails with a null handler if called
     * before that.
     */
    private Handler viewHandler;

    /**
     * Starts at 1, so the monitor row built in onCreateView has a single entry and monitorButton
     * is hidden until onSurfaceInit reads the real count.
     */
    private int monitorCount=1;

    /**
     * The selected position of each of these adapters mirrors the current CoreView setting and is
     * set by the matching update...Selection method.
     */
    private ItemAdapter monitorList;
    private ItemAdapter colorDepthList;
    private ItemAdapter controlModeList;
    /**
     * In the full layout this is the drawer arrow, widened to spacerWidth; in the compact layout
     * it is the top drawer's handle; the drawer listeners swap its image on open and close.
     */
    private ImageView arrowImage;
    /**
     * Only set by setupActionBarPanel, so it stays null in the compact layout, which is why every
     * use checks for null.
     */
    private SlidingDrawer actionDrawer;
    /**
     * Its view width is compared against the needed button space in updateSpacerWidth to decide
     * whether closeButton fits.
     */
    private MenuSection mainPanel;
    private ActionItem closeButton;
    private ActionItem controlModeButton;
    private ActionItem commandsButton;
    private ActionItem colorDepthButton;
    private ActionItem monitorButton;
    /**
     * collapseDrawers sets every view in this list to GONE when collapsing everything.
     */
    private List monitorViews=new ArrayList();
    private SurfaceViewActivity surfaceActivity;
    private ActionItem fullScreenToggle;
    private ActionItem blankToggle;
    private ActionItem exitPanelItem;
    private ActionItem exitItem;
    private ActionItem tutorialButton;
    /**
     * The buttons that behave like a radio group in selectPanelButton and are all unchecked by
     * collapseDrawers: four buttons in the full layout, only monitorButton in the compact one.
     */
    private List buttonList=new ArrayList();
    /**
     * Its width is the left offset of the floating action bar, so setting its layout width moves
     * the bar.
     */
    private View spacerView;
    /**
     * Width of the whole floating bar, the title width plus two button widths; both drag clamping
     * and centring subtract it from the screen width.
     */
    private int spacerWidth;
    /**
     * Set by the mover button on ACTION_DOWN; while it is true the root view listener consumes
     * touch events to move the bar, until ACTION_UP clears it.
     */
    private boolean dragging =false;
    /**
     * Registered in onResume and removed in onPause; keeps both exit items' checked state in step
     * with the reported height change, unchecked on an increase and checked on a decrease. Items
     * whose view is not yet created are skipped, since getCheckable is only called after
     * isViewCreated.
     */
    private KeyboardListener keyboardListener =new KeyboardListener()
    {
        @Override
        public void onHeightIncreased(int height)
        {
            if (exitItem!=null && exitItem.isViewCreated()) exitItem.getCheckable().setChecked(false);
            if (exitPanelItem!=null && exitPanelItem.isViewCreated()) exitPanelItem.getCheckable().setChecked(false);
        }
        @Override
        public void onHeightDecreased(int height)
        {
            if (exitItem!=null && exitItem.isViewCreated()) exitItem.getCheckable().setChecked(true);
            if (exitPanelItem!=null && exitPanelItem.isViewCreated()) exitPanelItem.getCheckable().setChecked(true);
        }
    };
    /**
     * -1 means the bar has never been dragged; onLayoutFinished then centres it instead of using
     * a stored ratio.
     */
    private float spacerRatio=-1;

    /**
     * Both fullScreenToggle and blankToggle are instances of this class, and either one's click
     * reads blankToggle's state, flips it and sets both to the new value. For example, with
     * blankToggle unchecked, check becomes true, both items become checked and
     * setCursorVisible(true) is called.
     */
    private class BlankToggleItem extends ActionItem
    {
        BlankToggleItem()
        {
            super(DrawableIds.blankToggleIcon, new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    boolean check=!blankToggle.getCheckable().isChecked();
                    fullScreenToggle.getCheckable().setChecked(check);
                    blankToggle.getCheckable().setChecked(check);

                    surfaceActivity.setCursorVisible(check);
                }
            });
        }
    }

    /**
     * Restarts the hide timer on each click, then closes the keyboard when isBarShowing reports
     * true and otherwise asks the activity to show it, logging a CoreMissingException instead of
     * passing it on.
     */
    private class ExitItem extends ActionItem
    {
        ExitItem()
        {
            super(DrawableIds.exitItemIcon, new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    restartHideTimer();

                    if (surfaceActivity.isBarShowing())
                    {
                        surfaceActivity.getViewCallbacks();
                        surfaceActivity.closeKeyboard();
                    }
                    else
                    {
                        try
                        {
                            surfaceActivity.showKeyboard();
                        }
                        catch (CoreMissingException e)
                        {
                            Log.e(e);
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns false so the touch is not consumed and still reaches the touched view after the
     * drawers collapse.
     */
    private OnTouchListener touchToHideListener =new OnTouchListener()
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            collapseDrawers(true);
            return false;
        }
    };

    /**
     * Chooses the reduced layout with only monitor and colour depth rows and no action bar;
     * onCreateView and onSurfaceInit branch on it.
     */
    private boolean compactLayout =false;

    /**
     * The top drawer and the action bar drawer always move in opposite directions: closing the
     * panel brings back the action bar and opening it hides the bar.
     */
    private void closeDrawers()
    {
        topDrawer.close();// Close the top drawer.

        if (actionDrawer != null)
            actionDrawer.open();// Open the action bar drawer.
    }

    private void openDrawers()
    {
        topDrawer.open();// Open the top drawer.

        if (actionDrawer != null)
            actionDrawer.close();// Close the action bar drawer.
    }

    /**
     * Posted to the handler so the width is read after pending layout work, including a
     * monitorButton visibility change posted earlier. The close button is hidden when the panel is
     * narrower than buttonCount buttons plus padding on both sides. For example, with buttonSize
     * 48, barPadding 8 and monitorButton visible, 8 * 48 + 16 = 400, so a 360-pixel panel hides
     * closeButton.
     */
    private void updateSpacerWidth()
    {
        viewHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                int buttonCount = monitorButton.getView().getVisibility() == View.VISIBLE ? 8 : 7;
                if (mainPanel.getView().getWidth() < getResources().getDimension(Dimen.buttonSize) * buttonCount + getResources().getDimension(Dimen.barPadding) * 2.0F)
                {
                    if (closeButton == null)
                        return;

                    closeButton.setVisibility(View.GONE);
                }
                else
                {
                    if (closeButton == null)
                        return;

                    closeButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Builds the floating action bar: fullScreenToggle leads, the mover trails and exitPanelItem
     * sits between them. The title is fixed to titleWidth and the arrow to spacerWidth; for
     * example, titleWidth 200 and buttonSize 48 give spacerWidth 296.
     */
    private void setupActionBarPanel(LayoutInflater inflater, Bundle savedInstanceState, View rootView)
    {
        // Setup the drawer that adds the menu button / actionBar.
        actionDrawer = (SlidingDrawer) rootView.findViewById(ViewIds.actionDrawer);
        spacerView = rootView.findViewById(ViewIds.spacer);
        ViewGroup actionBarContainer = (ViewGroup) rootView.findViewById(ViewIds.actionBarContainer);
        arrowImage = (ImageView) rootView.findViewById(ViewIds.drawerArrow);

        // Calculate the max space the image can take up.
        int buttonWidth = (int) getResources().getDimension(Dimen.buttonSize);
        int titleWidth = (int) getResources().getDimension(DimenIds.titleWidth);
        spacerWidth = titleWidth + (buttonWidth * 2);// The total width.

        MenuSection actionBarPanel = new MenuSection();

        fullScreenToggle = new BlankToggleItem();

        // Add actionbar buttons.
        exitPanelItem = new ExitItem();

        // The mover only marks the start of a drag and returns false; the bar is moved by the root
        // view's touch listener below.
        ActionItem barMover = new ActionItem(DrawableIds.moverIcon, new OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    Log.d("ActionBarPanelFrag", "ACTION_DOWN");
                    dragging =true;
                }

                return false;
            }
        });

        actionBarPanel.addLeadingItem(fullScreenToggle);
        actionBarPanel.addTrailingItem(barMover);
        actionBarPanel.addItem(exitPanelItem);

        actionBarPanel.setLargeTitle();

        View actionBarView = actionBarPanel.createView(getActivity(), inflater, null, savedInstanceState);
        actionBarPanel.getTitleView().setLayoutParams(new FrameLayout.LayoutParams(titleWidth, 0));
        arrowImage.setLayoutParams(new LinearLayout.LayoutParams(spacerWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        actionBarContainer.addView(actionBarView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        actionBarContainer.setAlpha((float) 0.8);

        // While dragging, each event other than ACTION_UP places the bar centred under the finger,
        // clamped to the screen, and stores the offset as a ratio of the view width. For example,
        // with a root width of 1000 and spacerWidth 296, a touch at x 900 gives 900 - 148 = 752,
        // clamped to 704, and spacerRatio 0.704. When not dragging, a touch collapses all drawers
        // and is not consumed.
        rootView.setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (dragging)
                {
                    if (event.getAction() == MotionEvent.ACTION_UP)
                    {
                        dragging =false;
                    }
                    else
                    {
                        // Calculate offset for bar since it's being drawn from the top left.
                        int newWidth = (int) event.getX() - spacerWidth / 2;

                        // ensure the new width doesn't run the bar off screen.
                        if (newWidth > (rootView.getWidth() - spacerWidth))
                        {
                            // The upper clamp runs before the lower one, so on a screen narrower
                            // than spacerWidth the offset ends at 0.
                            newWidth = (rootView.getWidth() - spacerWidth);
                        }
                        if (newWidth < 0)
                        {
                            newWidth = 0;
                        }

                        // Store the spacer ratio for later use.
                        spacerRatio=(float) newWidth / (float) getView().getWidth();

                        spacerView.setLayoutParams(new LinearLayout.LayoutParams(newWidth, 0));
                    }

                    // Keep this motion event, not intended for other objects.
                    return true;
                }

                collapseDrawers(true);
                return false;
            }
        });

        // Toggles the panel based on the top drawer's current state, using the paired close and
        // open helpers.
        arrowImage.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (topDrawer.isOpened())
                    closeDrawers();
                else
                    openDrawers();
            }
        });
    }

    /**
     * Maps the connection's reported mode to one the activity permits, checking the most capable
     * permission first. For example, with share available but control not, a reported control mode
     * becomes share; with only watch available any mode becomes watch; with none available the
     * result is CONTROL_MODE_NONE, which onSurfaceInit skips.
     */
    private int resolveControlMode(CoreView connection)
    {
        int detectedMode=connection.getControlMode();

        if (surfaceActivity.isControlAvailable())
            return detectedMode;

        if (surfaceActivity.isShareAvailable())
        {
            // Mode 2 is reported as mode 0 when only sharing is available.
            if (detectedMode==CoreView.CONTROL_MODE_CONTROL)
                return CoreView.CONTROL_MODE_SHARE;

            return detectedMode;
        }

        if (surfaceActivity.isWatchAvailable())
        {
            return CoreView.CONTROL_MODE_WATCH;
        }

        return CoreView.CONTROL_MODE_NONE;
    }

    /**
     * Always closes the bottom drawer; with collapseAll and an open top drawer it also unchecks
     * every panel button, hides the monitor views and closes the top drawer. Every call shown
     * passes true.
     */
    private void collapseDrawers(boolean collapseAll)
    {
        if (bottomDrawer.isOpened())
            bottomDrawer.close();

        if (collapseAll && topDrawer.isOpened())
        {
            // Uncheck each panel button and hide the option views.
            Iterator it = buttonList.iterator();

            while (it.hasNext())
            {
                ActionItem button = (ActionItem) it.next();
                button.getCheckable().setChecked(false);
            }

            it = monitorViews.iterator();

            while (it.hasNext())
            {
                View button = (View) it.next();
                button.setVisibility(View.GONE);
            }

            closeDrawers();
        }
    }

    /**
     * The labels include only the modes the activity reports as available, while the three
     * listeners are fixed in the order watch, share, control. updateControlModeSelection uses
     * positions 0 to 2 in that same order. If a CoreMissingException is thrown partway, the labels
     * gathered so far are kept.
     */
    private void addControlModeRow(LayoutInflater inflater)
    {
        List options = new ArrayList();
        try
        {
            // Add each of the values
            if (surfaceActivity.isWatchAvailable()) options.add(getResources().getString(StringIds.controlModeWatch));
            if (surfaceActivity.isShareAvailable()) options.add(getResources().getString(StringIds.controlModeShare));
            if (surfaceActivity.isControlAvailable()) options.add(getResources().getString(StringIds.controlModeControl));
        }
        catch (CoreMissingException e)
        {
            Log.e(e);
        }

        controlModeList = new ItemAdapter((String[]) options.toArray(new String[0]), true);
        LinearLayout layout = addListLayout(inflater, 2, getResources().getString(StringIds.controlModeTitle), controlModeList, new OnClickListener[]
        {
            new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    collapseDrawers(true);
                    applyControlMode(CoreView.CONTROL_MODE_WATCH);
                }
            },
            new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    collapseDrawers(true);
                    applyControlMode(CoreView.CONTROL_MODE_SHARE);
                }
            },
            new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    collapseDrawers(true);
                    applyControlMode(CoreView.CONTROL_MODE_CONTROL);
                }
            }
        });
        // This layout becomes controlModeButton's tag; selectPanelButton shows a button's tag view
        // when that button is checked.
        controlModeButton.setTag(layout);
    }

    /**
     * The four labels map by position to COLOR_DEPTH_2, 16, 256 and HIGH, and
     * updateColorDepthSelection uses positions 0 to 3 in that same order, so the labels, listeners
     * and switch must be reordered together. The image id passed depends on compactLayout.
     */
    private void addColorDepthRow(LayoutInflater inflater)
    {
        colorDepthList = new ItemAdapter(new String[]
        {
                getResources().getString(StringIds.colorDepthLevel1),
                getResources().getString(StringIds.colorDepthLevel2),
                getResources().getString(StringIds.colorDepthLevel3),
                getResources().getString(StringIds.colorDepthLevel0),}, true);
        LinearLayout layout = addListLayout(inflater, compactLayout? 0 : 4, getResources().getString(StringIds.colorDepthTitle), colorDepthList, new OnClickListener[]
        {
                new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        collapseDrawers(true);
                        applyColorDepth(CoreView.COLOR_DEPTH_2);
                    }
                },
            new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        collapseDrawers(true);
                        applyColorDepth(CoreView.COLOR_DEPTH_16);
                    }
                },
            new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        collapseDrawers(true);
                        applyColorDepth(CoreView.COLOR_DEPTH_256);
                    }
                },
            new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        collapseDrawers(true);
                        applyColorDepth(CoreView.COLOR_DEPTH_HIGH);
                    }
                }
        });
        // The colour depth list is shown through colorDepthButton.
        colorDepthButton.setTag(layout);
    }

    /**
     * A connection mode of 1 gets two commands, any other mode gets three; labels and listeners
     * are parallel arrays, so an entry added to one must be added to the other at the same index.
     */
    private void addCommandsRow(LayoutInflater inflater)
    {
        String[] labels;
        OnClickListener[] listeners;
        if ( surfaceActivity.getConnectionMode()==1)
        {
            labels = new String[]
            {
                    getResources().getString(StringIds.ctrlAltDeleteLabel),
                    getResources().getString(StringIds.powerOptionsLabel)
            };

            listeners = new OnClickListener[]
            {
                    sendCtrlAltDeleteListener,
                    powerOptionsListener
            };
        }
        else
        {
            labels = new String[]
            {
                    getResources().getString(StringIds.ctrlAltDeleteLabel),
                    getResources().getString(StringIds.closeOptionsLabel),
                    getResources().getString(StringIds.resetLabel)
            };

            listeners = new OnClickListener[]
            {
                    sendCtrlAltDeleteListener,
                    closeOptionsListener,
                    resetListener
            };
        }

        ItemAdapter commandList = new ItemAdapter(labels, false);

        // Generate list layout and fill with appropriate options.
        LinearLayout layout = addListLayout(inflater, 3, getResources().getString(StringIds.commandsTitle), commandList, listeners);
        // The command list is shown through commandsButton.
        commandsButton.setTag(layout);
    }

    /**
     * Like the other command listeners, it collapses the drawers before acting, so the panel is
     * closed whether or not the command succeeds.
     */
    private OnClickListener sendCtrlAltDeleteListener =new OnClickListener()// System command setting.
    {
        @SuppressWarnings("deprecation")
        @Override
        public void onClick(View v)
        {
            collapseDrawers(true);
            sendCtrlAltDelete();
        }
    };

    /**
     * Forwards every touch to the activity and consumes it, so views under this listener get no
     * touches of their own.
     */
    private OnTouchListener surfaceTouchListener =new OnTouchListener()
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            surfaceActivity.dispatchTouchEvent(event);
            return true;
        }
    };

    private OnClickListener closeOptionsListener =new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            collapseDrawers(true);
            showCloseOptions();
        }
    };

    private OnClickListener resetListener =new OnClickListener()// System command setting.
    {
        @SuppressWarnings("deprecation")
        @Override
        public void onClick(View v)
        {
            collapseDrawers(true);
            showResetOptions();
        }
    };

    private OnClickListener powerOptionsListener =new OnClickListener()// System command setting.
    {
        @Override
        public void onClick(View v)
        {
            collapseDrawers(true);
            showPowerOptions();
        }
    };

    /**
     * Posted, so it runs after the current handler work; it removes the previous monitor layout
     * before adding a new one so repeated calls do not stack lists. Names are 1-based while the
     * listeners apply 0-based indexes: with monitorCount 3, the entries show "1", "2" and "3" and
     * apply monitors 0, 1 and 2. monitorButton is shown only when there is more than one monitor,
     * and any exception is logged instead of passed on.
     */
    private void populateMonitorRow()
    {
        viewHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // The previous layout is removed first, so calling this again (from onCreateView, then
                    // onSurfaceInit) does not stack monitor lists in panelContainer.
                    if (monitorButton.getTag() != null)
                    {
                        // Remove old view with title, keeps the view dynamic to increase or decrease monitors at runtime.
                        panelContainer.removeView((View) monitorButton.getTag());
                    }

                    // Generate placeholder arrays.
                    ArrayList monitorNames = new ArrayList();
                    ArrayList monitorListeners = new ArrayList();

                    // Loop and generate monitor names and listeners.
                    for (int i = 1; i <= monitorCount; i++)
                    {
                        // A final copy of the index is needed because the anonymous listener
                        // captures it; the loop variable itself changes on each pass.
                        final int index = i - 1;
                        monitorNames.add(String.format(getResources().getString(StringIds.monitorNameFormat), String.valueOf(i)));
                        monitorListeners.add(new OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                collapseDrawers(true);
                                applyMonitor(index);
                            }
                        });
                    }

                    // Create list adapter with formatted monitor names.
                    monitorList = new ItemAdapter((String[]) monitorNames.toArray(new String[monitorNames.size()]), true);
                    LinearLayout layout = addListLayout(LayoutInflater.from(surfaceActivity), 5, getResources().getString(StringIds.monitorTitle), monitorList, (OnClickListener[]) monitorListeners.toArray(new OnClickListener[monitorNames.size()]));

                    if (monitorCount <= 1)
                        monitorButton.setVisibility(View.GONE);
                    else
                        monitorButton.setVisibility(View.VISIBLE);

                    monitorButton.setTag(layout);
                }
                catch (Exception e)
                {
                    Log.e(e);
                }
            }
        });
    }

    /**
     * Works like a radio group over buttonList: the clicked button toggles, and every other button
     * is unchecked and its tag view made INVISIBLE. The bottom drawer opens only when the clicked
     * button became checked and has a tag view. For example, clicking an already checked
     * colorDepthButton unchecks it, leaves isSuccess false and closes the bottom drawer, although
     * its list stays VISIBLE behind it.
     */
    private void selectPanelButton(ActionItem button)
    {
        restartHideTimer();

        boolean isSuccess = false;
        Iterator it = buttonList.iterator();

        while (it.hasNext())
        {
            ActionItem btn = (ActionItem) it.next();
            Checkable item = btn.getCheckable();

            if (btn == button)
            {
                if (item.isChecked())
                {
                    // Button is selected, unselect it.
                    btn.getCheckable().setChecked(false);
                }
                else
                {
                    // Button is unselected, select it.
                    btn.getCheckable().setChecked(true);

                    if (btn.getTag() != null)
                    {
                        View v = (View) btn.getTag();
                        v.setVisibility(View.VISIBLE);
                        isSuccess = true;
                    }
                }
            }
            else
            {
                item.setChecked(false);

                if (btn.getTag() != null)
                {
                    View v = (View) btn.getTag();
                    v.setVisibility(View.INVISIBLE);
                }
            }
        }

        if (isSuccess && !bottomDrawer.isOpened())
            bottomDrawer.open();
        else if (!isSuccess && bottomDrawer.isOpened())
            bottomDrawer.close();
    }

    /**
     * Returns straight after a successful send; either missing-core exception is logged and then
     * ends the activity.
     */
    @SuppressWarnings("deprecation")
    private void sendCtrlAltDelete()
    {
        try
        {
            surfaceActivity.getCoreView().sendCtrlAltDelete(surfaceActivity.getSessionToken());
            return;
        }
        catch (CoreMissingException e)
        {
            Log.e("ActionBarPanelFrag", "Exception on single tap - finishing", e);
        }
        catch (CoreViewMissingException e)
        {
            Log.e(e);
        }

        // Only reached when sending failed.
        getActivity().finish();
    }

    /**
     * Sizes the dialog from the dialogWidth dimension in pixels and the surface's current height;
     * showCloseOptions and showResetOptions use the same sizing and also pass the session token.
     */
    private void showPowerOptions()
    {
        int width = getResources().getDimensionPixelSize(Dimen.dialogWidth);
        int height = surfaceActivity.surfaceHeight;
        surfaceActivity.getViewCallbacks().showPowerOptions(width, height);
    }

    private void showCloseOptions()
    {
        int sessionToken = surfaceActivity.getSessionToken();
        int width = getResources().getDimensionPixelSize(Dimen.dialogWidth);
        int height = surfaceActivity.surfaceHeight;
        surfaceActivity.getViewCallbacks().showCloseOptions(sessionToken, width, height);
    }

    /**
     * A depth outside the four handled constants leaves the selection unchanged, but the adapter
     * is still notified.
     */
    private void updateColorDepthSelection(int colorDepth)
    {
        switch (colorDepth)
        {
            case CoreView.COLOR_DEPTH_2:
                colorDepthList.setSelectedPosition(0);
                break;
            case CoreView.COLOR_DEPTH_16:
                colorDepthList.setSelectedPosition(1);
                break;
            case CoreView.COLOR_DEPTH_256:
                colorDepthList.setSelectedPosition(2);
                break;
            case CoreView.COLOR_DEPTH_HIGH:
                colorDepthList.setSelectedPosition(3);
                break;
        }

        colorDepthList.notifyDataSetChanged();
    }

    /**
     * Any other mode, including CONTROL_MODE_NONE, leaves the selection unchanged; the adapter is
     * still notified.
     */
    private void updateControlModeSelection(int controlMode)
    {
        switch (controlMode)
        {
            case CoreView.CONTROL_MODE_WATCH:
                controlModeList.setSelectedPosition(0);
                break;
            case CoreView.CONTROL_MODE_SHARE:
                controlModeList.setSelectedPosition(1);
                break;
            case CoreView.CONTROL_MODE_CONTROL:
                controlModeList.setSelectedPosition(2);
                break;
        }

        controlModeList.notifyDataSetChanged();
    }

    private void showResetOptions()
    {
        int sessionToken = surfaceActivity.getSessionToken();
        int width = getResources().getDimensionPixelSize(Dimen.dialogWidth);
        int height = surfaceActivity.surfaceHeight;
        surfaceActivity.getViewCallbacks().showResetOptions(sessionToken, width, height);
    }

    /**
     * Does nothing with one monitor, since the row is hidden then; the position is 0-based and is
     * applied later on the handler, after any pending populateMonitorRow rebuild has replaced
     * monitorList.
     */
    public void updateMonitorSelection(final int monitor)
    {
        if (monitorCount > 1)
        {
            viewHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    monitorList.setSelectedPosition(monitor);
                    monitorList.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Each call stops the previous timer and starts a new ten-second one. When the sleep ends
     * uncancelled, it posts closeDrawers only if the top drawer is visible and open, then always
     * posts a full collapse, so the drawer changes happen on the handler's thread. An interrupt
     * during the sleep ends the thread through the logged InterruptedException.
     */
    public void restartHideTimer()
    {
        // The previous timer is stopped before a new one starts. Before onCreateView has run there is no
        // topDrawer, so no timer is started.
        if (hideThread != null)
            hideThread.interrupt();

        if (topDrawer == null)
            return;

        hideThread = new Thread()
        {
            // Set by the overridden interrupt, so a timer interrupted just after its sleep ends
            // still returns before posting anything.
            private volatile boolean cancelled = false;// Volatile is used to keep variable up to date.

            public void interrupt()
            {
                super.interrupt();
                cancelled = true;
            }

            public void run()
            {
                try
                {
                    Thread.sleep(10000);

                    if (cancelled)
                        return;

                    if (topDrawer.getVisibility() == View.VISIBLE && topDrawer.isOpened())
                    {
                        viewHandler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                closeDrawers();
                            }
                        });
                    }

                    // Collapse any open menus.
                    viewHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            collapseDrawers(true);
                        }
                    });
                } catch (InterruptedException ex)
                {
                    Log.e(ex);
                }
            }
        };
        hideThread.start();
    }

    /**
     * Leaves hideThread set, so a later restartHideTimer interrupts this already-stopped thread
     * again, with no effect.
     */
    public void cancelHideTimer()
    {
        if (hideThread != null)
            hideThread.interrupt();
    }

    /**
     * The list selection is updated even when setting the depth throws, since the exception is
     * only logged; applyControlMode and applyMonitor follow the same order.
     */
    private void applyColorDepth(int colorDepth)
    {
        // Apply the colour depth to the view.
        try
        {
            surfaceActivity.getCoreView().setColorDepth(colorDepth);
        }
        catch (Exception e)
        {
            Log.e(e);
        }
        updateColorDepthSelection(colorDepth);
    }

    private void applyControlMode(int controlMode)
    {
        // Apply the control mode to the view.
        try
        {
            surfaceActivity.getCoreView().setControlMode(controlMode);
        }
        catch (Exception e)
        {
            Log.e(e);
        }
        updateControlModeSelection(controlMode);
    }

    private void applyMonitor(int monitor)
    {
        // Select the monitor on the view.
        try
        {
            surfaceActivity.getCoreView().setSelectedMonitor(monitor);
        }
        catch (Exception e)
        {
            Log.e(e);
        }
        updateMonitorSelection(monitor);
    }

    /**
     * Every call adds a new child to panelContainer, so a caller that rebuilds a row must remove
     * its old layout first, as populateMonitorRow does.
     */
    protected LinearLayout addListLayout(LayoutInflater inflater, int imageId, String title, ItemAdapter adapter, OnClickListener[] listeners)
    {
        LinearLayout listLayout = ActivityUtils.createListLayout(getActivity(), inflater, imageId, title, adapter, listeners);
        panelContainer.addView(listLayout);
        return listLayout;
    }

    /**
     * Removes the listener that onResume adds; the two must stay paired so the activity never holds this
     * listener twice.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        ((KeyboardAwareActivity) getActivity()).removeListener(keyboardListener);
    }

    /**
     * Restores the top drawer's saved state and refreshes the action drawer before adding the
     * keyboard listener that onPause removes; topDrawer must already exist, so onCreateView has to
     * have run.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        if (actionDrawer != null)
            actionDrawer.refreshLayout();

        topDrawer.restoreState();

        ((KeyboardAwareActivity) getActivity()).addListener(keyboardListener);
    }

    /**
     * Posted so the view width is known. With no stored ratio the bar is centred: a 1000 width and
     * spacerWidth 296 give (1000 - 296) / 2 = 352. Otherwise the ratio is scaled to the new width
     * and only the upper bound is clamped: ratio 0.704 at width 800 gives 563, capped to 504.
     */
    @Override
    protected void onLayoutFinished(Bundle savedInstanceState)
    {
        super.onLayoutFinished(savedInstanceState);

        viewHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                Log.d("ActionBarPanelFrag", "Spacer Ratio: " + spacerRatio );
                int newWidth = 0;

                // Has the user moved the panel (not the default first setup position)
                if (spacerRatio==-1)
                {
                    // Use default position
                    newWidth = (getView().getWidth() - spacerWidth) / 2;
                }
                else
                {
                    // Get width from stored ratio.
                    newWidth = (int) (getView().getWidth() * spacerRatio);

                    if (newWidth > (getView().getWidth() - spacerWidth))
                    {
                        newWidth = (getView().getWidth() - spacerWidth);
                    }
                }

                // Check the spacer still exists.
                if (spacerView != null)
                {
                    spacerView.setLayoutParams(new LinearLayout.LayoutParams(newWidth, 0));
                    updateSpacerWidth();
                }
            }
        });
    }

    /**
     * Runs on the handler and reads everything from the connection first. populateMonitorRow and
     * updateSpacerWidth each post again, and since posts on one handler run in order, the spacer
     * check sees the new monitorButton visibility and updateMonitorSelection selects in the
     * rebuilt monitorList. The control mode is only resolved in the full layout. Any exception is
     * logged and ends the activity.
     */
    public void onSurfaceInit(final CoreView connection)
    {
        viewHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Set before populateMonitorRow runs, since its posted rebuild reads this
                    // field to size the list.
                    monitorCount = connection.getMonitorCount();
                    int monitor = connection.getSelectedMonitor();
                    int colorDepth = connection.getColorDepth();
                    int controlMode = connection.getControlMode();

                    Log.d("ActionBarPanelFrag", "On surface init core reports: " + monitorCount + " monitors, " + colorDepth + " color mode, " + controlMode + " control mode, " + monitor + " is selected monitor.");

                    // Monitor
                    populateMonitorRow();
                    updateSpacerWidth();

                    // Color Depth
                    updateColorDepthSelection(colorDepth);

                    // Control Mode
                    if (!compactLayout)
                    {
                        int availableMode = resolveControlMode(connection);
                        if (availableMode != CoreView.CONTROL_MODE_NONE)
                            updateControlModeSelection(availableMode);
                    }

                    updateMonitorSelection(monitor);
                }
                catch (Exception e)
                {
                    Log.e(e);
                    surfaceActivity.finish();
                }
            }
        });
    }

    /**
     * The order matters: viewHandler and surfaceActivity are set before anything posts, and every
     * panel button is created before the row builders set their tags. Rows are added to
     * panelContainer before the touch listeners, and the action bar is built last because it needs
     * rootView. The compact layout skips the control mode and command rows and the action bar.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, parent, savedInstanceState);

        View rootView = inflater.inflate(LayoutIds.panelFragment, parent, false);

        // Handler() binds to the looper of the thread running onCreateView, so every post in this class runs
        // on that thread.
        viewHandler = new Handler();
        surfaceActivity = (SurfaceViewActivity) getActivity();

        topDrawer = (SlidingDrawer) rootView.findViewById(ViewIds.topDrawer);
        bottomDrawer = (SlidingDrawer) rootView.findViewById(ViewIds.bottomDrawer);
        FrameLayout actionContainer = (FrameLayout) topDrawer.findViewById(ViewIds.buttonContainer);
        panelContainer = (FrameLayout) rootView.findViewById(ViewIds.optionsContainer);

        // Toggle arrow images
        topDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener()
        {
            @Override
            public void onDrawerOpened()
            {
                restartHideTimer();
                arrowImage.setImageResource(DrawableIds.arrowOpen);
            }
        });

        topDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener()
        {
            @Override
            public void onDrawerClosed()
            {
                cancelHideTimer();
                arrowImage.setImageResource(DrawableIds.arrowClosed);
            }
        });

        // Setup button handler that all menus will use.
        mainPanel = new MenuSection();

        // Add each button to the main panel.
        closeButton = new ActionItem(DrawableIds.closeIcon, new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Closing the panel ends the whole activity, not just this fragment.
                getActivity().finish();
                if (surfaceActivity != null)
                    surfaceActivity.getViewCallbacks();
            }
        });
        exitItem = new ExitItem();
        tutorialButton = new ActionItem(DrawableIds.tutorialIcon, new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                surfaceActivity.showTutorial();
            }
        });

        // Add action menu buttons.
        controlModeButton = new ActionItem(DrawableIds.controlModeIcon, new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                selectPanelButton(controlModeButton);
            }
        });
        commandsButton = new ActionItem(DrawableIds.commandsIcon, new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                selectPanelButton(commandsButton);
            }
        });
        colorDepthButton = new ActionItem(DrawableIds.colorDepthIcon, new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                selectPanelButton(colorDepthButton);
            }
        });
        monitorButton = new ActionItem(DrawableIds.monitorIcon, new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                selectPanelButton(monitorButton);
            }
        });
        blankToggle = new BlankToggleItem();

        // Add buttons to main panel and button list.
        mainPanel.addLeadingItem(closeButton);

        // In the compact layout only monitorButton is added, but the other buttons are still created,
        // so the row builders can set their tags.
        if (!compactLayout)
        {
            mainPanel.addItem(monitorButton);
            mainPanel.addItem(colorDepthButton);
            mainPanel.addItem(commandsButton);
            mainPanel.addItem(controlModeButton);
            mainPanel.addItem(blankToggle);
            mainPanel.addItem(exitItem);
            mainPanel.addItem(tutorialButton);
            buttonList.add(monitorButton);
            buttonList.add(colorDepthButton);
            buttonList.add(commandsButton);
            buttonList.add(controlModeButton);
        }
        else
        {
            mainPanel.addItem(monitorButton);
            buttonList.add(monitorButton);
            // In the compact layout the main panel's children start hidden.
            mainPanel.setChildrenVisible(false);
        }

        // Create button panel.
        actionContainer.addView(mainPanel.createView(getActivity(), inflater, null, savedInstanceState), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (surfaceActivity!=null)
            surfaceActivity.getViewCallbacks();

        // Both drawers' button areas use the same 0.8 alpha in the full layout; the compact layout
        // leaves the container opaque and makes the main panel's background transparent instead.
        if( !compactLayout)
        {
            actionContainer.setAlpha((float) 0.8);
        }

        if (!compactLayout)
        {
            // Add layouts to panel container for each option.
            addControlModeRow(inflater);
            addCommandsRow(inflater);
        }

        addColorDepthRow(inflater);
        // Builds the initial one-monitor row; onSurfaceInit rebuilds it once the real count is
        // known.
        populateMonitorRow();

        // Set touch listeners for each view so the menu always closes on any input.
        actionContainer.setOnTouchListener(touchToHideListener);
        panelContainer.setOnTouchListener(touchToHideListener);

        // Setup action bar panel
        if (!compactLayout)
            setupActionBarPanel(inflater, savedInstanceState, rootView);
        else
        {
            // Hide the drawer arrow.
            rootView.findViewById(ViewIds.drawerArrow).setVisibility(View.GONE);
            mainPanel.getView().setBackgroundResource(android.R.color.transparent);

            // Use the top drawer's own handle image at its natural size.
            arrowImage = (ImageView) topDrawer.findViewById(ViewIds.drawerHandle);
            arrowImage.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            arrowImage.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        return rootView;
    }

    /**
     * Stops the shared timer so it does not post drawer changes after the fragment is gone.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if (hideThread != null)
            hideThread.interrupt();
    }
}
