/*
 * Fills a Google Mobile Ads native ad view from a loaded ad and then caps its height. The
 * constructor binds the template's subviews from the NativeAdView and hides the plain main image.
 * configure registers the asset views with the NativeAdView and picks the app layout or the site
 * layout by whether the ad has a star rating. It then fills the icon, headline, rating, advertiser
 * and call to action, hands over the ad and sets the height caps. Both cap methods reset a view to
 * wrap content and shrink it only once measurement shows it is too tall.
 */
package com.ralroza.mp3editor.ads.admob;

import nativeads.LoadedNativeAd;
import nativeads.NativeAdConfigurator;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import admobads.AdmobLoadedNativeAd;

import com.ralroza.mp3editor.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.belnovik.ads.NativeAdLoader;

import reporting.ErrorReporter;

public class MainNativeAdConfigurator extends NativeAdConfigurator {
    /**
     * The NativeAdView passed in, which receives the asset views and the ad; the bound fields
     * below are looked up inside it.
     */
    public final NativeAdView adView;

    @BindView(R.id.native_ad_content)
    View mNativeAdContent;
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
    @BindView(R.id.native_ad_advertiser)
    TextView mAdAdvertiser;
    @BindView(R.id.native_ad_app_group)
    View mAdAppGroup;
    @BindView(R.id.native_ad_app_icon)
    ImageView mAdAppIcon;
    @BindView(R.id.native_ad_app_stars)
    RatingBar mAdAppStars;
    @BindView(R.id.native_ad_app_headline)
    TextView mAdAppHeadline;
    @BindView(R.id.native_ad_call_to_action)
    Button mAdCallToAction;

    public MainNativeAdConfigurator(NativeAdView nativeAdView) {
        // Binding must come first because mMain is used right after it; each bound id must exist
        // in the view or binding fails.
        ButterKnife.bind(this, nativeAdView);
        adView = nativeAdView;
        mMain.setVisibility(View.GONE);
    }

    @Override
    public void configure(NativeAdLoader nativeAdLoader, LoadedNativeAd data) {
        NativeAd nativeAd = ((AdmobLoadedNativeAd) data).getNativeAd();
        // The listener is set before the media view is registered and filled, so image children
        // later added to it are center cropped.
        mMediaView.setOnHierarchyChangeListener(new ChildScaleListener(this));
        adView.setMediaView(mMediaView);
        adView.setAdvertiserView(mAdAdvertiser);
        adView.setStarRatingView(mAdAppStars);
        adView.setCallToActionView(mAdCallToAction);
        // A star rating selects the app group with its own icon and headline, otherwise the site
        // group; the getIconView and getHeadlineView calls below read back whichever pair was
        // registered here.
        if (nativeAd.getStarRating() != null) {
            mAdSiteGroup.setVisibility(View.GONE);
            mAdAppGroup.setVisibility(View.VISIBLE);
            adView.setIconView(mAdAppIcon);
            adView.setHeadlineView(mAdAppHeadline);
        } else {
            mAdSiteGroup.setVisibility(View.VISIBLE);
            mAdAppGroup.setVisibility(View.GONE);
            adView.setIconView(mAdIcon);
            adView.setHeadlineView(mAdHeadline);
        }
        // Both icon candidates are ImageViews, so the cast holds on either branch; with no icon
        // the chosen icon view is hidden.
        if (nativeAd.getIcon() != null) {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        } else {
            adView.getIconView().setVisibility(View.GONE);
        }
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getStarRating() != null) {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        } else {
            adView.getStarRatingView().setVisibility(View.GONE);
        }
        ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        try {
            // This runs after every asset view is registered and filled. A failure is reported
            // rather than thrown, so the height caps below are still set.
            adView.setNativeAd(nativeAd);
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }

        int maxContentHeight = mNativeAdContent.getResources()
                .getDimensionPixelSize(R.dimen.main_native_ad_content_max_height);
        limitContentHeight(mNativeAdContent, maxContentHeight);

        int maxExtra = adView.getResources()
                .getDimensionPixelSize(R.dimen.main_native_ad_container_max_height_extra);
        limitContainerHeight(adView, mNativeAdContent, maxExtra);
    }

    /**
     * Resets the height to wrap content so measurement sees the natural height rather than an
     * earlier cap, then caps it. With a 300px cap, content measured at 420px is set to 300px,
     * while content at 250px stays wrap content.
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
                // Returning false cancels this frame's draw so the pass is redone with the new
                // height; the listener removes itself first, so it fires once.
                return false;
            }
        });
        // This listener stays registered and checks the cap again after each later layout pass.
        content.getViewTreeObserver().addOnGlobalLayoutListener(() -> task.run());
    }

    /**
     * Caps the container at the content's measured height plus extraHeight. Content at 300px with
     * 40px extra gives 340px, so a container measured at 380px is set to 340px.
     */
    public final void limitContainerHeight(View container, View content, int extraHeight) {
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        container.setLayoutParams(lp);

        // Caps the container at the content's measured height plus extraHeight
        Runnable task = () -> {
            int contentHeight = content.getMeasuredHeight();
            // Before the content is measured its height reads 0, so no cap is set and the
            // container stays wrap content.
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
        container.getViewTreeObserver().addOnGlobalLayoutListener(() -> task.run());
    }
}
