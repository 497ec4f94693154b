/*
 * Wraps one Retrofit instance whose OkHttp client has 30-second connect, read and write timeouts,
 * plus a header interceptor when headers are given. createService builds API proxies from it. Both
 * download paths fetch the body through FileApi on this same client, turn a folder save path into
 * a file path, and stream the body to disk with writeBody. download blocks and rethrows failures
 * unchecked, while downloadObservable runs on the given scheduler and reports progress through its
 * emitter.
 */
package app.network.client;

import cn.nordalix.network.api.FileApi;
import cn.nordalix.network.entity.HttpDownloadResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Scheduler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit client for a base URL: JSON through Gson, calls as Rx types, the given headers on
 * every request. Also downloads files to disk, either at once or with progress.
 */
public class HttpClientCore {
    private static final int TIMEOUT_SECONDS = 30;

    private final Retrofit retrofit;

    public HttpClientCore(String baseUrl, Map<String, String> headers) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        if (headers != null && !headers.isEmpty()) {
            // Copies the map, so later changes to the caller's map do not reach requests.
            final Map<String, String> fixedHeaders = new HashMap<>(headers);
            builder.addInterceptor(chain -> {
                Request.Builder request = chain.request().newBuilder();
                for (Map.Entry<String, String> header : fixedHeaders.entrySet()) {
                    // Entries with a null key or value are skipped; header() replaces any value
                    // the request already has under that name.
                    if (header.getKey() != null && header.getValue() != null) {
                        request.header(header.getKey(), header.getValue());
                    }
                }
                return chain.proceed(request.build());
            });
        }
        // Retrofit needs a base URL that ends with a slash
        String url = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Takes a raw Class, so callers cast the result themselves, as openBody does with FileApi.
     */
    public Object createService(Class serviceClass) {
        return retrofit.create(serviceClass);
    }

    /**
     * Downloads on the calling thread; throws when the server refuses or the file can't be written.
     */
    public HttpDownloadResult download(String url, String savePath) {
        // Resolves a folder path first, so the returned result names the file actually written.
        savePath = diskPath(url, savePath);
        try {
            ResponseBody body = openBody(url);
            long total = body.contentLength();
            writeBody(body, savePath, total, null);
            // 1 is the completed fraction, on the same scale as the percent / 100.0 values
            // writeBody emits.
            return new HttpDownloadResult(savePath, 1, total);
        } catch (IOException e) {
            // The IOException is wrapped unchecked, with the URL in the message.
            throw new IllegalStateException("download failed: " + url, e);
        }
    }

    /**
     * Emits the progress (a fraction, at each whole percent) while the file is written, then
     * completes; an error ends the stream.
     */
    public Observable downloadObservable(final String url, final String savePath, Scheduler scheduler) {
        // Work starts only on subscription, on the scheduler's thread; an exception thrown here
        // reaches the subscriber as onError.
        return Observable.create((ObservableEmitter<HttpDownloadResult> emitter) -> {
            String filePath = diskPath(url, savePath);
            ResponseBody body = openBody(url);
            long total = body.contentLength();
            writeBody(body, filePath, total, emitter);
            // Skipped after disposal, including writeBody's early return, so no completed result
            // is sent for a partial file.
            if (!emitter.isDisposed()) {
                emitter.onNext(new HttpDownloadResult(filePath, 1, total));
                emitter.onComplete();
            }
        }).subscribeOn(scheduler);
    }

    /** A save path that names a folder (the splash image's) gets the file under the url's own name. */
    private static String diskPath(String url, String savePath) {
        if (!savePath.endsWith(File.separator) && !new File(savePath).isDirectory()) {
            return savePath;
        }
        // Drops any query or fragment and keeps the last path segment; for example, a url ending
        // in img/b.png?v=2 with folder /s/ saves to /s/b.png.
        String path = url.split("[?#]")[0];
        return new File(savePath, path.substring(path.lastIndexOf('/') + 1)).getPath();
    }

    private ResponseBody openBody(String url) throws IOException {
        Response<ResponseBody> response = ((FileApi) createService(FileApi.class)).download(url).execute();
        // A failed status or a missing body becomes an IOException, which download and
        // downloadObservable each turn into their own failure.
        if (!response.isSuccessful() || response.body() == null) {
            throw new IOException("HTTP " + response.code() + " for " + url);
        }
        return response.body();
    }

    private void writeBody(ResponseBody body, String savePath, long total,
                           ObservableEmitter<HttpDownloadResult> emitter) throws IOException {
        File file = new File(savePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        byte[] buffer = new byte[8192];
        long written = 0;
        int lastPercent = -1;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                // Stops copying once the subscriber disposes; the file keeps the bytes written so
                // far, and both streams and the body are still closed.
                if (emitter != null && emitter.isDisposed()) {
                    return;
                }
                out.write(buffer, 0, read);
                written += read;
                if (emitter != null && total > 0) {
                    // The product is computed in long, so large files do not overflow; for
                    // example, 5,000 of 20,000 bytes gives 25, emitted as 0.25.
                    int percent = (int) (written * 100 / total);
                    // Emits at most once per whole percent and never at 100, leaving the final 1
                    // to downloadObservable. An unknown length (contentLength -1) gives no
                    // progress at all.
                    if (percent != lastPercent && percent < 100) {
                        lastPercent = percent;
                        emitter.onNext(new HttpDownloadResult(savePath, percent / 100.0, total));
                    }
                }
            }
        } finally {
            // Closes the body even when reading or writing fails; try-with-resources closes the
            // streams.
            body.close();
        }
    }
}
