/*
 * Builds the common screen frame for fragments. It inflates a root layout holding a sliding
 * drawer, a top bar, a content frame and an inner content area, then fills them from subclass
 * hooks in a fixed order. Overrides of onCreateActionBar and onCreateActionBarView must call
 * super, because each sets a flag that onCreateView checks and throws on. Between steps, building
 * stops and returns the partial root whenever the host activity is finishing. The drawer stays
 * hidden unless a top bar is supplied, and touching the open drawer or clicking the top bar closes
 * it.
 */
package app.fragment;

import app.R;
import app.activity.NavigationHost;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import app.menu.MenuSection;
import app.util.ActivityUtils;

import com.zalmetix.library.view.SlidingDrawer;

public abstract class SlidingDrawerFragment extends LoggingFragment
{
	/**
	 * Set only by the super implementations of the two action bar hooks and never reset, so they
	 * stay true for the instance once set.
	 */
	private boolean actionBarCreated = false;
	private boolean actionBarViewCreated = false;
	private SlidingDrawer drawer;
	protected FrameLayout contentFrame;

	protected void onCreateActionBarView(MenuSection menuSection)
	{
		actionBarViewCreated = true;
	}

	protected void onCreateActionBar(MenuSection menuSection)
	{
		actionBarCreated = true;
	}

	protected View createTopBar(LayoutInflater inflater, Bundle savedInstanceState)
	{
		return null;
	}

	/**
	 * Returning null makes onCreateView fall back to createDefaultContentView.
	 */
	protected View createContentView(LayoutInflater inflater, Bundle savedInstanceState)
	{
		return null;
	}

	// Used by fragments who can only ever launch one activity and finish{} when they do
	protected View createDefaultContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return null;
	}

	/**
	 * When false, the content frame holding the action bar view is hidden; the inner content area
	 * is still filled.
	 */
	protected boolean showsContent()
	{
		return true;
	}

	public FragmentActivity getHostActivity()
	{
		return getActivity();
	}

	public Resources getAppResources()
	{
		return getResources();
	}

	private MenuSection actionBarHelper;
	
	protected void onNavigateUp()
	{
		hideKeyboard();	
		((NavigationHost)getHostActivity()).navigateUp();
	}
	
	protected View.OnClickListener navigationClickListener = new View.OnClickListener() {
		public void onClick(View v)
		{
			// Hide the keyboard and navigate up through the host activity
			hideKeyboard();
			((NavigationHost)getHostActivity()).navigateUp();
		}
	};

	protected void hideKeyboard()
	{
		ActivityUtils.hideKeyboard(getHostActivity());
	}

	public void closeDrawer()
	{
		if(drawer != null)
		{
			drawer.close();
		}
	}

	/**
	 * Unlike the other drawer methods, this has no null check, so it needs onCreateView to have
	 * run.
	 */
	public boolean isDrawerOpen()
	{
		return drawer.isOpened();
	}

	public void openDrawer()
	{
		if(drawer != null)
			drawer.open();
	}

	public void toggleDrawer()
	{
		if(drawer != null)
		{
			if(!drawer.isOpened())
				openDrawer();
			else
				closeDrawer();
		}
	}

	protected View createDrawerContent(LayoutInflater inflater, Bundle savedInstanceState)
	{
		return null;
	}

	@Override
	public boolean onBack()
	{
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);

		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_main, container, false);

		drawer = (SlidingDrawer)rootView.findViewById(R.id.slidingdrawer);
		contentFrame = (FrameLayout) rootView.findViewById(R.id.content);
		FrameLayout innerContent = (FrameLayout)rootView.findViewById(R.id.inner_content);
		FrameLayout topBar = (FrameLayout)rootView.findViewById(R.id.top_bar);
		FrameLayout drawerContent = (FrameLayout)rootView.findViewById(R.id.drawer_content);

		// One MenuSection is created per view creation, kept in actionBarHelper and handed to both
		// hooks.
		onCreateActionBar(actionBarHelper = new MenuSection());
		if(!actionBarCreated)
		{
			throw new RuntimeException("Super not called - populateActionBar()");
		}

		if(getActivity() != null && getActivity().isFinishing())
			return rootView;

		View actionBarView = actionBarHelper.createView(getHostActivity(), inflater, null, savedInstanceState);

		if(getActivity() != null && getActivity().isFinishing())
			return rootView;

		onCreateActionBarView(actionBarHelper);
		if(!actionBarViewCreated)
		{
			throw new RuntimeException("Super not called - onCreateActionBarView()");
		}

		if(getActivity() != null && getActivity().isFinishing())
			return rootView;

		View contentView = createContentView(inflater, savedInstanceState);

		// The default content view is requested only when createContentView returns null.
		if(contentView == null)
			contentView = createDefaultContentView(inflater, container, savedInstanceState);

		if(getActivity() != null && getActivity().isFinishing())
			return rootView;

		// The action bar view goes into contentFrame and the content view into innerContent.
		if(!showsContent())
			contentFrame.setVisibility(View.GONE);
		else
			contentFrame.addView(actionBarView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		innerContent.addView(contentView);
		View topBarView = createTopBar(inflater, savedInstanceState);
		// Drawer content is requested only when a top bar exists. Without a top bar, the whole
		// drawer is hidden.
		if(topBarView != null)
		{
			topBar.addView(topBarView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			View drawerContentView = createDrawerContent(inflater, savedInstanceState);
			if(drawerContentView != null)
			{
				drawerContent.addView(drawerContentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
		}
		else
			drawer.setVisibility(View.GONE);

		if(getActivity() != null && getActivity().isFinishing())
			return rootView;

		// Returning true consumes the touch that closes an open drawer. When the drawer is closed,
		// false lets it handle the touch normally.
		drawer.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (drawer.isOpened()) {
					closeDrawer();
					return true;
				}
				return false;
			}
		});

		topBar.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeDrawer();
			}
		});
		
		return rootView;
	}
}
