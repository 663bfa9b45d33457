/*
 * Styles the children of a radio group as joined segments of one control. The constructor computes
 * a 1dp stroke and reads a selected color and a checked-text color. After inflation,
 * onFinishInflate hides each radio circle and picks an edge or middle background shape for each
 * child from its position and the group's orientation. It also gives children negative margins so
 * that the borders of neighbours overlap. styleButton then builds text colors and backgrounds that
 * depend on state and are tinted with the selected color. setEnabled passes the enabled state on
 * to every child.
 */
package com.alritix.android.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import app.res.ids.ResourceIds
import com.alritix.android.foodrecorder.R

class SegmentedRadioGroup : RadioGroup {
    /**
     * One density-independent pixel converted to pixels and rounded down; it serves both as the
     * outline width and as the size of the negative overlap margin.
     */
    private var strokeWidth: Int = 0
    private var selectedColor: Int = 0
    private var checkedTextColor: Int = Color.WHITE
    private val resources: Resources


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.resources = getResources()!!
        this.strokeWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics
        ).toInt()

        // Index 1 of colorAttrs gives the fill and outline color, falling back to the app's
        // segmented color; index 0 gives the checked text color, defaulting to white.
        var a = context.obtainStyledAttributes(attrs, ResourceIds.colorAttrs)
        this.selectedColor = a.getColor(
            1, ContextCompat.getColor(context, R.color.segmented_radio_selected_color))
        this.checkedTextColor = a.getColor(0, Color.WHITE)
        a.recycle()
    }

    @SuppressLint("ResourceAsColor")
    override fun onFinishInflate() {
        super.onFinishInflate()

        // Two or more children get opening, middle and closing shapes, while a single child gets
        // the standalone shape; with no children nothing is styled.
        val btnCnts = super.getChildCount()

        when {
            btnCnts > 1 -> {
                for (i in 0 until btnCnts) {
                    val child = getChildAt(i)
                    if (child is RadioButton) {
                        val button = child
                        // A transparent button drawable hides the radio circle so that only the
                        // background shape shows.
                        button.setButtonDrawable(android.R.color.transparent)
                        button.gravity = Gravity.CENTER
                    }
                }

                var firstChild = getChildAt(0)
                val firstChildLp = firstChild.layoutParams as RadioGroup.LayoutParams
                // The replacement params copy only width, height and weight, so any margins
                // declared for this child are discarded.
                var lp = RadioGroup.LayoutParams(firstChildLp.width, firstChildLp.height, firstChildLp.weight)

                if (orientation == LinearLayout.HORIZONTAL) {
                    // A negative trailing margin of one stroke pulls the next segment back so the
                    // two borders overlap instead of doubling; for example, a 3px stroke gives a
                    // 3px overlap.
                    lp.setMargins(0, 0, -strokeWidth, 0)
                } else {
                    lp.setMargins(0, 0, 0, -strokeWidth)
                }
                firstChild.layoutParams = lp

                firstChild = getChildAt(0)
                styleButton(firstChild,
                    if (orientation == LinearLayout.HORIZONTAL) R.drawable.segmented_radio_checked_left
                    else R.drawable.segmented_radio_checked_top,
                    if (orientation == LinearLayout.HORIZONTAL) R.drawable.segmented_radio_unchecked_left
                    else R.drawable.segmented_radio_unchecked_top)

                var button: View

                // Indices 1 through count-2 are the middle segments; with exactly two children
                // this loop does not run.
                for (i in 1 until btnCnts - 1) {
                    button = getChildAt(i)
                    styleButton(button,
                        R.drawable.segmented_radio_checked_middle,
                        if (orientation == LinearLayout.HORIZONTAL) R.drawable.segmented_radio_unchecked_middle
                        else R.drawable.segmented_radio_unchecked_middle_vertical)

                    button = getChildAt(i)
                    val buttonLp = button.layoutParams as RadioGroup.LayoutParams
                    lp = RadioGroup.LayoutParams(buttonLp.width, buttonLp.height, buttonLp.weight)
                    if (orientation == LinearLayout.HORIZONTAL) {
                        lp.setMargins(0, 0, -strokeWidth, 0)
                    } else {
                        lp.setMargins(0, 0, 0, -strokeWidth)
                    }
                    button.layoutParams = lp
                }

                // The last child gets the closing shape and keeps its own layout params, so no
                // negative margin extends past the group's edge.
                button = getChildAt(btnCnts - 1)
                styleButton(button,
                    if (orientation == LinearLayout.HORIZONTAL) R.drawable.segmented_radio_checked_right
                    else R.drawable.segmented_radio_checked_bottom,
                    if (orientation == LinearLayout.HORIZONTAL) R.drawable.segmented_radio_unchecked_right
                    else R.drawable.segmented_radio_unchecked_bottom)
            }
            btnCnts == 1 -> {
                val button = getChildAt(0)
                styleButton(button, R.drawable.segmented_radio_checked_default, R.drawable.segmented_radio_unchecked_default)
            }
        }
    }

    @SuppressLint("ResourceAsColor")
    private fun styleButton(button: View, checkedResId: Int, uncheckedResId: Int) {
        // A state list uses its first matching entry: pressed shows gray whatever the checked
        // state is, otherwise unchecked text uses selectedColor and checked text uses
        // checkedTextColor against the filled background.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(-android.R.attr.state_pressed, -android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_pressed, android.R.attr.state_checked)
        )
        // The colors pair up with the states above by index.
        val colors = intArrayOf(Color.GRAY, selectedColor, checkedTextColor)
        val textColors = ColorStateList(states, colors)
        (button as Button).setTextColor(textColors)

        // Both resources must be GradientDrawable shapes for the casts below; the checked shape is
        // filled with selectedColor and the unchecked one is outlined in it.
        val checkedDrawable = ContextCompat.getDrawable(getContext(), checkedResId)
        val uncheckedDrawable = ContextCompat.getDrawable(getContext(), uncheckedResId)
        (checkedDrawable as GradientDrawable).setColor(selectedColor)
        (uncheckedDrawable as GradientDrawable).setStroke(strokeWidth, selectedColor)

        // Outlined when unchecked, filled when checked
        val stateListDrawable = StateListDrawable()
        stateListDrawable.addState(intArrayOf(-android.R.attr.state_checked), uncheckedDrawable)
        stateListDrawable.addState(intArrayOf(android.R.attr.state_checked), checkedDrawable)
        button.setBackground(stateListDrawable)
    }

    /**
     * Disabling the group does not reach its child buttons by itself, so each child is updated
     * here as well.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        val buttonCnt = childCount

        for (i in 0 until buttonCnt) {
            getChildAt(i).isEnabled = enabled
        }
    }
}
