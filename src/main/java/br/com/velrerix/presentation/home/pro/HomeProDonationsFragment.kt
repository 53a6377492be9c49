/*
 * Shows the donation options as a tab of the pro home screen, reusing the list handling inherited
 * from DonationsFragment. onCreateView inflates the binding and passes its donations list to
 * setupRecyclerView; onViewCreated then installs the binding's toolbar as the activity's action
 * bar and sets the activity title. The binding is a lateinit filled in onCreateView, so getToolbar
 * and setupToolbar work only after that call.
 */
package br.com.velrerix.presentation.home.pro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import br.com.velrerix.LayoutResources
import br.com.velrerix.StringResources
import br.com.velrerix.presentation.donation.options.DonationsFragment
import databinding.HomeProDonationBinding

internal class HomeProDonationsFragment :
    DonationsFragment(),
    HomeProActivity.HomeProTab {
    private lateinit var homeProDonationBinding: HomeProDonationBinding

    companion object {
        fun newInstance(): Fragment {
            val bundle = Bundle()

            // The arguments are set to an empty Bundle, so the fragment carries no parameters.
            return HomeProDonationsFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        homeProDonationBinding = DataBindingUtil.inflate(
            inflater,
            LayoutResources.fragment_home_pro_donations,
            container,
            false
        )

        setupRecyclerView(homeProDonationBinding.donationsList)

        return homeProDonationBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
    }

    private fun setupToolbar() {
        (requireActivity() as AppCompatActivity).setSupportActionBar(getToolbar())
        requireActivity().title = getToolbarTitle()
    }

    override fun onDonationsReady() {}

    override fun getToolbar(): Toolbar = homeProDonationBinding.toolbar

    override fun hasBackNavigation(): Boolean = false

    override fun getToolbarTitle() = getString(StringResources.option_donation)
}
