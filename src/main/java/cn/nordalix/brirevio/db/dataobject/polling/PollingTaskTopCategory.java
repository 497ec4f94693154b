/*
 * Data object for one top-level category inside a task, holding its key, name, flags, weight,
 * status and deduction settings. The static buildId joins a task id and a key into one string with
 * an underscore, and the class itself does not call it. Two fields carry Gson SerializedName
 * annotations, so their JSON names differ from their Java names, while the rest serialize under
 * their own names. Fields are filled through the long constructor or setters and read back
 * unchanged.
 */
package cn.nordalix.brirevio.db.dataobject.polling;

import com.google.gson.annotations.SerializedName;

public class PollingTaskTopCategory {
    /**
     * Uses string concatenation, so task 12 with key "a1" gives "12_a1", and a null task_id or key
     * turns into the text "null", as in "null_a1", rather than throwing.
     */
    public static String buildId(Long task_id, String key) {
        return task_id + "_" + key;
    }
    /**
     * Set only through the constructor or setUnion_id; nothing here checks that it agrees with
     * task_id and key.
     */
    private String union_id;
    private long task_id;
    private String key;
    private String name;
    private int area_flag;
    private boolean sync_flag;
    private int task_type;
    private Integer weight;
    /**
     * Gson reads and writes this field under the JSON name "juries", so renaming the Java field
     * does not change the JSON it maps to.
     */
    @SerializedName(value = "juries")
    private String checker;
    private Integer status;
    private boolean updated_flag;
    /**
     * Gson maps this field to the JSON name "calculated", so a payload that uses "calculated_type"
     * leaves it unset.
     */
    @SerializedName(value = "calculated")
    private Integer calculated_type;
    /**
     * The three minus fields are boxed or string types, so each can be absent on its own, and this
     * class does not tie them together.
     */
    private Integer minus_type;
    private Float minus_value;
    private String minus_desc;
    /**
     * Fifteen parameters in field declaration order; weight, status, calculated_type, minus_type
     * and minus_value accept null, while the primitive ones such as task_id and the two boolean
     * flags do not.
     */
    public PollingTaskTopCategory(String union_id, long task_id, String key,
            String name, int area_flag, boolean sync_flag, int task_type,
            Integer weight, String checker, Integer status, boolean updated_flag,
            Integer calculated_type, Integer minus_type, Float minus_value,
            String minus_desc) {
        this.union_id = union_id;
        this.task_id = task_id;
        this.key = key;
        this.name = name;
        this.area_flag = area_flag;
        this.sync_flag = sync_flag;
        this.task_type = task_type;
        this.weight = weight;
        this.checker = checker;
        this.status = status;
        this.updated_flag = updated_flag;
        this.calculated_type = calculated_type;
        this.minus_type = minus_type;
        this.minus_value = minus_value;
        this.minus_desc = minus_desc;
    }
    /**
     * Leaves object fields null, the int and long fields at 0 and both boolean flags false.
     */
    public PollingTaskTopCategory() {
    }
    public int getArea_flag() {
        return this.area_flag;
    }
    public Integer getCalculated_type() {
        return this.calculated_type;
    }
    public String getChecker() {
        return this.checker;
    }
    public String getKey() {
        return this.key;
    }
    public String getMinus_desc() {
        return this.minus_desc;
    }
    public Integer getMinus_type() {
        return this.minus_type;
    }
    public Float getMinus_value() {
        return this.minus_value;
    }
    public String getName() {
        return this.name;
    }
    public Integer getStatus() {
        return this.status;
    }
    public boolean getSync_flag() {
        return this.sync_flag;
    }
    public long getTask_id() {
        return this.task_id;
    }
    public int getTask_type() {
        return this.task_type;
    }
    public String getUnion_id() {
        return this.union_id;
    }
    public boolean getUpdated_flag() {
        return this.updated_flag;
    }
    public Integer getWeight() {
        return this.weight;
    }
    public void setArea_flag(int area_flag) {
        this.area_flag = area_flag;
    }
    public void setCalculated_type(Integer calculated_type) {
        this.calculated_type = calculated_type;
    }
    public void setChecker(String checker) {
        this.checker = checker;
    }
    public void setKey(String key) {
        this.key = key;
    }
    public void setMinus_desc(String minus_desc) {
        this.minus_desc = minus_desc;
    }
    public void setMinus_type(Integer minus_type) {
        this.minus_type = minus_type;
    }
    public void setMinus_value(Float minus_value) {
        this.minus_value = minus_value;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setStatus(Integer status) {
        this.status = status;
    }
    public void setSync_flag(boolean sync_flag) {
        this.sync_flag = sync_flag;
    }
    public void setTask_id(long task_id) {
        this.task_id = task_id;
    }
    public void setTask_type(int task_type) {
        this.task_type = task_type;
    }
    public void setUnion_id(String union_id) {
        this.union_id = union_id;
    }
    public void setUpdated_flag(boolean updated_flag) {
        this.updated_flag = updated_flag;
    }
    public void setWeight(Integer weight) {
        this.weight = weight;
    }
}
