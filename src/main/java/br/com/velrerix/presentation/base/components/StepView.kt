package br.com.velrerix.presentation.base.components

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** The steps of a flow in a row, the current one in bold; a tap on a step is reported. */
class StepView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var onStepClick: ((Int) -> Unit)? = null

    var currentStep = 0
        private set

    @set:JvmName("assignSteps")
    var steps: List<String> = emptyList()
        set(value) {
            field = value
            removeAllViews()
            value.forEachIndexed { index, title ->
                addView(TextView(context).apply {
                    text = "${index + 1}. $title"
                    setPadding(16, 16, 16, 16)
                    setOnClickListener { onStepClick?.invoke(index) }
                }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            }
            setCurrentStep(currentStep.coerceAtMost(value.lastIndex.coerceAtLeast(0)), false)
        }

    fun setSteps(steps: List<String>) {
        this.steps = steps
    }

    fun setCurrentStep(step: Int, animate: Boolean) {
        currentStep = step
        for (i in 0 until childCount) (getChildAt(i) as TextView).setTypeface(null, if (i == step) Typeface.BOLD else Typeface.NORMAL)
    }

    fun goToStep(step: Int, animate: Boolean) = setCurrentStep(step, animate)

    fun setOnStepClickListener(listener: (Int) -> Unit) {
        onStepClick = listener
    }
}
