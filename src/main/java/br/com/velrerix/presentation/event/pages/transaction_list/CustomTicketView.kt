package br.com.velrerix.presentation.event.pages.transaction_list

import android.content.Context
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import com.example.denais.viewshaper.shapedlayout.Shaper
import com.example.denais.viewshaper.shapedlayout.ViewShaper

/**
 * Outline-shaped container whose shape comes from the path built by TicketPathShaper.
 */
class CustomTicketView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ViewShaper(context, attrs, defStyleAttr) {
    override fun getShaper(): Shaper {
        return TicketPathShaper()
    }

    class TicketPathShaper : Shaper {
        /**
         * Traces a ticket outline: quarter-circle corners of radius 20 and a semicircular notch
         * cut into each side. Corners sweep with positive angles, notches with negative ones, so
         * the notches curve into the shape instead of bulging out.
         */
        override fun getPath(width: Int, height: Int): Path {
            val path = Path()

            // Fixed value in path units, not scaled by display density.
            val cornerRadius = 20f
            val notchRadius = cornerRadius

            // Side notches are centered at two thirds of the height
            val notchTop = height.toFloat() / 3 * 2 - notchRadius
            // notchTop plus the full notch diameter of 40.
            val notchBottom = 2 * notchRadius + notchTop

            // Adjust the height to account for corner radius
            val adjustedHeight = height - cornerRadius

            // Start on the top edge, before the top right corner
            path.setFillType(Path.FillType.WINDING)
            // Each following arcTo connects to the previous point with a straight line, so the
            // edges between corners and notches come from these joins.
            path.moveTo(10f, 0f)

            // Top right corner
            path.arcTo(
                RectF(
                    width - cornerRadius,
                    0f,
                    width.toFloat(),
                    cornerRadius,
                ),
                270f,
                90f,
            )

            // First semicircle - right side (at 2/3 of height)
            path.arcTo(
                RectF(
                    width - notchRadius,
                    notchTop,
                    width + notchRadius,
                    notchBottom,
                ),
                270f,
                -180f,
            )

            // Bottom right corner
            path.arcTo(
                RectF(
                    width - cornerRadius,
                    adjustedHeight,
                    width.toFloat(),
                    height.toFloat(),
                ),
                0f,
                90f,
            )

            // Bottom left corner
            path.arcTo(
                RectF(
                    0f,
                    adjustedHeight,
                    cornerRadius,
                    height.toFloat(),
                ),
                90f,
                90f,
            )

            // Second semicircle - left side (at 2/3 of height)
            path.arcTo(
                RectF(
                    -notchRadius,
                    notchTop,
                    notchRadius,
                    notchBottom,
                ),
                90f,
                -180f,
            )

            // Top left corner
            path.arcTo(
                RectF(
                    0f,
                    0f,
                    cornerRadius,
                    cornerRadius,
                ),
                180f,
                90f,
            )

            // Close the path
            path.close()

            return path
        }
    }
}
