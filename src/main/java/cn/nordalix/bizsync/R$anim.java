/*
 * Holds integer resource IDs for animation resources, each a compile-time constant that code
 * passes to resource-loading calls in place of a file name. Every value shares the high byte 0x7f
 * and the type byte 0x01, with the low 16 bits as the entry index; for example 0x7f01000b splits
 * into 0x7f, 0x01 and entry 0x000b. The class has no methods or state and is only read.
 */
package cn.nordalix.bizsync;

/**
 * Declared final with only static final int fields, so the values are inlined into any class
 * compiled against them; changing a number here does not reach those callers until they are
 * recompiled.
 */
public final class R$anim {
  public static final int abc_fade_in = 0x7f010000;
  public static final int abc_fade_out = 0x7f010001;
  public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
  public static final int abc_popup_enter = 0x7f010003;
  public static final int abc_popup_exit = 0x7f010004;
  public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
  public static final int abc_slide_in_bottom = 0x7f010006;
  public static final int abc_slide_in_top = 0x7f010007;
  public static final int abc_slide_out_bottom = 0x7f010008;
  public static final int abc_slide_out_top = 0x7f010009;
  public static final int abc_tooltip_enter = 0x7f01000a;
  public static final int abc_tooltip_exit = 0x7f01000b;
  public static final int bg_dimiss = 0x7f01000c;
  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01000d;
  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f01000e;
  public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f01000f;
  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010010;
  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010011;
  public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010012;
  public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010013;
  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010014;
  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010015;
  public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010016;
  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010017;
  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010018;
  public static final int design_bottom_sheet_slide_in = 0x7f010019;
  public static final int design_bottom_sheet_slide_out = 0x7f01001a;
  public static final int design_snackbar_in = 0x7f01001b;
  public static final int design_snackbar_out = 0x7f01001c;
  /**
   * Entry numbers jump here from 0x001c to 0x0020, and again at 0x002a and 0x0031, so an ID cannot
   * be found by adding an offset to its neighbour; each one must be used by its field name.
   */
  public static final int fragment_fast_out_extra_slow_in = 0x7f010020;
  public static final int gt_onelogin_protocol_shake_interpolator = 0x7f010021;
  public static final int gt_onelogin_protocol_shake_style_h = 0x7f010022;
  public static final int gt_onelogin_protocol_shake_style_v = 0x7f010023;
  public static final int mtrl_bottom_sheet_slide_in = 0x7f01002a;
  public static final int mtrl_bottom_sheet_slide_out = 0x7f01002b;
  public static final int mtrl_card_lowers_interpolator = 0x7f01002c;
  public static final int slide_in_right = 0x7f010031;
  public static final int slide_in_top = 0x7f010032;
  public static final int slide_out_right = 0x7f010033;
  public static final int slide_out_top = 0x7f010034;
}
