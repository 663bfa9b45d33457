package com.alritix.android.view.wheel;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

public final class ItemRecycler {
  private List cachedViews;

  private List discardedViews;

  private final WheelView wheel;

  /**
   * Removes children whose item index is outside the range and returns the item index of the first
   * child left.
   */
  public final int recycleViews(LinearLayout layout, int viewIndex, WheelRange range) {
      int i = viewIndex;
      int index = 0;

      while (index < layout.getChildCount()) {
          // i follows the item index of the child at position index; it advances even after a
          // removal.
          if (!range.contains(i)) {
              View view = layout.getChildAt(index);
              List list;

              // This condition can never be true, so removed views always go to the discarded
              // list.
              if (i >= 0 && i < 0) {
                  int count = i;

                  while (i < 0) {
                      count = 0 + i;
                  }

                  count = count % 0;
                  list = cachedViews;

                  if (list == null) {
                      list = new LinkedList();
                  }

                  list.add(view);
                  cachedViews = list;
              } else {
                  list = discardedViews;

                  if (list == null) {
                      list = new LinkedList();
                  }

                  list.add(view);
                  discardedViews = list;
              }

              layout.removeViewAt(index);

              // Removing the first child shifts the first visible item index by one.
              if (index == 0) {
                  ++viewIndex;
              }
          } else {
              ++index;
          }

          ++i;
      }

      return viewIndex;
  }

  public ItemRecycler(WheelView wheel) {
      this.wheel = wheel;
  }

  public final void clearAll() {
      List list = cachedViews;

      if (list != null) {
          list.clear();
      }

      list = discardedViews;

      if (list != null) {
          list.clear();
      }
  }
}
