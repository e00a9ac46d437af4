/*
 * Drives a paywall screen: it publishes one UiState flow for the UI and takes click and purchase
 * callbacks back from it. On creation it logs an opening event, sets up a rewarded-ad loader
 * (reused from AdLoaderHelper or newly built) and fetches price placeholders. isLoading stays true
 * until both the ad load state and the placeholders are known. Clicks store a pendingAction, and
 * applyPendingAction runs it only once purchaseResult is set, either by onPurchaseCompleted or by
 * the purchase command. A product click without a successful purchase becomes PurchaseStarted and
 * publishes offeringIdToPurchase; the result of startGoProPurchase then finishes that flow through
 * the same method.
 */
package com.belnovik.billing.paywall.presentation

import android.app.Activity
import android.app.Application
import android.content.res.Resources
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.belnovik.billing.paywall.model.PaywallButtonMode
import com.belnovik.billing.paywall.model.PaywallConfig
import com.belnovik.billing.paywall.model.PaywallSetup
import com.belnovik.billing.paywall.use_case.GetPaywallPlaceholdersParams
import com.belnovik.billing.paywall.use_case.GetPaywallPlaceholdersUseCase
import com.belnovik.billing.paywall.use_case.GetProductsParams
import com.belnovik.billing.paywall.use_case.GetProductsUseCase
import com.belnovik.billing.paywall.use_case.PaywallPlaceholders
import com.belnovik.billing.paywall.use_case.PurchaseProParams
import com.belnovik.billing.paywall.use_case.PurchaseProUseCase
import com.belnovik.billing.utils.ViewUtils
import com.belnovik.common.arch.SimpleViewModel
import com.belnovik.common.arch.use_case.onFailure
import com.belnovik.common.arch.use_case.onSuccess
import com.revenuecat.purchases.ProductType
import com.revenuecat.purchases.models.StoreProduct
import purchases.Purchase
import tracking.Tracker
import ads.AdLoader
import ads.AdLoaderHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SimplePaywallViewModel(
    application: Application,
    private val setup: PaywallSetup,
    private val config: PaywallConfig,
    private val tracker: Tracker,
    private val getProductsUseCase: GetProductsUseCase,
    private val getPlaceholdersUseCase: GetPaywallPlaceholdersUseCase,
    purchasePro: PurchaseProUseCase,
) : SimpleViewModel(application, tracker) {

    /**
     * Both outcomes end in applyPendingAction with purchaseResult set: a purchase arrives through
     * setPurchaseResult, and an exception through handlePurchaseError as a failed Purchase.
     */
    private val purchaseProCommand = createCommand(purchasePro, false) { result ->
        result.onSuccess { purchase ->
            setPurchaseResult(purchase)
        }
        result.onFailure { ex ->
            handlePurchaseError(ex)
        }
    }


    /**
     * No click sets PurchaseStarted; only applyPendingAction does, after a ProductClicked finds no
     * successful purchase.
     */
    sealed class PaywallAction {
        data class ProductClicked(val productId: String?) : PaywallAction()
        data object PurchaseStarted : PaywallAction()
        data object RestoreRequested : PaywallAction()
        data object WatchAdRequested : PaywallAction()
        data object StartRequested : PaywallAction()
    }

    /**
     * The request flags record which button was pressed. offeringIdToPurchase, adToWatch,
     * isPurchaseRestored, isPurchaseNotFound and isClosed ask the UI to act.
     * isRewardedPeriodEarned holds placeholders.ctaTimerMs, not a flag.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val isAdditionalLoading: Boolean = false,
        val buttonMode: PaywallButtonMode? = null,

        val isGoProRequested: Boolean = false,
        val offeringIdToPurchase: Pair<String?, String?>? = null,
        val isWatchAdRequested: Boolean = false,
        val adToWatch: AdLoader? = null,
        val isStartRequested: Boolean = false,
        val isPurchaseRestoreRequested: Boolean = false,
        val isPurchaseRestored: Boolean = false,
        val isPurchaseNotFound: Boolean = false,
        val purchaseResult: Purchase? = null,
        val purchaseErrorMessage: String? = null,
        val isRewardedPeriodEarned: Long? = null,
        val isClosed: Boolean = false,
    )

    /**
     * isLoading is cleared only once both placeholdersReady and rewardGranted are non-null.
     * isAdditionalLoading is cleared only by resetLoading.
     */
    private val _uiState = MutableStateFlow(UiState(isLoading = true, isAdditionalLoading = true))
    val uiState: StateFlow<UiState> = _uiState

    private val source = setup.source
    private val eventsPrefix = setup.eventsPrefix
    private val buttonMode = config.buttonMode

    private var adLoader: AdLoader? = null

    private var placeholders = PaywallPlaceholders()
    /**
     * Both start as null meaning "not reported yet". rewardGranted holds the loader's last load
     * state, not a reward, and the pair together gates isLoading.
     */
    private var placeholdersReady: Boolean? = null
    private var rewardGranted: Boolean? = null

    /**
     * Set by buildLegalLinks; until it runs, fillPlaceholders replaces the legal tokens with empty
     * strings.
     */
    private var termsOfServiceText = ""
    private var privacyPolicyText = ""
    private var termsLinkFormat = ""
    private var privacyLinkFormat = ""

    private var pendingAction: PaywallAction? = null
    private var purchaseResult: Purchase? = null
    private var selectedProduct: StoreProduct? = null

    /**
     * Shared by every loader this model owns; it is detached from a loader before that loader is
     * destroyed.
     */
    private val adLoaderListener = object : AdLoader.AdLoaderListener {
        override fun onRewardResult(rewardEarned: Boolean) {
            // Both outcomes close the paywall; only an earned reward also passes the timer value
            // on.
            if (rewardEarned) {
                trackEvent("reward_received")
                _uiState.update {
                    it.copy(
                        isClosed = true,
                        isRewardedPeriodEarned = placeholders.ctaTimerMs,
                    )
                }
            } else {
                trackEvent("reward_skipped")
                _uiState.update { it.copy(isClosed = true) }
            }
        }

        override fun onLoadStateChanged(isLoaded: Boolean) {
            rewardGranted = isLoaded
            _uiState.update {
                it.copy(
                    isLoading = placeholdersReady == null,
                    buttonMode = when {
                        PaywallButtonMode.RewardedAd.str.equals(
                            buttonMode,
                            ignoreCase = true
                        ) && isLoaded -> PaywallButtonMode.RewardedAd

                        PaywallButtonMode.Start.str.equals(
                            buttonMode,
                            ignoreCase = true
                        ) -> PaywallButtonMode.Start

                        else -> PaywallButtonMode.GoPro
                    }
                )
            }
            // Re-runs a queued action, so a watch-ad click can now see the loader's readiness. It
            // still does nothing while purchaseResult is null.
            applyPendingAction()
        }
    }

    // Tracks the event both generically and with the configured prefix and source.
    private fun trackEvent(eventName: String) {
        // Sends two or four events. With eventsPrefix "promo" and source "home", "opened" yields
        // paywall_opened, promo_opened, paywall_opened_home and promo_opened_home; with prefix
        // "paywall" only the first and third are sent.
        tracker.track("paywall_$eventName")
        if ("paywall" != eventsPrefix) {
            tracker.track("${eventsPrefix}_$eventName")
        }
        tracker.track("paywall_${eventName}_$source")
        if ("paywall" != eventsPrefix) {
            tracker.track("${eventsPrefix}_${eventName}_$source")
        }
    }

    init {
        trackEvent("opened")

        // A rewarded ad unit is used only when the configured button mode is RewardedAd.
        val rewardedUnit =
            if (PaywallButtonMode.RewardedAd.str.equals(buttonMode, ignoreCase = true))
                config.rewardedAdUnitId
            else
                null

        // With no unit, loadRewardedAd(null) settles the ad side at once (rewardGranted = false),
        // so only the placeholders hold loading.
        if (rewardedUnit.isNullOrEmpty()) {
            loadRewardedAd(null)
        } else {
            // Reuses a loader that AdLoaderHelper already holds for this unit, and creates a new
            // one only when none is held.
            AdLoaderHelper.get(rewardedUnit)?.let {
                attachAdLoader(it)
            } ?: run {
                loadRewardedAd(rewardedUnit)
            }
        }
        // Runs alongside the ad setup; whichever finishes second clears isLoading.
        preparePlaceholders(config)
    }

    /**
     * Returns the readiness of the loader in place after the call. The same unit id keeps the
     * existing loader; a different id detaches and destroys it first.
     */
    fun loadRewardedAd(adUnitId: String?): Boolean {
        val loader = this.adLoader
        if (loader != null) {
            // TextUtils.equals treats two nulls as equal, so a null id with a null-id loader
            // returns early.
            if (TextUtils.equals(loader.adUnitId, adUnitId)) {
                return loader.isReady()
            }

            loader.listener = null
            loader.destroy()
        }

        // Without a unit there is no loader, the ad side is reported as not granted, and the
        // button can only be Start or GoPro.
        if (adUnitId.isNullOrEmpty()) {
            this.adLoader = null
            rewardGranted = false

            _uiState.update {
                it.copy(
                    isLoading = placeholdersReady == null,
                    buttonMode = when {
                        PaywallButtonMode.Start.str.equals(
                            buttonMode,
                            ignoreCase = true
                        ) -> PaywallButtonMode.Start

                        else -> PaywallButtonMode.GoPro
                    }
                )
            }

            return false
        }

        // The new loader gets the shared listener, and its readiness is read right after
        // construction.
        val newLoader = AdLoader(appContext, adUnitId, adLoaderListener)
        this.adLoader = newLoader
        return newLoader.isReady()
    }

    private fun attachAdLoader(loader: AdLoader): Boolean {
        val currentLoader = this.adLoader
        if (currentLoader != null) {
            // Same instance: nothing to rewire, so only its readiness is reported.
            if (currentLoader == loader) {
                return currentLoader.isReady()
            }

            currentLoader.listener = null
            currentLoader.destroy()
        }

        adLoader = loader
        loader.listener = adLoaderListener
        // A loader that has finished loading is pushed through the listener now, so buttonMode and
        // isLoading are set without waiting for a callback.
        if (!loader.isLoading()) {
            adLoaderListener.onLoadStateChanged(loader.isReady())
        }

        return adLoader?.isReady() == true
    }

    fun resetLoading() {
        _uiState.update { it.copy(isAdditionalLoading = false) }
    }

    fun onCloseClicked() {
        trackEvent("close_clicked")
        _uiState.update { it.copy(isClosed = true) }
    }

    /**
     * offeringKey is stored as the action's productId and later becomes the second element of
     * offeringIdToPurchase.
     */
    fun onTrialClicked(offeringKey: String?) {
        trackEvent("trial_clicked")
        _uiState.update {
            it.copy(
                isGoProRequested = true,
                isWatchAdRequested = false,
                isStartRequested = false,
                isPurchaseRestoreRequested = false,
            )
        }
        pendingAction = PaywallAction.ProductClicked(offeringKey)
        // Has no effect until purchaseResult is known; the action stays queued until then.
        applyPendingAction()
    }

    fun onPurchaseCompleted(purchase: Purchase) {
        // The first result wins and later calls are ignored, though the purchase command and
        // handlePurchaseError can still overwrite the field.
        if (purchaseResult != null) return
        purchaseResult = purchase
        _uiState.update { it.copy(purchaseResult = purchase) }
        applyPendingAction()
    }

    fun startGoProPurchase(activity: Activity, offeringId: String?, productId: String?) {
        trackEvent("opened_go_pro_purchase_dialog")

        viewModelScope.launch {
            try {
                val products = getProductsUseCase.execute(GetProductsParams(offeringId))
                // A productId that matches no product gives null, so no purchase command runs and
                // selectedProduct becomes null. The command receives the productId as passed, not
                // selected.id.
                val selected = if (!productId.isNullOrEmpty()) {
                    products.find { it.id == productId }
                } else {
                    products.firstOrNull()
                }

                selected?.let {
                    purchaseProCommand.execute(PurchaseProParams(activity, offeringId, productId))
                }

                selectedProduct = selected
            } catch (e: Exception) {
                // A fetch failure is only logged; no state changes, so isGoProRequested stays
                // true.
                tracker.logError(e)
            }
        }
    }

    /**
     * Clears the published purchase request so the same request is not acted on twice.
     */
    fun resetTransientState() {
        _uiState.update { it.copy(offeringIdToPurchase = null) }
    }

    /**
     * Clears the restore outcome flags and closes only after a successful purchase; otherwise
     * isClosed is set to false.
     */
    fun syncPurchaseFlag() {
        val purchase = purchaseResult
        _uiState.update {
            it.copy(
                isPurchaseRestored = false,
                isPurchaseNotFound = false,
                isClosed = purchase?.isSuccessful == true,
            )
        }
    }

    /**
     * Drops the queued action and keeps a purchase in the UI only if it succeeded. The private
     * purchaseResult is untouched, so the next click is applied immediately.
     */
    fun clearPendingPurchase() {
        pendingAction = null
        val successful = purchaseResult?.isSuccessful == true
        _uiState.update {
            it.copy(
                isPurchaseRestoreRequested = false,
                purchaseResult = if (successful) purchaseResult else null,
            )
        }
    }

    /**
     * For a label "Terms" the format is <a href='%s'>Terms</a>, and the link fills %s. A format
     * error is logged, and the texts keep their previous values.
     */
    fun buildLegalLinks(resources: Resources) {
        termsLinkFormat =
            "<a href='%s'>" + resources.getString(com.ralroza.mp3editor.R.string.pi_billing_go_pro_terms_of_service) + "</a>"
        privacyLinkFormat =
            "<a href='%s'>" + resources.getString(com.ralroza.mp3editor.R.string.pi_billing_go_pro_privacy_policy) + "</a>"

        try {
            termsOfServiceText = String.format(termsLinkFormat, setup.termsOfServiceLink)
            privacyPolicyText = String.format(privacyLinkFormat, setup.privacyPolicyLink)
        } catch (e: Exception) {
            tracker.logError(e)
        }
    }

    /**
     * Like the other click handlers, it sets only its own request flag and clears the rest before
     * queuing its action.
     */
    fun onRestoreClicked() {
        trackEvent("restore_purchase")
        _uiState.update {
            it.copy(
                isGoProRequested = false,
                isWatchAdRequested = false,
                isStartRequested = false,
                isPurchaseRestoreRequested = true,
            )
        }
        pendingAction = PaywallAction.RestoreRequested
        applyPendingAction()
    }

    fun onStartClicked() {
        trackEvent("start_clicked")
        _uiState.update {
            it.copy(
                isGoProRequested = false,
                isWatchAdRequested = false,
                isStartRequested = true,
                isPurchaseRestoreRequested = false,
            )
        }
        pendingAction = PaywallAction.StartRequested
        applyPendingAction()
    }

    fun onWatchAdClicked() {
        trackEvent("watch_ad_clicked")
        _uiState.update {
            it.copy(
                isGoProRequested = false,
                isWatchAdRequested = true,
                isStartRequested = false,
                isPurchaseRestoreRequested = false,
            )
        }
        pendingAction = PaywallAction.WatchAdRequested
        applyPendingAction()
    }

    fun clearRequests() {
        _uiState.update { it.copy(adToWatch = null) }
    }

    private fun preparePlaceholders(config: PaywallConfig) {
        viewModelScope.launch {
            try {
                // The offering id sent here is resolved the same way as for purchases, so a
                // configured override wins.
                placeholders = getPlaceholdersUseCase.execute(
                    GetPaywallPlaceholdersParams(
                        setup = setup.copy(offeringId = resolveOfferingId()),
                        rewardedPeriodLength = config.rewardedPeriodLength
                    )
                )

                placeholdersReady = true
                _uiState.update {
                    it.copy(
                        isLoading = rewardGranted == null,
                    )
                }
            } catch (e: Exception) {
                tracker.logError(e)
                // Without placeholders the paywall cannot be shown, so a failure closes it.
                _uiState.update { it.copy(isClosed = true) }
            }
        }
    }

    private fun handlePurchaseError(e: Exception) {
        // Builds a failed Purchase so that a pending PurchaseStarted resolves as a failure.
        // Because purchaseResult is now set, later onPurchaseCompleted calls are ignored.
        val purchase = Purchase(isSuccessful = false)
        purchaseResult = purchase
        _uiState.update {
            it.copy(
                purchaseResult = purchase,
                purchaseErrorMessage = e.message
            )
        }
        applyPendingAction()
    }

    private fun setPurchaseResult(purchase: Purchase) {
        purchaseResult = purchase
        _uiState.update { it.copy(purchaseResult = purchaseResult) }
        applyPendingAction()
    }


    override fun onCleared() {
        super.onCleared()
        // Releases AdLoaderHelper's entry for this unit id before destroying the loader.
        adLoader?.adUnitId?.let {
            AdLoaderHelper.release(it)
        }

        adLoader?.destroy()
    }

    // Runs the queued user action once the purchase state is known.
    private fun applyPendingAction() {
        // Both a known purchase state and a queued action are needed; otherwise the action waits
        // for the next call.
        val purchase = purchaseResult ?: return
        val action = pendingAction ?: return

        when (action) {
            is PaywallAction.ProductClicked -> {
                // The user already owns the purchase, so it is shown as restored instead of
                // starting a new purchase.
                if (purchase.isSuccessful) {
                    pendingAction = null
                    _uiState.update { it.copy(isPurchaseRestored = true) }
                } else {
                    // Moves to PurchaseStarted and publishes the offering and product, then waits
                    // for the next purchase result.
                    pendingAction = PaywallAction.PurchaseStarted
                    _uiState.update {
                        it.copy(
                            offeringIdToPurchase = Pair(
                                first = resolveOfferingId(),
                                second = action.productId,
                            )
                        )
                    }
                }
            }

            PaywallAction.PurchaseStarted -> {

                // Cleared first, so a repeated result cannot log the purchase twice.
                pendingAction = null
                if (purchase.isSuccessful) {
                    selectedProduct?.let { ViewUtils.logPurchase(it, tracker) }
                    // INAPP products log iap_purchase; otherwise a trial period logs
                    // started_trial; anything else, including a null selectedProduct, logs
                    // started_subscription.
                    if (selectedProduct?.type == ProductType.INAPP) {
                        trackEvent("iap_purchase")
                    } else if (selectedProduct?.let { ViewUtils.getTrialPeriod(it) } != null) {
                        trackEvent("started_trial")
                    } else {
                        trackEvent("started_subscription")
                    }

                    _uiState.update { it.copy(isClosed = true) }
                } else {
                    // A failed purchase leaves the paywall open and only clears the request flag.
                    _uiState.update { it.copy(isGoProRequested = false) }
                }
            }

            PaywallAction.RestoreRequested -> {
                pendingAction = null
                if (purchase.isSuccessful) {
                    _uiState.update { it.copy(isPurchaseRestored = true) }
                } else {
                    _uiState.update { it.copy(isPurchaseNotFound = true) }
                }
            }

            PaywallAction.WatchAdRequested -> {
                pendingAction = null
                val loader = adLoader
                // A ready loader is handed to the UI through adToWatch; a missing or unready ad
                // closes the paywall instead.
                if (loader != null && loader.isReady()) {
                    _uiState.update { it.copy(adToWatch = loader) }
                } else {
                    _uiState.update { it.copy(isClosed = true) }
                }
            }

            PaywallAction.StartRequested -> {
                pendingAction = null
                _uiState.update { it.copy(isClosed = true) }
            }
        }
    }

    /**
     * Price placeholders are replaced first, then the legal tokens, using the texts from
     * buildLegalLinks.
     */
    fun fillPlaceholders(text: String): String {
        val pricedText =
            ViewUtils.replacePlaceholders(text, placeholders, setup.placeholders)
        return pricedText
            .replace("%terms_of_service%", termsOfServiceText)
            .replace("%privacy_policy%", privacyPolicyText)
    }

    private fun resolveOfferingId(): String? {
        // A non-empty revenueCatOffering wins; for example an empty string falls through to
        // setup.offeringId, which may be null.
        val override = config.revenueCatOffering
        if (!override.isNullOrEmpty()) return override
        return setup.offeringId
    }
}
