/*
 * Downloads a list of files one after another on one background thread, trying up to three
 * addresses per file and saving the body to the file's path. The builder collects host, files,
 * listener and pool; start hands download() to the pool or to a new thread. download reports each
 * file's start and result, then the progress, and at the end onComplete. cancel sets a volatile
 * flag that both the loop and the reporting steps check.
 */
package transfer;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import cn.nordalix.network.entity.FileDownloadInfo;
import download.FileDownloadMsg;
import net.jalvovia.HttpUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches files one after another on the given pool (or a thread of its own). For each file its
 * addresses are tried in turn, a relative one against the host; the listener hears each result,
 * the progress in percent, and at the end the lists of what came and what failed.
 */
public class FileDownloader {

    public interface FileDownloadListener {

        default void setTotalCount(int totalCount) {
        }

        default void onProgress(int progress) {
        }

        void onDownloadStart(FileDownloadInfo fileDownloadInfo);

        void onDownloadSuccess(DownloadSuccess downloadSuccess);

        void onDownloadFail(DownloadFail downloadFail);

        void onComplete(boolean success, List<DownloadSuccess> successList, List<DownloadFail> failList);
    }

    public static class DownloadSuccess {
        private final String md5;
        private final String path;
        private final String url;

        DownloadSuccess(String md5, String path, String url) {
            this.md5 = md5;
            this.path = path;
            this.url = url;
        }

        public String getMd5() {
            return md5;
        }

        public String getPath() {
            return path;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class DownloadFail implements FileDownloadMsg.LogMsg {
        private final String md5;
        private final String msg;

        DownloadFail(String md5, String msg) {
            this.md5 = md5;
            this.msg = msg;
        }

        public String getMd5() {
            return md5;
        }

        @Override
        public String getId() {
            return md5;
        }

        @Override
        public String getMsg() {
            return msg;
        }
    }

    private final String host;
    private final List<FileDownloadInfo> files;
    private final FileDownloadListener listener;
    private final ExecutorService threadPool;
    /**
     * Written by cancel() on the caller's thread and read by download() on the worker, hence
     * volatile.
     */
    private volatile boolean cancelled;

    private FileDownloader(DownloadBuilder builder) {
        host = builder.host;
        files = builder.files;
        listener = builder.listener;
        threadPool = builder.threadPool;
    }

    public void start() {
        if (threadPool != null) {
            threadPool.execute(this::download);
        } else {
            new Thread(this::download, "file_download").start();
        }
    }

    /**
     * Stops after the file that comes now; the listener hears no more.
     */
    public void cancel() {
        cancelled = true;
    }

    private void download() {
        // A fresh client for each run, with OkHttp's default settings.
        OkHttpClient client = new OkHttpClient();
        List<DownloadSuccess> successList = new ArrayList<>();
        List<DownloadFail> failList = new ArrayList<>();
        if (listener != null) {
            // With an empty list the total is 0 and the loop never runs, so onProgress, and its
            // division by the size, is never reached.
            listener.setTotalCount(files.size());
        }
        for (int i = 0; i < files.size() && !cancelled; i++) {
            FileDownloadInfo info = files.get(i);
            if (listener != null) {
                listener.onDownloadStart(info);
            }
            // Stays as the reason when all three addresses are empty; otherwise the error of the
            // last failed attempt is kept.
            String error = "no address";
            DownloadSuccess success = null;
            for (String url : new String[]{info.getUrl1(), info.getUrl2(), info.getUrl3()}) {
                // After one address has worked, the remaining ones are skipped.
                if (TextUtils.isEmpty(url) || success != null) {
                    continue;
                }
                // Host and address are joined as they are, with no slash added: host "srv/" and
                // "img/1.jpg" give "srv/img/1.jpg". An address starting with "http", "https"
                // included, is used unchanged, and so is every address when no host is set.
                String fullUrl = url.startsWith("http") || host == null ? url : host + url;
                // try-with-resources closes the response, and with it the body, after the save or
                // after an error.
                try (Response response = client.newCall(new Request.Builder().url(fullUrl).build()).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        error = "HTTP " + response.code() + " " + fullUrl;
                        continue;
                    }
                    HttpUtils.saveToFile(response.body(), info.getPath());
                    // The success records the address as listed, not the one joined with the host.
                    success = new DownloadSuccess(info.getMd5(), info.getPath(), url);
                } catch (Exception e) {
                    error = e.toString();
                }
            }
            // A file that finishes after cancel is left out of both lists, and so is every file
            // when there is no listener.
            if (cancelled || listener == null) {
                continue;
            }
            if (success != null) {
                successList.add(success);
                listener.onDownloadSuccess(success);
            } else {
                DownloadFail fail = new DownloadFail(info.getMd5(), error);
                failList.add(fail);
                listener.onDownloadFail(fail);
            }
            // Example: with 3 files, integer division gives 33, 66, 100.
            listener.onProgress((i + 1) * 100 / files.size());
        }
        if (listener != null && !cancelled) {
            // success is true only when no file failed; an empty file list gives true with two
            // empty lists.
            listener.onComplete(failList.isEmpty(), successList, failList);
        }
    }

    public static class DownloadBuilder {
        private String host;
        private List<FileDownloadInfo> files = new ArrayList<>();
        private FileDownloadListener listener;
        private ExecutorService threadPool;

        /**
         * Put before addresses that don't start with http.
         */
        public DownloadBuilder setHost(String host) {
            this.host = host;
            return this;
        }

        public DownloadBuilder setFileList(List<? extends FileDownloadInfo> files) {
            // Copies the given list, so later changes to the caller's list don't reach a built
            // downloader.
            this.files = new ArrayList<>(files);
            return this;
        }

        public DownloadBuilder setListener(FileDownloadListener listener) {
            this.listener = listener;
            return this;
        }

        public DownloadBuilder setThreadPool(ExecutorService threadPool) {
            this.threadPool = threadPool;
            return this;
        }

        public FileDownloader build() {
            return new FileDownloader(this);
        }
    }
}
