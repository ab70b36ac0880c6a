package com.ralnerel.swb.link.wizardpager.wizard.ui;

/**
 * Callback for a tab of the {@link StepPagerStrip} being touched.
 */
public interface OnPageSelectedListener {
    /**
     * position is the 0-based index of the touched tab.
     */
    void onPageSelected(int position);
}
