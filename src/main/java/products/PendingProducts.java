package products;

import android.content.Context;

/**
 * The product ids, comma-separated, whose purchase was left pending.
 */
public class PendingProducts {
    private static final String PREFS = "pending_products";
    private static final String KEY_PRODUCTS = "products";

    public static String load(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_PRODUCTS, null);
    }
}
