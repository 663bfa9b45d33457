/*
 * DialogButton that holds a literal title string instead of a string resource, passing -1 as
 * labelRes.
 */
package com.alritix.android.foodrecorder.messages;

public class TitleButton extends DialogButton {
    public final String getTitle() {
        return title;
    }

    public TitleButton(String title) {
        super(-1, null);
        this.title = title;
    }

    private final String title;
}
