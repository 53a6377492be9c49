/*
 * Checks that a StatusBarFragment, once added, sets the window's status bar colour from the
 * primary colour. It also checks that a fixed drawable id still resolves to a loadable drawable.
 */
package app.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import br.com.velrerix.DrawableResources
import br.com.velrerix.R
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AndroidJUnit4::class)
class StatusBarFragmentTest {
    class ColoredFragment : StatusBarFragment() {
        /**
         * A bare View, so the test needs no layout.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = View(inflater.context)
    }

    @Test
    fun statusBarIsThePrimaryColourDarkened() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow runs the transaction at once, so the fragment's lifecycle callbacks have run
        // before the colour is read.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ColoredFragment()).commitNow()

        val hsv = FloatArray(3)
        Color.colorToHSV(activity.getColor(R.color.primary), hsv)
        // Scales only the HSV value channel: a value of 0.8 becomes 0.52, while hue and saturation
        // stay the same.
        hsv[2] *= 0.65f
        assertEquals(Color.HSVToColor(hsv), activity.window.statusBarColor)
    }

    @Test
    fun pinnedDrawableIdsResolve() {
        // The constant must keep exactly this value, and the id must still load a drawable through
        // the test application context.
        assertEquals(0x7f08033f, DrawableResources.ic_warning)
        assertNotNull(ContextCompat.getDrawable(androidx.test.core.app.ApplicationProvider.getApplicationContext(), DrawableResources.ic_warning))
    }
}
