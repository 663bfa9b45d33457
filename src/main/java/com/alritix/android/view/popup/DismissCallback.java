package com.alritix.android.view.popup;

/**
 * Callback with no arguments, for reacting to the popup being dismissed.
 */
public abstract interface DismissCallback
{
  public abstract void onDismissed();
}
