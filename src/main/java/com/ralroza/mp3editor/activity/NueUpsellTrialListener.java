/*
 * Passes OfferHelper callbacks on to the onboarding screen it was built with. Completed, closed
 * and dismissed offers set elementsReady and ask the screen to reveal its buttons, while a skipped
 * offer instead tries the premium hand-off; loading and failure do nothing here.
 */
package com.ralroza.mp3editor.activity;

import core.common.sales.offer.OfferHelper;

public class NueUpsellTrialListener implements OfferHelper.Listener {

    public final NueUpsellActivity activity;

    public NueUpsellTrialListener(NueUpsellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoading() {
    }

    @Override
    public void onAdFailed() {
    }

    @Override
    public void onAdSkipped() {
        activity.startTrialIfReady();
    }

    @Override
    public void onAdCompleted() {
        activity.elementsReady = true;
        activity.showElementsWhenReady();
    }

    @Override
    public void onAdClosed() {
        activity.elementsReady = true;
        activity.showElementsWhenReady();
    }

    @Override
    public void onAdDismissed() {
        activity.elementsReady = true;
        activity.showElementsWhenReady();
    }
}
