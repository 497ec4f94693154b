package com.nordalix.audiorecordsdk.domain;

import java.io.Serializable;

/**
 * One audio clip: a recorded or stored local file, or a remote clip (url). Passed between screens
 * as the "audio_info" extra, so it is Serializable.
 */
public class AudioInfo implements Serializable {
    // Local file path; the recorder sets it as filePath, the issue screens as path
    private String path;
    private String url;
    private String md5;
    private String fileName;
    private Long createTime;
    private boolean local;
    private boolean saved;
    private boolean fromNetwork;

    /**
     * Where the clip plays from: the local path, or the url for a remote clip.
     */
    public String getPath() {
        return path == null || path.isEmpty() ? url : path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFilePath() {
        return getPath();
    }

    public void setFilePath(String filePath) {
        this.path = filePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The clip's md5; a recording is named by its md5 (FileUtil.getNewFileName), so until one is set
     * its file name is.
     */
    public String getMd5() {
        return md5 == null ? fileName : md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    /**
     * A clip already saved with an issue log can't be deleted from the list.
     */
    public boolean isLocked() {
        return saved;
    }

    public boolean isFromNetwork() {
        return fromNetwork;
    }

    public void setFromNetwork(boolean fromNetwork) {
        this.fromNetwork = fromNetwork;
    }
}
