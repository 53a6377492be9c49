/*
 * Only inflates fragment_live_detail_donation and keeps its root; no child views are looked up.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import br.com.velrerix.R

class FragmentLiveDetailDonationBinding private constructor(val root: View) {
    companion object {
        fun inflate(inflater: LayoutInflater) =
            FragmentLiveDetailDonationBinding(inflater.inflate(R.layout.fragment_live_detail_donation, null, false))
    }
}
