/*
 * An interface with no methods; PlayerView registers an implementation on its play/pause button.
 */
package com.ralnerel.swb.link.Views;

public interface ControlStatusChangeListener {
}
