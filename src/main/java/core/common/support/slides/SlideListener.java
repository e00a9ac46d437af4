package core.common.support.slides;

/**
 * The activity that holds SlideFragments: told when a slide's close is pressed.
 */
public interface SlideListener {
    void onCloseClicked();
}
