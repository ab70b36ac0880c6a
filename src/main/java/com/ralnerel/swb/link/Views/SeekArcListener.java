/*
 * Callback that receives a SeekArc, its new float progress and a fromUser flag.
 */
package com.ralnerel.swb.link.Views;

public interface SeekArcListener {

    public void onProgressChanged(SeekArc seekArc, float progress, boolean fromUser);

}
