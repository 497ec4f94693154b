/*
 * Carries the reply to getPosterTemplateList in PrireRioApi, which posts no body: a list of
 * PosterTemplate entries and a list of PosterTemplateParam entries.
 */
package cn.nordalix.prirerio.domain.response;

import cn.nordalix.network.response.BaseBizResponse;
import cn.nordalix.prirerio.domain.bo.PosterTemplate;
import cn.nordalix.prirerio.domain.bo.PosterTemplateParam;

import java.util.List;

public class PosterTemplateListResponse extends BaseBizResponse {

    private List<PosterTemplate> poster_template;
    /**
     * Held as its own list beside poster_template; nothing in this class ties a parameter entry to
     * a template entry.
     */
    private List<PosterTemplateParam> poster_template_parameter;

    public List<PosterTemplate> getPoster_template() {
        return poster_template;
    }

    public List<PosterTemplateParam> getPoster_template_parameter() {
        return poster_template_parameter;
    }

    public void setPoster_template(List<PosterTemplate> poster_template) {
        this.poster_template = poster_template;
    }

    public void setPoster_template_parameter(List<PosterTemplateParam> poster_template_parameter) {
        this.poster_template_parameter = poster_template_parameter;
    }

}
