/*
 * Tells a screen's listener how its offer went. A pro user gets only onAdSkipped. Everyone else
 * gets onAdLoading and later either onAdCompleted, when the current offering has a package, or
 * onAdFailed followed by onAdDismissed. onAdClosed is never called from here.
 */
package core.common.sales.offer;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;

import config.ConfigManager;
import core.common.sales.DirectSale;

/**
 * The trial offer a screen shows: skipped for a pro user, otherwise loaded from the store's current
 * offering. When no offer can be had it is reported failed and dismissed.
 */
public class OfferHelper {

    public interface Listener {
        void onAdLoading();

        void onAdFailed();

        void onAdSkipped();

        void onAdCompleted();

        void onAdClosed();

        void onAdDismissed();
    }

    private final Activity activity;
    private final Listener listener;

    public OfferHelper(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void load() {
        // Checked first, so a pro user causes no store request.
        if (ConfigManager.isProUser(activity)) {
            listener.onAdSkipped();
            return;
        }
        listener.onAdLoading();
        DirectSale.purchases(activity).getOfferings(new ReceiveOfferingsCallback() {
            @Override
            public void onReceived(@NonNull Offerings offerings) {
                Offering offering = offerings.getCurrent();
                // The same condition DirectSale.launch needs before it buys.
                if (offering != null && !offering.getAvailablePackages().isEmpty()) {
                    listener.onAdCompleted();
                } else {
                    fail();
                }
            }

            @Override
            public void onError(@NonNull PurchasesError error) {
                fail();
            }
        });
    }

    /**
     * Failure is always reported as failed, then dismissed, in that order.
     */
    private void fail() {
        listener.onAdFailed();
        listener.onAdDismissed();
    }
}
