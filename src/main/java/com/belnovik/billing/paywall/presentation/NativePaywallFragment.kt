/*
 * Shows an app-drawn paywall driven by two view models: simpleViewModel, owned by this fragment
 * and built from the setup and config in its arguments, and paywallViewModel, shared through the
 * activity. factory stores both objects in the arguments. onViewCreated wires the buttons, loads
 * the products in the view's scope with applyButtonMode as the callback, and hands fourteen
 * collector blocks to repeatWhileStarted. The result dialog is kept in a field so onDestroy can
 * dismiss it.
 */
package com.belnovik.billing.paywall.presentation

import android.app.Activity
import android.content.res.Resources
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
import com.belnovik.billing.paywall.model.PaywallButtonMode
import com.belnovik.billing.paywall.model.PaywallConfig
import com.belnovik.billing.paywall.model.PaywallSetup
import com.belnovik.billing.utils.BillingProvider
import com.belnovik.billing.utils.ViewBindingHolder
import com.belnovik.billing.utils.ViewUtils
import com.ralroza.mp3editor.R
import databinding.NativePaywallBinding
import kotlinx.coroutines.launch

/**
 * A paywall drawn by the app: the config's title and subtitle, the offering's products to choose
 * from, and the buttons the config's button mode asks for (buy, watch an ad, or start), with close
 * and restore. The collectors that run it are in this package.
 */
class NativePaywallFragment : Fragment(), PaywallHost {

    /**
     * Lazy because requireContext() throws before attachment; its first use, in onViewCreated,
     * comes later.
     */
    private val billingProvider by lazy { BillingProvider.get(requireContext()) }

    /**
     * The factory lambda runs on the first read of simpleViewModel and reads setup and config, so
     * the arguments must already hold both or the !! in their getters throws.
     */
    override val simpleViewModel by viewModels<SimplePaywallViewModel> {
        paywallViewModelFactory(this, setup, config, billingProvider)
    }
    /**
     * Scoped to the hosting activity, so the same instance is shared with the activity and any
     * other fragment asking there.
     */
    override val paywallViewModel: PaywallViewModel by activityViewModels()

    private val bindingHolder = ViewBindingHolder<NativePaywallBinding>()
    val binding: NativePaywallBinding get() = bindingHolder.binding

    val setup: PaywallSetup get() = requireArguments().getParcelable(PAYWALL_SETUP)!!
    val config: PaywallConfig get() = requireArguments().getParcelable(PAYWALL_CONFIG)!!

    private val productChoice = ProductChoice()
    private var dialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as owner, so it takes back presses only while the fragment
        // is started and is removed when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, onBackPressed = NativePaywallFragmentOnCreate)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        bindingHolder.bindView(viewLifecycleOwner, NativePaywallFragmentOnCreateView(inflater, container))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        simpleViewModel.buildLegalLinks(resources)

        binding.closeButton.setOnClickListener { simpleViewModel.onCloseClicked() }
        binding.restoreButton.setOnClickListener { simpleViewModel.onRestoreClicked() }
        binding.watchAdButton.setOnClickListener { simpleViewModel.onWatchAdClicked() }
        // The config string is compared ignoring case. "start" or "START" calls onStartClicked,
        // while any other value, "rewarded_ad" included, buys the selected product through
        // onTrialClicked.
        binding.purchaseButton.setOnClickListener {
            if (PaywallButtonMode.Start.str.equals(config.buttonMode, ignoreCase = true)) simpleViewModel.onStartClicked()
            else simpleViewModel.onTrialClicked(productChoice.selectedId)
        }

        // Cancelled with the view's lifecycle scope. The callback reads uiState's button mode when
        // it runs, not when the load began.
        viewLifecycleOwner.lifecycleScope.launch {
            productChoice.load(billingProvider, config, setup, binding.productOptions) {
                applyButtonMode(this@NativePaywallFragment, resources, simpleViewModel.uiState.value.buttonMode, productChoice.selectedLabel)
            }
        }

        repeatWhileStarted { NativePaywallProgressLauncher(this@NativePaywallFragment, this@NativePaywallFragment).collectProgress() }
        repeatWhileStarted { NativePaywallProtectorLauncher(this@NativePaywallFragment, this@NativePaywallFragment).collectProtector() }
        repeatWhileStarted { ButtonProgressCollection(this@NativePaywallFragment, this@NativePaywallFragment).collect() }
        repeatWhileStarted { RestoreProgressCollection(this@NativePaywallFragment, this@NativePaywallFragment).collect() }
        repeatWhileStarted { PaywallModeCollection(this@NativePaywallFragment, this@NativePaywallFragment).collect() }
        repeatWhileStarted { UiStateToastCollection(this@NativePaywallFragment, this@NativePaywallFragment).collect() }
        repeatWhileStarted { NativePaywallPurchaseLauncher(this@NativePaywallFragment, this@NativePaywallFragment).collectEvents() }
        repeatWhileStarted { NativePaywallRewardedPeriodLauncher(this@NativePaywallFragment, this@NativePaywallFragment).collectEvents() }
        repeatWhileStarted { observeParentUiEvent(this@NativePaywallFragment) }
        repeatWhileStarted { observePurchaseRestored(this@NativePaywallFragment) }
        repeatWhileStarted { observePurchase(this@NativePaywallFragment) }
        repeatWhileStarted { observeAdToWatch(this@NativePaywallFragment) }
        repeatWhileStarted { observePaywallClosed(this@NativePaywallFragment) }
        repeatWhileStarted { observePurchaseNotFound(this@NativePaywallFragment) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissed so a dialog from showNoPurchaseDialog or showRestoredDialog does not stay on
        // screen after the fragment is destroyed.
        dialog?.dismiss()
        dialog = null
    }

    override fun hostActivity(): Activity = requireActivity()

    override fun showNoPurchaseDialog() {
        // The current dialog goes in and the returned one is stored, so onDestroy dismisses the
        // latest.
        dialog = showRestoreResult(this, dialog, simpleViewModel, false)
    }

    override fun showRestoredDialog() {
        dialog = showRestoreResult(this, dialog, simpleViewModel, true)
    }

    companion object {
        private const val PAYWALL_SETUP = "PAYWALL_SETUP"
        private const val PAYWALL_CONFIG = "PAYWALL_CONFIG"

        fun factory(paywallSetup: PaywallSetup, paywallConfig: PaywallConfig) = NativePaywallFragment().apply {
            // The keys match those the setup and config getters read. A fragment made without
            // factory has no arguments, and requireArguments throws on first use.
            arguments = bundleOf(PAYWALL_SETUP to paywallSetup, PAYWALL_CONFIG to paywallConfig)
        }

        fun getButtonResources(fragment: NativePaywallFragment): Resources = fragment.resources

        /** The chosen product's price and period, for the purchase button. */
        fun getButtonLabels(fragment: NativePaywallFragment): String = fragment.productChoice.selectedLabel

        fun applyButtonMode(fragment: NativePaywallFragment, resources: Resources, mode: PaywallButtonMode?, label: String) {
            val binding = fragment.binding
            val viewModel = fragment.simpleViewModel
            // Placeholders are filled in the raw config text first, and only the result is
            // formatted as HTML.
            binding.title.text = ViewUtils.formatHtml(viewModel.fillPlaceholders(fragment.config.title))
            binding.subtitle.text = ViewUtils.formatHtml(viewModel.fillPlaceholders(fragment.config.subtitle))
            binding.watchAdButton.text = viewModel.fillPlaceholders(resources.getString(R.string.billing_watch_ad_button))
            // Shown only in RewardedAd mode; GoPro, Start and a null mode hide it.
            ViewUtils.setVisible(binding.watchAdButton, mode == PaywallButtonMode.RewardedAd)
            // Start shows the fixed start text; any other mode, null included, puts the chosen
            // product's label into the purchase text.
            binding.purchaseButton.text = if (mode == PaywallButtonMode.Start) resources.getString(R.string.billing_start_button)
            else resources.getString(R.string.billing_purchase_button, label)
        }
    }
}
