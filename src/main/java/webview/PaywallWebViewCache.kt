package webview

import android.content.Context
import com.belnovik.billing.views.PaywallWebView

/** Web paywalls loaded ahead, by their filled url, so that showing one needs no new load. */
object PaywallWebViewCache {
    private val views = HashMap<String, PaywallWebView>()

    fun get(url: String): PaywallWebView? = views[url]

    /** A new web view for the url, loading it at once and kept for later. */
    fun create(context: Context, url: String): PaywallWebView =
        PaywallWebView(context.applicationContext).also {
            it.loadUrl(url)
            views[url] = it
        }
}
