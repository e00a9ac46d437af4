/*
 * Base for activities that gate features behind premium status. It opens paywalls, either
 * dedicated GoPro screens or a built PaywallSetup, through two result launchers whose results both
 * arrive at onPaywallResult. That method records a purchase or rewarded period, may chain a
 * one-time offer, and then calls the onPaywallFinished hook. onCreate must run first, since it
 * inflates the subclass layout and creates the PaywallManager that loading, purchases and product
 * lookups go through. The resumed flag, set by onResume and cleared by onPause, limits
 * billing-triggered product checks to the visible activity, and unlockFeature gives non-premium
 * users either a countdown dialog leading to a rewarded ad or the default paywall.
 */
package com.ralroza.mp3editor.activity;

import ads.AdHolder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import butterknife.ButterKnife;

import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.paywalls.Paywalls;
import com.ralroza.mp3editor.utils.AppTool;
import com.ralroza.mp3editor.utils.ToolNames;
import com.belnovik.billing.PaywallContract;
import com.belnovik.billing.paywall.model.PaywallResult;
import com.belnovik.billing.paywall.model.PaywallSetup;
import com.revenuecat.purchases.models.StoreProduct;

import unlock.UnlockCallback;

import paywallsetup.PaywallBuilder;

import products.PendingProducts;

import config.ConfigManager;

import paywall.PaywallManager;

/**
 * Abstract class for all pro version checking activities
 */

public abstract class ProVersionCheckActivity extends BaseActivity implements ConfigManager.BillingListener {

  /**
   * True between onResume and onPause; onBillingStatusChanged rechecks products only while it is
   * set, and onResume runs the check on return anyway.
   */
  public boolean resumed;
  /**
   * Set by launchPaywall when a first-start paywall opens and cleared on every result, so only the
   * close of that paywall can chain the one-time offer.
   */
  public boolean offerPending;
  /**
   * Created in onCreate and released in onDestroy; loading, purchase and fetch calls need it, so
   * they need the activity to be created first.
   */
  public PaywallManager paywallManager;

  /**
   * Serves paywalls built by PaywallBuilder; the contract yields a PaywallResult directly.
   */
  public final ActivityResultLauncher<PaywallSetup> paywallLauncher =
      registerForActivityResult(new PaywallContract(), this::onPaywallResult);

  /**
   * Serves the dedicated GoPro activities and reads their PaywallResult back out of the returned
   * intent.
   */
  public final ActivityResultLauncher<Intent> resultLauncher =
      registerForActivityResult(
          new ActivityResultContract<Intent, PaywallResult>() {
            @Override
            @NonNull
            public Intent createIntent(@NonNull Context context, Intent input) {
              // The intent is built by the caller, so it is passed through unchanged.
              return input;
            }

            @Override
            public PaywallResult parseResult(
                int resultCode, @Nullable Intent intent) {
              // A missing intent or extra yields null, which onPaywallResult handles like a plain
              // close.
              if (intent != null && intent.getExtras().containsKey("PAYWALL_RESULT")) {
                return intent.getParcelableExtra("PAYWALL_RESULT");
              }
              return null;
            }
          },
          this::onPaywallResult);

  /**
   * Ad visibility depends only on isPremium(), not on the flag passed in.
   */
  public void onAdsStateChanged(boolean adsInitialized) {
    setAdsVisible(!isPremium());
  }

  public AdHolder getPaywallConfig() {
    return ConfigManager.getAdHolder();
  }

  /**
   * Static so it can serve as the dialog's cancel listener through a method reference; it only
   * logs and leaves the countdown running, and the timer then finds the dialog hidden.
   */
  public static void onUnlockDialogClosed(DialogInterface dialog) {
    ConfigManager.getAnalytics().logEvent("unlock_feature_closed");
  }

  public void onPaywallResult(PaywallResult result) {
    // Copied before clearing, because a chained offer sets offerPending again inside
    // launchPaywall.
    boolean wasOfferPending = offerPending;
    offerPending = false;
    if (result instanceof PaywallResult.Purchased) {
        PaywallResult.Purchased purchased = (PaywallResult.Purchased) result;
        // Purchase happened.
        ConfigManager.setPro(this, true);
        ConfigManager.getAnalytics().setPurchased(true);
        ConfigManager.savePurchaseId(this, purchased.getPurchaseId());
    } else if (result instanceof PaywallResult.RewardedPeriodEarned) {
        PaywallResult.RewardedPeriodEarned rewardedPeriodEarned = (PaywallResult.RewardedPeriodEarned) result;
        // Rewarded premium earned for a period.
        ConfigManager.setRewardedUntil(this, System.currentTimeMillis() + rewardedPeriodEarned.getPeriodMillis());
    } else if (wasOfferPending && !ConfigManager.hasSeenOffer(this)) {
      // Paywall was just closed
      String offering = ConfigManager.getOneTimeOfferButtonText(this);
      // The offer needs both a button text and a ONE_TIME_OFFER paywall, and hasSeenOffer must be
      // false; returning skips onPaywallFinished here, so it runs after the offer's own result
      // instead.
      Paywalls.Paywall paywall = Paywalls.getPaywallForAction(this, Paywalls.Action.ONE_TIME_OFFER);
      if (!TextUtils.isEmpty(offering) && paywall != null) {
        showPaywallWithSource(paywall, "offering");
        return;
      }
    }
    // Reached after purchases, rewards, closes with no pending offer, and offers that cannot be
    // shown.
    onPaywallFinished();
  }

  /**
   * Hook run after a paywall result is handled, except when a one-time offer is chained;
   * subclasses override it to continue their flow.
   */
  public void onPaywallFinished() {
    // by default, do nothing.
  }

  /**
   * Uses the stored current source for the button text and passes no tool.
   */
  public void showPaywallWithSource(Paywalls.Paywall paywall, String source) {
    String currentSource = ConfigManager.getCurrentSource(this);
    launchPaywall(paywall, source, currentSource, null);
  }

  /**
   * Drops the last seven characters when the lowercase text ends in outlnd: "tool_outlnd" has
   * length 11, so endIndex is 4 and "tool" is returned; other values pass through.
   */
  public String stripOutlndSuffix(String utmSource) {
    if (utmSource.toLowerCase().endsWith("outlnd")) {
      int endIndex = utmSource.length() - 6 - 1;
      utmSource = utmSource.substring(0, endIndex);
    }
    return utmSource;
  }

  public void launchPaywall(Paywalls.Paywall paywall, String feature, String currentSource, AppTool tool) {
    // A null paywall launches nothing: the offering is bought directly.
    if (paywall == null) {
      purchaseOffering(currentSource);
      return;
    }
    // Shows loading before picking the screen. Names match case-insensitively, go_pro and go_pro1
    // share one screen, only go_pro3 receives the tool, and any other name becomes a built
    // PaywallSetup.
    paywallManager.showLoading();
    String sourceName = Paywalls.getSourceName(feature, paywall);
    String utmSource = Paywalls.getButtonText(this, currentSource, paywall);
    // isOfferPaywall is true for every paywall except a first-start one, for example the chained
    // one-time offer.
    offerPending = paywall instanceof Paywalls.FirstStartPaywall;
    boolean isOfferPaywall = !offerPending;
    String paywallName = paywall.url;
    if ("go_pro".equalsIgnoreCase(paywallName) || "go_pro1".equalsIgnoreCase(paywallName)) {
      resultLauncher.launch(GoProActivity.createIntent(this, utmSource, sourceName, isOfferPaywall));
    } else if ("go_pro2".equalsIgnoreCase(paywallName)) {
      resultLauncher.launch(GoPro2Activity.createIntent(this, utmSource, sourceName, isOfferPaywall));
    } else if ("go_pro3".equalsIgnoreCase(paywallName)) {
      resultLauncher.launch(GoPro3Activity.createIntent(this, utmSource, sourceName, isOfferPaywall, tool));
    } else if ("go_pro4".equalsIgnoreCase(paywallName)) {
      resultLauncher.launch(GoPro4Activity.newIntent(this, utmSource, sourceName, isOfferPaywall));
    } else if ("go_pro5".equalsIgnoreCase(paywallName)) {
      resultLauncher.launch(GoPro5Activity.newIntent(this, utmSource, sourceName, isOfferPaywall));
    } else if ("go_pro6".equalsIgnoreCase(paywallName)) {
      resultLauncher.launch(GoPro6Activity.createIntent(this, utmSource, sourceName, isOfferPaywall));
    } else {
      PaywallSetup paywallSetup = PaywallBuilder.build(this, utmSource, sourceName, paywallName, isOfferPaywall);
      paywallLauncher.launch(paywallSetup);
    }
  }

  /**
   * A null id is handed to the manager as is.
   */
  public void purchaseOffering(@Nullable String offeringId) {
    paywallManager.purchase(offeringId);
  }

  @Override
  public void onBillingStatusChanged(boolean connected) {
    // Changes while paused are not checked here; onResume runs the same check on return.
    if (resumed) {
      checkPaywallProducts();
    }
  }

  /**
   * Read once in onCreate by paywallManager.init; subclasses override it to enable the ad paywall.
   */
  public boolean isAdPaywallEnabled() {
    return false;
  }

  /**
   * Cached ids are comma-separated: "a,b" becomes ["a", "b"], and null or empty gives an empty
   * array; showFallbackPaywall is handed to the analytics check as its callback.
   */
  public final void checkPaywallProducts() {
    String cachedProducts = PendingProducts.load(this);
    String[] productIds;
    if (!TextUtils.isEmpty(cachedProducts)) {
      productIds = cachedProducts.split(",");
    } else {
      productIds = new String[0];
    }
    ConfigManager.getAnalytics().checkProducts(productIds, this::showFallbackPaywall);
  }

  public void showPaywallForFeature(String feature) {
    showPaywallForAction(feature, ConfigManager.getCurrentSource(this), Paywalls.Action.DEFAULT, null);
  }

  public void showPaywallForFeature(String feature, AppTool tool) {
    showPaywallForAction(feature, ConfigManager.getCurrentSource(this), Paywalls.Action.DEFAULT, tool);
  }

  /**
   * A null paywall from the lookup makes launchPaywall buy the offering named by source instead.
   */
  public void showPaywallForAction(String feature, String source, Paywalls.Action action, AppTool tool) {
    Paywalls.Paywall paywall = Paywalls.getPaywallForAction(this, action);
    launchPaywall(paywall, feature, source, tool);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A layout id of 0 skips setContentView and view binding, so such subclasses get no bound
    // views.
    int layoutResId = getLayoutResId();
    if (layoutResId != 0) {
      setContentView(layoutResId);
      ButterKnife.bind(this);
    }
    // The manager reports ad state to onAdsStateChanged; registration precedes ConfigManager.init,
    // so this activity is already a billing listener when init runs.
    paywallManager = new PaywallManager(this, this::onAdsStateChanged);
    paywallManager.init(isAdPaywallEnabled());
    ConfigManager.register(this);
    ConfigManager.init(getApplication());
  }

  /**
   * Needs onCreate to have run, since paywallManager is assigned there.
   */
  public void loadStoreProduct(@Nullable String offeringId, Consumer<StoreProduct> callback) {
    paywallManager.fetchProduct(offeringId, callback);
  }

  @Override
  public void onDestroy() {
    ConfigManager.unregister(this);
    // Guards against a manager that was never assigned.
    if (paywallManager != null) {
      paywallManager.release();
    }
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
    resumed = false;
  }

  @Override
  public void onResume() {
    super.onResume();
    resumed = true;
    checkPaywallProducts();
  }

  /**
   * Does nothing when no DEFAULT paywall is configured.
   */
  private void showFallbackPaywall() {
    Paywalls.Paywall paywall = Paywalls.getPaywallForAction(this, Paywalls.Action.DEFAULT);
    if (paywall != null) {
      showPaywallWithSource(paywall, "event");
    }
  }

  @LayoutRes
  public abstract int getLayoutResId();

  public void unlockFeature(UnlockCallback callback, AppTool tool) {
    // Premium users unlock at once, with no dialog or ad.
    if (isPremium()) {
      if (callback != null) {
        callback.onUnlocked();
      }
      return;
    }
    String pwType = ConfigManager.getAdType(this);
    // The dialog route needs both the RewardedInterstitial ad type and a rewarded ad that can be
    // shown; otherwise the tool's name, minus any outlnd suffix, becomes the feature for the
    // default paywall.
    if ("RewardedInterstitial".equalsIgnoreCase(pwType) && canShowRewardedAd()) {
      // Show unlock feature dialog
      View view = getLayoutInflater().inflate(R.layout.dialog_unlock_feature, null, false);
      AlertDialog dialog =
          new AlertDialog.Builder(this).setView(view).setOnCancelListener(ProVersionCheckActivity::onUnlockDialogClosed).create();
      ConfigManager.getAnalytics().logEvent("unlock_feature_shown");
      View bg = view.findViewById(R.id.bg);
      // Clips the content to bg's outline; the transparent decor set after show() leaves only that
      // shape visible.
      bg.setClipToOutline(true);
      String dialogTitle = getString(R.string.unlock_feature_title, ToolNames.getName(this, tool));
      TextView titleText = view.findViewById(R.id.titleText);
      titleText.setText(dialogTitle);
      Button noButton = view.findViewById(R.id.noButton);
      Button yesButton = view.findViewById(R.id.yesButton);
      Runnable showAdAndUnlock = () -> onUnlockAdShown(callback);
      // Counts five seconds in one-second ticks and accepts automatically when it ends.
      CountDownTimer countDownTimer = new CountDownTimer(5 * 1000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
          if (!isFinishing() && !isDestroyed() && dialog.isShowing()) {
            // Rounds the remaining seconds up: 4,300 ms left shows 4 + 1 = 5.
            long sec = millisUntilFinished / 1000L + 1;
            yesButton.setText(getString(R.string.unlock_feature_yes, sec));
          }
        }

        @Override
        public void onFinish() {
          // These checks stop the auto-accept once the activity is gone or the dialog is
          // dismissed, including by cancel, which does not stop the timer.
          if (!isFinishing() && !isDestroyed() && dialog.isShowing()) {
            dialog.dismiss();
            showAdAndUnlock.run();
            ConfigManager.getAnalytics().logEvent("unlock_feature_timer_ended");
          }
        }
      }.start();
      // Both buttons dismiss the dialog and cancel the timer, so no further ticks or auto-accept
      // follow.
      noButton.setOnClickListener((v) -> onUnlockNoClicked(dialog, countDownTimer, v));
      yesButton.setOnClickListener(v -> onUnlockYesClicked(dialog, countDownTimer, showAdAndUnlock, v));
      dialog.show();
      dialog.getWindow().getDecorView().setBackground(new ColorDrawable(0));
    } else {
      String productId = stripOutlndSuffix(tool.toString());
      showPaywallForFeature(productId, tool);
    }
  }

  public static void onUnlockNoClicked(AlertDialog dialog, CountDownTimer countDownTimer,
      View v) {
    ConfigManager.getAnalytics().logEvent("unlock_feature_clicked_no");
    dialog.dismiss();
    countDownTimer.cancel();
  }

  public static void onUnlockYesClicked(AlertDialog dialog, CountDownTimer countDownTimer,
      Runnable showAdAndUnlock, View v) {
    ConfigManager.getAnalytics().logEvent("unlock_feature_clicked_yes");
    dialog.dismiss();
    countDownTimer.cancel();
    showAdAndUnlock.run();
  }

  /**
   * Logs the shown ad, then defers the unlock to runAfterAd.
   */
  private void onUnlockAdShown(UnlockCallback callback) {
    ConfigManager.getAnalytics().logEvent("unlock_feature_ad_shown");
    runAfterAd(() -> onUnlockFeatureUnlocked(callback));
  }

  /**
   * Static and null-tolerant; the callback is the one passed to unlockFeature.
   */
  public static void onUnlockFeatureUnlocked(UnlockCallback callback) {
    ConfigManager.getAnalytics().logEvent("unlock_feature_unlocked");
    if (callback != null) {
      callback.onUnlocked();
    }
  }
}
