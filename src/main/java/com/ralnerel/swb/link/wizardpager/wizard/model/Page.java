package com.ralnerel.swb.link.wizardpager.wizard.model;

/**
 * A step of the wizard, found by its key.
 */
public class Page {

    private final String key;

    public Page(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
