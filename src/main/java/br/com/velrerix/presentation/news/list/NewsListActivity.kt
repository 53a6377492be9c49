package br.com.velrerix.presentation.news.list

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/** All the news; its list is not part of these screens. */
class NewsListActivity : AppCompatActivity() {
    companion object {
        fun start(activity: Activity) = activity.startActivity(Intent(activity, NewsListActivity::class.java))
    }
}
