package com.alritix.android.foodrecorder.messages;

/**
 * The two button labels of a confirm dialog, as string resource ids.
 */
public abstract class DialogButtonSet extends ButtonOption {
    public final int getPositiveLabel() {
        return positiveLabel;
    }

    public final int getNegativeLabel() {
        return negativeLabel;
    }

    public DialogButtonSet(int positiveLabel, int negativeLabel) {
        // null goes to ButtonOption; this set keeps its two labels in its own fields.
        super(null);
        this.positiveLabel = positiveLabel;
        this.negativeLabel = negativeLabel;
    }

    private final int positiveLabel;
    private final int negativeLabel;
}
