/*
 * Wraps a platform KeyboardView that switches between a primary and a secondary keyboard and
 * forwards key presses to a KeyInputListener. inflateViews builds the view tree and waits for the
 * first global layout to learn the width; setKeyboardLayout then builds both keyboards for that
 * width. Key code 0 flips between the keyboards through toggleKeyboard, which also swaps which of
 * two panels is visible. Visibility is carried by height: setVisibility sets the height to zero or
 * to a dimension resource, and getVisibility reports visible whenever the height is non-zero.
 */
package com.zalmetix.library.keyboard.view;

import keyboard.Dimen;
import keyboard.Id;
import keyboard.Layout;
import keyboard.Xml;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class CustomKeyboardView extends RelativeLayout implements KeyboardView.OnKeyboardActionListener
{
    /**
     * keyListener must be set before the first key press, because onKey calls it without a null
     * check.
     */
    public interface KeyInputListener
    {
        public void onCharacter(int keyCode);
        public void onBackspace(int keyCode);
        public void onEnter(int keyCode);

    }

    private KeyboardView keyboardView;
    private View primaryPanel;
    private View secondaryPanel;
    
    private Keyboard primaryKeyboard;
    private Keyboard secondaryKeyboard;

    /**
     * 0 means the primary keyboard is shown and 1 the secondary. setKeyboardLayout and
     * toggleKeyboard act only on these two values.
     */
    private int keyboardMode = 0;

    public KeyInputListener keyListener;

    public CustomKeyboardView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        inflateViews();
    }

    public void inflateViews()
    {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent, so the layout params from the XML root are not applied. The
        // root is added below with match-parent width and wrap-content height.
        ViewGroup root = (ViewGroup) inflater.inflate(Layout.customKeyboard, null);

        keyboardView = root.findViewById(Id.keyboardView);
        primaryPanel = root.findViewById(Id.primaryPanel);
        secondaryPanel = root.findViewById(Id.secondaryPanel);
        
        keyboardView.setPreviewEnabled(false);

        // The keyboards are built once the view knows its width
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {

            public void onGlobalLayout()
            {
                // Removing the listener on its first callback means it runs once. If the width is
                // still 0 at that point, this listener sets no keyboard.
                getViewTreeObserver().removeGlobalOnLayoutListener(this);

                if (getWidth() != 0)
                {
                    setKeyboardLayout(getWidth());
                }
            }

        });

        // This view receives the OnKeyboardActionListener callbacks below; of those, only onKey
        // acts.
        keyboardView.setOnKeyboardActionListener(this);

        addView(root, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

    }

    public void onPress(int primaryCode)
    {

    }

    public void onRelease(int primaryCode)
    {

    }

    public void onKey(int primaryCode, int[] keyCodes)
    {

        // Code 0 switches between the two keyboards and is never passed to keyListener. The Del
        // key (8, '\b') goes to onBackspace and the Enter key (10, '\n') to onEnter.
        if (primaryCode == 0)
        {
            toggleKeyboard();
        }
        else if (primaryCode >= 'A' && primaryCode <= 'Z')
        {

            // Upper-case codes are shifted by 'a' - 'A' (32), so a key sending 65 ('A') reaches
            // onCharacter as 97 ('a').
            keyListener.onCharacter(primaryCode + ('a' - 'A'));
            
        }
        else if (primaryCode == '\b')
        {
            keyListener.onBackspace(primaryCode);
        }
        else if (primaryCode == '\n')
        {
            keyListener.onEnter(primaryCode);
        }
        else
        {
            // Any other non-zero code is passed on unchanged.
            keyListener.onCharacter(primaryCode);
        }
    }

    public void onText(CharSequence text)
    {

    }

    public void swipeLeft()
    {

    }

    public void swipeRight()
    {

    }

    public void swipeDown()
    {

    }

    public void swipeUp()
    {

    }

    /**
     * Context whose resources report the given width, so that the keyboards are laid out for it.
     */
    public class WidthOverrideContext extends Activity
    {
        private int width;

        public WidthOverrideContext(Context context, int widthOverride)
        {
            // attachBaseContext makes this wrapper hand every call it does not override to the
            // given context.
            this.attachBaseContext(context);
            this.width = widthOverride;
        }

        @Override
        public Resources getResources()
        {
            DisplayMetrics metrics = new DisplayMetrics();

            // Copies the real metrics and replaces only widthPixels, leaving density and height as
            // they are. Keyboard reads widthPixels when it computes key widths, so keys are sized
            // against this view's width rather than the screen's.
            metrics.setTo(super.getResources().getDisplayMetrics());

            metrics.widthPixels = width;

            // A new Resources object is built from the base assets and configuration on every
            // call.
            return new Resources(super.getResources().getAssets(), metrics, super.getResources().getConfiguration());
        }
    }

    /**
     * Rebuilds both keyboards for the given width and shows the one matching keyboardMode, so a
     * later call with a new width keeps the current mode.
     */
    public void setKeyboardLayout(int width)
    {

        WidthOverrideContext localContext = new WidthOverrideContext(getContext(), width);

        primaryKeyboard = new Keyboard(localContext, Xml.primaryKeyboard);
        secondaryKeyboard = new Keyboard(localContext, Xml.secondaryKeyboard);

        if (keyboardMode == 0)
        {
            keyboardView.setKeyboard(primaryKeyboard);
        }
        else if (keyboardMode == 1)
        {
            keyboardView.setKeyboard(secondaryKeyboard);
        }

    }

    /**
     * Both keyboards come from setKeyboardLayout; until it has run, these fields are still null.
     */
    private void toggleKeyboard()
    {
        if (keyboardMode == 0)
        {
            keyboardMode = 1;
            keyboardView.setKeyboard(secondaryKeyboard);
            // INVISIBLE rather than GONE keeps the hidden panel's space, so the layout does not
            // shift on a toggle.
            primaryPanel.setVisibility(View.INVISIBLE);
            secondaryPanel.setVisibility(View.VISIBLE);
        }
        else if (keyboardMode == 1)
        {
            keyboardMode = 0;
            keyboardView.setKeyboard(primaryKeyboard);
            primaryPanel.setVisibility(View.VISIBLE);
            secondaryPanel.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getVisibility()
    {
        // Height 0 is what setVisibility produces for both INVISIBLE and GONE, so both read back
        // as INVISIBLE. The view's own visibility flag is not consulted.
        if (getHeight() == 0)
        {
            return INVISIBLE;
        }
        else
        {
            return VISIBLE;
        }
    }

    @Override
    public void setVisibility(int visibility)
    {
        // super.setVisibility is never called. Hiding sets the height to 0 and showing sets it to
        // the keyboardHeight dimension, with width matching the parent either way. Any other value
        // leaves the params unchanged.
        LinearLayout.LayoutParams params;

        switch (visibility)
        {
            case INVISIBLE:
            case GONE:
            {
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
                setLayoutParams(params);
                break;
            }

            case VISIBLE:
            {
                // getDimension returns pixels as a float, and the cast truncates it, so 250.75
                // becomes 250.
                int height = (int) getResources().getDimension(Dimen.keyboardHeight);
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                setLayoutParams(params);
                break;
            }
        }
    }
}
