/*
 * Forwards every call to an HttpClientCore built from a base URL and optional headers; the
 * one-argument constructor passes null for the headers. It meets the HttpClient contract and also
 * offers an Observable form of download that runs on a given Scheduler.
 */
package app.network.client;

import cn.nordalix.network.entity.HttpDownloadResult;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.HashMap;

public class DefaultHttpClient implements HttpClient {
    private HttpClientCore client;

    public DefaultHttpClient(String baseUrl) {
        client = new HttpClientCore(baseUrl, null);
    }

    public DefaultHttpClient(String baseUrl, HashMap<String, String> headers) {
        client = new HttpClientCore(baseUrl, headers);
    }

    @Override
    public HttpDownloadResult download(String url, String savePath) {
        return client.download(url, savePath);
    }

    @Override
    public Object createService(Class serviceClass) {
        return client.createService(serviceClass);
    }

    public Observable downloadObservable(String url, String savePath, Scheduler scheduler) {
        return client.downloadObservable(url, savePath, scheduler);
    }
}
