package ads;

/**
 * The rewarded-ad loader preloaded for the next paywall, if any.
 */
public class AdLoaderHolder {
    public static AdLoader adLoader;
}
