/*
 * A bottom sheet with one button built in code; it reports the choice and every dismissal to a
 * listener.
 */
package br.com.velrerix.presentation.utils.management.image_picker

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import br.com.velrerix.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A sheet offering to change the photo. */
class ImagePickerBottomSheet : BottomSheetDialogFragment() {
    /**
     * Held in memory only and set by newInstance; without it the sheet reports nothing.
     */
    private var listener: ImagePickerListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        Button(inflater.context).apply {
            id = R.id.image_picker_choose
            setText(R.string.image_picker_choose)
            // The sheet stays open; the listener decides what happens next.
            setOnClickListener { listener?.onPhotoSourceSelected() }
        }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Called whenever the sheet is dismissed, whether after a choice or on cancel.
        listener?.onPickerDismissed()
    }

    companion object {
        fun newInstance(listener: ImagePickerListener): BottomSheetDialogFragment =
            ImagePickerBottomSheet().apply { this.listener = listener }
    }
}
