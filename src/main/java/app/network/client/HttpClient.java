/*
 * Contract for downloading a URL to a save path and creating services.
 */
package app.network.client;

import cn.nordalix.network.entity.HttpDownloadResult;

public interface HttpClient {
    HttpDownloadResult download(String url, String savePath);

    Object createService(Class serviceClass);
}
