/*
 * Holds one measure rule as a mutable, cloneable value: a category key, formula, group count
 * limits, a comma-separated texture string and a list of MeasurePointRule entries. Two derived
 * accessors add behaviour on top of the plain fields. getTextureList splits textures once and
 * caches the result, and getPointRule finds a point rule by key with a linear scan. clone copies
 * only the top-level fields, so a clone shares its lists with the original.
 */
package cn.nordalix.brirevio.db.dataobject.measure;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class MeasureRule implements Cloneable {

    private Long id;
    private Long team_id;
    /**
     * 目录key
     */
    private String category_key;
    /**
     * 描述
     */
    private String desc;
    /**
     * rule类型
     */
    private int rule_type;
    private String formula;
    /**
     * 分组数量的最小值
     */
    private int group_count_min;
    /**
     * 分组数量的最大值
     */
    private int group_count_max;
    /**
     * 初始的分组数量
     */
    private int group_count_init;
    /**
     * 材质
     */
    private String textures;
    /**
     * rule点集合
     */
    private List<MeasurePointRule> points;
    /**
     * The timestamps here are primitive long, so an unset value reads as 0 rather than null.
     */
    private long update_at;
    private long delete_at;
    /**
     * Derived cache of textures; the constructor never fills it, and it is built on the first
     * getTextureList call.
     */
    private List<String> textureList;

    public MeasureRule() {
    }

    public MeasureRule(Long id, Long team_id, String category_key, String desc, int rule_type,
                       String formula, int group_count_min, int group_count_max,
                       int group_count_init, String textures, List<MeasurePointRule> points,
                       long update_at, long delete_at) {
        this.id = id;
        this.team_id = team_id;
        this.category_key = category_key;
        this.desc = desc;
        this.rule_type = rule_type;
        this.formula = formula;
        this.group_count_min = group_count_min;
        this.group_count_max = group_count_max;
        this.group_count_init = group_count_init;
        this.textures = textures;
        this.points = points;
        this.update_at = update_at;
        this.delete_at = delete_at;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTeam_id() {
        return team_id;
    }

    public void setTeam_id(Long team_id) {
        this.team_id = team_id;
    }

    public String getCategory_key() {
        return category_key;
    }

    public void setCategory_key(String category_key) {
        this.category_key = category_key;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getRule_type() {
        return rule_type;
    }

    public void setRule_type(int rule_type) {
        this.rule_type = rule_type;
    }

    public String getFormula() {
        return formula;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    public int getGroup_count_min() {
        return group_count_min;
    }

    public void setGroup_count_min(int group_count_min) {
        this.group_count_min = group_count_min;
    }

    public int getGroup_count_max() {
        return group_count_max;
    }

    public void setGroup_count_max(int group_count_max) {
        this.group_count_max = group_count_max;
    }

    public int getGroup_count_init() {
        return group_count_init;
    }

    public void setGroup_count_init(int group_count_init) {
        this.group_count_init = group_count_init;
    }

    public String getTextures() {
        return textures;
    }

    public void setTextures(String textures) {
        this.textures = textures;
    }

    public List<MeasurePointRule> getPoints() {
        return points;
    }

    public void setPoints(List<MeasurePointRule> points) {
        this.points = points;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    public long getDelete_at() {
        return delete_at;
    }

    public void setDelete_at(long delete_at) {
        this.delete_at = delete_at;
    }

    public List<String> getTextureList() {
        // Built only once; a later setTextures call does not reset the cached list.
        if (null == textureList) {
            // Null or empty textures give a mutable list holding one empty string, so callers
            // always get at least one entry.
            if (TextUtils.isEmpty(textures)) {
                textureList = new ArrayList<>();
                textureList.add("");
            } else {
                // "wood,,steel" becomes ["wood", "", "steel"], and trailing empty parts are
                // dropped by split. The list from Arrays.asList has a fixed size, so add or remove
                // on it throws UnsupportedOperationException.
                textureList = Arrays.asList(textures.split(","));
            }
        }
        return textureList;
    }

    /**
     * Returns the first rule in list order whose key matches, or null when points is null, empty
     * or has no match. Objects.equals lets a null key match a rule whose key is null.
     */
    public MeasurePointRule getPointRule(String key) {
        if (null == points || points.isEmpty()) {
            return null;
        }
        for (MeasurePointRule rule : points) {
            if (Objects.equals(key, rule.getKey())) {
                return rule;
            }
        }
        return null;
    }

    @Override
    public MeasureRule clone() {
        MeasureRule cloneRule = null;
        try {
            // Object.clone copies the field references, so points and textureList stay shared with
            // the original. Because the class implements Cloneable, the catch below is not
            // reached, and the method would return null only if it were.
            cloneRule = (MeasureRule) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cloneRule;
    }
}
