package com.alritix.android.foodrecorder.messages;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function2;

// Adapts a function to OnClickListener
public final class DelegatingClickListener2
        implements DialogInterface.OnClickListener {
    /**
     * The delegate is not checked here; a null delegate fails only when the button is clicked.
     */
    DelegatingClickListener2(Function2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.delegate.invoke(dialog, which);
    }

    final Function2 delegate;
}
