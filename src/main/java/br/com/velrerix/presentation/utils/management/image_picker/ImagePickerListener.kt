/*
 * Two signals from the photo sheet, neither with arguments: closed, or source chosen.
 */
package br.com.velrerix.presentation.utils.management.image_picker

/** What the photo sheet reports. */
interface ImagePickerListener {
    fun onPickerDismissed()
    fun onPhotoSourceSelected()
}
