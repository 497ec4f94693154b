/*
 * Names the int identifiers for array entries as static final constants that are inlined at
 * compile time into any class reading them.
 */
package cn.nordalix.login;

public final class R$array {
    public static final int calendar_lunar_first_of_month = 2130903043;
    public static final int calendar_lunar_str = 2130903044;
    public static final int calendar_solar_festival = 2130903045;
    public static final int calendar_solar_term = 2130903046;
    public static final int calendar_tradition_festival = 2130903047;
    public static final int calendar_western_festival = 2130903048;
    /**
     * Jumps from 2130903048 to 2130903057; the two login_welcome_guide values are consecutive.
     */
    public static final int login_welcome_guide_message_array = 2130903057;
    public static final int login_welcome_guide_title_array = 2130903058;
}
