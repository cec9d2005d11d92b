package com.qc.wintrax.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * A horizontally scrolling row of views; a FlowIndicator shows which view is current.
 */
public class ViewFlow extends HorizontalScrollView {

    /**
     * Told when another view of the flow becomes the current one.
     */
    public interface ViewSwitchListener {
        void onSwitched(View view, int position);
    }

    public ViewFlow(Context context) {
        super(context);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
