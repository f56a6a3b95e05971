package com.app.hope.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.app.hope.R;

/**
 * A NumberPicker for choosing among names (address wheels): its text is not editable, so no
 * keyboard pops up, and the text is shown in the app's dark text colour at 16sp.
 */
public class CustomNumberPicker extends NumberPicker {

    public CustomNumberPicker(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof EditText) {
            EditText text = (EditText) child;
            text.setTextColor(getResources().getColor(R.color.text_dark));
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }
}
