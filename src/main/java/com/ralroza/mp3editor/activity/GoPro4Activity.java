/*
 * Builds and styles a paywall screen with a Go Pro button, an optional watch-ad button, a title, a
 * subtitle, an image and legal text, all read from ConfigManager keys that start with go_pro4 and
 * mostly fall back to resource defaults. newIntent packs the launch extras. refreshPaywallUi first
 * decides whether a reward ad can be offered, then applies texts and colors and sizes the Go Pro
 * button to match that decision. Every text goes through replacePlaceholders and then
 * Html.fromHtml, so config values may carry HTML markup. The gradient is set up only after a
 * layout pass, because its center and extent come from measured view positions.
 */
package com.ralroza.mp3editor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.core.widget.ImageViewCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.utils.SafeLinkMovementMethod;
import com.ralroza.mp3editor.widget.GoPro4Button;
import com.ralroza.mp3editor.widget.GoProGradientView;

import config.ConfigManager;

import ads.AdLoaderHolder;

import ads.AdLoader;

/**
 * Gives BaseGoProActivity this screen's layout, event prefix and preference key through overrides,
 * and fills in the paywall views in refreshPaywallUi.
 */
public class GoPro4Activity extends BaseGoProActivity {
    /**
     * Views are bound by GoPro4Activity_ViewBinding from ids in activity_go_pro4; mContentElements
     * is read only for its measured height when the gradient is set up.
     */
    @BindView(R.id.contentElements)
    View mContentElements;
    @BindView(R.id.closeButton)
    ImageView mCloseButton;
    @BindView(R.id.gradient)
    GoProGradientView mGradient;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.subtitle)
    TextView mSubtitle;
    @BindView(R.id.image)
    ImageView mImage;
    @BindView(R.id.goProButton)
    GoPro4Button mGoProButton;
    @BindView(R.id.watchAdButton)
    GoPro4Button mWatchAdButton;
    @BindView(R.id.legalText)
    TextView mLegalText;

    /**
     * Packs the offering id, source and refresh flag as extras under fixed string keys, so any
     * reader must use exactly these names; GoPro5Activity.newIntent uses the same keys.
     */
    public static Intent newIntent(Context context, String offeringId, String source, boolean refreshConfig) {
        Intent intent = new Intent(context, GoPro4Activity.class);
        intent.putExtra("EXTRA_SOURCE", source);
        intent.putExtra("EXTRA_OFFERING_ID", offeringId);
        intent.putExtra("REFRESH_CONFIG", refreshConfig);
        return intent;
    }

    /**
     * The reward decision comes first because its boolean result later picks the watch-ad button's
     * visibility and the Go Pro button's width.
     */
    @Override
    public void refreshPaywallUi() {
        // With no paywall config, no view is styled. The reward ad loader is still set up, with no
        // ad loader, before returning.
        if (getPaywallConfig() == null) {
            initRewardAdLoader(null);
            return;
        }
        // True when a reward ad can be offered; premium users, and non-premium users with no
        // shared loader, both get the boolean returned by initRewardAdLoader(null).
        boolean supportReward;
        if (!isPremium()) {
            // Copied into a final local so the null check and the attach call see the same
            // reference even if the static holder field changes in between.
            final AdLoader adLoader = AdLoaderHolder.adLoader;
            if (adLoader != null)
                supportReward = attachRewardAdLoader(adLoader);
            else
                supportReward = initRewardAdLoader(null);
        } else
            supportReward = initRewardAdLoader(null);

        // Close button
        // tint color
        int backButtonColor = ConfigManager.getColor(this, "go_pro4_back_button_color", R.color.go_pro4_back);
        ImageViewCompat.setImageTintList(mCloseButton, ColorStateList.valueOf(backButtonColor));

        // Title
        // text
        String titleText = ConfigManager.getString(this, "go_pro4_title_text", R.string.go_pro4_title);
        // The placeholder step runs on the raw config string, before Html.fromHtml parses its
        // markup into styled text.
        mTitle.setText(Html.fromHtml(replacePlaceholders(titleText)));
        // color
        int titleColor = ConfigManager.getColor(this, "go_pro4_title_text_color", R.color.go_pro4_title);
        mTitle.setTextColor(titleColor);

        // Subtitle
        // text
        String subtitleText = ConfigManager.getString(this, "go_pro4_subtitle_text", R.string.go_pro4_subtitle);
        mSubtitle.setText(Html.fromHtml(replacePlaceholders(subtitleText)));
        // color
        int subtitleColor = ConfigManager.getColor(this, "go_pro4_subtitle_text_color", R.color.go_pro4_subtitle);
        mSubtitle.setTextColor(subtitleColor);

        // Go Pro button
        // background tint color, also used for the status bar
        int proButtonColor = ConfigManager.getColor(this, "go_pro4_pro_button_color", R.color.go_pro4_pro_button);
        mGoProButton.setBackgroundTintList(ColorStateList.valueOf(proButtonColor));
        getWindow().setStatusBarColor(proButtonColor);
        // change button width if supporting reward
        int buttonWidth;
        // With reward support the Go Pro button gets go_pro4_button_width next to the visible
        // watch-ad button; without it, the watch-ad button is GONE, takes no space, and the Go Pro
        // button gets go_pro4_button_single_width.
        if (supportReward) {
            mWatchAdButton.setVisibility(View.VISIBLE);
            buttonWidth = getResources().getDimensionPixelSize(R.dimen.go_pro4_button_width);
        } else {
            mWatchAdButton.setVisibility(View.GONE);
            buttonWidth = getResources().getDimensionPixelSize(R.dimen.go_pro4_button_single_width);
        }
        // The width is written back through setLayoutParams so the button requests a new layout;
        // changing the params object alone would not trigger one.
        ViewGroup.LayoutParams layoutParams = mGoProButton.getLayoutParams();
        layoutParams.width = buttonWidth;
        mGoProButton.setLayoutParams(layoutParams);

        // top text
        String topText = ConfigManager.getString(this, "go_pro4_pro_button_top_text", R.string.go_pro4_pro_button_top);
        mGoProButton.setTopText(Html.fromHtml(replacePlaceholders(topText)));
        // top text color
        int topTextColor = ConfigManager.getColor(this, "go_pro4_pro_button_top_text_color", R.color.go_pro4_pro_button_top);
        mGoProButton.setTopTextColor(topTextColor);
        // title text
        String buttonTitleText = ConfigManager.getString(this, "go_pro4_pro_button_title_text", R.string.go_pro4_pro_button_title);
        mGoProButton.setTitleText(Html.fromHtml(replacePlaceholders(buttonTitleText)));
        // title text color
        int titleTextColor = ConfigManager.getColor(this, "go_pro4_pro_button_title_text_color", R.color.go_pro4_pro_button_title);
        mGoProButton.setTitleTextColor(titleTextColor);
        // subtitle text
        String subTitleText = ConfigManager.getString(this, "go_pro4_pro_button_subtitle_text", R.string.go_pro4_pro_button_subtitle);
        mGoProButton.setSubtitleText(Html.fromHtml(replacePlaceholders(subTitleText)));
        // subtitle text color
        int subtitleTextColor = ConfigManager.getColor(this, "go_pro4_pro_button_subtitle_text_color", R.color.go_pro4_pro_button_subtitle);
        mGoProButton.setSubtitleTextColor(subtitleTextColor);
        // description
        String descriptionText = ConfigManager.getString(this, "go_pro4_pro_button_description_text", R.string.go_pro4_pro_button_description);
        mGoProButton.setDescriptionText(Html.fromHtml(replacePlaceholders(descriptionText)));
        // description color
        int descriptionTextColor = ConfigManager.getColor(this, "go_pro4_pro_button_description_text_color", R.color.go_pro4_pro_button_description);
        mGoProButton.setDescriptionTextColor(descriptionTextColor);
        // Watch Ad button
        // background tint color
        int adButtonColor = ConfigManager.getColor(this, "go_pro4_ad_button_color", R.color.go_pro4_ad_button);
        mWatchAdButton.setBackgroundTintList(ColorStateList.valueOf(adButtonColor));
        // icon
        mWatchAdButton.setIcon(R.drawable.ic_watch_ad);
        // top text
        String adTopText = ConfigManager.getOptionalString(this, "go_pro4_ad_button_top_text");
        mWatchAdButton.setTopText(Html.fromHtml(replacePlaceholders(adTopText)));
        // top text color
        int adTopTextColor = ConfigManager.getColor(this, "go_pro4_ad_button_top_text_color", R.color.go_pro4_ad_button_top);
        mWatchAdButton.setTopTextColor(adTopTextColor);
        // title text
        String adTitleText = ConfigManager.getString(this, "go_pro4_ad_button_title_text", R.string.go_pro4_ad_button_title);
        mWatchAdButton.setTitleText(Html.fromHtml(replacePlaceholders(adTitleText)));
        // title text color
        int adTitleTextColor = ConfigManager.getColor(this, "go_pro4_ad_button_title_text_color", R.color.go_pro4_ad_button_title);
        mWatchAdButton.setTitleTextColor(adTitleTextColor);
        // subtitle text
        String adSubtitleText = ConfigManager.getString(this, "go_pro4_ad_button_subtitle_text", R.string.go_pro4_ad_button_subtitle);
        mWatchAdButton.setSubtitleText(Html.fromHtml(replacePlaceholders(adSubtitleText)));
        // subtitle text color
        int adSubtitleTextColor = ConfigManager.getColor(this, "go_pro4_ad_button_subtitle_text_color", R.color.go_pro4_ad_button_subtitle);
        mWatchAdButton.setSubtitleTextColor(adSubtitleTextColor);
        // description
        String adDescriptionText = ConfigManager.getOptionalString(this, "go_pro4_ad_button_description_text");
        mWatchAdButton.setDescriptionText(Html.fromHtml(replacePlaceholders(adDescriptionText)));
        // description color
        int adDescriptionTextColor = ConfigManager.getColor(this, "go_pro4_ad_button_description_text_color", R.color.go_pro4_ad_button_description);
        mWatchAdButton.setDescriptionTextColor(adDescriptionTextColor);

        // Legal text
        // text and link
        String legalText = ConfigManager.getString(this, "go_pro4_legal_text", R.string.go_pro4_legal_text);
        mLegalText.setText(Html.fromHtml(replacePlaceholders(legalText)));
        // color
        int legalTextColor = ConfigManager.getColor(this, "go_pro4_legal_text_color", R.color.go_pro4_legal);
        mLegalText.setTextColor(legalTextColor);
        // Links share the legal text's color; a TextView needs a movement method before links in
        // its text react to taps.
        mLegalText.setLinkTextColor(legalTextColor);
        mLegalText.setMovementMethod(SafeLinkMovementMethod.getInstance());

        // Image
        // image url
        final String imageUrl = ConfigManager.getString("go_pro4_image_url");
        if (!TextUtils.isEmpty(imageUrl))
            Glide.with(this).load(imageUrl).into(mImage);
        else
            mImage.setImageResource(R.drawable.nue_slide_1);

        // Draw gradient view background
        mGradient.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the setup runs a single time; a global layout callback
                // otherwise fires on every layout pass of the view tree.
                mGradient.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Layout can finish after the activity has begun finishing, and in that case the
                // gradient is left untouched.
                if (isFinishing() || isDestroyed())
                    return;

                // Go Pro 4 passes this one color for all three gradient colors.
                int gradientColor = ConfigManager.getColor(GoPro4Activity.this,
                        "go_pro4_background_color", R.color.go_pro4_background);
                // The arguments are the colors, the Go Pro button's center relative to its parent,
                // and a distance: the legal text's top minus the gap between its bottom and
                // mContentElements' measured height. Example: legal text at y 1500 with height 100
                // and a content height of 1700 gives a gap of 1700 - 1600 = 100 and a distance of
                // 1500 - 100 = 1400.
                mGradient.setup(gradientColor, gradientColor, gradientColor,
                        mGoProButton.getX() + mGoProButton.getMeasuredWidth() / 2f,
                        mGoProButton.getY() + mGoProButton.getMeasuredHeight() / 2f,
                        mLegalText.getY() - (mContentElements.getMeasuredHeight() -
                                (mLegalText.getY() + mLegalText.getMeasuredHeight())));
                // Requests a redraw so the new gradient settings show.
                mGradient.invalidate();
            }
        });
    }

    @Override
    @LayoutRes
    public int getLayoutResId() {
        return R.layout.activity_go_pro4;
    }

    @Override
    public String getEventPrefix() {
        return "go_pro4";
    }

    @Override
    public String getPreferenceKey() {
        return "go_pro4_rewarded_period_length";
    }
}
