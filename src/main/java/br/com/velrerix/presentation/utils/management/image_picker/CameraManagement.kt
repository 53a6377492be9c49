/*
 * Asks for camera access and, once it is granted, opens a camera app that saves its photo into a
 * new file shared through a content URI. Invoking showCamera runs the permission flow. A grant
 * calls launchCamera. A denial or a permanent denial shows a toast. A rationale shows a yes/no
 * dialog that proceeds with or cancels the request. launchCamera stores the file's URI in imageUri
 * before starting the capture with request code 99, so the caller reads imageUri when that result
 * arrives.
 */
package br.com.velrerix.presentation.utils.management.image_picker

import android.Manifest
import android.content.ClipData
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import br.com.velrerix.R
import helpers.showToast
import java.io.IOException
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.ktx.PermissionsRequester
import permissions.dispatcher.ktx.constructPermissionsRequest
import utils.DialogUtils
import utils.FileUtils

class CameraManagement(private val activity: AppCompatActivity) {
    /**
     * Only launchCamera sets this, and it keeps its earlier value when no camera app resolves or
     * the file can't be created. It is passed as EXTRA_OUTPUT, so it names the file the camera app
     * writes to.
     */
    var imageUri: Uri? = null
        private set

    /**
     * This is built once, with the object, so the permission list is fixed by the API level at
     * that point. The trailing lambda runs only after every listed permission is granted.
     */
    val showCamera: PermissionsRequester =
        activity.constructPermissionsRequest(
            *getPermissions(),
            onShowRationale = ::onCameraShowRationale,
            onPermissionDenied = ::onCameraDenied,
            onNeverAskAgain = ::onCameraNeverAskAgain,
        ) {
            launchCamera()
        }

    private fun onCameraDenied() {
        showCameraDeniedToast()
    }

    private fun onCameraNeverAskAgain() {
        showCameraNeverAskToast()
    }

    private fun onCameraShowRationale(request: PermissionRequest) {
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

    private fun launchCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // If no activity can take the picture, nothing is launched and imageUri is left as it was.
        if (takePictureIntent.resolveActivity(activity.packageManager) != null) {
            try {
                // If createImageFile throws IOException, this assignment never happens and the
                // camera is not started; the trace is only printed.
                imageUri =
                    FileProvider.getUriForFile(
                        /* context = */ activity.applicationContext,
                        /* authority = */ "br.com.velrerix.ceifa.provider",
                        /* file = */
                        FileUtils.createImageFile(
                            /* context = */ activity.applicationContext,
                        ),
                    )

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)

                // Up to API 21, the write grant for the EXTRA_OUTPUT URI is attached through
                // clipData and FLAG_GRANT_WRITE_URI_PERMISSION.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                    takePictureIntent.clipData = ClipData.newRawUri("", imageUri)
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                }

                activity.startActivityForResult(takePictureIntent, 99)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    private fun getPermissions(): Array<String> {
        // CAMERA is always requested, and below API 33 both storage permissions are added. For
        // example, API 30 asks for three permissions and API 33 asks for one.
        val permissions = mutableListOf(Manifest.permission.CAMERA)

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        return permissions.toTypedArray()
    }

    private fun showCameraDeniedToast() {
        showToast(
            activity,
            activity.getString(
                /* resId = */ R.string.request_permission_camera_denied,
            ),
        )
    }

    private fun showCameraNeverAskToast() {
        showToast(
            activity,
            activity.getString(
                /* resId = */ R.string.request_permission_camera_never_ask,
            ),
        )
    }

    private fun showRationaleDialog(request: PermissionRequest) {
        DialogUtils.createConfirmationDialog(
            /* context = */ activity,
            /* title = */ activity.getString(R.string.label_confirm),
            /* message = */
            activity.getString(
                /* resId = */ R.string.request_permission_camera_rationale,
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
