/*
 * Onboarding screen that shows three palette-styled slides and a start-trial button, then hands
 * off to MainActivity. onCreate marks the screen as seen, styles the views from DirectSale's
 * palette, counts the content as ready and starts an OfferHelper load. That load's listener sets
 * elementsReady, and the button and bottom elements replace the progress bar only once both ready
 * flags are true. Tapping the button launches DirectSale; when the user comes back premium,
 * onResume logs trial events and opens MainActivity. Leaving the screen any other way finishes it
 * in onStop, and finishOnStop keeps deliberate exits from being tagged as closing without leaving.
 */
package com.ralroza.mp3editor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import core.common.sales.DirectSale;
import core.common.sales.EventLogger;
import core.common.sales.offer.OfferHelper;
import core.common.sales.palette.NueSlidesPalette;
import core.common.support.prefs.AppPreferences;
import core.common.support.slides.SlideFragment;
import core.common.support.slides.SlideListener;

import com.ralroza.mp3editor.R;
import com.onesignal.OneSignal;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public class NueUpsellActivity extends BaseActivity implements DirectSale.Listener, SlideListener {

    /**
     * Updated by the page listener and appended to analytics event names; "1" matches the first
     * page before any selection event arrives.
     */
    public String pageName = "1";
    public View contentView;
    public View contentElementsView;
    public Button startTrialButton;
    public TextView bottomTextView;
    public ViewPager pager;
    public WormDotsIndicator pagerIndicator;
    public SlidesPagerAdapter pagerAdapter;
    public View progressBar;

    /**
     * Set once premium is detected, so the trial events and the MainActivity launch happen at most
     * once per activity instance.
     */
    public boolean trialStarted;
    /**
     * Set by the start-trial button, so trial events are logged only when premium followed a tap
     * on this screen.
     */
    public boolean startTrialClicked;
    /**
     * Both this and elementsReady must be true before showElementsWhenReady reveals the elements;
     * this one is set from onCreate, elementsReady by NueUpsellTrialListener.
     */
    public boolean contentReady;
    public boolean elementsReady;

    public OfferHelper offerHelper;

    // Used to know if NUE must be finished after activity stops
    public boolean finishOnStop = true;

    /**
     * Stays true until markSeen stores has_seen, which onCreate does the first time this screen
     * opens.
     */
    public static boolean shouldShowUpsell(Context context) {
        return !AppPreferences.getInstance(context).getBoolean("has_seen", false);
    }

    /**
     * Used by SlidesPagerAdapter; forwards unchanged to resolveColorOrDefault.
     */
    public static int resolveColor(final Context context, final @Nullable Integer override,
                                   final @ColorRes int defaultRes) {
        return resolveColorOrDefault(context, override, defaultRes);
    }

    public static String resolveString(final Context context, final @Nullable String override,
                                       final @StringRes int defaultRes) {
        return resolveStringOrDefault(context, override, defaultRes);
    }

    // Uses the remote override when present, otherwise the bundled color resource
    @ColorInt
    public static int resolveColorOrDefault(Context context, @Nullable Integer override, @ColorRes int defaultRes) {
        // An override of 0 is still returned, giving fully transparent black rather than the
        // default resource color.
        if (override != null) {
            return override;
        }
        return ContextCompat.getColor(context, defaultRes);
    }

    // Uses the remote override when present, otherwise the bundled string resource
    public static String resolveStringOrDefault(Context context, @Nullable String override, @StringRes int defaultRes) {
        // An empty override string is returned as it is, not replaced by the resource.
        if (override != null) {
            return override;
        }
        return context.getString(defaultRes);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nue);

        contentView = findViewById(R.id.content);
        contentElementsView = findViewById(R.id.contentElements);
        pager = findViewById(R.id.pager);
        pagerIndicator = findViewById(R.id.pagerIndicator);
        startTrialButton = findViewById(R.id.startTrialButton);
        bottomTextView = findViewById(R.id.bottomText);
        progressBar = findViewById(R.id.progressBar);
        startTrialButton.setOnClickListener(view -> onStartTrialClicked());

        // Marked as soon as the screen is created, so it counts as seen even if the user leaves
        // right away.
        markSeen();
        // The slides' content is the palette, at hand once applied; the buttons wait for the offer.
        applyPalette();
        // Reporting content first means the elements appear as soon as an OfferHelper callback
        // sets elementsReady.
        onContentReady(true);
        offerHelper = new OfferHelper(this, new NueUpsellTrialListener(this));
        offerHelper.load();
    }

    @Override
    public void onDestroy() {
        DirectSale.cancel(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Premium is checked on every resume, which catches premium gained while the activity was
        // paused, such as during the start-trial flow.
        if (isPremium() && !trialStarted) {
            trialStarted = true;
            if (startTrialClicked) {
                EventLogger.log("started_free_trial");
                EventLogger.log("started_free_trial_from_nue");
                EventLogger.log("started_free_trial_from_nue_page_" + pageName);
            }
            // Cleared before leaving, so onStop does not treat this exit as closing without
            // leaving and send the OneSignal tag.
            finishOnStop = false;
            openMainAndFinish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Finish when the user leaves the screen, unless leaving was already handled
        if (!isChangingConfigurations() && finishOnStop) {
            finishOnStop = false;
            OneSignal.sendTag("ClosedWithoutLeavingNue", "true");
            finish();
        }
    }

    public final void openMainAndFinish() {
        // Stops a second MainActivity launch once finishing has already been requested, for
        // example by onStop.
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Same premium hand-off as onResume, called by NueUpsellTrialListener when the offer is
     * skipped; trialStarted lets only whichever runs first act.
     */
    public final void startTrialIfReady() {
        if (!trialStarted && isPremium()) {
            trialStarted = true;
            if (startTrialClicked) {
                EventLogger.log("started_free_trial");
                EventLogger.log("started_free_trial_from_nue");
                EventLogger.log("started_free_trial_from_nue_page_" + pageName);
            }
            finishOnStop = false;
            openMainAndFinish();
        }
    }

    public final void markSeen() {
        AppPreferences.getInstance(this).putBoolean("has_seen", true);
    }

    // Content is ready; the elements are shown once the offer is ready too
    @Override
    public void onContentReady(boolean success) {
        contentReady = true;
        showElementsWhenReady();
    }

    public final void showContentElements() {
        progressBar.setVisibility(View.GONE);
        contentElementsView.setVisibility(View.VISIBLE);
    }

    public final void showElementsWhenReady() {
        if (isFinishing()) {
            return;
        }
        if (contentReady && elementsReady) {
            // Posted with a 1 ms delay, so the swap runs on a later pass of the UI thread's
            // message queue; isFinishing is checked again because the activity may have begun
            // finishing in between.
            bottomTextView.postDelayed(() -> {
                if (isFinishing()) {
                    return;
                }
                showContentElements();
            }, 1);
        }
    }

    public final void onStartTrialClicked() {
        startTrialClicked = true;
        EventLogger.log("nue_clicked_start_trial_button");
        EventLogger.log("nue_clicked_start_trial_button_from_page_" + pageName);
        // No result comes back here; premium status is picked up later in onResume.
        DirectSale.launch(this);
    }

    @Override
    public void onCloseClicked() {
        EventLogger.log("nue_clicked_close_button");
        finishOnStop = false;
        openMainAndFinish();
    }

    public final void applyPalette() {
        // Each palette field may be null; each one falls back to a bundled resource through
        // resolveColorOrDefault or resolveStringOrDefault.
        NueSlidesPalette palette = DirectSale.getPalette();

        // Window.setStatusBarColor exists only from API 21 (Lollipop), so older devices keep the
        // theme's status bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final int statusBarColor = resolveColorOrDefault(this, palette.statusBarColor, R.color.light_status_bar);
            getWindow().setStatusBarColor(statusBarColor);
        }

        final int backgroundColor = resolveColorOrDefault(this, palette.backgroundColor, R.color.light_bg);
        contentView.setBackgroundColor(backgroundColor);

        final String buttonText = resolveStringOrDefault(this, palette.buttonText, R.string.free_trial_button);
        startTrialButton.setText(buttonText);
        final int buttonBgColor = resolveColorOrDefault(this, palette.buttonColor, R.color.feature_blue);
        // Tints the button's background drawable; the same color is reused for the dot indicator
        // so the button and the dots match.
        DrawableCompat.setTint(startTrialButton.getBackground(), buttonBgColor);
        final int buttonTextColor = resolveColorOrDefault(this, palette.buttonTextColor, R.color.button_text);
        startTrialButton.setTextColor(buttonTextColor);
        pagerIndicator.setDotIndicatorColor(buttonBgColor);

        final int secondaryTextColor = resolveColorOrDefault(this, palette.secondaryTextColor, R.color.secondary_text);
        bottomTextView.setTextColor(secondaryTextColor);

        // Passes the same palette on, so the slides resolve their own titles, texts, images and
        // colors.
        setupPager(palette);

    }

    public final void setupPager(NueSlidesPalette palette) {
        pagerAdapter = new SlidesPagerAdapter(this, getSupportFragmentManager(), palette);
        pager.setAdapter(pagerAdapter);
        pagerIndicator.setViewPager(pager);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps positions 0 to 2 to page names "1" to "3", and any other position to
                // "UNKNOWN"; e.g. swiping to position 2 logs nue_saw_screen_3, and later trial
                // events end in _page_3.
                switch (position) {
                    case 0:
                        pageName = "1";
                        break;
                    case 1:
                        pageName = "2";
                        break;
                    case 2:
                        pageName = "3";
                        break;
                    default:
                        pageName = "UNKNOWN";
                        break;
                }
                EventLogger.log("nue_saw_screen_" + pageName);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        final int dotsStrokeColor = resolveColorOrDefault(this, palette.dotsStrokeColor, R.color.dots_stroke);
        pagerIndicator.setStrokeDotsIndicatorColor(dotsStrokeColor);
    }

    /**
     * Static nested adapter holding a Context, here the activity, and the palette; it builds a
     * SlideFragment for each of the three pages when the pager asks for it.
     */
    public static class SlidesPagerAdapter extends FragmentStatePagerAdapter {

        public Context context;
        public NueSlidesPalette palette;

        public SlidesPagerAdapter(final Context context, final FragmentManager fm, final NueSlidesPalette palette) {
            super(fm);
            this.context = context;
            this.palette = palette;
        }

        @Override
        public int getCount() {
            // Must match the cases in getItem and the names in the page listener; a larger count
            // would reach the default case and throw.
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            // Colors are resolved again on every page request and are shared by all three slides.
            final int titleColor = NueUpsellActivity.resolveColor(context, palette.titleColor, R.color.nue_title);
            final int subTitleColor = NueUpsellActivity.resolveColor(context, palette.subTitleColor, R.color.nue_sub_title);
            final int infoTextColor = NueUpsellActivity.resolveColor(context, palette.infoTextColor, R.color.light_gray);

            switch (position) {
                case 0: {
                    final String imageUrl = palette.slide1ImageUrl;
                    final String title = NueUpsellActivity.resolveString(context, palette.slide1Title, R.string.nue_slide_1_title);
                    final String text = NueUpsellActivity.resolveString(context, palette.slide1Text, R.string.nue_slide_1_text);
                    // A non-empty remote image URL wins; a null or empty URL falls back to the
                    // bundled drawable for that slide.
                    return !TextUtils.isEmpty(imageUrl)
                            ? SlideFragment.newInstance(title, text, imageUrl, titleColor, subTitleColor, false, infoTextColor)
                            : SlideFragment.newInstance(title, text, R.drawable.nue_slide_1,
                            titleColor, subTitleColor, false, infoTextColor);
                }
                case 1: {
                    final String imageUrl = palette.slide2ImageUrl;
                    final String title = NueUpsellActivity.resolveString(context, palette.slide2Title, R.string.nue_slide_2_title);
                    final String text = NueUpsellActivity.resolveString(context, palette.slide2Text, R.string.nue_slide_2_text);
                    return !TextUtils.isEmpty(imageUrl)
                            ? SlideFragment.newInstance(title, text, imageUrl, titleColor, subTitleColor, false, infoTextColor)
                            : SlideFragment.newInstance(title, text, R.drawable.nue_slide_2,
                            titleColor, subTitleColor, false, infoTextColor);
                }
                case 2: {
                    final String imageUrl = palette.slide3ImageUrl;
                    final String title = NueUpsellActivity.resolveString(context, palette.slide3Title, R.string.nue_slide_3_title);
                    final String text = NueUpsellActivity.resolveString(context, palette.slide3Text, R.string.nue_slide_3_text);
                    // Only the third slide passes true as the sixth argument, unlike slides one
                    // and two.
                    return !TextUtils.isEmpty(imageUrl)
                            ? SlideFragment.newInstance(title, text, imageUrl, titleColor, subTitleColor, true, infoTextColor)
                            : SlideFragment.newInstance(title, text, R.drawable.nue_slide_3,
                            titleColor, subTitleColor, true, infoTextColor);
                }
                default:
                    // Reached only if the pager asks for a position outside 0 to 2, which getCount
                    // rules out.
                    throw new IllegalStateException(String.format("There is no page %d for Nue.", position));
            }
        }
    }
}
