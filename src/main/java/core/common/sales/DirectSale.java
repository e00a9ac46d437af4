/*
 * Runs a store purchase in two asynchronous steps: fetch the current offering, then buy its first
 * package. The launched set links the steps. launch adds the activity, and each ending callback
 * removes it. A step goes on only while the activity is still present. A cancel before the
 * purchase starts therefore stops it, and a cancel during it silences the outcome. OfferHelper
 * shares the same Purchases instance through purchases.
 */
package core.common.sales;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ralroza.mp3editor.R;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.PurchaseParams;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;
import com.revenuecat.purchases.models.StoreTransaction;

import java.util.HashSet;
import java.util.Set;

import config.ConfigManager;
import core.common.sales.palette.NueSlidesPalette;

/**
 * The trial sold straight from a screen, without a paywall: the first package of the store's current
 * offering. A completed purchase makes the user pro; the screen sees it when it resumes.
 */
public final class DirectSale {
    private static final String TAG = "DirectSale";

    /** No palette is delivered to this build, so every slide keeps its bundled resources. */
    private static final NueSlidesPalette palette = new NueSlidesPalette();

    /** Activities whose purchase is running; cancel drops one, and its answer is then ignored. */
    private static final Set<Activity> launched = new HashSet<>();

    private DirectSale() {
    }

    public interface Listener {
        void onContentReady(boolean success);
    }

    public static NueSlidesPalette getPalette() {
        return palette;
    }

    /**
     * The first call configures the SDK with this context; every later call gets the shared
     * instance.
     */
    public static Purchases purchases(Context context) {
        return Purchases.isConfigured() ? Purchases.getSharedInstance() : Purchases.configure(context);
    }

    public static void launch(final Activity activity) {
        // Added before the request so a cancel during loading is seen in onReceived. A second
        // launch from the same activity adds nothing, so the first answer to arrive clears the
        // shared entry.
        launched.add(activity);
        purchases(activity).getOfferings(new ReceiveOfferingsCallback() {
            @Override
            public void onReceived(@NonNull Offerings offerings) {
                Offering offering = offerings.getCurrent();
                // Stops when cancelled or when no package is on offer; the remove also clears the
                // entry in the failure cases.
                if (!launched.contains(activity) || offering == null || offering.getAvailablePackages().isEmpty()) {
                    launched.remove(activity);
                    return;
                }
                // The first package counts as the trial; the offering decides the order.
                Package trial = offering.getAvailablePackages().get(0);
                purchases(activity).purchase(new PurchaseParams.Builder(activity, trial).build(), new PurchaseCallback() {
                    @Override
                    public void onCompleted(@NonNull StoreTransaction storeTransaction, @NonNull CustomerInfo customerInfo) {
                        // remove returns false once cancel has run, so only a purchase still in
                        // the set marks the user pro here.
                        if (launched.remove(activity)) {
                            ConfigManager.setPro(activity, true);
                        }
                    }

                    @Override
                    public void onError(@NonNull PurchasesError error, boolean userCancelled) {
                        // The toast shows only while the activity is still launched and the user
                        // did not cancel; the log line is written in every case.
                        if (launched.remove(activity) && !userCancelled) {
                            Toast.makeText(activity, R.string.paywall_error, Toast.LENGTH_LONG).show();
                        }
                        Log.w(TAG, "Purchase not made: " + error.getMessage());
                    }
                });
            }

            @Override
            public void onError(@NonNull PurchasesError error) {
                launched.remove(activity);
                Log.w(TAG, "No offering: " + error.getMessage());
            }
        });
    }

    /**
     * With the entry gone, any later callback for this activity only logs.
     */
    public static void cancel(Activity activity) {
        launched.remove(activity);
    }
}
