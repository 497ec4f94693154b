package download;

public class FileDownloadMsg {

    /**
     * What a failed download leaves on its download log: the log's key (the md5) and why.
     */
    public interface LogMsg {
        String getId();

        String getMsg();
    }
}
