/*
 * Callback that ListItem uses to report changed data; PopupMenuBuilder implements it.
 */
package com.alritix.android.view.list;

public interface DataChangeListener
{
    void onDataChanged();
}
