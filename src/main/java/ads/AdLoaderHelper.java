package ads;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps preloaded rewarded-ad loaders by ad unit, so that a paywall can reuse one.
 */
public class AdLoaderHelper {
    private static final Map<String, AdLoader> loaders = new HashMap<>();

    /**
     * The loader held for the unit, or null.
     */
    public static AdLoader get(String adUnitId) {
        return loaders.get(adUnitId);
    }

    /**
     * Starts loading an ad for the unit and holds its loader, also as the one for the next paywall.
     */
    public static AdLoader create(Context context, String adUnitId) {
        AdLoader loader = new AdLoader(context.getApplicationContext(), adUnitId, null);
        loaders.put(adUnitId, loader);
        AdLoaderHolder.adLoader = loader;
        return loader;
    }

    public static void release(String adUnitId) {
        if (loaders.remove(adUnitId) == AdLoaderHolder.adLoader) {
            AdLoaderHolder.adLoader = null;
        }
    }
}
