/*
 * Empty package-private class with no fields or methods.
 */
package com.ralnerel.swb.smartwearapp;

class DialogPlaceholder {

}
