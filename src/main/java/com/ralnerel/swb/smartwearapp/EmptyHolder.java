/*
 * Declares a final class with no members in this package.
 */
package com.ralnerel.swb.smartwearapp;

public final class EmptyHolder {
}
