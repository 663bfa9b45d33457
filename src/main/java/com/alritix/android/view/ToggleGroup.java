/*
 * Builds a segmented control: a horizontal row of toggle buttons, optionally with separator images
 * between them, whose backgrounds depend on each button's place in the row. In exclusive mode a
 * click checks one button and unchecks the rest, while inclusive mode toggles each button alone;
 * clicks and setItemChecked both report to the listener using the button's index as id. addItems
 * assigns those ids and positions, and the static getters expose each group's background arrays.
 */
package com.alritix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alritix.android.foodrecorder.R;

import java.util.ArrayList;

public final class ToggleGroup extends LinearLayout implements View.OnClickListener
{
   /**
    * Each array holds two drawable resources, a white and a grey variant, for a single, left,
    * middle or right segment.
    */
   private int[] singleBackgrounds;
   private int[] leftBackgrounds;
   private int[] middleBackgrounds;
   private int[] rightBackgrounds;

   private SelectionMode selectionMode;
   /**
    * AVERAGE makes onDraw give every button an equal share of the width; WRAP_CONTENT leaves sizes
    * alone.
    */
   private SizeMode widthMode;
   /**
    * Buttons only, in order, without separators; a button's index here equals the id addItems
    * gives it.
    */
   private ArrayList<ToggleButton> segments;
   private OnItemCheckedListener toggleListener;
   private boolean shadowEnabled = true;

   /**
    * -1 means no separator images are added.
    */
   private int separatorDrawable;

   /**
    * Padding used only for buttons that have text.
    */
   private int paddingLeft;
   private int paddingRight;
   private int paddingTop;
   private int paddingBottom;

   public ToggleGroup(final Context aContext, AttributeSet aSet)
   {
      super(aContext, aSet);

      // defaults
      SelectionMode selectionMode = SelectionMode.EXCLUSIVE_MODE;
      SizeMode widthMode = SizeMode.WRAP_CONTENT;

      this.setOrientation(LinearLayout.HORIZONTAL);
      this.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

      this.selectionMode = selectionMode;
      this.widthMode = widthMode;
      this.segments = new ArrayList<ToggleButton>();
      this.toggleListener = null;

      // default styles
      int[] single = {R.drawable.segment_white, R.drawable.segment_grey_press};
      int[] left = {R.drawable.segment_radio_white_left, R.drawable.segment_radio_grey_left};
      int[] middle = {R.drawable.segment_radio_white_middle, R.drawable.segment_radio_grey_middle};
      int[] right = {R.drawable.segment_radio_white_right, R.drawable.segment_radio_grey_right};

      this.singleBackgrounds = single;
      this.leftBackgrounds = left;
      this.middleBackgrounds = middle;
      this.rightBackgrounds = right;

      this.separatorDrawable = -1;
      this.paddingRight = 16;
      this.paddingLeft = 16;
      this.paddingBottom = 12;
      this.paddingTop = 12;
   }

   public static final int[] getLeftBackgrounds(ToggleGroup group)
   {
      return group.leftBackgrounds;
   }

   public static final int[] getMiddleBackgrounds(ToggleGroup group)
   {
      return group.middleBackgrounds;
   }

   public static final int[] getRightBackgrounds(ToggleGroup group)
   {
      return group.rightBackgrounds;
   }

   public static final int[] getSingleBackgrounds(ToggleGroup group)
   {
      return group.singleBackgrounds;
   }

   public void addItems(final TextStyle... aItems)
   {
      ToggleButton toggleButton = null;

      for(TextStyle item : aItems)
      {
         if (item != null)
         {
            // Separators go before every button except the first in the group, so n buttons get n
            // - 1 separators.
            if (!segments.isEmpty())
            {
               if (separatorDrawable != -1)
               {
                  ImageView image = new ImageView(this.getContext());

                  image.setImageResource(this.separatorDrawable);

                  this.addView(image, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
               }
            }

            toggleButton = new ToggleButton(this, this.getContext());
            toggleButton.setPadding(0, 0, 0, 0);
            toggleButton.setOnClickListener(this);

            // Text styling and padding apply only to items with text; others keep the zero padding
            // set above.
            if (item.getText().length() > 0)
            {
               toggleButton.setText(item.getText());
               toggleButton.setMaxLines(item.getMaxLines());
               toggleButton.setTextSize(item.getTextSize());
               toggleButton.setTextColor(item.getTextColor());
               toggleButton.setNormalTextColor(item.getTextColor());
               // The item's background color is passed as the text color for the checked state.
               toggleButton.setCheckedTextColor(item.getBackgroundColor());
               toggleButton.setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom);

               if (!this.shadowEnabled)
               {
                  // A zero radius and color turn the text shadow off.
                  toggleButton.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
               }
            }

            this.addView(toggleButton, item.getHeight(), item.getWidth());
            this.segments.add(toggleButton);
         }
      }

      // Ids and positions are reassigned over all segments, not only the new ones, so a later call
      // keeps the ends of the row correct.
      int count = segments.size();

      // One segment gets the single style; otherwise index 0 is LEFT, the last is RIGHT and all
      // between are MIDDLE, e.g. three give LEFT, MIDDLE, RIGHT.
      if (count == 1)
      {
         toggleButton.setId(0);
         toggleButton.setPosition(ButtonPosition.SINGLE);
         toggleButton.updateBackground();
      }
      else
      {
         for(int i = 0; i < count; i++)
         {
            ToggleButton b = this.segments.get(i);

            b.setId(i);
            b.setPosition(i == 0 ? ButtonPosition.LEFT : (i == count - 1
                  ? ButtonPosition.RIGHT : ButtonPosition.MIDDLE));
            b.updateBackground();
         }
      }
   }

   public void setItemChecked(int aIndex, boolean aChecked)
   {
      // Out-of-range indexes are ignored without notice.
      if (aIndex < 0 || aIndex >= segments.size())
      {
         return;
      }

      ToggleButton toggleButton = this.segments.get(aIndex);

      // Only an actual change unchecks others and notifies the listener, so repeating the current
      // state does nothing.
      if (toggleButton.setCheckedIfChanged(aChecked))
      {
         // Unchecking in exclusive mode leaves the others unchanged, so no item may be checked
         // afterwards.
         if (aChecked && (this.selectionMode == SelectionMode.EXCLUSIVE_MODE) && (this.segments.size() > 1))
         {
            int size = this.segments.size();

            for (int i = 0; i < size; i++)
            {
               if (i != aIndex)
               {
                  ToggleButton btnTmp = this.segments.get(i);

                  if (btnTmp != null)
                  {
                     btnTmp.setCheckedIfChanged(false);
                  }
               }
            }
         }

         if (this.toggleListener != null)
         {
            // Buttons unchecked above get no callback of their own; only the requested index is
            // reported.
            this.toggleListener.onItemChecked(aIndex, aChecked);
         }
      }
   }

   public void setToggleListener(OnItemCheckedListener aListener)
   {
      this.toggleListener = aListener;
   }

   public void onClick(View aView)
   {
      // Only toggle buttons are given this listener in addItems, so the cast holds.
      ToggleButton toggleButton = (ToggleButton) aView;

      if (this.selectionMode == SelectionMode.INCLUSIVE_MODE)
      {
         toggleButton.toggle();
      }
      else
      {
         // Tapping the checked button in exclusive mode does nothing and reports nothing, so a
         // selection cannot be cleared by a tap.
         if (toggleButton.isChecked())
         {
            return;
         }

         toggleButton.setCheckedIfChanged(true);

         if (this.segments.size() > 1)
         {
            int size = this.segments.size();

            for (int i = 0; i < size; i++)
            {
               ToggleButton btnTmp = (this.segments != null) ? this.segments.get(i) : null;

               if ((btnTmp != null) && (btnTmp != toggleButton))
               {
                  btnTmp.setCheckedIfChanged(false);
               }
            }
         }
      }

      if (this.toggleListener != null)
      {
         // The id set in addItems is the segment index.
         this.toggleListener.onItemChecked(toggleButton.getId(), toggleButton.isChecked());
      }
   }

   protected void onDraw(Canvas aCanvas)
   {
      super.onDraw(aCanvas);

      // With separators the child count is 2n - 1 for n buttons, so count / 2 + 1 gives n back:
      // five children give 3, and a width of 300 gives each button 100.
      if (this.widthMode == SizeMode.AVERAGE)
      {
         int count = this.getChildCount();

         if (this.separatorDrawable != -1)
         {
            count = count / 2 + 1;
         }

         int width = this.getWidth() / count;

         for (int i = 0; i < this.getChildCount(); i++)
         {
            View v = this.getChildAt(i);

            if (v instanceof ToggleButton)
            {
               ViewGroup.LayoutParams lp = v.getLayoutParams();
               lp.width = width;
               v.setLayoutParams(lp);
            }
         }
      }
   }
}
