/*
 * Serves video content Uris as thumbnail streams. handles accepts only Uris that MediaStoreUtil
 * treats as video. buildLoadData returns a video ThumbFetcher keyed by the Uri only when two
 * conditions hold: MediaStoreUtil counts the size as a thumbnail size, and shouldUseVideoFrame
 * accepts the options. Otherwise it returns null.
 */
package glide.loader;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import load.Options;
import mediastore.MediaStoreUtil;
import mediastore.ThumbFetcher;
import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiModelLoaderFactory;
import signature.ObjectKey;

import java.io.InputStream;

public class VideoUriStreamLoader implements ModelLoader<Uri, InputStream> {

	public final Context appContext;

	public VideoUriStreamLoader(Context context) {
		appContext = context.getApplicationContext();
	}

	@Nullable
	@Override
	public LoadData<InputStream> buildLoadData(@NonNull Uri model, int width, int height, @NonNull Options options) {
		if (MediaStoreUtil.isThumbnailSize(width, height) && shouldUseVideoFrame(options)) {
			return new LoadData<>(new ObjectKey(model), ThumbFetcher.buildVideoFetcher(appContext, model));
		}
		return null;
	}

	@Override
	public boolean handles(@NonNull Uri model) {
		return MediaStoreUtil.isVideoUri(model);
	}

	public final boolean shouldUseVideoFrame(Options options) {
		// Only an explicit TARGET_FRAME of -1 passes this check. An unset option (null) or any
		// other frame time returns false.
		Long frameTimeUs = options.get(VideoDecoder.TARGET_FRAME);
		return frameTimeUs != null && frameTimeUs == -1;
	}

	public static class VideoUriStreamLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
		public final Context appContext;

		/**
		 * Stores the context as given; each loader built from it converts it to the application
		 * context.
		 */
		public VideoUriStreamLoaderFactory(Context appContext) {this.appContext = appContext;}

		@NonNull
		@Override
		public ModelLoader<Uri, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
			return new VideoUriStreamLoader(appContext);
		}
	}

}
