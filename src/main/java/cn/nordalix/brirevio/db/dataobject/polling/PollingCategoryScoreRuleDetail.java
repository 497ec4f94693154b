/*
 * Holds one scoring condition: a team, a rule key and a category path key, a condition index and
 * text, an issue-count range and the score for that range. It carries no logic, so nothing here
 * ties min_issue_num, max_issue_num and score to each other.
 */
package cn.nordalix.brirevio.db.dataobject.polling;

public class PollingCategoryScoreRuleDetail {
    private Long id;
    private Long team_id;
    private String rule_key;
    private String category_path_and_key;
    /**
     * Boxed Integer, so it may be null; callers that sort or compare on it must handle that.
     */
    private Integer condition_index;
    private String condition_text;
    /**
     * Either bound may be null because both are boxed; unboxing a null bound throws
     * NullPointerException.
     */
    private Integer min_issue_num;
    private Integer max_issue_num;
    /**
     * Boxed Float; a null score unboxed into arithmetic throws NullPointerException.
     */
    private Float score;

    /**
     * Assigns all nine fields in declaration order without validating the range or the score.
     */
    public PollingCategoryScoreRuleDetail(Long id, Long team_id, String rule_key, String category_path_and_key, Integer condition_index, String condition_text, Integer min_issue_num, Integer max_issue_num, Float score) {
        this.id = id;
        this.team_id = team_id;
        this.rule_key = rule_key;
        this.category_path_and_key = category_path_and_key;
        this.condition_index = condition_index;
        this.condition_text = condition_text;
        this.min_issue_num = min_issue_num;
        this.max_issue_num = max_issue_num;
        this.score = score;
    }

    /**
     * No-argument constructor; every field starts null until a setter runs.
     */
    public PollingCategoryScoreRuleDetail() {
    }

    public String getCategory_path_and_key() {
        return this.category_path_and_key;
    }

    public Integer getCondition_index() {
        return this.condition_index;
    }

    public String getCondition_text() {
        return this.condition_text;
    }

    public Long getId() {
        return this.id;
    }

    public Integer getMax_issue_num() {
        return this.max_issue_num;
    }

    public Integer getMin_issue_num() {
        return this.min_issue_num;
    }

    public String getRule_key() {
        return this.rule_key;
    }

    public Float getScore() {
        return this.score;
    }

    public Long getTeam_id() {
        return this.team_id;
    }

    public void setCategory_path_and_key(String category_path_and_key) {
        this.category_path_and_key = category_path_and_key;
    }

    public void setCondition_index(Integer condition_index) {
        this.condition_index = condition_index;
    }

    public void setCondition_text(String condition_text) {
        this.condition_text = condition_text;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMax_issue_num(Integer max_issue_num) {
        this.max_issue_num = max_issue_num;
    }

    public void setMin_issue_num(Integer min_issue_num) {
        this.min_issue_num = min_issue_num;
    }

    public void setRule_key(String rule_key) {
        this.rule_key = rule_key;
    }

    public void setScore(Float score) {
        this.score = score;
    }

    public void setTeam_id(Long team_id) {
        this.team_id = team_id;
    }
}
