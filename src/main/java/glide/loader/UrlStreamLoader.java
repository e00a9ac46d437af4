/*
 * Turns java.net.URL models into GlideUrl models and passes them, with the same size and options,
 * to a delegate loader that does the actual loading. Every URL is accepted. The factory fetches
 * the delegate from the MultiModelLoaderFactory at build time, so behaviour depends on whatever
 * loader is registered for GlideUrl to InputStream.
 */
package glide.loader;

import androidx.annotation.NonNull;

import load.Options;
import model.GlideUrl;
import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * A simple model loader for loading {@link java.io.InputStream}s for {@link java.net.URL}s.
 */
public class UrlStreamLoader implements ModelLoader<URL, InputStream> {

	public final ModelLoader<GlideUrl, InputStream> delegate;

	public UrlStreamLoader(ModelLoader<GlideUrl, InputStream> delegate) {
		this.delegate = delegate;
	}

	@Override
	public boolean handles(@NonNull URL model) {
		return true;
	}

	@Override
	public LoadData<InputStream> buildLoadData(
		@NonNull URL model,
		int width,
		int height,
		@NonNull Options options
	) {
		// Wraps the URL in a new GlideUrl on every call; the delegate's result is returned
		// unchanged, including null.
		return delegate.buildLoadData(new GlideUrl(model), width, height, options);
	}

	/**
	 * The default factory for creating {@link UrlStreamLoader}s.
	 */
	public static class UrlStreamLoaderFactory
		implements ModelLoaderFactory<URL, InputStream> {

		@NonNull
		@Override
		public ModelLoader<URL, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
			return new UrlStreamLoader(
				multiFactory.build(GlideUrl.class, InputStream.class));
		}
	}
}
