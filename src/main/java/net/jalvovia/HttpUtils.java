/*
 * Helpers for requests built with OkHttp: appending query pairs to a URL, wrapping a file or a
 * string map as multipart form bodies, and writing a response body to disk with optional progress
 * callbacks. saveToFile delegates to saveToFileWithProgress with no listener. A path ending in '/'
 * gets its file name from generateFileName. The class keeps no state, and each method works only
 * on its arguments.
 */
package net.jalvovia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

@SuppressWarnings("Since15")
public class HttpUtils {

    /**
     * 将参数以 key=value& 的形式拼接到 url 的查询串中
     */
    public static String buildUrl(String baseUrl, Map pairs) {
        StringBuilder sbUrl = new StringBuilder();
        sbUrl.append(baseUrl);
        StringBuilder sbParams = new StringBuilder();

        // Adds '?' only when it is missing. Pairs are appended if the URL ends in '?', otherwise
        // inserted right after the first '?'. For example, "/list" with {a=1} gives "/list?a=1&",
        // and "/list?x=2" gives "/list?a=1&x=2". An empty map leaves "/list?".
        if (!baseUrl.contains("?")) {
            sbUrl.append("?");
        }
        Set<Map.Entry<String, Object>> entrys = pairs.entrySet();
        for (Map.Entry item : entrys) {
            // Keys and values are cast to String, so a non-String value throws ClassCastException.
            // Text is appended as is, and each pair ends in '&'.
            sbParams.append((String) item.getKey()).append("=").append((String) item.getValue()).append("&");
        }
        if (sbUrl.toString().endsWith("?")) {
            sbUrl.append(sbParams);
        } else {
            int index = sbUrl.indexOf("?");
            if (index != -1) {
                sbUrl.insert(index + 1, sbParams);
            }
        }
        return sbUrl.toString();
    }

    public static MultipartBody.Part createFormPart(String name, File file){
        // Sends the file's bytes typed multipart/form-data, using the file's own name as the
        // part's filename.
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData(name, file.getName(), fileBody);
    }

    /**
     * Wraps each string value in a RequestBody typed multipart/form-data, keeping the TreeMap's
     * key order. The raw TreeMap returned maps String to RequestBody.
     */
    public static TreeMap createFormBodies(TreeMap<String, String> bodies){
        TreeMap<String, RequestBody> formBodies = new TreeMap<>();
        MediaType formDataType = MediaType.parse("multipart/form-data");
        for (Map.Entry<String, String> entry : bodies.entrySet()){
            formBodies.put(entry.getKey(), RequestBody.create(formDataType, entry.getValue()));
        }
        return formBodies;
    }

    /**
     * 基于时间戳 + 4位随机数
     */
    public static String generateFileName(){
        //取生成的随机数,获取4位随机数
        int iRandomNum = (new Random().nextInt(1000) + 9000);
        // nextInt(1000) yields 0 to 999, so the suffix runs from 9000 to 9999 and always has four
        // digits. With the 17-digit timestamp the name is 21 digits long, with no extension.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        return sdf.format(new Date()) + String.valueOf(iRandomNum);
    }

    /**
     * path 可以为一个文件滴 路径，也可以是一个 保存目录 以 “/” 结尾滴为 目录
     */
    public static String saveToFile(ResponseBody body, String path) throws IOException {
        return saveToFileWithProgress(body, path, null);
    }

    /**
     * 根据body流 保存到本地文件，返回保存的文件绝对路径。
     * @param body body stream
     * @param path 文件路径或者文件夹路径
     * @param listener 下载进度监听
     */
    public static String saveToFileWithProgress(ResponseBody body, String path,
                                                DownloadListener listener) throws IOException{
        File file;
        // A trailing '/' marks a directory, which is created if missing, and the file gets a
        // generated name. Otherwise the path names the file itself, and its parent folders and an
        // empty file are created when absent.
        if (path.endsWith("/")){
            // 指定为路径
            File dir = new File(path);
            if (!dir.isDirectory()){
                dir.mkdirs();
            }

            // 默认生成文件名
            file = new File(dir, generateFileName());
        } else {
            // 指明了文件
            file = new File(path);
            if (!file.exists()){
                File parent = file.getParentFile();
                // If the parent folders cannot be made, no file is created here, and opening the
                // stream below then fails with an IOException.
                if (!parent.exists() && !parent.mkdirs()){
                    // do nothing 文件生成失败
                } else {
                    file.createNewFile();
                }
            }
        }

        FileOutputStream fos = new FileOutputStream(file);
        InputStream is = body.byteStream();

        // Copies in chunks of 102400 bytes until read returns no more bytes.
        final byte[] bytes = new byte[1024 * 100];
        int bytesRead;
        double percent = .0D;
        double beforePercent = .0D;
        long current = 0L;

        long contentLength = body.contentLength();

        while ((bytesRead = is.read(bytes)) > 0){
            fos.write(bytes, 0, bytesRead);
            current += bytesRead;

            // Progress is the fraction of bytes read, rounded half up to two places, and is
            // reported only when it changes. For example, with contentLength 300000 the first full
            // chunk gives 102400/300000 = 0.3413, sent as 0.34.
            percent = new BigDecimal(((double) current / contentLength))
                    .setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            if (listener != null && beforePercent != percent){
                listener.onProgress(percent);
            }
            beforePercent = percent;
        }
        is.close();
        fos.close();
        // After both streams close, a listener gets a final 1.0, even if that value was already
        // sent, followed by the saved file's absolute path.
        if (listener != null){
            listener.onProgress(1.0D);
            listener.onComplete(file.getAbsolutePath());
        }
        return file.getAbsolutePath();
    }

    /**
     * Receives progress as a fraction rounded to two decimals, then onComplete once with the
     * absolute path of the saved file.
     */
    public interface DownloadListener{
        void onProgress(double progress);
        void onComplete(String filename);
    }
}
