/*
 * Extends an AppCompat edit text so that each deletion the input method asks for through its input
 * connection is also sent as a DEL key press and release to the keyboard HciDevice given to
 * setKeyboardHCIDevice, while the wrapped connection still edits the local text.
 */
package com.zalmetix.library.clientviewer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.object.HciDevice;

public class CapturingEditText extends AppCompatEditText
{
	private HciDevice keyboardHciDevice;

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs)
	{
		InputConnection connection = super.onCreateInputConnection(outAttrs);

		// The wrapper is mutable (second argument true), and every call other than
		// deleteSurroundingText passes straight through to the connection built by super.
		return new InputConnectionWrapper(connection, true)
		{
			@Override
			public boolean deleteSurroundingText(int beforeLength, int afterLength)
			{
				// Forward the deletion to the keyboard device as a DEL key press and release
				if (keyboardHciDevice != null)
				{
					// One DEL press and release pair is sent per call, whatever beforeLength and
					// afterLength are; a CoreMissingException ends the key events, but the local
					// deletion below still runs.
					try
					{
						keyboardHciDevice.sendKey(KeyEvent.KEYCODE_DEL, true);
						keyboardHciDevice.sendKey(KeyEvent.KEYCODE_DEL, false);
					}
					catch(CoreMissingException e)
					{
					}
				}

				return super.deleteSurroundingText(beforeLength, afterLength);
			}
		};
	}

	/**
	 * Null turns forwarding off; the field is read on each deletion, so a later call also affects
	 * a connection that already exists.
	 */
	public void setKeyboardHCIDevice(HciDevice keyboardHciDevice)
	{
		this.keyboardHciDevice = keyboardHciDevice;
	}

	public CapturingEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
