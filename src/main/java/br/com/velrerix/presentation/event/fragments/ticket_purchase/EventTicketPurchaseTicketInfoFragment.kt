/*
 * Lists the tickets held in a shared purchase view model, one custom view per ticket, and lets
 * each ticket's file field attach a file from the camera or a content picker. When a field asks
 * for a file, the fragment stores it as the pending field, checks the runtime permissions for the
 * platform level, and then offers a two-item options dialog. The URI returned by the chosen
 * activity goes to a FilePicker, and its download callback hands the local path to the view model
 * for submission. Upload status observed from the view model is copied onto the pending field, so
 * only the field that last asked receives it.
 */
package br.com.velrerix.presentation.event.fragments.ticket_purchase

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import br.com.velrerix.R
import br.com.velrerix.presentation.event.model.EventTicketFileResult
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldFileModel
import br.com.velrerix.presentation.event.model.EventTicketPurchaseModel
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseViewModel
import br.com.velrerix.presentation.event.pages.ticket_purchase.custom_views.EventTicketPurchaseTicketCustomView
import br.com.velrerix.presentation.model.Status
import databinding.EventTicketPurchaseTicketInfoBinding
import filepicker.FileDownloadCallback
import filepicker.FilePicker
import util.Dialogs
import util.ImageFiles
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import upload.UploadedFile
import uistate.Resource
import toast.Toasts
import java.io.IOException

class EventTicketPurchaseTicketInfoFragment :
    Fragment(),
    FileDownloadCallback {
    private lateinit var binding: EventTicketPurchaseTicketInfoBinding
    /**
     * Content URI that the camera writes to. openCamera sets it before the capture, and the
     * capture result reads it back. Reading it while unset throws, which is why
     * onSaveInstanceState checks isInitialized first.
     */
    private lateinit var mTookPhotoUri: Uri

    /**
     * sharedViewModel scopes the instance to the activity, so other fragments of the purchase flow
     * share the same tickets and status LiveData.
     */
    private val viewModel: EventTicketPurchaseViewModel by sharedViewModel()

    /**
     * Created again in onViewCreated and on every file request. This fragment is its download
     * callback.
     */
    private var filePicker: FilePicker? = null
    /**
     * The field whose file request is in progress. Status updates and the permission-grant path
     * both act on it, and a newer request from any ticket view replaces it.
     */
    private var pendingFileField: EventTicketInfoFieldFileModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = EventTicketPurchaseTicketInfoBinding.inflate(inflater)
        // With the view lifecycle as owner, LiveData bound in the layout updates only while this
        // view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Set here, and the photo URI restored, for a result that arrives after the fragment was
        // recreated.
        filePicker = FilePicker(requireContext(), this, requireActivity())
        // Restores the camera URI when the capture result arrives after the fragment was
        // recreated. Without it, onActivityResult would read an uninitialized lateinit.
        savedInstanceState?.getParcelable<Uri>(PHOTO_URI_KEY)?.let { mTookPhotoUri = it }

        observeTickets()
        observeTicketStatus()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::mTookPhotoUri.isInitialized) outState.putParcelable(PHOTO_URI_KEY, mTookPhotoUri)
    }

    private fun populateTickets(list: List<EventTicketPurchaseModel>) {
        // Each emission rebuilds the whole container, so views from an earlier list never remain
        // beside the new ones.
        binding.ticketsContainer.removeAllViews()

        list.forEach {
            EventTicketPurchaseTicketCustomView(
                viewLifecycleOwner,
                requireContext(),
            ).apply {
                eventTicketModel = it
                // Each view calls back here with its own file field when the user asks to attach a
                // file.
                openFileOptionsFunc = ::checkExternalStoragePermissionAndOpenChoose

                binding.ticketsContainer.addView(this)
            }
        }
    }

    private fun checkExternalStoragePermissionAndOpenChoose(item: EventTicketInfoFieldFileModel) {
        pendingFileField = item
        filePicker = FilePicker(requireContext(), this, requireActivity())

        // When a permission is missing, no dialog is shown now. A later grant in
        // onRequestPermissionsResult opens the file picker directly, without offering the camera.
        if (hasStoragePermissions()) showFileOptions(item)
    }

    private fun showFileOptions(item: EventTicketInfoFieldFileModel) {
        Dialogs.createListDialog(
            requireContext(),
            getString(R.string.update_register_dialog_pick_image_title),
            ::dismissDialog,
            getString(R.string.label_cancel),
            R.array.update_register_dialog_pick_image_options,
        ) { dialog, index ->
            when (index) {
                // Index 0 is the first entry of the options array. Any other index opens the file
                // picker.
                0 -> openCamera()
                else -> launchFilePicker(item)
            }
        }.show()
    }

    /**
     * Stops at the first permission not granted and passes the whole list to
     * requestMissingPermissions, which checks each one again. Returns true only when every
     * required permission is granted.
     */
    private fun hasStoragePermissions(): Boolean {
        val listOfPermissions = requiredPermissions

        for (permission in listOfPermissions) {
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                requestMissingPermissions(listOfPermissions)
                return false
            }
        }
        return true
    }

    private fun launchFilePicker(item: EventTicketInfoFieldFileModel) {
        val resource = item.resourceLiveData.value

        // A field that already holds a successful upload returns here without launching anything.
        if (resource != null && resource.status == Status.SUCCESS) return

        val intent =
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
            } else {
                Intent(Intent.ACTION_PICK, MediaStore.Video.Media.INTERNAL_CONTENT_URI)
            }
        // The action is replaced with ACTION_GET_CONTENT, and setting the type clears the media URI
        // chosen above, so any file of the field's mime types is offered.
        intent.action = Intent.ACTION_GET_CONTENT
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, item.mimeTypes)
        intent.putExtra("return-data", true)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // When no activity can handle the intent, nothing starts and no message is shown.
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            startActivityForResult(intent, PICK_FILE_REQUEST_CODE)
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        when {
            requestCode == PICK_FILE_REQUEST_CODE && resultCode == Activity.RESULT_OK -> {
                // filePicker is set when the view is created and again before either launch, in
                // checkExternalStoragePermissionAndOpenChoose. A result with no intent is ignored.
                data?.let { filePicker!!.handleResult(it.data, SDK_INT) }
            }

            requestCode == TAKE_PHOTO_REQUEST_CODE && resultCode == Activity.RESULT_OK -> {
                // mTookPhotoUri is assigned in openCamera before the capture starts and kept in the
                // saved state.
                filePicker!!.handleResult(mTookPhotoUri, SDK_INT)
            }
        }
    }

    override fun onFileDownloadStarted() { }

    override fun onDownloadProgress(progress: Int) { }

    override fun onDownloadFinished() { }

    override fun onFileDownloadResult(
        filePath: String?,
        isFromCache: Boolean,
        isRetry: Boolean,
        isSuccess: Boolean,
        errorMessage: String?,
    ) {
        // On success the path goes to the view model, with null turned into an empty string, and
        // the resulting status reaches the field through handleStatus. On failure only a toast is
        // shown. The picker's cleanUp runs in both cases.
        if (isSuccess) submitFile(filePath ?: "") else showDownloadFileError()

        filePicker?.cleanUp(requireContext())
    }

    private fun showDownloadFileError() {
        Toasts.showToast(
            requireContext(),
            getString(R.string.signing_up_event_fill_form_ticket_error_downloading_file),
        )
    }

    private fun observeTickets() {
        viewModel.tickets.observe(viewLifecycleOwner) { populateTickets(it) }
    }

    private fun observeTicketStatus() {
        viewModel.ticketStatus.observe(viewLifecycleOwner) { handleStatus(it) }
    }

    private fun submitFile(filePath: String) {
        viewModel.submitFile(filePath)
    }

    private fun handleStatus(resource: Resource<Any>) {
        when (resource.status) {
            Status.SUCCESS -> {
                // A success whose data is not an UploadedFile is dropped, leaving the field's
                // previous resource unchanged.
                val uploadedFile = resource.data as? UploadedFile ?: return
                pendingFileField?.setResource(Resource.success(EventTicketFileResult(uploadedFile)))
            }
            // An error without a throwable still reaches the field as an error, carrying a new
            // empty Throwable.
            Status.ERROR -> pendingFileField?.setResource(Resource.error(resource.error ?: Throwable()))
            Status.LOADING -> pendingFileField?.setResource(Resource.loading())
            Status.EMPTY_RESPONSE -> pendingFileField?.setResource(Resource.empty())
        }
    }

    private fun openCamera() {
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            putExtra("return-data", true)
            // When no camera activity resolves, the dialog choice does nothing.
            if (this.resolveActivity(requireActivity().packageManager) != null) {
                try {
                    val photoFile = ImageFiles.createImageFile(requireContext())
                    mTookPhotoUri =
                        FileProvider.getUriForFile(requireContext(), "br.com.velrerix.ceifa.provider", photoFile)
                    putExtra(MediaStore.EXTRA_OUTPUT, mTookPhotoUri)
                    // Older platforms get the output URI as clip data so the camera app can write to it
                    if (SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                        this.clipData = ClipData.newRawUri("", mTookPhotoUri)
                        this.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    }
                    startActivityForResult(this, TAKE_PHOTO_REQUEST_CODE)
                } catch (ex: IOException) {
                    ex.printStackTrace()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            // Only the first result is checked. For example, if READ_MEDIA_IMAGES and CAMERA were
            // both requested, granting the images permission alone opens the picker for the
            // pending field.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pendingFileField?.let { launchFilePicker(it) }
            } else {
                showPermissionDeniedMessage()
            }
        }
    }

    private fun showPermissionNeverAskMessage() {
        Toasts.showToast(requireContext(), getString(R.string.request_permission_read_external_storage_never_ask))
    }

    private fun showPermissionDeniedMessage() {
        Toasts.showToast(requireContext(), getString(R.string.request_permission_read_external_storage_denied))
    }

    private fun requestMissingPermissions(listOfPermissions: Array<String>) {
        val toBeRequested = mutableListOf<String>()

        for (perm in listOfPermissions) {
            if (ContextCompat.checkSelfPermission(requireContext(), perm) == PackageManager.PERMISSION_DENIED) {
                toBeRequested.add(perm)
            }
        }

        // checkSelfPermission reports granted or denied. So an empty list means no permission was
        // denied on this second pass, and the never-ask toast is shown instead of a request.
        if (toBeRequested.isNotEmpty()) {
            requestPermissions(toBeRequested.toTypedArray(), REQUEST_STORAGE_PERMISSION)
        } else {
            showPermissionNeverAskMessage()
        }
    }

    /**
     * On TIRAMISU and later, READ_MEDIA_IMAGES replaces the two external storage permissions, and
     * CAMERA is required on every level. That gives two permissions on API 33 and three below it.
     */
    private val requiredPermissions: Array<String>
        get() =
            if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.CAMERA,
                )
            } else {
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                )
            }

    companion object {
        /**
         * onActivityResult and onRequestPermissionsResult compare against these codes. The values
         * 99, 97 and 98 keep the picker, photo and permission flows apart.
         */
        private const val PICK_FILE_REQUEST_CODE = 99
        private const val TAKE_PHOTO_REQUEST_CODE = 97
        private const val REQUEST_STORAGE_PERMISSION = 98
        /**
         * Bundle key for mTookPhotoUri, written in onSaveInstanceState and read in onViewCreated.
         */
        private const val PHOTO_URI_KEY = "took_photo_uri"
        /**
         * Used as the cancel button's listener in the options dialog. It only closes the dialog,
         * so no field state changes.
         */
        private fun dismissDialog(
            dialog: DialogInterface,
            which: Int,
        ) {
            dialog.dismiss()
        }
    }
}
