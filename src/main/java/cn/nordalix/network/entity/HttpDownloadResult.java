package cn.nordalix.network.entity;

/**
 * Where a download is written and how far it has come: percent is a fraction from 0 to 1, totalLength
 * is the size in bytes the server announced.
 */
public class HttpDownloadResult {

    private String diskPath;
    private double percent;
    private long totalLength;

    public HttpDownloadResult(String diskPath, double percent, long totalLength) {
        this.diskPath = diskPath;
        this.percent = percent;
        this.totalLength = totalLength;
    }

    public String getDiskPath() {
        return diskPath;
    }

    public double getPercent() {
        return percent;
    }

    public long getTotalLength() {
        return totalLength;
    }
}
