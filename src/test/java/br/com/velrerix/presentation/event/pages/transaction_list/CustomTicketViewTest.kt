/*
 * Renders CustomTicketView into a 300 by 150 bitmap with a red background and checks single
 * pixels. The centre and an upper edge pixel stay red, while pixels near both side edges at the
 * notch height are transparent, so the view's drawing is cut to the ticket shape.
 */
package br.com.velrerix.presentation.event.pages.transaction_list

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CustomTicketViewTest {
    @Test
    fun drawingIsClippedToTheTicketPath() {
        val view = CustomTicketView(ApplicationProvider.getApplicationContext())
        view.setBackgroundColor(Color.RED)
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 300, 150)
        val bitmap = Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))

        assertEquals(Color.RED, bitmap.getPixel(150, 75))
        // the left and right notches are centred at two thirds of the height
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(5, 100))
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(294, 100))
        // The same column at y = 40 lies above the notch and is still painted, so only the notch
        // is cut away.
        assertEquals(Color.RED, bitmap.getPixel(5, 40))
    }
}
