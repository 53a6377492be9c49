/*
 * Callback that receives the uri of a finished image.
 */
package br.com.velrerix.presentation.utils.management.image_picker

import android.net.Uri

interface ImageCropListener {
    fun onImageReady(uri: Uri)
}
