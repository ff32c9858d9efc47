/*
 * Demonstrates OnLongPressIndicator. A touch anywhere in the content view centres a 200-pixel
 * circle on the finger and starts a one-second sweep; moving keeps the circle under the finger,
 * and lifting hides it.
 */
package com.zalmetix.library.ontouchfeedback.activity;

import app.res.drawables.BannerRes;
import app.res.drawables.TileRes;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.zalmetix.library.ontouchfeedback.view.OnLongPressIndicator;

public class Test extends Activity
{
	private OnLongPressIndicator indicator;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(TileRes.testActivity);
		
		indicator = findViewById(BannerRes.longPressIndicator);
		
		findViewById(android.R.id.content).setOnTouchListener(new View.OnTouchListener()
		{

			public boolean onTouch(View v, MotionEvent event)
			{
				// The sweep starts only on the first touch. Move events reposition the circle
				// without restarting the sweep.
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					indicator.setTouchArea(event.getX(), event.getY(), 200);
					indicator.startSweep(1000);
				}
				else if(event.getAction() == MotionEvent.ACTION_MOVE)
				{
					indicator.setTouchArea(event.getX(), event.getY(), 200);					
				}
				else if (event.getAction() == MotionEvent.ACTION_UP)
				{
					indicator.cancelIndicator();
				}
				
				// Returning true claims the gesture; if the down event returned false, the later
				// move and up events would not arrive here.
				return true;
			}
			
		});
		
	}
}
