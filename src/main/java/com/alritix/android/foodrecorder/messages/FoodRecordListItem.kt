/*
 * Builds one list row: up to three text lines, a small read-only five-star rating bar and an icon
 * on the right. createView builds the view tree and stores the child views in a ViewHoldTag kept
 * as the root's tag. bindView reads that tag back and fills the children from this item's fields,
 * so it must receive only views that createView made. setIconRes changes the icon and then calls
 * ListItem's notifyListener.
 */
package com.alritix.android.foodrecorder.messages

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.alritix.android.foodrecorder.R
import com.alritix.android.view.list.ListItem

class FoodRecordListItem(id: String,
                         private val primaryText: String?,
                         private val secondaryText: String?,
                         private val tertiaryText: String?,
                         private val rating: Float) : ListItem(id)
{
    private var iconRes = android.R.color.transparent

    /**
     * Used in pixels, both as the row's minimum height and as the thumbnail's largest side; it is
     * set to 50 in init.
     */
    private var size: Int

    init
    {
        size = 50
    }

    /**
     * Create the widgets with layout parameters and make references from them.
     */
    override fun createView(parent: ViewGroup, context: Context): View
    {
        val holder = ViewHoldTag()

        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER_VERTICAL
        // Padding and margins in this method are raw pixels, not density-scaled.
        layout.setPadding(6, 0, 0, 0)
        layout.minimumHeight = size

        holder.primaryText = TextView(context).apply()
        {
            setTextColor(Color.BLUE)
            setTextSize(18f)
            isSingleLine = false
            ellipsize = TextUtils.TruncateAt.END
            layout.addView(this, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }

        holder.secondaryText = TextView(context).apply()
        {
            setTextColor(Color.DKGRAY)
            setTextSize(15f)
            isSingleLine = false
            ellipsize = TextUtils.TruncateAt.END
            layout.addView(this, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }

        holder.tertiaryText = TextView(context).apply()
        {
            setTextColor(Color.DKGRAY)
            setTextSize(15f)
            isSingleLine = false
            ellipsize = TextUtils.TruncateAt.END
            layout.addView(this, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
        
        // The small style with indicator mode makes the bar display-only, showing the rating out
        // of numStars 5.
        holder.ratingBar = RatingBar(context, null, android.R.attr.ratingBarStyleSmall).apply()
        {
            numStars = 5
            setIsIndicator(true)
            layout.addView(this, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }

        holder.thumbnail = ImageView(context).apply()
        {
            // adjustViewBounds keeps the aspect ratio under the size caps, so a 100x60 image is
            // shown at about 50x30.
            adjustViewBounds = true
            maxHeight = size
            maxWidth = size
            setPadding(6, 0, 0, 0)
        }

        // The text column is pinned left and the thumbnail right, both centred vertically; neither
        // is placed relative to the other.
        val rootLayout = RelativeLayout(context)

        var layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
        rootLayout.addView(layout, layoutParams)

        layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply()
        {
            rightMargin = 12
            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            addRule(RelativeLayout.CENTER_VERTICAL)
        }
        rootLayout.addView(holder.thumbnail, layoutParams)

        rootLayout.setBackgroundResource(R.drawable.list_item_selector)
        // The holder rides on the root's tag, so bindView reaches the children without any view
        // lookups.
        rootLayout.tag = holder

        return rootLayout
    }

    override fun bindView(convertView: View, position: Int)
    {
        // Throws a ClassCastException if convertView was not built by createView.
        val holder = convertView.getTag() as ViewHoldTag

        holder.primaryText!!.text = primaryText
        // primaryText?.isEmpty() != false is true for null and for "", so both hide the line, as
        // isNullOrEmpty does below; "abc" makes it visible.
        holder.primaryText!!.visibility = if (primaryText?.isEmpty() != false) View.GONE else View.VISIBLE

        holder.secondaryText!!.text = secondaryText
        holder.secondaryText!!.visibility = if (secondaryText?.isEmpty() != false) View.GONE else View.VISIBLE

        holder.tertiaryText!!.text = tertiaryText
        holder.tertiaryText!!.visibility = if (tertiaryText.isNullOrEmpty()) View.GONE else View.VISIBLE

        // Set on every bind because a reused view may still show another item's rating.
        holder.ratingBar!!.setRating(rating)
        
        // Until setIconRes is called this is a transparent colour resource, so the thumbnail shows
        // nothing.
        holder.thumbnail!!.setImageResource(iconRes)
    }

    /**
     * Holds references to the child views of a list item.
     */
    private class ViewHoldTag
    {
        var primaryText: TextView? = null
        var secondaryText: TextView? = null
        var tertiaryText: TextView? = null
        var ratingBar: RatingBar? = null
        var thumbnail: ImageView? = null
    }

    /**
     * Sets the icon resource and notifies the listener of the change.
     */
    fun setIconRes(iconRes: Int)
    {
        this.iconRes = iconRes
        // Runs after the field update, so anything the listener triggers already sees the new icon
        // resource.
        notifyListener()
    }
}
