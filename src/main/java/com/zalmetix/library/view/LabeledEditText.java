package com.zalmetix.library.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A caption above an EditText. The caption is the layout's android:label; text, errors, enabling
 * and focus go to the EditText. The typed text is kept across a configuration change under this
 * view's id.
 */
public class LabeledEditText extends LabeledView<EditText>
{
    public LabeledEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs, new EditText(context), false);
    }

    public EditText getEditText()
    {
        return field;
    }

    public Editable getText()
    {
        return field.getText();
    }

    public void setText(CharSequence text)
    {
        field.setText(text);
    }

    public void setError(CharSequence error)
    {
        field.setError(error);
    }

    public void clearError()
    {
        field.setError(null);
    }

    public void addTextChangedListener(TextWatcher watcher)
    {
        field.addTextChangedListener(watcher);
    }

    public void setTransformationMethod(TransformationMethod method)
    {
        field.setTransformationMethod(method);
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        field.setEnabled(enabled);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect)
    {
        return field.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    protected Parcelable onSaveInstanceState()
    {
        Bundle state = new Bundle();
        state.putParcelable("super", super.onSaveInstanceState());
        state.putString("text", field.getText().toString());
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state)
    {
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("super"));
        field.setText(bundle.getString("text"));
    }
}
