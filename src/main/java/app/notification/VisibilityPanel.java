package app.notification;

import app.util.OverlayWindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.res.resources.IdRes;
import app.res.resources.LayoutRes;

/**
 * Overlay panel showing whether the app is hidden
 */
public class VisibilityPanel extends OverlayWindow
{
	/** Constructor */
	public VisibilityPanel(Context context, boolean hidden)
	{
		super(context);
		
		// Add an empty view
		addView(new View(context), createDefaultLayoutParams());
		
		// Add the visibility view
		addView(createVisibilityView(context, hidden), createFullScreenLayoutParams());
		
	}

	/**
	 * Create the visibility view to display
	 * @param hidden - true to display that the app is hidden, false if not hidden.
	 */
	private View createVisibilityView(Context context, boolean hidden)
	{
		// When hidden is false, GONE removes the label from layout entirely rather than leaving
		// blank space. The inflated view is added second, above the empty first child.
		View view = LayoutInflater.from(context).inflate(LayoutRes.visibility_panel, null);
		
		((TextView)view.findViewById(IdRes.hidden_label)).setVisibility((hidden) ? View.VISIBLE : View.GONE);
		
		return view;
	}
}
