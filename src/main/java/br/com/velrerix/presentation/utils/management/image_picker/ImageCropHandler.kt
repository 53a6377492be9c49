/*
 * startCrop does the whole job on the calling thread. It reads the image size, decodes a
 * subsampled copy, cuts the centre, scales it, saves a JPEG and passes the file's uri to the
 * listener.
 */
package br.com.velrerix.presentation.utils.management.image_picker

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import util.FileUtils

/** Crops a picked or taken image to its centre square, at most [MAX] pixels a side, and hands on the cropped file. */
class ImageCropHandler(private val activity: Activity, private val listener: ImageCropListener) {
    fun startCrop(uri: Uri?) {
        uri ?: return
        // Opens a fresh stream for each decode, since the bounds pass consumes the first one.
        fun decode(options: BitmapFactory.Options) = activity.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { decode(it) }
        // For example, 4000×3000 gives 3000 / 1024 = 2 and decodes at 2000×1500; a failed decode
        // returns without telling the listener.
        val source = decode(BitmapFactory.Options().apply { inSampleSize = maxOf(1, minOf(bounds.outWidth, bounds.outHeight) / MAX) }) ?: return
        val side = minOf(source.width, source.height)
        // A 2000×1500 image gives side 1500 starting at x 250, y 0.
        val square = Bitmap.createBitmap(source, (source.width - side) / 2, (source.height - side) / 2, side, side)
        val file = FileUtils.createImageFile(activity)
        // Scales only squares larger than MAX, then writes the JPEG at quality 90.
        file.outputStream().use { Bitmap.createScaledBitmap(square, minOf(side, MAX), minOf(side, MAX), true).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        listener.onImageReady(Uri.fromFile(file))
    }

    /** A crop made elsewhere: its result's data is the cropped image. */
    fun onCropResult(resultCode: Int, data: Intent?) {
        data?.data?.let(listener::onImageReady)
    }

    private companion object {
        const val MAX = 1024
    }
}
