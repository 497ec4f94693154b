/*
 * Models the detail block of an issue field as a tree of mutable beans. The outer class holds
 * scalar settings plus lists of nested types for value choices, display rules, audit settings,
 * sub-tasks, label classes and fill-in limits. Nothing here computes or validates: each getter
 * returns its field and each setter stores the reference it is given, so a list obtained from a
 * getter is the instance the object holds, and changes to it show through. The snake_case field
 * names are the JSON keys when Gson reads these beans with its default naming.
 */
package cn.nordalix.brirevio.db.dataobject.collaboration;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares no constructor, so only the implicit no-argument one exists. A new instance has every
 * list null rather than empty, so iterating value_set, rules or tasks without a null check throws
 * NullPointerException.
 */
public class CollaborationIssueFieldExtra {

    private int default_typ; // 默认默认值类型
    /**
     * Each entry pairs an int key with a name. The same ValueSet type also backs
     * condition_value_set, rule_condition_value_set, FillInLimit.limit_value_set and
     * FaShowWithCategory.condition_value_set, so a change to ValueSet affects all five.
     */
    private List<ValueSet> value_set;
    private List<String> serial_id;
    /**
     * Each entry is a Rules, which extends BaseRules, so it carries style, type and value as well
     * as combine_logic and sub_rules.
     */
    private List<Rules> rules;
    /**
     * Declared as BaseRules, so Gson builds a plain BaseRules here with only style, type and
     * value. Any combine_logic or sub_rules in the JSON for this key are ignored.
     */
    private BaseRules rules_out;
    private String value;
    private TextStyles style;
    private String ai_qa_assist; // AI问答辅助字段

    /**
     * These and the other int and boolean settings are primitives. A value missing from the JSON
     * and an explicit 0 or false read back the same, so code cannot tell "not set" from zero.
     */
    private boolean multiple;
    private int minimum;
    private int range;
    private boolean integer;

    private boolean display;
    /**
     * type and format_type are raw int codes whose meanings are not fixed in this class, and
     * nothing here links them to default_typ.
     */
    private int type;
    private int format_type;
    /**
     * Separate from value above; the two strings are set and read independently.
     */
    private String default_value;

    private List<ValueSet> condition_value_set;
    private boolean field_associated_switch;
    /**
     * Stored as two independent booleans with no coupling in the setters, so either can change
     * without the other.
     */
    private boolean field_associated_switch_value;

    private List<LabelClsSet> label_cls_set;
    /**
     * A single long id stored apart from label_cls_set. Nothing here requires it to match the key
     * of any entry in that list.
     */
    private long label_cls_id;

    private boolean remember_last;

    /**
     * A plain List here, whereas AuditSetting.role_ids is declared as ArrayList.
     */
    private List<String> role_ids;

    private List<AuditSetting> audit_setting;
    /**
     * Independent of how many entries audit_setting holds; an empty or null list can sit beside a
     * true flag.
     */
    private boolean multi_audit;

    private List<SubTask> tasks;

    private List<String> allowed_widget_typ;
    /**
     * A single FaShowWithCategory object, not a list; the keys themselves live in its
     * category_keys list.
     */
    private FaShowWithCategory fa_show_with_category_keys;
    private boolean add_enabled;

    private boolean direct_display;
    /**
     * Null until set; readers of getDays or getLimit must check it first.
     */
    private FillInLimit fill_in_limit;

    private boolean read_only;
    private int mapping_level;
    private boolean rules_enabled;
    private List<ValueSet> rule_condition_value_set;

    /**
     * A boxed Boolean, unlike the other flags, so it has three states. It is null when never set
     * or absent from the JSON, and unboxing it into a boolean while null throws
     * NullPointerException.
     */
    private Boolean enable_ai_qa;

    public String getAi_qa_assist() {
        return ai_qa_assist;
    }

    public void setAi_qa_assist(String ai_qa_assist) {
        this.ai_qa_assist = ai_qa_assist;
    }

    /**
     * Returns the held list itself, not a copy, so adding to it changes this object.
     */
    public List<String> getAllowed_widget_typ() {
        return allowed_widget_typ;
    }

    public List<AuditSetting> getAudit_setting() {
        return audit_setting;
    }

    public List<ValueSet> getCondition_value_set() {
        return condition_value_set;
    }

    public int getDefault_typ() {
        return default_typ;
    }

    public String getDefault_value() {
        return default_value;
    }

    /**
     * May return null. Boolean.TRUE.equals(getEnable_ai_qa()) treats null as false without
     * unboxing.
     */
    public Boolean getEnable_ai_qa() {
        return enable_ai_qa;
    }

    public FaShowWithCategory getFa_show_with_category_keys() {
        return fa_show_with_category_keys;
    }

    public FillInLimit getFill_in_limit() {
        return fill_in_limit;
    }

    public int getFormat_type() {
        return format_type;
    }

    public long getLabel_cls_id() {
        return label_cls_id;
    }

    public List<LabelClsSet> getLabel_cls_set() {
        return label_cls_set;
    }

    public int getMapping_level() {
        return mapping_level;
    }

    public int getMinimum() {
        return minimum;
    }

    public int getRange() {
        return range;
    }

    public List<String> getRole_ids() {
        return role_ids;
    }

    public List<ValueSet> getRule_condition_value_set() {
        return rule_condition_value_set;
    }

    public List<Rules> getRules() {
        return rules;
    }

    public BaseRules getRules_out() {
        return rules_out;
    }

    public List<String> getSerial_id() {
        return serial_id;
    }

    public TextStyles getStyle() {
        return style;
    }

    public List<SubTask> getTasks() {
        return tasks;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public List<ValueSet> getValue_set() {
        return value_set;
    }

    public boolean isAdd_enabled() {
        return add_enabled;
    }

    public boolean isDirect_display() {
        return direct_display;
    }

    public boolean isDisplay() {
        return display;
    }

    public boolean isField_associated_switch() {
        return field_associated_switch;
    }

    public boolean isField_associated_switch_value() {
        return field_associated_switch_value;
    }

    public boolean isInteger() {
        return integer;
    }

    public boolean isMulti_audit() {
        return multi_audit;
    }

    public boolean isMultiple() {
        return multiple;
    }

    public boolean isRead_only() {
        return read_only;
    }

    public boolean isRemember_last() {
        return remember_last;
    }

    public boolean isRules_enabled() {
        return rules_enabled;
    }

    public void setAdd_enabled(boolean add_enabled) {
        this.add_enabled = add_enabled;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list are seen
     * here too.
     */
    public void setAllowed_widget_typ(List<String> allowed_widget_typ) {
        this.allowed_widget_typ = allowed_widget_typ;
    }

    public void setAudit_setting(List<AuditSetting> audit_setting) {
        this.audit_setting = audit_setting;
    }

    public void setCondition_value_set(List<ValueSet> condition_value_set) {
        this.condition_value_set = condition_value_set;
    }

    public void setDefault_typ(int default_typ) {
        this.default_typ = default_typ;
    }

    public void setDefault_value(String default_value) {
        this.default_value = default_value;
    }

    public void setDirect_display(boolean direct_display) {
        this.direct_display = direct_display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public void setEnable_ai_qa(Boolean enable_ai_qa) {
        this.enable_ai_qa = enable_ai_qa;
    }

    public void setFa_show_with_category_keys(FaShowWithCategory fa_show_with_category_keys) {
        this.fa_show_with_category_keys = fa_show_with_category_keys;
    }

    public void setField_associated_switch(boolean field_associated_switch) {
        this.field_associated_switch = field_associated_switch;
    }

    public void setField_associated_switch_value(boolean field_associated_switch_value) {
        this.field_associated_switch_value = field_associated_switch_value;
    }

    public void setFill_in_limit(FillInLimit fill_in_limit) {
        this.fill_in_limit = fill_in_limit;
    }

    public void setFormat_type(int format_type) {
        this.format_type = format_type;
    }

    public void setInteger(boolean integer) {
        this.integer = integer;
    }

    public void setLabel_cls_id(long label_cls_id) {
        this.label_cls_id = label_cls_id;
    }

    public void setLabel_cls_set(List<LabelClsSet> label_cls_set) {
        this.label_cls_set = label_cls_set;
    }

    public void setMapping_level(int mapping_level) {
        this.mapping_level = mapping_level;
    }

    public void setMinimum(int minimum) {
        this.minimum = minimum;
    }

    public void setMulti_audit(boolean multi_audit) {
        this.multi_audit = multi_audit;
    }

    public void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public void setRead_only(boolean read_only) {
        this.read_only = read_only;
    }

    public void setRemember_last(boolean remember_last) {
        this.remember_last = remember_last;
    }

    public void setRole_ids(List<String> role_ids) {
        this.role_ids = role_ids;
    }

    public void setRule_condition_value_set(List<ValueSet> rule_condition_value_set) {
        this.rule_condition_value_set = rule_condition_value_set;
    }

    public void setRules(List<Rules> rules) {
        this.rules = rules;
    }

    public void setRules_enabled(boolean rules_enabled) {
        this.rules_enabled = rules_enabled;
    }

    public void setRules_out(BaseRules rules_out) {
        this.rules_out = rules_out;
    }

    public void setSerial_id(List<String> serial_id) {
        this.serial_id = serial_id;
    }

    public void setStyle(TextStyles style) {
        this.style = style;
    }

    public void setTasks(List<SubTask> tasks) {
        this.tasks = tasks;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValue_set(List<ValueSet> value_set) {
        this.value_set = value_set;
    }

    /**
     * One audit entry, holding a name, the role ids it covers, a combine_logic code, a list of
     * AuditRule entries and a status code, all stored as given.
     */
    public static class AuditSetting {
        private int combine_logic;
        private String name;
        /**
         * Declared as ArrayList, so setRole_ids accepts only an ArrayList, not any List
         * implementation.
         */
        private ArrayList<String> role_ids;
        private List<AuditRule> rules;
        private int status;

        public int getCombine_logic() {
            return combine_logic;
        }

        public String getName() {
            return name;
        }

        public ArrayList<String> getRole_ids() {
            return role_ids;
        }

        public List<AuditRule> getRules() {
            return rules;
        }

        public int getStatus() {
            return status;
        }

        public void setCombine_logic(int combine_logic) {
            this.combine_logic = combine_logic;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRole_ids(ArrayList<String> role_ids) {
            this.role_ids = role_ids;
        }

        public void setRules(List<AuditRule> rules) {
            this.rules = rules;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Has the same key, name, custom_field and condition shape as SubRules, but holds typed
     * AuditRuleValue entries instead of a single Object value, and adds widget_typ and status.
     */
    public static class AuditRule {
        private int condition;
        private boolean custom_field;
        private String key;
        private String name;
        private int status;
        private List<AuditRuleValue> values;
        private String widget_typ;

        public int getCondition() {
            return condition;
        }

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        public List<AuditRuleValue> getValues() {
            return values;
        }

        public String getWidget_typ() {
            return widget_typ;
        }

        public boolean isCustom_field() {
            return custom_field;
        }

        public void setCondition(int condition) {
            this.condition = condition;
        }

        public void setCustom_field(boolean custom_field) {
            this.custom_field = custom_field;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setValues(List<AuditRuleValue> values) {
            this.values = values;
        }

        public void setWidget_typ(String widget_typ) {
            this.widget_typ = widget_typ;
        }
    }

    /**
     * A name, value and status triple, with the value kept as a String whatever widget it came
     * from.
     */
    public static class AuditRuleValue {
        private String name;
        private int status;
        private String value;

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        public String getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Unlike ValueSet, key here is a long, and project_id is a long as well, so ids beyond the int
     * range fit.
     */
    public static class LabelClsSet {
        private boolean is_alternative;
        private long key;
        private String label_types;
        private String name;
        private long project_id;

        public long getKey() {
            return key;
        }

        public String getLabel_types() {
            return label_types;
        }

        public String getName() {
            return name;
        }

        public long getProject_id() {
            return project_id;
        }

        /**
         * Named isIs_alternative because the field is is_alternative. Gson reads the field, not
         * the getter, so the JSON key stays is_alternative.
         */
        public boolean isIs_alternative() {
            return is_alternative;
        }

        public void setIs_alternative(boolean is_alternative) {
            this.is_alternative = is_alternative;
        }

        public void setKey(long key) {
            this.key = key;
        }

        public void setLabel_types(String label_types) {
            this.label_types = label_types;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProject_id(long project_id) {
            this.project_id = project_id;
        }
    }

    /**
     * Inherits style, type and value from BaseRules. Gson writes inherited fields too, so a
     * serialized Rules carries all five keys.
     */
    public static class Rules extends BaseRules {
        private int combine_logic;
        private List<SubRules> sub_rules;

        public int getCombine_logic() {
            return combine_logic;
        }

        public List<SubRules> getSub_rules() {
            return sub_rules;
        }

        public void setCombine_logic(int combine_logic) {
            this.combine_logic = combine_logic;
        }

        public void setSub_rules(List<SubRules> sub_rules) {
            this.sub_rules = sub_rules;
        }
    }

    public static class SubRules {
        private int condition;
        private boolean custom_field;
        private String key;
        private String name;
        /**
         * Gson fills an Object field by the runtime shape of the JSON. By default a number becomes
         * a Double (3 reads back as 3.0), an array becomes a List and an object becomes a Map, so
         * readers must check the type before casting.
         */
        private Object value;

        public int getCondition() {
            return condition;
        }

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public Object getValue() {
            return value;
        }

        public boolean isCustom_field() {
            return custom_field;
        }

        public void setCondition(int condition) {
            this.condition = condition;
        }

        public void setCustom_field(boolean custom_field) {
            this.custom_field = custom_field;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(Object value) {
            this.value = value;
        }
    }

    /**
     * Just two strings, color and format. It is separate from RuleStyles, which is used by rules
     * and adds min_pic_num and hidden.
     */
    public static class TextStyles {
        private String color;
        private String format;

        public String getColor() {
            return color;
        }

        public String getFormat() {
            return format;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setFormat(String format) {
            this.format = format;
        }
    }

    /**
     * The shared base of rules and rules_out. Its value field is an Object and is filled by Gson
     * in the same way as SubRules.value.
     */
    public static class BaseRules {
        private RuleStyles style;
        private int type;
        private Object value;

        public RuleStyles getStyle() {
            return style;
        }

        public int getType() {
            return type;
        }

        public Object getValue() {
            return value;
        }

        public void setStyle(RuleStyles style) {
            this.style = style;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setValue(Object value) {
            this.value = value;
        }
    }

    public static class RuleStyles {
        private String color;
        /**
         * A primitive int, so an unset or absent value reads as 0.
         */
        private int min_pic_num;
        private boolean hidden;

        public String getColor() {
            return color;
        }

        public int getMin_pic_num() {
            return min_pic_num;
        }

        public boolean isHidden() {
            return hidden;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setHidden(boolean hidden) {
            this.hidden = hidden;
        }

        public void setMin_pic_num(int min_pic_num) {
            this.min_pic_num = min_pic_num;
        }
    }

    /**
     * The key is an int here, so JSON keys outside the int range cannot be read into it.
     */
    public static class ValueSet {
        private int key;
        private String name;

        public int getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Holds two int settings and an optional list of ValueSet choices; the list is null until set.
     */
    public static class FillInLimit {
        private int days;
        private int limit;
        private List<ValueSet> limit_value_set;

        public int getDays() {
            return days;
        }

        public int getLimit() {
            return limit;
        }

        public List<ValueSet> getLimit_value_set() {
            return limit_value_set;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public void setLimit_value_set(List<ValueSet> limit_value_set) {
            this.limit_value_set = limit_value_set;
        }
    }

    /**
     * One sub-task setup, holding its job class id and name, issue type and status codes, an
     * instance count and the fields it lists.
     */
    public static class SubTask {
        private List<SubTaskField> fields;
        private int issue_type;
        /**
         * An int here, while CollaborationIssueFieldList.job_cls_id is a long, so ids must stay
         * within the int range to fit this field.
         */
        private int job_cls_id;
        private String job_cls_name;
        private int status;
        private int subtask_instance_cnt;

        public List<SubTaskField> getFields() {
            return fields;
        }

        public int getIssue_type() {
            return issue_type;
        }

        public int getJob_cls_id() {
            return job_cls_id;
        }

        public String getJob_cls_name() {
            return job_cls_name;
        }

        public int getStatus() {
            return status;
        }

        public int getSubtask_instance_cnt() {
            return subtask_instance_cnt;
        }

        public void setFields(List<SubTaskField> fields) {
            this.fields = fields;
        }

        public void setIssue_type(int issue_type) {
            this.issue_type = issue_type;
        }

        public void setJob_cls_id(int job_cls_id) {
            this.job_cls_id = job_cls_id;
        }

        public void setJob_cls_name(String job_cls_name) {
            this.job_cls_name = job_cls_name;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSubtask_instance_cnt(int subtask_instance_cnt) {
            this.subtask_instance_cnt = subtask_instance_cnt;
        }

        /**
         * A nested static class, so it is referred to as SubTask.SubTaskField and can be built
         * without a SubTask instance.
         */
        public static class SubTaskField {
            private String key;
            private String name;
            private int status;

            public String getKey() {
                return key;
            }

            public String getName() {
                return name;
            }

            public int getStatus() {
                return status;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }

    /**
     * Pairs a list of category keys with one condition code and its own list of ValueSet choices.
     */
    public static class FaShowWithCategory {
        private List<String> category_keys;
        private int condition;
        private List<ValueSet> condition_value_set;

        public List<String> getCategory_keys() {
            return category_keys;
        }

        public int getCondition() {
            return condition;
        }

        public List<ValueSet> getCondition_value_set() {
            return condition_value_set;
        }

        public void setCategory_keys(List<String> category_keys) {
            this.category_keys = category_keys;
        }

        public void setCondition(int condition) {
            this.condition = condition;
        }

        public void setCondition_value_set(List<ValueSet> condition_value_set) {
            this.condition_value_set = condition_value_set;
        }
    }
}
