/*
 * An EditText whose input length is capped by a length filter. Both XML constructors read the cap
 * from ResourceIds.markerAttrs and pass it to setMaxLength.
 */
package com.alritix.android.view.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import app.res.ids.ResourceIds;

/**
 * extended EditText with length check handler
 */
public final class ExtendedEditText extends EditText {
  /**
   * override constructor for initialize max text length
   */
  public ExtendedEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray attrArray = context.obtainStyledAttributes(attrs, ResourceIds.markerAttrs);
    // Index 0 of the styled array is read as an integer, and 9999 applies when that attribute is
    // absent.
    int maxLength = attrArray.getInteger(0, 9999);
    this.setMaxLength(maxLength);
    attrArray.recycle();
  }

  public ExtendedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray attrArray = context.obtainStyledAttributes(attrs, ResourceIds.markerAttrs);
    int maxLength = attrArray.getInteger(0, 9999);
    this.setMaxLength(maxLength);
    attrArray.recycle();
  }


  /**
   * No length filter is installed here, so a cap exists only after setMaxLength is called.
   */
  public ExtendedEditText(Context context) {
      super(context);
  }

  public final void setMaxLength(int lenth) {
    // This replaces every filter already set, so any other InputFilter on the view is dropped.
    super.setFilters(new InputFilter[]{new InputFilter.LengthFilter(lenth)});
  }
}
