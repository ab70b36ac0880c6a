// Stand-in for the lighting SDK's countdown timer (not served by any registry); callers only hold
// a reference to one.
package com.net.timer;

public class CountdownTimer {
}
