/*
 * Base paywall screen that loads two store products, turns their prices and periods into display
 * strings, and shows its content only once billing, products and the optional reward ad are ready.
 * Three flags gate that: sdkReady comes from onBillingStatusChanged or a skipped config refresh,
 * productsLoaded from the two-product countdown in loadPaywallData, and paywallReady from the
 * reward ad path or the absence of a preference key; each place that sets one calls
 * scheduleContentShow. Button clicks only set request flags, and processPendingActions acts on
 * them once onAdsStateChanged has set adsInitialized. Exits go through finishCanceled,
 * finishWithPurchase or finishWithRewardedPeriod, which set the activity result.
 */
package com.ralroza.mp3editor.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.ralroza.mp3editor.R;
import com.belnovik.billing.paywall.model.PaywallResult;
import com.belnovik.billing.utils.a_2;
import com.revenuecat.purchases.ProductType;
import com.revenuecat.purchases.models.Period;
import com.revenuecat.purchases.models.StoreProduct;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import net.time4j.CalendarUnit;
import net.time4j.ClockUnit;
import net.time4j.Duration;
import net.time4j.PrettyTime;
import net.time4j.engine.TimeSpan;
import net.time4j.format.TextWidth;

import config.ConfigManager;

import ads.AdLoader;

public abstract class BaseGoProActivity extends ProVersionCheckActivity {

    /**
     * Display values stay at ... until updatePriceStrings replaces them; replacePlaceholders
     * substitutes them into subclass text.
     */
    public String originalPricePerPeriod = "...";
    public String pricePerPeriod = "...";
    public String priceRatio = "...";
    public String proPeriodLength = "...";
    public String proPeriodLengthNumber = "...";
    public String proPeriodLengthUnit = "...";
    public String trialLength = "...";
    /**
     * HTML anchor strings built in onCreate from the link and label resources.
     */
    public String termsOfService = "";
    public String privacyPolicy = "";
    public String rewardedPeriodLength = "...";
    /**
     * Rewarded period in milliseconds, parsed from the preference key's config value; stays 0 when
     * getPreferenceKey returns null.
     */
    public long rewardedPeriodMillis;
    public String offeringId;

    /**
     * Readiness flags; scheduleContentShow reveals the content only when productsLoaded,
     * paywallReady and sdkReady are all true.
     */
    public boolean productsLoaded;
    public boolean paywallReady;
    public boolean sdkReady;
    /**
     * Request flags set by button clicks and consumed by processPendingActions, so a click made
     * before adsInitialized is set is replayed later.
     */
    public boolean watchAdRequested;
    public boolean restoreRequested;
    public boolean offeringFetched;
    public boolean trialRequested;

    public AdLoader rewardAdManager;
    public StoreProduct mainProduct;
    public StoreProduct secondaryProduct;

    @Nullable
    @BindView(R.id.restorePurchase)
    TextView mRestorePurchase;
    @BindView(R.id.contentElements)
    View mContentElements;
    @BindView(R.id.progressBar)
    View mProgressBar;
    /**
     * Null until the first onAdsStateChanged call; processPendingActions does nothing while it is
     * null.
     */
    public Boolean adsInitialized;

    /**
     * Both load outcomes lead to onRewardAdFinished, so paywallReady gets set whether or not the
     * reward ad loaded; only a failed load is tracked as reward_failed.
     */
    public final AdLoader.AdLoaderListener rewardListener = new AdLoader.AdLoaderListener() {
        @Override
        public void onRewardResult(boolean success) {
            // A granted reward closes the paywall with the rewarded period in milliseconds; a
            // skipped one closes it as canceled.
            if (success) {
                trackPaywallEvent("reward_received");
                finishWithRewardedPeriod(rewardedPeriodMillis);
            } else {
                trackPaywallEvent("reward_skipped");
                finishCanceled();
            }
        }

        @Override
        public void onLoadStateChanged(boolean success) {
            if (success) {
                onRewardAdFinished(true);
            } else {
                trackPaywallEvent("reward_failed");
                onRewardAdFinished(false);
            }
        }
    };

    /**
     * Completion callback of the countdown in loadPaywallData; runs once both product lookups have
     * reported.
     */
    private void onProductsLoaded() {
        productsLoaded = true;
        updatePriceStrings();
        refreshPaywallUi();
        scheduleContentShow();
    }

    private void onPrimaryProductFetched(
            final AtomicInteger pending,
            final Runnable onComplete,
            final StoreProduct product
    ) {
        // When the activity is going away the callback returns without decrementing, so
        // onProductsLoaded never runs.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // A missing primary product triggers another lookup with a null id; the decrement then
        // happens in that lookup's callback instead of here.
        if (product == null) {
            // fallback on secondary
            loadStoreProduct(null, prod -> useSecondaryProduct(pending, onComplete, prod));
        } else {
            mainProduct = product;
            // pending starts at 2; whichever callback brings it to 0 runs onComplete, regardless
            // of arrival order.
            if (pending.decrementAndGet() == 0) {
                onComplete.run();
            }
        }
    }

    private void useSecondaryProduct(
            final AtomicInteger pending,
            final Runnable onComplete,
            final StoreProduct product
    ) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        mainProduct = secondaryProduct;
        if (pending.decrementAndGet() == 0) {
            onComplete.run();
        }
    }

    private void onSecondaryProductFetched(
            final AtomicInteger pending,
            final Runnable onComplete,
            final StoreProduct product
    ) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        secondaryProduct = product;
        if (pending.decrementAndGet() == 0) {
            onComplete.run();
        }
    }

    /**
     * Replays the current ready state of an attached loader through rewardListener, which leads to
     * onRewardAdFinished.
     */
    private void dispatchRewardState() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        rewardListener.onLoadStateChanged(rewardAdManager.isReady());
    }

    private void showContentIfReady() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        showContent();
    }

    private void onRestoreDialogDismissed(DialogInterface dialog) {
        finishCanceled();
    }

    private void onNoPurchaseDismissed(DialogInterface dialog) {
        processPendingActions();
    }

    private void onRestoreDialogClicked(AlertDialog dialog, View v) {
        // A dismiss failure is swallowed so the support link still opens.
        try {
            dialog.dismiss();
        } catch (Exception ignored) {
        }
        openSupportLink(this);
    }

    @Override
    public void onAdsStateChanged(boolean adsInitialized) {
        super.onAdsStateChanged(adsInitialized);
        if (isFinishing() || isDestroyed()) {
            return;
        }
        this.adsInitialized = adsInitialized;
        // Invalidate paywall screen if user has upgraded already
        if (isPremium() && offeringFetched) {
            if (mainProduct != null) {
                trackPurchaseEvent();
                // Logs the purchase event, which needs mainProduct non-null, then returns a_2.e of
                // the main product's id as the purchase result.
                finishWithPurchase(a_2.e(mainProduct.getId()));
            } else {
                finishCanceled();
            }
        } else {
            // Check for restore results
            processPendingActions();
        }
    }

    public final void scheduleContentShow() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Called from each place that sets one of the three flags, so whichever flag arrives last
        // triggers the show.
        if (sdkReady && productsLoaded && paywallReady) {
            // Posted with a 1 ms delay so showContent runs in a later main-thread message;
            // showContentIfReady rechecks that the activity is still alive.
            mProgressBar.postDelayed(BaseGoProActivity.this::showContentIfReady, 1);
        }
    }

    /**
     * A pro user sees the restored message and closing it ends the paywall as canceled; otherwise
     * closing the no-purchase message calls processPendingActions again. Tapping the message text
     * dismisses the dialog and opens the support link.
     */
    public void showRestoreResultDialog() {
        AlertDialog dialog;
        final TextView textView = (TextView) getLayoutInflater()
                .inflate(R.layout.dialog_message, null, false);
        if (ConfigManager.isProUser(this)) {
            textView.setText(R.string.go_pro_purchase_restored_message);
            dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.go_pro_purchase_restored_title)
                    .setView(textView)
                    .setPositiveButton(android.R.string.ok, null)
                    .setOnDismissListener(this::onRestoreDialogDismissed)
                    .create();
        } else {
            textView.setText(R.string.go_pro_no_purchase_found_message);
            dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.go_pro_no_purchase_found_title)
                    .setView(textView)
                    .setPositiveButton(android.R.string.ok, null)
                    .setOnDismissListener(this::onNoPurchaseDismissed)
                    .create();
        }
        dialog.show();
        textView.setOnClickListener(v -> onRestoreDialogClicked(dialog, v));
    }

    /**
     * Logs up to four events. Example: prefix gopro, event opened, source settings gives
     * paywall_opened, gopro_opened, paywall_opened_settings and gopro_opened_settings; a prefix
     * equal to paywall, ignoring case, skips the two prefixed ones. With no EXTRA_SOURCE the
     * source events end in a bare underscore, such as paywall_opened_.
     */
    public final void trackPaywallEvent(String event) {
        String prefix = getEventPrefix();
        String extra = getSourceExtra();
        // global paywall event
        ConfigManager.getAnalytics().logEvent(String.format("paywall_%s", event));
        // specific paywall event (if any)
        if (!"paywall".equalsIgnoreCase(prefix)) {
            ConfigManager.getAnalytics().logEvent(String.format("%s_%s", prefix, event));
        }
        // global source event
        ConfigManager.getAnalytics().logEvent(String.format("paywall_%s_%s", event, extra));
        // specific source event (if any)
        if (!"paywall".equalsIgnoreCase(prefix)) {
            ConfigManager.getAnalytics().logEvent(String.format("%s_%s_%s", prefix, event, extra));
        }
    }

    /**
     * Requires mainProduct to be set. In-app products log iap_purchase; for other products a
     * non-null a_2.h result logs started_trial, otherwise started_subscription.
     */
    public final void trackPurchaseEvent() {
        if (mainProduct.getType() == ProductType.INAPP) {
            trackPaywallEvent("iap_purchase");
        } else if (a_2.h(mainProduct) != null) {
            trackPaywallEvent("started_trial");
        } else {
            trackPaywallEvent("started_subscription");
        }
    }

    @Override
    public void onBillingStatusChanged(final boolean connected) {
        super.onBillingStatusChanged(connected);
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Marks the SDK ready whether connected is true or false.
        sdkReady = true;
        updatePriceStrings();
        refreshPaywallUi();
        scheduleContentShow();
    }

    public abstract void refreshPaywallUi();

    @Override
    public boolean isAdPaywallEnabled() {
        return true;
    }

    public void loadOffering() {
        // Must be set before the purchase starts, because onAdsStateChanged finishes as purchased
        // only when this is true.
        offeringFetched = true;
        purchaseOffering(offeringId);
    }

    /**
     * An empty override without super keeps the back button from closing the paywall; it is left
     * through its buttons or a result instead.
     */
    @Override
    public void onBackPressed() {
    }

    @OnClick
    public void onCloseButtonClicked() {
        trackPaywallEvent("close_clicked");
        finishCanceled();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(Color.WHITE);
        trackPaywallEvent("opened");

        Resources res = getResources();
        termsOfService = String.format(
                "<a href='%s'>%s</a>",
                res.getString(R.string.terms_of_service_link),
                res.getString(R.string.go_pro_terms_of_service)
        );
        privacyPolicy = String.format(
                "<a href='%s'>%s</a>",
                res.getString(R.string.privacy_policy_link),
                res.getString(R.string.go_pro_privacy_policy)
        );
        // Skip config refresh if requested
        if (!shouldRefreshConfig()) {
            // When REFRESH_CONFIG is false, the content does not wait for onBillingStatusChanged.
            sdkReady = true;
        }
        // Starts both product lookups; their callbacks eventually set productsLoaded.
        loadPaywallData();
        // With no preference key there is no reward ad to wait for. Otherwise onRewardAdFinished
        // or initRewardAdLoader sets paywallReady.
        if (getPreferenceKey() == null) {
            paywallReady = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rewardAdManager != null) {
            rewardAdManager.destroy();
        }
    }

    @OnClick
    public void onGoProButtonClicked() {
        trackPaywallEvent("trial_clicked");
        // The purchase itself starts in processPendingActions through loadOffering, and only once
        // adsInitialized is set.
        trialRequested = true;
        processPendingActions();
    }

    @Optional
    @OnClick
    public void onRestorePurchaseClicked() {
        trackPaywallEvent("restore_purchase");
        restoreRequested = true;
        // Stays disabled until processPendingActions shows the restore dialog and enables it
        // again.
        mRestorePurchase.setEnabled(false);
        processPendingActions();
    }

    @Optional
    @OnClick
    public void onStartButtonClicked() {
        trackPaywallEvent("start_clicked");
        finishCanceled();
    }

    @Optional
    @OnClick
    public void onWatchAdButtonClicked() {
        trackPaywallEvent("watch_ad_clicked");
        watchAdRequested = true;
        processPendingActions();
    }

    /**
     * Called for both a loaded and a failed reward ad, so the argument is not consulted; it
     * unblocks the content and retries any queued watch-ad request.
     */
    public void onRewardAdFinished(boolean loaded) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        paywallReady = true;
        updatePriceStrings();
        refreshPaywallUi();
        scheduleContentShow();
        processPendingActions();
    }

    /**
     * Fills the display strings in independent try blocks, so a failure in one leaves its fields
     * at their previous values while the rest still update.
     */
    public void updatePriceStrings() {
        final StoreProduct primaryProduct = mainProduct;
        final StoreProduct secondaryProduct = this.secondaryProduct;
        // Nothing can be priced without both products; once all three readiness flags are set this
        // closes the paywall as canceled, otherwise it waits for a later call.
        if (primaryProduct == null || secondaryProduct == null) {
            if (!isFinishing() && !isDestroyed() && sdkReady && productsLoaded && paywallReady) {
                finishCanceled();
            }
            return;
        }
        try {
            // First product
            final double price = primaryProduct.getPrice().getAmountMicros();
            final String currencyCode = primaryProduct.getPrice().getCurrencyCode();
            // Example: 4990000 micros in USD gives $4.99; other currencies are prefixed with their
            // code, as in EUR4.99, and the default locale picks the decimal separator.
            pricePerPeriod = String.format(Locale.getDefault(), "%s%.2f",
                    currencyCode.equalsIgnoreCase("USD") ? "$" : currencyCode,
                    price / (double) 1000000);
            // Price per year of the first product
            final Duration<?> sub = Duration.parsePeriod(primaryProduct.getPeriod().getIso8601());
            // For single-unit periods this is the number of periods per year: P1Y gives 1, P1M
            // gives 12, P1W gives 52.143. price * periodsPerYear is then the yearly cost.
            final double periodsPerYear = sub.getPartialAmount(CalendarUnit.YEARS)
                    + sub.getPartialAmount(CalendarUnit.QUARTERS) * 4
                    + sub.getPartialAmount(CalendarUnit.MONTHS) * 12
                    + sub.getPartialAmount(CalendarUnit.WEEKS) * 52.143;
            // Second product
            final double price2 = secondaryProduct.getPrice().getAmountMicros();
            originalPricePerPeriod = String.format(Locale.getDefault(), "%s%.2f",
                    currencyCode.equalsIgnoreCase("USD") ? "$" : currencyCode,
                    price2 / (double) 1000000);
            // Price per year of the second product
            final Duration<?> original = Duration.parsePeriod(secondaryProduct.getPeriod().getIso8601());
            final double originalPeriodsPerYear = original.getPartialAmount(CalendarUnit.YEARS)
                    + original.getPartialAmount(CalendarUnit.QUARTERS) * 4
                    + original.getPartialAmount(CalendarUnit.MONTHS) * 12
                    + original.getPartialAmount(CalendarUnit.WEEKS) * 52.143;
            // Ratio
            final double ratio = (1 - (price * periodsPerYear) / (price2 * originalPeriodsPerYear)) * 100;
            priceRatio = Math.round(ratio) + "%";
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Pro period
            final String pro = primaryProduct.getPeriod().getIso8601();
            // P1Y is rewritten as P12M, so a yearly product prints as 12 months rather than 1
            // year. The first two words of the printed text become the number and the unit; a
            // one-word result throws at index 1 and leaves the unit unchanged.
            final Duration<?> duration = Duration.parsePeriod(pro.equalsIgnoreCase("P1Y") ? "P12M" : pro);
            // replace duration with word
            proPeriodLength = PrettyTime.of(Locale.getDefault())
                    .print(duration, TextWidth.WIDE);
            proPeriodLengthNumber = proPeriodLength.split(" ")[0];
            proPeriodLengthUnit = proPeriodLength.split(" ")[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Trial period
            final Period trial = a_2.h(primaryProduct);
            String trialTime = trial != null ? trial.getIso8601() : "";
            // A missing or empty trial period falls back to three days.
            final Duration<?> duration = Duration.parsePeriod(trialTime.isEmpty() ? "P3D" : trialTime);
            trialLength = PrettyTime.of(Locale.getDefault())
                    .print(duration, TextWidth.WIDE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Rewarded Period if Ad
        String preferenceKey = getPreferenceKey();
        if (preferenceKey != null) {
            try {
                // PT8H15M or PT2M
                final String time = ConfigManager.getOptionalString(this, preferenceKey);
                // An empty config value defaults to PT24H, which is 86,400,000 ms.
                final Duration<?> duration = Duration.parsePeriod(TextUtils.isEmpty(time) ? "PT24H" : time);
                long millis = 0;
                // Converts each unit to milliseconds, counting a month as 30 days and a year as
                // 365; any other unit adds nothing. Example: PT8H15M gives 8 * 3,600,000 + 15 *
                // 60,000 = 29,700,000.
                for (TimeSpan.Item<?> item : duration.getTotalLength()) {
                    if (item.getUnit() == ClockUnit.MILLIS) {
                        millis += item.getAmount();
                    } else if (item.getUnit() == ClockUnit.SECONDS) {
                        millis += item.getAmount() * 1000L;
                    } else if (item.getUnit() == ClockUnit.MINUTES) {
                        millis += item.getAmount() * 60000L;
                    } else if (item.getUnit() == ClockUnit.HOURS) {
                        millis += item.getAmount() * 3_600_000L;
                    } else if (item.getUnit() == CalendarUnit.DAYS) {
                        millis += item.getAmount() * 86_400_000L;
                    } else if (item.getUnit() == CalendarUnit.WEEKS) {
                        millis += item.getAmount() * 7 * 86_400_000L;
                    } else if (item.getUnit() == CalendarUnit.MONTHS) {
                        millis += item.getAmount() * 30 * 86_400_000L;
                    } else if (item.getUnit() == CalendarUnit.YEARS) {
                        millis += item.getAmount() * 365 * 86_400_000L;
                    }
                }
                this.rewardedPeriodMillis = millis;
                // replace duration with word
                rewardedPeriodLength = capitalizeWords(PrettyTime.of(Locale.getDefault())
                        .print(duration, TextWidth.WIDE));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final String getOfferingIdExtra() {
        if (getIntent() != null && getIntent().hasExtra("EXTRA_OFFERING_ID")) {
            return getIntent().getStringExtra("EXTRA_OFFERING_ID");
        }
        return null;
    }

    /**
     * Refreshes by default when there is no intent or no REFRESH_CONFIG extra.
     */
    public boolean shouldRefreshConfig() {
        return getIntent() == null || getIntent().getBooleanExtra("REFRESH_CONFIG", true);
    }

    public final void showContent() {
        mProgressBar.setVisibility(View.GONE);
        mContentElements.setVisibility(View.VISIBLE);
    }

    public abstract String getEventPrefix();

    // return ad preference key if paywall is for ads
    public String getPreferenceKey() {
        // A non-null key makes onCreate leave paywallReady to the reward ad path and makes
        // updatePriceStrings compute rewardedPeriodMillis.
        return null;
    }

    public String getSourceExtra() {
        if (getIntent() != null && getIntent().hasExtra("EXTRA_SOURCE")) {
            return getIntent().getStringExtra("EXTRA_SOURCE");
        }
        return "";
    }

    /**
     * Each exit sets a result before finishing; the purchase and reward exits also attach a
     * PAYWALL_RESULT extra.
     */
    public final void finishCanceled() {
        setResult(RESULT_CANCELED);
        finish();
    }

    public final void finishWithPurchase(final String sku) {
        Intent data = new Intent();
        data.putExtra("PAYWALL_RESULT", new PaywallResult.Purchased(sku));
        setResult(RESULT_OK, data);
        finish();
    }

    public final void finishWithRewardedPeriod(long periodMillis) {
        Intent data = new Intent();
        data.putExtra("PAYWALL_RESULT", new PaywallResult.RewardedPeriodEarned(periodMillis));
        setResult(RESULT_OK, data);
        finish();
    }

    public final void loadPaywallData() {
        final Runnable onComplete = this::onProductsLoaded;
        // Counts the two lookups below; onComplete fires when both have reported.
        final AtomicInteger pending = new AtomicInteger(2);
        // Load primary product
        offeringId = getOfferingIdExtra();
        loadStoreProduct(offeringId, prod -> onPrimaryProductFetched(pending, onComplete, prod));
        // Load secondary product
        String secondary = ConfigManager.getOriginalOfferingId(this);
        loadStoreProduct(secondary, prod -> onSecondaryProductFetched(pending, onComplete, prod));
    }

    /**
     * Example: 24 hours becomes 24 Hours. Runs of spaces keep their width because empty words
     * still get a separator, but leading spaces are dropped.
     */
    public static String capitalizeWords(String str) {
        String[] words = str.split(" ");
        StringBuilder sb = new StringBuilder();
        for (String word : words) {
            try {
                if (sb.length() > 0) {
                    sb.append(" ");
                }
                if (!word.isEmpty()) {
                    sb.append(word.substring(0, 1).toUpperCase())
                            .append(word.substring(1));
                }
            } catch (Exception ignored) {
            }
        }
        return sb.toString();
    }

    /**
     * Opens the support URI with ACTION_SENDTO; if starting it fails, an error toast is shown
     * instead.
     */
    public static void openSupportLink(final Context context) {
        try {
            String supportUri = context.getString(R.string.support_link);
            context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(supportUri)));
        } catch (Exception ignored) {
            Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
        }
    }

    public boolean initRewardAdLoader(final String adUnitId) {
        // A null ad unit means no reward ad, so the content is not held back.
        if (adUnitId == null) {
            paywallReady = true;
            return false;
        }
        // The loader is created once; its later readiness arrives through rewardListener, while
        // the return value reports only the current state.
        if (rewardAdManager == null) {
            rewardAdManager = new AdLoader(BaseGoProActivity.this, adUnitId, rewardListener);
        }
        return rewardAdManager.isReady();
    }

    /**
     * Adopts the given loader only if none is set; otherwise the argument is ignored. The state is
     * replayed 1 ms later on the calling thread's looper, so rewardListener, and through it
     * onRewardAdFinished, runs even for a loader that was already loaded.
     */
    public boolean attachRewardAdLoader(@NonNull final AdLoader adLoader) {
        if (rewardAdManager == null) {
            rewardAdManager = adLoader;
            rewardAdManager.setListener(rewardListener);
            new Handler().postDelayed(BaseGoProActivity.this::dispatchRewardState, 1);
        }
        return rewardAdManager.isReady();
    }

    /**
     * For a non-premium user the order is purchase, then watch ad, then restore, with one action
     * per call. A premium user instead gets the restore result dialog for any pending request, and
     * all three flags are cleared together.
     */
    public void processPendingActions() {
        if (adsInitialized == null) {
            return;
        }
        if (isPremium()) {
            // Check if there is any pending actions
            if (trialRequested || watchAdRequested || restoreRequested) {
                trialRequested = watchAdRequested = restoreRequested = false;
                if (mRestorePurchase != null) {
                    mRestorePurchase.setEnabled(true);
                }
                showRestoreResultDialog();
            }
            return;
        }
        if (trialRequested) {
            trialRequested = false;
            loadOffering();
            return;
        }
        // A watch-ad request waits until the ad is ready or the reward path has finished; if it
        // finished without an ad, the paywall closes as canceled.
        if (watchAdRequested && (rewardAdManager.isReady() || paywallReady)) {
            watchAdRequested = false;
            if (rewardAdManager.isReady()) {
                rewardAdManager.show(this);
            } else {
                // User clicked WATCH_AD but we were not able to load WATCH_AD
                finishCanceled();
            }
            return;
        }
        if (restoreRequested) {
            restoreRequested = false;
            if (mRestorePurchase != null) {
                mRestorePurchase.setEnabled(true);
            }
            showRestoreResultDialog();
        }
    }

    /**
     * Values not yet loaded appear as ..., and the terms and privacy tokens become HTML anchors,
     * so the text that receives the result has to render HTML for those links to work.
     */
    public String replacePlaceholders(String content) {
        return content.replace("%price_per_period%", pricePerPeriod)
                .replace("%original_price_per_period%", originalPricePerPeriod)
                .replace("%price_ratio%", priceRatio)
                .replace("%pro_period_length%", proPeriodLength)
                .replace("%pro_period_length_number%", proPeriodLengthNumber)
                .replace("%pro_period_length_unit%", proPeriodLengthUnit)
                .replace("%trial_length%", trialLength)
                .replace("%terms_of_service%", termsOfService)
                .replace("%privacy_policy%", privacyPolicy)
                .replace("%rewarded_period_length%", rewardedPeriodLength);
    }
}
