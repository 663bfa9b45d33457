package com.alritix.android.foodrecorder.messages;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function2;

/**
 * Adapts a two-argument function to OnClickListener, passing the dialog and the clicked button
 * index through unchanged.
 * The delegate is not checked here; a null delegate fails only when the button is clicked.
 */
public final class DelegatingClickListener
        implements DialogInterface.OnClickListener {
    final Function2 delegate;

    DelegatingClickListener(Function2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.delegate.invoke(dialog, which);
    }
}
