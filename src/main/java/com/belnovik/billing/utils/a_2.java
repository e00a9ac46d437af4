package com.belnovik.billing.utils;

import com.revenuecat.purchases.models.Period;
import com.revenuecat.purchases.models.PricingPhase;
import com.revenuecat.purchases.models.StoreProduct;
import com.revenuecat.purchases.models.SubscriptionOption;

/**
 * Store product helpers.
 */
public final class a_2 {
    private a_2() {
    }

    /**
     * The purchase id of a store product id: its subscription id without the base plan ("id:plan").
     */
    public static String e(String productId) {
        int plan = productId.indexOf(':');
        return plan < 0 ? productId : productId.substring(0, plan);
    }

    /**
     * The product's free trial period, or null when it has none.
     */
    public static Period h(StoreProduct product) {
        SubscriptionOption option = product.getDefaultOption();
        PricingPhase trial = option != null ? option.getFreePhase() : null;
        return trial != null ? trial.getBillingPeriod() : null;
    }
}
