/*
 * Names boolean resources by constant integer ids; the fields hold only those ids, not boolean
 * values.
 */
package cn.nordalix.widget;

public final class R$bool {
    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_config_actionMenuItemAllCaps = 2131034113;
    public static final int enable_system_alarm_service_default = 2131034116;
    public static final int enable_system_foreground_service_default = 2131034117;
    public static final int enable_system_job_service_default = 2131034118;
    public static final int growingio_enable = 2131034119;
    public static final int login_is_show_by_verify = 2131034122;
    /**
     * Ids ascend in declaration order but are not contiguous; for example, four values lie unused
     * between login_is_show_by_verify and this entry.
     */
    public static final int mtrl_btn_textappearance_all_caps = 2131034127;
    public static final int show_feedback = 2131034128;
    public static final int workmanager_test_configuration = 2131034129;
}
