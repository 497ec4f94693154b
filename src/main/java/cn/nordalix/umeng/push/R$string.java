/*
 * Integer ids for named strings, held as compile-time constants that are copied into the code
 * reading them; each field holds only an int id, never the string text itself.
 */
package cn.nordalix.umeng.push;

public final class R$string {
  public static final int app_name = 2131820601;

  /**
   * The seven hms_ ids run consecutively, from 2131822043 to 2131822049.
   */
  public static final int hms_apk_not_installed_hints = 2131822043;

  public static final int hms_bindfaildlg_message = 2131822044;

  public static final int hms_bindfaildlg_title = 2131822045;

  public static final int hms_confirm = 2131822046;

  public static final int hms_is_spoof = 2131822047;

  public static final int hms_push_channel = 2131822048;

  public static final int hms_spoof_hints = 2131822049;

  public static final int huawei_app_id = 2131822232;

  public static final int push_cat_body = 2131823748;

  public static final int push_cat_head = 2131823749;

  public static final int system_default_channel = 2131824031;

  public static final int umeng_p_btn_detail = 2131824057;

  public static final int vivo_app_id = 2131824087;

  public static final int vivo_app_key = 2131824088;
}
