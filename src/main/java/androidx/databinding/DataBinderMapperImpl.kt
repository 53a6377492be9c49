/*
 * Only fragment_home_pro_donations maps to a binding, a HomeProDonationBinding built over the
 * given view. Every other layout and every multi-view request gives null, a tag gives layout id 0,
 * and no BR id has a name.
 */
package androidx.databinding

import android.view.View
import br.com.velrerix.R
import databinding.HomeProDonationBinding

/**
 * What the data-binding compiler would generate: the binding class of each data-binding layout,
 * for DataBindingUtil.
 */
class DataBinderMapperImpl : DataBinderMapper() {
    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
        when (layoutId) {
            R.layout.fragment_home_pro_donations -> HomeProDonationBinding(view)
            else -> null
        }

    override fun getDataBinder(component: DataBindingComponent?, views: Array<out View>, layoutId: Int): ViewDataBinding? = null

    override fun getLayoutId(tag: String?) = 0

    override fun convertBrIdToString(localId: Int): String? = null
}
