/*
 * Returns one poster setting detail object and a list of poster setting files, both business
 * objects rather than database records, on top of BaseBizResponse.
 */
package cn.nordalix.lorrovex.domain.response;

import cn.nordalix.network.response.BaseBizResponse;
import cn.nordalix.lorrovex.domain.bo.PosterSettingDetail;
import cn.nordalix.lorrovex.domain.bo.PosterSettingFile;

import java.util.List;

public class PosterSettingDetailResponse extends BaseBizResponse {
    private List<PosterSettingFile> file;
    /**
     * A single object that is null until setPoster_setting stores one; the getter returns that
     * same reference.
     */
    private PosterSettingDetail poster_setting;

    public List<PosterSettingFile> getFile() {
        return this.file;
    }

    public PosterSettingDetail getPoster_setting() {
        return this.poster_setting;
    }

    public void setFile(List<PosterSettingFile> list) {
        this.file = list;
    }

    public void setPoster_setting(PosterSettingDetail posterSettingDetail) {
        this.poster_setting = posterSettingDetail;
    }
}
