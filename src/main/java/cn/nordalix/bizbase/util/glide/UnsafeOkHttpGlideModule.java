/*
 * Replaces Glide's network loader for GlideUrl to InputStream with one backed by a custom
 * OkHttpClient. applyOptions leaves the builder unchanged. registerComponents builds the client
 * with connection retry, a 15-second connect timeout, a 60-second read timeout, its own host name
 * check and a socket factory from SslUtils. It then registers that client through
 * OkHttpGlideUrlLoader.Factory, so image URLs loaded through Glide go through it.
 */
package cn.nordalix.bizbase.util.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import com.bumptech.glide.Registry;

import java.io.InputStream;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

import com.bumptech.glide.load.model.GlideUrl;

import com.bumptech.glide.module.GlideModule;

import app.network.client.SslUtils;

import okhttp3.OkHttpClient;

public class UnsafeOkHttpGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Do nothing.
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {

        OkHttpClient client;

        // Host names are checked with the platform default; SslUtils' factory checks certificates
        // against the platform trust store.
        client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String s, SSLSession sslSession) {
                        // The default verifier is looked up on each call rather than captured
                        // once, so a later change to HttpsURLConnection's default applies to new
                        // checks.
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                    }
                })
                .sslSocketFactory(SslUtils.createSslSocketFactory(), new X509TrustManager() {
                    @Override
                    public void checkClientTrusted(X509Certificate[] x509Certificates, String s) {

                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] x509Certificates, String s) {

                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }
                }).build();
        // replace drops the loaders Glide already had for this model and data pair and installs
        // only this one. Passing the client uses the one-argument Factory constructor, so this
        // path does not create the factory's shared default client.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpGlideUrlLoader.Factory(client));
    }
}
