/*
 * ImagePickerManager reports through this: the copy's absolute path, or a cancel or a failed crop.
 */
package br.com.velrerix.presentation.utils.management.image_picker

/** What the image picker reports: a picked image's file, or that the sheet can close. */
interface ImagePickerCallback {
    fun onImagePathSelected(imagePath: String)
    fun dismissBottomSheet()
}
