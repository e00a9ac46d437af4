/*
 * Shows an AppLovin MAX native ad in a container and also fills the template's own views from the
 * ad's assets. configure first passes the template to renderNativeAd, which detaches it and wraps
 * it in a MaxNativeAdView bound to the advertiser, icon and call to action ids. renderNativeAd
 * then renders the ad into that view and adds it to the emptied container. configure then fills
 * the main image, icon, title and rating by hand, loading images with Glide when only a URI is
 * given, and sets height caps on the content and the template. The caps' global layout listeners
 * are kept in fields so each configure swaps out the previous pair.
 */
package com.ralroza.mp3editor.ads.applovin;

import nativeads.LoadedNativeAd;
import nativeads.NativeAdConfigurator;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import applovinads.ApplovinLoadedNativeAd;
import applovinads.ApplovinNativeAdLoader;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.bumptech.glide.Glide;
import com.ralroza.mp3editor.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.belnovik.ads.NativeAdLoader;

import reporting.ErrorReporter;

public class MainNativeAdConfigurator extends NativeAdConfigurator {
    public final View adView;
    /**
     * Emptied on each render, so it holds only the latest MaxNativeAdView.
     */
    public final ViewGroup container;
    /** The layout listeners of the last configure, replaced on the next so they do not pile up. */
    private ViewTreeObserver.OnGlobalLayoutListener contentLayoutListener, containerLayoutListener;

    @BindView(R.id.native_ad_content)
    View mNativeAdContent;
    @BindView(R.id.native_ad_media_group)
    View mAdMediaGroup;
    @BindView(R.id.native_ad_media)
    MediaView mMediaView;
    @BindView(R.id.native_ad_main)
    ImageView mMain;
    @BindView(R.id.native_ad_site_group)
    View mAdSiteGroup;
    @BindView(R.id.native_ad_headline)
    TextView mAdHeadline;
    @BindView(R.id.native_ad_icon)
    ImageView mAdIcon;
    @BindView(R.id.native_ad_app_group)
    View mAdAppGroup;
    @BindView(R.id.native_ad_app_icon)
    ImageView mAdAppIcon;
    @BindView(R.id.native_ad_app_stars)
    RatingBar mAdAppStars;
    @BindView(R.id.native_ad_app_headline)
    TextView mAdAppHeadline;

    public MainNativeAdConfigurator(View adView, ViewGroup container) {
        ButterKnife.bind(this, adView);
        this.adView = adView;
        this.container = container;
        // The Google MediaView stays hidden here; the main image goes into mMain instead.
        mMediaView.setVisibility(View.GONE);
    }

    @Override
    public void configure(NativeAdLoader adLoader, LoadedNativeAd data) {
        // The loader and the loaded ad must be the AppLovin types, or these casts throw.
        MaxNativeAdLoader loader = ((ApplovinNativeAdLoader) adLoader).getMaxLoader();
        MaxAd maxAd = ((ApplovinLoadedNativeAd) data).getMaxAd();
        // This may be null; the branch below hides the template in that case.
        MaxNativeAd nativeAd = maxAd.getNativeAd();

        // MaxNativeAdView
        renderNativeAd(loader, maxAd, adView, container);

        // With no native ad, the template is hidden, but the height caps below are still set up. A
        // later ad with a native part shows it again.
        if (nativeAd != null) {
            adView.setVisibility(View.VISIBLE);
            // Cancels any earlier Glide load into mMain so it cannot land over this ad's image.
            Glide.with(adView).clear(mMain);
            // Load main image
            if (nativeAd.getMainImage() != null) {
                // A ready drawable is set at once; otherwise the image is fetched from its URI.
                if (nativeAd.getMainImage().getDrawable() != null) {
                    mMain.setImageDrawable(nativeAd.getMainImage().getDrawable());
                } else {
                    Glide.with(adView)
                            .load(nativeAd.getMainImage().getUri())
                            .into(mMain);
                }
                mAdMediaGroup.setVisibility(View.VISIBLE);
            } else {
                mAdMediaGroup.setVisibility(View.GONE);
            }

            // Init ad view
            ImageView mAdIconImageView;
            TextView mAdTitleTextView;
            // A star rating selects the app group with its icon and title views, otherwise the
            // site group is used; only the chosen pair is filled below.
            if (nativeAd.getStarRating() != null) {
                mAdSiteGroup.setVisibility(View.GONE);
                mAdAppGroup.setVisibility(View.VISIBLE);
                mAdIconImageView = mAdAppIcon;
                mAdTitleTextView = mAdAppHeadline;
            } else {
                mAdSiteGroup.setVisibility(View.VISIBLE);
                mAdAppGroup.setVisibility(View.GONE);
                mAdIconImageView = mAdIcon;
                mAdTitleTextView = mAdHeadline;
            }

            // Load ad image
            Glide.with(adView).clear(mAdIconImageView);
            // The chosen icon view had its Glide load cleared just above. It is filled from the
            // drawable or the URI, or hidden when there is no icon.
            if (nativeAd.getIcon() != null) {
                if (nativeAd.getIcon().getDrawable() != null) {
                    mAdIconImageView.setImageDrawable(nativeAd.getIcon().getDrawable());
                } else {
                    Glide.with(adView)
                            .load(nativeAd.getIcon().getUri())
                            .into(mAdIconImageView);
                }

                mAdIconImageView.setVisibility(View.VISIBLE);
            } else {
                mAdIconImageView.setVisibility(View.GONE);
            }

            mAdTitleTextView.setText(nativeAd.getTitle());

            if (nativeAd.getStarRating() != null) {
                // mAdAppStars is the star view on both branches; with no rating it is hidden.
                mAdAppStars.setRating(nativeAd.getStarRating().floatValue());
                mAdAppStars.setVisibility(View.VISIBLE);
            } else {
                mAdAppStars.setVisibility(View.GONE);
            }

        } else {
            adView.setVisibility(View.GONE);
        }

        int maxContentHeight = mNativeAdContent.getResources()
                .getDimensionPixelSize(R.dimen.main_native_ad_content_max_height);
        limitContentHeight(mNativeAdContent, maxContentHeight);

        int maxExtra = adView.getResources()
                .getDimensionPixelSize(R.dimen.main_native_ad_container_max_height_extra);
        limitContainerHeight(adView, mNativeAdContent, maxExtra);
    }

    /**
     * Replaces the container's content with a freshly built MaxNativeAdView around the template.
     * The template is first removed from its current parent so it can be given a new one.
     */
    public static void renderNativeAd(MaxNativeAdLoader loader, MaxAd nativeAd, View templateView, ViewGroup container) {
        container.removeAllViews();
        ViewParent adParent = templateView.getParent();
        if (adParent != null) {
            ((ViewGroup) adParent).removeView(templateView);
        }

        // Only the advertiser, icon and call to action are mapped for the renderer, and the icon
        // id is the site-layout icon; the title, main image and rating are filled by configure.
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(templateView)
                .setAdvertiserTextViewId(R.id.native_ad_advertiser)
                .setIconImageViewId(R.id.native_ad_icon)
                .setCallToActionButtonId(R.id.native_ad_call_to_action)
                .build();
        MaxNativeAdView adView = new MaxNativeAdView(binder, templateView.getContext());
        // A render failure is reported, and the view is still added to the container.
        try {
            loader.render(adView, nativeAd);
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }
        container.addView(adView);
    }

    /**
     * Same cap as the admob version: the view is set to wrap content first, then shrunk to
     * maxHeight on the first pre-draw and after each layout.
     */
    public final void limitContentHeight(View content, int maxHeight) {
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        content.setLayoutParams(lp);

        // Caps the content at maxHeight once it has been measured
        Runnable task = () -> {
            if (content.getMeasuredHeight() > maxHeight) {
                ViewGroup.LayoutParams params = content.getLayoutParams();
                params.height = maxHeight;
                content.setLayoutParams(params);
            }
        };
        content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                content.getViewTreeObserver().removeOnPreDrawListener(this);
                task.run();
                // Returning false skips this frame so it is redrawn with the capped height.
                return false;
            }
        });
        // Unregisters the listener from the previous configure before adding the new one, so one
        // cap check runs per layout however often configure is called.
        content.getViewTreeObserver().removeOnGlobalLayoutListener(contentLayoutListener);
        contentLayoutListener = () -> task.run();
        content.getViewTreeObserver().addOnGlobalLayoutListener(contentLayoutListener);
    }

    public final void limitContainerHeight(View container, View content, int extraHeight) {
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        container.setLayoutParams(lp);

        // Caps the container at the content's measured height plus extraHeight
        Runnable task = () -> {
            int contentHeight = content.getMeasuredHeight();
            // Unmeasured content reads as 0 and sets no cap. With 300px content and 40px extra,
            // the container is capped at 340px.
            if (contentHeight <= 0) {
                return;
            }
            int maxHeight = contentHeight + extraHeight;
            if (container.getMeasuredHeight() > maxHeight) {
                ViewGroup.LayoutParams params = container.getLayoutParams();
                params.height = maxHeight;
                container.setLayoutParams(params);
            }
        };
        container.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                container.getViewTreeObserver().removeOnPreDrawListener(this);
                task.run();
                return false;
            }
        });
        // Same swap as for the content listener, using containerLayoutListener.
        container.getViewTreeObserver().removeOnGlobalLayoutListener(containerLayoutListener);
        containerLayoutListener = () -> task.run();
        container.getViewTreeObserver().addOnGlobalLayoutListener(containerLayoutListener);
    }
}
