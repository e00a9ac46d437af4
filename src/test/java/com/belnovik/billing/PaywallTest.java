/*
 * Drives the billing library's paywalls under Robolectric, from the intent to the result. Most
 * tests build a paywall setup with PaywallBuilder, turn it into an intent through PaywallContract
 * and start it with AppHost. They then read the window's texts, buttons or web view. Billing
 * answers arrive from other threads, so settle alternates idling the main looper with short sleeps
 * until a condition holds, and every assertion waits on a shown price, a toast or the activity
 * finishing. The result code and intent an activity leaves go back through the same contract's
 * parseResult, and one test swaps in ShadowPaidPurchases so that a purchase completes.
 */
package com.belnovik.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RadioGroup;

import com.belnovik.billing.intro.presentation.IntroActivity;
import com.belnovik.billing.paywall.model.PaywallResult;
import com.belnovik.billing.paywall.presentation.PaywallActivity;
import com.belnovik.billing.views.PaywallWebView;
import com.ralroza.mp3editor.AppHost;
import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.activity.ProVersionCheckActivity;
import com.ralroza.mp3editor.paywalls.Paywalls;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.EntitlementInfos;
import com.revenuecat.purchases.PurchaseParams;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesErrorCode;
import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.models.StoreTransaction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import config.ConfigManager;
import paywallsetup.PaywallBuilder;

/** The billing library's paywalls as the app opens them: PaywallBuilder, PaywallContract, PaywallActivity. */
@RunWith(RobolectricTestRunner.class)
public class PaywallTest {
    /**
     * Robolectric's application context, shared by the builder, the contract and the ConfigManager
     * pro checks.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * One instance serves both createIntent and parseResult in each test, so both directions of
     * the contract are exercised together.
     */
    private final PaywallContract contract = new PaywallContract();

    private Activity open(String paywallName) {
        // Only the paywall name varies between callers; the other builder arguments stay as every
        // test here fixes them.
        Intent intent = contract.createIntent(app, PaywallBuilder.build(app, null, "menu", paywallName, true));
        Activity activity = AppHost.start(intent);
        // Some shown text must start with "Continue: $" before the paywall counts as loaded;
        // asserting earlier would find no price yet.
        settle(() -> AppHost.visibleTexts(activity).stream().anyMatch(t -> t.startsWith("Continue: $")));
        return activity;
    }

    /** Runs the main looper while the billing stand-in answers on its threads, until done holds. */
    private static void settle(BooleanSupplier done) {
        // At most 200 rounds of idle plus a 10 ms sleep, about two seconds; the loop never fails
        // on timeout, so the caller's next assertion reports it.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            // Runs tasks posted to the main thread, including callbacks that other threads post
            // back.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The sleep gives work on other threads time to post its answer.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Interruption is rethrown unchecked so that callers need not declare it.
                throw new IllegalStateException(e);
            }
        }
        // This final idle runs whatever was posted during the last check, and also runs when done
        // held from the start.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The generic findViewById lets the call site choose Button; an unknown id gives null.
     */
    private static Button button(Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void nativePaywallShowsPricesAndBuyingLeavesUserFree() {
        // The native paywall's default product shows $19.99 on the purchase button, and picking
        // the second radio option relabels it with $3.99.
        Activity activity = open("native");
        assertTrue(AppHost.visibleTexts(activity).contains("Unlock every tool"));
        assertTrue(button(activity, R.id.purchase_button).getText().toString().contains("$19.99"));

        RadioGroup products = activity.findViewById(R.id.product_options);
        products.getChildAt(1).performClick();
        assertTrue(button(activity, R.id.purchase_button).getText().toString().contains("$3.99"));

        button(activity, R.id.purchase_button).performClick();
        // In these tests the purchase is answered with PurchaseNotAllowedError. The error's
        // description must show as a toast, the paywall stays open and the user stays free.
        settle(() -> ShadowToast.getLatestToast() != null);
        assertEquals(PurchasesErrorCode.PurchaseNotAllowedError.getDescription(), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(ConfigManager.isProUser(app));
    }

    @Test
    public void closingPagerPaywallReturnsNoPurchase() {
        // Closing the pager paywall must finish it with RESULT_CANCELED, which parseResult maps to
        // null, meaning no purchase.
        Activity activity = open("pager");
        assertTrue(AppHost.visibleTexts(activity).contains("Every tool"));

        button(activity, R.id.close_button).performClick();
        settle(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(contract.parseResult(shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent()));
    }

    @Test
    public void webPaywallGetsProductsInItsUrlAndItsLinksAct() {
        // Not opened through open(), because prices go into the web page's url rather than into
        // shown texts.
        Intent intent = contract.createIntent(app, PaywallBuilder.build(app, null, "menu", "web", true));
        Activity activity = AppHost.start(intent);
        // The wait lasts until a PaywallWebView is in the window and has loaded some url.
        settle(() -> find(activity.getWindow().getDecorView(), PaywallWebView.class) != null
                && shadowOf((WebView) find(activity.getWindow().getDecorView(), PaywallWebView.class)).getLastLoadedUrl() != null);
        PaywallWebView web = (PaywallWebView) find(activity.getWindow().getDecorView(), PaywallWebView.class);
        String url = shadowOf(web).getLastLoadedUrl();
        // The page is a bundled asset, and the language is its first query parameter.
        assertTrue(url, url.startsWith("file:///android_asset/billing/web_paywall.html?lang="));
        // The first product's id, price, period, trial flag and trial length go in as query
        // parameters numbered 1.
        assertTrue(url, url.contains("product1=mp3editor_pro_yearly&price1=$19.99&period1=365&trial1=1&trialLength1=3"));

        // The client's callbacks are called directly, as page navigation would call them: first
        // onPageFinished, then links whose paths end in purchase/<product id> and close.
        web.getWebViewClient().onPageFinished(web, url);
        // A purchase link for the monthly product starts a purchase, which fails with the same
        // toast as the native button.
        web.getWebViewClient().shouldOverrideUrlLoading(web, "https://billing-host.example/paywall/purchase/mp3editor_pro_monthly");
        settle(() -> ShadowToast.getLatestToast() != null);
        assertEquals(PurchasesErrorCode.PurchaseNotAllowedError.getDescription(), ShadowToast.getTextOfLatestToast());

        // The close link must finish the activity with no purchase result.
        web.getWebViewClient().shouldOverrideUrlLoading(web, "https://billing-host.example/paywall/close");
        settle(activity::isFinishing);
        assertNull(contract.parseResult(shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent()));
    }

    @Test
    public void introPagesLeadToThePaywall() {
        Intent intent = contract.createIntent(app, PaywallBuilder.build(app, null, "menu", "intro", true));
        Activity activity = AppHost.start(intent);
        // The intro paywall shows its intro pages before the paywall.
        settle(() -> AppHost.visibleTexts(activity).contains(app.getString(R.string.billing_intro_page1_title)));
        assertTrue(AppHost.visibleTexts(activity).contains(app.getString(R.string.billing_intro_page1_title)));
        // Three next clicks pass the pages; each is followed by an idle so that the page change
        // runs before the next click.
        for (int page = 0; page < 3; page++) {
            activity.findViewById(R.id.next_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        settle(() -> AppHost.visibleTexts(activity).contains("Unlock every tool"));
        assertTrue(AppHost.visibleTexts(activity).contains("Unlock every tool"));
    }

    @Test
    public void introActivityFinishesAfterItsLastPage() {
        // IntroActivity is started on its own, with only the intro part of the setup under
        // "INTRO_SETUP"; after the third next click it must be finishing.
        Intent intent = new Intent(app, IntroActivity.class)
                .putExtra("INTRO_SETUP", PaywallBuilder.build(app, null, "menu", "intro", true).getIntroSetup());
        Activity activity = AppHost.start(intent);
        // A single idle is enough here, because nothing on this screen waits on billing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppHost.visibleTexts(activity).contains(app.getString(R.string.billing_intro_page1_title)));
        for (int page = 0; page < 3; page++) {
            activity.findViewById(R.id.next_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }

    /** The store as a test makes it: every purchase completes, with the pro entitlement, as the store answers. */
    @Implements(Purchases.class)
    public static class ShadowPaidPurchases {
        /**
         * Replaces Purchases.purchase. It reads the chosen package's product id and posts
         * completion to the main looper with a transaction for that id and customer info whose
         * "pro" entitlement names it. Posting means the callback runs only when the looper is
         * idled, as settle does.
         */
        @Implementation
        protected void purchase(PurchaseParams params, PurchaseCallback callback) {
            String id = params.getPackageToPurchase().getProduct().getId();
            new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(new StoreTransaction(Collections.singletonList(id), 0),
                    new CustomerInfo(new EntitlementInfos(Collections.singletonMap("pro", new EntitlementInfo("pro", id))))));
        }
    }

    @Test
    @Config(shadows = ShadowPaidPurchases.class)
    public void appPaywallNameOpensLibraryPaywallWhosePurchaseMakesPro() {
        // Home is reached first, and the loop drains every activity it had already started, so the
        // next started activity after launchPaywall is the paywall's.
        ProVersionCheckActivity home = (ProVersionCheckActivity) AppHost.launchHome();
        // The body is empty because each getNextStartedActivity call removes one queued intent.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the screens home opened by itself
        }
        // The app's paywall name "native" must lead to the library's PaywallActivity.
        home.launchPaywall(new Paywalls.Paywall("native"), "menu", null, null);
        Intent paywallIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(PaywallActivity.class.getName(), paywallIntent.getComponent().getClassName());

        Activity paywall = AppHost.start(paywallIntent);
        settle(() -> AppHost.visibleTexts(paywall).stream().anyMatch(t -> t.startsWith("Continue: $")));
        // With ShadowPaidPurchases the purchase completes and the paywall finishes; parseResult
        // must give Purchased with the yearly id, the product selected by default.
        button(paywall, R.id.purchase_button).performClick();
        settle(paywall::isFinishing);
        PaywallResult result = contract.parseResult(shadowOf(paywall).getResultCode(), shadowOf(paywall).getResultIntent());
        assertEquals("mp3editor_pro_yearly", ((PaywallResult.Purchased) result).getPurchaseId());

        // Hands the paywall's result back to home as the system would; home's handling of it must
        // make the user pro.
        shadowOf(home).receiveResult(paywallIntent, shadowOf(paywall).getResultCode(), shadowOf(paywall).getResultIntent());
        assertTrue(ConfigManager.isProUser(app));
    }

    @Test
    public void missingConfigFallsBackToNativePaywall() {
        // An unknown paywall name still opens a paywall whose purchase button is shown.
        Activity activity = open("missing");
        assertTrue(button(activity, R.id.purchase_button).isShown());
    }

    /**
     * Depth-first search in child order that returns the first view of the given type, or null
     * when none matches.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
