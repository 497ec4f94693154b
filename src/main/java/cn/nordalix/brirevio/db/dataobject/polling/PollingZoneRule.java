/*
 * Describes how a category's zone is measured: a rule type and formula, the minimum, maximum and
 * preset number of groups, a comma-separated texture string, a list of per-point rules, and update
 * and delete timestamps. getPointRule finds a point rule by key with a linear scan. getTextureList
 * turns textures into a list on its first call and caches it. The cache is not rebuilt when
 * setTextures changes the string later, so textures must be final before the first getTextureList
 * call.
 */
package cn.nordalix.brirevio.db.dataobject.polling;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class PollingZoneRule {
    private Long    id;
    private String  root_category_key;
    private String  category_key;
    private String  desc;
    private int     rule_type;
    private String  formula;
    private int     group_count_min;  //群组数量，最小值
    private int     group_count_max;  //群组数量，最大值
    private int     group_count_init; //群组数量，预设值
    private String  textures;  //纹理
    /**
     * May be null or empty, and getPointRule treats both cases the same, returning null.
     */
    private List<PollingZonePointRule>  points;
    private long    update_at;
    private long    delete_at;

    /**
     * Built from textures by getTextureList and never cleared, so it reflects textures as it was
     * at the first call.
     */
    private List<String> textureList;  //内部使用

    /**
     * Takes every field except textureList, which starts null and is built on demand.
     */
    public PollingZoneRule(Long id, String root_category_key, String category_key, String desc, int rule_type, String formula, int group_count_min, int group_count_max, int group_count_init, String textures, List<PollingZonePointRule> points, long update_at, long delete_at) {
        this.id = id;
        this.root_category_key = root_category_key;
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

    public PollingZoneRule() {
    }

    public String getCategory_key() {
        return this.category_key;
    }

    public long getDelete_at() {
        return this.delete_at;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getFormula() {
        return this.formula;
    }

    public int getGroup_count_init() {
        return this.group_count_init;
    }

    public int getGroup_count_max() {
        return this.group_count_max;
    }

    public int getGroup_count_min() {
        return this.group_count_min;
    }

    public Long getId() {
        return this.id;
    }

    /**
     * Returns the first rule whose key matches according to Objects.equals, so a null point_key
     * matches a rule with a null key. With keys [a, b, a], a lookup of "a" returns the first
     * entry, and null comes back when points is null, empty or has no match.
     */
    public PollingZonePointRule getPointRule(String point_key) {
        PollingZonePointRule point = null;
        if (points != null && !points.isEmpty()) {
            for (PollingZonePointRule rule : points) {
                if (Objects.equals(point_key, rule.getKey())) {
                    point = rule;
                    break;
                }
            }
        }
        return point;
    }

    public List<PollingZonePointRule> getPoints() {
        return points;
    }

    public String getRoot_category_key() {
        return this.root_category_key;
    }

    public int getRule_type() {
        return this.rule_type;
    }

    public List<String> getTextureList() {
        // The list is built only once, so later calls return the same list object even if textures
        // has changed.
        if (this.textureList == null) {
            // TextUtils.isEmpty treats null and "" alike, so both reach this branch.
            if (TextUtils.isEmpty(textures)) {
                textureList = new ArrayList<>();
                textureList.add("");  //这里至少要有一个纹理。可能一个纹理,没值
            } else {
                // String.split drops trailing empty strings and keeps spaces, so "a,b," gives [a,
                // b], "a,,b" keeps an empty middle entry and "a, b" gives "a" and " b".
                // Arrays.asList returns a fixed-size list, unlike the ArrayList in the empty case,
                // so callers cannot add to or remove from it.
                textureList = Arrays.asList(textures.split(","));
            }
        }
        return this.textureList;
    }

    public String getTextures() {
        return this.textures;
    }

    public long getUpdate_at() {
        return this.update_at;
    }

    public void setCategory_key(String category_key) {
        this.category_key = category_key;
    }

    public void setDelete_at(long delete_at) {
        this.delete_at = delete_at;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    public void setGroup_count_init(int group_count_init) {
        this.group_count_init = group_count_init;
    }

    public void setGroup_count_max(int group_count_max) {
        this.group_count_max = group_count_max;
    }

    public void setGroup_count_min(int group_count_min) {
        this.group_count_min = group_count_min;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPoints(List<PollingZonePointRule> points) {
        this.points = points;
    }

    public void setRoot_category_key(String root_category_key) {
        this.root_category_key = root_category_key;
    }

    public void setRule_type(int rule_type) {
        this.rule_type = rule_type;
    }

    public void setTextures(String textures) {
        this.textures = textures;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }
}
