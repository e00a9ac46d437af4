/*
 * Shows a configurable paywall screen built on BaseGoProActivity. createIntent packs the offering
 * id, the source and a refresh flag into the launch intent, and getLayoutResId gives the base
 * class its layout. refreshPaywallUi reads each text and color from ConfigManager under a go_pro2_
 * key, falling back to bundled resources. It passes the text through replacePlaceholders and
 * Html.fromHtml and loads the header image. The gradient depends on where views end up on screen,
 * so it is set up in a one-shot layout listener once measurements exist.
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

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.utils.SafeLinkMovementMethod;
import com.ralroza.mp3editor.widget.GoProButton;
import com.ralroza.mp3editor.widget.GoProGradientView;

import config.ConfigManager;

public class GoPro2Activity extends BaseGoProActivity {
    /**
     * This field hides the base class field of the same name. Both point at the same view: the
     * base binding sets the base field and GoPro2Activity_ViewBinding sets this one. The gradient
     * math below reads this one.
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
    GoProButton mGoProButton;
    @BindView(R.id.belowButtonText)
    TextView mBelowButtonText;
    @BindView(R.id.legalText)
    TextView mLegalText;

    /**
     * The extra keys are plain string literals, so any code that reads them must use exactly the
     * same spelling.
     */
    public static Intent createIntent(Context context, String offeringId, String source, boolean refreshConfig) {
        Intent intent = new Intent(context, GoPro2Activity.class);
        intent.putExtra("EXTRA_SOURCE", source);
        intent.putExtra("EXTRA_OFFERING_ID", offeringId);
        intent.putExtra("REFRESH_CONFIG", refreshConfig);
        return intent;
    }

    @Override
    @LayoutRes
    public int getLayoutResId() {
        return R.layout.activity_go_pro2;
    }

    @Override
    public void refreshPaywallUi() {
        // Without a paywall config nothing is applied, and the views keep the defaults from the
        // layout.
        if (getPaywallConfig() == null) {
            return;
        }
        // Close button
        final int closeButtonColor = ConfigManager.getColor(this, "go_pro2_back_button_color",
                R.color.go_pro2_back);
        ImageViewCompat.setImageTintList(mCloseButton, ColorStateList.valueOf(closeButtonColor));
        // Title
        final String title = ConfigManager.getString(this,
                "go_pro2_title_text", R.string.go_pro2_title);
        mTitle.setText(Html.fromHtml(replacePlaceholders(title)));
        final int titleColor = ConfigManager.getColor(this,
                "go_pro2_title_text_color", R.color.go_pro2_title);
        mTitle.setTextColor(titleColor);
        // Subtitle
        final String subtitle = ConfigManager.getString(this,
                "go_pro2_subtitle_text", R.string.go_pro2_subtitle);
        mSubtitle.setText(Html.fromHtml(replacePlaceholders(subtitle)));
        final int subtitleColor = ConfigManager.getColor(this,
                "go_pro2_subtitle_text_color",
                R.color.go_pro2_subtitle);
        mSubtitle.setTextColor(subtitleColor);
        // GoPro button
        final int buttonColor = ConfigManager.getColor(this,
                "go_pro2_button_color", R.color.go_pro2_button);
        mGoProButton.setBackgroundTintList(ColorStateList.valueOf(buttonColor));
        // The status bar takes the button color too, so both change together when that config
        // value changes.
        getWindow().setStatusBarColor(buttonColor);
        final String buttonTitle = ConfigManager.getString(this,
                "go_pro2_button_title_text", R.string.go_pro2_button_single_title);
        mGoProButton.setTitleText(Html.fromHtml(replacePlaceholders(buttonTitle)));
        final int buttonTitleColor = ConfigManager.getColor(this,
                "go_pro2_button_title_text_color", R.color.go_pro2_button_title);
        mGoProButton.setTitleTextColor(buttonTitleColor);
        // Unlike the other texts, this one has no resource fallback, so the button subtitle comes
        // only from config.
        final String buttonSubtitle = ConfigManager.getOptionalString(this,
                "go_pro2_button_subtitle_text");
        mGoProButton.setSubtitleText(Html.fromHtml(replacePlaceholders(buttonSubtitle)));
        final int buttonSubtitleColor = ConfigManager.getColor(this,
                "go_pro2_button_subtitle_text_color", R.color.go_pro2_button_subtitle);
        mGoProButton.setSubtitleTextColor(buttonSubtitleColor);
        // Below GoPro button text
        final String belowButtonText = ConfigManager.getString(this,
                "go_pro2_below_button_text", R.string.go_pro2_below_button_text);
        mBelowButtonText.setText(Html.fromHtml(replacePlaceholders(belowButtonText)));
        final int belowButtonTextColor = ConfigManager.getColor(this,
                "go_pro2_below_button_text_color", R.color.go_pro2_below_button_text);
        mBelowButtonText.setTextColor(belowButtonTextColor);
        // Legal text
        final String legalText = ConfigManager.getString(this,
                "go_pro2_legal_text", R.string.go_pro2_legal_text);
        mLegalText.setText(Html.fromHtml(replacePlaceholders(legalText)));
        final int legalTextColor = ConfigManager.getColor(this,
                "go_pro2_legal_text_color", R.color.go_pro2_legal);
        mLegalText.setTextColor(legalTextColor);
        mLegalText.setLinkTextColor(legalTextColor);
        // This lets the user tap links inside the legal HTML.
        mLegalText.setMovementMethod(SafeLinkMovementMethod.getInstance());
        // Image
        final String imageUrl = ConfigManager.getString("go_pro2_image_url");
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(this).load(imageUrl).into(mImage);
        } else {
            mImage.setImageResource(R.drawable.nue_slide_1);
        }
        // Gradient
        mGradient.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Global layout fires on every later layout pass, so the listener removes itself
                // first to make sure it runs only once.
                mGradient.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Layout can finish after the activity has started closing, and in that case the
                // views are left alone.
                if (isFinishing() || isDestroyed())
                    return;
                int backgroundColor = ConfigManager.getColor(GoPro2Activity.this,
                        "go_pro2_background_color",
                        R.color.go_pro2_background);
                // The center is the middle of the go-pro button; for example, x 100 and width 400
                // give 300. The last value is the top of the legal text moved up by the space left
                // below it inside the content. With content height 2000, legal y 1800 and legal
                // height 100, the gap is 100, so the value is 1700.
                mGradient.setup(backgroundColor, backgroundColor, backgroundColor,
                        mGoProButton.getX() + mGoProButton.getMeasuredWidth() / 2F,
                        mGoProButton.getY() + mGoProButton.getMeasuredHeight() / 2F,
                        mLegalText.getY() - (mContentElements.getMeasuredHeight() -
                                (mLegalText.getY() + mLegalText.getMeasuredHeight())));
                mGradient.invalidate();
            }
        });
    }

    @Override
    public String getEventPrefix() {
        // This matches the go_pro2_ prefix of the config keys read above.
        return "go_pro2";
    }
}
