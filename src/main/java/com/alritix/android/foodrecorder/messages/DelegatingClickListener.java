package com.alritix.android.foodrecorder.messages;

import android.content.DialogInterface;

import d.h.a.b_2;

/**
 * Adapts a two-argument function to OnClickListener, passing the dialog and the clicked button
 * index through unchanged.
 */
public final class DelegatingClickListener
        implements DialogInterface.OnClickListener {
    final b_2 delegate;

    DelegatingClickListener(b_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.delegate.a(dialog, which);
    }
}
