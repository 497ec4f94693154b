/*
 * Maps style and theme names to fixed int identifiers, one public static final field per name,
 * with no methods and no mutable state. Every value shares the same high half, 0x7f12, so the
 * fields differ only in their low 16 bits. Most fields take an int literal where they are
 * declared, which makes them compile-time constants that javac copies into any class that reads
 * them. Two fields are left blank at their declarations and receive their values in the static
 * block at the end, so those two are read at run time, after R$style has been initialised. Fields
 * are declared in the order of the grouping comments rather than numeric order, so a field's
 * position in the source says nothing about its value.
 */
package cn.nordalix.lorrovex;

/**
 * Final, so no subclass can add or shadow fields. It declares no constructor, so Java supplies a
 * public no-argument one, but an instance would hold nothing because every field is static. The
 * '$' is a legal identifier character, and cn.nordalix.lorrovex.R$style is also the binary name
 * javac would give a nested class style inside a class R in this package, so the two would need
 * the same class file.
 */
public final class R$style {
	/* Theme 相关样式 开始 */

	public static final int AppTheme                                               = 0x7f12000e;
	/**
	 * AppTheme_Base is AppTheme plus one (0x0e, then 0x0f). Neighbouring names with neighbouring
	 * values are common here but are not a rule, as the V2 and V3 pairs below show.
	 */
	public static final int AppTheme_Base                                          = 0x7f12000f;

	/**
	 * AppTheme_Translucent is 0x13, four above AppTheme_Base. The three values in between, 0x10,
	 * 0x11 and 0x12, belong to AppTheme_BaseV2, AppTheme_BaseV3 and AppTheme_FullScreen, which are
	 * declared further down.
	 */
	public static final int AppTheme_Translucent                                   = 0x7f120013;

	/**
	 * AppThemeV2 is declared before AppTheme_BaseV2 but has the larger value, 0x14 against 0x10.
	 * Sorting this pair by value reverses its declaration order.
	 */
	public static final int AppThemeV2                                             = 0x7f120014;
	/**
	 * With AppTheme_BaseV3 at 0x11, this fills the numeric run from AppTheme (0x0e) to
	 * AppTheme_Translucent (0x13) without a gap.
	 */
	public static final int AppTheme_BaseV2                                        = 0x7f120010;

	/**
	 * AppThemeV3 at 0x15 directly follows AppThemeV2 at 0x14, while its paired base style
	 * AppTheme_BaseV3 is four lower at 0x11. No fixed offset links a theme to its base.
	 */
	public static final int AppThemeV3                                             = 0x7f120015;
	/**
	 * AppTheme_BaseV3 is 0x11, one above AppTheme_BaseV2. The two Base variants are adjacent to
	 * each other, not to the themes that carry the same suffix.
	 */
	public static final int AppTheme_BaseV3                                        = 0x7f120011;

	/**
	 * AppTheme_FullScreen takes 0x12, the slot between AppTheme_BaseV3 (0x11) and
	 * AppTheme_Translucent (0x13), although it is declared after all three.
	 */
	public static final int AppTheme_FullScreen                                    = 0x7f120012;

	/**
	 * AppThemeV3_Translucence is 0x17 and AppThemeV3_FullTranslucence, declared below it, is 0x16,
	 * the reverse of their source order. 0x17 is the highest value in this first theme group,
	 * whose values span 0x0e to 0x17.
	 */
	public static final int AppThemeV3_Translucence                                = 0x7f120017;

	/**
	 * One below AppThemeV3_Translucence. In values these theme fields run 0x0e to 0x17 with no
	 * slot skipped, but in the source they are interleaved in a different order.
	 */
	public static final int AppThemeV3_FullTranslucence                            = 0x7f120016;

	/* Theme 相关样式 结束 */

    /* 自定义 dialog style 开始 */

	public static final int BaseDialogStyle                                        = 0x7f1200f2;

	/**
	 * AlertDialogStyle, its V2 and V3 variants and AlertViewDialogStyle hold 0x04, 0x05, 0x06 and
	 * 0x07. Here declaration order and numeric order happen to match.
	 */
	public static final int AlertDialogStyle                                       = 0x7f120004;

	/**
	 * One above AlertDialogStyle. This adjacency is local to this group, so each variant should be
	 * read by its own name rather than computed from the base by adding an offset.
	 */
	public static final int AlertDialogStyleV2                                     = 0x7f120005;

	/**
	 * 0x06, one above AlertDialogStyleV2 and one below AlertViewDialogStyle.
	 */
	public static final int AlertDialogStyleV3                                     = 0x7f120006;

	/**
	 * 0x07. The next value, 0x08, is AndroidThemeColorAccentYellow, which is declared near the end
	 * of the class.
	 */
	public static final int AlertViewDialogStyle                                   = 0x7f120007;

	/**
	 * ActionSheetAnimation is 0x7f120000, the lowest value in the class. Its low 16 bits are all
	 * zero, which is still a distinct id here.
	 */
	public static final int ActionSheetAnimation                                   = 0x7f120000;
	/**
	 * 0x01, directly after ActionSheetAnimation. The values 0x02 and 0x03 that follow belong to
	 * AlertDialog_AppCompat and AlertDialog_AppCompat_Light, declared in the AppCompat section.
	 */
	public static final int ActionSheetViewDialogStyle                             = 0x7f120001;

	/**
	 * Base_DialogFullScreen (0xfd) and Base_LoadingDialog (0xfe) lie inside the unbroken Base_ run
	 * that starts at BaseDialogStyle (0xf2) and ends at Base_Translucent (0x10d). They are
	 * numerically far from the alert dialog styles, which sit at 0x04 to 0x07.
	 */
	public static final int Base_DialogFullScreen                                  = 0x7f1200fd;
	/**
	 * One above Base_DialogFullScreen. The next value, 0xff, is Base_Progress_Horizontal.
	 */
	public static final int Base_LoadingDialog                                     = 0x7f1200fe;

    /* 自定义 dialog style 结束 */

	/* 自定义按钮 style 开始 */

	public static final int CommonButton                                           = 0x7f12011e;

	/**
	 * Base_CommonButton, _2 and _3 hold 0xf3, 0xf4 and 0xf5. They directly follow BaseDialogStyle
	 * at 0xf2.
	 */
	public static final int Base_CommonButton                                      = 0x7f1200f3;
	/**
	 * The numeric suffix in this name does not act as an offset. Base_CommonButton_2 is 0xf4, one
	 * above the unsuffixed style.
	 */
	public static final int Base_CommonButton_2                                    = 0x7f1200f4;
	/**
	 * 0xf5. The next value, 0xf6, is Base_CommonCardView.
	 */
	public static final int Base_CommonButton_3                                    = 0x7f1200f5;

	/**
	 * CommonButton_Negative is 0x11f, one above CommonButton.
	 */
	public static final int CommonButton_Negative                                  = 0x7f12011f;

	/**
	 * CommonButton_V2 is 0x120. The field declared after it, CommonButton_V3_Negative, is 0x121.
	 */
	public static final int CommonButton_V2                                        = 0x7f120120;

	/**
	 * 0x121 closes the CommonButton run that spans 0x11e to 0x121. The next value, 0x122, is
	 * CommonCardView.
	 */
	public static final int CommonButton_V3_Negative                               = 0x7f120121;

	/**
	 * Node_Sync_Button is 0x154. It lies between the last MaterialAlertDialog_MaterialComponents
	 * entry (0x153) and OverflowMenuStyle (0x155), not near the other button styles.
	 */
	public static final int Node_Sync_Button                                       = 0x7f120154;

	/* 自定义按钮 style 结束 */

	/* 自定义 Radio Button style 开始 */

	public static final int CommonRadioButton                                      = 0x7f120129;

	/**
	 * Base_CommonRadioButton, _1 and _2 hold 0xfa, 0xfb and 0xfc. They come right after
	 * Base_CommonOvalSearchView at 0xf9.
	 */
	public static final int Base_CommonRadioButton                                 = 0x7f1200fa;
	/**
	 * One above Base_CommonRadioButton. The suffix _1 happens to equal the offset here, but _2 in
	 * Base_CommonButton_2 does not.
	 */
	public static final int Base_CommonRadioButton_1                               = 0x7f1200fb;
	/**
	 * 0xfc. Base_DialogFullScreen follows at 0xfd.
	 */
	public static final int Base_CommonRadioButton_2                               = 0x7f1200fc;

	/**
	 * CommonRadioButton_OnlyText is 0x12a, right after CommonRadioButton at 0x129. Every
	 * CommonRadioButton name from 0x129 through CommonRadioButton4 at 0x133 is declared in rising
	 * numeric order.
	 */
	public static final int CommonRadioButton_OnlyText                             = 0x7f12012a;

	/**
	 * 0x12b, one above CommonRadioButton_OnlyText.
	 */
	public static final int CommonRadioButton_OnlyTextV2                           = 0x7f12012b;

	/**
	 * 0x12c. Among the CommonRadioButton_ names with an underscore suffix, only
	 * ToolbarV3_TextButton comes after it in value.
	 */
	public static final int CommonRadioButton_TextButton                           = 0x7f12012c;

	/**
	 * ToolbarV3_TextButton at 0x12d is the last CommonRadioButton_ entry. CommonRadioButton2
	 * continues at 0x12e.
	 */
	public static final int CommonRadioButton_ToolbarV3_TextButton                 = 0x7f12012d;

	/**
	 * CommonRadioButton2 and CommonRadioButton2_TextButton take 0x12e and 0x12f.
	 */
	public static final int CommonRadioButton2                                     = 0x7f12012e;

	/**
	 * 0x12f. The next family, CommonRadioButton3, begins at 0x130.
	 */
	public static final int CommonRadioButton2_TextButton                          = 0x7f12012f;

	/**
	 * CommonRadioButton3 and its two TextButton variants take 0x130, 0x131 and 0x132.
	 */
	public static final int CommonRadioButton3                                     = 0x7f120130;

	/**
	 * 0x131, between CommonRadioButton3 and CommonRadioButton3_TextButton2.
	 */
	public static final int CommonRadioButton3_TextButton                          = 0x7f120131;

	/**
	 * 0x132. The trailing 2 is part of the name, not an offset: TextButton2 is just one above
	 * TextButton.
	 */
	public static final int CommonRadioButton3_TextButton2                         = 0x7f120132;

	/**
	 * CommonRadioButton4 is 0x133. CommonToggleButton follows at 0x134, and the CustomCheckBox
	 * styles continue from 0x135.
	 */
	public static final int CommonRadioButton4                                     = 0x7f120133;

	/* 自定义 Radio Button style 结束 */

	public static final int CommonToggleButton                                     = 0x7f120134;

	/* 自定义 Edit text style 开始 */

	public static final int Base_CommonEditText                                    = 0x7f1200f8;

	/**
	 * CommonEditText is 0x128, just below CommonRadioButton at 0x129. Its base style,
	 * Base_CommonEditText, is 0xf8.
	 */
	public static final int CommonEditText                                         = 0x7f120128;

	/**
	 * Base_CommonOvalSearchView is 0xf9, one above Base_CommonEditText, even though no non-Base
	 * counterpart is declared next to it.
	 */
	public static final int Base_CommonOvalSearchView                              = 0x7f1200f9;

	/* 自定义 Edit text style 结束 */

	/* 自定 Title style 开始 */

	public static final int Base_ToolbarStyle                                      = 0x7f12010c;

	/**
	 * ToolbarStyle is 0x287, while Base_ToolbarStyle is 0x10c. Nothing in these values ties a
	 * style to its base, so the two must be kept in step by name.
	 */
	public static final int ToolbarStyle                                           = 0x7f120287;

	/**
	 * ToolbarStyleV2 is 0x289, two above ToolbarStyle. The slot between them belongs to
	 * ToolbarStyleBlack.
	 */
	public static final int ToolbarStyleV2                                         = 0x7f120289;

	/**
	 * ToolbarStyleV3 is 0x28a. TreeNodeStyleCustom follows at 0x28b.
	 */
	public static final int ToolbarStyleV3                                         = 0x7f12028a;

	/**
	 * ToolbarStyleBlack is declared last in this group but is 0x288, which places it numerically
	 * between ToolbarStyle (0x287) and ToolbarStyleV2 (0x289).
	 */
	public static final int ToolbarStyleBlack                                      = 0x7f120288;

	/* 自定 Title style 结束 */

	/* 分割线 style 开始 */

	public static final int LineGray                                               = 0x7f120144;
	/**
	 * LineGray_Vertical is declared right after LineGray (0x144) but is 0x149, the highest of the
	 * six LineGray values, which run from 0x144 to 0x149.
	 */
	public static final int LineGray_Vertical                                      = 0x7f120149;
	/**
	 * LineGray_Horizontal is 0x145, one above LineGray. The three BreakXxx variants follow it in
	 * value.
	 */
	public static final int LineGray_Horizontal                                    = 0x7f120145;
	/**
	 * 0x146, the first of the three Horizontal_Break values.
	 */
	public static final int LineGray_Horizontal_BreakAll                           = 0x7f120146;
	/**
	 * 0x147, between BreakAll (0x146) and BreakRight (0x148).
	 */
	public static final int LineGray_Horizontal_BreakLeft                          = 0x7f120147;
	/**
	 * 0x148, one below LineGray_Vertical. The MaterialAlertDialog entries start right after it at
	 * 0x14a, since LineGray_Vertical takes 0x149.
	 */
	public static final int LineGray_Horizontal_BreakRight                         = 0x7f120148;

	/* 分割线 style 结束 */

	/* 自定义 Checkbox style 开始 */

	public static final int CustomCheckBoxTheme                                    = 0x7f120135;

	/**
	 * CustomCheckBoxThemeV2 is 0x136, one above CustomCheckBoxTheme at 0x135.
	 */
	public static final int CustomCheckBoxThemeV2                                  = 0x7f120136;

	/**
	 * CustomTextCheckBox is 0x137. The next value, 0x138, belongs to EmptyTheme, which is declared
	 * much further down.
	 */
	public static final int CustomTextCheckBox                                     = 0x7f120137;

	/* 自定义 Checkbox style 结束 */

	/* 一键登录 UI 样式 */

	public static final int GtOneLoginDialogTheme                                  = 0x7f12013a;
	/**
	 * GtOneLoginTheme is 0x13b, and GtOneLoginDialogTheme just above it is 0x13a. Both follow
	 * FilterConditionItemTitle at 0x139.
	 */
	public static final int GtOneLoginTheme                                        = 0x7f12013b;

	/* 巡检报告 自定义样式 开始 */

	public static final int InspectionReportTitleStyle                             = 0x7f120143;
	/**
	 * InspectionReportContentStyle is 0x141. InspectionReportTitleStyle, declared first in this
	 * group, is the highest of the three at 0x143.
	 */
	public static final int InspectionReportContentStyle                           = 0x7f120141;
	/**
	 * 0x142, between the content style (0x141) and the title style (0x143).
	 */
	public static final int InspectionReportGroupTitleStyle                        = 0x7f120142;

	/* 巡检报告 自定义样式 结束 */

	/* 工具提示 */

	public static final int Base_ToolTipLayoutCustomStyle                          = 0x7f12010a;
	/**
	 * ToolTipLayoutCustomStyle is 0x283, while Base_ToolTipLayoutCustomStyle above it is 0x10a.
	 * The Base and non-Base tooltip styles sit far apart.
	 */
	public static final int ToolTipLayoutCustomStyle                               = 0x7f120283;
	/**
	 * 0x284, directly after ToolTipLayoutCustomStyle.
	 */
	public static final int ToolTipLayoutDefaultStyle                              = 0x7f120284;
	/**
	 * 0x285. ToolTipTextCustomStyle follows at 0x286 and ToolbarStyle at 0x287.
	 */
	public static final int ToolTipOverlayDefaultStyle                             = 0x7f120285;
	/**
	 * Base_ToolTipTextCustomStyle is 0x10b, one above Base_ToolTipLayoutCustomStyle (0x10a) and
	 * one below Base_ToolbarStyle (0x10c).
	 */
	public static final int Base_ToolTipTextCustomStyle                            = 0x7f12010b;
	/**
	 * 0x286, the last of the non-Base tooltip values 0x283 to 0x286.
	 */
	public static final int ToolTipTextCustomStyle                                 = 0x7f120286;

	/**
	 * OverflowMenuStyle is 0x155, one above Node_Sync_Button.
	 */
	public static final int OverflowMenuStyle                                      = 0x7f120155;

	/** popwindow 动画 */
	public static final int PopWindowAnimStyle                                     = 0x7f120177;

	/** 进度条 dialog */
	public static final int ProgressViewDialogStyle                                = 0x7f120178;

	/**
	 * CategoryAttachmentDialog is 0x11a, directly after CardView_Light at 0x119.
	 */
	public static final int CategoryAttachmentDialog                               = 0x7f12011a;

	/**
	 * WebViewProgressBar is 0x28d, one below Widget_AppCompat_ActionBar (0x28e), which starts the
	 * long Widget_ run.
	 */
	public static final int WebViewProgressBar                                     = 0x7f12028d;

	/**
	 * Base_Progress_Horizontal is 0xff and Base_TabLayout is 0x100. In the low 16 bits these read
	 * 0x00ff and 0x0100, adjacent values across a byte boundary.
	 */
	public static final int Base_Progress_Horizontal                               = 0x7f1200ff;
	/**
	 * Base_TabLayout is 0x100, while Base_Widget_Design_TabLayout is 0xe4 and
	 * Widget_Design_TabLayout is 0x2e1. The similar names are separate ids.
	 */
	public static final int Base_TabLayout                                         = 0x7f120100;

	/**
	 * FilterConditionItemTitle is 0x139, one above EmptyTheme (0x138).
	 */
	public static final int FilterConditionItemTitle                               = 0x7f120139;

	/* 通用文字样式 */

	public static final int Base_Text_Body                                         = 0x7f120101;
	/**
	 * The Base_Text_ fields run from Body at 0x101 to Title3 at 0x109, nine consecutive values in
	 * declaration order. They directly follow Base_TabLayout at 0x100.
	 */
	public static final int Base_Text_Caption1                                     = 0x7f120102;
	public static final int Base_Text_Caption2                                     = 0x7f120103;
	public static final int Base_Text_Footnote                                     = 0x7f120104;
	/**
	 * 0x105. The Base_Text_ names are not grouped by size in value order: Headline (0x105) falls
	 * between Footnote (0x104) and Subhead (0x106).
	 */
	public static final int Base_Text_Headline                                     = 0x7f120105;
	public static final int Base_Text_Subhead                                      = 0x7f120106;
	/**
	 * Base_Text_Subhead_Bold is 0x107, one above Base_Text_Subhead.
	 */
	public static final int Base_Text_Subhead_Bold                                 = 0x7f120107;
	public static final int Base_Text_Title2                                       = 0x7f120108;
	/**
	 * 0x109. Base_ToolTipLayoutCustomStyle continues the Base_ run at 0x10a.
	 */
	public static final int Base_Text_Title3                                       = 0x7f120109;

	/* 通用 Card View 样式 开始 */

	public static final int CommonCardView                                         = 0x7f120122;
	/**
	 * Base_CommonCardView is 0xf6 and Base_CommonCardView_ListItem is 0xf7, while CommonCardView
	 * itself is 0x122.
	 */
	public static final int Base_CommonCardView                                    = 0x7f1200f6;

	/**
	 * CommonCardView_LayoutBackground is 0x124. CommonCardView_Button_Background, declared after
	 * it, is lower at 0x123.
	 */
	public static final int CommonCardView_LayoutBackground                        = 0x7f120124;

	/**
	 * 0x123, directly after CommonCardView at 0x122, even though it is declared after
	 * LayoutBackground (0x124).
	 */
	public static final int CommonCardView_Button_Background                       = 0x7f120123;

	/**
	 * CommonCardView_LayoutBackground_WithHorizontalMargin is 0x125, one above LayoutBackground.
	 */
	public static final int CommonCardView_LayoutBackground_WithHorizontalMargin   = 0x7f120125;

	/**
	 * CommonCardView_ListItem is 0x126, and its Clickable variant below is 0x127.
	 */
	public static final int CommonCardView_ListItem                                = 0x7f120126;

	/**
	 * 0x127. CommonEditText follows at 0x128, which ends the CommonCardView values 0x122 to 0x127.
	 */
	public static final int CommonCardView_ListItem_Clickable                      = 0x7f120127;

	/**
	 * Base_CommonCardView_ListItem is 0xf7, one above Base_CommonCardView and one below
	 * Base_CommonEditText (0xf8).
	 */
	public static final int Base_CommonCardView_ListItem                           = 0x7f1200f7;

	/**
	 * CardView, CardView_Dark and CardView_Light hold 0x117, 0x118 and 0x119, in declaration
	 * order. Base_CardView is 0x1d, declared in the AppCompat section.
	 */
	public static final int CardView                                               = 0x7f120117;
	/**
	 * 0x118, between CardView and CardView_Light.
	 */
	public static final int CardView_Dark                                          = 0x7f120118;
	/**
	 * 0x119. CategoryAttachmentDialog follows at 0x11a.
	 */
	public static final int CardView_Light                                         = 0x7f120119;

	/* 通用 Card View 样式 结束 */

	/* teldaro 开始 */

	public static final int teldaro_bottom_sheet_dialog_theme                     = 0x7f120371;

	/**
	 * The sixteen teldaro_ fields run from teldaro_bottom_sheet_dialog_theme at 0x371 to
	 * teldaro_theme at 0x380 without a gap.
	 */
	public static final int teldaro_bottom_sheet_style                            = 0x7f120372;

	/**
	 * Each teldaro_ field is one above the teldaro_ field declared before it, so within this group
	 * source order matches numeric order.
	 */
	public static final int teldaro_close_icon_button                             = 0x7f120373;

	public static final int teldaro_finish_survey_subtitle                        = 0x7f120374;

	public static final int teldaro_finish_survey_title                           = 0x7f120375;

	/**
	 * teldaro_likert_button and teldaro_likert_label are 0x376 and 0x377. The nps pair further
	 * down repeats the same button-then-label order at 0x37b and 0x37c.
	 */
	public static final int teldaro_likert_button                                 = 0x7f120376;

	public static final int teldaro_likert_label                                  = 0x7f120377;

	public static final int teldaro_multichoice_button                            = 0x7f120378;

	/**
	 * 0x379, between teldaro_multichoice_button (0x378) and teldaro_next_button (0x37a).
	 */
	public static final int teldaro_multiselect_checkbox                          = 0x7f120379;

	public static final int teldaro_next_button                                   = 0x7f12037a;

	public static final int teldaro_nps_button                                    = 0x7f12037b;

	public static final int teldaro_nps_label                                     = 0x7f12037c;

	/**
	 * teldaro_open_question_text_input is 0x37d. The two question_ fields that follow take 0x37e
	 * and 0x37f.
	 */
	public static final int teldaro_open_question_text_input                      = 0x7f12037d;

	public static final int teldaro_question_caption_text                         = 0x7f12037e;

	public static final int teldaro_question_title                                = 0x7f12037f;

	/**
	 * teldaro_theme is 0x380, the second-highest value here. zxing_CaptureTheme on the next field
	 * line is 0x381, the highest in the class.
	 */
	public static final int teldaro_theme                                         = 0x7f120380;

	/* teldaro 结束 */

	public static final int zxing_CaptureTheme                                     = 0x7f120381;

	/**
	 * EmptyTheme is 0x138, which falls between CustomTextCheckBox (0x137) and
	 * FilterConditionItemTitle (0x139) in value, far from where it is declared.
	 */
	public static final int EmptyTheme                                             = 0x7f120138;

	/* 颜色主题型控件 */

	public static final int ThemeColorRoundCornerShapeTextView                     = 0x7f120250;


	/**
	 * BottomSheetModalCorner is 0x110, the highest of the three BottomSheet values declared here.
	 * BottomSheetDialogCorner below takes 0x10e and BottomSheetDialogEdit takes 0x10f.
	 */
	public static final int BottomSheetModalCorner                                 = 0x7f120110;
	/**
	 * Declared blank, so this is not a constant variable: it cannot appear as a switch case label
	 * or an annotation element value, and other classes read it from R$style at run time instead
	 * of having it inlined. It gets 0x7f12010e from the static block at the end, the slot between
	 * Base_Translucent (0x10d) and BottomSheetDialogEdit (0x10f).
	 */
	public static final int BottomSheetDialogCorner;
	/**
	 * 0x10f, one above BottomSheetDialogCorner. It is a literal constant even though the field
	 * declared just before it is not.
	 */
	public static final int BottomSheetDialogEdit                                  = 0x7f12010f;


    /**
     * CalendarCell and its two variants hold 0x113, 0x114 and 0x115, and CalendarTitle holds
     * 0x116. CardView continues the sequence at 0x117.
     */
    public static final int CalendarCell                                           = 0x7f120113;
    public static final int CalendarCell_CalendarDate                              = 0x7f120114;
    public static final int CalendarCell_DayHeader                                 = 0x7f120115;
    /**
     * 0x116, one above CalendarCell_DayHeader.
     */
    public static final int CalendarTitle                                          = 0x7f120116;

    /**
     * TreeNodeStyleCustom is 0x28b and TreeNodeStyleCustomNoneDividers is 0x28c. They follow
     * ToolbarStyleV3 at 0x28a.
     */
    public static final int TreeNodeStyleCustom                                    = 0x7f12028b;
    /**
     * 0x28c. WebViewProgressBar takes 0x28d.
     */
    public static final int TreeNodeStyleCustomNoneDividers                        = 0x7f12028c;





	/********************** Material base 开始 ***************************/

	/*
	 * material themes
	 * */

	public static final int Base_Translucent                                       = 0x7f12010d;
	/**
	 * The twelve Base_V14_ fields run from 0x84 to 0x8f, one apart in declaration order. They
	 * follow Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog at 0x83.
	 */
	public static final int Base_V14_Theme_MaterialComponents                      = 0x7f120084;
	public static final int Base_V14_Theme_MaterialComponents_Bridge               = 0x7f120085;
	public static final int Base_V14_Theme_MaterialComponents_Dialog               = 0x7f120086;
	public static final int Base_V14_Theme_MaterialComponents_Dialog_Bridge        = 0x7f120087;
	public static final int Base_V14_Theme_MaterialComponents_Light                = 0x7f120088;
	public static final int Base_V14_Theme_MaterialComponents_Light_Bridge         = 0x7f120089;
	/**
	 * 0x8a. Light_DarkActionBar appears in this V14 group only with the Bridge suffix, and it sits
	 * between Light_Bridge (0x89) and Light_Dialog (0x8b).
	 */
	public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x7f12008a;
	public static final int Base_V14_Theme_MaterialComponents_Light_Dialog         = 0x7f12008b;
	public static final int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge  = 0x7f12008c;
	/**
	 * The three Base_V14_ThemeOverlay_ fields are 0x8d, 0x8e and 0x8f, the end of the V14 block.
	 */
	public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog        = 0x7f12008d;
	public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert  = 0x7f12008e;
	public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x7f12008f;
	/**
	 * Base_V21_ThemeOverlay_AppCompat_Dialog is declared first among the V21 fields but holds
	 * 0x98, the highest of the V21 values 0x90 to 0x98.
	 */
	public static final int Base_V21_ThemeOverlay_AppCompat_Dialog                 = 0x7f120098;
	/**
	 * Base_V21_Theme_AppCompat is 0x90, the first V21 value. The AppCompat entries run 0x90 to
	 * 0x93 and the MaterialComponents entries run 0x94 to 0x97.
	 */
	public static final int Base_V21_Theme_AppCompat                               = 0x7f120090;
	public static final int Base_V21_Theme_AppCompat_Dialog                        = 0x7f120091;
	public static final int Base_V21_Theme_AppCompat_Light                         = 0x7f120092;
	public static final int Base_V21_Theme_AppCompat_Light_Dialog                  = 0x7f120093;
	/**
	 * 0x94, the first of the four V21 MaterialComponents values.
	 */
	public static final int Base_V21_Theme_MaterialComponents                      = 0x7f120094;
	public static final int Base_V21_Theme_MaterialComponents_Dialog               = 0x7f120095;
	public static final int Base_V21_Theme_MaterialComponents_Light                = 0x7f120096;
	public static final int Base_V21_Theme_MaterialComponents_Light_Dialog         = 0x7f120097;
	/**
	 * The V22 pair is 0x99 and 0x9a, and the V23 pair is 0x9b and 0x9c. Each version group starts
	 * right after the previous one ends.
	 */
	public static final int Base_V22_Theme_AppCompat                               = 0x7f120099;
	public static final int Base_V22_Theme_AppCompat_Light                         = 0x7f12009a;
	public static final int Base_V23_Theme_AppCompat                               = 0x7f12009b;
	public static final int Base_V23_Theme_AppCompat_Light                         = 0x7f12009c;
	/**
	 * The V26 entries take 0x9d to 0x9f, which includes the toolbar widget at 0x9f. The V28 pair
	 * follows at 0xa0 and 0xa1.
	 */
	public static final int Base_V26_Theme_AppCompat                               = 0x7f12009d;
	public static final int Base_V26_Theme_AppCompat_Light                         = 0x7f12009e;
	public static final int Base_V26_Widget_AppCompat_Toolbar                      = 0x7f12009f;
	public static final int Base_V28_Theme_AppCompat                               = 0x7f1200a0;
	public static final int Base_V28_Theme_AppCompat_Light                         = 0x7f1200a1;
	/**
	 * Base_V7_ThemeOverlay_AppCompat_Dialog is declared before the V7 themes but holds 0xa6, above
	 * them (0xa2 to 0xa5), repeating the V21 pattern where the overlay comes last in value.
	 */
	public static final int Base_V7_ThemeOverlay_AppCompat_Dialog                  = 0x7f1200a6;
	/**
	 * 0xa2, the first V7 value. The V7 themes run 0xa2 to 0xa5.
	 */
	public static final int Base_V7_Theme_AppCompat                                = 0x7f1200a2;
	public static final int Base_V7_Theme_AppCompat_Dialog                         = 0x7f1200a3;
	public static final int Base_V7_Theme_AppCompat_Light                          = 0x7f1200a4;
	public static final int Base_V7_Theme_AppCompat_Light_Dialog                   = 0x7f1200a5;
	/**
	 * The three Base_V7_Widget_ fields hold 0xa7 to 0xa9. Base_Widget_AppCompat_ActionBar
	 * continues at 0xaa.
	 */
	public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView          = 0x7f1200a7;
	public static final int Base_V7_Widget_AppCompat_EditText                      = 0x7f1200a8;
	public static final int Base_V7_Widget_AppCompat_Toolbar                       = 0x7f1200a9;
	/**
	 * Base_Widget_AppCompat_ActionBar is 0xaa, and Widget_AppCompat_ActionBar is 0x28e. The
	 * difference is 0x1e4, but that offset does not hold for every Base_Widget_/Widget_ pair (see
	 * DropDownItem_Spinner).
	 */
	public static final int Base_Widget_AppCompat_ActionBar                        = 0x7f1200aa;
	public static final int Base_Widget_AppCompat_ActionBar_Solid                  = 0x7f1200ab;
	public static final int Base_Widget_AppCompat_ActionBar_TabBar                 = 0x7f1200ac;
	public static final int Base_Widget_AppCompat_ActionBar_TabText                = 0x7f1200ad;
	public static final int Base_Widget_AppCompat_ActionBar_TabView                = 0x7f1200ae;
	public static final int Base_Widget_AppCompat_ActionButton                     = 0x7f1200af;
	public static final int Base_Widget_AppCompat_ActionButton_CloseMode           = 0x7f1200b0;
	public static final int Base_Widget_AppCompat_ActionButton_Overflow            = 0x7f1200b1;
	public static final int Base_Widget_AppCompat_ActionMode                       = 0x7f1200b2;
	public static final int Base_Widget_AppCompat_ActivityChooserView              = 0x7f1200b3;
	public static final int Base_Widget_AppCompat_AutoCompleteTextView             = 0x7f1200b4;
	/**
	 * Base_Widget_AppCompat_Button is 0xb5. The Button_ variants take 0xb6 to 0xba, and ButtonBar
	 * follows them at 0xbb.
	 */
	public static final int Base_Widget_AppCompat_Button                           = 0x7f1200b5;
	/**
	 * Base_Widget_AppCompat_ButtonBar is declared before the Button_ variants but holds 0xbb,
	 * above all of them (0xb6 to 0xba).
	 */
	public static final int Base_Widget_AppCompat_ButtonBar                        = 0x7f1200bb;

	/**
	 * 0xbc, one above ButtonBar. It is a different id from Button_ButtonBar_AlertDialog at 0xb8,
	 * despite the near-identical name.
	 */
	public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog            = 0x7f1200bc;
	/**
	 * 0xb6, directly after Base_Widget_AppCompat_Button at 0xb5.
	 */
	public static final int Base_Widget_AppCompat_Button_Borderless                = 0x7f1200b6;
	public static final int Base_Widget_AppCompat_Button_Borderless_Colored        = 0x7f1200b7;

	/**
	 * Base_Widget_AppCompat_Button_ButtonBar_AlertDialog is 0xb8, four below
	 * Base_Widget_AppCompat_ButtonBar_AlertDialog at 0xbc.
	 */
	public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog     = 0x7f1200b8;
	public static final int Base_Widget_AppCompat_Button_Colored                   = 0x7f1200b9;
	public static final int Base_Widget_AppCompat_Button_Small                     = 0x7f1200ba;
	/**
	 * The three CompoundButton fields hold 0xbd, 0xbe and 0xbf.
	 */
	public static final int Base_Widget_AppCompat_CompoundButton_CheckBox          = 0x7f1200bd;
	public static final int Base_Widget_AppCompat_CompoundButton_RadioButton       = 0x7f1200be;
	public static final int Base_Widget_AppCompat_CompoundButton_Switch            = 0x7f1200bf;

	/**
	 * Base_Widget_AppCompat_DrawerArrowToggle is 0xc0 and its _Common variant is 0xc1. The Widget_
	 * side has no _Common field, so Widget_ ids after this point sit one less above their Base_
	 * namesakes.
	 */
	public static final int Base_Widget_AppCompat_DrawerArrowToggle                = 0x7f1200c0;
	public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common         = 0x7f1200c1;

	/**
	 * 0xc2. Widget_AppCompat_DropDownItem_Spinner is 0x2a5, so this pair differs by 0x1e3 (0x2a5 −
	 * 0xc2), one less than the 0x1e4 gap for ActionBar (0x28e − 0xaa).
	 */
	public static final int Base_Widget_AppCompat_DropDownItem_Spinner             = 0x7f1200c2;
	public static final int Base_Widget_AppCompat_EditText                         = 0x7f1200c3;
	public static final int Base_Widget_AppCompat_ImageButton                      = 0x7f1200c4;
	/**
	 * The Base_Widget_AppCompat_Light_ fields take 0xc5 to 0xcc. They are not split between
	 * sections the way the Widget_ Light_ fields are.
	 */
	public static final int Base_Widget_AppCompat_Light_ActionBar                  = 0x7f1200c5;
	public static final int Base_Widget_AppCompat_Light_ActionBar_Solid            = 0x7f1200c6;
	public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar           = 0x7f1200c7;
	public static final int Base_Widget_AppCompat_Light_ActionBar_TabText          = 0x7f1200c8;
	public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse  = 0x7f1200c9;
	public static final int Base_Widget_AppCompat_Light_ActionBar_TabView          = 0x7f1200ca;
	public static final int Base_Widget_AppCompat_Light_PopupMenu                  = 0x7f1200cb;
	public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow         = 0x7f1200cc;
	/**
	 * 0xcd. The three ListView values follow at 0xcf to 0xd1, after ListPopupWindow at 0xce.
	 */
	public static final int Base_Widget_AppCompat_ListMenuView                     = 0x7f1200cd;
	public static final int Base_Widget_AppCompat_ListPopupWindow                  = 0x7f1200ce;
	public static final int Base_Widget_AppCompat_ListView                         = 0x7f1200cf;
	public static final int Base_Widget_AppCompat_ListView_DropDown                = 0x7f1200d0;
	public static final int Base_Widget_AppCompat_ListView_Menu                    = 0x7f1200d1;
	/**
	 * Base_Widget_AppCompat_PopupMenu is 0xd2 and its Overflow variant is 0xd3, separate from
	 * Light_PopupMenu at 0xcb.
	 */
	public static final int Base_Widget_AppCompat_PopupMenu                        = 0x7f1200d2;
	public static final int Base_Widget_AppCompat_PopupMenu_Overflow               = 0x7f1200d3;
	public static final int Base_Widget_AppCompat_PopupWindow                      = 0x7f1200d4;
	/**
	 * The ProgressBar pair holds 0xd5 and 0xd6, and the RatingBar trio follows at 0xd7 to 0xd9.
	 */
	public static final int Base_Widget_AppCompat_ProgressBar                      = 0x7f1200d5;
	public static final int Base_Widget_AppCompat_ProgressBar_Horizontal           = 0x7f1200d6;
	public static final int Base_Widget_AppCompat_RatingBar                        = 0x7f1200d7;
	public static final int Base_Widget_AppCompat_RatingBar_Indicator              = 0x7f1200d8;
	public static final int Base_Widget_AppCompat_RatingBar_Small                  = 0x7f1200d9;
	/**
	 * The SearchView pair is 0xda and 0xdb, the SeekBar pair is 0xdc and 0xdd, and the Spinner
	 * pair is 0xde and 0xdf.
	 */
	public static final int Base_Widget_AppCompat_SearchView                       = 0x7f1200da;
	public static final int Base_Widget_AppCompat_SearchView_ActionBar             = 0x7f1200db;
	public static final int Base_Widget_AppCompat_SeekBar                          = 0x7f1200dc;
	public static final int Base_Widget_AppCompat_SeekBar_Discrete                 = 0x7f1200dd;
	public static final int Base_Widget_AppCompat_Spinner                          = 0x7f1200de;
	public static final int Base_Widget_AppCompat_Spinner_Underlined               = 0x7f1200df;
	/**
	 * The TextView pair is 0xe0 and 0xe1, and the Toolbar pair is 0xe2 and 0xe3.
	 */
	public static final int Base_Widget_AppCompat_TextView                         = 0x7f1200e0;
	public static final int Base_Widget_AppCompat_TextView_SpinnerItem             = 0x7f1200e1;
	public static final int Base_Widget_AppCompat_Toolbar                          = 0x7f1200e2;
	public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation        = 0x7f1200e3;
	/**
	 * Base_Widget_Design_TabLayout is 0xe4. It sits between the AppCompat widgets, which end at
	 * 0xe3, and the MaterialComponents widgets, which start at 0xe5.
	 */
	public static final int Base_Widget_Design_TabLayout                           = 0x7f1200e4;
	/**
	 * The Base_Widget_MaterialComponents_ fields run 0xe5 to 0xf1 in declaration order.
	 */
	public static final int Base_Widget_MaterialComponents_AutoCompleteTextView    = 0x7f1200e5;
	public static final int Base_Widget_MaterialComponents_CheckedTextView         = 0x7f1200e6;
	public static final int Base_Widget_MaterialComponents_Chip                    = 0x7f1200e7;
	/**
	 * 0xe8, between Chip (0xe7) and PopupMenu (0xe9).
	 */
	public static final int Base_Widget_MaterialComponents_MaterialCalendar_NavigationButton = 0x7f1200e8;
	public static final int Base_Widget_MaterialComponents_PopupMenu               = 0x7f1200e9;
	public static final int Base_Widget_MaterialComponents_PopupMenu_ContextMenu   = 0x7f1200ea;
	public static final int Base_Widget_MaterialComponents_PopupMenu_ListPopupWindow = 0x7f1200eb;
	public static final int Base_Widget_MaterialComponents_PopupMenu_Overflow      = 0x7f1200ec;
	/**
	 * Base_Widget_MaterialComponents_Slider is 0xed and Snackbar is 0xee. Their non-Base forms are
	 * 0x336 and 0x337.
	 */
	public static final int Base_Widget_MaterialComponents_Slider                  = 0x7f1200ed;
	public static final int Base_Widget_MaterialComponents_Snackbar                = 0x7f1200ee;
	public static final int Base_Widget_MaterialComponents_TextInputEditText       = 0x7f1200ef;
	public static final int Base_Widget_MaterialComponents_TextInputLayout         = 0x7f1200f0;
	/**
	 * 0xf1, the last Base_Widget_ value. BaseDialogStyle, declared at the top of the class,
	 * follows at 0xf2.
	 */
	public static final int Base_Widget_MaterialComponents_TextView                = 0x7f1200f1;
	/********************** Material base 结束 ***************************/

	/********************** Material AppCompat 与 v7 开始 ***************************/
	public static final int AlertDialog_AppCompat                                  = 0x7f120002;
	public static final int AlertDialog_AppCompat_Light                            = 0x7f120003;
	/**
	 * The Animation_ fields take 0x09 to 0x0d, after AndroidThemeColorAccentYellow (0x08) and
	 * before AppTheme (0x0e).
	 */
	public static final int Animation_AppCompat_Dialog                             = 0x7f120009;
	public static final int Animation_AppCompat_DropDownUp                         = 0x7f12000a;
	public static final int Animation_AppCompat_Tooltip                            = 0x7f12000b;
	/**
	 * 0x0c. Animation_MaterialComponents_BottomSheetDialog below is 0x0d.
	 */
	public static final int Animation_Design_BottomSheetDialog                     = 0x7f12000c;
	public static final int Animation_MaterialComponents_BottomSheetDialog         = 0x7f12000d;


	public static final int Base_AlertDialog_AppCompat                             = 0x7f120018;
	public static final int Base_AlertDialog_AppCompat_Light                       = 0x7f120019;

	/**
	 * The Base_Animation_ fields are 0x1a to 0x1c. Their non-Base forms are 0x09 to 0x0b.
	 */
	public static final int Base_Animation_AppCompat_Dialog                        = 0x7f12001a;
	public static final int Base_Animation_AppCompat_DropDownUp                    = 0x7f12001b;
	public static final int Base_Animation_AppCompat_Tooltip                       = 0x7f12001c;
	/**
	 * Base_CardView is 0x1d, while CardView is 0x117.
	 */
	public static final int Base_CardView                                          = 0x7f12001d;

	/**
	 * 0x1e and 0x1f for the two DialogWindowTitle styles, followed by the three
	 * Base_MaterialAlertDialog title styles at 0x20 to 0x22.
	 */
	public static final int Base_DialogWindowTitle_AppCompat                       = 0x7f12001e;
	public static final int Base_DialogWindowTitleBackground_AppCompat             = 0x7f12001f;
	/**
	 * 0x20. The non-Base MaterialAlertDialog_MaterialComponents_Title_Icon is 0x14e.
	 */
	public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 0x7f120020;
	public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 0x7f120021;
	public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 0x7f120022;

	/**
	 * Base_TextAppearance_AppCompat is 0x23 and TextAppearance_AppCompat is 0x1aa, which differ by
	 * 0x187. For Medium (0x32 against 0x1bb) the difference is 0x189, because the non-Base group
	 * has the extra Light_SearchResult pair at 0x1b7 and 0x1b8.
	 */
	public static final int Base_TextAppearance_AppCompat                          = 0x7f120023;
	public static final int Base_TextAppearance_AppCompat_Body1                    = 0x7f120024;
	public static final int Base_TextAppearance_AppCompat_Body2                    = 0x7f120025;
	public static final int Base_TextAppearance_AppCompat_Button                   = 0x7f120026;
	public static final int Base_TextAppearance_AppCompat_Caption                  = 0x7f120027;
	/**
	 * The four Display sizes take 0x28 to 0x2b in declaration order.
	 */
	public static final int Base_TextAppearance_AppCompat_Display1                 = 0x7f120028;
	public static final int Base_TextAppearance_AppCompat_Display2                 = 0x7f120029;
	public static final int Base_TextAppearance_AppCompat_Display3                 = 0x7f12002a;
	public static final int Base_TextAppearance_AppCompat_Display4                 = 0x7f12002b;
	public static final int Base_TextAppearance_AppCompat_Headline                 = 0x7f12002c;
	public static final int Base_TextAppearance_AppCompat_Inverse                  = 0x7f12002d;
	public static final int Base_TextAppearance_AppCompat_Large                    = 0x7f12002e;
	public static final int Base_TextAppearance_AppCompat_Large_Inverse            = 0x7f12002f;
	/**
	 * 0x30. Its non-Base counterpart, TextAppearance_AppCompat_Light_Widget_PopupMenu_Large, is
	 * 0x1b9, which is 0x189 higher.
	 */
	public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f120030;
	public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f120031;
	/**
	 * 0x32. This is where the offset to the TextAppearance_AppCompat namesakes has already grown
	 * from 0x187 to 0x189.
	 */
	public static final int Base_TextAppearance_AppCompat_Medium                   = 0x7f120032;
	public static final int Base_TextAppearance_AppCompat_Medium_Inverse           = 0x7f120033;
	public static final int Base_TextAppearance_AppCompat_Menu                     = 0x7f120034;
	public static final int Base_TextAppearance_AppCompat_SearchResult             = 0x7f120035;
	public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle    = 0x7f120036;
	public static final int Base_TextAppearance_AppCompat_SearchResult_Title       = 0x7f120037;
	public static final int Base_TextAppearance_AppCompat_Small                    = 0x7f120038;
	public static final int Base_TextAppearance_AppCompat_Small_Inverse            = 0x7f120039;
	public static final int Base_TextAppearance_AppCompat_Subhead                  = 0x7f12003a;
	public static final int Base_TextAppearance_AppCompat_Subhead_Inverse          = 0x7f12003b;
	public static final int Base_TextAppearance_AppCompat_Title                    = 0x7f12003c;
	public static final int Base_TextAppearance_AppCompat_Title_Inverse            = 0x7f12003d;
	public static final int Base_TextAppearance_AppCompat_Tooltip                  = 0x7f12003e;
	/**
	 * The Base_TextAppearance_AppCompat_Widget_ fields run 0x3f to 0x4f.
	 */
	public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu    = 0x7f12003f;
	public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f120040;
	public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f120041;
	public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title    = 0x7f120042;
	public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f120043;
	/**
	 * 0x44. The Base group has no Subtitle_Inverse or Title_Inverse for ActionMode, while the
	 * non-Base group declares both (0x1cd and 0x1cf).
	 */
	public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f120044;
	public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title  = 0x7f120045;
	public static final int Base_TextAppearance_AppCompat_Widget_Button            = 0x7f120046;
	public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 0x7f120047;
	public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored    = 0x7f120048;
	public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse    = 0x7f120049;
	public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem      = 0x7f12004a;
	public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header  = 0x7f12004b;
	public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large   = 0x7f12004c;
	public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small   = 0x7f12004d;
	public static final int Base_TextAppearance_AppCompat_Widget_Switch            = 0x7f12004e;
	public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x7f12004f;
	/**
	 * The four Base_TextAppearance_MaterialComponents_ fields take 0x50 to 0x53.
	 */
	public static final int Base_TextAppearance_MaterialComponents_Badge           = 0x7f120050;
	public static final int Base_TextAppearance_MaterialComponents_Button          = 0x7f120051;
	public static final int Base_TextAppearance_MaterialComponents_Headline6       = 0x7f120052;
	public static final int Base_TextAppearance_MaterialComponents_Subtitle2       = 0x7f120053;
	/**
	 * The three Base_TextAppearance_Widget_AppCompat_ fields take 0x54 to 0x56.
	 * Base_Theme_AppCompat continues at 0x57.
	 */
	public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f120054;
	public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle  = 0x7f120055;
	public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title     = 0x7f120056;

	/**
	 * MaterialAlertDialog_MaterialComponents and its variants run 0x14a to 0x153, after
	 * LineGray_Vertical (0x149) and before Node_Sync_Button (0x154).
	 */
	public static final int MaterialAlertDialog_MaterialComponents                 = 0x7f12014a;
	public static final int MaterialAlertDialog_MaterialComponents_Body_Text       = 0x7f12014b;
	public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Calendar = 0x7f12014c;
	public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Spinner = 0x7f12014d;
	public static final int MaterialAlertDialog_MaterialComponents_Title_Icon      = 0x7f12014e;
	/**
	 * 0x14f. Each CenterStacked variant is one above its plain form: Title_Icon is 0x14e,
	 * Title_Panel 0x150 and Title_Text 0x152.
	 */
	public static final int MaterialAlertDialog_MaterialComponents_Title_Icon_CenterStacked = 0x7f12014f;
	public static final int MaterialAlertDialog_MaterialComponents_Title_Panel     = 0x7f120150;
	public static final int MaterialAlertDialog_MaterialComponents_Title_Panel_CenterStacked = 0x7f120151;
	public static final int MaterialAlertDialog_MaterialComponents_Title_Text      = 0x7f120152;
	public static final int MaterialAlertDialog_MaterialComponents_Title_Text_CenterStacked = 0x7f120153;


	/******************************* Themes ***********************/
	public static final int Base_Theme_AppCompat                                   = 0x7f120057;
	public static final int Base_Theme_AppCompat_CompactMenu                       = 0x7f120058;
	public static final int Base_Theme_AppCompat_Dialog                            = 0x7f120059;
	public static final int Base_Theme_AppCompat_Dialog_Alert                      = 0x7f12005a;
	public static final int Base_Theme_AppCompat_Dialog_FixedSize                  = 0x7f12005b;
	public static final int Base_Theme_AppCompat_Dialog_MinWidth                   = 0x7f12005c;
	public static final int Base_Theme_AppCompat_DialogWhenLarge                   = 0x7f12005d;
	/**
	 * 0x5e. Theme_AppCompat_Light is 0x211, so this pair differs by 0x1b3, while
	 * Base_Theme_AppCompat (0x57) and Theme_AppCompat (0x203) differ by 0x1ac.
	 */
	public static final int Base_Theme_AppCompat_Light                             = 0x7f12005e;
	public static final int Base_Theme_AppCompat_Light_DarkActionBar               = 0x7f12005f;
	public static final int Base_Theme_AppCompat_Light_Dialog                      = 0x7f120060;
	public static final int Base_Theme_AppCompat_Light_Dialog_Alert                = 0x7f120061;
	public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize            = 0x7f120062;
	public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth             = 0x7f120063;
	public static final int Base_Theme_AppCompat_Light_DialogWhenLarge             = 0x7f120064;
	/**
	 * Base_Theme_MaterialComponents is 0x65. The MaterialComponents themes take 0x65 to 0x77.
	 */
	public static final int Base_Theme_MaterialComponents                          = 0x7f120065;
	public static final int Base_Theme_MaterialComponents_Bridge                   = 0x7f120066;
	public static final int Base_Theme_MaterialComponents_CompactMenu              = 0x7f120067;
	public static final int Base_Theme_MaterialComponents_Dialog                   = 0x7f120068;
	public static final int Base_Theme_MaterialComponents_Dialog_Alert             = 0x7f120069;
	public static final int Base_Theme_MaterialComponents_Dialog_Bridge            = 0x7f12006a;
	public static final int Base_Theme_MaterialComponents_Dialog_FixedSize         = 0x7f12006b;
	public static final int Base_Theme_MaterialComponents_Dialog_MinWidth          = 0x7f12006c;
	public static final int Base_Theme_MaterialComponents_DialogWhenLarge          = 0x7f12006d;
	/**
	 * 0x6e. The Light MaterialComponents variants run 0x6e to 0x77.
	 */
	public static final int Base_Theme_MaterialComponents_Light                    = 0x7f12006e;
	public static final int Base_Theme_MaterialComponents_Light_Bridge             = 0x7f12006f;
	public static final int Base_Theme_MaterialComponents_Light_DarkActionBar      = 0x7f120070;
	public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x7f120071;
	public static final int Base_Theme_MaterialComponents_Light_Dialog             = 0x7f120072;
	public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert       = 0x7f120073;
	public static final int Base_Theme_MaterialComponents_Light_Dialog_Bridge      = 0x7f120074;
	public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize   = 0x7f120075;
	public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth    = 0x7f120076;
	public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge    = 0x7f120077;
	/**
	 * Base_ThemeOverlay_AppCompat is 0x78. The overlay styles take 0x78 to 0x83, ending just
	 * before Base_V14_ at 0x84.
	 */
	public static final int Base_ThemeOverlay_AppCompat                            = 0x7f120078;
	public static final int Base_ThemeOverlay_AppCompat_ActionBar                  = 0x7f120079;
	public static final int Base_ThemeOverlay_AppCompat_Dark                       = 0x7f12007a;
	public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar             = 0x7f12007b;
	public static final int Base_ThemeOverlay_AppCompat_Dialog                     = 0x7f12007c;
	public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert               = 0x7f12007d;
	public static final int Base_ThemeOverlay_AppCompat_Light                      = 0x7f12007e;
	public static final int Base_ThemeOverlay_MaterialComponents_Dialog            = 0x7f12007f;
	public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert      = 0x7f120080;
	/**
	 * 0x81, and the Light form on the next line is 0x82. They differ only by Light in the name.
	 */
	public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 0x7f120081;
	public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 0x7f120082;
	/**
	 * 0x83, the last of the Base_Theme/Base_ThemeOverlay run and one below
	 * Base_V14_Theme_MaterialComponents (0x84).
	 */
	public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x7f120083;

	/**
	 * Theme_AppCompat is 0x203, directly after TextAppearance_Widget_AppCompat_Toolbar_Title at
	 * 0x202.
	 */
	public static final int Theme_AppCompat                                        = 0x7f120203;
	public static final int Theme_AppCompat_CompactMenu                            = 0x7f120204;
	/**
	 * Theme_AppCompat_DayNight is 0x205. Its variants run to 0x20b.
	 */
	public static final int Theme_AppCompat_DayNight                               = 0x7f120205;
	public static final int Theme_AppCompat_DayNight_DarkActionBar                 = 0x7f120206;
	public static final int Theme_AppCompat_DayNight_Dialog                        = 0x7f120207;
	/**
	 * Theme_AppCompat_DayNight_DialogWhenLarge is declared before Dialog_Alert (0x208) and
	 * Dialog_MinWidth (0x209), but its value is 0x20a, above both.
	 */
	public static final int Theme_AppCompat_DayNight_DialogWhenLarge               = 0x7f12020a;
	public static final int Theme_AppCompat_DayNight_Dialog_Alert                  = 0x7f120208;
	public static final int Theme_AppCompat_DayNight_Dialog_MinWidth               = 0x7f120209;
	/**
	 * 0x20b, one above DayNight_DialogWhenLarge.
	 */
	public static final int Theme_AppCompat_DayNight_NoActionBar                   = 0x7f12020b;

	public static final int Theme_AppCompat_Dialog                                 = 0x7f12020c;
	/**
	 * The same reordering as the DayNight group: DialogWhenLarge is 0x20f, above Dialog_Alert
	 * (0x20d) and Dialog_MinWidth (0x20e), which are declared after it.
	 */
	public static final int Theme_AppCompat_DialogWhenLarge                        = 0x7f12020f;
	public static final int Theme_AppCompat_Dialog_Alert                           = 0x7f12020d;
	public static final int Theme_AppCompat_Dialog_MinWidth                        = 0x7f12020e;
	/**
	 * Theme_AppCompat_Empty is 0x210. The Light themes then run 0x211 to 0x217.
	 */
	public static final int Theme_AppCompat_Empty                                  = 0x7f120210;
	public static final int Theme_AppCompat_Light                                  = 0x7f120211;
	public static final int Theme_AppCompat_Light_DarkActionBar                    = 0x7f120212;
	/**
	 * 0x213. Theme_AppCompat_Light_Dialog_Alert on the next line is the slot 0x214, supplied by
	 * the static block.
	 */
	public static final int Theme_AppCompat_Light_Dialog                           = 0x7f120213;
	/**
	 * Blank, like BottomSheetDialogCorner. The compiler requires exactly one assignment to it in a
	 * static initializer, and the block at the end assigns 0x7f120214, the slot between
	 * Theme_AppCompat_Light_Dialog (0x213) and Theme_AppCompat_Light_Dialog_MinWidth (0x215).
	 */
	public static final int Theme_AppCompat_Light_Dialog_Alert;
	/**
	 * 0x215. This is a literal constant, so it is inlined into readers, unlike its blank
	 * neighbour.
	 */
	public static final int Theme_AppCompat_Light_Dialog_MinWidth                  = 0x7f120215;
	public static final int Theme_AppCompat_Light_DialogWhenLarge                  = 0x7f120216;
	public static final int Theme_AppCompat_Light_NoActionBar                      = 0x7f120217;
	/**
	 * 0x218. The Theme_Design_ fields follow at 0x219 to 0x21e.
	 */
	public static final int Theme_AppCompat_NoActionBar                            = 0x7f120218;

	/**
	 * Theme_Design and its variants take 0x219 to 0x21e, in declaration order.
	 */
	public static final int Theme_Design                                           = 0x7f120219;
	public static final int Theme_Design_BottomSheetDialog                         = 0x7f12021a;
	public static final int Theme_Design_Light                                     = 0x7f12021b;
	public static final int Theme_Design_Light_BottomSheetDialog                   = 0x7f12021c;
	public static final int Theme_Design_Light_NoActionBar                         = 0x7f12021d;
	public static final int Theme_Design_NoActionBar                               = 0x7f12021e;

	public static final int Theme_MaterialComponents                               = 0x7f12021f;
	public static final int Theme_MaterialComponents_BottomSheetDialog             = 0x7f120220;
	public static final int Theme_MaterialComponents_Bridge                        = 0x7f120221;
	public static final int Theme_MaterialComponents_CompactMenu                   = 0x7f120222;
	public static final int Theme_MaterialComponents_DayNight                      = 0x7f120223;
	public static final int Theme_MaterialComponents_DayNight_BottomSheetDialog    = 0x7f120224;
	public static final int Theme_MaterialComponents_DayNight_Bridge               = 0x7f120225;
	public static final int Theme_MaterialComponents_DayNight_DarkActionBar        = 0x7f120226;
	/**
	 * 0x227. Where both forms exist, each _Bridge variant in this group is one above the plain
	 * name, for example DayNight_DarkActionBar at 0x226.
	 */
	public static final int Theme_MaterialComponents_DayNight_DarkActionBar_Bridge = 0x7f120227;
	public static final int Theme_MaterialComponents_DayNight_Dialog               = 0x7f120228;
	public static final int Theme_MaterialComponents_DayNight_Dialog_Alert         = 0x7f120229;
	public static final int Theme_MaterialComponents_DayNight_Dialog_Alert_Bridge  = 0x7f12022a;
	public static final int Theme_MaterialComponents_DayNight_Dialog_Bridge         = 0x7f12022b;
	public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize     = 0x7f12022c;
	public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize_Bridge = 0x7f12022d;
	public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth      = 0x7f12022e;
	public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth_Bridge = 0x7f12022f;
	public static final int Theme_MaterialComponents_DayNight_DialogWhenLarge      = 0x7f120230;
	public static final int Theme_MaterialComponents_DayNight_NoActionBar          = 0x7f120231;
	public static final int Theme_MaterialComponents_DayNight_NoActionBar_Bridge   = 0x7f120232;
	public static final int Theme_MaterialComponents_Dialog                        = 0x7f120233;
	public static final int Theme_MaterialComponents_Dialog_Alert                  = 0x7f120234;
	public static final int Theme_MaterialComponents_Dialog_Alert_Bridge           = 0x7f120235;
	public static final int Theme_MaterialComponents_Dialog_Bridge                 = 0x7f120236;
	public static final int Theme_MaterialComponents_Dialog_FixedSize              = 0x7f120237;
	public static final int Theme_MaterialComponents_Dialog_FixedSize_Bridge       = 0x7f120238;
	public static final int Theme_MaterialComponents_Dialog_MinWidth               = 0x7f120239;
	public static final int Theme_MaterialComponents_Dialog_MinWidth_Bridge        = 0x7f12023a;
	public static final int Theme_MaterialComponents_DialogWhenLarge               = 0x7f12023b;
	public static final int Theme_MaterialComponents_Light                         = 0x7f12023c;
	/**
	 * Theme_MaterialComponents_Light_BarSize is 0x23d, with no matching name among the Base_
	 * themes.
	 */
	public static final int Theme_MaterialComponents_Light_BarSize                 = 0x7f12023d;
	public static final int Theme_MaterialComponents_Light_BottomSheetDialog       = 0x7f12023e;
	public static final int Theme_MaterialComponents_Light_Bridge                  = 0x7f12023f;
	public static final int Theme_MaterialComponents_Light_DarkActionBar           = 0x7f120240;
	public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge    = 0x7f120241;
	public static final int Theme_MaterialComponents_Light_Dialog                  = 0x7f120242;
	public static final int Theme_MaterialComponents_Light_Dialog_Alert            = 0x7f120243;
	public static final int Theme_MaterialComponents_Light_Dialog_Alert_Bridge     = 0x7f120244;
	public static final int Theme_MaterialComponents_Light_Dialog_Bridge           = 0x7f120245;
	public static final int Theme_MaterialComponents_Light_Dialog_FixedSize        = 0x7f120246;
	public static final int Theme_MaterialComponents_Light_Dialog_FixedSize_Bridge = 0x7f120247;
	public static final int Theme_MaterialComponents_Light_Dialog_MinWidth         = 0x7f120248;
	public static final int Theme_MaterialComponents_Light_Dialog_MinWidth_Bridge  = 0x7f120249;
	public static final int Theme_MaterialComponents_Light_DialogWhenLarge         = 0x7f12024a;
	/**
	 * 0x24b, between Light_DialogWhenLarge (0x24a) and Light_NoActionBar (0x24c).
	 */
	public static final int Theme_MaterialComponents_Light_LargeTouch              = 0x7f12024b;
	public static final int Theme_MaterialComponents_Light_NoActionBar             = 0x7f12024c;
	public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge      = 0x7f12024d;
	public static final int Theme_MaterialComponents_NoActionBar                   = 0x7f12024e;
	/**
	 * 0x24f, the last Theme_ value. ThemeColorRoundCornerShapeTextView takes 0x250 and
	 * ThemeOverlay_AppCompat takes 0x251.
	 */
	public static final int Theme_MaterialComponents_NoActionBar_Bridge            = 0x7f12024f;

	/******************************* Themes ***********************/

	public static final int Platform_AppCompat                                     = 0x7f120169;
	public static final int Platform_AppCompat_Light                               = 0x7f12016a;
	public static final int Platform_MaterialComponents                            = 0x7f12016b;
	public static final int Platform_MaterialComponents_Dialog                     = 0x7f12016c;
	public static final int Platform_MaterialComponents_Light                      = 0x7f12016d;
	public static final int Platform_MaterialComponents_Light_Dialog               = 0x7f12016e;
	public static final int Platform_ThemeOverlay_AppCompat                        = 0x7f12016f;
	public static final int Platform_ThemeOverlay_AppCompat_Dark                   = 0x7f120170;
	public static final int Platform_ThemeOverlay_AppCompat_Light                  = 0x7f120171;
	/**
	 * The Platform_V21 pair is 0x172 and 0x173, and the V25 pair is 0x174 and 0x175.
	 */
	public static final int Platform_V21_AppCompat                                 = 0x7f120172;
	public static final int Platform_V21_AppCompat_Light                           = 0x7f120173;
	public static final int Platform_V25_AppCompat                                 = 0x7f120174;
	public static final int Platform_V25_AppCompat_Light                           = 0x7f120175;
	public static final int Platform_Widget_AppCompat_Spinner                      = 0x7f120176;
	/**
	 * RtlOverlay_ fields take 0x179 to 0x187, and the two RtlUnderlay_ fields take 0x188 and
	 * 0x189.
	 */
	public static final int RtlOverlay_DialogWindowTitle_AppCompat                 = 0x7f120179;
	public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem        = 0x7f12017a;
	public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon           = 0x7f12017b;
	public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem              = 0x7f12017c;
	public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 0x7f12017d;
	public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut     = 0x7f12017e;
	public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 0x7f12017f;
	public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text         = 0x7f120180;
	public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title        = 0x7f120181;
	public static final int RtlOverlay_Widget_AppCompat_Search_DropDown            = 0x7f120182;
	/**
	 * 0x183, with Icon2 on the next line at 0x184. The digit in each name matches nothing in the
	 * value.
	 */
	public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1      = 0x7f120183;
	public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2     = 0x7f120184;
	public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query      = 0x7f120185;
	public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text       = 0x7f120186;
	public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon         = 0x7f120187;
	/**
	 * 0x188. ShapeAppearance_MaterialComponents follows at 0x18a after the second underlay at
	 * 0x189.
	 */
	public static final int RtlUnderlay_Widget_AppCompat_ActionButton              = 0x7f120188;
	public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow     = 0x7f120189;
	/**
	 * The ShapeAppearance_MaterialComponents fields take 0x18a to 0x18f, and the
	 * ShapeAppearanceOverlay fields take 0x190 to 0x19e.
	 */
	public static final int ShapeAppearance_MaterialComponents                     = 0x7f12018a;
	public static final int ShapeAppearance_MaterialComponents_LargeComponent      = 0x7f12018b;
	public static final int ShapeAppearance_MaterialComponents_MediumComponent     = 0x7f12018c;
	public static final int ShapeAppearance_MaterialComponents_SmallComponent      = 0x7f12018d;
	public static final int ShapeAppearance_MaterialComponents_Test                = 0x7f12018e;
	public static final int ShapeAppearance_MaterialComponents_Tooltip             = 0x7f12018f;
	/**
	 * 0x190. Every ShapeAppearanceOverlay name through TopRightDifferentCornerSize (0x19e) follows
	 * on in declaration order.
	 */
	public static final int ShapeAppearanceOverlay                                 = 0x7f120190;
	public static final int ShapeAppearanceOverlay_BottomLeftDifferentCornerSize   = 0x7f120191;
	public static final int ShapeAppearanceOverlay_BottomRightCut                  = 0x7f120192;
	public static final int ShapeAppearanceOverlay_Cut                             = 0x7f120193;
	public static final int ShapeAppearanceOverlay_DifferentCornerSize             = 0x7f120194;
	public static final int ShapeAppearanceOverlay_MaterialComponents_BottomSheet  = 0x7f120195;
	public static final int ShapeAppearanceOverlay_MaterialComponents_Chip         = 0x7f120196;
	public static final int ShapeAppearanceOverlay_MaterialComponents_ExtendedFloatingActionButton = 0x7f120197;
	public static final int ShapeAppearanceOverlay_MaterialComponents_FloatingActionButton = 0x7f120198;
	public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 0x7f120199;
	public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Window_Fullscreen = 0x7f12019a;
	public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Year = 0x7f12019b;
	public static final int ShapeAppearanceOverlay_MaterialComponents_TextInputLayout_FilledBox = 0x7f12019c;
	public static final int ShapeAppearanceOverlay_TopLeftCut                      = 0x7f12019d;
	public static final int ShapeAppearanceOverlay_TopRightDifferentCornerSize     = 0x7f12019e;
	/**
	 * The Test_ and TestStyle/TestTheme fields take 0x19f to 0x1a9. They are ordinary constants
	 * like the rest and hold ids inside the same sequence.
	 */
	public static final int Test_ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 0x7f12019f;
	public static final int Test_Theme_MaterialComponents_MaterialCalendar         = 0x7f1201a0;
	public static final int Test_Widget_MaterialComponents_MaterialCalendar        = 0x7f1201a1;
	public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day    = 0x7f1201a2;
	public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day_Selected = 0x7f1201a3;
	/**
	 * 0x1a4. The four TestStyle fields take 0x1a4 to 0x1a7, and the two TestTheme fields take
	 * 0x1a8 and 0x1a9.
	 */
	public static final int TestStyleWithLineHeight                                = 0x7f1201a4;
	public static final int TestStyleWithLineHeightAppearance                      = 0x7f1201a5;
	public static final int TestStyleWithThemeLineHeightAttribute                  = 0x7f1201a6;
	public static final int TestStyleWithoutLineHeight                             = 0x7f1201a7;
	public static final int TestThemeWithLineHeight                                = 0x7f1201a8;
	public static final int TestThemeWithLineHeightDisabled                        = 0x7f1201a9;
	public static final int TextAppearance_AppCompat                               = 0x7f1201aa;
	public static final int TextAppearance_AppCompat_Body1                         = 0x7f1201ab;
	public static final int TextAppearance_AppCompat_Body2                         = 0x7f1201ac;
	public static final int TextAppearance_AppCompat_Button                        = 0x7f1201ad;
	public static final int TextAppearance_AppCompat_Caption                       = 0x7f1201ae;
	public static final int TextAppearance_AppCompat_Display1                      = 0x7f1201af;
	public static final int TextAppearance_AppCompat_Display2                      = 0x7f1201b0;
	public static final int TextAppearance_AppCompat_Display3                      = 0x7f1201b1;
	public static final int TextAppearance_AppCompat_Display4                      = 0x7f1201b2;
	public static final int TextAppearance_AppCompat_Headline                      = 0x7f1201b3;
	public static final int TextAppearance_AppCompat_Inverse                       = 0x7f1201b4;
	public static final int TextAppearance_AppCompat_Large                         = 0x7f1201b5;
	public static final int TextAppearance_AppCompat_Large_Inverse                 = 0x7f1201b6;
	/**
	 * 0x1b7. This Light_SearchResult pair (0x1b7, 0x1b8) has no Base_ counterpart, which is why
	 * the Base_-to-non-Base offset steps from 0x187 to 0x189 after it.
	 */
	public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle   = 0x7f1201b7;
	public static final int TextAppearance_AppCompat_Light_SearchResult_Title      = 0x7f1201b8;
	public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large  = 0x7f1201b9;
	public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small  = 0x7f1201ba;
	public static final int TextAppearance_AppCompat_Medium                        = 0x7f1201bb;
	public static final int TextAppearance_AppCompat_Medium_Inverse                = 0x7f1201bc;
	public static final int TextAppearance_AppCompat_Menu                          = 0x7f1201bd;
	public static final int TextAppearance_AppCompat_SearchResult_Subtitle         = 0x7f1201be;
	public static final int TextAppearance_AppCompat_SearchResult_Title            = 0x7f1201bf;
	public static final int TextAppearance_AppCompat_Small                         = 0x7f1201c0;
	public static final int TextAppearance_AppCompat_Small_Inverse                 = 0x7f1201c1;
	public static final int TextAppearance_AppCompat_Subhead                       = 0x7f1201c2;
	public static final int TextAppearance_AppCompat_Subhead_Inverse               = 0x7f1201c3;
	public static final int TextAppearance_AppCompat_Title                         = 0x7f1201c4;
	public static final int TextAppearance_AppCompat_Title_Inverse                 = 0x7f1201c5;
	public static final int TextAppearance_AppCompat_Tooltip                       = 0x7f1201c6;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu         = 0x7f1201c7;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle     = 0x7f1201c8;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f1201c9;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Title         = 0x7f1201ca;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f1201cb;
	public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle    = 0x7f1201cc;
	/**
	 * 0x1cd. The ActionMode Subtitle/Title values interleave with their Inverse forms: 0x1cc,
	 * 0x1cd, 0x1ce, 0x1cf.
	 */
	public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 0x7f1201cd;
	public static final int TextAppearance_AppCompat_Widget_ActionMode_Title       = 0x7f1201ce;
	public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 0x7f1201cf;
	public static final int TextAppearance_AppCompat_Widget_Button                 = 0x7f1201d0;
	public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 0x7f1201d1;
	public static final int TextAppearance_AppCompat_Widget_Button_Colored         = 0x7f1201d2;
	public static final int TextAppearance_AppCompat_Widget_Button_Inverse         = 0x7f1201d3;
	public static final int TextAppearance_AppCompat_Widget_DropDownItem           = 0x7f1201d4;
	public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header       = 0x7f1201d5;
	public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large        = 0x7f1201d6;
	public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small        = 0x7f1201d7;
	public static final int TextAppearance_AppCompat_Widget_Switch                 = 0x7f1201d8;
	public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem  = 0x7f1201d9;
	/**
	 * The TextAppearance_Compat_Notification fields take 0x1da to 0x1e3.
	 */
	public static final int TextAppearance_Compat_Notification                      = 0x7f1201da;
	public static final int TextAppearance_Compat_Notification_Info                = 0x7f1201db;
	public static final int TextAppearance_Compat_Notification_Info_Media          = 0x7f1201dc;
	public static final int TextAppearance_Compat_Notification_Line2               = 0x7f1201dd;
	public static final int TextAppearance_Compat_Notification_Line2_Media         = 0x7f1201de;
	public static final int TextAppearance_Compat_Notification_Media               = 0x7f1201df;
	public static final int TextAppearance_Compat_Notification_Time                = 0x7f1201e0;
	public static final int TextAppearance_Compat_Notification_Time_Media          = 0x7f1201e1;
	public static final int TextAppearance_Compat_Notification_Title               = 0x7f1201e2;
	public static final int TextAppearance_Compat_Notification_Title_Media         = 0x7f1201e3;
	/**
	 * The TextAppearance_Design_ fields take 0x1e4 to 0x1ee.
	 */
	public static final int TextAppearance_Design_CollapsingToolbar_Expanded       = 0x7f1201e4;
	public static final int TextAppearance_Design_Counter                          = 0x7f1201e5;
	public static final int TextAppearance_Design_Counter_Overflow                 = 0x7f1201e6;
	public static final int TextAppearance_Design_Error                            = 0x7f1201e7;
	public static final int TextAppearance_Design_HelperText                       = 0x7f1201e8;
	public static final int TextAppearance_Design_Hint                             = 0x7f1201e9;
	public static final int TextAppearance_Design_Placeholder                      = 0x7f1201ea;
	public static final int TextAppearance_Design_Prefix                           = 0x7f1201eb;
	public static final int TextAppearance_Design_Snackbar_Message                 = 0x7f1201ec;
	public static final int TextAppearance_Design_Suffix                           = 0x7f1201ed;
	public static final int TextAppearance_Design_Tab                              = 0x7f1201ee;
	/**
	 * The TextAppearance_MaterialComponents_ fields take 0x1ef to 0x1ff. Headline1 to Headline6
	 * are 0x1f5 to 0x1fa.
	 */
	public static final int TextAppearance_MaterialComponents_Badge                = 0x7f1201ef;
	public static final int TextAppearance_MaterialComponents_Body1                = 0x7f1201f0;
	public static final int TextAppearance_MaterialComponents_Body2                = 0x7f1201f1;
	public static final int TextAppearance_MaterialComponents_Button               = 0x7f1201f2;
	public static final int TextAppearance_MaterialComponents_Caption              = 0x7f1201f3;
	public static final int TextAppearance_MaterialComponents_Chip                 = 0x7f1201f4;
	public static final int TextAppearance_MaterialComponents_Headline1            = 0x7f1201f5;
	public static final int TextAppearance_MaterialComponents_Headline2            = 0x7f1201f6;
	public static final int TextAppearance_MaterialComponents_Headline3            = 0x7f1201f7;
	public static final int TextAppearance_MaterialComponents_Headline4            = 0x7f1201f8;
	public static final int TextAppearance_MaterialComponents_Headline5            = 0x7f1201f9;
	public static final int TextAppearance_MaterialComponents_Headline6            = 0x7f1201fa;
	public static final int TextAppearance_MaterialComponents_Overline             = 0x7f1201fb;
	/**
	 * 0x1fc. A tab character sits inside the padding before the '='. Whitespace has no effect on
	 * the value.
	 */
	public static final int TextAppearance_MaterialComponents_Subtitle1        	   = 0x7f1201fc;
	public static final int TextAppearance_MaterialComponents_Subtitle2            = 0x7f1201fd;
	public static final int TextAppearance_MaterialComponents_TimePicker_Title     = 0x7f1201fe;
	public static final int TextAppearance_MaterialComponents_Tooltip              = 0x7f1201ff;
	/**
	 * The three TextAppearance_Widget_AppCompat_ fields take 0x200 to 0x202. Theme_AppCompat
	 * continues at 0x203.
	 */
	public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item      = 0x7f120200;
	public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle       = 0x7f120201;
	public static final int TextAppearance_Widget_AppCompat_Toolbar_Title          = 0x7f120202;
	public static final int ThemeOverlay_AppCompat                                 = 0x7f120251;
	public static final int ThemeOverlay_AppCompat_ActionBar                       = 0x7f120252;
	public static final int ThemeOverlay_AppCompat_Dark                            = 0x7f120253;
	public static final int ThemeOverlay_AppCompat_Dark_ActionBar                  = 0x7f120254;
	public static final int ThemeOverlay_AppCompat_DayNight                        = 0x7f120255;
	public static final int ThemeOverlay_AppCompat_DayNight_ActionBar              = 0x7f120256;
	public static final int ThemeOverlay_AppCompat_Dialog                          = 0x7f120257;
	public static final int ThemeOverlay_AppCompat_Dialog_Alert                    = 0x7f120258;
	public static final int ThemeOverlay_AppCompat_Light                           = 0x7f120259;
	public static final int ThemeOverlay_Design_TextInputEditText                  = 0x7f12025a;
	/**
	 * ThemeOverlay_MaterialComponents is 0x25b. The MaterialComponents overlays run from here to
	 * 0x281.
	 */
	public static final int ThemeOverlay_MaterialComponents                        = 0x7f12025b;
	public static final int ThemeOverlay_MaterialComponents_ActionBar              = 0x7f12025c;
	public static final int ThemeOverlay_MaterialComponents_ActionBar_Primary      = 0x7f12025d;
	public static final int ThemeOverlay_MaterialComponents_ActionBar_Surface      = 0x7f12025e;
	public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView   = 0x7f12025f;
	public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox = 0x7f120260;
	public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 0x7f120261;
	public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox = 0x7f120262;
	public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 0x7f120263;
	public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Primary   = 0x7f120264;
	public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Surface   = 0x7f120265;
	public static final int ThemeOverlay_MaterialComponents_BottomSheetDialog      = 0x7f120266;
	public static final int ThemeOverlay_MaterialComponents_Dark                   = 0x7f120267;
	public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar         = 0x7f120268;
	public static final int ThemeOverlay_MaterialComponents_DayNight_BottomSheetDialog = 0x7f120269;
	public static final int ThemeOverlay_MaterialComponents_Dialog                 = 0x7f12026a;
	public static final int ThemeOverlay_MaterialComponents_Dialog_Alert           = 0x7f12026b;
	public static final int ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 0x7f12026c;
	public static final int ThemeOverlay_MaterialComponents_Light                  = 0x7f12026d;
	public static final int ThemeOverlay_MaterialComponents_Light_BottomSheetDialog = 0x7f12026e;
	public static final int ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 0x7f12026f;
	/**
	 * 0x270. The MaterialAlertDialog overlay variants take 0x270 to 0x276.
	 */
	public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog    = 0x7f120270;
	public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered = 0x7f120271;
	public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date = 0x7f120272;
	public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Calendar = 0x7f120273;
	public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text = 0x7f120274;
	public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text_Day = 0x7f120275;
	public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Spinner = 0x7f120276;
	public static final int ThemeOverlay_MaterialComponents_MaterialCalendar       = 0x7f120277;
	public static final int ThemeOverlay_MaterialComponents_MaterialCalendar_Fullscreen = 0x7f120278;
	public static final int ThemeOverlay_MaterialComponents_TextInputEditText      = 0x7f120279;
	public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox = 0x7f12027a;
	public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense = 0x7f12027b;
	public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox = 0x7f12027c;
	public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 0x7f12027d;
	public static final int ThemeOverlay_MaterialComponents_TimePicker             = 0x7f12027e;
	public static final int ThemeOverlay_MaterialComponents_TimePicker_Display     = 0x7f12027f;
	public static final int ThemeOverlay_MaterialComponents_Toolbar_Primary        = 0x7f120280;
	/**
	 * 0x281. ThemeOverlayColorAccentRed takes 0x282 and the tooltip styles start at 0x283.
	 */
	public static final int ThemeOverlay_MaterialComponents_Toolbar_Surface        = 0x7f120281;

	/**
	 * AndroidThemeColorAccentYellow is 0x08, among the lowest values in the class, while
	 * ThemeOverlayColorAccentRed on the next line is 0x282. Declaring them together says nothing
	 * about their values.
	 */
	public static final int AndroidThemeColorAccentYellow                          = 0x7f120008;
	/**
	 * 0x282, directly after ThemeOverlay_MaterialComponents_Toolbar_Surface at 0x281.
	 */
	public static final int ThemeOverlayColorAccentRed                             = 0x7f120282;

	/**
	 * Widget_AppCompat_ActionBar is 0x28e. The Widget_ fields run from here, not always in
	 * declaration order, up to Widget_MaterialComponents_Tooltip at 0x355.
	 */
	public static final int Widget_AppCompat_ActionBar                             = 0x7f12028e;
	public static final int Widget_AppCompat_ActionBar_Solid                       = 0x7f12028f;
	public static final int Widget_AppCompat_ActionBar_TabBar                      = 0x7f120290;
	public static final int Widget_AppCompat_ActionBar_TabText                     = 0x7f120291;
	public static final int Widget_AppCompat_ActionBar_TabView                     = 0x7f120292;
	public static final int Widget_AppCompat_ActionButton                          = 0x7f120293;
	public static final int Widget_AppCompat_ActionButton_CloseMode                = 0x7f120294;
	public static final int Widget_AppCompat_ActionButton_Overflow                 = 0x7f120295;
	public static final int Widget_AppCompat_ActionMode                            = 0x7f120296;
	public static final int Widget_AppCompat_ActivityChooserView                   = 0x7f120297;
	public static final int Widget_AppCompat_AutoCompleteTextView                  = 0x7f120298;
	/**
	 * Widget_AppCompat_Button is 0x299, which is 0x1e4 above Base_Widget_AppCompat_Button (0xb5),
	 * the same gap as for ActionBar.
	 */
	public static final int Widget_AppCompat_Button                                = 0x7f120299;
	/**
	 * Widget_AppCompat_ButtonBar is declared before the Button_ variants but holds 0x29f, above
	 * all of them (0x29a to 0x29e), the same reordering as the Base_ group.
	 */
	public static final int Widget_AppCompat_ButtonBar                             = 0x7f12029f;
	public static final int Widget_AppCompat_ButtonBar_AlertDialog                 = 0x7f1202a0;
	public static final int Widget_AppCompat_Button_Borderless                     = 0x7f12029a;
	public static final int Widget_AppCompat_Button_Borderless_Colored             = 0x7f12029b;
	/**
	 * 0x29c. The ButtonBar_AlertDialog field declared above is 0x2a0, a distinct id.
	 */
	public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog          = 0x7f12029c;
	public static final int Widget_AppCompat_Button_Colored                        = 0x7f12029d;
	public static final int Widget_AppCompat_Button_Small                          = 0x7f12029e;
	public static final int Widget_AppCompat_CompoundButton_CheckBox               = 0x7f1202a1;
	public static final int Widget_AppCompat_CompoundButton_RadioButton            = 0x7f1202a2;
	public static final int Widget_AppCompat_CompoundButton_Switch                 = 0x7f1202a3;
	/**
	 * 0x2a4. No _Common variant is declared in this Widget_ group, so DropDownItem_Spinner on the
	 * next line is 0x2a5.
	 */
	public static final int Widget_AppCompat_DrawerArrowToggle                     = 0x7f1202a4;
	public static final int Widget_AppCompat_DropDownItem_Spinner                  = 0x7f1202a5;
	public static final int Widget_AppCompat_EditText                              = 0x7f1202a6;
	public static final int Widget_AppCompat_ImageButton                           = 0x7f1202a7;
	/**
	 * The Widget_AppCompat_Light_ fields take 0x2a8 to 0x2bd and include Inverse variants that
	 * have no Base_ counterparts.
	 */
	public static final int Widget_AppCompat_Light_ActionBar                       = 0x7f1202a8;
	public static final int Widget_AppCompat_Light_ActionBar_Solid                 = 0x7f1202a9;
	public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse         = 0x7f1202aa;
	public static final int Widget_AppCompat_Light_ActionBar_TabBar                = 0x7f1202ab;
	public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse        = 0x7f1202ac;
	public static final int Widget_AppCompat_Light_ActionBar_TabText               = 0x7f1202ad;
	public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse       = 0x7f1202ae;
	public static final int Widget_AppCompat_Light_ActionBar_TabView               = 0x7f1202af;
	public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse       = 0x7f1202b0;
	public static final int Widget_AppCompat_Light_ActionButton                    = 0x7f1202b1;
	public static final int Widget_AppCompat_Light_ActionButton_CloseMode          = 0x7f1202b2;
	public static final int Widget_AppCompat_Light_ActionButton_Overflow           = 0x7f1202b3;
	public static final int Widget_AppCompat_Light_ActionMode_Inverse              = 0x7f1202b4;
	public static final int Widget_AppCompat_Light_ActivityChooserView             = 0x7f1202b5;
	public static final int Widget_AppCompat_Light_AutoCompleteTextView            = 0x7f1202b6;
	public static final int Widget_AppCompat_Light_DropDownItem_Spinner            = 0x7f1202b7;
	public static final int Widget_AppCompat_Light_ListPopupWindow                 = 0x7f1202b8;
	public static final int Widget_AppCompat_Light_ListView_DropDown               = 0x7f1202b9;
	public static final int Widget_AppCompat_Light_PopupMenu                       = 0x7f1202ba;
	public static final int Widget_AppCompat_Light_PopupMenu_Overflow              = 0x7f1202bb;
	public static final int Widget_AppCompat_Light_SearchView                      = 0x7f1202bc;
	public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar      = 0x7f1202bd;
	/**
	 * 0x2be. The list and popup widgets follow in declaration order through PopupWindow at 0x2c5.
	 */
	public static final int Widget_AppCompat_ListMenuView                          = 0x7f1202be;
	public static final int Widget_AppCompat_ListPopupWindow                       = 0x7f1202bf;
	public static final int Widget_AppCompat_ListView                              = 0x7f1202c0;
	public static final int Widget_AppCompat_ListView_DropDown                     = 0x7f1202c1;
	public static final int Widget_AppCompat_ListView_Menu                         = 0x7f1202c2;
	public static final int Widget_AppCompat_PopupMenu                             = 0x7f1202c3;
	public static final int Widget_AppCompat_PopupMenu_Overflow                    = 0x7f1202c4;
	public static final int Widget_AppCompat_PopupWindow                           = 0x7f1202c5;
	public static final int Widget_AppCompat_ProgressBar                           = 0x7f1202c6;
	public static final int Widget_AppCompat_ProgressBar_Horizontal                = 0x7f1202c7;
	public static final int Widget_AppCompat_RatingBar                             = 0x7f1202c8;
	public static final int Widget_AppCompat_RatingBar_Indicator                   = 0x7f1202c9;
	public static final int Widget_AppCompat_RatingBar_Small                       = 0x7f1202ca;
	public static final int Widget_AppCompat_SearchView                            = 0x7f1202cb;
	public static final int Widget_AppCompat_SearchView_ActionBar                  = 0x7f1202cc;
	public static final int Widget_AppCompat_SeekBar                               = 0x7f1202cd;
	public static final int Widget_AppCompat_SeekBar_Discrete                      = 0x7f1202ce;
	/**
	 * The Spinner entries take 0x2cf to 0x2d2. Spinner_DropDown and Spinner_DropDown_ActionBar
	 * here have no Base_ counterparts.
	 */
	public static final int Widget_AppCompat_Spinner                               = 0x7f1202cf;
	public static final int Widget_AppCompat_Spinner_DropDown                      = 0x7f1202d0;
	public static final int Widget_AppCompat_Spinner_DropDown_ActionBar            = 0x7f1202d1;
	public static final int Widget_AppCompat_Spinner_Underlined                    = 0x7f1202d2;
	public static final int Widget_AppCompat_TextView                              = 0x7f1202d3;
	public static final int Widget_AppCompat_TextView_SpinnerItem                  = 0x7f1202d4;
	public static final int Widget_AppCompat_Toolbar                               = 0x7f1202d5;
	public static final int Widget_AppCompat_Toolbar_Button_Navigation             = 0x7f1202d6;
	/**
	 * The two Widget_Compat_Notification fields are 0x2d7 and 0x2d8.
	 */
	public static final int Widget_Compat_NotificationActionContainer              = 0x7f1202d7;
	public static final int Widget_Compat_NotificationActionText                   = 0x7f1202d8;
	/**
	 * The Widget_Design_ fields take 0x2d9 to 0x2e3.
	 */
	public static final int Widget_Design_AppBarLayout                             = 0x7f1202d9;
	public static final int Widget_Design_BottomNavigationView                     = 0x7f1202da;
	public static final int Widget_Design_BottomSheet_Modal                        = 0x7f1202db;
	public static final int Widget_Design_CollapsingToolbar                        = 0x7f1202dc;
	public static final int Widget_Design_FloatingActionButton                     = 0x7f1202dd;
	public static final int Widget_Design_NavigationView                           = 0x7f1202de;
	public static final int Widget_Design_ScrimInsetsFrameLayout                   = 0x7f1202df;
	public static final int Widget_Design_Snackbar                                 = 0x7f1202e0;
	public static final int Widget_Design_TabLayout                                = 0x7f1202e1;
	public static final int Widget_Design_TextInputEditText                        = 0x7f1202e2;
	public static final int Widget_Design_TextInputLayout                          = 0x7f1202e3;
	/**
	 * The Widget_MaterialComponents_ fields take 0x2e4 to 0x355, in declaration order.
	 */
	public static final int Widget_MaterialComponents_ActionBar_Primary            = 0x7f1202e4;
	public static final int Widget_MaterialComponents_ActionBar_PrimarySurface     = 0x7f1202e5;
	public static final int Widget_MaterialComponents_ActionBar_Solid              = 0x7f1202e6;
	public static final int Widget_MaterialComponents_ActionBar_Surface            = 0x7f1202e7;
	public static final int Widget_MaterialComponents_AppBarLayout_Primary         = 0x7f1202e8;
	public static final int Widget_MaterialComponents_AppBarLayout_PrimarySurface  = 0x7f1202e9;
	public static final int Widget_MaterialComponents_AppBarLayout_Surface         = 0x7f1202ea;
	public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox = 0x7f1202eb;
	public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 0x7f1202ec;
	public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox = 0x7f1202ed;
	public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 0x7f1202ee;
	public static final int Widget_MaterialComponents_Badge                        = 0x7f1202ef;
	public static final int Widget_MaterialComponents_BottomAppBar                 = 0x7f1202f0;
	public static final int Widget_MaterialComponents_BottomAppBar_Colored         = 0x7f1202f1;
	public static final int Widget_MaterialComponents_BottomAppBar_PrimarySurface = 0x7f1202f2;
	public static final int Widget_MaterialComponents_BottomNavigationView         = 0x7f1202f3;
	public static final int Widget_MaterialComponents_BottomNavigationView_Colored = 0x7f1202f4;
	public static final int Widget_MaterialComponents_BottomNavigationView_PrimarySurface = 0x7f1202f5;
	public static final int Widget_MaterialComponents_BottomSheet                  = 0x7f1202f6;
	public static final int Widget_MaterialComponents_BottomSheet_Modal            = 0x7f1202f7;
	/**
	 * Widget_MaterialComponents_Button is 0x2f8. The Button_ variants follow through 0x303.
	 */
	public static final int Widget_MaterialComponents_Button                       = 0x7f1202f8;
	public static final int Widget_MaterialComponents_Button_Icon                  = 0x7f1202f9;
	public static final int Widget_MaterialComponents_Button_OutlinedButton        = 0x7f1202fa;
	public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon   = 0x7f1202fb;
	public static final int Widget_MaterialComponents_Button_TextButton            = 0x7f1202fc;
	public static final int Widget_MaterialComponents_Button_TextButton_Dialog     = 0x7f1202fd;
	public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Flush = 0x7f1202fe;
	public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 0x7f1202ff;
	public static final int Widget_MaterialComponents_Button_TextButton_Icon       = 0x7f120300;
	public static final int Widget_MaterialComponents_Button_TextButton_Snackbar   = 0x7f120301;
	public static final int Widget_MaterialComponents_Button_UnelevatedButton      = 0x7f120302;
	public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 0x7f120303;
	public static final int Widget_MaterialComponents_CardView                     = 0x7f120304;
	public static final int Widget_MaterialComponents_CheckedTextView              = 0x7f120305;
	public static final int Widget_MaterialComponents_Chip_Action                  = 0x7f120306;
	public static final int Widget_MaterialComponents_Chip_Choice                  = 0x7f120307;
	public static final int Widget_MaterialComponents_Chip_Entry                   = 0x7f120308;
	public static final int Widget_MaterialComponents_Chip_Filter                  = 0x7f120309;
	public static final int Widget_MaterialComponents_ChipGroup                    = 0x7f12030a;
	/**
	 * 0x30b. The three CircularProgressIndicator sizes on the next lines are 0x30c, 0x30d and
	 * 0x30e, ordered by name, so ExtraSmall comes before Medium and Small.
	 */
	public static final int Widget_MaterialComponents_CircularProgressIndicator   = 0x7f12030b;
	public static final int Widget_MaterialComponents_CircularProgressIndicator_ExtraSmall = 0x7f12030c;
	public static final int Widget_MaterialComponents_CircularProgressIndicator_Medium = 0x7f12030d;
	public static final int Widget_MaterialComponents_CircularProgressIndicator_Small = 0x7f12030e;
	public static final int Widget_MaterialComponents_CollapsingToolbar             = 0x7f12030f;
	public static final int Widget_MaterialComponents_CompoundButton_CheckBox     = 0x7f120310;
	public static final int Widget_MaterialComponents_CompoundButton_RadioButton   = 0x7f120311;
	public static final int Widget_MaterialComponents_CompoundButton_Switch        = 0x7f120312;
	public static final int Widget_MaterialComponents_ExtendedFloatingActionButton = 0x7f120313;
	public static final int Widget_MaterialComponents_ExtendedFloatingActionButton_Icon = 0x7f120314;
	public static final int Widget_MaterialComponents_FloatingActionButton         = 0x7f120315;
	public static final int Widget_MaterialComponents_Light_ActionBar_Solid        = 0x7f120316;
	public static final int Widget_MaterialComponents_LinearProgressIndicator     = 0x7f120317;
	public static final int Widget_MaterialComponents_MaterialButtonToggleGroup   = 0x7f120318;
	/**
	 * Widget_MaterialComponents_MaterialCalendar is 0x319. The calendar entries run through
	 * YearNavigationButton at 0x32e.
	 */
	public static final int Widget_MaterialComponents_MaterialCalendar            = 0x7f120319;
	public static final int Widget_MaterialComponents_MaterialCalendar_Day        = 0x7f12031a;
	public static final int Widget_MaterialComponents_MaterialCalendar_Day_Invalid = 0x7f12031b;
	public static final int Widget_MaterialComponents_MaterialCalendar_Day_Selected = 0x7f12031c;
	public static final int Widget_MaterialComponents_MaterialCalendar_Day_Today   = 0x7f12031d;
	public static final int Widget_MaterialComponents_MaterialCalendar_DayTextView = 0x7f12031e;
	public static final int Widget_MaterialComponents_MaterialCalendar_Fullscreen  = 0x7f12031f;
	public static final int Widget_MaterialComponents_MaterialCalendar_HeaderCancelButton = 0x7f120320;
	public static final int Widget_MaterialComponents_MaterialCalendar_HeaderConfirmButton = 0x7f120321;
	public static final int Widget_MaterialComponents_MaterialCalendar_HeaderDivider = 0x7f120322;
	public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout  = 0x7f120323;
	public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection = 0x7f120324;
	public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection_Fullscreen = 0x7f120325;
	public static final int Widget_MaterialComponents_MaterialCalendar_HeaderTitle = 0x7f120326;
	public static final int Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 0x7f120327;
	public static final int Widget_MaterialComponents_MaterialCalendar_Item         = 0x7f120328;
	public static final int Widget_MaterialComponents_MaterialCalendar_MonthNavigationButton = 0x7f120329;
	public static final int Widget_MaterialComponents_MaterialCalendar_MonthTextView = 0x7f12032a;
	public static final int Widget_MaterialComponents_MaterialCalendar_Year        = 0x7f12032b;
	public static final int Widget_MaterialComponents_MaterialCalendar_Year_Selected = 0x7f12032c;
	public static final int Widget_MaterialComponents_MaterialCalendar_Year_Today  = 0x7f12032d;
	public static final int Widget_MaterialComponents_MaterialCalendar_YearNavigationButton = 0x7f12032e;
	public static final int Widget_MaterialComponents_NavigationView                = 0x7f12032f;
	public static final int Widget_MaterialComponents_PopupMenu                    = 0x7f120330;
	public static final int Widget_MaterialComponents_PopupMenu_ContextMenu        = 0x7f120331;
	public static final int Widget_MaterialComponents_PopupMenu_ListPopupWindow    = 0x7f120332;
	public static final int Widget_MaterialComponents_PopupMenu_Overflow           = 0x7f120333;
	public static final int Widget_MaterialComponents_ProgressIndicator           = 0x7f120334;
	public static final int Widget_MaterialComponents_ShapeableImageView           = 0x7f120335;
	/**
	 * 0x336. Base_Widget_MaterialComponents_Slider is 0xed, so no fixed offset links these
	 * MaterialComponents names either.
	 */
	public static final int Widget_MaterialComponents_Slider                       = 0x7f120336;
	public static final int Widget_MaterialComponents_Snackbar                     = 0x7f120337;
	public static final int Widget_MaterialComponents_Snackbar_FullWidth           = 0x7f120338;
	public static final int Widget_MaterialComponents_Snackbar_TextView            = 0x7f120339;
	public static final int Widget_MaterialComponents_TabLayout                    = 0x7f12033a;
	public static final int Widget_MaterialComponents_TabLayout_Colored             = 0x7f12033b;
	public static final int Widget_MaterialComponents_TabLayout_PrimarySurface     = 0x7f12033c;
	public static final int Widget_MaterialComponents_TextInputEditText_FilledBox  = 0x7f12033d;
	public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 0x7f12033e;
	public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 0x7f12033f;
	public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 0x7f120340;
	public static final int Widget_MaterialComponents_TextInputLayout_FilledBox     = 0x7f120341;
	public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 0x7f120342;
	public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 0x7f120343;
	public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_ExposedDropdownMenu = 0x7f120344;
	public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox   = 0x7f120345;
	public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 0x7f120346;
	public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 0x7f120347;
	public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 0x7f120348;
	/**
	 * 0x349. The TimePicker entries follow at 0x34a to 0x350.
	 */
	public static final int Widget_MaterialComponents_TextView              = 0x7f120349;
	public static final int Widget_MaterialComponents_TimePicker                   = 0x7f12034a;
	public static final int Widget_MaterialComponents_TimePicker_Button            = 0x7f12034b;
	public static final int Widget_MaterialComponents_TimePicker_Clock             = 0x7f12034c;
	public static final int Widget_MaterialComponents_TimePicker_Display           = 0x7f12034d;
	public static final int Widget_MaterialComponents_TimePicker_Display_TextInputEditText = 0x7f12034e;
	public static final int Widget_MaterialComponents_TimePicker_ImageButton       = 0x7f12034f;
	public static final int Widget_MaterialComponents_TimePicker_ImageButton_ShapeAppearance = 0x7f120350;
	/**
	 * The Toolbar fields take 0x351 to 0x354.
	 */
	public static final int Widget_MaterialComponents_Toolbar                      = 0x7f120351;
	public static final int Widget_MaterialComponents_Toolbar_Primary              = 0x7f120352;
	public static final int Widget_MaterialComponents_Toolbar_PrimarySurface       = 0x7f120353;
	public static final int Widget_MaterialComponents_Toolbar_Surface              = 0x7f120354;
	/**
	 * 0x355. No field in the class holds 0x356 to 0x359. Such gaps do not show that a value is
	 * free, since nothing here records why it is absent.
	 */
	public static final int Widget_MaterialComponents_Tooltip                      = 0x7f120355;
	/**
	 * Widget_Support_CoordinatorLayout is 0x35a. The teldaro_ values that come next numerically
	 * start at 0x371.
	 */
	public static final int Widget_Support_CoordinatorLayout                       = 0x7f12035a;
	/********************** Material AppCompat 与 v7 结束 ***************************/

	static {
		// Runs once, when R$style is initialised. The first read of either blank field from
		// another class triggers that initialisation. Reads of the literal-initialised fields do
		// not, because their values are already compiled into the reading class.
		BottomSheetDialogCorner = 0x7f12010e;
		// Removing either assignment here fails compilation, because a blank static final must be
		// definitely assigned by the end of static initialisation, and a second assignment is also
		// rejected. Before this line runs the field reads as 0, but nothing in this class reads it
		// during initialisation.
		Theme_AppCompat_Light_Dialog_Alert = 0x7f120214;
	}
}
