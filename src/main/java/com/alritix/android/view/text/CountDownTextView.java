/*
 * A plain TextView subclass whose single constructor passes the context and XML attributes to
 * TextView unchanged.
 */
package com.alritix.android.view.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public final class CountDownTextView extends TextView {
  public CountDownTextView(Context aContext, AttributeSet aAttrs) {
    super(aContext, aAttrs);
  }
}
