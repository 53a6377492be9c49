/*
 * Opens one news item. start puts its id, title and other fields in the intent. onCreate sets the
 * title and, on first creation only, asks the view model to load the id and adds
 * NewsDetailFragment.
 */
package br.com.velrerix.presentation.news.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/** One news page; the list's title shows until the page is loaded. */
class NewsDetailActivity : AppCompatActivity() {
    private val viewModel: NewsDetailViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(TITLE)
        // On recreation the fragment manager restores the fragment and the view model keeps its
        // data, so loading or adding again would duplicate them.
        if (savedInstanceState == null) {
            // A missing id extra is read as 0.
            viewModel.load(intent.getIntExtra(ID, 0))
            supportFragmentManager.beginTransaction().add(android.R.id.content, NewsDetailFragment()).commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up behaves like Back.
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    companion object {
        private const val ID = "id"
        private const val TITLE = "title"

        fun start(activity: Activity, id: Int, title: String, description: String?, imageUrl: String?, date: String?) =
            activity.startActivity(
                Intent(activity, NewsDetailActivity::class.java).putExtra(ID, id).putExtra(TITLE, title)
                    .putExtra("description", description).putExtra("imageUrl", imageUrl).putExtra("date", date),
            )
    }
}
