/*
 * Hosts a single KeyboardFragment for trying out the keyboard. The layout is set first so that the
 * fragment container exists when the transaction replaces its contents with a new fragment.
 */
package com.zalmetix.library.keyboard.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import keyboard.Id;
import keyboard.Layout;
import app.keyboard.ui.KeyboardFragment;

public class KeyboardTestingActivity extends FragmentActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(Layout.keyboardTestingActivity);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		KeyboardFragment frag = new KeyboardFragment();
		ft.replace(Id.fragmentContainer, frag);
		ft.commit();
	}

}
