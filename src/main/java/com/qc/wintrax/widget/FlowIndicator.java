/*
 * Indicator contract that receives its ViewFlow, view switches and scroll offset changes.
 */
package com.qc.wintrax.widget;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener {
    void setViewFlow(ViewFlow view);

    void onScrolled(int h, int v, int oldh, int oldv);
}
