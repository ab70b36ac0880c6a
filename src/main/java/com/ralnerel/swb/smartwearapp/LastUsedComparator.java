/*
 * Orders UsageStats by last use, newest first. Last-used times of 500 and 200 compare as -1, so
 * the 500 entry sorts earlier. Any element that is not a UsageStats fails the cast.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.usage.UsageStats;

import java.util.Comparator;

final class LastUsedComparator implements Comparator {
    @Override
    public int compare(Object o, Object o2) {
        return compareLastUsed((UsageStats) o, (UsageStats) o2);
    }

    public int compareLastUsed(UsageStats usageStats1, UsageStats usageStats2) {
        return (usageStats1.getLastTimeUsed() > usageStats2.getLastTimeUsed()) ? -1 : (usageStats1.getLastTimeUsed() == usageStats2.getLastTimeUsed()) ? 0 : 1;
    }
}
