/*
 * Tests the starter home: its fragment's sections, the news and menu taps, the radio after
 * recreation, the error view with retry, and the full news list with its own error and retry.
 * start() sets FEELING_MODULE_ENABLED to the string "true" in Koin before any screen is built, so
 * the home includes the feeling button. openHome builds the activity and returns it together with
 * its single HomeMainFragment, whose binding the tests read directly.
 */
package br.com.velrerix.presentation.home.starter

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import br.com.velrerix.BackendRule
import br.com.velrerix.R
import br.com.velrerix.StopKoinRule
import br.com.velrerix.idleUntil
import br.com.velrerix.presentation.home.pro.HomeProActivity
import br.com.velrerix.presentation.home.pro.HomeProRadioFragment
import br.com.velrerix.presentation.news.detail.NewsDetailActivity
import br.com.velrerix.presentation.news.list.NewsListActivity
import br.com.velrerix.startApp
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class HomeMainFragmentTest {
    @get:Rule val koin = StopKoinRule()
    @get:Rule val backend = BackendRule()

    @Before
    fun start() {
        startApp()
        backend.pointTheAppAtIt()
        GlobalContext.get().setProperty("FEELING_MODULE_ENABLED", "true")
    }

    private fun openHome(): Pair<HomeStarterActivity, HomeMainFragment> {
        val home = Robolectric.buildActivity(HomeStarterActivity::class.java).setup().get()
        return home to home.supportFragmentManager.fragments.filterIsInstance<HomeMainFragment>().single()
    }

    @Test
    fun theHomeShowsItsSectionsAndOpensNewsAndMenuActions() {
        val (home, fragment) = openHome()
        val feeling = home.getString(R.string.home_feeling_latest, "anxious")
        with(fragment.binding) {
            // Waiting for both the news group and the feeling text ensures the news and the
            // feeling have both loaded.
            idleUntil { homeMainGrpNewsGroup.visibility == View.VISIBLE && homeMainFeelingButton.text == feeling }

            assertEquals(4, homeMainMenu.adapter.count)
            // The recycler holds three news items, and the first one opens news 7.
            assertEquals(3, homeMainRecycler.adapter!!.itemCount)
            assertEquals(View.GONE, homeMainGrpLoadingGroup.visibility)
            assertEquals(View.VISIBLE, homeMainGrpHighlightGroup.visibility)
            assertEquals(View.VISIBLE, homeRadioFragmentView.visibility)
            assertEquals(View.VISIBLE, homeBtnSeeMore.visibility)

            homeMainRecycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            val news = shadowOf(home).nextStartedActivity
            assertEquals(NewsDetailActivity::class.java.name, news.component!!.className)
            // The tapped row passes the news id as the "id" int extra. The 0 is the default, so a
            // missing extra fails.
            assertEquals(7, news.getIntExtra("id", 0))

            // Position 3 of the menu opens HomeProActivity, the same entry the pro home test taps.
            homeMainMenu.performItemClick(null, 3, 3)
            assertEquals(HomeProActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun aRecreatedHomeShowsOneRadio() {
        val home = Robolectric.buildActivity(HomeStarterActivity::class.java).setup()
        val radios = { home.get().supportFragmentManager.fragments.filterIsInstance<HomeProRadioFragment>() }
        idleUntil { radios().isNotEmpty() }
        // recreate() rebuilds the activity along with its saved fragments. Idling the main looper
        // lets the new fragments attach before counting, so a radio fragment added on top of the
        // restored one would give 2.
        home.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, radios().size)
    }

    @Test
    fun aFailedLoadShowsTheErrorAndATapRetries() {
        // Refusal is set before openHome, so the home's first load fails.
        backend.server.refusing = true
        val (home, fragment) = openHome()
        with(fragment.binding) {
            idleUntil { errorView.viewContainerError.visibility == View.VISIBLE }
            assertEquals(home.getString(R.string.home_error), errorView.errorMessage.text.toString())
            assertEquals(View.GONE, homeMainFeelingButton.visibility)

            backend.server.refusing = false
            // The whole error container acts as the retry target. After the retry the error view
            // must be GONE again.
            errorView.viewContainerError.performClick()
            idleUntil { homeMainGrpNewsGroup.visibility == View.VISIBLE }
            assertEquals(View.GONE, errorView.viewContainerError.visibility)
        }
    }

    @Test
    fun seeMoreListsEveryNewsAndRetriesAfterAnError() {
        val (home, fragment) = openHome()
        idleUntil { fragment.binding.homeBtnSeeMore.visibility == View.VISIBLE }
        // The server refuses only after the home has loaded, so it is the news list's own load
        // that fails.
        backend.server.refusing = true
        fragment.binding.homeBtnSeeMore.performClick()
        // The list screen is built from the intent that the see-more tap started.
        val list = Robolectric.buildActivity(NewsListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val error = list.findViewById<View>(R.id.view_container_error)
        idleUntil { error.visibility == View.VISIBLE }
        assertEquals(list.getString(R.string.news_list_error), list.findViewById<TextView>(R.id.error_message).text.toString())

        backend.server.refusing = false
        error.performClick()
        val rows = list.findViewById<RecyclerView>(R.id.news_list_recycler)
        // A bound holder at position 3 means all four rows are there, and the fourth one is news
        // 10.
        idleUntil { rows.findViewHolderForAdapterPosition(3) != null }
        assertEquals(4, rows.adapter!!.itemCount)
        assertEquals(View.GONE, error.visibility)

        rows.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        val news = shadowOf(list).nextStartedActivity
        assertEquals(NewsDetailActivity::class.java.name, news.component!!.className)
        // Row 3 opens news 10, passing the id in the same "id" extra as the home does.
        assertEquals(10, news.getIntExtra("id", 0))
    }
}
