/*
 * Integer ids for named drawables, held as compile-time constants that are copied into callers, so
 * a changed value reaches only code compiled against it again.
 */
package cn.nordalix.umeng.push;

public final class R$drawable {
  public static final int umeng_p_btn_blue = 2131231809;

  public static final int umeng_p_fb_close = 2131231810;

  public static final int umeng_p_fb_mark = 2131231811;

  public static final int umeng_p_fi_close = 2131231812;

  public static final int umeng_p_fi_mark = 2131231813;

  public static final int umeng_p_interstitial_mark = 2131231814;

  public static final int umeng_p_sound_off = 2131231815;

  public static final int umeng_p_sound_on = 2131231816;
}
