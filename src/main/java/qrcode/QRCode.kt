/*
 * Builds a QR bitmap: from creates the builder, withSize and withColor adjust it, and bitmap
 * encodes the text with ZXing at the chosen size.
 */
package qrcode

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

/** A QR code image of a text, drawn from ZXing's bit matrix. */
class QRCode private constructor(private val text: String) {
    private var width = 256
    private var height = 256
    /**
     * By default the modules are opaque black on opaque white.
     */
    private var onColor = 0xFF000000.toInt()
    private var offColor = 0xFFFFFFFF.toInt()

    fun withSize(width: Int, height: Int) = apply { this.width = width; this.height = height }

    fun withColor(onColor: Int, offColor: Int) = apply { this.onColor = onColor; this.offColor = offColor }

    fun bitmap(): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height)
        // Pixels run row by row, so index i maps to column i % width and row i / width; with a
        // width of 256, pixel 300 is column 44, row 1.
        val pixels = IntArray(width * height) { if (matrix[it % width, it / width]) onColor else offColor }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    companion object {
        fun from(text: String) = QRCode(text)
    }
}
