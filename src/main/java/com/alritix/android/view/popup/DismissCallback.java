/*
 * Declares one callback taking no arguments, named onDismissed.
 */
package com.alritix.android.view.popup;

public interface DismissCallback
{
  void onDismissed();
}
