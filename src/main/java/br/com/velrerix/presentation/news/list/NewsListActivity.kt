/*
 * Shows the news list from NewsViewModel.uiState, with each of the loading, error and list views
 * visible only for its matching state. Success hands the items to a HomeMainAdapter whose click
 * opens NewsDetailActivity with the item's fields. An error fills the error message text, and
 * tapping the error view asks the view model to retry.
 */
package br.com.velrerix.presentation.news.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.R
import br.com.velrerix.presentation.home.starter.HomeMainAdapter
import br.com.velrerix.presentation.news.detail.NewsDetailActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import state.UiState

/** All the news; a row opens the news as a home row does; a tap on the error retries. */
class NewsListActivity : AppCompatActivity() {
    private val viewModel: NewsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.news_list)
        val loading = findViewById<View>(R.id.news_list_loading)
        val error = findViewById<View>(R.id.view_container_error)
        val list = findViewById<RecyclerView>(R.id.news_list_recycler)
        val adapter = HomeMainAdapter { NewsDetailActivity.start(this, it.id, it.title, it.description, it.imageUrl, it.date) }
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        error.setOnClickListener { viewModel.retry() }
        viewModel.uiState.observe(this) {
            // A state other than these three hides all three views.
            loading.isVisible = it is UiState.Loading
            error.isVisible = it is UiState.Error
            list.isVisible = it is UiState.UiStateSuccess
            // As a statement the when needs no else; other states only change visibility.
            when (it) {
                is UiState.UiStateSuccess -> adapter.submitList(it.data)
                is UiState.Error -> findViewById<TextView>(R.id.error_message).text = it.message
            }
        }
    }

    companion object {
        fun start(activity: Activity) = activity.startActivity(Intent(activity, NewsListActivity::class.java))
    }
}
