/*
 * Gives six array resources consecutive constant ids from 2130903043 to 2130903048, each above
 * every animator id and below every bool id.
 */
package cn.nordalix.widget;

public final class R$array {
    public static final int calendar_lunar_first_of_month = 2130903043;
    public static final int calendar_lunar_str = 2130903044;
    public static final int calendar_solar_festival = 2130903045;
    public static final int calendar_solar_term = 2130903046;
    public static final int calendar_tradition_festival = 2130903047;
    public static final int calendar_western_festival = 2130903048;
}
