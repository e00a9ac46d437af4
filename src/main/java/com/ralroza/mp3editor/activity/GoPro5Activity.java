/*
 * Builds a paywall screen with a title, a ratio line, four feature items, a single Go Pro button,
 * a line of text below it, legal text and a background image, all read from ConfigManager keys
 * that start with go_pro5 and mostly fall back to resource defaults. refreshPaywallUi sets every
 * text through replacePlaceholders and Html.fromHtml, applies colors and loads the background
 * image. No reward ad loader is set up and there is one purchase button, so no button width is
 * switched. The gradient is set up after a layout pass from the measured positions of the button,
 * the legal text and the content container.
 */
package com.ralroza.mp3editor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.TextViewCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.utils.SafeLinkMovementMethod;
import com.ralroza.mp3editor.widget.GoProButton;
import com.ralroza.mp3editor.widget.GoProGradientView;

import config.ConfigManager;

/**
 * Gives BaseGoProActivity this screen's layout and event prefix; it does not override
 * getPreferenceKey.
 */
public class GoPro5Activity extends BaseGoProActivity {
    /**
     * Views are bound by GoPro5Activity_ViewBinding; mContentElements only supplies its measured
     * height to the gradient setup.
     */
    @BindView(R.id.contentElements)
    View mContentElements;
    @BindView(R.id.closeButton)
    ImageView mCloseButton;
    @BindView(R.id.gradient)
    GoProGradientView mGradient;
    @BindView(R.id.background)
    ImageView mBackground;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.ratio)
    TextView mRatio;
    @BindView(R.id.item1)
    TextView mItem1;
    @BindView(R.id.item2)
    TextView mItem2;
    @BindView(R.id.item3)
    TextView mItem3;
    @BindView(R.id.item4)
    TextView mItem4;
    @BindView(R.id.goProButton)
    GoProButton mGoProButton;
    @BindView(R.id.belowButtonText)
    TextView mBelowButtonText;
    @BindView(R.id.legalText)
    TextView mLegalText;

    /**
     * Uses the same extras and keys as GoPro4Activity.newIntent; only the target class differs.
     */
    public static Intent newIntent(Context context, String offeringId, String source, boolean refreshConfig) {
        Intent intent = new Intent(context, GoPro5Activity.class);
        intent.putExtra("EXTRA_SOURCE", source);
        intent.putExtra("EXTRA_OFFERING_ID", offeringId);
        intent.putExtra("REFRESH_CONFIG", refreshConfig);
        return intent;
    }

    @Override
    public void refreshPaywallUi() {
        // With no paywall config, this returns before touching any view or the reward ad loader.
        if (getPaywallConfig() == null) return;

        // Close button
        // tint color
        int closeButtonColor = ConfigManager.getColor(this, "go_pro5_close_button_color", R.color.go_pro5_close);
        ImageViewCompat.setImageTintList(mCloseButton, ColorStateList.valueOf(closeButtonColor));

        // Title
        // text
        String titleText = ConfigManager.getString(this, "go_pro5_title_text", R.string.go_pro5_title);
        mTitle.setText(Html.fromHtml(replacePlaceholders(titleText)));
        // color
        int titleColor = ConfigManager.getColor(this, "go_pro5_title_text_color", R.color.go_pro5_title);
        mTitle.setTextColor(titleColor);

        // Ratio
        // text
        String ratioText = ConfigManager.getString(this, "go_pro5_ratio_text", R.string.go_pro5_ratio_text);
        mRatio.setText(Html.fromHtml(replacePlaceholders(ratioText)));
        // color
        int ratioTextColor = ConfigManager.getColor(this, "go_pro5_ratio_text_color", R.color.go_pro5_ratio);
        mRatio.setTextColor(ratioTextColor);

        // Item
        // tint color
        int tintColor = ConfigManager.getColor(this, "go_pro5_item_check_color", R.color.go_pro5_item_check);
        TextViewCompat.setCompoundDrawableTintList(mItem1, ColorStateList.valueOf(tintColor));
        TextViewCompat.setCompoundDrawableTintList(mItem2, ColorStateList.valueOf(tintColor));
        TextViewCompat.setCompoundDrawableTintList(mItem3, ColorStateList.valueOf(tintColor));
        TextViewCompat.setCompoundDrawableTintList(mItem4, ColorStateList.valueOf(tintColor));

        // Item1
        // text
        String item1Text = ConfigManager.getString(this, "go_pro5_item1_text", R.string.go_pro5_item1_text);
        mItem1.setText(Html.fromHtml(replacePlaceholders(item1Text)));
        // color
        int item1TextColor = ConfigManager.getColor(this, "go_pro5_item1_text_color", R.color.go_pro5_item);
        mItem1.setTextColor(item1TextColor);

        // Item2
        // text
        String item2Text = ConfigManager.getString(this, "go_pro5_item2_text", R.string.go_pro5_item2_text);
        mItem2.setText(Html.fromHtml(replacePlaceholders(item2Text)));
        // color
        int item2TextColor = ConfigManager.getColor(this, "go_pro5_item2_text_color", R.color.go_pro5_item);
        mItem2.setTextColor(item2TextColor);

        // Item3
        // text
        String item3Text = ConfigManager.getString(this, "go_pro5_item3_text", R.string.go_pro5_item3_text);
        mItem3.setText(Html.fromHtml(replacePlaceholders(item3Text)));
        // color
        int item3TextColor = ConfigManager.getColor(this, "go_pro5_item3_text_color", R.color.go_pro5_item);
        mItem3.setTextColor(item3TextColor);

        // Item4
        // text
        String item4Text = ConfigManager.getString(this, "go_pro5_item4_text", R.string.go_pro5_item4_text);
        mItem4.setText(Html.fromHtml(replacePlaceholders(item4Text)));
        // color
        int item4TextColor = ConfigManager.getColor(this, "go_pro5_item4_text_color", R.color.go_pro5_item);
        mItem4.setTextColor(item4TextColor);

        // Button
        // background tint color
        int buttonColor = ConfigManager.getColor(this, "go_pro5_button_color", R.color.go_pro5_button);
        mGoProButton.setBackgroundTintList(ColorStateList.valueOf(buttonColor));
        // The status bar takes the gradient start color, read with the same key and default as in
        // the layout callback below, while Go Pro 4 uses its button color here.
        int statusBarColor = ConfigManager.getColor(this, "go_pro5_gradient_start_color", R.color.go_pro5_gradient_start);
        getWindow().setStatusBarColor(statusBarColor);
        mGoProButton.setOval(true);
        // title text
        String buttonTitleText = ConfigManager.getString(this, "go_pro5_button_title_text", R.string.go_pro5_button_title);
        mGoProButton.setTitleText(Html.fromHtml(replacePlaceholders(buttonTitleText)));
        // title text color
        int buttonTitleTextColor = ConfigManager.getColor(this, "go_pro5_button_title_text_color", R.color.go_pro5_button_title);
        mGoProButton.setTitleTextColor(buttonTitleTextColor);

        // Below button text
        String belowText = ConfigManager.getString(this, "go_pro5_below_button_text", R.string.go_pro5_below_button_text);
        mBelowButtonText.setText(Html.fromHtml(replacePlaceholders(belowText)));
        int belowTextColor = ConfigManager.getColor(this, "go_pro5_below_button_text_color", R.color.go_pro5_below_button_text);
        mBelowButtonText.setTextColor(belowTextColor);

        // Legal Text
        // text and link
        String legalText = ConfigManager.getString(this, "go_pro5_legal_text", R.string.go_pro5_legal_text);
        mLegalText.setText(Html.fromHtml(replacePlaceholders(legalText)));
        // color
        int legalTextColor = ConfigManager.getColor(this, "go_pro5_legal_text_color", R.color.go_pro5_legal);
        mLegalText.setTextColor(legalTextColor);
        mLegalText.setLinkTextColor(legalTextColor);
        // Links reuse the legal text color; the movement method lets links in the parsed HTML
        // react to taps.
        mLegalText.setMovementMethod(SafeLinkMovementMethod.getInstance());

        // Background image
        // image url
        final String backgroundImageUrl = ConfigManager.getString("go_pro5_background_image_url");
        if (!TextUtils.isEmpty(backgroundImageUrl))
            Glide.with(this).load(backgroundImageUrl).into(mBackground);
        else
            mBackground.setImageResource(R.drawable.go_pro5_background_image);
        // Draw gradient view background
        mGradient.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Unregistered first, so later layout passes don't run the setup again.
                mGradient.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Skips the setup if the activity is on its way out by the time layout completes.
                if (isFinishing() || isDestroyed())
                    return;

                int colorStart = ConfigManager.getColor(GoPro5Activity.this,
                        "go_pro5_gradient_start_color", R.color.go_pro5_gradient_start);
                int colorEnd = ConfigManager.getColor(GoPro5Activity.this,
                        "go_pro5_gradient_end_color", R.color.go_pro5_gradient_end);
                // The start color comes first, then the end color twice, where Go Pro 4 passes one
                // color three times. Center and distance are computed as in GoPro4Activity; for
                // example, a button at x 100 with width 400 gives a center x of 100 + 200 = 300.
                mGradient.setup(colorStart, colorEnd, colorEnd,
                        mGoProButton.getX() + mGoProButton.getMeasuredWidth() / 2f,
                        mGoProButton.getY() + mGoProButton.getMeasuredHeight() / 2f,
                        mLegalText.getY() - (mContentElements.getMeasuredHeight() -
                                (mLegalText.getY() + mLegalText.getMeasuredHeight())));
                mGradient.invalidate();
            }
        });
    }

    @Override
    @LayoutRes
    public int getLayoutResId() {
        // This layout must contain every @BindView id above, including the four item views and
        // belowButtonText.
        return R.layout.activity_go_pro5;
    }

    @Override
    public String getEventPrefix() {
        return "go_pro5";
    }
}
