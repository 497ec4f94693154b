/*
 * Adapts an OkHttp call factory into a Glide model loader that turns a GlideUrl into an
 * InputStream. Glide asks the nested Factory for loaders, and each loader it builds shares that
 * factory's call factory. For every URL, the loader creates load data whose fetcher runs the
 * request through that client. The no-argument Factory constructor uses one process-wide
 * OkHttpClient, created lazily on first use with double-checked locking.
 */
package cn.nordalix.bizbase.util.glide;

import java.io.InputStream;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkHttpGlideUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    private final Call.Factory callFactory;

    public OkHttpGlideUrlLoader(Call.Factory client) {
        this.callFactory = client;
    }

    @Override
    public boolean handles(GlideUrl glideUrl) {
        // Delegates to supportsUrl, which returns true for every URL, so this loader accepts every
        // GlideUrl it is offered.
        return this.supportsUrl(glideUrl);
    }

    @Override
    public LoadData<InputStream> buildLoadData(GlideUrl glideUrl, int width, int height, Options options) {
        return this.createLoadData(glideUrl, width, height, options);
    }

    public LoadData<InputStream> createLoadData(GlideUrl glideUrl, int width, int height, Options options) {
        // The same GlideUrl is both the cache key and the fetch source; width, height and options
        // do not affect the request.
        return new LoadData(glideUrl, new OkHttpStreamFetcher(this.callFactory, glideUrl));
    }

    public boolean supportsUrl(GlideUrl glideUrl) {
        return true;
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private final Call.Factory client;
        /**
         * Volatile so that a thread taking the unlocked read at the null check sees a fully built
         * client published by another thread.
         */
        private static volatile Call.Factory internalClient;

        private static Call.Factory getInternalClient() {
            if (internalClient == null) {
                synchronized(Factory.class) {
                    // The second check inside the lock stops two threads that both saw null from
                    // each building their own client.
                    if (internalClient == null) {
                        internalClient = new OkHttpClient();
                    }
                }
            }

            return internalClient;
        }

        public Factory() {
            // Every factory built this way shares the single lazily created client.
            this(getInternalClient());
        }

        public Factory(Call.Factory client) {
            this.client = client;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Each build returns a new loader, but all loaders from one factory use the same
            // client.
            return new OkHttpGlideUrlLoader(this.client);
        }

        @Override
        public void teardown() {

        }
    }


}
