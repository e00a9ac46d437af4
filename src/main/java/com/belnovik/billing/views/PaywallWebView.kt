/*
 * Tracks the load state of the last url passed to loadUrl. loadUrl resets the finished and failed
 * flags, the client sets them from page events, and each event is passed on to the listener.
 */
package com.belnovik.billing.views

import android.content.Context
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import listener.WebViewListener

/**
 * A web view that remembers the url it was asked to load and whether that load finished or failed,
 * and passes its page events on to its listener.
 */
class PaywallWebView(context: Context) : WebView(context) {

    var listener: WebViewListener? = null

    private var requestedUrl: String? = null
    private var finished = false
    private var failed = false

    /**
     * True from a loadUrl call until the page finishes or its main frame fails.
     */
    val isLoading: Boolean get() = requestedUrl != null && !finished && !failed

    init {
        webViewClient = object : WebViewClient() {
            // With no listener, false lets the web view follow the link itself.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                listener?.shouldOverrideUrl(view, request.url.toString()) ?: false

            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
                listener?.shouldOverrideUrl(view, url) ?: false

            override fun onPageFinished(view: WebView, url: String) {
                finished = true
                listener?.onPageFinished(view, url)
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Errors of images, scripts and other subresources are ignored, so only a failed
                // page marks the load as failed.
                if (!request.isForMainFrame) return
                failed = true
                listener?.onReceivedError(view, error.errorCode, error.description.toString(), request.url.toString())
            }
        }
    }

    override fun loadUrl(url: String) {
        requestedUrl = url
        finished = false
        // Both flags are reset here, so state left from the previous url doesn't leak into the new
        // load.
        failed = false
        super.loadUrl(url)
    }

    /**
     * True once any url was requested, whether or not it finished.
     */
    fun isCurrentUrlLoaded(): Boolean = requestedUrl != null

    fun isFailed(): Boolean = failed

    fun isFinished(): Boolean = finished
}
