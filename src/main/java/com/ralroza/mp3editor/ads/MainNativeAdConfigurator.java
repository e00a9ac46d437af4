/*
 * Fills a Google Mobile Ads NativeAdView from a NativeAd and keeps its content and container
 * heights within dimension limits. The constructor binds the views, registers the fixed media,
 * advertiser, rating and call-to-action views, and makes the media view center-crop any image it
 * adds. bindNativeAd picks the app layout when the ad has a star rating and the site layout
 * otherwise. It fills the texts and icon, attaches the ad, then caps the content height and caps
 * the container at the content height plus an extra allowance.
 */
package com.ralroza.mp3editor.ads;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralroza.mp3editor.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import config.ConfigManager;

import nativeads.BaseNativeAdConfigurator;

public class MainNativeAdConfigurator extends BaseNativeAdConfigurator {
  /**
   * The NativeAdView passed in, kept as a plain View so its resources can be read and the
   * container sized.
   */
  public View adView;
  /** The layout listeners of the last bind, replaced on the next so they do not pile up. */
  private ViewTreeObserver.OnGlobalLayoutListener contentLayoutListener, containerLayoutListener;

  @BindView(R.id.native_ad_content)
  View mNativeAdContent;
  @BindView(R.id.native_ad_media)
  MediaView mMediaView;

  /**
   * Site-style group, headline and icon, shown when the ad has no star rating; the app group below
   * is shown otherwise.
   */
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
    super(nativeAdView);

    // Binding must come before the media view listener and the view registrations below, which
    // read the bound fields.
    ButterKnife.bind(this, nativeAdView);
    adView = nativeAdView;

    mMediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
      @Override
      public void onChildViewAdded(View parent, View child) {
        // The image the MediaView adds gets adjustable bounds and is set back to center crop on
        // every layout change.
        if (child instanceof ImageView) {
          ImageView imageView = (ImageView) child;
          imageView.addOnLayoutChangeListener(
              (view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> scaleToCenterCrop(
                  imageView, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
          imageView.setAdjustViewBounds(true);
        }
      }

      @Override
      public void onChildViewRemoved(View parent, View child) {

      }

      public void scaleToCenterCrop(final ImageView imageView, View view, int left,
          int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      }
    });

    nativeAdView.setMediaView(mMediaView);
    nativeAdView.setAdvertiserView(mAdAdvertiser);
    nativeAdView.setStarRatingView(mAdAppStars);
    nativeAdView.setCallToActionView(mAdCallToAction);
  }

  @Override
  public void bindNativeAd(NativeAd nativeAd) {
    NativeAdView adView = getNativeAdView();

    // A star rating selects the app group; its icon and headline are registered so the reads below
    // use the visible set.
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

    // Icon and rating views are hidden when the ad lacks them, so values from a previous ad do not
    // show.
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

    // A failure to attach the ad is logged, and the height limits still run.
    try {
      adView.setNativeAd(nativeAd);
    } catch (Exception e) {
      ConfigManager.getAnalytics().logException(e);
    }

    Resources resources = mNativeAdContent.getResources();
    int maxHeight = resources.getDimensionPixelSize(R.dimen.main_native_ad_content_max_height);
    limitContentHeight(mNativeAdContent, maxHeight);

    Resources resources2 = this.adView.getResources();
    int allowLimit = resources2.getDimensionPixelSize(
        R.dimen.main_native_ad_container_max_height_extra);
    limitContainerHeight(this.adView, mNativeAdContent, allowLimit);
  }

  /**
   * Resets the height to WRAP_CONTENT so the next measure gives the natural height, then caps it.
   * The one-shot pre-draw run returns false to drop that frame, so the capped size is what gets
   * drawn.
   */
  public final void limitContentHeight(View child, int maxHeight) {
    ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    child.setLayoutParams(layoutParams);

    Runnable runnable = () -> limitViewHeight(child, maxHeight);
    child.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        child.getViewTreeObserver().removeOnPreDrawListener(this);
        runnable.run();
        return false;
      }
    });
    // Stays registered until the next bind and re-checks the cap after every layout pass.
    child.getViewTreeObserver().removeOnGlobalLayoutListener(contentLayoutListener);
    contentLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        runnable.run();
      }
    };
    child.getViewTreeObserver().addOnGlobalLayoutListener(contentLayoutListener);
  }

  /**
   * Only shrinks: a measured 500 with a max of 300 sets the height to 300. After that, 300 no
   * longer exceeds the cap, so the layout listener changes nothing until the next bind resets the
   * height.
   */
  public static void limitViewHeight(View child, int maxHeight) {
    int measuredHeight = child.getMeasuredHeight();
    if (measuredHeight > maxHeight) {
      ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
      layoutParams.height = maxHeight;
      child.setLayoutParams(layoutParams);
    }
  }

  /**
   * Same pattern as limitContentHeight, but the cap follows ref's measured height.
   */
  public final void limitContainerHeight(View container, View ref, int allowLimit) {
    ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    container.setLayoutParams(layoutParams);

    Runnable runnable = () -> limitHeightToReference(ref, container, allowLimit);
    container.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        container.getViewTreeObserver().removeOnPreDrawListener(this);
        runnable.run();
        return false;
      }
    });
    container.getViewTreeObserver().removeOnGlobalLayoutListener(containerLayoutListener);
    containerLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        runnable.run();
      }
    };
    container.getViewTreeObserver().addOnGlobalLayoutListener(containerLayoutListener);
  }

  public static void limitHeightToReference(View ref, View view, int allowLimit) {
    int refHeight = ref.getMeasuredHeight();
    // An unmeasured reference (height 0) leaves the view alone until a later layout pass.
    if (refHeight <= 0) {
      return;
    }
    int viewHeight = view.getMeasuredHeight();
    // With ref at 300 and allowLimit at 40 the cap is 340, so a 400-pixel container is set to 340.
    int maxHeight = refHeight + allowLimit;
    if (viewHeight > maxHeight) {
      ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      layoutParams.height = maxHeight;
      view.setLayoutParams(layoutParams);
    }
  }
}
