package com.zalmetix.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A caption above an EditText. The caption is the layout's android:label; text, errors, enabling
 * and focus go to the EditText. The typed text is kept across a configuration change under this
 * view's id.
 */
public class LabeledEditText extends LinearLayout
{
    private final TextView label;
    private final EditText editText;

    public LabeledEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
        label = new TextView(context);
        editText = new EditText(context);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.label});
        label.setText(a.getText(0));
        a.recycle();
        addView(label);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getLabel()
    {
        return label;
    }

    public EditText getEditText()
    {
        return editText;
    }

    public Editable getText()
    {
        return editText.getText();
    }

    public void setText(CharSequence text)
    {
        editText.setText(text);
    }

    public void setError(CharSequence error)
    {
        editText.setError(error);
    }

    public void clearError()
    {
        editText.setError(null);
    }

    public void addTextChangedListener(TextWatcher watcher)
    {
        editText.addTextChangedListener(watcher);
    }

    public void setTransformationMethod(TransformationMethod method)
    {
        editText.setTransformationMethod(method);
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect)
    {
        return editText.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    protected Parcelable onSaveInstanceState()
    {
        Bundle state = new Bundle();
        state.putParcelable("super", super.onSaveInstanceState());
        state.putString("text", editText.getText().toString());
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state)
    {
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("super"));
        editText.setText(bundle.getString("text"));
    }
}
