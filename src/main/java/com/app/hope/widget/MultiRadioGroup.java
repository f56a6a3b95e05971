/*
 * Makes RadioButtons nested anywhere below this layout act as one group. When inflation finishes,
 * attach walks the view tree once and gives each RadioButton the shared listener, so only buttons
 * present at that point take part. The listener keeps mChecked as the single checked button,
 * unchecks the previous one when another is checked, and reports the new id to the external
 * listener.
 */
package com.app.hope.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A LinearLayout that acts as a RadioGroup for RadioButtons at any depth inside it (e.g. laid out
 * in several rows): checking one unchecks the others and reports the checked button's id.
 */
public class MultiRadioGroup extends LinearLayout {
    /**
     * The one checked button, or null when none is checked.
     */
    private CompoundButton mChecked;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            if (!isChecked) {
                // Unchecking a button that is not mChecked changes nothing, so the
                // setChecked(false) call below leaves the new selection alone.
                if (button == mChecked) mChecked = null;
                return;
            }
            CompoundButton old = mChecked;
            // mChecked is set before the old button is unchecked, so the nested callback for the
            // old button sees it is no longer mChecked and returns without clearing the selection.
            mChecked = button;
            if (old != null && old != button) old.setChecked(false);
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(MultiRadioGroup.this, button.getId());
            }
        }
    };

    public MultiRadioGroup(Context context) {
        super(context);
    }

    public MultiRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        attach(this);
    }

    private void attach(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            button.setOnCheckedChangeListener(mChildListener);
            // A button checked in the layout becomes the selection here. If several are checked,
            // the last one visited stays checked and the earlier ones are unchecked. The external
            // listener hears about it only if one was already set.
            if (button.isChecked()) mChildListener.onCheckedChanged(button, true);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                attach(group.getChildAt(i));
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MultiRadioGroup group, int checkedId);
    }
}
