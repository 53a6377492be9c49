/*
 * Shows the user's profile menu and handles picking and uploading a new profile photo. The
 * activity observes four LiveData streams from ProfileMenuViewModel. The menu stream builds a grid
 * or list in the RecyclerView. Navigation events are routed to launching a menu item, opening
 * profile editing or showing the image picker sheet. Upload status drives a blocking loading
 * dialog and a Glide reload of the image. Image state colours the progress view.
 * ImagePickerManager and this activity call each other: its camera, gallery and crop results
 * arrive through onActivityResult, and the chosen path comes back through onImagePathSelected.
 */
package br.com.velrerix.presentation.profile.menu

import adapter.GridMenuAdapter
import adapter.LinearMenuAdapter
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import br.com.velrerix.R
import br.com.velrerix.databinding.ActivityProfileMenuBinding
import br.com.velrerix.domain.model.home.menu.Menu
import br.com.velrerix.domain.model.home.menu.MenuActionLauncher
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.feeling.feeling_history.FeelingHistoryActivity
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.profile.ProfileNavigation
import br.com.velrerix.presentation.profile.ProfileNavigationOptions
import br.com.velrerix.presentation.profile.confirm_profile.ConfirmProfileFragment
import br.com.velrerix.presentation.profile.home.page.ProfileHomeActivity
import br.com.velrerix.presentation.settings.home.SettingsActivity
import br.com.velrerix.presentation.utils.management.image_picker.ImagePickerBottomSheet
import br.com.velrerix.presentation.utils.management.image_picker.ImagePickerCallback
import br.com.velrerix.presentation.utils.management.image_picker.ImagePickerListener
import br.com.velrerix.presentation.utils.management.image_picker.ImagePickerManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import decoration.GridSpacingDecoration
import decoration.ItemSpacingDecoration
import decoration.ListSpacingDecoration
import delegate.dataBinding
import dialog.LoadingDialog
import extensions.showMessage
import model.MenuItemModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import uistate.Resource
import session.SessionManager

/**
 * Implements both picker interfaces so ImagePickerManager and ImagePickerBottomSheet can call back
 * into this activity, which is passed to each of them as the listener.
 */
class ProfileMenuActivity : BaseActivity(), ImagePickerListener, ImagePickerCallback {

    companion object {
        /**
         * Starts the screen with no extras; nothing in the intent is read later.
         */
        fun start(activity: Activity) =
            activity.startActivity(Intent(activity, ProfileMenuActivity::class.java))
    }

    val binding: ActivityProfileMenuBinding by dataBinding(R.layout.activity_profile_menu)
    val viewModel: ProfileMenuViewModel by viewModel()
    /**
     * Built in initLoadingDialog during onCreate and used only by handleUploadStatus.
     */
    lateinit var loadingDialog: LoadingDialog
    /**
     * Created in setupImagePicker; its imageUri is what gets shown after a successful upload.
     */
    lateinit var imagePickerManagement: ImagePickerManager
    /**
     * Stays null until openPhotoPicker runs, so the safe-call dismisses before that point do
     * nothing.
     */
    var bottomSheetFragment: BottomSheetDialogFragment? = null
    val menuItemActionHandler = MenuActionLauncher()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a lifecycle owner, LiveData bound in the layout through the viewModel variable
        // would not update the views.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        setupToolbar()
        // The picker manager and loading dialog are lateinit and used by the observer handlers, so
        // they are created before setupViews registers those observers.
        setupImagePicker()
        initLoadingDialog()
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        // Refetching on every resume refreshes the profile after returning from settings, profile
        // home or any screen a menu action opened.
        viewModel.fetchProfile()
    }

    private fun initLoadingDialog() {
        loadingDialog = LoadingDialog.LoadingDialogBuilder(this)
            .setCancelable(false)
            .setMessages(
                R.string.profile_home_update_image_title_request,
                R.string.profile_home_update_image_subtitle_request
            )
            .build()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.appBar.toolbar)
        title = getString(R.string.profile_home_toolbar_title)
    }

    fun setupImagePicker() {
        imagePickerManagement = ImagePickerManager(this, true, true, this)
    }

    private fun setupViews() {
        observeMenu()
        observeNavigation()
        observeRequestStatus()
        observeProfileState()
        setupMenuProvider()
    }

    fun observeMenu() = viewModel.menu.observe(this) { bindMenuItems(it) }

    private fun observeNavigation() = viewModel.navigation.observe(this) { handleNavigation(it) }

    fun observeProfileState() = viewModel.imageState.observe(this) { handleImageState(it) }

    fun observeRequestStatus() = viewModel.uploadStatus.observe(this) { handleUploadStatus(it) }

    private fun bindMenuItems(menu: Menu) {
        // Each domain item is wrapped so that a tap goes to viewModel.doAction instead of being
        // handled here.
        val menuItems = menu.items.map { MenuItemModel(it, this).apply { setOnAction(viewModel::doAction) } }

        // Only Menu.Type.GRID gets the two-column staggered grid; every other type falls through
        // to the vertical list.
        if (menu.type == Menu.Type.GRID) {
            val adapter = GridMenuAdapter(this, menuItems)

            binding.recyclerView.apply {
                setHasFixedSize(false)
                layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                // The same micro dimension is passed for all three spacing values; getDimension
                // returns pixels as a float, which toInt truncates.
                addItemDecoration(
                    GridSpacingDecoration(
                        resources.getDimension(R.dimen.padding_or_margin_micro).toInt(),
                        resources.getDimension(R.dimen.padding_or_margin_micro).toInt(),
                        resources.getDimension(R.dimen.padding_or_margin_micro).toInt()
                    )
                )
                this.adapter = adapter
            }
        } else {
            val adapter = LinearMenuAdapter(this, this, menuItems)

            binding.recyclerView.apply {
                layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.VERTICAL, false)
                addItemDecoration(
                    ListSpacingDecoration(
                        resources.getDimension(R.dimen.padding_or_margin_tiny).toInt(),
                        false
                    )
                )
                // The list gets two decorations: the tiny-spacing list decoration plus the micro
                // per-item spacing.
                addItemDecoration(ItemSpacingDecoration(resources.getDimension(R.dimen.padding_or_margin_micro).toInt()))
                this.adapter = adapter
            }
        }
    }

    private fun handleNavigation(navigation: ProfileNavigation) {
        // Only EXECUTE_MENU_ACTION forwards the event's action payload; options not listed are
        // ignored.
        when (navigation.options) {
            ProfileNavigationOptions.EXECUTE_MENU_ACTION -> handleMenuItemAction(navigation.action)
            ProfileNavigationOptions.EDIT_PROFILE -> openProfileEdit()
            ProfileNavigationOptions.PHOTO_PICKER -> openPhotoPicker()
            else -> Unit
        }
    }

    private fun handleImageState(state: ProfileMenuViewModel.ImageState) {
        // Every status other than Error, including any in-progress one, gets the success styling.
        when (state.status) {
            ProfileMenuViewModel.ImageState.Status.Error -> {
                setProgressError(state.progress)
            }
            else -> {
                setProgressSuccess(state.progress)
            }
        }
    }

    private fun handleUploadStatus(resource: Resource<*>) {
        when (resource.status) {
            Status.LOADING -> loadingDialog.show()
            // The image is reloaded from the picker's last URI; if that URI is null, the success
            // message is still shown without a reload.
            Status.SUCCESS -> {
                loadingDialog.cancel()
                imagePickerManagement.imageUri?.let {
                    loadProfileImage(it)
                }
                showMessage(getString(R.string.profile_home_update_image_success_label))
            }
            Status.ERROR -> {
                loadingDialog.cancel()
                // An error without a message shows an empty string rather than being skipped.
                showMessage(resource.error?.message ?: "")
            }
            else -> loadingDialog.cancel()
        }
    }

    fun setupMenuProvider() {
        addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: android.view.Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.profile_menu, menu)

                // The menu item view only exists once the menu has been laid out
                Handler(Looper.getMainLooper()).post {
                    // A long press on the settings icon opens FeelingHistoryActivity, while a
                    // normal tap goes through onMenuItemSelected to settings; if the view is still
                    // not found, no listener is set.
                    findViewById<View>(R.id.profile_menu_configuration)?.setOnLongClickListener {
                        startActivity(Intent(this@ProfileMenuActivity, FeelingHistoryActivity::class.java))
                        true
                    }
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Returning true consumes the selection; false leaves other items to other
                // handlers.
                return if (menuItem.itemId == R.id.profile_menu_configuration) {
                    SettingsActivity.start(this@ProfileMenuActivity)
                    true
                } else {
                    false
                }
            }
        })
    }

    fun handleMenuItemAction(action: Any?) {
        // The action arrives untyped; anything that is not a domain MenuItem, including null,
        // returns silently.
        val menuAction = action as? br.com.velrerix.domain.model.home.menu.MenuItem ?: return

        try {
            // Launch failures that throw IllegalArgumentException are shown as a message instead
            // of crashing; other exception types propagate.
            menuItemActionHandler.launch(menuAction, this)
        } catch (e: IllegalArgumentException) {
            showMessage(e.message ?: "")
        }
    }

    fun loadProfileImage(uri: Uri) {
        // The URI is decoded as a bitmap, its source data is cached on disk, and it is cropped to
        // a circle for the avatar view.
        Glide.with(this)
            .asBitmap()
            .load(uri)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .circleCrop()
            .into(binding.profileImage)
    }

    override fun onPickerDismissed() {
        // Dismissal handling is delegated to the picker manager.
        imagePickerManagement.onDismissed()
    }

    override fun onImagePathSelected(imagePath: String) {
        // The sheet is closed before uploading so that the loading dialog from the upload status
        // observer is not hidden behind it.
        bottomSheetFragment?.dismiss()
        viewModel.uploadImage(imagePath)
    }

    override fun onPhotoSourceSelected() {
        // Choosing a photo source is delegated to the picker manager.
        imagePickerManagement.onPhotoSourceSelected()
    }

    override fun dismissBottomSheet() {
        bottomSheetFragment?.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // For 10000, 99 and 98, results that are not RESULT_OK fall through and are ignored, while
        // the crop result is forwarded with its resultCode whatever it is.
        when {
            // Profile completion finished
            (requestCode == 10000) && (resultCode == Activity.RESULT_OK) -> {
                viewModel.fetchProfile()
            }
            // Camera picture taken
            (requestCode == 99) && (resultCode == Activity.RESULT_OK) -> {
                imagePickerManagement.handleCameraResult(data)
            }
            // Gallery image chosen
            (requestCode == 98) && (resultCode == Activity.RESULT_OK) -> {
                imagePickerManagement.handleGalleryResult(data)
            }
            // Image crop finished
            (requestCode == 69) -> {
                imagePickerManagement.handleCropResult(resultCode, data)
            }
            // Returned from the profile home screen
            (requestCode == 97) -> {
                // 97 is the request code openProfileEdit uses; a missing intent or extra counts as
                // false.
                val isPendingPerson = data?.getBooleanExtra("br.com.velrerix.args_pendency", false) == true
                if (isPendingPerson) {
                    // Reapplies the success styling with the current progress before the pendency
                    // is cleared.
                    setProgressSuccess(viewModel.imageState.value!!.progress)
                    viewModel.clearPendency()
                }
            }
        }
    }

    fun openProfileEdit() {
        // A null person is treated like an unvalidated one and gets the confirmation dialog.
        val person = SessionManager.getInstance().getUserPerson()

        if (person?.wasUserValidated == true) {
            startActivityForResult(
                Intent(this, ProfileHomeActivity::class.java),
                97
            )
        } else {
            // The confirmation dialog cannot be dismissed by back or an outside tap.
            ConfirmProfileFragment()
                .apply { isCancelable = false }
                .show(supportFragmentManager, "customDialog")
        }
    }

    fun openPhotoPicker() {
        // The reference is kept so that onImagePathSelected and dismissBottomSheet can close this
        // sheet later.
        bottomSheetFragment = ImagePickerBottomSheet.newInstance(this)
        bottomSheetFragment?.show(supportFragmentManager, null)
    }

    fun setProgressError(progress: Float) {
        binding.progressView.setProgress(progress)
        // A false status plus the error colour marks a failed state; setProgressSuccess differs
        // only by the true status and the on_surface colour.
        binding.progressView.setStatus(false)
        binding.statusText.setTextColor(ContextCompat.getColor(this, R.color.error))
    }

    fun setProgressSuccess(progress: Float) {
        binding.progressView.setProgress(progress)
        binding.progressView.setStatus(true)
        binding.statusText.setTextColor(ContextCompat.getColor(this, R.color.on_surface))
    }
}
