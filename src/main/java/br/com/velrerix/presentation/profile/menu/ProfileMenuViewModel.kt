/*
 * Backs the profile menu screen through LiveData. fetchProfile loads the menu and then the profile
 * in one coroutine, and the profile also sets imageState from its completion and pending flag.
 * Menu taps and the two open calls post a ProfileNavigation for the screen to act on. uploadImage
 * reports loading, then success or error, on uploadStatus, and replaces profile when it succeeds.
 */
package br.com.velrerix.presentation.profile.menu

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.home.menu.Menu
import br.com.velrerix.domain.model.home.menu.MenuItem
import br.com.velrerix.presentation.profile.ProfileNavigation
import br.com.velrerix.presentation.profile.ProfileNavigationOptions
import common.UserSession
import kotlinx.coroutines.launch
import profile.GetMenuProfileUseCase
import profile.Profile
import profile.ProfileGateway
import uistate.Resource

class ProfileMenuViewModel(
    application: Application,
    private val getMenuProfileUseCase: GetMenuProfileUseCase,
    userGateway: UserSession,
    private val profileGateway: ProfileGateway,
) : ViewModel() {
    /** How much of the profile is filled in; Error while data is pending. */
    class ImageState(val status: Status, val progress: Float) {
        /**
         * Error marks a pending profile, not a failed load: a failed profile call leaves
         * imageState unchanged.
         */
        enum class Status { Success, Error }
    }

    val menu = MutableLiveData<Menu>()
    /**
     * Each assignment is one request; LiveData notifies observers even when the same value is set
     * again.
     */
    val navigation = MutableLiveData<ProfileNavigation>()
    val imageState = MutableLiveData<ImageState>()
    val profile = MutableLiveData<Profile>()
    val uploadStatus = MutableLiveData<Resource<*>>()

    fun fetchProfile() {
        viewModelScope.launch {
            // an unchanged menu is not given again, so the screen does not rebuild it on every resume
            runCatching { getMenuProfileUseCase() }.onSuccess { if (it != menu.value) menu.value = it }
            // Runs after the menu call ends, even when that call failed.
            runCatching { profileGateway.profile() }.onSuccess(::showProfile)
        }
    }

    /** Menu items whose action names a profile step open it here; the rest are launched. */
    fun doAction(item: MenuItem) {
        // Actions are matched exactly against the two links below; a null action falls to the item
        // branch.
        navigation.value = when (item.action) {
            EDIT_PROFILE -> ProfileNavigation(ProfileNavigationOptions.EDIT_PROFILE)
            PROFILE_PHOTO -> ProfileNavigation(ProfileNavigationOptions.PHOTO_PICKER)
            else -> ProfileNavigation(ProfileNavigationOptions.EXECUTE_MENU_ACTION, item)
        }
    }

    fun openPhotoPicker() {
        navigation.value = ProfileNavigation(ProfileNavigationOptions.PHOTO_PICKER)
    }

    fun openProfileEdit() {
        navigation.value = ProfileNavigation(ProfileNavigationOptions.EDIT_PROFILE)
    }

    fun uploadImage(path: String) {
        // Set before the coroutine starts, so progress shows at once.
        uploadStatus.value = Resource.loading<Profile>()
        viewModelScope.launch {
            uploadStatus.value = try {
                // profile takes the uploaded result before uploadStatus reports success.
                Resource.success(profileGateway.uploadPhoto(path).also { profile.value = it })
            } catch (e: Exception) {
                // On any Exception the previous profile stays.
                Resource.error<Profile>(e)
            }
        }
    }

    fun clearPendency() {
        // Keeps the last progress, or 0 if none, and clears only the pending mark until the next
        // fetch.
        imageState.value = ImageState(ImageState.Status.Success, imageState.value?.progress ?: 0f)
    }

    private fun showProfile(loaded: Profile) {
        profile.value = loaded
        // For example, a pending profile with completion 0.8 gives Error at 0.8.
        imageState.value = ImageState(if (loaded.pending) ImageState.Status.Error else ImageState.Status.Success, loaded.completion)
    }

    private companion object {
        const val EDIT_PROFILE = "velrerix://profile/edit"
        const val PROFILE_PHOTO = "velrerix://profile/photo"
    }
}
