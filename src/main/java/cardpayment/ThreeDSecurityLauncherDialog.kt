/*
 * A dialog fragment whose view is a JavaScript-enabled WebView that POSTs the DATA argument's
 * bytes to the URL argument. It then checks every navigation for a three_d_secure_status query
 * parameter. A navigation that carries one ends the flow: its value goes to the parent fragment
 * manager as the THREE_D_SECURE_RESULT entry, and the dialog closes. Cancelling sends CANCELED the
 * same way, so the listener always receives a status string.
 */
package cardpayment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import br.com.velrerix.domain.model.paymentnew.PaymentThreeDSecureAuthenticationStatus

/**
 * The card issuer's 3-D Secure page; when it sends the payer back with its status, that status is
 * the fragment result THREE_D_SECURE_RESULT_KEY. Leaving the page cancels.
 */
class ThreeDSecurityLauncherDialog : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = WebView(requireContext()).apply {
        settings.javaScriptEnabled = true
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Navigations without the parameter return false, so the WebView loads them as
                // usual.
                val status = request.url.getQueryParameter(STATUS) ?: return false
                finish(status)
                return true
            }
        }
        // requireArguments and both !! throw unless the fragment was built through newInstance.
        postUrl(requireArguments().getString(URL)!!, requireArguments().getString(DATA)!!.toByteArray())
    }

    override fun onCancel(dialog: DialogInterface) = finish(PaymentThreeDSecureAuthenticationStatus.CANCELED.name)

    fun finish(status: String) {
        parentFragmentManager.setFragmentResult("THREE_D_SECURE_RESULT_KEY", bundleOf("THREE_D_SECURE_RESULT" to status))
        dismissAllowingStateLoss()
    }

    companion object {
        private const val URL = "URL"
        private const val DATA = "DATA"
        private const val STATUS = "three_d_secure_status"

        fun newInstance(url: String, data: String) = ThreeDSecurityLauncherDialog().apply { arguments = bundleOf(URL to url, DATA to data) }
    }
}
