/*
 * Builds the third paywall screen, which fills its texts, colors and a background gradient from
 * remote config values. It chooses between a purchase button and a rewarded-ad button based on the
 * button-mode config value, premium state and the boolean returned by the base class's
 * reward-loader setup. onCreate builds the feature list and orders it by the configured features
 * order, with the launching tool's feature moved to the front. refreshPaywallUi, declared by the
 * base class, then styles every view and picks the visible button. onDestroy releases the cached
 * ad loader that refreshPaywallUi may have reused or created.
 */
package com.ralroza.mp3editor.activity;

import ads.AdHolder;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.TextViewCompat;

import butterknife.BindView;

import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.utils.AppTool;
import com.ralroza.mp3editor.utils.SafeLinkMovementMethod;
import com.ralroza.mp3editor.widget.GoProButton;
import com.ralroza.mp3editor.widget.GoProGradientView;

import java.util.ArrayList;
import java.util.List;

import config.ConfigManager;

import ads.AdLoaderHelper;
import ads.AdLoader;

/**
 * Paywall screen whose button row shows either a purchase button or a rewarded-ad button. Which
 * one it shows depends on remote config, premium state and what the reward ad loader setup returns.
 */
public class GoPro3Activity extends BaseGoProActivity {

    @BindView(R.id.closeButton)
    ImageView mCloseButton;
    /**
     * Background gradient whose centre and radius depend on the measured layout, so it is set up
     * in a one-shot layout listener.
     */
    @BindView(R.id.gradient)
    GoProGradientView mGradient;
    /**
     * Present only in some layout variants; when absent, the gradient centre uses 0 as this
     * container's x offset.
     */
    @Nullable
    @BindView(R.id.contentElementsInner)
    View mContentElementsInner;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.subtitle1)
    TextView mSubtitle1;
    @BindView(R.id.subtitle2)
    TextView mSubtitle2;
    /**
     * Optional third feature row; when the layout lacks it, fewer features are shown and its
     * styling is skipped.
     */
    @Nullable
    @BindView(R.id.subtitle3)
    TextView mSubtitle3;
    @BindView(R.id.subtitle4)
    TextView mSubtitle4;
    @BindView(R.id.subtitle5)
    TextView mSubtitle5;
    /**
     * Optional sixth feature row, handled the same way as mSubtitle3.
     */
    @Nullable
    @BindView(R.id.subtitle6)
    TextView mSubtitle6;
    /**
     * Optional text above the buttons; refreshPaywallUi hides it when its configured text is
     * empty.
     */
    @Nullable
    @BindView(R.id.aboveButtonText)
    TextView mAboveButtonText;
    /**
     * Container of both buttons; its x position and width give the horizontal centre of the
     * gradient.
     */
    @BindView(R.id.buttons)
    View mButtons;
    /**
     * Purchase button, shown only when the rewarded-ad path is not in use.
     */
    @BindView(R.id.goProButton)
    GoProButton mGoProButton;
    /**
     * Rewarded-ad button; its visibility is always the opposite of mGoProButton's.
     */
    @BindView(R.id.watchAdButton)
    GoProButton mWatchAdButton;
    /**
     * Shown only with the purchase button; hidden while the ad button is in use.
     */
    @BindView(R.id.belowButtonText)
    TextView mBelowButtonText;
    /**
     * Legal text whose content and color switch between the purchase and ad versions.
     */
    @BindView(R.id.legalText)
    TextView mLegalText;

    /**
     * The tool extra is added only when appTool is non-null, so getAppToolExtra returns null for
     * launches without a tool.
     */
    public static Intent createIntent(Context context, String offeringId, String source, boolean refreshConfig, AppTool appTool) {
        Intent intent = new Intent(context, GoPro3Activity.class);
        intent.putExtra("EXTRA_SOURCE", source);
        intent.putExtra("EXTRA_OFFERING_ID", offeringId);
        intent.putExtra("REFRESH_CONFIG", refreshConfig);
        if (appTool != null) {
            intent.putExtra("EXTRA_APP_TOOL", appTool);
        }
        return intent;
    }

    /**
     * Returns the rewarded ad unit id only when a holder is given and the button-mode config value
     * equals "RewardedAd" ignoring case; otherwise returns null.
     */
    @Nullable
    public static String getRewardedAdUnitId(AdHolder holder) {
        if (holder == null) {
            return null;
        }
        String mode = ConfigManager.getString("go_pro3_button_mode");
        return "RewardedAd".equalsIgnoreCase(mode) ? "ca-app-pub-0000000000000000/0000000000" : null;
    }

    @Override
    @LayoutRes
    public int getLayoutResId() {
        return R.layout.activity_go_pro3;
    }

    /**
     * Relies on the subtitle fields being bound by the time super.onCreate returns, because
     * bindFeatureItems writes into them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<FeatureItem> features = buildFeatureItems();
        AppTool first = getAppToolExtra();
        bindFeatureItems(features, first);
    }

    /**
     * Releases the cached loader under the same unit id that refreshPaywallUi looks up or creates.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AdLoaderHelper.release("ca-app-pub-0000000000000000/0000000000");
    }

    @Override
    public void refreshPaywallUi() {
        // With no paywall config the loader is set up with a null unit id and every view is left
        // unstyled.
        if (getPaywallConfig() == null) {
            initRewardAdLoader(null);
            return;
        }
        // Ad mode needs both the "RewardedAd" button mode (case-insensitive) and a non-premium
        // user; premium users always fall through to the null-unit setup.
        final boolean isAdMode = "RewardedAd".equalsIgnoreCase(
                ConfigManager.getString("go_pro3_button_mode")) && !isPremium();
        boolean adUsed = false;
        if (isAdMode) {
            // An existing cached loader is attached instead of creating a new one; both paths
            // return whether the ad button should be used.
            AdLoader adLoader = AdLoaderHelper.get("ca-app-pub-0000000000000000/0000000000");
            if (adLoader != null) {
                adUsed = attachRewardAdLoader(adLoader);
            } else {
                adUsed = initRewardAdLoader("ca-app-pub-0000000000000000/0000000000");
            }
        } else {
            adUsed = initRewardAdLoader(null);
        }

        int backColor = ConfigManager.getColor(this, "go_pro3_back_button_color",
                R.color.go_pro3_back);
        ImageViewCompat.setImageTintList(mCloseButton,
                ColorStateList.valueOf(backColor));

        String title = ConfigManager.getString(this, "go_pro3_title_text", R.string.go_pro3_title);
        mTitle.setText(Html.fromHtml(replacePlaceholders(title)));
        int titleColor = ConfigManager.getColor(this, "go_pro3_title_text_color",
                R.color.go_pro3_title);
        mTitle.setTextColor(titleColor);

        // Every feature row reads the same two config keys, so all rows share one text color and
        // one icon tint.
        int itemTextColor1 = ConfigManager.getColor(this, "go_pro3_item_text_color",
                R.color.go_pro3_subtitle);
        mSubtitle1.setTextColor(itemTextColor1);
        int itemIconColor1 = ConfigManager.getColor(this, "go_pro3_item_icon_color",
                R.color.go_pro3_subtitle_icon);
        TextViewCompat.setCompoundDrawableTintList(mSubtitle1, ColorStateList.valueOf(itemIconColor1));
        int itemTextColor2 = ConfigManager.getColor(this, "go_pro3_item_text_color",
                R.color.go_pro3_subtitle);
        mSubtitle2.setTextColor(itemTextColor2);
        int itemIconColor2 = ConfigManager.getColor(this, "go_pro3_item_icon_color",
                R.color.go_pro3_subtitle_icon);
        TextViewCompat.setCompoundDrawableTintList(mSubtitle2, ColorStateList.valueOf(itemIconColor2));

        // Rows 3 and 6 are null-checked because their binding is optional.
        if (mSubtitle3 != null) {
            int itemTextColor3 = ConfigManager.getColor(this, "go_pro3_item_text_color",
                    R.color.go_pro3_subtitle);
            mSubtitle3.setTextColor(itemTextColor3);
            int itemIconColor3 = ConfigManager.getColor(this, "go_pro3_item_icon_color",
                    R.color.go_pro3_subtitle_icon);
            TextViewCompat.setCompoundDrawableTintList(mSubtitle3, ColorStateList.valueOf(itemIconColor3));
        }

        int itemTextColor4 = ConfigManager.getColor(this, "go_pro3_item_text_color",
                R.color.go_pro3_subtitle);
        mSubtitle4.setTextColor(itemTextColor4);
        int itemIconColor4 = ConfigManager.getColor(this, "go_pro3_item_icon_color",
                R.color.go_pro3_subtitle_icon);
        TextViewCompat.setCompoundDrawableTintList(mSubtitle4, ColorStateList.valueOf(itemIconColor4));
        int itemTextColor5 = ConfigManager.getColor(this, "go_pro3_item_text_color",
                R.color.go_pro3_subtitle);
        mSubtitle5.setTextColor(itemTextColor5);
        int itemIconColor5 = ConfigManager.getColor(this, "go_pro3_item_icon_color",
                R.color.go_pro3_subtitle_icon);
        TextViewCompat.setCompoundDrawableTintList(mSubtitle5, ColorStateList.valueOf(itemIconColor5));

        if (mSubtitle6 != null) {
            int itemTextColor6 = ConfigManager.getColor(this, "go_pro3_item_text_color",
                    R.color.go_pro3_subtitle);
            mSubtitle6.setTextColor(itemTextColor6);
            int itemIconColor6 = ConfigManager.getColor(this, "go_pro3_item_icon_color",
                    R.color.go_pro3_subtitle_icon);
            TextViewCompat.setCompoundDrawableTintList(mSubtitle6, ColorStateList.valueOf(itemIconColor6));
        }

        // An empty configured string hides the text with GONE, which also frees its space; the
        // color is applied either way.
        if (mAboveButtonText != null) {
            String aboveButtonText = ConfigManager.getString(this, "go_pro3_above_button_text",
                    R.string.go_pro3_above_button_text);
            if (!TextUtils.isEmpty(aboveButtonText)) {
                mAboveButtonText.setText(Html.fromHtml(replacePlaceholders(aboveButtonText)));
                mAboveButtonText.setVisibility(View.VISIBLE);
            } else {
                mAboveButtonText.setVisibility(View.GONE);
            }
            int aboveButtonTextColor = ConfigManager.getColor(this,
                    "go_pro3_above_button_text_color", R.color.go_pro3_above_button_text);
            mAboveButtonText.setTextColor(aboveButtonTextColor);
        }

        // Exactly one of the two buttons is visible, chosen by adUsed.
        if (adUsed) {
            mGoProButton.setVisibility(View.GONE);
            mWatchAdButton.setVisibility(View.VISIBLE);
        } else {
            mGoProButton.setVisibility(View.VISIBLE);
            mWatchAdButton.setVisibility(View.GONE);
        }
        int goProColor = ConfigManager.getColor(this, "go_pro3_button_color", R.color.go_pro3_button);
        mGoProButton.setBackgroundTintList(ColorStateList.valueOf(goProColor));
        // The status bar takes the color of whichever button is visible: this color here, the ad
        // button color further down.
        if (!adUsed) {
            getWindow().setStatusBarColor(goProColor);
        }
        mGoProButton.setOval(true);
        String goProTitle = ConfigManager.getString(this, "go_pro3_button_title_text",
                R.string.go_pro3_button_single_title);
        mGoProButton.setTitleText(Html.fromHtml(replacePlaceholders(goProTitle)));
        int goProButtonTitleColor = ConfigManager.getColor(this, "go_pro3_button_title_text_color",
                R.color.go_pro3_button_title);
        mGoProButton.setTitleTextColor(goProButtonTitleColor);
        // Uses the optional getter, unlike the title, which falls back to a string resource.
        String goProButtonSubtitle = ConfigManager.getOptionalString(this, "go_pro3_button_subtitle_text");
        mGoProButton.setSubtitleText(Html.fromHtml(replacePlaceholders(goProButtonSubtitle)));
        int goProSubtitleTextColor = ConfigManager.getColor(this, "go_pro3_button_subtitle_text_color",
                R.color.go_pro3_button_subtitle);
        mGoProButton.setSubtitleTextColor(goProSubtitleTextColor);

        int adButtonColor = ConfigManager.getColor(this, "go_pro3_ad_button_color", R.color.go_pro3_ad_button);
        mWatchAdButton.setBackgroundTintList(ColorStateList.valueOf(adButtonColor));
        if (adUsed) {
            getWindow().setStatusBarColor(adButtonColor);
        }
        mWatchAdButton.setIcon(R.drawable.ic_watch_ad);
        mWatchAdButton.setOval(true);
        String adButtonTitle = ConfigManager.getString(this, "go_pro3_ad_button_title_text",
                R.string.go_pro_ad_button_title);
        mWatchAdButton.setTitleText(Html.fromHtml(replacePlaceholders(adButtonTitle)));
        int adButtonTitleColor = ConfigManager.getColor(this, "go_pro3_ad_button_title_text_color",
                R.color.go_pro3_ad_button_title);
        mWatchAdButton.setTitleTextColor(adButtonTitleColor);
        String adButtonSubtitle = ConfigManager.getString(this, "go_pro3_ad_button_subtitle_text",
                R.string.go_pro_ad_button_subtitle);
        mWatchAdButton.setSubtitleText(Html.fromHtml(replacePlaceholders(adButtonSubtitle)));
        int adSubtitleTextColor = ConfigManager.getColor(this, "go_pro3_ad_button_subtitle_text_color",
                R.color.go_pro3_ad_button_subtitle);
        mWatchAdButton.setSubtitleTextColor(adSubtitleTextColor);

        // The text below the buttons exists only for the purchase path; in ad mode it is hidden
        // and its text and color are not set.
        if (!adUsed) {
            String belowButtonText = ConfigManager.getString(this, "go_pro3_below_button_text",
                    R.string.go_pro3_below_button_text);
            mBelowButtonText.setText(Html.fromHtml(replacePlaceholders(belowButtonText)));
            int belowButtonTextColor = ConfigManager.getColor(this, "go_pro3_below_button_text_color",
                    R.color.go_pro3_below_button_text);
            mBelowButtonText.setTextColor(belowButtonTextColor);
            mBelowButtonText.setVisibility(View.VISIBLE);
        } else {
            mBelowButtonText.setVisibility(View.GONE);
        }

        // Both the legal text and its color switch between separate purchase and ad config keys.
        String legalText = !adUsed ? ConfigManager.getString(this, "go_pro3_legal_text",
                R.string.go_pro3_legal_text) : ConfigManager.getString(this, "go_pro3_ad_legal_text",
                R.string.go_pro_ad_legal_text);
        mLegalText.setText(Html.fromHtml(replacePlaceholders(legalText)));

        int legalTextColor;

        if (!adUsed) {
            legalTextColor = ConfigManager.getColor(this, "go_pro3_legal_text_color", R.color.go_pro3_legal);
        } else {
            legalTextColor = ConfigManager.getColor(this,
                    "go_pro3_ad_legal_text_color", R.color.go_pro3_ad_legal);
        }
        mLegalText.setTextColor(legalTextColor);
        // Links in the legal HTML use the same color as the text, and SafeLinkMovementMethod's
        // shared instance is set as the view's movement method.
        mLegalText.setLinkTextColor(legalTextColor);
        mLegalText.setMovementMethod(SafeLinkMovementMethod.getInstance());

        // Gradient setup waits for a layout pass because it needs measured positions and sizes;
        // each call to refreshPaywallUi registers a new listener.
        mGradient.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so it runs only once per registration.
                mGradient.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Skips setup when the activity is finishing or destroyed before layout completes.
                if (!isFinishing() && !isDestroyed()) {
                    int startColor = ConfigManager.getColor(GoPro3Activity.this, "go_pro3_gradient_start_color",
                            R.color.go_pro3_gradient_start);
                    int endColor = ConfigManager.getColor(GoPro3Activity.this, "go_pro3_gradient_end_color",
                            R.color.go_pro3_gradient_end);
                    int backgroundColor = ConfigManager.getColor(GoPro3Activity.this,
                            "go_pro3_background_color", R.color.go_pro3_background);
                    // Horizontal centre of the button block, used as the gradient's centre
                    float centerX = (mContentElementsInner != null ? mContentElementsInner.getX() : 0)
                            + mButtons.getX() + (mButtons.getMeasuredWidth() / 2f);
                    // The gradient height is the radius; for example, an inner x of 16, buttons x
                    // of 24 and width 300 put the centre at 16 + 24 + 150 = 190 px.
                    float radius = mGradient.getMeasuredHeight();
                    mGradient.setup(startColor, endColor, backgroundColor, centerX, radius);
                    mGradient.invalidate();
                }
            }
        });
    }

    /**
     * Orders the features by the configured list, optionally moves the launching tool's feature to
     * the front, then fills the bound subtitle rows in that order; the features list passed in is
     * emptied of matched items.
     */
    public final void bindFeatureItems(List<FeatureItem> features, @Nullable AppTool first) {
        String featuresOrder = ConfigManager.getFeaturesOrder(this);
        // A null order string yields no sources, so the features keep the order they came in.
        String[] sources = featuresOrder != null ? featuresOrder.split(",") : new String[0];
        List<FeatureItem> sortedFeatures = new ArrayList<>();

        // Order items by the configured list, matching tool names without underscores or the "outlnd" suffix
        for (String source : sources) {
            // A matched item is removed from features, so each item is taken at most once and a
            // repeated source name finds nothing the second time.
            for (int i = 0; features.size() > i; i++) {
                FeatureItem item = features.get(i);
                // Example: a tool whose toString() is "REMOVE_ADS_OUTLND" becomes
                // "REMOVEADSOUTLND", then "REMOVEADS" after the six-character suffix is cut; it
                // matches the source "removeads" in any case.
                String name = item.tool.toString().replace("_", "");
                if (name.toLowerCase().endsWith("outlnd")) {
                    name = name.substring(0, name.length() - 6);
                }
                if (source.equalsIgnoreCase(name)) {
                    sortedFeatures.add(item);
                    features.remove(i);
                    break;
                }
            }
        }
        // Features not named in the config keep their original relative order after the configured
        // ones.
        sortedFeatures.addAll(features);

        // The scan starts at index 1 because an item already at index 0 needs no move; either the
        // filled or the outline tool can match.
        if (first != null) {
            for (int i = 1; sortedFeatures.size() > i; i++) {
                FeatureItem item = sortedFeatures.get(i);
                if (item.tool == first || item.outlineTool == first) {
                    sortedFeatures.remove(i);
                    sortedFeatures.add(0, item);
                    break;
                }
            }
        }

        // The row count is 4, 5 or 6, depending on which optional rows the layout has.
        List<TextView> subtitles = new ArrayList<>();
        subtitles.add(mSubtitle1);
        subtitles.add(mSubtitle2);
        if (mSubtitle3 != null) {
            subtitles.add(mSubtitle3);
        }
        subtitles.add(mSubtitle4);
        subtitles.add(mSubtitle5);
        if (mSubtitle6 != null) {
            subtitles.add(mSubtitle6);
        }

        // One feature per row in sorted order; sortedFeatures must hold at least as many items as
        // there are rows, and buildFeatureItems supplies 13.
        for (int i = 0; subtitles.size() > i; i++) {
            TextView subtitle = subtitles.get(i);
            FeatureItem feature = sortedFeatures.get(i);
            subtitle.setCompoundDrawablesWithIntrinsicBounds(feature.iconRes, 0, 0, 0);
            // Each row reads as a bold "Title:" followed by the text, with placeholders replaced
            // before the HTML is parsed.
            subtitle.setText(Html.fromHtml(replacePlaceholders(String.format(
                    "<b>%s:</b> %s", getString(feature.titleRes), getString(feature.textRes)
            ))));
        }
    }

    /**
     * Returns null when there is no intent or the extra was never put by createIntent.
     */
    public final AppTool getAppToolExtra() {
        if (getIntent() != null && getIntent().hasExtra("EXTRA_APP_TOOL")) {
            return (AppTool) getIntent().getSerializableExtra("EXTRA_APP_TOOL");
        }
        return null;
    }

    /**
     * Returns a new mutable list of 13 features in a fixed default order; bindFeatureItems removes
     * from it while sorting.
     */
    public List<FeatureItem> buildFeatureItems() {
        List<FeatureItem> items = new ArrayList<>();
        // Both branches list the same tools and strings; only the icon set differs with the
        // small-screen flag.
        if (getResources().getBoolean(R.bool.is_small_screen)) {
            items.add(new FeatureItem(AppTool.REMOVE_ADS_OUTLND, R.drawable.ic_mini_filled_ads,
                    R.string.go_pro2_ads_title, R.string.go_pro2_ads_text));
            items.add(new FeatureItem(AppTool.MIXER, AppTool.MIXER_OUTLND, R.drawable.ic_mini_filled_mixer,
                    R.string.go_pro2_mixer_title, R.string.go_pro2_mixer_text));
            items.add(new FeatureItem(AppTool.BOOSTER, AppTool.BOOSTER_OUTLND, R.drawable.ic_mini_filled_volume,
                    R.string.go_pro2_volume_title, R.string.go_pro2_volume_text));
            items.add(new FeatureItem(AppTool.VIDEO2AUDIO, AppTool.VIDEO2AUDIO_OUTLND, R.drawable.ic_mini_filled_video,
                    R.string.go_pro2_video_title, R.string.go_pro2_video_text));
            items.add(new FeatureItem(AppTool.FADE, AppTool.FADE_OUTLND, R.drawable.ic_mini_filled_fade,
                    R.string.go_pro2_fade_title, R.string.go_pro2_fade_text));
            items.add(new FeatureItem(AppTool.REMOVE_SECTION, AppTool.REMOVE_SECTION_OUTLND,
                    R.drawable.ic_mini_filled_delete, R.string.go_pro2_delete_title, R.string.go_pro2_delete_text));
            items.add(new FeatureItem(AppTool.SPEED, AppTool.SPEED_OUTLND, R.drawable.ic_mini_filled_speed,
                    R.string.go_pro2_speed_title, R.string.go_pro2_speed_text));
            items.add(new FeatureItem(AppTool.ID3TAG, AppTool.ID3TAG_OUTLND, R.drawable.ic_mini_filled_edit,
                    R.string.go_pro2_edit_title, R.string.go_pro2_edit_text));
            items.add(new FeatureItem(AppTool.SPLITTER, AppTool.SPLITTER_OUTLND, R.drawable.ic_mini_filled_split,
                    R.string.go_pro2_split_title, R.string.go_pro2_split_text));
            items.add(new FeatureItem(AppTool.REVERSE, AppTool.REVERSE_OUTLND, R.drawable.ic_mini_filled_reverse,
                    R.string.go_pro2_reverse_title, R.string.go_pro2_reverse_text));
            items.add(new FeatureItem(AppTool.MUTE, AppTool.MUTE_OUTLND, R.drawable.ic_mini_filled_mute,
                    R.string.go_pro2_mute_title, R.string.go_pro2_mute_text));
            items.add(new FeatureItem(AppTool.PITCH, AppTool.PITCH_OUTLND, R.drawable.ic_mini_filled_pitch,
                    R.string.go_pro2_pitch_title, R.string.go_pro2_pitch_text));
            items.add(new FeatureItem(AppTool.COMPRESSOR, AppTool.COMPRESSOR_OUTLND, R.drawable.ic_mini_filled_compress,
                    R.string.go_pro2_compress_title, R.string.go_pro2_compress_text));
        } else {
            items.add(new FeatureItem(AppTool.REMOVE_ADS_OUTLND, R.drawable.ic_small_filled_ads,
                    R.string.go_pro2_ads_title, R.string.go_pro2_ads_text));
            items.add(new FeatureItem(AppTool.MIXER, AppTool.MIXER_OUTLND, R.drawable.ic_small_filled_mixer,
                    R.string.go_pro2_mixer_title, R.string.go_pro2_mixer_text));
            items.add(new FeatureItem(AppTool.BOOSTER, AppTool.BOOSTER_OUTLND, R.drawable.ic_small_filled_volume,
                    R.string.go_pro2_volume_title, R.string.go_pro2_volume_text));
            items.add(new FeatureItem(AppTool.VIDEO2AUDIO, AppTool.VIDEO2AUDIO_OUTLND, R.drawable.ic_small_filled_video,
                    R.string.go_pro2_video_title, R.string.go_pro2_video_text));
            items.add(new FeatureItem(AppTool.FADE, AppTool.FADE_OUTLND, R.drawable.ic_small_filled_fade,
                    R.string.go_pro2_fade_title, R.string.go_pro2_fade_text));
            items.add(new FeatureItem(AppTool.REMOVE_SECTION, AppTool.REMOVE_SECTION_OUTLND,
                    R.drawable.ic_small_filled_delete, R.string.go_pro2_delete_title, R.string.go_pro2_delete_text));
            items.add(new FeatureItem(AppTool.SPEED, AppTool.SPEED_OUTLND, R.drawable.ic_small_filled_speed,
                    R.string.go_pro2_speed_title, R.string.go_pro2_speed_text));
            items.add(new FeatureItem(AppTool.ID3TAG, AppTool.ID3TAG_OUTLND, R.drawable.ic_small_filled_edit,
                    R.string.go_pro2_edit_title, R.string.go_pro2_edit_text));
            items.add(new FeatureItem(AppTool.SPLITTER, AppTool.SPLITTER_OUTLND, R.drawable.ic_small_filled_split,
                    R.string.go_pro2_split_title, R.string.go_pro2_split_text));
            items.add(new FeatureItem(AppTool.REVERSE, AppTool.REVERSE_OUTLND, R.drawable.ic_small_filled_reverse,
                    R.string.go_pro2_reverse_title, R.string.go_pro2_reverse_text));
            items.add(new FeatureItem(AppTool.MUTE, AppTool.MUTE_OUTLND, R.drawable.ic_small_filled_mute,
                    R.string.go_pro2_mute_title, R.string.go_pro2_mute_text));
            items.add(new FeatureItem(AppTool.PITCH, AppTool.PITCH_OUTLND, R.drawable.ic_small_filled_pitch,
                    R.string.go_pro2_pitch_title, R.string.go_pro2_pitch_text));
            items.add(new FeatureItem(AppTool.COMPRESSOR, AppTool.COMPRESSOR_OUTLND, R.drawable.ic_small_filled_compress,
                    R.string.go_pro2_compress_title, R.string.go_pro2_compress_text));
        }
        return items;
    }

    /**
     * Key the base class uses for the rewarded period length of this screen.
     */
    @Override
    public String getPreferenceKey() {
        return "go_pro3_rewarded_period_length";
    }

    /**
     * Prefix the base class uses for this screen's events.
     */
    @Override
    public String getEventPrefix() {
        return "go_pro3";
    }

    /**
     * One feature row: its tool, an optional outline variant used only when matching the launching
     * tool, and its icon, title and text resources.
     */
    public static class FeatureItem {
        public AppTool tool;
        public AppTool outlineTool;
        @DrawableRes
        public int iconRes;
        @StringRes
        public int titleRes;
        @StringRes
        public int textRes;

        /**
         * Creates an item with no outline variant, so only tool can match the launching tool.
         */
        public FeatureItem(AppTool tool, @DrawableRes int iconRes, @StringRes int titleRes, @StringRes int textRes) {
            this(tool, null, iconRes, titleRes, textRes);
        }

        public FeatureItem(AppTool tool, AppTool outlineTool,
                           @DrawableRes int iconRes, @StringRes int titleRes, @StringRes int textRes) {
            this.tool = tool;
            this.outlineTool = outlineTool;
            this.iconRes = iconRes;
            this.titleRes = titleRes;
            this.textRes = textRes;
        }
    }
}
