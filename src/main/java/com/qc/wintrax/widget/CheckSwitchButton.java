package com.qc.wintrax.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * An on/off switch of the settings page. It is a CheckBox, so setChecked and
 * setOnCheckedChangeListener work as for any CompoundButton.
 */
public class CheckSwitchButton extends CheckBox {

    public CheckSwitchButton(Context context) {
        super(context);
    }

    public CheckSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
