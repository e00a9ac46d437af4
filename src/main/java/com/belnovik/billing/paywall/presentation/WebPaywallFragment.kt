/*
 * Shows a paywall as a web page inside a fragment and turns taps on special in-page links into
 * calls on a fragment-scoped view model. newInstance stores a setup and a config in the arguments.
 * A custom factory feeds both, with billing use cases, into that view model. loadPaywall has no
 * caller in the fragment itself and is reached through the companion's loadConfig accessor; it
 * fills URL placeholders, takes a cached or new web view, attaches it and loads it only when
 * needed. UI state hides and disables the page while loading, and the restore dialogs report back
 * by syncing the purchase flag.
 */
package com.belnovik.billing.paywall.presentation

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ralroza.mp3editor.R
import com.belnovik.billing.paywall.model.PaywallConfig
import com.belnovik.billing.paywall.model.PaywallSetup
import com.belnovik.billing.paywall.use_case.GetPaywallPlaceholdersUseCase
import com.belnovik.billing.paywall.use_case.GetProductsUseCase
import com.belnovik.billing.paywall.use_case.PurchaseProUseCase
import com.belnovik.billing.utils.BillingProvider
import com.belnovik.billing.utils.ViewBindingHolder
import com.belnovik.billing.utils.ViewUtils
import com.belnovik.billing.views.PaywallWebView
import webview.PaywallWebViewCache
import listener.WebViewListener
import common.CommonComponent
import common.WebViewContainer
import tracking.Tracker
import databinding.DialogBinding
import databinding.FragmentBinding
import kotlinx.coroutines.launch

/**
 * Acts as the PaywallHost handed to every collector and observer started in onViewCreated; the
 * companion's internal accessors give them its private view models, binding, config and loader.
 */
public class WebPaywallFragment : Fragment(), PaywallHost {

    /**
     * Resolved lazily because requireContext only works once the fragment is attached, so touching
     * these three fields earlier throws.
     */
    private val commonHelper: CommonComponent by lazy {
        CommonComponent.get(requireContext())
    }

    private val billingProvider: BillingProvider by lazy {
        BillingProvider.get(requireContext())
    }

    private val tracker: Tracker by lazy {
        commonHelper.getTracker()
    }

    /**
     * Scoped to this fragment; the factory, and with it the arguments and billing use cases, is
     * built only on first access, which must happen while attached to an activity.
     */
    override val simpleViewModel by viewModels<SimplePaywallViewModel> {
        createViewModelFactory()
    }

    /**
     * Activity-scoped, so the same instance is shared with the host activity and any other
     * fragment it shows.
     */
    override val paywallViewModel: PaywallViewModel by activityViewModels()

    private val bindingHolder = ViewBindingHolder<FragmentBinding>()

    private val binding get() = bindingHolder.requireValue()
    /**
     * Both getters read the arguments set by newInstance on every access; a fragment created any
     * other way throws on the first read.
     */
    private val paywallSetup get() = requireArguments().getParcelable<PaywallSetup>(PAYWALL_SETUP)!!
    private val paywallConfig get() = requireArguments().getParcelable<PaywallConfig>(PAYWALL_CONFIG)!!

    /**
     * Set only after loadPaywall has attached a view; null before that or when loading failed, so
     * every use goes through a safe call.
     */
    private var webView: PaywallWebView? = null
    private var dialog: AlertDialog? = null

    private val listener: WebViewListener = object : WebViewListener() {

        // Links under the paywall prefix never navigate. The rest of the path picks an action, and
        // true is returned even when no branch matches; any other URL returns false and loads
        // normally. For example, a path of purchase/pro_year passes pro_year to onTrialClicked.
        override fun shouldOverrideUrl(view: WebView, url: String): Boolean {
            if (url.startsWith("https://billing-host.example/paywall/")) {
                val path = url.substring("https://billing-host.example/paywall/".length)
                when {
                    path.startsWith("close") -> {
                        simpleViewModel.onCloseClicked()
                    }

                    path.startsWith("purchase/") -> {
                        val productId = path.substring("purchase/".length)
                        simpleViewModel.onTrialClicked(productId)
                    }

                    path.startsWith("ad/watch") -> {
                        simpleViewModel.onWatchAdClicked()

                    }

                    path.startsWith("start") -> {
                        simpleViewModel.onStartClicked()
                    }

                    path.startsWith("purchases/restore") -> {
                        simpleViewModel.onRestoreClicked()
                    }
                }
                return true
            }
            return false
        }

        // Ends the view model's loading state once the page has loaded, which reveals and enables
        // the page through the uiState collectors.
        override fun onPageFinished(view: WebView, url: String) {
            simpleViewModel.resetLoading()
        }

        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            // A load error closes the paywall rather than leaving an error page on screen.
            simpleViewModel.onCloseClicked()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding holder is tied to the view lifecycle owner, not the fragment, since the view
        // can be destroyed while the fragment lives on.
        return bindingHolder.bindView(viewLifecycleOwner, FragmentBindingFactory(inflater, container))
    }

    override fun hostActivity(): Activity = requireActivity()

    /**
     * Any exception from dismiss is ignored and the reference is cleared either way, so later
     * calls start with no dialog tracked.
     */
    private fun dismissDialog() {
        try {
            dialog?.dismiss()
        } catch (ignore: Exception) {
        }
        dialog = null
    }

    private fun createWebView(url: String): PaywallWebView {
        // A web view cached under the same URL is reused, so settings and the listener are applied
        // again on each call; the listener replaces whatever an earlier user of the cached view
        // set.
        val webView = PaywallWebViewCache.get(url) ?: PaywallWebViewCache.create(requireContext(), url)
        webView.settings.databaseEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.javaScriptEnabled = true
        webView.isHorizontalScrollBarEnabled = false
        webView.isVerticalScrollBarEnabled = false
        webView.listener = listener
        return webView
    }

    private fun loadPaywall(config: PaywallConfig) {
        val url = config.url
        // A config without a URL closes the paywall at once.
        if (url != null) {
            // Placeholders are filled before the cache lookup, so the filled URL is what the cache
            // is keyed and compared by.
            val filledUrl = simpleViewModel.fillPlaceholders(url)
            try {
                val web = createWebView(filledUrl)
                web.layoutParams =  FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                )
                WebViewContainer.attach(binding.webViewContainer, web)
                // A cached web view that already shows this URL is only reloaded if it failed
                if (!web.isCurrentUrlLoaded() || web.isFailed()) {
                    web.loadUrl(filledUrl)
                } else if (web.isFinished()) {
                    simpleViewModel.resetLoading()
                }
                webView = web
            } catch (e: Exception) {
                e.printStackTrace()
                tracker.logError(e)
                simpleViewModel.onCloseClicked()
            }
        } else {
            simpleViewModel.onCloseClicked()
        }
    }

    override fun showNoPurchaseDialog() {
        // Only one dialog is tracked: any open one is closed before a new one is shown. OK and
        // cancel both clear the reference and sync the purchase flag, because a button click
        // dismisses without calling the cancel listener.
        dismissDialog()
        val message = DialogBinding.inflate(
            layoutInflater
        )
        message.message.setText(R.string.pi_billing_go_pro_no_purchase_found_message)
        // Tapping the message text opens a support email, in this dialog and in the restored one.
        message.message.setOnClickListener {
            onNoPurchaseSupportClick(it)
        }
        dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.pi_billing_go_pro_no_purchase_found_title)
            .setView(message.root)
            .setPositiveButton(android.R.string.ok) { dialog, which ->
                onNoPurchaseOkClick(dialog, which)
            }
            .setOnCancelListener { dialog ->
                onNoPurchaseDismiss(dialog)
            }
            .show()
    }

    override fun showRestoredDialog() {
        // Same single-dialog handling as showNoPurchaseDialog, with the restored title and
        // message.
        dismissDialog()
        val message = DialogBinding.inflate(
            layoutInflater
        )
        message.message.setText(R.string.pi_billing_go_pro_purchase_restored_message)
        message.message.setOnClickListener {
            onRestoredSupportClick(it)
        }
        dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.pi_billing_go_pro_purchase_restored_title)
            .setView(message.root)
            .setPositiveButton(android.R.string.ok) { dialog, which ->
                onRestoredOkClick(dialog, which)
            }
            .setOnCancelListener { dialog ->
                onRestoredDismiss(dialog)
            }
            .show()
    }

    /**
     * Passes the same tracker as the tracker field; each call creates fresh use cases from the
     * billing provider.
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory {
        val application = requireActivity().application
        return ViewModelFactory(
            application,
            paywallSetup,
            paywallConfig,
            commonHelper.getTracker(),
            billingProvider.createGetProductsUseCase(),
            billingProvider.createGetPaywallPlaceholdersUseCase(),
            billingProvider.createPurchaseProUseCase(),
        )
    }

    private fun onNoPurchaseSupportClick(view: View) {
        ViewUtils.sendEmail(requireContext(), getString(R.string.pi_billing_support_email))
    }

    private fun onNoPurchaseOkClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        this.dialog = null
        // Same handling as the cancel path below, since AlertDialog runs only one of the two for a
        // given close.
        simpleViewModel.syncPurchaseFlag()
    }

    private fun onNoPurchaseDismiss(
        dialog: DialogInterface,
    ) {
        this.dialog = null
        simpleViewModel.syncPurchaseFlag()
    }

    private fun onRestoredSupportClick(view: View) {
        ViewUtils.sendEmail(requireContext(), getString(R.string.pi_billing_support_email))
    }

    private fun onRestoredOkClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        this.dialog = null
        simpleViewModel.syncPurchaseFlag()
    }

    private fun onRestoredDismiss(
        dialog: DialogInterface,
    ) {
        this.dialog = null
        simpleViewModel.syncPurchaseFlag()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as owner, so the callback is active only while the
        // fragment is at least started and is removed on destroy. It always consumes the back
        // press: with no page history, or before a web view exists, the press does nothing.
        activity?.onBackPressedDispatcher?.addCallback(this) {
            webView?.let { web ->
                if (web.canGoBack()) {
                    web.goBack()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes any dialog still shown so its window does not outlive the fragment.
        dismissDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Built before any collector below starts.
        simpleViewModel.buildLegalLinks(resources)

        // The progress bar and content follow the additional loading; the web page stays hidden
        // and disabled while the products load.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                simpleViewModel.uiState.collect { state ->
                    binding.webViewContainer.visibility =
                        if (state.isLoading) View.INVISIBLE else View.VISIBLE
                }
            }
        }

        // webView stays null until a page is attached, so states collected before that are not
        // applied to the page.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                simpleViewModel.uiState.collect { state ->
                    webView?.isEnabled = !state.isLoading
                }
            }
        }

        // Each collector and observer runs in its own repeatWhileStarted block and gets this
        // fragment as its host.
        repeatWhileStarted { collectWebPaywallConfigWhenIdle(this@WebPaywallFragment, this@WebPaywallFragment) }
        repeatWhileStarted { collectWebPaywallLoading(this@WebPaywallFragment, this@WebPaywallFragment) }
        repeatWhileStarted { collectWebPaywallPurchase(this@WebPaywallFragment, this@WebPaywallFragment) }
        repeatWhileStarted { collectWebPaywallRewardedPeriod(this@WebPaywallFragment, this@WebPaywallFragment) }
        repeatWhileStarted { collectToastEvents(this@WebPaywallFragment, this@WebPaywallFragment) }
        repeatWhileStarted { collectPurchasingProtector(this@WebPaywallFragment, this@WebPaywallFragment) }
        repeatWhileStarted { AdToWatchObserver(this@WebPaywallFragment).observe() }
        repeatWhileStarted { PurchaseNotFoundObserver(this@WebPaywallFragment).observe() }
        repeatWhileStarted { PurchaseRestoredObserver(this@WebPaywallFragment).observe() }
        repeatWhileStarted { PurchaseEventObserver(this@WebPaywallFragment).observe() }
        repeatWhileStarted { PaywallClosedObserver(this@WebPaywallFragment).observe() }
        repeatWhileStarted { ParentUiEventObserver(this@WebPaywallFragment).observe() }

        // When the view goes away, the web view is detached from the container. Its listener is
        // cleared only if it is still this fragment's, so a newer fragment that took the same
        // cached view keeps its own.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                webView?.let { web ->
                    if (web.listener == listener) {
                        web.listener = null
                    }
                    WebViewContainer.detach(binding.webViewContainer, web)
                }
            }
        })
    }



    /**
     * Ignores the requested class and always builds a SimplePaywallViewModel, so it is only valid
     * for that view model, which is how simpleViewModel uses it.
     */
    internal class ViewModelFactory(
        private val application: Application,
        private val paywallSetup: PaywallSetup,
        private val paywallConfig: PaywallConfig,
        private val tracker: Tracker,
        private val getProductsUseCase: GetProductsUseCase,
        private val getPlaceholdersUseCase: GetPaywallPlaceholdersUseCase,
        private val purchaseProUseCase: PurchaseProUseCase,
    ) : ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return SimplePaywallViewModel(
                application,
                paywallSetup,
                paywallConfig,
                tracker,
                getProductsUseCase,
                getPlaceholdersUseCase,
                purchaseProUseCase
            ) as T
        }

    }

    /**
     * The internal accessors let code outside the class reach private members without making them
     * public.
     */
    public companion object Factory {
        private const val PAYWALL_SETUP = "PAYWALL_SETUP"
        private const val PAYWALL_CONFIG = "PAYWALL_CONFIG"

        internal fun simpleViewModelOf(fragment: WebPaywallFragment) = fragment.simpleViewModel

        internal fun paywallViewModelOf(fragment: WebPaywallFragment) = fragment.paywallViewModel

        internal fun bindingOf(fragment: WebPaywallFragment) = fragment.binding

        internal fun configOf(fragment: WebPaywallFragment) = fragment.paywallConfig

        internal fun loadConfig(fragment: WebPaywallFragment, config: PaywallConfig) = fragment.loadPaywall(config)

        /**
         * Stores both parcelables under the keys that the paywallSetup and paywallConfig getters
         * read.
         */
        public fun newInstance(
            paywallSetup: PaywallSetup,
            paywallConfig: PaywallConfig,
        ): WebPaywallFragment {
            val fragment = WebPaywallFragment()
            fragment.arguments = bundleOf(
                PAYWALL_SETUP to paywallSetup,
                PAYWALL_CONFIG to paywallConfig
            )
            return fragment
        }
    }


}
