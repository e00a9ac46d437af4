/*
 * Serves image content Uris as thumbnail streams. handles accepts only Uris that MediaStoreUtil
 * treats as images. buildLoadData returns an image ThumbFetcher keyed by the Uri only when
 * MediaStoreUtil counts the requested size as a thumbnail size, and null for any other size. The
 * factory makes a new loader on each build call from the context it was given.
 */
package glide.loader;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import load.Options;
import mediastore.MediaStoreUtil;
import mediastore.ThumbFetcher;
import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiModelLoaderFactory;
import signature.ObjectKey;

import java.io.InputStream;

public class UriStreamLoader implements ModelLoader<Uri, InputStream> {

	public final Context appContext;

	public UriStreamLoader(Context context) {
		// Keeps the application context rather than the context passed in.
		appContext = context.getApplicationContext();
	}

	@Override
	public LoadData<InputStream> buildLoadData(@NonNull Uri model, int width, int height, @NonNull Options options) {
		if (MediaStoreUtil.isThumbnailSize(width, height)) return new LoadData<>(new ObjectKey(model), ThumbFetcher.buildImageFetcher(appContext, model));
		return null;
	}

	@Override
	public boolean handles(@NonNull Uri model) {
		return MediaStoreUtil.isImageUri(model);
	}

	public static class UriStreamLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
		public final Context context;

		public UriStreamLoaderFactory(Context context) {this.context = context;}

		@NonNull
		@Override
		public ModelLoader<Uri, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
			return new UriStreamLoader(context);
		}

	}
}
