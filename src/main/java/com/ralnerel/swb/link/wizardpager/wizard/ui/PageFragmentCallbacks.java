/*
 * Lets page fragments fetch a page from their host by key.
 */
package com.ralnerel.swb.link.wizardpager.wizard.ui;

import com.ralnerel.swb.link.wizardpager.wizard.model.Page;

public interface PageFragmentCallbacks {
        Page getPage(String key);
}
