/*
 * Builds a paywall screen whose buttons, texts, colors and three swipeable pages all come from
 * remote config values with resource fallbacks. refreshPaywallUi, an override of the base
 * activity, first decides whether a rewarded ad is offered. It then shows one of three buttons
 * (watch ad, start or go pro) and picks the matching status bar color and legal text. Page texts
 * and images go into one GoProPagerAdapter, created on the first refresh and reused after that.
 * Each refresh swaps in a new listener that logs which page was seen, and queues a one-shot layout
 * callback that places the background gradient from measured view positions.
 */
package com.ralroza.mp3editor.activity;

import ads.AdHolder;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.fragment.GoProPageFragment;
import com.ralroza.mp3editor.utils.SafeLinkMovementMethod;
import com.ralroza.mp3editor.widget.GoProButton;
import com.ralroza.mp3editor.widget.GoProGradientView;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import config.ConfigManager;

import ads.AdLoaderHelper;
import ads.AdLoader;

/**
 * Its view fields are filled by GoProActivity_ViewBinding before refreshPaywallUi touches them, so
 * they must not be used before binding.
 */
public class GoProActivity extends BaseGoProActivity {
    @BindView(R.id.contentElements)
    View mContentElements;
    @BindView(R.id.closeButton)
    ImageView mCloseButton;
    @BindView(R.id.gradient)
    GoProGradientView mGradient;
    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.pagerIndicator)
    WormDotsIndicator mPagerIndicator;
    @BindView(R.id.goProButton)
    GoProButton mGoProButton;
    @BindView(R.id.watchAdButton)
    GoProButton mWatchAdButton;
    @BindView(R.id.startButton)
    GoProButton mStartButton;
    @BindView(R.id.belowButtonText)
    TextView mBelowButtonText;
    @BindView(R.id.legalText)
    TextView mLegalText;
    public GoProPagerAdapter pagerAdapter;
    /** The page listener of the last refresh, replaced on the next so that pages log once. */
    public ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * One-based number of the selected page (pager position plus one), used to build the analytics
     * event name; it starts at 1 because the pager opens on position 0.
     */
    public int currentPage = 1;

    /**
     * Packs the offering id, the source and the refresh flag as extras under fixed key strings,
     * which any reader of this intent must match exactly.
     */
    public static Intent createIntent(Context context, String offeringId, String source, boolean refreshConfig) {
        Intent intent = new Intent(context, GoProActivity.class);
        intent.putExtra("EXTRA_SOURCE", source);
        intent.putExtra("EXTRA_OFFERING_ID", offeringId);
        intent.putExtra("REFRESH_CONFIG", refreshConfig);
        return intent;
    }

    @Override
    @LayoutRes
    public int getLayoutResId() {
        return R.layout.activity_go_pro;
    }

    /**
     * Returns null for a null holder; otherwise it returns the rewarded unit only when the config
     * mode equals "RewardedAd" ignoring case, so "rewardedad" matches and "Start" gives null.
     * Unlike refreshPaywallUi, this check does not look at premium status.
     */
    public static String getRewardedAdUnitId(AdHolder holder) {
        if (holder == null) return null;
        return "RewardedAd".equalsIgnoreCase(ConfigManager.getString("go_pro_button_mode")) ?
                "ca-app-pub-0000000000000000/0000000000" : null;
    }

    @Override
    public String getPreferenceKey() {
        return "go_pro_rewarded_period_length";
    }

    @Override
    public void refreshPaywallUi() {
        // Without an ad holder, only the reward ad loader is set up, with no ad unit, and the rest
        // of the UI keeps its layout defaults.
        if (getPaywallConfig() == null) {
            initRewardAdLoader(null);
            return;
        }

        // The mode is read once and compared ignoring case, so at most one of the two flags can be
        // true. A premium user in "RewardedAd" mode gets neither flag and falls through to the go
        // pro button.
        String mode = ConfigManager.getString("go_pro_button_mode");
        boolean isStartMode = "Start".equalsIgnoreCase(mode);
        boolean useAd = "RewardedAd".equalsIgnoreCase(mode) && !isPremium();

        boolean hasAd;
        // Init reward ad loader
        if (useAd) {
            String adUnitId = "ca-app-pub-0000000000000000/0000000000";
            // Reuses an ad loader that AdLoaderHelper already holds for this unit, if there is
            // one, instead of creating a second loader. Either way hasAd comes from the loader
            // call, and a false result drops the screen back to the start or go pro layout.
            final AdLoader adLoader = AdLoaderHelper.get(adUnitId);
            if (adLoader != null) {
                hasAd = attachRewardAdLoader(adLoader);
            } else {
                hasAd = initRewardAdLoader(adUnitId);
            }
        } else {
            hasAd = initRewardAdLoader(null);
        }

        // Exactly one button is visible, chosen with the priority ad first, then start mode, then
        // go pro. A loaded ad therefore hides the start button even when the mode is "Start".
        if (hasAd) {
            mGoProButton.setVisibility(View.GONE);
            mWatchAdButton.setVisibility(View.VISIBLE);
            mStartButton.setVisibility(View.GONE);
        } else if (isStartMode) {
            mGoProButton.setVisibility(View.GONE);
            mWatchAdButton.setVisibility(View.GONE);
            mStartButton.setVisibility(View.VISIBLE);
        } else {
            mGoProButton.setVisibility(View.VISIBLE);
            mWatchAdButton.setVisibility(View.GONE);
            mStartButton.setVisibility(View.GONE);
        }

        final int closeColor = ConfigManager.getColor(this, "go_pro_close_button_color", R.color.go_pro_close);
        ImageViewCompat.setImageTintList(mCloseButton, ColorStateList.valueOf(closeColor));

        String title1 = ConfigManager.getString(this, "go_pro_title1_text", R.string.go_pro_title1);
        title1 = replacePlaceholders(title1);
        String title2 = ConfigManager.getString(this, "go_pro_title2_text", R.string.go_pro_title2);
        title2 = replacePlaceholders(title2);
        String title3 = ConfigManager.getString(this, "go_pro_title3_text", R.string.go_pro_title3);
        title3 = replacePlaceholders(title3);

        final int titleColor = ConfigManager.getColor(this, "go_pro_title_text_color", R.color.go_pro_title);

        String subtitle1 = ConfigManager.getString(this, "go_pro_subtitle1_text", R.string.go_pro_subtitle1);
        String subtitle2 = ConfigManager.getString(this, "go_pro_subtitle2_text", R.string.go_pro_subtitle2);
        String subtitle3 = ConfigManager.getString(this, "go_pro_subtitle3_text", R.string.go_pro_subtitle3);

        int subtitleColor = ConfigManager.getColor(this, "go_pro_subtitle_text_color", R.color.go_pro_subtitle);
        int buttonColor = ConfigManager.getColor(this, "go_pro_button_color", R.color.go_pro_button);
        ColorStateList buttonColorStateList = ColorStateList.valueOf(buttonColor);

        // The go pro button tint and the indicator dot color share one config color, so the pager
        // dots match the main button.
        mGoProButton.setBackgroundTintList(buttonColorStateList);
        mPagerIndicator.setDotIndicatorColor(buttonColor);
        // Set status bar color
        if (!hasAd && !isStartMode) {
            getWindow().setStatusBarColor(buttonColor);
        }

        String title = ConfigManager.getString(this, "go_pro_button_title_text", R.string.go_pro_button_single_title);
        title = replacePlaceholders(title);
        mGoProButton.setTitleText(Html.fromHtml(title));

        int titleTextColor = ConfigManager.getColor(this, "go_pro_button_title_text_color", R.color.go_pro_button_title);
        mGoProButton.setTitleTextColor(titleTextColor);

        // Unlike the title, this subtitle has no resource fallback, so it is blank unless the
        // config supplies it.
        String subtitle = ConfigManager.getOptionalString(this, "go_pro_button_subtitle_text");
        subtitle = replacePlaceholders(subtitle);
        mGoProButton.setSubtitleText(Html.fromHtml(subtitle));

        int subtitleTextColor = ConfigManager.getColor(this, "go_pro_button_subtitle_text_color", R.color.go_pro_button_subtitle);
        mGoProButton.setSubtitleTextColor(subtitleTextColor);

        // All three buttons are styled on every refresh, even hidden ones, so a later refresh that
        // switches modes shows a fully configured button.
        int watchAdColor = ConfigManager.getColor(this, "go_pro_ad_button_color", R.color.go_pro_ad_button);
        ColorStateList watchAdColorStateList = ColorStateList.valueOf(watchAdColor);
        mWatchAdButton.setBackgroundTintList(watchAdColorStateList);

        // Set status bar color
        if (hasAd) {
            getWindow().setStatusBarColor(watchAdColor);
        }

        mWatchAdButton.setIcon(R.drawable.ic_watch_ad);
        mWatchAdButton.setOval(true);

        // Watch ad title
        String watchAdTitle = ConfigManager.getString(this, "go_pro_ad_button_title_text", R.string.go_pro_ad_button_title);
        watchAdTitle = replacePlaceholders(watchAdTitle);
        mWatchAdButton.setTitleText(Html.fromHtml(watchAdTitle));

        // Watch ad title color
        int watchAdTitleColor = ConfigManager.getColor(this, "go_pro_ad_button_title_text_color", R.color.go_pro_ad_button_title);
        mWatchAdButton.setTitleTextColor(watchAdTitleColor);

        // Watch ad subtitle
        String watchAdSubtitle = ConfigManager.getString(this, "go_pro_ad_button_subtitle_text", R.string.go_pro_ad_button_subtitle);
        watchAdSubtitle = replacePlaceholders(watchAdSubtitle);
        mWatchAdButton.setSubtitleText(Html.fromHtml(watchAdSubtitle));

        // Watch ad subtitle color
        int watchAdSubtitleColor = ConfigManager.getColor(this, "go_pro_ad_button_subtitle_text_color", R.color.go_pro_ad_button_subtitle);
        mWatchAdButton.setSubtitleTextColor(watchAdSubtitleColor);

        // Start button color
        int startButtonColor = ConfigManager.getColor(this, "go_pro_start_button_color", R.color.go_pro_start_button);
        ColorStateList startButtonColorStateList = ColorStateList.valueOf(startButtonColor);
        mStartButton.setBackgroundTintList(startButtonColorStateList);

        // Set status bar color
        if (isStartMode) {
            getWindow().setStatusBarColor(startButtonColor);
        }

        mStartButton.setOval(true);

        // Start button title
        String startButtonTitle = ConfigManager.getString(this, "go_pro_start_button_title_text", R.string.go_pro_start_button_single_title);
        startButtonTitle = replacePlaceholders(startButtonTitle);
        mStartButton.setTitleText(Html.fromHtml(startButtonTitle));

        // Start button title color
        int startButtonTitleColor = ConfigManager.getColor(this, "go_pro_start_button_title_text_color", R.color.go_pro_start_button_title);
        mStartButton.setTitleTextColor(startButtonTitleColor);

        // Start button subtitle
        String startButtonSubtitle = ConfigManager.getOptionalString(this, "go_pro_start_button_subtitle_text");
        startButtonSubtitle = replacePlaceholders(startButtonSubtitle);
        mStartButton.setSubtitleText(Html.fromHtml(startButtonSubtitle));

        // Start button subtitle color
        int startButtonSubtitleColor = ConfigManager.getColor(this, "go_pro_start_button_subtitle_text_color", R.color.go_pro_start_button_subtitle);
        mStartButton.setSubtitleTextColor(startButtonSubtitleColor);

        // GoPro button shown, set below button text
        if (!hasAd && !isStartMode) {
            mBelowButtonText.setVisibility(View.VISIBLE);

            // Below button text
            String belowButtonText = ConfigManager.getString(this, "go_pro_below_button_text", R.string.go_pro_below_button_text);
            belowButtonText = replacePlaceholders(belowButtonText);
            mBelowButtonText.setText(Html.fromHtml(belowButtonText));

            // Below button text color
            int belowButtonTextColor = ConfigManager.getColor(this, "go_pro_below_button_text_color", R.color.go_pro_below_button_text);
            mBelowButtonText.setTextColor(belowButtonTextColor);
        } else {
            mBelowButtonText.setVisibility(View.GONE);
        }

        // Legal text
        String legalText;
        int legalTextColor;
        // The legal text and its color follow the same ad, then start, then go pro priority as the
        // buttons.
        if (hasAd) {
            legalText = ConfigManager.getString(this, "go_pro_ad_legal_text", R.string.go_pro_ad_legal_text);
            legalTextColor = ConfigManager.getColor(this, "go_pro_ad_legal_text_color", R.color.go_pro_ad_legal);
        } else if (isStartMode) {
            legalText = ConfigManager.getString(this, "go_pro_start_legal_text", R.string.go_pro_start_legal_text);
            legalTextColor = ConfigManager.getColor(this, "go_pro_start_legal_text_color", R.color.go_pro_start_legal);
        } else {
            legalText = ConfigManager.getString(this, "go_pro_legal_text", R.string.go_pro_legal_text);
            legalTextColor = ConfigManager.getColor(this, "go_pro_legal_text_color", R.color.go_pro_legal);
        }
        mLegalText.setText(Html.fromHtml(replacePlaceholders(legalText)));
        mLegalText.setTextColor(legalTextColor);
        // Links use the same color as the surrounding text, and the movement method handles taps
        // on the links in the HTML legal text.
        mLegalText.setLinkTextColor(legalTextColor);
        mLegalText.setMovementMethod(SafeLinkMovementMethod.getInstance());

        // Image URLs
        final String image1Url = ConfigManager.getString("go_pro_image1_url");
        final String image2Url = ConfigManager.getString("go_pro_image2_url");
        final String image3Url = ConfigManager.getString("go_pro_image3_url");

        // The adapter is created and attached only once and kept in the field, so later refreshes
        // replace its data without resetting the pager.
        if (pagerAdapter == null) {
            pagerAdapter = new GoProPagerAdapter(getSupportFragmentManager());
            mPager.setAdapter(pagerAdapter);
        }

        pagerAdapter.setPageData(title1, title2, title3, subtitle1, subtitle2, subtitle3,
                image1Url, image2Url, image3Url, R.drawable.go_pro_image1, R.drawable.go_pro_image2,
                R.drawable.go_pro_image3, titleColor, subtitleColor);

        mPagerIndicator.setViewPager(mPager);

        // Removing the previous listener before adding a new one keeps a single logger on the
        // pager. Without this, each refresh would add another listener and every page view would
        // be logged once per refresh.
        mPager.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Maps position 0, 1 or 2 to page 1, 2 or 3. Selecting the second page, for
                // example, logs "go_pro_saw_page_2". Positions outside the adapter's fixed count
                // of three throw.
                switch (position) {
                    case 0:
                        currentPage = 1;
                        break;
                    case 1:
                        currentPage = 2;
                        break;
                    case 2:
                        currentPage = 3;
                        break;
                    default:
                        throw new IllegalStateException(String.format("There is no page %d.", position));
                }
                ConfigManager.getAnalytics().logEvent(getEventPrefix() + "_saw_page_" + currentPage);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        mPager.addOnPageChangeListener(pageChangeListener);

        // Because getItemPosition returns POSITION_NONE, this call makes the pager discard its
        // page fragments and rebuild them from the data just set.
        pagerAdapter.notifyDataSetChanged();

        // Set page indicator dots color
        int dotsStrokeColor = ConfigManager.getColor(this, "go_pro_page_indicator_dots_stroke_color", R.color.dots_stroke);
        mPagerIndicator.setStrokeDotsIndicatorColor(dotsStrokeColor);

        // Make gradient
        mGradient.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mGradient.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (isFinishing() || isDestroyed())
                    return;
                final int backgroundColor = ConfigManager.getColor(GoProActivity.this, "go_pro_background_color", R.color.go_pro_background);
                // The gradient is centered on the go pro button's middle. The last value is the
                // legal text's top minus the gap below it: with content height 2000, legal Y 1800
                // and legal height 100, the gap is 2000 - 1900 = 100, giving 1700.
                mGradient.setup(backgroundColor, backgroundColor, backgroundColor,
                        mGoProButton.getX() + mGoProButton.getMeasuredWidth() / 2f,
                        mGoProButton.getY() + mGoProButton.getMeasuredHeight() / 2f,
                        mLegalText.getY() - (mContentElements.getMeasuredHeight() - (mLegalText.getY() + mLegalText.getMeasuredHeight())));
                mGradient.invalidate();
            }
        });
    }

    @Override
    public String getEventPrefix() {
        return "go_pro";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the loader for the rewarded unit that refreshPaywallUi may have fetched through
        // AdLoaderHelper.get.
        AdLoaderHelper.release("ca-app-pub-0000000000000000/0000000000");
    }

    /**
     * Holds the data for exactly three pages in fields set by setPageData, and getItem builds a
     * fresh fragment from that data on each request.
     */
    public static class GoProPagerAdapter extends FragmentStatePagerAdapter {
        public String firstTitle;
        public String secondTitle;
        public String thirdTitle;
        public String firstSubtitle;
        public String secondSubtitle;
        public String thirdSubtitle;
        public String firstImageUrl;
        public String secondImageUrl;
        public String thirdImageUrl;
        @DrawableRes
        public int firstImageRes;
        @DrawableRes
        public int secondImageRes;
        @DrawableRes
        public int thirdImageRes;
        @ColorInt
        public int titleColor;
        @ColorInt
        public int subtitleColor;

        public GoProPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every fragment as gone makes notifyDataSetChanged rebuild all pages, so
            // pages never keep stale titles or images.
            return POSITION_NONE;
        }

        /**
         * Only stores the values. The caller must then call notifyDataSetChanged for the pages to
         * pick them up.
         */
        public void setPageData(String firstTitle,
                                String secondTitle,
                                String thirdTitle,
                                String firstSubtitle,
                                String secondSubtitle,
                                String thirdSubtitle,
                                String firstImageUrl,
                                String secondImageUrl,
                                String thirdImageUrl,
                                @DrawableRes int firstImageRes,
                                @DrawableRes int secondImageRes,
                                @DrawableRes int thirdImageRes,
                                @ColorInt int titleColor,
                                @ColorInt int subtitleColor) {
            this.firstTitle = firstTitle;
            this.secondTitle = secondTitle;
            this.thirdTitle = thirdTitle;
            this.firstSubtitle = firstSubtitle;
            this.secondSubtitle = secondSubtitle;
            this.thirdSubtitle = thirdSubtitle;
            this.firstImageUrl = firstImageUrl;
            this.secondImageUrl = secondImageUrl;
            this.thirdImageUrl = thirdImageUrl;
            this.firstImageRes = firstImageRes;
            this.secondImageRes = secondImageRes;
            this.thirdImageRes = thirdImageRes;
            this.titleColor = titleColor;
            this.subtitleColor = subtitleColor;
        }

        public final GoProPageFragment createPage(String title, String subtitle,
                                                  String imageUrl, @DrawableRes int imageRes) {
            // A non-empty URL wins over the drawable resource, while null or "" falls back to the
            // bundled image. The title and subtitle colors are the same on all pages.
            return !TextUtils.isEmpty(imageUrl) ?
                    GoProPageFragment.newInstanceWithImageUrl(title, subtitle, imageUrl,
                            titleColor, subtitleColor) :
                    GoProPageFragment.newInstanceWithImageResource(title, subtitle, imageRes,
                            titleColor, subtitleColor);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 2 map to the first, second and third data sets. Any other position
            // throws, matching the count of three.
            switch (position) {
                case 0:
                    return createPage(firstTitle, firstSubtitle, firstImageUrl, firstImageRes);
                case 1:
                    return createPage(secondTitle, secondSubtitle, secondImageUrl, secondImageRes);
                case 2:
                    return createPage(thirdTitle, thirdSubtitle, thirdImageUrl, thirdImageRes);
                default:
                    throw new IllegalStateException(String.format("There is no page %d.", position));
            }
        }

        @Override
        public int getCount() {
            // This fixed count must stay in step with the cases in getItem and in the page
            // listener, which both throw for any other position.
            return 3;
        }
    }
}
