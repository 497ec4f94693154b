package cn.nordalix.bizbase.entity.bo;

import java.util.List;

/**
 * One batch of files whose download urls are fetched together: their md5s and the extension they
 * are wanted in (2 for the webp copy, 1 for the original). Both stay null until set.
 */
public class FoldFileMd5BO {
    private Integer extension;
    private List<String> md5List;

    public Integer getExtension() {
        return extension;
    }

    public List<String> getMd5List() {
        return md5List;
    }

    public void setExtension(Integer extension) {
        this.extension = extension;
    }

    public void setMd5List(List<String> md5List) {
        this.md5List = md5List;
    }
}
