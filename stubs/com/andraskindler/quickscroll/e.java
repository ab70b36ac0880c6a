/*
 * Stand-in for the obfuscated name `e` of the QuickScroll library's Scrollable interface
 * (com.andraskindler.quickscroll), which no registry serves, written from the app's implementor:
 * a(position, group) gives the text shown beside the scroll handle for a list position, and
 * b(position, group) the list position to scroll to.
 */
package com.andraskindler.quickscroll;

public interface e {

    String a(int position, int group);

    int b(int position, int group);
}
