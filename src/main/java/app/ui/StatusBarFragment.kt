/*
 * Tints the hosting activity's status bar with a darkened primary color once a subclass's view is
 * created.
 */
package app.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import br.com.velrerix.ColorResources

abstract class StatusBarFragment : Fragment() {
    /**
     * Alpha is dropped, since HSVToColor without alpha returns an opaque color; a value of 1.0
     * becomes 0.65, with hue and saturation unchanged.
     */
    fun darkenColor(color: Int): Int {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        hsv[2] *= 0.65f // value component
        return Color.HSVToColor(hsv)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both flag changes have to come before the color is set; otherwise the window does not
        // paint statusBarColor.
        requireActivity().window.apply {
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag:
            this.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            // clear FLAG_TRANSLUCENT_STATUS flag:
            this.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            statusBarColor = darkenColor(requireContext().resources.getColor(ColorResources.primary))
        }
    }
}
