package app.notification;

import app.util.OverlayWindow;

import android.content.Context;
import android.view.View;

/**
 * Overlay with a black full screen background
 */
public class ScreenDividerLayout extends OverlayWindow 
{
	/**
	 * The black view is added after an empty child, so it is the second child and draws above it.
	 */
	public ScreenDividerLayout(Context context)
	{
		super(context);
		
		// Add an empty view
		addView(new View(context), createDefaultLayoutParams());
		
		// Add the black background screen
		addView(createBlackBackground(context), createFullScreenLayoutParams());
	}
	
	/**
	 * Create the black background view
	 */
	private View createBlackBackground(Context context)
	{
		// Plain View with only a background, so the overlay shows solid black.
		View backgroundView = new View(context);
		backgroundView.setBackgroundResource(android.R.color.black);
		
		return backgroundView;
	}
}
