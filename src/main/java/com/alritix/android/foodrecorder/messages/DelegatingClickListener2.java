package com.alritix.android.foodrecorder.messages;

import android.content.DialogInterface;

import d.h.a.b_2;

// Adapts a function to OnClickListener
public final class DelegatingClickListener2
        implements DialogInterface.OnClickListener {
    /**
     * The delegate is not checked here; a null delegate fails only when the button is clicked.
     */
    DelegatingClickListener2(b_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.delegate.a(dialog, which);
    }

    final b_2 delegate;
}
