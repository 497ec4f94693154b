/*
 * Carries the reply to getPosterShareSetting in PrireRioApi, which posts no body: one
 * PosterSettingDetail object and a list of PosterSettingFile entries.
 */
package cn.nordalix.prirerio.domain.response;

import cn.nordalix.network.response.BaseBizResponse;
import cn.nordalix.prirerio.domain.bo.PosterSettingDetail;
import cn.nordalix.prirerio.domain.bo.PosterSettingFile;

import java.util.List;

public class PosterSettingDetailResponse extends BaseBizResponse {

    private PosterSettingDetail poster_setting;
    /**
     * Null until setFile runs; the setter stores the given list reference without copying it.
     */
    private List<PosterSettingFile> file;

    public List<PosterSettingFile> getFile() {
        return file;
    }

    public PosterSettingDetail getPoster_setting() {
        return poster_setting;
    }

    public void setFile(List<PosterSettingFile> file) {
        this.file = file;
    }

    public void setPoster_setting(PosterSettingDetail poster_setting) {
        this.poster_setting = poster_setting;
    }

}
