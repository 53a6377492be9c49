/*
 * Wraps a WebView with JavaScript enabled and its own WebViewClient that forwards events to two
 * optional listeners. Every navigation request goes to the override listener, which only observes.
 * Page start, page finish and main-frame errors go to the PageLoadingListener. The client reads
 * the listener fields each time an event fires, so a listener set later takes effect at once.
 * release must be the last call, since destroy leaves the view unusable.
 */
package br.com.velrerix.presentation.base.components

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/** A web view that tells its screen when a page loads, fails or navigates. */
class AdvancedWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {
    interface PageLoadingListener {
        fun onPageStarted(view: WebView, url: String)
        fun onPageFinished(view: WebView, url: String)
        fun onReceivedError(errorCode: Int, description: String, failingUrl: String)
    }

    private var overrideUrlListener: (WebView, String?) -> Unit = { _, _ -> }
    private var pageLoadingListener: PageLoadingListener? = null

    init {
        settings.javaScriptEnabled = true
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                overrideUrlListener(view, request.url?.toString())
                // Returning false lets the WebView load the URL itself after the listener has seen
                // it.
                return false
            }

            override fun onPageStarted(view: WebView, url: String, favicon: android.graphics.Bitmap?) {
                pageLoadingListener?.onPageStarted(view, url)
            }

            override fun onPageFinished(view: WebView, url: String) {
                pageLoadingListener?.onPageFinished(view, url)
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Failures of images, scripts and other subresources are dropped; only a failed
                // page reaches the listener.
                if (request.isForMainFrame) {
                    pageLoadingListener?.onReceivedError(error.errorCode, error.description.toString(), request.url.toString())
                }
            }
        }
    }

    fun setOverrideUrlListener(listener: (WebView, String?) -> Unit) {
        overrideUrlListener = listener
    }

    fun setPageLoadingListener(listener: PageLoadingListener) {
        pageLoadingListener = listener
    }

    /** Stops loading and frees the page. */
    fun release() {
        stopLoading()
        destroy()
    }
}
