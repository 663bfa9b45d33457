/*
 * Builds a compound button: a vertical LinearLayout with an image button above a single-line white
 * caption. Clicks, ids and tags are routed to the inner image button, and enabling dims both
 * children together, so callers use the whole widget as one button through its image part.
 */
package com.alritix.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ImageTextButton extends LinearLayout
{
    private final ImageButton imageButton;
    private final TextView textView;

    public ImageTextButton(final Context aContext, final CharSequence aTitle, final int aImageResource)
    {
        // Resolves the resource id to a drawable and delegates, so both constructors share one
        // setup path.
        this(aContext, aTitle, aContext.getResources().getDrawable(aImageResource));
    }

    public ImageTextButton(final Context aContext, final CharSequence aTitle, final Drawable aImage)
    {
        super(aContext);

        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER_VERTICAL);

        this.imageButton = new ImageButton(aContext);
        this.imageButton.setImageDrawable(aImage);
        this.imageButton.setBackgroundColor(Color.TRANSPARENT);
        this.imageButton.setPadding(0, 0, 0, 0);
        // The image takes its drawable state from this layout rather than tracking its own.
        this.imageButton.setDuplicateParentStateEnabled(true);

        this.addView(this.imageButton);

        this.textView = new TextView(aContext);
        this.textView.setText(aTitle);
        this.textView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        this.textView.setSingleLine();
        this.textView.setTextColor(Color.WHITE);
        this.textView.setTextSize(15);
        this.textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the marquee without end when the caption is too long for one line.
        this.textView.setMarqueeRepeatLimit(-1);
        this.textView.setDuplicateParentStateEnabled(true);

        this.addView(this.textView);
    }

    public final ImageButton getImageButton()
    {
        return this.imageButton;
    }

    public final TextView getTextView()
    {
        return this.textView;
    }

    /**
     * set image-button enabled or not.
     */
    public void setEnabled(boolean enabled)
    {
        // Disabled children are drawn at alpha 150 of 255, about 59 percent opacity.
        int alpha = (enabled ? 255 : 150);

        this.imageButton.setEnabled(enabled);
        this.imageButton.setAlpha(alpha);

        this.textView.setEnabled(enabled);
        // Keeps the current text colors and swaps only their alpha, so enabling again restores 255
        // on the same colors.
        this.textView.setTextColor(this.textView.getTextColors().withAlpha(alpha));
    }

    public void setId(int id)
    {
        super.setId(id);
        // The image button gets the same id because it, not this layout, is the view handed to
        // click listeners; a listener comparing ids sees the id set here.
        this.imageButton.setId(id);
    }

    public void setOnClickListener(View.OnClickListener l)
    {
        // Registered on the image button only, so the listener receives the image button as its
        // view.
        this.imageButton.setOnClickListener(l);
    }

    public void setTag(final Object aTag)
    {
        // The tag goes onto the image button, so a click listener can read it from the view it
        // receives; this layout's own tag is not changed here.
        this.imageButton.setTag(aTag);
    }
}
