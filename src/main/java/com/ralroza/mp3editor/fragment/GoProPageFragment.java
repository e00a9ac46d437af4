/*
 * Builds one page of a paywall pager from values packed into the fragment's arguments Bundle. The
 * three static factories write title, subtitle, both text colours and at most one image source
 * into that Bundle, and onCreateView reads them back after inflating and binding the layout. Title
 * and subtitle are parsed as HTML. An image URL is loaded through Glide; with no URL the drawable
 * resource id is used instead.
 */
package com.ralroza.mp3editor.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralroza.mp3editor.R;

public class GoProPageFragment extends Fragment {
  /**
   * Bundle keys shared by the factories, which write them, and onCreateView, which reads them; a
   * key changed in one place must change in the other.
   */
  private static final String ARG_TITLE_TEXT = "ARG_TITLE_TEXT";
  private static final String ARG_SUBTITLE_TEXT = "ARG_SUBTITLE_TEXT";
  private static final String ARG_TITLE_TEXT_COLOR = "ARG_TITLE_TEXT_COLOR";
  private static final String ARG_SUBTITLE_TEXT_COLOR = "ARG_SUBTITLE_TEXT_COLOR";
  private static final String ARG_IMAGE_RES_ID = "ARG_IMAGE_RES_ID";
  private static final String ARG_IMAGE_URL = "ARG_IMAGE_URL";
  /**
   * Injected by ButterKnife.bind in onCreateView, so these stay null until the view has been
   * created.
   */
  @BindView(R.id.iv) ImageView mImage;
  @BindView(R.id.tv_title) TextView mTitle;
  @BindView(R.id.tv_subtitle) TextView mSubtitle;

  /**
   * @param title Page title
   * @param subtitle Page subtitle
   * @return A new instance of fragment GoProPageFragment
   */
  public static GoProPageFragment newInstance(String title, String subtitle,
      @ColorInt int titleColor, @ColorInt int subtitleColor) {
    GoProPageFragment fragment = new GoProPageFragment();
    Bundle args = new Bundle();
    args.putString(ARG_TITLE_TEXT, title);
    args.putString(ARG_SUBTITLE_TEXT, subtitle);
    args.putInt(ARG_TITLE_TEXT_COLOR, titleColor);
    args.putInt(ARG_SUBTITLE_TEXT_COLOR, subtitleColor);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * @param title Page title
   * @param subtitle Page subtitle
   * @param imageResId Image resource
   * @return A new instance of fragment GoProPageFragment
   */
  public static GoProPageFragment newInstanceWithImageResource(String title,
      String subtitle, @DrawableRes int imageResId, @ColorInt int titleColor,
      @ColorInt int subtitleColor) {
    // Reuses the base factory and then adds the image id to the Bundle already attached to the
    // fragment, so setArguments is not called a second time.
    GoProPageFragment fragment = newInstance(title, subtitle, titleColor, subtitleColor);
    Bundle args = fragment.getArguments();
    args.putInt(ARG_IMAGE_RES_ID, imageResId);
    return fragment;
  }

  /**
   * @param title Page title
   * @param subtitle Page subtitle
   * @param imageUrl Image url
   * @return A new instance of fragment GoProPageFragment
   */
  public static GoProPageFragment newInstanceWithImageUrl(String title, String subtitle,
      String imageUrl, @ColorInt int titleColor, @ColorInt int subtitleColor) {
    // Same as the resource variant, but stores a URL; the resource id key is never written here,
    // so it reads back as 0.
    GoProPageFragment fragment = newInstance(title, subtitle, titleColor, subtitleColor);
    Bundle args = fragment.getArguments();
    args.putString(ARG_IMAGE_URL, imageUrl);
    return fragment;
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    Bundle args = getArguments();
    View view = inflater.inflate(R.layout.fragment_go_pro_page, container, false);
    ButterKnife.bind(this, view);
    // With no arguments the views keep whatever the layout defines.
    if (args != null) {
      String title = getArguments().getString(ARG_TITLE_TEXT);
      String subtitle = getArguments().getString(ARG_SUBTITLE_TEXT);
      String imageUrl = getArguments().getString(ARG_IMAGE_URL);
      // Bundle.getInt returns 0 for a missing key, so a fragment built with plain newInstance
      // reads an image id of 0.
      int imageResId = getArguments().getInt(ARG_IMAGE_RES_ID);
      int titleTextColor = getArguments().getInt(ARG_TITLE_TEXT_COLOR);
      int subtitleTextColor = getArguments().getInt(ARG_SUBTITLE_TEXT_COLOR);

      // Null text is passed through as null rather than parsed, so a missing title or subtitle
      // leaves the view empty.
      mTitle.setText(title != null ? Html.fromHtml(title) : null);
      mSubtitle.setText(subtitle != null ? Html.fromHtml(subtitle) : null);
      // A URL takes precedence over the resource id; each factory stores at most one of the two.
      if (imageUrl != null) {
        Glide.with(this).load(imageUrl).into(mImage);
      } else {
        mImage.setImageResource(imageResId);
      }
      // Every factory stores both colours, so these are the caller's values; an int of 0 would be
      // fully transparent text.
      mTitle.setTextColor(titleTextColor);
      mSubtitle.setTextColor(subtitleTextColor);
    }
    return view;
  }
}
