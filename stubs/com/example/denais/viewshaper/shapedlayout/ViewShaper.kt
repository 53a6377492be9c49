// Stand-in for the view-shaping library's ViewShaper (not served): a FrameLayout drawn clipped to the
// path its shaper gives for the view's size.
package com.example.denais.viewshaper.shapedlayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class ViewShaper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private var path: Path? = null

    abstract fun getShaper(): Shaper?

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        path = getShaper()?.getPath(w, h)
    }

    override fun draw(canvas: Canvas) {
        val clip = path ?: return super.draw(canvas)
        val saved = canvas.save()
        canvas.clipPath(clip)
        super.draw(canvas)
        canvas.restoreToCount(saved)
    }
}
