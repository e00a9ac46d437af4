package unlock;

/**
 * Told when the user may use a pro feature.
 */
public interface UnlockCallback {
    void onUnlocked();
}
