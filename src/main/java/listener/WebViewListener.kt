package listener

import android.webkit.WebView

/** What a paywall hears from its web view: links it opens, a finished page, a failed load. */
open class WebViewListener {
    /** True when the url was handled and must not load. */
    open fun shouldOverrideUrl(view: WebView, url: String): Boolean = false

    open fun onPageFinished(view: WebView, url: String) {}

    open fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {}
}
