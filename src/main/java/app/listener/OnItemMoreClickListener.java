package app.listener;

import android.view.View;

import com.ralroza.mp3editor.model.SoundDetail;

/**
 * A row's "more" button was clicked.
 */
public interface OnItemMoreClickListener {
    void onMoreClick(View anchorView, SoundDetail item);
}
