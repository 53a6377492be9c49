/*
 * Subclasses ViewDataBinding by hand with no binding component and zero local fields. Every
 * override is a no-op, setVariable reports false for any id, and only the toolbar and the
 * donations list are looked up.
 */
package databinding

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.R

/** Binding of fragment_home_pro_donations; the layout binds no variables. */
class HomeProDonationBinding(root: View) : ViewDataBinding(null, root, 0) {
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    val donationsList: RecyclerView = root.findViewById(R.id.donations_list)

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() = Unit
    override fun invalidateAll() = Unit
    override fun hasPendingBindings() = false
}
