/*
 * Drives the paywall flow through one `StateFlow` of `UiState` that the UI observes. On
 * construction it starts a purchase check and a config load. When the config arrives, it ends
 * loading and chooses between the intro and the paywall. The public methods only copy the state
 * with one field changed, so the screen reacts to closing, showing or hiding, and to purchase or
 * reward results.
 */
package com.belnovik.billing.paywall.presentation

import android.app.Application
import com.belnovik.billing.intro.model.IntroSetup
import com.belnovik.billing.paywall.model.PaywallConfig
import com.belnovik.billing.paywall.model.PaywallSetup
import com.belnovik.billing.paywall.use_case.CheckPurchaseParams
import com.belnovik.billing.paywall.use_case.CheckPurchaseUseCase
import com.belnovik.billing.paywall.use_case.LoadConfigParams
import com.belnovik.billing.paywall.use_case.LoadPaywallConfigUseCase
import com.belnovik.common.arch.SimpleViewModel
import com.belnovik.common.arch.use_case.UseCaseCommand
import com.belnovik.common.arch.use_case.onResult
import purchases.Purchase
import tracking.Tracker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class PaywallViewModel(
    application: Application,
    private val paywallSetup: PaywallSetup,
    private val introSetup: IntroSetup?,
    tracker: Tracker,
    checkPurchase: CheckPurchaseUseCase,
    loadPaywallConfig: LoadPaywallConfigUseCase
) : SimpleViewModel(application, tracker) {

    /**
     * Loading starts as true and is cleared only by `updateConfig`, once the config command has
     * delivered a result.
     */
    val state = MutableStateFlow(
        UiState(
            isLoading = true
        )
    )


    data class UiState(
        val isLoading: Boolean = false,
        val introToShow: IntroSetup? = null,
        val paywallToShow: PaywallSetup? = null,
        val paywallConfig: PaywallConfig? = null,
        val purchaseResult: Purchase? = null,
        val isRewardedPeriodEarned: Long? = null,
        val isClosed: Boolean = false
    )


    fun close() {
        state.update { it.copy(isClosed = true) }
    }

    fun showPaywall() {
        state.update { it.copy(paywallToShow = paywallSetup) }
    }

    fun hideIntro() {
        state.update { it.copy(introToShow = null) }
    }

    fun hidePaywall() {
        state.update { it.copy(paywallToShow = null) }
    }

    /**
     * A null purchase result is recorded as `Purchase(false)`, so observers always get a value.
     */
    private val checkPurchaseCommand: UseCaseCommand<Purchase, CheckPurchaseParams> = createCommand(checkPurchase) {
        it.onResult { result ->
            setPurchaseResult(result.value ?: Purchase(false))
        }
    }
    /**
     * The `!!` throws if the config use case returns a null value.
     */
    private val loadConfigCommand: UseCaseCommand<PaywallConfig, LoadConfigParams> = createCommand(loadPaywallConfig) {
        it.onResult { result ->
            updateConfig(result.value!!)
        }
    }

    /**
     * This sets the same field as `setPurchaseResult`, but it is public so purchases completed in
     * the UI can be fed in.
     */
    fun handlePurchase(purchase:Purchase){
        state.update { it.copy(purchaseResult = purchase) }
    }

    fun setRewardedPeriodEarned(period:Long){
        state.update { it.copy(isRewardedPeriodEarned = period) }
    }

    private fun setPurchaseResult(purchase: Purchase) {
        state.update { it.copy(purchaseResult = purchase) }
    }

    fun checkPurchase() {
        checkPurchaseCommand.execute(CheckPurchaseParams(false))
    }

    private fun updateConfig(config: PaywallConfig) {
        // The intro is shown only when the config asks for it and an `introSetup` was supplied;
        // otherwise the paywall is shown directly, and both branches end loading.
        if (config.showIntro && introSetup != null) {
            state.update {
                it.copy(
                    isLoading = false,
                    introToShow = introSetup,
                    paywallConfig = config
                )
            }
        } else {
            state.update {
                it.copy(
                    isLoading = false,
                    paywallToShow = paywallSetup,
                    paywallConfig = config
                )
            }
        }
    }

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below the command
     * properties it calls through.
     */
    init {
        checkPurchase()
        loadConfig()
    }

    fun loadConfig() {

        // The prefix gets a trailing underscore, so a `configPrefix` of "main" is sent as "main_".
        loadConfigCommand.execute(
            LoadConfigParams(
                "${paywallSetup.configPrefix}_",
                paywallSetup.refreshConfig
            )
        )
    }


}
