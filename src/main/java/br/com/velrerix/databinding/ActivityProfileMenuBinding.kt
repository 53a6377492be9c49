/*
 * Looks up the profile menu views once. When a view model is set, it observes the model's profile
 * and sends photo and text taps to it.
 */
package br.com.velrerix.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.R
import br.com.velrerix.presentation.profile.menu.ProfileMenuViewModel
import com.bumptech.glide.Glide
import widgets.ProfileProgressView

/**
 * Binding of activity_profile_menu: the photo and the completion text follow the profile; a tap
 * on the photo opens the photo picker, on the text the profile edit.
 */
class ActivityProfileMenuBinding(val root: View) {
    val appBar = LayoutToolbarBinding(root.findViewById(R.id.app_bar))
    val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)
    val profileImage: ImageView = root.findViewById(R.id.profile_image)
    val progressView: ProfileProgressView = root.findViewById(R.id.progress_view)
    val statusText: TextView = root.findViewById(R.id.status_text)
    var lifecycleOwner: LifecycleOwner? = null

    var viewModel: ProfileMenuViewModel? = null
        set(value) {
            field = value
            // Without a lifecycle owner set first, this return skips both the observer and the
            // click listeners.
            val owner = lifecycleOwner ?: return
            value?.profile?.observe(owner) { profile ->
                statusText.text = root.context.getString(R.string.profile_completion, (profile.completion * 100).toInt())
                // A null photo leaves the image as it was; otherwise Glide loads the photo cropped
                // to a circle.
                profile.photo?.let { Glide.with(profileImage).load(it).circleCrop().into(profileImage) }
            }
            profileImage.setOnClickListener { value?.openPhotoPicker() }
            statusText.setOnClickListener { value?.openProfileEdit() }
        }
}
