/*
 * Returns poster template records and poster template parameter records as two separate lists, on
 * top of BaseBizResponse; each accessor just stores or returns a list reference.
 */
package cn.nordalix.lorrovex.domain.response;

import cn.nordalix.network.response.BaseBizResponse;
import cn.nordalix.lorrovex.domain.bo.PosterTemplate;
import cn.nordalix.lorrovex.domain.bo.PosterTemplateParam;

import java.util.List;

public class PosterTemplateListResponse extends BaseBizResponse {
    private List<PosterTemplate> poster_template;
    /**
     * Nothing here groups parameters under templates; any matching between the two lists is left
     * to the code that reads them.
     */
    private List<PosterTemplateParam> poster_template_parameter;

    public List<PosterTemplate> getPoster_template() {
        return this.poster_template;
    }

    public List<PosterTemplateParam> getPoster_template_parameter() {
        return this.poster_template_parameter;
    }

    public void setPoster_template(List<PosterTemplate> list) {
        this.poster_template = list;
    }

    public void setPoster_template_parameter(List<PosterTemplateParam> list) {
        this.poster_template_parameter = list;
    }
}
