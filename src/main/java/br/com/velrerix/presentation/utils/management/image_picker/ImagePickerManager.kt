/*
 * The source dialog lists only the enabled managers, and tapping one launches it. The host
 * activity routes each result back to its handler, and every successful result becomes a fresh
 * file copy whose absolute path goes to the callback. Cancelling the dialog, or a crop that fails,
 * asks the callback to close the sheet instead. imageUri keeps the last source uri, not the copy.
 */
package br.com.velrerix.presentation.utils.management.image_picker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import br.com.velrerix.R
import utils.FileUtils

/**
 * Picks an image from the camera or the gallery (those allowed) and hands its copy's path to
 * [callback]. The activity passes its results on: camera 99, gallery 98, crop 69.
 */
class ImagePickerManager(
    private val activity: AppCompatActivity,
    withCamera: Boolean,
    withGallery: Boolean,
    private val callback: ImagePickerCallback,
) {
    /**
     * Null when that source is off, which drops it from the dialog and makes its result handler do
     * nothing.
     */
    private val camera = CameraManagement(activity).takeIf { withCamera }
    private val gallery = GalleryManagement(activity).takeIf { withGallery }
    private var sourceDialog: AlertDialog? = null

    /** The image last picked. */
    var imageUri: Uri? = null
        private set

    /** Asks which source to take the image from. */
    fun onPhotoSourceSelected() {
        val sources = listOfNotNull(
            camera?.let { R.string.image_picker_camera to { it.showCamera.launch() } },
            gallery?.let { R.string.image_picker_gallery to { it.showGallery.launch() } },
        )
        // which is the index into sources, so a tapped label always runs the action paired with
        // it.
        sourceDialog = AlertDialog.Builder(activity)
            .setItems(sources.map { activity.getString(it.first) }.toTypedArray()) { _, which -> sources[which].second() }
            .setOnCancelListener { callback.dismissBottomSheet() }
            .show()
    }

    fun onDismissed() {
        sourceDialog?.dismiss()
    }

    fun handleCameraResult(data: Intent?) {
        // The intent is not read; the camera manager's own imageUri is what gets delivered.
        camera?.imageUri?.let(::deliver)
    }

    fun handleGalleryResult(data: Intent?) {
        data?.data?.let(::deliver)
    }

    fun handleCropResult(resultCode: Int, data: Intent?) {
        val cropped = data?.data
        if (resultCode == Activity.RESULT_OK && cropped != null) deliver(cropped) else callback.dismissBottomSheet()
    }

    private fun deliver(uri: Uri) {
        imageUri = uri
        val copy = FileUtils.createImageFile(activity)
        // use closes both streams even when the copy throws; the path is reported whether or not a
        // stream was opened.
        activity.contentResolver.openInputStream(uri)?.use { input -> copy.outputStream().use { input.copyTo(it) } }
        callback.onImagePathSelected(copy.absolutePath)
    }
}
