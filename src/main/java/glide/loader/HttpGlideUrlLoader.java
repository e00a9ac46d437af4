package glide.loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import load.Option;
import load.Options;
import model.GlideUrl;
import model.ModelCache;
import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiModelLoaderFactory;

import java.io.InputStream;

/**
 * A simple model loader for loading {@link InputStream}s for {@link GlideUrl}s.
 */
public class HttpGlideUrlLoader implements ModelLoader<GlideUrl, InputStream> {

	/**
	 * An integer option holding the timeout that is passed to the fetcher.
	 */
	public static final Option<Integer> TIMEOUT = Option.create(
		"com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout",
		2500
	);

	@Nullable
	public final ModelCache<GlideUrl, GlideUrl> modelCache;

	/**
	 * @param modelCache an optional cache of {@link GlideUrl}s (can be null)
	 */
	public HttpGlideUrlLoader(@Nullable ModelCache<GlideUrl, GlideUrl> modelCache) {
		this.modelCache = modelCache;
	}

	@Override
	public boolean handles(@NonNull GlideUrl model) {
		// Every GlideUrl is accepted; there is no filtering by scheme.
		return true;
	}

	@Override
	public LoadData<InputStream> buildLoadData(
		@NonNull GlideUrl model,
		int width,
		int height,
		@NonNull Options options
	) {
		// Reuse the cached url if there is one, otherwise cache this one.
		if (modelCache != null) {
			// Width and height are always 0 in the key, so one entry serves every requested size
			// of the same url.
			GlideUrl cached = modelCache.get(model, 0, 0);
			if (cached == null) {
				modelCache.put(model, 0, 0, model);
			} else {
				// Equal urls after the first reuse the cached GlideUrl instance instead of the one
				// passed in.
				model = cached;
			}
		}
		int timeout = options.get(TIMEOUT);
		return new LoadData<>(model, new HttpUrlFetcher(model, timeout));
	}

	/**
	 * The default factory for {@link HttpGlideUrlLoader HttpGlideUrlLoaders}.
	 */
	public static class HttpGlideUrlLoaderFactory
		implements ModelLoaderFactory<GlideUrl, InputStream> {
		/**
		 * One cache per factory, shared by every loader it builds, so url reuse works across those
		 * loaders.
		 */
		public final ModelCache<GlideUrl, GlideUrl> modelCache = new ModelCache<>(500L);

		@NonNull
		@Override
		public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
			return new HttpGlideUrlLoader(modelCache);
		}

	}
}
