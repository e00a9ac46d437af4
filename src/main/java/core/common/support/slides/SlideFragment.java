/*
 * Builds one slide from values packed into its arguments Bundle by two factories, and reads them
 * back in onCreateView. Kept in arguments, they survive when the system recreates the fragment.
 * The factories share args and create and differ only in the image entry. onCreateView therefore
 * uses a URL when one is present and otherwise the drawable id. The close control calls
 * onCloseClicked only when the hosting activity implements SlideListener.
 */
package core.common.support.slides;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.ralroza.mp3editor.R;

/**
 * One onboarding slide: an image (bundled, or loaded from a URL), a title, a text, and a close
 * control that reads "Skip" on the slides before the last and "Close" on the last one. Pressing it
 * tells the activity, a SlideListener.
 */
public class SlideFragment extends Fragment {
    private static final String ARG_TITLE = "title";
    private static final String ARG_TEXT = "text";
    private static final String ARG_IMAGE_URL = "image_url";
    private static final String ARG_IMAGE_RES = "image_res";
    private static final String ARG_TITLE_COLOR = "title_color";
    /**
     * Holds the subTitleColor argument, which onCreateView applies to the slide's body text.
     */
    private static final String ARG_TEXT_COLOR = "text_color";
    private static final String ARG_LAST = "last";
    private static final String ARG_INFO_COLOR = "info_color";

    public static SlideFragment newInstance(String title, String text, String imageUrl, int titleColor,
                                            int subTitleColor, boolean last, int infoTextColor) {
        // Colours are ready colour values applied with setTextColor, not resource ids.
        Bundle args = args(title, text, titleColor, subTitleColor, last, infoTextColor);
        // A null URL makes onCreateView fall back to ARG_IMAGE_RES, which this factory never sets,
        // so getInt returns 0.
        args.putString(ARG_IMAGE_URL, imageUrl);
        return create(args);
    }

    public static SlideFragment newInstance(String title, String text, @DrawableRes int imageRes, int titleColor,
                                            int subTitleColor, boolean last, int infoTextColor) {
        Bundle args = args(title, text, titleColor, subTitleColor, last, infoTextColor);
        args.putInt(ARG_IMAGE_RES, imageRes);
        return create(args);
    }

    private static Bundle args(String title, String text, int titleColor, int subTitleColor, boolean last,
                               int infoTextColor) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_TEXT, text);
        args.putInt(ARG_TITLE_COLOR, titleColor);
        args.putInt(ARG_TEXT_COLOR, subTitleColor);
        args.putBoolean(ARG_LAST, last);
        args.putInt(ARG_INFO_COLOR, infoTextColor);
        return args;
    }

    /**
     * The fragment keeps its empty constructor and gets its data through setArguments, because the
     * system recreates fragments through that constructor.
     */
    private static SlideFragment create(Bundle args) {
        SlideFragment fragment = new SlideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_nue_slide, container, false);
        // Throws when the fragment was built without one of the factories, since it then has no
        // arguments.
        Bundle args = requireArguments();

        ImageView image = view.findViewById(R.id.slideImage);
        String imageUrl = args.getString(ARG_IMAGE_URL);
        if (imageUrl != null) {
            // Glide.with(this) ties the load to this fragment's lifecycle, so it stops when the
            // fragment is destroyed.
            Glide.with(this).load(imageUrl).into(image);
        } else {
            image.setImageResource(args.getInt(ARG_IMAGE_RES));
        }

        TextView title = view.findViewById(R.id.slideTitle);
        title.setText(args.getString(ARG_TITLE));
        title.setTextColor(args.getInt(ARG_TITLE_COLOR));

        TextView text = view.findViewById(R.id.slideText);
        text.setText(args.getString(ARG_TEXT));
        text.setTextColor(args.getInt(ARG_TEXT_COLOR));

        TextView close = view.findViewById(R.id.slideClose);
        // Only the slide created with last set reads "Close"; every other slide reads "Skip".
        close.setText(args.getBoolean(ARG_LAST) ? R.string.nue_close : R.string.nue_skip);
        close.setTextColor(args.getInt(ARG_INFO_COLOR));
        close.setOnClickListener(v -> {
            // getActivity is null once the fragment is detached, and instanceof is false for null,
            // so a late click does nothing.
            if (getActivity() instanceof SlideListener) {
                ((SlideListener) getActivity()).onCloseClicked();
            }
        });
        return view;
    }
}
