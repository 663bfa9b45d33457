/*
 * A RelativeLayout that reads a column count and a row count from its XML attributes and exposes
 * them through getters. Both constructors call readAttributes after the superclass is set up.
 */
package com.alritix.android.view.wall;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.res.ids.ResourceIds;

/**
 * View for define the Wall Brick size(grids) size
 */
public class WallBrickView extends RelativeLayout {
  private int columns; //horizontal

  private int rows; //vertical

  public final int getRows() {
      return rows;
  }

  public final int getColumns() {
      return columns;
  }

  private final void readAttributes(Context context, AttributeSet attrs) {
      TypedArray attrArray = context.obtainStyledAttributes(attrs, ResourceIds.layoutAttrs);
      // Columns come from index 4 and rows from index 1 of ResourceIds.layoutAttrs, and each
      // defaults to 1 when unset.
      int columnValue = attrArray.getInteger(4, 1);
      int rowValue = attrArray.getInteger(1, 1);
      columns = columnValue;
      rows = rowValue;
      // Recycling returns the TypedArray to its pool, so it must not be read after this line.
      attrArray.recycle();
  }

  public WallBrickView(Context context, AttributeSet attrs) {
      super(context, attrs);
      readAttributes(context, attrs);
  }

  public WallBrickView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      readAttributes(context, attrs);
  }

}
