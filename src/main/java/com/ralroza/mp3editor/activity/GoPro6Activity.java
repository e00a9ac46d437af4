/*
 * Shows a paywall screen whose texts, colors and background image are read from ConfigManager by
 * key, each lookup given a bundled resource id as well, and applied to views that
 * GoPro6Activity_ViewBinding injects into the annotated fields. refreshPaywallUi does nothing
 * until getPaywallConfig returns non-null; after that it styles every view in one pass, running
 * each configured text through replacePlaceholders and then Html.fromHtml. The gradient behind the
 * content is set up last, on the next global layout, because it is placed from measured view
 * positions. createIntent builds the launch Intent with the extras this screen is started with.
 */
package com.ralroza.mp3editor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.TextViewCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.utils.SafeLinkMovementMethod;
import com.ralroza.mp3editor.widget.GoProButton;
import com.ralroza.mp3editor.widget.GoProGradientView;

import config.ConfigManager;

public class GoPro6Activity extends BaseGoProActivity {
    /**
     * Each field below is assigned by GoPro6Activity_ViewBinding from the view with the matching
     * id; until that runs they hold null, so refreshPaywallUi must not be reached before binding.
     */
    @BindView(R.id.contentElements)
    View mContentElements;
    @BindView(R.id.closeButton)
    ImageView mCloseButton;
    @BindView(R.id.gradient)
    GoProGradientView mGradient;
    @BindView(R.id.background)
    ImageView mBackground;
    @BindView(R.id.bottomPanel)
    View mBottomPanel;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.offer)
    TextView mOffer;
    @BindView(R.id.originalPrice)
    TextView mOriginalPrice;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.save)
    TextView mSave;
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
    @BindView(R.id.legalText)
    TextView mLegalText;

    /**
     * The extras go under the literal keys EXTRA_SOURCE, EXTRA_OFFERING_ID and REFRESH_CONFIG, so
     * any code reading them back has to use exactly these strings.
     */
    public static Intent createIntent(Context context, String offeringId, String source, boolean refreshConfig) {
        Intent intent = new Intent(context, GoPro6Activity.class);
        intent.putExtra("EXTRA_SOURCE", source);
        intent.putExtra("EXTRA_OFFERING_ID", offeringId);
        intent.putExtra("REFRESH_CONFIG", refreshConfig);
        return intent;
    }

    @Override
    @LayoutRes
    public int getLayoutResId() {
        // This layout must contain every id looked up in GoPro6Activity_ViewBinding, or binding
        // fails.
        return R.layout.activity_go_pro6;
    }

    @Override
    public String getEventPrefix() {
        return "go_pro6";
    }

    @Override
    public void refreshPaywallUi() {
        // Without a paywall config no view is touched and the layout keeps its XML defaults; every
        // step below assumes the config is loaded.
        if (getPaywallConfig() == null) return;
        int closeColor = ConfigManager.getColor(this, "go_pro6_close_button_color", R.color.go_pro6_close);
        ImageViewCompat.setImageTintList(mCloseButton, ColorStateList.valueOf(closeColor));
        // The status bar takes the same color as the close icon tint, so one config key drives
        // both.
        getWindow().setStatusBarColor(closeColor);

        // Title
        String titleText = ConfigManager.getString(this, "go_pro6_title_text", R.string.go_pro6_title);
        // Placeholders are replaced before HTML parsing, so substituted values are parsed as
        // markup too; every configured text below follows this replace-then-fromHtml order.
        mTitle.setText(Html.fromHtml(replacePlaceholders(titleText)));
        int titleColor = ConfigManager.getColor(this, "go_pro6_title_text_color", R.color.go_pro6_title);
        mTitle.setTextColor(titleColor);

        // Offer
        String offerText = ConfigManager.getString(this, "go_pro6_offer_text", R.string.go_pro6_offer_text);
        mOffer.setText(Html.fromHtml(replacePlaceholders(offerText)));
        int offerTextColor = ConfigManager.getColor(this, "go_pro6_offer_text_color", R.color.go_pro6_offer);
        mOffer.setTextColor(offerTextColor);
        int offerBackgroundColor = ConfigManager.getColor(this, "go_pro6_offer_background_color", R.color.go_pro6_offer_background);
        // Tinting keeps the background drawable from the layout and only changes its color.
        ViewCompat.setBackgroundTintList(mOffer, ColorStateList.valueOf(offerBackgroundColor));

        // Original Price
        String originalPriceText = ConfigManager.getString(this, "go_pro6_original_price_text", R.string.go_pro6_original_price_text);
        mOriginalPrice.setText(Html.fromHtml(replacePlaceholders(originalPriceText)));
        int originalPriceColor = ConfigManager.getColor(this, "go_pro6_original_price_text_color", R.color.go_pro6_original_price);
        mOriginalPrice.setTextColor(originalPriceColor);
        // OR-ing the strike-through flag keeps the existing paint flags and leaves the result
        // unchanged on repeated refreshes.
        mOriginalPrice.setPaintFlags(mOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Price
        String priceText = ConfigManager.getString(this, "go_pro6_price_text", R.string.go_pro6_price_text);
        mPrice.setText(Html.fromHtml(replacePlaceholders(priceText)));
        int priceColor = ConfigManager.getColor(this, "go_pro6_price_text_color", R.color.go_pro6_price);
        mPrice.setTextColor(priceColor);

        // Save
        String saveText = ConfigManager.getString(this, "go_pro6_save_text", R.string.go_pro6_save_text);
        mSave.setText(Html.fromHtml(replacePlaceholders(saveText)));
        int saveTextColor = ConfigManager.getColor(this, "go_pro6_save_text_color", R.color.go_pro6_save);
        mSave.setTextColor(saveTextColor);
        int saveBackgroundColor = ConfigManager.getColor(this, "go_pro6_save_background_color", R.color.go_pro6_save_background);
        ViewCompat.setBackgroundTintList(mSave, ColorStateList.valueOf(saveBackgroundColor));

        // Items
        int itemPointColor = ConfigManager.getColor(this, "go_pro6_item_point_color", R.color.go_pro6_item_check);
        // All four bullet drawables share one tint key, while each item below has its own text and
        // color keys that fall back to the same color resource.
        TextViewCompat.setCompoundDrawableTintList(mItem1, ColorStateList.valueOf(itemPointColor));
        TextViewCompat.setCompoundDrawableTintList(mItem2, ColorStateList.valueOf(itemPointColor));
        TextViewCompat.setCompoundDrawableTintList(mItem3, ColorStateList.valueOf(itemPointColor));
        TextViewCompat.setCompoundDrawableTintList(mItem4, ColorStateList.valueOf(itemPointColor));
        // item1
        String item1Text = ConfigManager.getString(this, "go_pro6_item1_text", R.string.go_pro6_item1_text);
        mItem1.setText(Html.fromHtml(replacePlaceholders(item1Text)));
        int item1TextColor = ConfigManager.getColor(this, "go_pro6_item1_text_color", R.color.go_pro6_item);
        mItem1.setTextColor(item1TextColor);
        // item2
        String item2Text = ConfigManager.getString(this, "go_pro6_item2_text", R.string.go_pro6_item2_text);
        mItem2.setText(Html.fromHtml(replacePlaceholders(item2Text)));
        int item2TextColor = ConfigManager.getColor(this, "go_pro6_item2_text_color", R.color.go_pro6_item);
        mItem2.setTextColor(item2TextColor);
        // item3
        String item3Text = ConfigManager.getString(this, "go_pro6_item3_text", R.string.go_pro6_item3_text);
        mItem3.setText(Html.fromHtml(replacePlaceholders(item3Text)));
        int item3TextColor = ConfigManager.getColor(this, "go_pro6_item3_text_color", R.color.go_pro6_item);
        mItem3.setTextColor(item3TextColor);
        // item4
        String item4Text = ConfigManager.getString(this, "go_pro6_item4_text", R.string.go_pro6_item4_text);
        mItem4.setText(Html.fromHtml(replacePlaceholders(item4Text)));
        int item4TextColor = ConfigManager.getColor(this, "go_pro6_item4_text_color", R.color.go_pro6_item);
        mItem4.setTextColor(item4TextColor);

        // Button
        int buttonColor = ConfigManager.getColor(this, "go_pro6_button_color", R.color.go_pro6_button);
        mGoProButton.setBackgroundTintList(ColorStateList.valueOf(buttonColor));
        mGoProButton.setOval(true);

        // Button Title
        String buttonTitleText = ConfigManager.getString(this, "go_pro6_button_title_text", R.string.go_pro6_button_title);
        mGoProButton.setTitleText(Html.fromHtml(replacePlaceholders(buttonTitleText)));
        int buttonTitleTextColor = ConfigManager.getColor(this, "go_pro6_button_title_text_color", R.color.go_pro6_button_title);
        mGoProButton.setTitleTextColor(buttonTitleTextColor);

        // Legal Text
        String legalText = ConfigManager.getString(this, "go_pro6_legal_text", R.string.go_pro6_legal_text);
        mLegalText.setText(Html.fromHtml(replacePlaceholders(legalText)));
        int legalTextColor = ConfigManager.getColor(this, "go_pro6_legal_text_color", R.color.go_pro6_legal);
        mLegalText.setTextColor(legalTextColor);
        // Links in the legal text get the same color as the surrounding text, and the movement
        // method makes them respond to taps.
        mLegalText.setLinkTextColor(legalTextColor);
        mLegalText.setMovementMethod(SafeLinkMovementMethod.getInstance());

        // Background Image
        String backgroundImageUrl = ConfigManager.getString("go_pro6_background_image_url");
        if (!TextUtils.isEmpty(backgroundImageUrl)) {
            Glide.with(this)
                    .load(backgroundImageUrl)
                    .into(mBackground);
        } else {
            mBackground.setImageResource(R.drawable.go_pro6_background_image);
        }

        // Bottom panel
        int bottomPanelColor = ConfigManager.getColor(this, "go_pro6_bottom_panel_color", R.color.go_pro6_bottom_panel);
        ViewCompat.setBackgroundTintList(mBottomPanel, ColorStateList.valueOf(bottomPanelColor));

        // Gradient
        mGradient.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so setup runs once per refresh rather than on
                // every later layout; each refreshPaywallUi call registers a new one.
                mGradient.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // A layout callback can still arrive once the activity is finishing or destroyed,
                // and then the views are left alone.
                if (isFinishing() || isDestroyed()) return;

                int gradientStartColor = ConfigManager.getColor(GoPro6Activity.this, "go_pro6_gradient_start_color", R.color.go_pro6_gradient_start);
                int gradientEndColor = ConfigManager.getColor(GoPro6Activity.this, "go_pro6_gradient_end_color", R.color.go_pro6_gradient_end);

                // The end color is passed twice. The next two values are the button's center: x 40
                // with width 280 gives 40 + 140 = 180. The last is the legal text's top minus the
                // gap below it: legal y 900, height 60 and container height 1000 give a gap of
                // 1000 - 960 = 40, so 860.
                mGradient.setup(
                        gradientStartColor,
                        gradientEndColor,
                        gradientEndColor,
                        mGoProButton.getX() + mGoProButton.getMeasuredWidth() / 2f,
                        mGoProButton.getY() + mGoProButton.getMeasuredHeight() / 2f,
                        mLegalText.getY() - (mContentElements.getMeasuredHeight() - (mLegalText.getY() +
                                mLegalText.getMeasuredHeight())));

                // Requests a redraw so the values just passed to setup are drawn.
                mGradient.invalidate();
            }
        });
    }
}
