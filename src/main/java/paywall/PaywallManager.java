package paywall;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import com.ralroza.mp3editor.R;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.PurchaseParams;
import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;
import com.revenuecat.purchases.models.StoreProduct;
import com.revenuecat.purchases.models.StoreTransaction;

import config.ConfigManager;

/**
 * A screen's link to the store: fetches an offering's product, buys an offering, and tells the
 * screen the ads and pro state (once after init, and again after a purchase).
 */
public class PaywallManager {
    private final Activity activity;
    private final Consumer<Boolean> stateListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean released;

    public PaywallManager(Activity activity, Consumer<Boolean> stateListener) {
        this.activity = activity;
        this.stateListener = stateListener;
    }

    private static Purchases purchases(Activity activity) {
        return Purchases.isConfigured() ? Purchases.getSharedInstance() : Purchases.configure(activity);
    }

    /**
     * Reports the ads state once the screen is up; a screen that offers rewarded ads is told the
     * same way.
     */
    public void init(boolean rewardedAds) {
        handler.post(this::reportState);
    }

    private void reportState() {
        if (!released) {
            stateListener.accept(true);
        }
    }

    public void showLoading() {
        Toast.makeText(activity, R.string.paywall_loading, Toast.LENGTH_SHORT).show();
    }

    /**
     * Buys the offering (the current one when null or empty); a purchase that fails or is refused
     * shows an error.
     */
    public void purchase(@Nullable String offeringId) {
        fetchOffering(offeringId, offering -> {
            if (offering == null || offering.getAvailablePackages().isEmpty()) {
                onPurchaseError();
                return;
            }
            PurchaseParams params = new PurchaseParams.Builder(activity, offering.getAvailablePackages().get(0)).build();
            purchases(activity).purchase(params, new PurchaseCallback() {
                @Override
                public void onCompleted(@NonNull StoreTransaction transaction, @NonNull CustomerInfo customerInfo) {
                    if (released) {
                        return;
                    }
                    ConfigManager.setPro(activity, true);
                    ConfigManager.savePurchaseId(activity, transaction.getProductIds().get(0));
                    reportState();
                }

                @Override
                public void onError(@NonNull PurchasesError error, boolean userCancelled) {
                    if (!userCancelled) {
                        onPurchaseError();
                    }
                }
            });
        });
    }

    private void onPurchaseError() {
        if (!released) {
            Toast.makeText(activity, R.string.paywall_error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Hands on the first product of the offering (the current one when null or empty), or null.
     */
    public void fetchProduct(@Nullable String offeringId, Consumer<StoreProduct> callback) {
        fetchOffering(offeringId, offering -> callback.accept(
                offering == null || offering.getAvailablePackages().isEmpty() ? null
                        : offering.getAvailablePackages().get(0).getProduct()));
    }

    private void fetchOffering(@Nullable String offeringId, Consumer<Offering> callback) {
        purchases(activity).getOfferings(new ReceiveOfferingsCallback() {
            @Override
            public void onReceived(@NonNull Offerings offerings) {
                if (!released) {
                    callback.accept(TextUtils.isEmpty(offeringId) ? offerings.getCurrent() : offerings.getAll().get(offeringId));
                }
            }

            @Override
            public void onError(@NonNull PurchasesError error) {
                if (!released) {
                    callback.accept(null);
                }
            }
        });
    }

    public void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
    }
}
