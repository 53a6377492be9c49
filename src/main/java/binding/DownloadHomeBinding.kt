/*
 * Finds the download home views once from the inflated layout. When a view model is set, it
 * observes the model's empty flag and selected category for the lifecycle owner.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.R
import br.com.velrerix.databinding.LayoutToolbarBinding
import br.com.velrerix.presentation.base.components.CategoryButtonsView
import br.com.velrerix.presentation.download.fragments.download_home.DownloadHomeViewModel

/** Binding of download_home: the empty text and the selected category follow the view model. */
class DownloadHomeBinding private constructor(val root: View) {
    val downloadHomeToolbar = LayoutToolbarBinding(root.findViewById(R.id.download_home_toolbar))
    val downloadHomeListCategories: CategoryButtonsView = root.findViewById(R.id.download_home_list_categories)
    val downloadHomeEmpty: View = root.findViewById(R.id.download_home_empty)
    var lifecycleOwner: LifecycleOwner? = null

    var viewModel: DownloadHomeViewModel? = null
        set(value) {
            field = value
            // lifecycleOwner must be set before viewModel; otherwise the model is only stored and
            // nothing is observed.
            val owner = lifecycleOwner ?: return
            // true shows the empty view, and false removes it from layout.
            value?.isEmpty?.observe(owner) { downloadHomeEmpty.visibility = if (it) View.VISIBLE else View.GONE }
            value?.selectedCategory?.observe(owner) { downloadHomeListCategories.select(it) }
        }

    companion object {
        /**
         * Inflated with no parent, so the caller attaches root itself.
         */
        fun inflate(inflater: LayoutInflater) = DownloadHomeBinding(inflater.inflate(R.layout.download_home, null, false))
    }
}
