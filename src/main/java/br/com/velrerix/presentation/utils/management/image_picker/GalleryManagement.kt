/*
 * Asks for read access to images and, once it is granted, opens the system document picker limited
 * to images. Invoking showGallery runs the permission flow. A grant calls launchGallery. A denial
 * or a permanent denial shows a toast. A rationale shows a yes/no dialog that proceeds with or
 * cancels the request. No state is kept here: the chosen document's URI reaches the activity's
 * result handler under request code 98.
 */
package br.com.velrerix.presentation.utils.management.image_picker

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import br.com.velrerix.R
import helpers.showToast
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.ktx.PermissionsRequester
import permissions.dispatcher.ktx.constructPermissionsRequest
import utils.DialogUtils

class GalleryManagement(private val activity: AppCompatActivity) {
    /**
     * The permission list is fixed by the API level when the object is built. The lambda runs only
     * after every listed permission is granted.
     */
    val showGallery: PermissionsRequester =
        activity.constructPermissionsRequest(
            *getPermissions(),
            onShowRationale = ::onExternalStorageShowRationale,
            onPermissionDenied = ::onExternalStorageDenied,
            onNeverAskAgain = ::onExternalStorageNeverAskAgain,
        ) {
            launchGallery()
        }

    private fun onExternalStorageDenied() {
        showExternalStorageDeniedToast()
    }

    private fun onExternalStorageNeverAskAgain() {
        showExternalStorageNeverAskToast()
    }

    private fun onExternalStorageShowRationale(request: PermissionRequest) {
        showRationaleDialog(request)
    }

    private fun cancelRationale(
        request: PermissionRequest,
        dialog: DialogInterface,
        which: Int,
    ) {
        // The dialog is closed for either answer before the request is cancelled or allowed to go
        // on to the system prompt.
        dialog.dismiss()
        request.cancel()
    }

    private fun proceedRationale(
        request: PermissionRequest,
        dialog: DialogInterface,
        which: Int,
    ) {
        dialog.dismiss()
        request.proceed()
    }

    private fun launchGallery() {
        val selectPictureIntent = Intent(Intent.ACTION_OPEN_DOCUMENT)

        selectPictureIntent.addCategory(Intent.CATEGORY_OPENABLE)
        selectPictureIntent.type = "image/*"

        selectPictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        selectPictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        // The persistable flag lets the returned URI's grant be kept later through
        // takePersistableUriPermission.
        selectPictureIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)

        activity.startActivityForResult(selectPictureIntent, 98)
    }

    private fun getPermissions(): Array<String> {
        // API 33 and up ask only for READ_MEDIA_IMAGES; lower levels ask for both storage
        // permissions.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
            )
        } else {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )
        }
    }

    private fun showExternalStorageDeniedToast() {
        showToast(
            activity,
            activity.getString(
                /* resId = */ R.string.request_permission_read_external_storage_denied,
            ),
        )
    }

    private fun showExternalStorageNeverAskToast() {
        showToast(
            activity,
            activity.getString(
                /* resId = */ R.string.request_permission_read_external_storage_never_ask,
            ),
        )
    }

    private fun showRationaleDialog(request: PermissionRequest) {
        DialogUtils.createConfirmationDialog(
            /* context = */ activity,
            /* title = */ activity.getString(R.string.label_confirm),
            /* message = */
            activity.getString(
                /* resId = */ R.string.request_permission_read_external_storage_rationale,
            ),
            /* noFunction = */ { dialog, which -> this.cancelRationale(request, dialog, which) },
            /* noString = */ activity.getString(R.string.label_no),
            /* yesFunction = */
            { dialog, which ->
                this.proceedRationale(
                    request,
                    dialog,
                    which,
                )
            },
            /* yesString = */ activity.getString(R.string.label_yes),
        ).show()
    }
}
