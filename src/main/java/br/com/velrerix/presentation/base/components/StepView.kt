/*
 * Builds one equal-width TextView per step title and restyles all of them from goToStep. current
 * outlives a new steps list, so replacing the titles keeps the same step highlighted. A click
 * hands the step's zero-based index to the listener, which is looked up at click time and so may
 * be set after the steps.
 */
package br.com.velrerix.presentation.base.components

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A row of numbered steps: the current one bold and selected, the ones before it activated, the
 * ones after it faded. A tap on a step is handed to the step click listener.
 */
class StepView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var onStepClick: ((Int) -> Unit)? = null
    private var current = 0

    var steps: List<String> = emptyList()
        /**
         * JvmName avoids a clash with setSteps, which has the same JVM signature as the generated
         * setter.
         */
        @JvmName("assignSteps") set(value) {
            field = value
            removeAllViews()
            value.forEachIndexed { index, title ->
                val step = TextView(context).apply {
                    text = "${index + 1}. $title"
                    gravity = Gravity.CENTER
                    setOnClickListener { onStepClick?.invoke(index) }
                }
                addView(step, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            }
            goToStep(current, false)
        }

    fun setSteps(steps: List<String>) {
        this.steps = steps
    }

    fun goToStep(step: Int, animate: Boolean) {
        current = step
        for (index in 0 until childCount) {
            (getChildAt(index) as TextView).apply {
                isSelected = index == step
                isActivated = index < step
                setTypeface(null, if (index == step) Typeface.BOLD else Typeface.NORMAL)
                // Example: on step 1 of three, steps 0 and 1 are fully opaque and step 2 is at
                // half alpha.
                if (animate) animate().alpha(if (index <= step) 1f else 0.5f) else alpha = if (index <= step) 1f else 0.5f
            }
        }
    }

    fun setCurrentStep(step: Int, animate: Boolean) = goToStep(step, animate)

    fun setOnStepClickListener(listener: (Int) -> Unit) {
        onStepClick = listener
    }
}
