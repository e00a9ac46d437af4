/*
 * Hosts a purchase flow: an optional intro pager, then one of three paywall screens, all swapped
 * into a single fragment container. Data enters through the extras of createIntent, which the
 * getters read back to build PaywallViewModel. Four coroutines collect view-model state while the
 * activity is STARTED. One toggles the loading views, one swaps fragments, one turns a closed
 * state into the activity result and finishes, and one watches IntroViewModel and calls
 * showPaywall once the intro reports it is finished.
 */
package com.belnovik.billing.paywall.presentation

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belnovik.billing.intro.model.IntroSetup
import com.belnovik.billing.intro.presentation.IntroPagerFragment
import com.belnovik.billing.intro.presentation.IntroViewModel
import com.belnovik.billing.paywall.model.PaywallSetup
import com.belnovik.billing.paywall.model.PaywallType
import com.belnovik.billing.paywall.use_case.CheckPurchaseUseCase
import com.belnovik.billing.paywall.use_case.LoadPaywallConfigUseCase
import com.belnovik.billing.utils.BillingProvider
import com.belnovik.billing.utils.ViewBindingHolder
import com.belnovik.billing.utils.setVisible
import common.CommonComponent
import tracking.Tracker
import databinding.PaywallBinding
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class PaywallActivity : AppCompatActivity() {

    companion object {

        /**
         * The intro extra is written only when introSetup is non-null, so introSetup later reads
         * back as null when no intro was given, while PAYWALL_SETUP must always be present because
         * the paywallSetup getter asserts it with !!.
         */
        fun createIntent(context: Context, paywallSetup: PaywallSetup, introSetup: IntroSetup?): Intent =
            Intent(context, PaywallActivity::class.java).also {
                it.putExtra("PAYWALL_SETUP", paywallSetup)

                if (introSetup != null) {
                    it.putExtra("INTRO_SETUP", introSetup)
                }
            }
    }

    /**
     * Ignores modelClass and always builds a new PaywallViewModel, so the unchecked cast holds
     * only when PaywallViewModel is the class requested, as in onCreate.
     */
    class PaywallViewModelFactory(
        private val application: Application,
        private val paywallSetup: PaywallSetup,
        private val introSetup: IntroSetup?,
        private val tracker: Tracker,
        private val checkPurchase: CheckPurchaseUseCase,
        private val loadPaywallConfig: LoadPaywallConfigUseCase
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = PaywallViewModel(
            application,
            paywallSetup,
            introSetup,
            tracker,
            checkPurchase,
            loadPaywallConfig
        ) as T
    }

    /**
     * Like PaywallViewModelFactory, returns IntroViewModel whatever class is asked for, so it must
     * only back an IntroViewModel request.
     */
    class IntroViewModelFactory(
        private val application: Application,
        private val tracker: Tracker
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = IntroViewModel(
            application,
            tracker
        ) as T
    }

    /**
     * Both lazies resolve on their first use, which is inside createViewModelFactory or
     * createIntroViewModelFactory.
     */
    private val commonComponent by lazy { CommonComponent.get(this) }
    private val billingProvider by lazy { BillingProvider.get(this) }

    private val binding get() = bindingHolder.binding
    private val bindingHolder = ViewBindingHolder<PaywallBinding>()

    /**
     * These getters read the intent again on every access rather than caching; an intent started
     * without PAYWALL_SETUP throws a NullPointerException in paywallSetup.
     */
    private val introSetup get() = intent.getParcelableExtra<IntroSetup>("INTRO_SETUP")
    private val paywallSetup get() = intent.getParcelableExtra<PaywallSetup>("PAYWALL_SETUP")!!

    private fun createViewModelFactory(): PaywallViewModelFactory {
        return PaywallViewModelFactory(
            application,
            paywallSetup,
            introSetup,
            commonComponent.tracker,
            billingProvider.createCheckPurchaseUseCase(),
            billingProvider.createLoadPaywallConfigUseCase()
        )
    }

    private fun createIntroViewModelFactory(): IntroViewModelFactory {
        return IntroViewModelFactory(application, commonComponent.tracker)
    }

    private lateinit var vmPaywall: PaywallViewModel
    /**
     * The delegate calls createIntroViewModelFactory only on first access, which happens when the
     * intro collector below starts.
     */
    private val introViewModel: IntroViewModel by viewModels(factoryProducer = { createIntroViewModelFactory() })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lays content out behind the status and navigation bars.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        bindingHolder.bindView(this) {
            PaywallBinding.inflate(layoutInflater).also { setContentView(it.root) }
        }

        // Because repeatOnLifecycle waits for STARTED, this block first reads vmPaywall in
        // onStart, after the lateinit has been assigned below; reading it before that assignment
        // would throw.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only changes of isLoading get through, so repeated states do not touch the
                // views; while loading, the container is INVISIBLE, keeping its layout space, and
                // the progress bar is shown.
                vmPaywall.state.map { it.isLoading }.distinctUntilChanged().collect {
                    binding.fragmentContainer.visibility = if (it) View.INVISIBLE else View.VISIBLE
                    binding.progressBar.setVisible(it)
                }
            }
        }

        vmPaywall = ViewModelProvider(
            this,
            createViewModelFactory()
        ).get(PaywallViewModel::class.java)

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                vmPaywall.state.collect { state ->
                    val introToShow = state.introToShow
                    val paywallToShow = state.paywallToShow
                    val paywallConfig = state.paywallConfig

                    // The intro takes priority. A paywall is shown only when introToShow is null
                    // and both paywallToShow and paywallConfig are set. An emission with only one
                    // of those two set changes nothing.
                    when {
                        introToShow != null -> {
                            supportFragmentManager.beginTransaction()
                                .replace(
                                    binding.fragmentContainer.id,
                                    IntroPagerFragment.newInstance(introToShow)
                                )
                                .commit()

                            // The replace is committed first, then hideIntro is called. Any later
                            // emission that still carries introToShow would replace the container
                            // again.
                            vmPaywall.hideIntro()
                        }
                        paywallToShow != null && paywallConfig != null -> {

                            when {
                                // The type is matched ignoring case, so "WEB" and "web" pick the
                                // same branch. Any value matching neither Web nor Pager, including
                                // an unknown one, falls through to the native fragment.
                                PaywallType.Web.str.equals(paywallConfig.type, true) -> {
                                    supportFragmentManager.beginTransaction()
                                        .replace(
                                            binding.fragmentContainer.id,
                                            WebPaywallFragment.newInstance(paywallToShow, paywallConfig)
                                        )
                                        .commit()
                                }
                                PaywallType.Pager.str.equals(paywallConfig.type, true) -> {
                                    supportFragmentManager.beginTransaction()
                                        .replace(
                                            binding.fragmentContainer.id,
                                            PagerPaywallFragment.factory(paywallToShow, paywallConfig)
                                        )
                                        .commit()
                                }
                                else -> {
                                    supportFragmentManager.beginTransaction()
                                        .replace(
                                            binding.fragmentContainer.id,
                                            NativePaywallFragment.factory(paywallToShow, paywallConfig)
                                        )
                                        .commit()
                                }
                            }


                            // Called after whichever paywall fragment was committed, in the same
                            // way that hideIntro follows the intro.
                            vmPaywall.hidePaywall()
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                vmPaywall.state.collect { state ->
                    if (state.isClosed) {

                        val purchaseResult = state.purchaseResult
                        val rewardedPeriodEarned = state.isRewardedPeriodEarned

                        // A successful purchase wins over an earned rewarded period, and only its
                        // sku is returned. When neither applies, setResult is never called and the
                        // caller gets Android's default RESULT_CANCELED.
                        when {
                            purchaseResult != null && purchaseResult.isSuccessful -> {
                                setResult(
                                    Activity.RESULT_OK,
                                    Intent().putExtra(
                                        "PURCHASED_SKU",
                                        purchaseResult.sku
                                    )
                                )
                            }
                            rewardedPeriodEarned != null -> {
                                setResult(
                                    Activity.RESULT_OK,
                                    Intent().putExtra(
                                        "EARNED_REWARDED_PERIOD",
                                        rewardedPeriodEarned
                                    )
                                )
                            }
                        }

                        // The activity finishes on every closed state, whether or not a result was
                        // set.
                        finish()
                    }
                }
            }
        }

        // Once the intro is done, move on to the paywall.
        lifecycleScope.launch {
            // showPaywall is called on every emission where isFinished is true, not just the
            // first.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                introViewModel.state.collect {
                    if (it.isFinished) {
                        vmPaywall.showPaywall()
                    }
                }
            }
        }
    }
}
