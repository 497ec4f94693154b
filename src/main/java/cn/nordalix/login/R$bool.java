/*
 * Lists int identifiers for boolean entries as static final compile-time constants. Each field
 * holds an int, not a boolean, so it names an entry rather than carrying its true or false value.
 */
package cn.nordalix.login;

public final class R$bool {
    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_config_actionMenuItemAllCaps = 2131034113;
    /**
     * Values skip from 2131034113 to 2131034116, so 2131034114 and 2131034115 are not used here.
     * From this field on they step by one up to 2131034129.
     */
    public static final int enable_system_alarm_service_default = 2131034116;
    public static final int enable_system_foreground_service_default = 2131034117;
    public static final int enable_system_job_service_default = 2131034118;
    public static final int growingio_enable = 2131034119;
    public static final int login_is_show_app_icon_and_name = 2131034120;
    public static final int login_is_show_background = 2131034121;
    public static final int login_is_show_by_verify = 2131034122;
    public static final int login_is_show_custom_splash_default_bg = 2131034123;
    public static final int login_is_show_get_account_text_link = 2131034124;
    public static final int login_is_show_root_layout_while_sso = 2131034125;
    public static final int login_is_show_welcome_guide_page = 2131034126;
    public static final int mtrl_btn_textappearance_all_caps = 2131034127;
    public static final int show_feedback = 2131034128;
    public static final int workmanager_test_configuration = 2131034129;
}
