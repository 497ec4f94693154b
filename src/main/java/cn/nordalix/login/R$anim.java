/*
 * Holds a table of named int constants, one per animation entry, so other code can pass a fixed
 * number by name instead of a literal. Each field is static final and set to a compile-time
 * constant, so javac copies the value into any class that reads it. Changing a number here
 * therefore has no effect on those classes until they are recompiled. The class has no methods or
 * state, and no two fields share a value.
 */
package cn.nordalix.login;

/**
 * Final, so it cannot be subclassed; its fields are read directly through the class name rather
 * than through an instance.
 */
public final class R$anim {
    /**
     * Values rise by one per field in listing order from here, so abc_tooltip_exit, the twelfth
     * field, is 2130771968 + 11 = 2130771979.
     */
    public static final int abc_fade_in = 2130771968;
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int abc_tooltip_enter = 2130771978;
    public static final int abc_tooltip_exit = 2130771979;
    public static final int bg_dimiss = 2130771980;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771981;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771982;
    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771983;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771984;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771985;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771986;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771987;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771988;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771989;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771990;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771991;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771992;
    public static final int design_bottom_sheet_slide_in = 2130771993;
    public static final int design_bottom_sheet_slide_out = 2130771994;
    public static final int design_snackbar_in = 2130771995;
    public static final int design_snackbar_out = 2130771996;
    public static final int dialog_enter = 2130771997;
    public static final int dialog_exit = 2130771998;
    /**
     * The sequence jumps by two here, from dialog_exit at 2130771998 to 2130772000, so no field in
     * this class holds 2130771999.
     */
    public static final int fragment_fast_out_extra_slow_in = 2130772000;
    public static final int gt_onelogin_protocol_shake_interpolator = 2130772001;
    public static final int gt_onelogin_protocol_shake_style_h = 2130772002;
    public static final int gt_onelogin_protocol_shake_style_v = 2130772003;
    public static final int ic_checkbox_to_checked_box_inner_merged_animation = 2130772004;
    public static final int ic_checkbox_to_checked_box_outer_merged_animation = 2130772005;
    public static final int ic_checkbox_to_checked_icon_null_animation = 2130772006;
    public static final int ic_checkbox_to_unchecked_box_inner_merged_animation = 2130772007;
    public static final int ic_checkbox_to_unchecked_check_path_merged_animation = 2130772008;
    public static final int ic_checkbox_to_unchecked_icon_null_animation = 2130772009;
    public static final int mtrl_bottom_sheet_slide_in = 2130772010;
    public static final int mtrl_bottom_sheet_slide_out = 2130772011;
    public static final int mtrl_card_lowers_interpolator = 2130772012;
    /**
     * Another jump: mtrl_card_lowers_interpolator is 2130772012 and push_up_in is 2130772015, so
     * 2130772013 and 2130772014 are not used in this class.
     */
    public static final int push_up_in = 2130772015;
    public static final int push_up_out = 2130772016;
    public static final int slide_in_right = 2130772017;
    public static final int slide_in_top = 2130772018;
    public static final int slide_out_right = 2130772019;
    /**
     * Highest value in the class, so every constant here falls between 2130771968 and 2130772020.
     * None of the animator, array or bool constants falls in that range.
     */
    public static final int slide_out_top = 2130772020;
}
