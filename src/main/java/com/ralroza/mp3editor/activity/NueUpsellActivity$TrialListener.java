package com.ralroza.mp3editor.activity;

import core.common.sales.offer.OfferHelper;

/**
 * Offer callbacks: skipping goes straight to the trial check, while completed, closed and
 * dismissed mark elements ready and try to show them.
 */
public class NueUpsellActivity$TrialListener implements OfferHelper.Listener {

    public final NueUpsellActivity activity;

    public NueUpsellActivity$TrialListener(NueUpsellActivity activity) {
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
        NueUpsellActivity.triggerStartTrial(activity);
    }

    @Override
    public void onAdCompleted() {
        NueUpsellActivity.setElementsReady(activity, true);
        NueUpsellActivity.refreshElements(activity);
    }

    @Override
    public void onAdClosed() {
        NueUpsellActivity.setElementsReady(activity, true);
        NueUpsellActivity.refreshElements(activity);
    }

    @Override
    public void onAdDismissed() {
        NueUpsellActivity.setElementsReady(activity, true);
        NueUpsellActivity.refreshElements(activity);
    }
}
