/*
 * Runs the pager paywall screen. It reads setup and config from its arguments, builds the simple
 * view model from them and uses the activity's paywall view model. Once the view exists, it wires
 * the buttons, loads the offering's products into radio buttons and, on each product choice, fills
 * the pages and buttons through applyConfig. Fourteen collectors then run in separate coroutines,
 * each restarted whenever the view starts again. The restore dialog is kept in dialog, replaced on
 * each new result and dismissed on destroy.
 */
package com.belnovik.billing.paywall.presentation

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.belnovik.billing.paywall.model.PaywallButtonMode
import com.belnovik.billing.paywall.model.PaywallConfig
import com.belnovik.billing.paywall.model.PaywallSetup
import com.belnovik.billing.utils.BillingProvider
import com.belnovik.billing.utils.ViewBindingHolder
import com.belnovik.billing.utils.ViewUtils
import com.ralroza.mp3editor.R
import databinding.FragmentPagerPaywallBinding
import kotlinx.coroutines.launch
import org.json.JSONArray

/**
 * A paywall of pages the user swipes through (the config's "pages": title, subtitle, their colours
 * and an image each), with the offering's products to choose from and the buttons the config's
 * button mode asks for. The collectors that run it are in this package.
 */
class PagerPaywallFragment : Fragment(), PaywallHost {

    /**
     * Lazy because requireContext works only once the fragment is attached; the first read comes
     * from the view model factory or onViewCreated.
     */
    private val billingProvider by lazy { BillingProvider.get(requireContext()) }

    /**
     * The factory reads setup and config from the arguments, so they must be set before
     * simpleViewModel is first read.
     */
    override val simpleViewModel by viewModels<SimplePaywallViewModel> {
        paywallViewModelFactory(this, setup, config, billingProvider)
    }
    override val paywallViewModel: PaywallViewModel by activityViewModels()

    private val bindingHolder = ViewBindingHolder<FragmentPagerPaywallBinding>()
    /**
     * Valid only between onCreateView and the destruction of the view, since bindingHolder is
     * bound to viewLifecycleOwner.
     */
    val binding: FragmentPagerPaywallBinding get() = bindingHolder.binding

    /**
     * Both throw if the fragment was not built by factory, because the !! requires each parcelable
     * to be in the arguments.
     */
    val setup: PaywallSetup get() = requireArguments().getParcelable(PAYWALL_SETUP)!!
    val config: PaywallConfig get() = requireArguments().getParcelable(PAYWALL_CONFIG)!!

    private val productChoice = ProductChoice()
    private var dialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the callback is active only while
        // the fragment is started and is removed on destroy.
        activity?.onBackPressedDispatcher?.addCallback(this, onBackPressed = PagerPaywallFragmentOnCreate)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        bindingHolder.bindView(viewLifecycleOwner, PagerPaywallFragmentOnCreateView(inflater, container))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        simpleViewModel.buildLegalLinks(resources)

        binding.closeButton.setOnClickListener { simpleViewModel.onCloseClicked() }
        binding.restorePurchaseButton.setOnClickListener { simpleViewModel.onRestoreClicked() }
        binding.watchAdButton.setOnClickListener { simpleViewModel.onWatchAdClicked() }
        binding.purchaseButton.setOnClickListener {
            // The mode text is matched ignoring case, so "start" and "START" both call
            // onStartClicked. Any other value buys the chosen product, whose id stays null until a
            // product is checked.
            if (PaywallButtonMode.Start.str.equals(config.buttonMode, ignoreCase = true)) simpleViewModel.onStartClicked()
            else simpleViewModel.onTrialClicked(productChoice.selectedId)
        }

        // applyConfig runs only from the choice callback. load checks the first radio button
        // itself, which calls it once, and each later choice calls it again with the current
        // button mode. With no products nothing is checked, so it never runs.
        viewLifecycleOwner.lifecycleScope.launch {
            productChoice.load(billingProvider, config, setup, binding.productOptions) {
                applyConfig(config, simpleViewModel.uiState.value.buttonMode, setup)
            }
        }

        // Each collector needs its own coroutine because collect suspends for as long as the flow
        // lives. All of them are cancelled when the view stops and relaunched on the next start.
        repeatWhileStarted { collectLoadingState(this@PagerPaywallFragment) }
        repeatWhileStarted { collectProtectorState(this@PagerPaywallFragment) }
        repeatWhileStarted { bindButtonMode(this@PagerPaywallFragment, this@PagerPaywallFragment) }
        repeatWhileStarted { bindProgressButton(this@PagerPaywallFragment, this@PagerPaywallFragment) }
        repeatWhileStarted { bindRestoreProgress(this@PagerPaywallFragment, this@PagerPaywallFragment) }
        repeatWhileStarted { PagerToastCollection(this@PagerPaywallFragment, this@PagerPaywallFragment).run() }
        repeatWhileStarted { collectPurchaseRestored(this@PagerPaywallFragment) }
        repeatWhileStarted { collectAdToWatch(this@PagerPaywallFragment) }
        repeatWhileStarted { collectPaywallClosed(this@PagerPaywallFragment) }
        repeatWhileStarted { collectRewardedPeriod(this@PagerPaywallFragment) }
        repeatWhileStarted { collectPurchaseNotFound(this@PagerPaywallFragment) }
        repeatWhileStarted { collectPurchaseResult(this@PagerPaywallFragment) }
        repeatWhileStarted { collectPurchase(this@PagerPaywallFragment) }
        repeatWhileStarted { collectSuccessfulPurchase(this@PagerPaywallFragment) }
    }

    /** Fills the pages once, and the buttons for the mode: buy (with the chosen product), watch an ad, or start. */
    fun applyConfig(config: PaywallConfig, mode: PaywallButtonMode?, setup: PaywallSetup) {
        // Pages are built only on the first call, so later product choices keep the pager and its
        // dots as they are.
        if (binding.pager.adapter == null) {
            binding.pager.adapter = PagesAdapter(this, pagesOf(config))
            binding.dotsIndicator.setViewPager2(binding.pager)
        }
        binding.watchAdButton.text = simpleViewModel.fillPlaceholders(getString(R.string.billing_watch_ad_button))
        ViewUtils.setVisible(binding.watchAdButton, mode == PaywallButtonMode.RewardedAd)
        // Outside Start mode the chosen product's label goes into the text, such as "$19.99 / 12
        // months".
        binding.purchaseButton.text = if (mode == PaywallButtonMode.Start) getString(R.string.billing_start_button)
        else getString(R.string.billing_purchase_button, productChoice.selectedLabel)
    }

    private fun pagesOf(config: PaywallConfig): List<() -> PagerPaywallPageFragment> {
        // A missing pages value and malformed JSON both give zero pages.
        val pages = try {
            JSONArray(config.pages ?: "[]")
        } catch (e: Exception) {
            JSONArray()
        }
        // Each entry must be an object, since getJSONObject throws for any other kind. optString
        // gives an empty string for a missing key, and placeholders are filled once, here.
        return (0 until pages.length()).map { index ->
            val page = pages.getJSONObject(index)
            val title = simpleViewModel.fillPlaceholders(page.optString("title"))
            val subtitle = simpleViewModel.fillPlaceholders(page.optString("subtitle"))
            val titleColor = colorOf(page.optString("title_color"), Color.BLACK)
            val subtitleColor = colorOf(page.optString("subtitle_color"), Color.DKGRAY)
            val image = page.optString("image")
            // A factory per page rather than a fragment, so the adapter can make a new fragment
            // each time it asks for one.
            val create: () -> PagerPaywallPageFragment = {
                PagerPaywallPageFragment.newInstance(title, titleColor, subtitle, subtitleColor, image)
            }
            create
        }
    }

    /**
     * An empty or unparsable string, such as "" or "#12", falls back to the default.
     */
    private fun colorOf(text: String, default: Int): Int = try {
        Color.parseColor(text)
    } catch (e: Exception) {
        default
    }

    private class PagesAdapter(fragment: Fragment, private val pages: List<() -> PagerPaywallPageFragment>) :
        FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int = pages.size

        override fun createFragment(position: Int): Fragment = pages[position]()
    }

    override fun onDestroy() {
        super.onDestroy()
        dialog?.dismiss()
        dialog = null
    }

    override fun hostActivity(): Activity = requireActivity()

    override fun showNoPurchaseDialog() {
        // showRestoreResult dismisses the previous dialog and returns the new one, so at most one
        // restore dialog is kept.
        dialog = showRestoreResult(this, dialog, simpleViewModel, false)
    }

    override fun showRestoredDialog() {
        dialog = showRestoreResult(this, dialog, simpleViewModel, true)
    }

    companion object {
        private const val PAYWALL_SETUP = "PAYWALL_SETUP"
        private const val PAYWALL_CONFIG = "PAYWALL_CONFIG"

        /**
         * The only place the arguments are set; both models must be Parcelable for bundleOf to
         * store them.
         */
        fun factory(paywallSetup: PaywallSetup, paywallConfig: PaywallConfig) = PagerPaywallFragment().apply {
            arguments = bundleOf(PAYWALL_SETUP to paywallSetup, PAYWALL_CONFIG to paywallConfig)
        }
    }
}
