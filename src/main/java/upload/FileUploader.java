/*
 * Uploads files one after another on a new thread through a Retrofit FileApi built for each run,
 * sending the token and the md5 as form fields and the file as a multipart part. The builder
 * gathers token, host, files and listener; start launches upload(), which reports each file's
 * success or failure, the progress after each file, and a final summary. cancel sets a volatile
 * flag that ends the loop and silences every later callback.
 */
package upload;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import cn.nordalix.brirevio.helper.HostUrls;
import cn.nordalix.network.api.FileApi;
import cn.nordalix.network.entity.FileUploadInfo;
import cn.nordalix.network.response.HttpResponse;
import cn.nordalix.network.response.UploadFileResponse;
import net.jalvovia.HttpUtils;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Uploads files one after another, on a thread of its own, to the host's file API with the
 * user's token. The listener hears the progress in percent, each file's result, and at the end
 * whether all went up, with the md5s that did and the address of each.
 */
public class FileUploader {

    public interface FileUploadListener {

        default void setTotalCount(int totalCount) {
        }

        default void onProgress(int progress) {
        }

        void onSuccess(String md5, String url);

        void onFailure(String md5, Throwable throwable);

        void onComplete(boolean success, List<String> md5List, Map<String, String> md52Urls);
    }

    private final String token;
    private final String host;
    private final List<FileUploadInfo> files;
    private final FileUploadListener listener;
    /**
     * Set by cancel() on another thread and read by the upload thread, hence volatile.
     */
    private volatile boolean cancelled;

    private FileUploader(UploadBuilder builder) {
        token = builder.token;
        // A null or empty host falls back to HostUrls' base URL, read when build() runs.
        host = TextUtils.isEmpty(builder.host) ? HostUrls.INSTANCE.getBaseUrl() : builder.host;
        files = builder.files;
        listener = builder.listener;
    }

    public void start() {
        new Thread(this::upload, "file_upload").start();
    }

    /**
     * Stops after the file that is going up now; the listener hears no more.
     */
    public void cancel() {
        cancelled = true;
    }

    private void upload() {
        List<String> md5List = new ArrayList<>();
        Map<String, String> md52Urls = new HashMap<>();
        if (listener != null) {
            listener.setTotalCount(files.size());
        }
        // Retrofit needs a base URL that ends in "/", so one is appended when missing: "srv/api"
        // becomes "srv/api/".
        FileApi api = new Retrofit.Builder()
                .baseUrl(host.endsWith("/") ? host : host + "/")
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(FileApi.class);
        for (int i = 0; i < files.size() && !cancelled; i++) {
            FileUploadInfo info = files.get(i);
            try {
                // A TreeMap keeps the form fields ordered by name, so md5 comes before token.
                TreeMap<String, String> params = new TreeMap<>();
                // A missing token is sent as an empty field rather than left out.
                params.put("token", token == null ? "" : token);
                params.put("md5", info.getMd5());
                @SuppressWarnings("unchecked")
                TreeMap<String, RequestBody> bodies = HttpUtils.createFormBodies(params);
                // blockingGet waits on this thread, so only one file is going up at a time.
                HttpResponse<UploadFileResponse> response = api.doUploadFile(bodies,
                        HttpUtils.createFormPart("file", new File(info.getPath()))).blockingGet();
                // A non-zero result code counts as a failure: the exception goes to the catch
                // below, which passes it to onFailure with the code and the message.
                if (response.getResult() != 0) {
                    throw new IllegalStateException(response.getResult() + " " + response.getMessage());
                }
                // A response without data still counts as uploaded, with a null address.
                String url = response.getData() == null ? null : response.getData().getUrl();
                md5List.add(info.getMd5());
                // If the same md5 comes twice, md5List holds it twice and the map keeps the later
                // address.
                md52Urls.put(info.getMd5(), url);
                if (listener != null && !cancelled) {
                    listener.onSuccess(info.getMd5(), url);
                }
            } catch (Exception e) {
                if (listener != null && !cancelled) {
                    listener.onFailure(info.getMd5(), e);
                }
            }
            // Progress advances after failures too; for example, 4 files give 25, 50, 75, 100.
            if (listener != null && !cancelled) {
                listener.onProgress((i + 1) * 100 / files.size());
            }
        }
        if (listener != null && !cancelled) {
            // success compares counts, so every file must have gone up; an empty list gives true.
            listener.onComplete(md5List.size() == files.size(), md5List, md52Urls);
        }
    }

    public static class UploadBuilder {
        private String token;
        private String host;
        private List<FileUploadInfo> files = new ArrayList<>();
        private FileUploadListener listener;

        public UploadBuilder setToken(String token) {
            this.token = token;
            return this;
        }

        /**
         * The server's address; without one the file host of the current enterprise is used.
         */
        public UploadBuilder setHost(String host) {
            this.host = host;
            return this;
        }

        public UploadBuilder setFileList(List<? extends FileUploadInfo> files) {
            // Copies the given list, so later changes to the caller's list don't reach a built
            // uploader.
            this.files = new ArrayList<>(files);
            return this;
        }

        public UploadBuilder setListener(FileUploadListener listener) {
            this.listener = listener;
            return this;
        }

        public FileUploader build() {
            return new FileUploader(this);
        }
    }
}
