/*
 * Holds the home screen's views from fragment_home_main, each found once in the constructor; the
 * private constructor makes inflate the only entry point. The loading, highlight and news sections
 * are exposed as single group views, and the error views as a nested holder.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.GridView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.R
import br.com.velrerix.presentation.home.starter.BannersView
import br.com.velrerix.presentation.home.starter.FeelingButtonView

class FragmentHomeMainBinding private constructor(val root: View) {
    /**
     * The error views are searched from the same root rather than from a separate included view,
     * so the first match for each id anywhere in the layout is taken.
     */
    val errorView = ErrorViewBinding(root)
    val homeBtnSeeMore: Button = root.findViewById(R.id.home_btn_see_more)
    val homeMainRecycler: RecyclerView = root.findViewById(R.id.home_main_recycler)
    val homeMainFeelingButton: FeelingButtonView = root.findViewById(R.id.home_main_feeling_button)
    val homeMainBanners: BannersView = root.findViewById(R.id.home_main_banners)
    val homeRadioFragmentView: View = root.findViewById(R.id.home_radio_fragment_view)
    val homeMainGrpLoadingGroup: View = root.findViewById(R.id.home_main_grp_loading_group)
    val homeMainGrpHighlightGroup: View = root.findViewById(R.id.home_main_grp_highlight_group)
    val homeMainGrpNewsGroup: View = root.findViewById(R.id.home_main_grp_news_group)
    val homeMainMenu: GridView = root.findViewById(R.id.home_main_menu)

    /**
     * A nested holder mirroring an included error layout: its container plus the message text.
     */
    class ErrorViewBinding(root: View) {
        val viewContainerError: View = root.findViewById(R.id.view_container_error)
        val errorMessage: TextView = root.findViewById(R.id.error_message)
    }

    companion object {
        fun inflate(inflater: LayoutInflater) = FragmentHomeMainBinding(inflater.inflate(R.layout.fragment_home_main, null, false))
    }
}
