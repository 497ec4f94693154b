package cn.nordalix.brirevio.entity.response;

import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

/**
 * The download urls of the requested files: one entry per md5, with the urls it can be fetched
 * from in path. urlList is null until set.
 */
public class DownloadFileInfoResponse extends BaseBizResponse {
    private List<FileUrlInfo> urlList;

    public List<FileUrlInfo> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<FileUrlInfo> urlList) {
        this.urlList = urlList;
    }

    public static class FileUrlInfo {
        private String md5;
        private List<String> path;

        public String getMd5() {
            return md5;
        }

        public List<String> getPath() {
            return path;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setPath(List<String> path) {
            this.path = path;
        }
    }
}
