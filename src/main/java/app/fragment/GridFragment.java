/*
 * Adds a multi-select grid to the sliding-drawer fragment base and keeps a results drawer open
 * exactly while the selection is non-empty. The subclass supplies a MultiSelectAdapter.
 * bindAdapter attaches it to the grid, and its selection listener calls back onSelectionNonEmpty
 * and onSelectionEmpty. Selected positions, column count and selection mode are saved in
 * onSaveInstanceState. createContentView restores them either from the saved state or from a state
 * bundle carried in the arguments. Drawer moves are posted to the handler and size a placeholder
 * view to match the drawer.
 */
package app.fragment;

import app.R;
import app.model.MultiSelectAdapter;

import app.util.ActivityUtils;
import app.util.BundleUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.zalmetix.library.view.SlidingDrawer;

/**
 *  Abstract grid fragment which allows multi select
 */
public abstract class GridFragment extends BroadcastReceivingFragment implements MultiSelectAdapter.SelectionListener, SlidingDrawer.OnDrawerOpenListener, SlidingDrawer.OnDrawerCloseListener
{
    protected GridView gridView;
    protected SlidingDrawer resultsDrawer;
    /**
     * Set to 150 dp converted to pixels in createContentView. Nothing in this class reads it.
     */
    protected int columnWidthPx;
    /**
     * Spacer whose height follows the drawer: the drawer content's height while open, zero when
     * closed.
     */
    private View placeholderView;
    private FrameLayout footerContainer;

    /**
     * May return null. onStart and bindAdapter check for that, but the other methods here call it
     * directly.
     */
    public abstract MultiSelectAdapter getSelectionAdapter();

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);

        synchronized(getSelectionAdapter())
        {
            // Selected items are Integer positions, unboxed into an int array under
            // "selectedResult". createContentView reads the array back under the same key.
            int[] selected = new int[getSelectionAdapter().getSelectedItems().size()];
            for(int loop = 0; loop < selected.length; loop++)
                selected[loop] = (Integer) getSelectionAdapter().getSelectedItems().get(loop);

            savedInstanceState.putIntArray("selectedResult", selected);

            // -1 is the value of GridView.AUTO_FIT, so state saved before the grid existed
            // describes an auto-fit grid.
            int columns = gridView != null ? gridView.getNumColumns() : -1;

            BundleUtils.putColumnInfo(savedInstanceState, columns);
            BundleUtils.putMultiSelectActive(savedInstanceState, getSelectionAdapter());
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // onStart runs after createContentView, so a restored selection reopens the drawer here.
        // The drawer listeners are registered after this and removed again in onStop.
        if(this.getSelectionAdapter() != null)
            if(this.getSelectionAdapter().getSelectedItems().size() > 0)
                openResultsDrawer();
        resultsDrawer.setOnDrawerOpenListener(this);
        resultsDrawer.setOnDrawerCloseListener(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();

        resultsDrawer.setOnDrawerOpenListener(null);
        resultsDrawer.setOnDrawerCloseListener(null);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Bundle savedInstanceState)
    {
        ViewGroup content = (ViewGroup)inflater.inflate(R.layout.fragment_grid, null);

        footerContainer = (FrameLayout)content.findViewById(R.id.footer_container);

        resultsDrawer = (SlidingDrawer)content.findViewById(R.id.results_drawer);
        gridView = (GridView)content.findViewById(R.id.fragment_grid_grid);
        placeholderView = content.findViewById(R.id.fragment_grid_placeholder_view);
        columnWidthPx = ActivityUtils.dpToPx(getActivity(), 150);

        // Arguments can carry a state bundle, which is used only when there is no real saved
        // state.
        if(savedInstanceState == null && getArguments() != null)
            savedInstanceState = BundleUtils.getSavedInstanceState(getArguments());

        if(savedInstanceState != null)
        {
            int[] selected = savedInstanceState.getIntArray("selectedResult");

            if(selected != null && selected.length > 0)
            {
                // Runs before bindAdapter attaches the selection listener, so restoring a
                // selection here does not open the drawer; onStart does that.
                getSelectionAdapter().select(selected);
            }

            int columns = BundleUtils.getColumnInfo(savedInstanceState);
            gridView.setNumColumns(columns);

            getSelectionAdapter().setSelectionMode(BundleUtils.getMultiSelectActive(savedInstanceState));
        }
        else
        {
            gridView.setNumColumns(GridView.AUTO_FIT);
        }

        return content;
    }

	@Override
	public void onDrawerOpened()
	{
        // A drawer opened with nothing selected closes again, and onDrawerClosed reopens it while
        // items are selected, so the drawer keeps tracking the selection.
        if(getSelectionAdapter().getSelectedItems().size() == 0)
            closeResultsDrawer();
	}

	@Override
	public void onDrawerClosed()
	{
        if(getSelectionAdapter().getSelectedItems().size() > 0)
            openResultsDrawer();
	}
	
	/**
	 * footerContainer is assigned in createContentView, so this works only once the view is
	 * created.
	 */
	public void addFooterView(View footerView)
	{
		footerContainer.addView(footerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

    @Override
    public void onSelectionNonEmpty()
    {
        openResultsDrawer();
    }

    @Override
    public void onSelectionEmpty()
    {
        closeResultsDrawer();
    }

    /**
     * Returns without binding when no adapter exists yet. Otherwise the adapter becomes the grid's
     * data source and its click and long-click handler, and it reports selection changes back to
     * this fragment.
     */
    protected void bindAdapter()
    {
        MultiSelectAdapter adapter = getSelectionAdapter();

        if(adapter == null)
            return;

        synchronized(this)
        {
            if(gridView != null)
            {
                gridView.setOnItemClickListener(adapter);
                gridView.setOnItemLongClickListener(adapter);
                gridView.setAdapter(adapter);
            }

            adapter.setSelectionListener(this);
        }
    }

    protected void closeResultsDrawer()
    {
        if(resultsDrawer.isOpened())
        {
            // Posted through the handler created in LoggingFragment.onCreate, so the view change
            // runs later on that handler's thread, not inside the selection callback.
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if(placeholderView != null)
                    {
                        placeholderView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                    }

                    resultsDrawer.close();
                }
            });
        }
    }

    protected void openResultsDrawer()
    {
        if(!resultsDrawer.isOpened())
        {
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    // The height is measured when the runnable runs. The placeholder is given that
                    // height, so the grid shrinks by the drawer's size. The LinearLayout params
                    // assume the placeholder sits in a LinearLayout.
                    int height = resultsDrawer.getContent().getHeight();

                    if(placeholderView != null)
                    {
                        placeholderView.setLayoutParams(new LinearLayout.LayoutParams(0, height));
                    }

                    resultsDrawer.open();
                }
            });
        }
    }
}
