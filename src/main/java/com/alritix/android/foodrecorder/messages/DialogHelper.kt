/*
 * Builds and shows AlertDialogs for a message, a two-button confirm and a list menu. Titles come
 * from titleOf, or from the TitleButton for the menu. The confirm and the menu wrap the caller's
 * two-argument callback in a DelegatingClickListener. The message's OK button and the menu's
 * cancel button use DismissClickListener's constants instead.
 */
package com.alritix.android.foodrecorder.messages

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import com.alritix.android.view.list.PopupMenuBuilder

/**
 * Shows the app's message, confirm and list dialogs. The title comes from the DialogButton's
 * label, or from a TitleButton's own title.
 */
object DialogHelper
{
    private fun titleOf(aType: DialogButton, aContext: Context): String
    {
        // A TitleButton's own text is used as it is. Any other DialogButton resolves its label
        // resource against the given context.
        return if (aType is TitleButton) aType.title else aContext.getString(aType.labelRes)
    }

    fun showMessage(aType: DialogButton, aMessage: String, aContext: Context)
    {
        AlertDialog.Builder(aContext)
                .setTitle(titleOf(aType, aContext))
                .setMessage(aMessage)
                .setPositiveButton(android.R.string.ok, DismissClickListener.DISMISS_ON_OK)
                .show()
    }

    // Both buttons wrap the same aListener, each in its own DelegatingClickListener. The labels
    // are string resource ids taken from the button set.
    fun showConfirm(aType: DialogButton, aButtons: DialogButtonSet, aMessage: String, aContext: Context,
                    aListener: Function2<DialogInterface?, Int, Any?>)
    {
        AlertDialog.Builder(aContext)
                .setTitle(titleOf(aType, aContext))
                .setMessage(aMessage)
                .setPositiveButton(aButtons.positiveLabel, DelegatingClickListener(aListener))
                .setNegativeButton(aButtons.negativeLabel, DelegatingClickListener(aListener))
                .show()
    }

    fun showMenu(aTitle: TitleButton, aMenu: PopupMenuBuilder, aContext: Context,
                 aListener: Function2<DialogInterface?, Int, Any?>)
    {
        // The menu builder serves as the dialog's list adapter, and a row tap goes to a
        // DelegatingClickListener around aListener.
        AlertDialog.Builder(aContext)
                .setTitle(aTitle.title)
                .setAdapter(aMenu, DelegatingClickListener(aListener))
                .setNegativeButton(android.R.string.cancel, DismissClickListener.DISMISS_ON_CANCEL)
                .show()
    }
}
