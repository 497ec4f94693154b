/*
 * Holds one score rule of a patrol inspection category for a team: the category path, the base,
 * min and max scores, and three lists. It also loads its detail rows lazily through greenDAO. A
 * DAO session must be attached through __setDaoSession before getDetails is first called. That
 * call queries details by this rule's key and caches them until resetDetails clears the list.
 */
package cn.nordalix.brirevio.db.dataobject.polling;

import cn.nordalix.brirevio.db.dataobject.DaoSession;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * The score rule of a patrol inspection category, keyed by key; its details point at it by rule_key.
 */
public class PollingCategoryScoreRule {

    private Long team_id;
    private String key;
    private String category_path_and_key;
    /**
     * Boxed Float scores, so each of base, min and max may be null and must be checked before any
     * arithmetic.
     */
    private Float base_score;
    private Float min_score;
    private Float max_score;
    /**
     * The three lists are held by reference as given, and nothing in this class checks that their
     * lengths match.
     */
    private List<String> condition_array;
    private List<String> issue_number_array;
    private List<Float> score_array;
    private List<PollingCategoryScoreRuleDetail> details;
    /**
     * transient, so the session is not part of Java serialization; only getDetails reads it, and
     * only while details is null.
     */
    private transient DaoSession daoSession;

    /**
     * Neither details nor the session is a parameter, so getDetails on an object built here throws
     * until a session is attached.
     */
    public PollingCategoryScoreRule(Long team_id, String key, String category_path_and_key, Float base_score, Float min_score, Float max_score, List<String> condition_array, List<String> issue_number_array, List<Float> score_array) {
        this.team_id = team_id;
        this.key = key;
        this.category_path_and_key = category_path_and_key;
        this.base_score = base_score;
        this.min_score = min_score;
        this.max_score = max_score;
        this.condition_array = condition_array;
        this.issue_number_array = issue_number_array;
        this.score_array = score_array;
    }

    public PollingCategoryScoreRule() {
    }

    public Long getTeam_id() {
        return team_id;
    }

    public void setTeam_id(Long team_id) {
        this.team_id = team_id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCategory_path_and_key() {
        return category_path_and_key;
    }

    public void setCategory_path_and_key(String category_path_and_key) {
        this.category_path_and_key = category_path_and_key;
    }

    public Float getBase_score() {
        return base_score;
    }

    public void setBase_score(Float base_score) {
        this.base_score = base_score;
    }

    public Float getMin_score() {
        return min_score;
    }

    public void setMin_score(Float min_score) {
        this.min_score = min_score;
    }

    public Float getMax_score() {
        return max_score;
    }

    public void setMax_score(Float max_score) {
        this.max_score = max_score;
    }

    public List<String> getCondition_array() {
        return condition_array;
    }

    public void setCondition_array(List<String> condition_array) {
        this.condition_array = condition_array;
    }

    public List<String> getIssue_number_array() {
        return issue_number_array;
    }

    public void setIssue_number_array(List<String> issue_number_array) {
        this.issue_number_array = issue_number_array;
    }

    public List<Float> getScore_array() {
        return score_array;
    }

    public void setScore_array(List<Float> score_array) {
        this.score_array = score_array;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<PollingCategoryScoreRuleDetail> getDetails() {
        // A cached list, even an empty one, is returned without a new query.
        if (details == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Details are found by key, so changing key after the first load does not refresh the
            // cached list; call resetDetails first.
            List<PollingCategoryScoreRuleDetail> detailsNew = daoSession.getPollingCategoryScoreRuleDetailDao()._queryPollingCategoryScoreRule_Details(key);
            synchronized (this) {
                // The query runs unlocked, so two threads may both run it; this check under the
                // lock keeps whichever list was stored first.
                if (details == null) {
                    details = detailsNew;
                }
            }
        }
        return details;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDetails() {
        // Setting null makes the next getDetails query again, which throws if no session is
        // attached by then.
        details = null;
    }

}
