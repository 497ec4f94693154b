/*
 * Holds int identifiers for array resources, such as the calendar lists and the main tab titles,
 * for lookup through Android's resource calls.
 */
package cn.nordalix.document;

public final class R$array {
    public static final int calendar_lunar_first_of_month = 2130903043;
    public static final int calendar_lunar_str = 2130903044;
    public static final int calendar_solar_festival = 2130903045;
    public static final int calendar_solar_term = 2130903046;
    public static final int calendar_tradition_festival = 2130903047;
    public static final int calendar_western_festival = 2130903048;
    /**
     * 2130903049 is not assigned between calendar_western_festival and this field.
     */
    public static final int doc_add_link_type_array = 2130903050;
    public static final int doc_main_tab_title_array = 2130903051;
    public static final int doc_mark_text_size = 2130903052;
}
