package com.ralnerel.swb.link.wizardpager.wizard.model;

/**
 * An information page of the wizard: a title, a tip and the name of a picture ("" for none).
 */
public class WizardPage extends Page {

    private final CharSequence title;
    private final CharSequence tipText;
    private final String imageName;

    public WizardPage(String key, CharSequence title, CharSequence tipText, String imageName) {
        super(key);
        this.title = title;
        this.tipText = tipText;
        this.imageName = imageName;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getTipText() {
        return tipText;
    }

    public String getImageName() {
        return imageName;
    }
}
