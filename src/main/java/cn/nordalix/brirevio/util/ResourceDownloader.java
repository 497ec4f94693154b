/*
 * Downloads remote resource files to local disk and records each successful download. Callers can
 * pass one key or a list of keys. Each key is first resolved to URLs through CommonBizHttpService
 * on a single-thread scheduler. Then the first URL of each key is downloaded to a file named by
 * the key under the given directory. Each saved file is registered with the FileResourceService
 * found through ARouter. The key-based methods block the caller on a CountDownLatch until the
 * asynchronous lookup and downloads finish. Their results pass back through static fields that
 * every call shares.
 */
package cn.nordalix.brirevio.util;

import app.network.client.DefaultHttpClient;
import app.network.client.HttpClient;

import android.text.TextUtils;

import cn.nordalix.brirevio.db.dataobject.common.FileResource;
import cn.nordalix.brirevio.service.file.FileResourceService;
import cn.nordalix.brirevio.sync.api.CommonBizHttpService;
import cn.nordalix.network.entity.HttpDownloadResult;
import cn.nordalix.util.common.ListUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import logging.Logger;
import com.alibaba.android.arouter.launcher.ARouter;

public class ResourceDownloader {
    /**
     * Replaced with a new list at the start of each downloadFiles call and filled from the
     * subscriber thread; the method returns this same list.
     */
    private static List<String> downloadedPaths;
    /**
     * Holds the single-key result across the subscriber thread and the waiting caller;
     * downloadFileByKey resets it before each lookup.
     */
    private static String lastDiskPath = "";

    static List<String> getDownloadedPaths() {
        return downloadedPaths;
    }

    static void setLastDiskPath(String lastDiskPath) {
        ResourceDownloader.lastDiskPath = lastDiskPath;
    }

    /**
     * Downloads to path/md5, e.g. "/data/res" and "ab12" give "/data/res/ab12". It registers the
     * path, URL and md5 with FileResourceService and returns the disk path the download reports.
     * Any exception, in the download or in the registration, is caught and yields "".
     */
    public static String downloadFile(String md5, String path, String url) {
        String diskPath = path + File.separator + md5;
        HttpClient client = new DefaultHttpClient(CommonBizHttpService.Companion.getHost());

        try {
            HttpDownloadResult result = client.download(url, diskPath);
            List<FileResource> fileResources = new ArrayList<>();
            FileResource fileResource = new FileResource();
            fileResource.setPath(result.getDiskPath());
            fileResource.setUrl(url);
            fileResource.setMd5(md5);
            fileResources.add(fileResource);
            ((FileResourceService) ARouter.getInstance().navigation(FileResourceService.class))
                    .updateFileResources(fileResources);
            // Returns the path reported by the download result rather than the computed diskPath.
            return result.getDiskPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Unlike downloadFile, this records nothing with FileResourceService and catches nothing, so
     * download exceptions reach the caller.
     */
    public static String fetchDiskPath(String diskPath, String url) {
        HttpClient client = new DefaultHttpClient(CommonBizHttpService.Companion.getHost());
        HttpDownloadResult result = client.download(url, diskPath);
        return result.getDiskPath();
    }

    /**
     * Blocks until every key is handled and returns the paths of files that downloaded, in key
     * order; keys without URLs or with failed downloads are left out. With an empty key list the
     * latch starts at zero and the empty list is returned at once.
     */
    public static List<String> downloadFiles(final List<String> keys, final String path, boolean isOriginal) {
        downloadedPaths = new ArrayList<>();
        final CountDownLatch latch = new CountDownLatch(keys.size());
        CommonBizHttpService.Companion.getInstance().getDownloadFileInfo(keys, isOriginal, Schedulers.single())
                .subscribe(new Consumer<Map<String, List<String>>>() {
                    @Override
                    public void accept(Map<String, List<String>> result) {
                        // Keys absent from the result map or mapped to an empty list are skipped,
                        // but still counted down below.
                        for (String key : keys) {
                            List<String> downloadInfoList = result.get(key);
                            if (!ListUtil.isEmpty(downloadInfoList)) {
                                String url = downloadInfoList.get(0);
                                String diskPath = downloadFile(key, path, url);
                                if (!TextUtils.isEmpty(diskPath)) {
                                    downloadedPaths.add(diskPath);
                                }
                            }
                            // Counted once per key whether or not it produced a file, so the latch
                            // reaches zero exactly when the loop ends.
                            latch.countDown();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On a lookup failure no file is downloaded, and the latch is drained to
                        // zero so the caller stops waiting and gets an empty list.
                        Logger.error(throwable.getMessage());
                        // Release the waiting thread for every key
                        while (latch.getCount() > 0) {
                            latch.countDown();
                        }
                    }
                });

        // If the waiting thread is interrupted, the method returns whatever paths were collected
        // so far.
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return downloadedPaths;
    }

    /**
     * Downloads one key and blocks until done, returning the saved disk path or "" when the key
     * has no URL, the download fails or the lookup errors.
     */
    public static String downloadFileByKey(final String key, final String path, boolean isOriginal) {
        // Clears the shared result first so a path from an earlier call cannot be returned for
        // this key.
        setLastDiskPath("");
        final CountDownLatch latch = new CountDownLatch(1);
        List<String> keys = new ArrayList<>();
        keys.add(key);
        CommonBizHttpService.Companion.getInstance().getDownloadFileInfo(keys, isOriginal, Schedulers.single())
                .subscribe(new Consumer<Map<String, List<String>>>() {
                    @Override
                    public void accept(Map<String, List<String>> result) {
                        List<String> downloadInfoList = result.get(key);
                        if (!ListUtil.isEmpty(downloadInfoList)) {
                            String url = downloadInfoList.get(0);
                            String diskPath = downloadFile(key, path, url);
                            setLastDiskPath(diskPath);
                        }
                        // Counted down on every success path, including when no URL was found, so
                        // the caller always wakes.
                        latch.countDown();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Logger.error(throwable.getMessage());
                        latch.countDown();
                    }
                });

        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Treats both null and empty as no download and returns "".
        return TextUtils.isEmpty(lastDiskPath) ? "" : lastDiskPath;
    }

}
