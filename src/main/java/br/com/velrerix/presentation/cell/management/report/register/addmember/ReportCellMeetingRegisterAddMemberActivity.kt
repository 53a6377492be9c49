/*
 * Collects the data for a new cell-meeting member and hands the resulting member back to the
 * caller as an activity result. The view model drives the screen through navigation events: it
 * asks for the fields that data binding does not hold, shows and hides the loading dialog, returns
 * the created member, shows errors, opens the photo chooser or launches the member search screen.
 * A photo goes from a permission request to the camera or the document picker, then through
 * onActivityResult to ImageCropHandler, and Glide loads it circle-cropped. setPhoto then stores it
 * in the model as Base64 JPEG. A member picked on the search screen is passed straight back as
 * this screen's own result.
 */
package br.com.velrerix.presentation.cell.management.report.register.addmember

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64

import androidx.core.content.FileProvider

import br.com.velrerix.R
import br.com.velrerix.databinding.ReportCellMeetingRegisterAddMemberActivityBinding
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterCellMemberUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterMemberStatus
import br.com.velrerix.presentation.cell.management.report.register.searchmember.ReportCellMeetingRegisterSearchMemberActivity
import br.com.velrerix.presentation.utils.management.image_picker.ImageCropHandler
import br.com.velrerix.presentation.utils.management.image_picker.ImageCropListener

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

import datepicker.DatePickerLauncher
import delegates.viewBinding
import dialog.LoadingDialog
import feedback.MessageUtils

import java.io.ByteArrayOutputStream
import java.io.IOException

import util.DialogUtils
import util.FileUtils
import util.KeyboardUtils
import util.SnackbarUtils

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.ktx.PermissionsRequester
import permissions.dispatcher.ktx.constructPermissionsRequest

class ReportCellMeetingRegisterAddMemberActivity : BaseActivity() {
    /**
     * Inflated lazily from the layout on first access, which is inside onCreate.
     */
    private val binding by viewBinding<ReportCellMeetingRegisterAddMemberActivityBinding>(
        R.layout.report_cell_meeting_register_add_member_activity
    )
    /**
     * Koin builds the view model lazily with the two launch extras as parameters. A missing or
     * wrongly typed extra becomes null through the safe cast, which is why the SEARCH_MEMBER
     * branch checks both for null.
     */
    private val viewModel by viewModel<ReportCellMeetingRegisterAddMemberViewModel> {
        parametersOf(
            intent.getParcelableExtra<Parcelable>(BUNDLE_MEMBER_STATUS) as? ReportCellMeetingRegisterMemberStatus,
            intent.getParcelableExtra<Parcelable>(BUNDLE_CELL_MEETING) as? ReportCellMeetingUI
        )
    }

    /**
     * Assigned in onCreate. showPickImageDialog calls launch on them, so reading one before
     * onCreate would throw UninitializedPropertyAccessException.
     */
    private lateinit var showCamera: PermissionsRequester
    private lateinit var showGallery: PermissionsRequester

    /**
     * Null until setupDatePicker runs, so the date field's listeners use a safe call and do
     * nothing before then.
     */
    private var datePicker: DatePickerLauncher? = null

    /**
     * The file URI given to the camera as EXTRA_OUTPUT and read again when the capture result
     * arrives. It lives only in memory, so if the activity is recreated it is null and the capture
     * result is skipped by the ?.let.
     */
    private var photoUri: Uri? = null
    /**
     * Built in setupLoadingDialog. The PROCESSING event shows it and the PROCESSED and ERROR
     * events cancel it.
     */
    private lateinit var mLoadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(binding) {
            executePendingBindings()
            lifecycleOwner = this@ReportCellMeetingRegisterAddMemberActivity
            vm = viewModel

            // The camera callback runs only after the camera permission is granted.
            showCamera = this@ReportCellMeetingRegisterAddMemberActivity.constructPermissionsRequest(
                Manifest.permission.CAMERA,
                onShowRationale = ::onCameraShowRationale,
                onPermissionDenied = ::onCameraDenied,
                onNeverAskAgain = ::onCameraNeverAskAgain
            ) {
                openCamera()
            }

            // Requests FileUtils.readImagesPermission. openGallery runs only on grant, and the
            // storage handlers cover rationale, denial and never-ask-again.
            showGallery = this@ReportCellMeetingRegisterAddMemberActivity.constructPermissionsRequest(
                FileUtils.readImagesPermission,
                onShowRationale = ::onExternalStorageShowRationale,
                onPermissionDenied = ::onExternalStorageDenied,
                onNeverAskAgain = ::onExternalStorageNeverAskAgain
            ) {
                openGallery()
            }

            this@ReportCellMeetingRegisterAddMemberActivity.setupToolbar()
            setupListeners()
            setupFocusListeners()
            // The observer is attached before the loading dialog is built. LiveData delivers
            // values only once the activity is started, so mLoadingDialog is initialized before
            // any event can reach it.
            observeNavigation()
            setupLoadingDialog()
            setupDatePicker()
        }
    }

    /**
     * The title comes from the status extra's toolbar_title resource. Without that extra the
     * default title stays.
     */
    private fun setupToolbar() {
        setupActionBar(binding.toolbarLayout.toolbar)
        (intent.getParcelableExtra<Parcelable>(
            BUNDLE_MEMBER_STATUS
        ) as? ReportCellMeetingRegisterMemberStatus)?.let { status ->
            setTitle(getString(status.toolbar_title))
        }
    }

    private fun setupListeners() {
        with(binding) {
            // Links the phone field to the country picker, so isValidFullNumber and
            // getFullNumberWithPlus read the typed number together with the chosen country code.
            countryCodePicker.registerCarrierNumberEditText(phoneEditText)
            phoneEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // Do nothing
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Do nothing
                }

                // The consent checkbox can be used only while the full number is valid. For
                // example, a half-typed number is invalid, so the box is disabled and drawn at 0.5
                // alpha.
                override fun afterTextChanged(s: Editable?) {
                    val valid = countryCodePicker.isValidFullNumber()
                    phoneCheckBox.isEnabled = valid
                    if (valid) {
                        phoneCheckBox.alpha = 1f
                    } else {
                        phoneCheckBox.alpha = 0.5f
                    }
                }
            })

            // Both focus and click open the picker: a tap on a field that already has focus fires
            // only the click listener. The picker opens preset to the model's current date.
            dateEditText.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    datePicker?.show(viewModel.model().date().value)
                }
            }

            dateEditText.setOnClickListener {
                datePicker?.show(viewModel.model().date().value)
            }
        }
    }

    private fun setupLoadingDialog() {
        // Not cancelable, so only the PROCESSED or ERROR navigation events close it.
        mLoadingDialog = LoadingDialog.LoadingDialogBuilder(this)
            .setCancelable(false)
            .setTitleAndSubtitle(
                R.string.report_cell_meeting_register_add_member_title_request,
                R.string.report_cell_meeting_register_add_member_subtitle_request
            )
            .build()
    }

    private fun setupDatePicker() {
        // The positive button writes the selected Long from the Material date picker into the
        // model's date LiveData.
        datePicker =
            DatePickerLauncher(
                supportFragmentManager,
                MaterialPickerOnPositiveButtonClickListener<Long> { selection ->
                    viewModel.model().date().value = selection
                }
            )
    }

    private fun setupFocusListeners() {
        with(binding) {
            // When the phone field loses focus it also clears focus and hides the soft keyboard.
            phoneEditText.setOnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    v.clearFocus()
                    KeyboardUtils.hideKeyboard(this@ReportCellMeetingRegisterAddMemberActivity)
                }
            }
        }
    }

    private fun observeNavigation() {
        // Each event is a pair: the option is in first and an optional message is in second, which
        // only the ERROR branch reads.
        viewModel.navigation().observe(this) { navigation ->
            when (navigation.first) {
                // The checkbox state and the phone values from the country picker are not bound to
                // the model. They must be copied before addMember runs so that the request sees
                // them.
                ReportCellMeetingRegisterAddMemberNavigationOption.ADD_MEMBER_BIND_FIELDS -> {
                    viewModel.model().setAcceptTerms(binding.phoneCheckBox.isChecked)
                    viewModel.model().setPhone(
                        binding.countryCodePicker.getFullNumberWithPlus(),
                        binding.countryCodePicker.isValidFullNumber(),
                        binding.countryCodePicker.getSelectedCountryCodeWithPlus()
                    )
                    viewModel.addMember()
                }

                ReportCellMeetingRegisterAddMemberNavigationOption.ADD_REQUEST_PROCESSING -> {
                    mLoadingDialog.show()
                }

                // returnNewMember closes the screen even when newMember is null. A missing status
                // becomes an empty string.
                ReportCellMeetingRegisterAddMemberNavigationOption.ADD_REQUEST_PROCESSED -> {
                    mLoadingDialog.cancel()
                    val newMember = viewModel.newMember()
                    returnNewMember(newMember, viewModel.newMemberStatus() ?: "")
                }

                ReportCellMeetingRegisterAddMemberNavigationOption.ADD_REQUEST_ERROR -> {
                    mLoadingDialog.cancel()
                    // With no message, an empty string is passed to the snackbar.
                    SnackbarUtils.showError(this, binding.root, navigation.second ?: "")
                }

                ReportCellMeetingRegisterAddMemberNavigationOption.ADD_PHOTO -> {
                    showPickImageDialog()
                }

                ReportCellMeetingRegisterAddMemberNavigationOption.SEARCH_MEMBER -> {
                    // The search screen opens only when both launch extras were present. Otherwise
                    // the event is ignored.
                    if (viewModel.memberStatus() != null && viewModel.cellMeeting() != null) {
                        val status = viewModel.memberStatus()!!
                        val report = viewModel.cellMeeting()!!

                        // Its result comes back in onActivityResult under
                        // REQUEST_CODE_SEARCH_MEMBER.
                        ReportCellMeetingRegisterSearchMemberActivity.launch(
                            this,
                            REQUEST_CODE_SEARCH_MEMBER,
                            status,
                            report
                        )
                    }
                }

                else -> {}
            }
        }
    }

    private fun showPickImageDialog() {
        // Option index 0 requests the camera permission and any other index requests the gallery
        // permission. The cancel button only dismisses the dialog.
        DialogUtils.createListDialog(
            this,
            getString(R.string.update_register_dialog_pick_image_title),
            { dialog: DialogInterface, _: Int -> dialog.dismiss() },
            getString(R.string.label_cancel),
            R.array.update_register_dialog_pick_image_options, { _: DialogInterface, which: Int ->
                if (which == 0) {
                    showCamera.launch()
                } else {
                    showGallery.launch()
                }
            }
        ).show()
    }

    private fun onCameraDenied() {
        MessageUtils.showMessage(this, getString(R.string.request_permission_camera_denied))
    }

    private fun onCameraNeverAskAgain() {
        MessageUtils.showMessage(this, getString(R.string.request_permission_camera_never_ask))
    }

    /**
     * In the rationale dialog, the button labelled no cancels the request. The button labelled yes
     * proceeds, which brings up the system permission prompt.
     */
    private fun onCameraShowRationale(request: PermissionRequest) {
        DialogUtils.createConfirmationDialog(
            this,
            getString(R.string.label_confirm),
            getString(R.string.request_permission_camera_rationale),
            { dialog: DialogInterface, _: Int ->
                dialog
                    .dismiss()
                request.cancel()
            },
            getString(R.string.label_no),
            { dialog: DialogInterface, _: Int ->
                dialog
                    .dismiss()
                request.proceed()
            },
            getString(R.string.label_yes)
        )
            .show()
    }

    private fun onExternalStorageDenied() {
        MessageUtils.showMessage(this, getString(R.string.request_permission_read_external_storage_denied))
    }

    private fun onExternalStorageNeverAskAgain() {
        MessageUtils.showMessage(this, getString(R.string.request_permission_read_external_storage_never_ask))
    }

    /**
     * Works like the camera rationale: no cancels the request and yes proceeds to the system
     * prompt.
     */
    private fun onExternalStorageShowRationale(request: PermissionRequest) {
        DialogUtils.createConfirmationDialog(
            this,
            getString(R.string.label_confirm),
            getString(R.string.request_permission_read_external_storage_rationale),
            { dialog: DialogInterface, _: Int ->
                dialog
                    .dismiss()
                request.cancel()
            },
            getString(R.string.label_no),
            { dialog: DialogInterface, _: Int ->
                dialog
                    .dismiss()
                request.proceed()
            },
            getString(R.string.label_yes)
        )
            .show()
    }

    private fun openCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Without an app that can handle image capture, nothing happens and photoUri keeps its old
        // value.
        if (intent.resolveActivity(packageManager) != null) {
            // If creating the file throws, the method returns before assigning, so photoUri is
            // unchanged and no camera is launched.
            photoUri = try {
                val photoFile = FileUtils.createImageFile(this)
                // The authority must match a FileProvider registered by the app, or getUriForFile
                // throws IllegalArgumentException.
                FileProvider.getUriForFile(this, "br.com.velrerix.ceifa.provider", photoFile)
            } catch (e: IOException) {
                e.printStackTrace()
                return
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            // On API 21 and below, EXTRA_OUTPUT alone does not grant the camera app access to the
            // URI. The URI is therefore also put in clipData with the write flag.
            if (Build.VERSION.SDK_INT <= 21) {
                val clip: ClipData = ClipData.newRawUri("", photoUri)
                intent.clipData = clip
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }
            startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE)
        }
    }

    private fun openGallery() {
        // Opens the system document picker limited to openable images. The result is handled under
        // REQUEST_CODE_PICK_FROM_GALLERY.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "image/*"
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        }
        startActivityForResult(intent, REQUEST_CODE_PICK_FROM_GALLERY)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A new crop handler is made for every result. Whichever flow finishes the crop ends in
        // loadPhoto through onImageReady.
        val cropHandler = ImageCropHandler(
            this,
            object : ImageCropListener {
                override fun onImageReady(uri: Uri) {
                    loadPhoto(uri)
                }
            }
        )

        if (requestCode == REQUEST_CODE_TAKE_PICTURE && resultCode == Activity.RESULT_OK) {
            photoUri?.let {
                cropHandler.startCrop(it)
            }
        } else if (requestCode == REQUEST_CODE_CROP) {
            cropHandler.onCropResult(REQUEST_CODE_CROP, data)
        } else if (requestCode == REQUEST_CODE_PICK_FROM_GALLERY && resultCode == Activity.RESULT_OK) {
            data?.let {
                val uri = it.data
                // Keeps only the read grant from the returned flags and persists it, so the picked
                // document stays readable after the process restarts.
                val takeFlags: Int = it.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION
                uri?.let { uriTmp ->
                    contentResolver.takePersistableUriPermission(uriTmp, takeFlags)
                }
                cropHandler.startCrop(uri)
            }
        } else if (requestCode == REQUEST_CODE_SEARCH_MEMBER && resultCode == Activity.RESULT_OK) {
            val newMember = data?.getParcelableExtra<ReportCellMeetingRegisterCellMemberUI>(
                BUNDLE_NEW_MEMBER
            )
            newMember?.let {
                val newMemberStatus = data?.getStringExtra(BUNDLE_NEW_MEMBER_STATUS) ?: ""
                returnNewMember(it, newMemberStatus)
            }
        }
    }

    /**
     * RESULT_OK and the extras are set only for a non-null member. Otherwise the activity finishes
     * with the default RESULT_CANCELED.
     */
    private fun returnNewMember(
        newMember: ReportCellMeetingRegisterCellMemberUI?,
        newMemberStatus: String
    ) {
        newMember?.let {
            val intent = Intent()
            intent.putExtra(BUNDLE_NEW_MEMBER, newMember)
            intent.putExtra(BUNDLE_NEW_MEMBER_STATUS, newMemberStatus)
            setResult(Activity.RESULT_OK, intent)
        }
        super.onBackPressed()
    }

    /**
     * Loads the cropped image as a circle-cropped bitmap. When the load succeeds, the bitmap is
     * shown in photoImageView and also encoded into the model.
     */
    private fun loadPhoto(uri: Uri) {
        Glide
            .with(this)
            .asBitmap()
            .load(uri)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .circleCrop()
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide handle the failure itself.
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    setPhoto(resource)
                    // Returning false lets Glide still place the bitmap into photoImageView after
                    // setPhoto has stored it.
                    return false
                }
            })
            .into(binding.photoImageView)
    }

    /**
     * Compresses the bitmap as JPEG at quality 100 and stores it in the model as Base64. DEFAULT
     * flags insert line breaks into the encoded text.
     */
    fun setPhoto(photo: Bitmap) {
        val outputStream = ByteArrayOutputStream()
        photo.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        viewModel.model().setPhotoBase64(
            Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT)
        )
    }

    companion object {
        /**
         * Extra keys written by launch and read back by the view model parameters and
         * setupToolbar.
         */
        const val BUNDLE_MEMBER_STATUS = "br.com.velrerix.member_status"

        const val BUNDLE_CELL_MEETING = "br.com.velrerix.cell_meeting"

        /**
         * Result extra keys, written by returnNewMember and also read from the search screen's
         * result.
         */
        const val BUNDLE_NEW_MEMBER = "br.com.velrerix.new_member"
        const val BUNDLE_NEW_MEMBER_STATUS = "br.com.velrerix.new_member_status"

        /**
         * Request codes that onActivityResult uses to tell the flows apart. REQUEST_CODE_CROP is
         * also passed to cropHandler.onCropResult.
         */
        private const val REQUEST_CODE_TAKE_PICTURE = 99
        private const val REQUEST_CODE_PICK_FROM_GALLERY = 98
        const val REQUEST_CODE_SEARCH_MEMBER = 97
        private const val REQUEST_CODE_CROP = 69

        fun launch(
            activity: Activity,
            requestCode: Int,
            status: ReportCellMeetingRegisterMemberStatus,
            cellMeetingUI: ReportCellMeetingUI
        ) {
            val intent = Intent(activity, ReportCellMeetingRegisterAddMemberActivity::class.java)
            // The cast selects the Parcelable overload of putExtra, matching the
            // getParcelableExtra reads in this class.
            intent.putExtra(BUNDLE_MEMBER_STATUS, status as Parcelable)
            intent.putExtra(BUNDLE_CELL_MEETING, cellMeetingUI)
            // If an instance already runs in the task, the activities above it are cleared and
            // this intent is delivered to that instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // The caller receives returnNewMember's result under the requestCode it passed in.
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
