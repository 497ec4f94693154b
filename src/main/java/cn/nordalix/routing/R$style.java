/*
 * Holds named int constants for styles and themes: one public static final field per name, in a
 * final class with no methods and no instance state. Other code reads a value by writing the class
 * name and then the field name. Every initializer is an int literal, so each field is a
 * compile-time constant. Javac copies that value into any class compiled against it, and an edit
 * here reaches those classes only once they are rebuilt. The values lie between 2131886080 and
 * 2131886977, but they do not rise in step with the order of declaration, so a field's value
 * cannot be worked out from where it sits in the file.
 */
package cn.nordalix.routing;

/**
 * The class is final, so no subclass can add or hide fields. It declares no constructor, so Java
 * gives it a default one, but it has no instance field or method; all use goes through the static
 * fields. Because the fields are compile-time constants, they can stand as case labels in a switch
 * or as annotation element values, which a field assigned at run time could not.
 */
public final class R$style {
  /**
   * 2131886080 is the lowest value in the class. The span up to zxing_CaptureTheme's 2131886977 is
   * 2131886977 - 2131886080 = 897. All values fit in an int with room to spare: 2147483647 -
   * 2131886977 = 15596670 remain before Integer.MAX_VALUE, so adding small offsets to these values
   * cannot overflow.
   */
  public static final int ActionSheetAnimation = 2131886080;

  /**
   * 2131886081 is one above ActionSheetAnimation. The next field in the file, AlertDialogStyle,
   * jumps to 2131886084. The two values in between, 2131886082 and 2131886083, belong to
   * AlertDialog_AppCompat and AlertDialog_AppCompat_Light, which are declared a few lines further
   * down.
   */
  public static final int ActionSheetViewDialogStyle = 2131886081;

  /**
   * AlertDialogStyle, AlertDialogStyleV2 and AlertDialogStyleV3 take 2131886084, 2131886085 and
   * 2131886086 in a row. Where the shared prefix AlertDialog continues with an underscore, the
   * name gets the lower values. So the two AlertDialog_ names sit below these three Style names in
   * value, even though they are declared after them.
   */
  public static final int AlertDialogStyle = 2131886084;

  public static final int AlertDialogStyleV2 = 2131886085;

  public static final int AlertDialogStyleV3 = 2131886086;

  /**
   * This field is declared after AlertDialogStyleV3 (2131886086) yet holds the lower 2131886082.
   * Reading the file from top to bottom therefore does not give ascending values. A search for a
   * given number has to scan the whole class rather than stop at the first larger value it meets.
   */
  public static final int AlertDialog_AppCompat = 2131886082;

  public static final int AlertDialog_AppCompat_Light = 2131886083;

  /**
   * 2131886087 picks up directly after AlertDialogStyleV3's 2131886086. That completes the stretch
   * from 2131886080 to 2131886087 with every value in it held by one of the fields declared so
   * far.
   */
  public static final int AlertViewDialogStyle = 2131886087;

  public static final int AndroidThemeColorAccentYellow = 2131886088;

  /**
   * The Animation_ names here climb by one per field, from 2131886089 to 2131886093. They start
   * right after AndroidThemeColorAccentYellow's 2131886088, so in this part of the file
   * declaration order and value order agree.
   */
  public static final int Animation_AppCompat_Dialog = 2131886089;

  public static final int Animation_AppCompat_DropDownUp = 2131886090;

  public static final int Animation_AppCompat_Tooltip = 2131886091;

  public static final int Animation_Design_BottomSheetDialog = 2131886092;

  public static final int Animation_MaterialComponents_BottomSheetDialog = 2131886093;

  /**
   * AppTheme is 2131886094, while AppThemeV2 and AppThemeV3 are 2131886100 and 2131886101. The gap
   * of five values, 2131886095 to 2131886099, is taken by the AppTheme_ names declared below the
   * V3 entries. This is the same underscore-first ordering seen with AlertDialog.
   */
  public static final int AppTheme = 2131886094;

  public static final int AppThemeV2 = 2131886100;

  public static final int AppThemeV3 = 2131886101;

  /**
   * AppThemeV3_FullTranslucence (2131886102) and AppThemeV3_Translucence (2131886103) follow
   * AppThemeV3 directly in value. Inside this pair, FullTranslucence comes first in both orders,
   * since 'F' precedes 'T'.
   */
  public static final int AppThemeV3_FullTranslucence = 2131886102;

  public static final int AppThemeV3_Translucence = 2131886103;

  /**
   * AppTheme_Base takes 2131886095, one above AppTheme. The five AppTheme_ names run one by one up
   * to AppTheme_Translucent at 2131886099. All of them are declared after AppThemeV3_Translucence
   * (2131886103), so their values are lower than those of the names just above them in the file.
   */
  public static final int AppTheme_Base = 2131886095;

  public static final int AppTheme_BaseV2 = 2131886096;

  public static final int AppTheme_BaseV3 = 2131886097;

  public static final int AppTheme_FullScreen = 2131886098;

  public static final int AppTheme_Translucent = 2131886099;

  /**
   * BaseDialogStyle, at 2131886322, is declared before Base_AlertDialog_AppCompat but is
   * 2131886322 - 2131886104 = 218 higher. It opens a second rising stretch that continues through
   * Base_Translucent at 2131886349. The names of that stretch are interleaved with the Base_ names
   * that run from 2131886104 to 2131886321.
   */
  public static final int BaseDialogStyle = 2131886322;

  /**
   * 2131886104 continues from AppThemeV3_Translucence's 2131886103, not from the fields declared
   * just above. From here the Base_ names with values up to 2131886321 are scattered among
   * second-stretch names such as Base_CommonButton.
   */
  public static final int Base_AlertDialog_AppCompat = 2131886104;

  public static final int Base_AlertDialog_AppCompat_Light = 2131886105;

  public static final int Base_Animation_AppCompat_Dialog = 2131886106;

  public static final int Base_Animation_AppCompat_DropDownUp = 2131886107;

  public static final int Base_Animation_AppCompat_Tooltip = 2131886108;

  /**
   * Base_CardView holds 2131886109. Yet the next field in the file, Base_CommonButton, holds
   * 2131886323, so neighbouring lines can differ by more than two hundred.
   * Base_DialogWindowTitle_AppCompat, declared further on, carries on this stretch with
   * 2131886110.
   */
  public static final int Base_CardView = 2131886109;

  /**
   * Base_CommonButton, Base_CommonButton_2 and Base_CommonButton_3 hold 2131886323 to 2131886325.
   * These come straight after BaseDialogStyle's 2131886322, not after Base_CardView's 2131886109
   * two lines up.
   */
  public static final int Base_CommonButton = 2131886323;

  public static final int Base_CommonButton_2 = 2131886324;

  public static final int Base_CommonButton_3 = 2131886325;

  public static final int Base_CommonCardView = 2131886326;

  public static final int Base_CommonCardView_ListItem = 2131886327;

  public static final int Base_CommonEditText = 2131886328;

  public static final int Base_CommonOvalSearchView = 2131886329;

  public static final int Base_CommonRadioButton = 2131886330;

  public static final int Base_CommonRadioButton_1 = 2131886331;

  public static final int Base_CommonRadioButton_2 = 2131886332;

  /**
   * Base_DialogFullScreen is 2131886333, the eleventh value after BaseDialogStyle. The field
   * declared right after it drops back to 2131886111, which shows again that the file interleaves
   * two value stretches.
   */
  public static final int Base_DialogFullScreen = 2131886333;

  /**
   * Base_DialogWindowTitleBackground_AppCompat (2131886111) is declared before
   * Base_DialogWindowTitle_AppCompat (2131886110) but is one higher. Where the two names split
   * after Title, the lower one continues with an underscore and the higher one with 'B'.
   */
  public static final int Base_DialogWindowTitleBackground_AppCompat = 2131886111;

  public static final int Base_DialogWindowTitle_AppCompat = 2131886110;

  /**
   * Base_LoadingDialog is 2131886334, one above Base_DialogFullScreen's 2131886333. It follows in
   * the second stretch even though three first-stretch fields are declared between them.
   */
  public static final int Base_LoadingDialog = 2131886334;

  /**
   * The three Base_MaterialAlertDialog_ title names take 2131886112 to 2131886114. They follow
   * Base_DialogWindowTitleBackground_AppCompat (2131886111), and Icon, Panel and Text run in
   * alphabetical order.
   */
  public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 2131886112;

  public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 2131886113;

  public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 2131886114;

  public static final int Base_Progress_Horizontal = 2131886335;

  public static final int Base_TabLayout = 2131886336;

  /**
   * From here to Base_TextAppearance_Widget_AppCompat_Toolbar_Title, each field is one above the
   * previous, from 2131886115 to 2131886166. That is 2131886166 - 2131886115 + 1 = 52 names whose
   * file order and value order agree.
   */
  public static final int Base_TextAppearance_AppCompat = 2131886115;

  public static final int Base_TextAppearance_AppCompat_Body1 = 2131886116;

  public static final int Base_TextAppearance_AppCompat_Body2 = 2131886117;

  public static final int Base_TextAppearance_AppCompat_Button = 2131886118;

  public static final int Base_TextAppearance_AppCompat_Caption = 2131886119;

  public static final int Base_TextAppearance_AppCompat_Display1 = 2131886120;

  public static final int Base_TextAppearance_AppCompat_Display2 = 2131886121;

  public static final int Base_TextAppearance_AppCompat_Display3 = 2131886122;

  public static final int Base_TextAppearance_AppCompat_Display4 = 2131886123;

  public static final int Base_TextAppearance_AppCompat_Headline = 2131886124;

  public static final int Base_TextAppearance_AppCompat_Inverse = 2131886125;

  public static final int Base_TextAppearance_AppCompat_Large = 2131886126;

  public static final int Base_TextAppearance_AppCompat_Large_Inverse = 2131886127;

  public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131886128;

  public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131886129;

  public static final int Base_TextAppearance_AppCompat_Medium = 2131886130;

  public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 2131886131;

  public static final int Base_TextAppearance_AppCompat_Menu = 2131886132;

  public static final int Base_TextAppearance_AppCompat_SearchResult = 2131886133;

  public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 2131886134;

  public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 2131886135;

  public static final int Base_TextAppearance_AppCompat_Small = 2131886136;

  public static final int Base_TextAppearance_AppCompat_Small_Inverse = 2131886137;

  public static final int Base_TextAppearance_AppCompat_Subhead = 2131886138;

  public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 2131886139;

  public static final int Base_TextAppearance_AppCompat_Title = 2131886140;

  public static final int Base_TextAppearance_AppCompat_Title_Inverse = 2131886141;

  public static final int Base_TextAppearance_AppCompat_Tooltip = 2131886142;

  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131886143;

  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131886144;

  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131886145;

  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 2131886146;

  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131886147;

  public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131886148;

  public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 2131886149;

  public static final int Base_TextAppearance_AppCompat_Widget_Button = 2131886150;

  public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2131886151;

  public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 2131886152;

  public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 2131886153;

  public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 2131886154;

  public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131886155;

  public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131886156;

  public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131886157;

  public static final int Base_TextAppearance_AppCompat_Widget_Switch = 2131886158;

  public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131886159;

  public static final int Base_TextAppearance_MaterialComponents_Badge = 2131886160;

  public static final int Base_TextAppearance_MaterialComponents_Button = 2131886161;

  public static final int Base_TextAppearance_MaterialComponents_Headline6 = 2131886162;

  public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 2131886163;

  public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131886164;

  public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131886165;

  public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2131886166;

  /**
   * Base_Text_Body returns to the second stretch at 2131886337, one above Base_TabLayout's
   * 2131886336. The nine Base_Text_ names then run up to Base_Text_Title3 at 2131886345.
   */
  public static final int Base_Text_Body = 2131886337;

  public static final int Base_Text_Caption1 = 2131886338;

  public static final int Base_Text_Caption2 = 2131886339;

  public static final int Base_Text_Footnote = 2131886340;

  public static final int Base_Text_Headline = 2131886341;

  public static final int Base_Text_Subhead = 2131886342;

  public static final int Base_Text_Subhead_Bold = 2131886343;

  public static final int Base_Text_Title2 = 2131886344;

  public static final int Base_Text_Title3 = 2131886345;

  /**
   * Base_ThemeOverlay_AppCompat is 2131886200, yet it is declared before Base_Theme_AppCompat
   * (2131886167). In value order, all Base_Theme_ names (2131886167 to 2131886199) come before the
   * Base_ThemeOverlay_ names, the reverse of their order in the file.
   */
  public static final int Base_ThemeOverlay_AppCompat = 2131886200;

  public static final int Base_ThemeOverlay_AppCompat_ActionBar = 2131886201;

  public static final int Base_ThemeOverlay_AppCompat_Dark = 2131886202;

  public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2131886203;

  public static final int Base_ThemeOverlay_AppCompat_Dialog = 2131886204;

  public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 2131886205;

  public static final int Base_ThemeOverlay_AppCompat_Light = 2131886206;

  public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 2131886207;

  public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 2131886208;

  public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 2131886209;

  /**
   * The declaration wraps so that the literal 2131886210 sits on the following line. Java reads
   * the wrapped form exactly like a one-line declaration.
   */
  public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework =
      2131886210;

  public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 2131886211;

  /**
   * Base_Theme_AppCompat opens a run of 2131886199 - 2131886167 + 1 = 33 values. It sits between
   * Base_TextAppearance_Widget_AppCompat_Toolbar_Title (2131886166) and
   * Base_ThemeOverlay_AppCompat (2131886200).
   */
  public static final int Base_Theme_AppCompat = 2131886167;

  public static final int Base_Theme_AppCompat_CompactMenu = 2131886168;

  public static final int Base_Theme_AppCompat_Dialog = 2131886169;

  /**
   * DialogWhenLarge, at 2131886173, is declared before Dialog_Alert, Dialog_FixedSize and
   * Dialog_MinWidth, which hold 2131886170 to 2131886172. The three underscored names take the
   * values right after Base_Theme_AppCompat_Dialog's 2131886169.
   */
  public static final int Base_Theme_AppCompat_DialogWhenLarge = 2131886173;

  public static final int Base_Theme_AppCompat_Dialog_Alert = 2131886170;

  public static final int Base_Theme_AppCompat_Dialog_FixedSize = 2131886171;

  public static final int Base_Theme_AppCompat_Dialog_MinWidth = 2131886172;

  public static final int Base_Theme_AppCompat_Light = 2131886174;

  public static final int Base_Theme_AppCompat_Light_DarkActionBar = 2131886175;

  public static final int Base_Theme_AppCompat_Light_Dialog = 2131886176;

  public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 2131886180;

  public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 2131886177;

  public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2131886178;

  public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 2131886179;

  public static final int Base_Theme_MaterialComponents = 2131886181;

  public static final int Base_Theme_MaterialComponents_Bridge = 2131886182;

  public static final int Base_Theme_MaterialComponents_CompactMenu = 2131886183;

  public static final int Base_Theme_MaterialComponents_Dialog = 2131886184;

  /**
   * The same pattern repeats for MaterialComponents. Dialog is 2131886184, and Alert, Bridge,
   * FixedSize and MinWidth follow as 2131886185 to 2131886188. DialogWhenLarge, declared among
   * them, comes last at 2131886189.
   */
  public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 2131886189;

  public static final int Base_Theme_MaterialComponents_Dialog_Alert = 2131886185;

  public static final int Base_Theme_MaterialComponents_Dialog_Bridge = 2131886186;

  public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 2131886187;

  public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 2131886188;

  public static final int Base_Theme_MaterialComponents_Light = 2131886190;

  public static final int Base_Theme_MaterialComponents_Light_Bridge = 2131886191;

  public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 2131886192;

  public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2131886193;

  public static final int Base_Theme_MaterialComponents_Light_Dialog = 2131886194;

  /**
   * At 2131886199 this is the top of the Base_Theme_ run. The next value, 2131886200, belongs to
   * Base_ThemeOverlay_AppCompat, which is declared many lines above.
   */
  public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 2131886199;

  public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 2131886195;

  public static final int Base_Theme_MaterialComponents_Light_Dialog_Bridge = 2131886196;

  public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 2131886197;

  public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 2131886198;

  /**
   * Base_ToolTipLayoutCustomStyle and Base_ToolTipTextCustomStyle hold 2131886346 and 2131886347.
   * Base_ToolbarStyle (2131886348) and Base_Translucent (2131886349) follow, which closes the
   * second stretch that BaseDialogStyle opened.
   */
  public static final int Base_ToolTipLayoutCustomStyle = 2131886346;

  public static final int Base_ToolTipTextCustomStyle = 2131886347;

  public static final int Base_ToolbarStyle = 2131886348;

  public static final int Base_Translucent = 2131886349;

  /**
   * The Base_V14_ThemeOverlay_ names, 2131886221 to 2131886223, are declared before the
   * Base_V14_Theme_ names, which hold 2131886212 to 2131886220. In value they come after all nine
   * of those names.
   */
  public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 2131886221;

  public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 2131886222;

  public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 2131886223;

  public static final int Base_V14_Theme_MaterialComponents = 2131886212;

  public static final int Base_V14_Theme_MaterialComponents_Bridge = 2131886213;

  public static final int Base_V14_Theme_MaterialComponents_Dialog = 2131886214;

  public static final int Base_V14_Theme_MaterialComponents_Dialog_Bridge = 2131886215;

  public static final int Base_V14_Theme_MaterialComponents_Light = 2131886216;

  public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 2131886217;

  public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2131886218;

  public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 2131886219;

  public static final int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge = 2131886220;

  /**
   * Base_V21_ThemeOverlay_AppCompat_Dialog (2131886232) is likewise declared ahead of the
   * Base_V21_Theme_ names (2131886224 to 2131886231). It takes the value right after the last of
   * them.
   */
  public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 2131886232;

  public static final int Base_V21_Theme_AppCompat = 2131886224;

  public static final int Base_V21_Theme_AppCompat_Dialog = 2131886225;

  public static final int Base_V21_Theme_AppCompat_Light = 2131886226;

  public static final int Base_V21_Theme_AppCompat_Light_Dialog = 2131886227;

  public static final int Base_V21_Theme_MaterialComponents = 2131886228;

  public static final int Base_V21_Theme_MaterialComponents_Dialog = 2131886229;

  public static final int Base_V21_Theme_MaterialComponents_Light = 2131886230;

  public static final int Base_V21_Theme_MaterialComponents_Light_Dialog = 2131886231;

  /**
   * The Base_V22, V23, V26 and V28 names climb from 2131886233 to 2131886241 in file order. These
   * include Base_V26_Widget_AppCompat_Toolbar at 2131886239.
   */
  public static final int Base_V22_Theme_AppCompat = 2131886233;

  public static final int Base_V22_Theme_AppCompat_Light = 2131886234;

  public static final int Base_V23_Theme_AppCompat = 2131886235;

  public static final int Base_V23_Theme_AppCompat_Light = 2131886236;

  public static final int Base_V26_Theme_AppCompat = 2131886237;

  public static final int Base_V26_Theme_AppCompat_Light = 2131886238;

  public static final int Base_V26_Widget_AppCompat_Toolbar = 2131886239;

  public static final int Base_V28_Theme_AppCompat = 2131886240;

  public static final int Base_V28_Theme_AppCompat_Light = 2131886241;

  /**
   * Base_V7_ThemeOverlay_AppCompat_Dialog holds 2131886246, yet it is declared before the four
   * Base_V7_Theme_ names (2131886242 to 2131886245). The three Base_V7_Widget_ names then take
   * 2131886247 to 2131886249.
   */
  public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 2131886246;

  public static final int Base_V7_Theme_AppCompat = 2131886242;

  public static final int Base_V7_Theme_AppCompat_Dialog = 2131886243;

  public static final int Base_V7_Theme_AppCompat_Light = 2131886244;

  public static final int Base_V7_Theme_AppCompat_Light_Dialog = 2131886245;

  public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 2131886247;

  public static final int Base_V7_Widget_AppCompat_EditText = 2131886248;

  public static final int Base_V7_Widget_AppCompat_Toolbar = 2131886249;

  /**
   * The Base_Widget_AppCompat_ names span 2131886250 to 2131886307. That is 2131886307 -
   * 2131886250 + 1 = 58 values, though not all in file order: the Button entries below are
   * reordered.
   */
  public static final int Base_Widget_AppCompat_ActionBar = 2131886250;

  public static final int Base_Widget_AppCompat_ActionBar_Solid = 2131886251;

  public static final int Base_Widget_AppCompat_ActionBar_TabBar = 2131886252;

  public static final int Base_Widget_AppCompat_ActionBar_TabText = 2131886253;

  public static final int Base_Widget_AppCompat_ActionBar_TabView = 2131886254;

  public static final int Base_Widget_AppCompat_ActionButton = 2131886255;

  public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 2131886256;

  public static final int Base_Widget_AppCompat_ActionButton_Overflow = 2131886257;

  public static final int Base_Widget_AppCompat_ActionMode = 2131886258;

  public static final int Base_Widget_AppCompat_ActivityChooserView = 2131886259;

  public static final int Base_Widget_AppCompat_AutoCompleteTextView = 2131886260;

  /**
   * Base_Widget_AppCompat_Button is 2131886261, but the next field, ButtonBar, is 2131886267. The
   * five Button_ names declared after ButtonBar_AlertDialog fill 2131886262 to 2131886266.
   */
  public static final int Base_Widget_AppCompat_Button = 2131886261;

  public static final int Base_Widget_AppCompat_ButtonBar = 2131886267;

  public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 2131886268;

  public static final int Base_Widget_AppCompat_Button_Borderless = 2131886262;

  public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 2131886263;

  public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131886264;

  public static final int Base_Widget_AppCompat_Button_Colored = 2131886265;

  public static final int Base_Widget_AppCompat_Button_Small = 2131886266;

  /**
   * Base_Widget_AppCompat_CompoundButton_CheckBox, at 2131886269, follows ButtonBar_AlertDialog's
   * 2131886268. It does not follow Button_Small's 2131886266, even though Button_Small is the
   * field declared just before it.
   */
  public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 2131886269;

  public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 2131886270;

  public static final int Base_Widget_AppCompat_CompoundButton_Switch = 2131886271;

  public static final int Base_Widget_AppCompat_DrawerArrowToggle = 2131886272;

  public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 2131886273;

  public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 2131886274;

  public static final int Base_Widget_AppCompat_EditText = 2131886275;

  public static final int Base_Widget_AppCompat_ImageButton = 2131886276;

  public static final int Base_Widget_AppCompat_Light_ActionBar = 2131886277;

  public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 2131886278;

  public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 2131886279;

  public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 2131886280;

  public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131886281;

  public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 2131886282;

  public static final int Base_Widget_AppCompat_Light_PopupMenu = 2131886283;

  public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 2131886284;

  public static final int Base_Widget_AppCompat_ListMenuView = 2131886285;

  public static final int Base_Widget_AppCompat_ListPopupWindow = 2131886286;

  public static final int Base_Widget_AppCompat_ListView = 2131886287;

  public static final int Base_Widget_AppCompat_ListView_DropDown = 2131886288;

  public static final int Base_Widget_AppCompat_ListView_Menu = 2131886289;

  public static final int Base_Widget_AppCompat_PopupMenu = 2131886290;

  public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 2131886291;

  public static final int Base_Widget_AppCompat_PopupWindow = 2131886292;

  public static final int Base_Widget_AppCompat_ProgressBar = 2131886293;

  public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 2131886294;

  public static final int Base_Widget_AppCompat_RatingBar = 2131886295;

  public static final int Base_Widget_AppCompat_RatingBar_Indicator = 2131886296;

  public static final int Base_Widget_AppCompat_RatingBar_Small = 2131886297;

  public static final int Base_Widget_AppCompat_SearchView = 2131886298;

  public static final int Base_Widget_AppCompat_SearchView_ActionBar = 2131886299;

  public static final int Base_Widget_AppCompat_SeekBar = 2131886300;

  public static final int Base_Widget_AppCompat_SeekBar_Discrete = 2131886301;

  public static final int Base_Widget_AppCompat_Spinner = 2131886302;

  public static final int Base_Widget_AppCompat_Spinner_Underlined = 2131886303;

  public static final int Base_Widget_AppCompat_TextView = 2131886304;

  public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 2131886305;

  public static final int Base_Widget_AppCompat_Toolbar = 2131886306;

  public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 2131886307;

  /**
   * Base_Widget_Design_TabLayout holds 2131886308. It is followed by the
   * Base_Widget_MaterialComponents_ names from 2131886309 up to 2131886321, where the first
   * stretch ends.
   */
  public static final int Base_Widget_Design_TabLayout = 2131886308;

  public static final int Base_Widget_MaterialComponents_AutoCompleteTextView = 2131886309;

  public static final int Base_Widget_MaterialComponents_CheckedTextView = 2131886310;

  public static final int Base_Widget_MaterialComponents_Chip = 2131886311;

  public static final int Base_Widget_MaterialComponents_MaterialCalendar_NavigationButton =
      2131886312;

  public static final int Base_Widget_MaterialComponents_PopupMenu = 2131886313;

  public static final int Base_Widget_MaterialComponents_PopupMenu_ContextMenu = 2131886314;

  public static final int Base_Widget_MaterialComponents_PopupMenu_ListPopupWindow = 2131886315;

  public static final int Base_Widget_MaterialComponents_PopupMenu_Overflow = 2131886316;

  public static final int Base_Widget_MaterialComponents_Slider = 2131886317;

  public static final int Base_Widget_MaterialComponents_Snackbar = 2131886318;

  public static final int Base_Widget_MaterialComponents_TextInputEditText = 2131886319;

  public static final int Base_Widget_MaterialComponents_TextInputLayout = 2131886320;

  /**
   * 2131886321 is the last value of the first stretch. The next number, 2131886322, belongs to
   * BaseDialogStyle, which is declared well above.
   */
  public static final int Base_Widget_MaterialComponents_TextView = 2131886321;

  /**
   * BottomSheetDialogCorner is 2131886350, one above Base_Translucent's 2131886349. From here on,
   * each new name group starts with the value after the previous group's last, until a group skips
   * ahead.
   */
  public static final int BottomSheetDialogCorner = 2131886350;

  public static final int BottomSheetDialogEdit = 2131886351;

  /**
   * BottomSheetModalCorner holds 2131886352, and the next field, CalendarCell, holds 2131886355.
   * No field in this class holds 2131886353 or 2131886354.
   */
  public static final int BottomSheetModalCorner = 2131886352;

  public static final int CalendarCell = 2131886355;

  public static final int CalendarCell_CalendarDate = 2131886356;

  public static final int CalendarCell_DayHeader = 2131886357;

  public static final int CalendarTitle = 2131886358;

  public static final int CardView = 2131886359;

  public static final int CardView_Dark = 2131886360;

  public static final int CardView_Light = 2131886361;

  /**
   * CategoryAttachmentDialog is 2131886362, while CommonButton two lines on is 2131886366. The
   * three values 2131886363 to 2131886365 are held by no field here.
   */
  public static final int CategoryAttachmentDialog = 2131886362;

  public static final int CommonButton = 2131886366;

  public static final int CommonButton_Negative = 2131886367;

  public static final int CommonButton_V2 = 2131886368;

  public static final int CommonButton_V3_Negative = 2131886369;

  public static final int CommonCardView = 2131886370;

  public static final int CommonCardView_Button_Background = 2131886371;

  public static final int CommonCardView_LayoutBackground = 2131886372;

  public static final int CommonCardView_LayoutBackground_WithHorizontalMargin = 2131886373;

  public static final int CommonCardView_ListItem = 2131886374;

  public static final int CommonCardView_ListItem_Clickable = 2131886375;

  public static final int CommonEditText = 2131886376;

  /**
   * CommonRadioButton is 2131886377, but CommonRadioButton2 just below is 2131886382. The four
   * CommonRadioButton_ names fill 2131886378 to 2131886381, consistent with the underscore coming
   * before the digit in value order.
   */
  public static final int CommonRadioButton = 2131886377;

  public static final int CommonRadioButton2 = 2131886382;

  public static final int CommonRadioButton2_TextButton = 2131886383;

  public static final int CommonRadioButton3 = 2131886384;

  public static final int CommonRadioButton3_TextButton = 2131886385;

  public static final int CommonRadioButton3_TextButton2 = 2131886386;

  public static final int CommonRadioButton4 = 2131886387;

  /**
   * CommonRadioButton_OnlyText, at 2131886378, is declared after CommonRadioButton4 (2131886387).
   * It sits nine below it in value.
   */
  public static final int CommonRadioButton_OnlyText = 2131886378;

  public static final int CommonRadioButton_OnlyTextV2 = 2131886379;

  public static final int CommonRadioButton_TextButton = 2131886380;

  public static final int CommonRadioButton_ToolbarV3_TextButton = 2131886381;

  public static final int CommonToggleButton = 2131886388;

  public static final int CustomCheckBoxTheme = 2131886389;

  public static final int CustomCheckBoxThemeV2 = 2131886390;

  public static final int CustomTextCheckBox = 2131886391;

  public static final int EmptyTheme = 2131886392;

  public static final int FilterConditionItemTitle = 2131886393;

  /**
   * GtOneLoginDialogTheme (2131886394) and GtOneLoginTheme (2131886395) come next in value. The
   * following field, InspectionReportContentStyle, skips to 2131886401, so 2131886396 to
   * 2131886400 appear nowhere in this class.
   */
  public static final int GtOneLoginDialogTheme = 2131886394;

  public static final int GtOneLoginTheme = 2131886395;

  public static final int InspectionReportContentStyle = 2131886401;

  public static final int InspectionReportGroupTitleStyle = 2131886402;

  public static final int InspectionReportTitleStyle = 2131886403;

  public static final int LineGray = 2131886404;

  public static final int LineGray_Horizontal = 2131886405;

  public static final int LineGray_Horizontal_BreakAll = 2131886406;

  public static final int LineGray_Horizontal_BreakLeft = 2131886407;

  public static final int LineGray_Horizontal_BreakRight = 2131886408;

  public static final int LineGray_Vertical = 2131886409;

  /**
   * The MaterialAlertDialog_MaterialComponents names run from 2131886410 to 2131886419 in file
   * order. In these names, each _CenterStacked form takes the value right after its plain form,
   * for example Title_Icon 2131886414 and then Title_Icon_CenterStacked 2131886415.
   */
  public static final int MaterialAlertDialog_MaterialComponents = 2131886410;

  public static final int MaterialAlertDialog_MaterialComponents_Body_Text = 2131886411;

  public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Calendar = 2131886412;

  public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Spinner = 2131886413;

  public static final int MaterialAlertDialog_MaterialComponents_Title_Icon = 2131886414;

  public static final int MaterialAlertDialog_MaterialComponents_Title_Icon_CenterStacked =
      2131886415;

  public static final int MaterialAlertDialog_MaterialComponents_Title_Panel = 2131886416;

  public static final int MaterialAlertDialog_MaterialComponents_Title_Panel_CenterStacked =
      2131886417;

  public static final int MaterialAlertDialog_MaterialComponents_Title_Text = 2131886418;

  public static final int MaterialAlertDialog_MaterialComponents_Title_Text_CenterStacked =
      2131886419;

  /**
   * OverflowMenuStyle holds 2131886421, two above 2131886419. Platform_AppCompat then jumps to
   * 2131886441, so 2131886420 and 2131886422 to 2131886440 are held by no field here.
   */
  public static final int OverflowMenuStyle = 2131886421;

  /**
   * The Platform_ names take 2131886441 to 2131886454 in file order. That is 14 values, ending
   * with Platform_Widget_AppCompat_Spinner.
   */
  public static final int Platform_AppCompat = 2131886441;

  public static final int Platform_AppCompat_Light = 2131886442;

  public static final int Platform_MaterialComponents = 2131886443;

  public static final int Platform_MaterialComponents_Dialog = 2131886444;

  public static final int Platform_MaterialComponents_Light = 2131886445;

  public static final int Platform_MaterialComponents_Light_Dialog = 2131886446;

  public static final int Platform_ThemeOverlay_AppCompat = 2131886447;

  public static final int Platform_ThemeOverlay_AppCompat_Dark = 2131886448;

  public static final int Platform_ThemeOverlay_AppCompat_Light = 2131886449;

  public static final int Platform_V21_AppCompat = 2131886450;

  public static final int Platform_V21_AppCompat_Light = 2131886451;

  public static final int Platform_V25_AppCompat = 2131886452;

  public static final int Platform_V25_AppCompat_Light = 2131886453;

  public static final int Platform_Widget_AppCompat_Spinner = 2131886454;

  public static final int PopWindowAnimStyle = 2131886455;

  public static final int ProgressViewDialogStyle = 2131886456;

  /**
   * The RtlOverlay_ names span 2131886457 to 2131886471. The Search_DropDown names come before
   * SearchView_MagIcon in both file and value order.
   */
  public static final int RtlOverlay_DialogWindowTitle_AppCompat = 2131886457;

  public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2131886458;

  public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 2131886459;

  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2131886460;

  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2131886461;

  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 2131886462;

  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 2131886463;

  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2131886464;

  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 2131886465;

  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 2131886466;

  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2131886467;

  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2131886468;

  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2131886469;

  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2131886470;

  public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2131886471;

  public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 2131886472;

  public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 2131886473;

  /**
   * ShapeAppearance_MaterialComponents starts at 2131886474. The plain ShapeAppearanceOverlay
   * follows at 2131886480, after all six ShapeAppearance_ names, the same underscore-first
   * ordering once more.
   */
  public static final int ShapeAppearance_MaterialComponents = 2131886474;

  public static final int ShapeAppearance_MaterialComponents_LargeComponent = 2131886475;

  public static final int ShapeAppearance_MaterialComponents_MediumComponent = 2131886476;

  public static final int ShapeAppearance_MaterialComponents_SmallComponent = 2131886477;

  public static final int ShapeAppearance_MaterialComponents_Test = 2131886478;

  public static final int ShapeAppearance_MaterialComponents_Tooltip = 2131886479;

  public static final int ShapeAppearanceOverlay = 2131886480;

  public static final int ShapeAppearanceOverlay_BottomLeftDifferentCornerSize = 2131886481;

  public static final int ShapeAppearanceOverlay_BottomRightCut = 2131886482;

  public static final int ShapeAppearanceOverlay_Cut = 2131886483;

  public static final int ShapeAppearanceOverlay_DifferentCornerSize = 2131886484;

  public static final int ShapeAppearanceOverlay_MaterialComponents_BottomSheet = 2131886485;

  public static final int ShapeAppearanceOverlay_MaterialComponents_Chip = 2131886486;

  public static final int ShapeAppearanceOverlay_MaterialComponents_ExtendedFloatingActionButton =
      2131886487;

  public static final int ShapeAppearanceOverlay_MaterialComponents_FloatingActionButton =
      2131886488;

  public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day =
      2131886489;

  /**
   * Here the name fills the first line, and the literal 2131886490 sits on the next.
   */
  public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Window_Fullscreen =
      2131886490;

  public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Year =
      2131886491;

  public static final int ShapeAppearanceOverlay_MaterialComponents_TextInputLayout_FilledBox =
      2131886492;

  public static final int ShapeAppearanceOverlay_TopLeftCut = 2131886493;

  public static final int ShapeAppearanceOverlay_TopRightDifferentCornerSize = 2131886494;

  /**
   * The Test_ names take 2131886495 to 2131886499. The TestStyle and TestTheme names follow from
   * 2131886500 to 2131886505, so the underscored prefix again sorts lower in value.
   */
  public static final int Test_ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day =
      2131886495;

  public static final int Test_Theme_MaterialComponents_MaterialCalendar = 2131886496;

  public static final int Test_Widget_MaterialComponents_MaterialCalendar = 2131886497;

  public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day = 2131886498;

  public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day_Selected =
      2131886499;

  public static final int TestStyleWithLineHeight = 2131886500;

  public static final int TestStyleWithLineHeightAppearance = 2131886501;

  public static final int TestStyleWithThemeLineHeightAttribute = 2131886502;

  public static final int TestStyleWithoutLineHeight = 2131886503;

  public static final int TestThemeWithLineHeight = 2131886504;

  public static final int TestThemeWithLineHeightDisabled = 2131886505;

  /**
   * From TextAppearance_AppCompat to TextAppearance_Widget_AppCompat_Toolbar_Title, each field
   * rises by one, from 2131886506 to 2131886594. That makes 2131886594 - 2131886506 + 1 = 89 names
   * in matching file and value order.
   */
  public static final int TextAppearance_AppCompat = 2131886506;

  public static final int TextAppearance_AppCompat_Body1 = 2131886507;

  public static final int TextAppearance_AppCompat_Body2 = 2131886508;

  public static final int TextAppearance_AppCompat_Button = 2131886509;

  public static final int TextAppearance_AppCompat_Caption = 2131886510;

  public static final int TextAppearance_AppCompat_Display1 = 2131886511;

  public static final int TextAppearance_AppCompat_Display2 = 2131886512;

  public static final int TextAppearance_AppCompat_Display3 = 2131886513;

  public static final int TextAppearance_AppCompat_Display4 = 2131886514;

  public static final int TextAppearance_AppCompat_Headline = 2131886515;

  public static final int TextAppearance_AppCompat_Inverse = 2131886516;

  public static final int TextAppearance_AppCompat_Large = 2131886517;

  public static final int TextAppearance_AppCompat_Large_Inverse = 2131886518;

  public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2131886519;

  public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2131886520;

  public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131886521;

  public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131886522;

  public static final int TextAppearance_AppCompat_Medium = 2131886523;

  public static final int TextAppearance_AppCompat_Medium_Inverse = 2131886524;

  public static final int TextAppearance_AppCompat_Menu = 2131886525;

  public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2131886526;

  public static final int TextAppearance_AppCompat_SearchResult_Title = 2131886527;

  public static final int TextAppearance_AppCompat_Small = 2131886528;

  public static final int TextAppearance_AppCompat_Small_Inverse = 2131886529;

  public static final int TextAppearance_AppCompat_Subhead = 2131886530;

  public static final int TextAppearance_AppCompat_Subhead_Inverse = 2131886531;

  public static final int TextAppearance_AppCompat_Title = 2131886532;

  public static final int TextAppearance_AppCompat_Title_Inverse = 2131886533;

  public static final int TextAppearance_AppCompat_Tooltip = 2131886534;

  public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131886535;

  public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131886536;

  public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131886537;

  public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2131886538;

  public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131886539;

  public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131886540;

  public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2131886541;

  public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2131886542;

  public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2131886543;

  public static final int TextAppearance_AppCompat_Widget_Button = 2131886544;

  public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2131886545;

  public static final int TextAppearance_AppCompat_Widget_Button_Colored = 2131886546;

  public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 2131886547;

  public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2131886548;

  public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131886549;

  public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131886550;

  public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131886551;

  public static final int TextAppearance_AppCompat_Widget_Switch = 2131886552;

  public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131886553;

  public static final int TextAppearance_Compat_Notification = 2131886554;

  public static final int TextAppearance_Compat_Notification_Info = 2131886555;

  public static final int TextAppearance_Compat_Notification_Info_Media = 2131886556;

  public static final int TextAppearance_Compat_Notification_Line2 = 2131886557;

  public static final int TextAppearance_Compat_Notification_Line2_Media = 2131886558;

  public static final int TextAppearance_Compat_Notification_Media = 2131886559;

  public static final int TextAppearance_Compat_Notification_Time = 2131886560;

  public static final int TextAppearance_Compat_Notification_Time_Media = 2131886561;

  public static final int TextAppearance_Compat_Notification_Title = 2131886562;

  public static final int TextAppearance_Compat_Notification_Title_Media = 2131886563;

  public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 2131886564;

  public static final int TextAppearance_Design_Counter = 2131886565;

  public static final int TextAppearance_Design_Counter_Overflow = 2131886566;

  public static final int TextAppearance_Design_Error = 2131886567;

  public static final int TextAppearance_Design_HelperText = 2131886568;

  public static final int TextAppearance_Design_Hint = 2131886569;

  public static final int TextAppearance_Design_Placeholder = 2131886570;

  public static final int TextAppearance_Design_Prefix = 2131886571;

  public static final int TextAppearance_Design_Snackbar_Message = 2131886572;

  public static final int TextAppearance_Design_Suffix = 2131886573;

  public static final int TextAppearance_Design_Tab = 2131886574;

  public static final int TextAppearance_MaterialComponents_Badge = 2131886575;

  public static final int TextAppearance_MaterialComponents_Body1 = 2131886576;

  public static final int TextAppearance_MaterialComponents_Body2 = 2131886577;

  public static final int TextAppearance_MaterialComponents_Button = 2131886578;

  public static final int TextAppearance_MaterialComponents_Caption = 2131886579;

  public static final int TextAppearance_MaterialComponents_Chip = 2131886580;

  public static final int TextAppearance_MaterialComponents_Headline1 = 2131886581;

  public static final int TextAppearance_MaterialComponents_Headline2 = 2131886582;

  public static final int TextAppearance_MaterialComponents_Headline3 = 2131886583;

  public static final int TextAppearance_MaterialComponents_Headline4 = 2131886584;

  public static final int TextAppearance_MaterialComponents_Headline5 = 2131886585;

  public static final int TextAppearance_MaterialComponents_Headline6 = 2131886586;

  public static final int TextAppearance_MaterialComponents_Overline = 2131886587;

  public static final int TextAppearance_MaterialComponents_Subtitle1 = 2131886588;

  public static final int TextAppearance_MaterialComponents_Subtitle2 = 2131886589;

  public static final int TextAppearance_MaterialComponents_TimePicker_Title = 2131886590;

  public static final int TextAppearance_MaterialComponents_Tooltip = 2131886591;

  public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131886592;

  public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131886593;

  public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 2131886594;

  /**
   * Theme_AppCompat opens a run at 2131886595 that reaches Theme_AppCompat_NoActionBar at
   * 2131886616, 22 values in all. Inside it, the DialogWhenLarge names are the ones placed out of
   * file order.
   */
  public static final int Theme_AppCompat = 2131886595;

  public static final int Theme_AppCompat_CompactMenu = 2131886596;

  public static final int Theme_AppCompat_DayNight = 2131886597;

  public static final int Theme_AppCompat_DayNight_DarkActionBar = 2131886598;

  public static final int Theme_AppCompat_DayNight_Dialog = 2131886599;

  /**
   * Theme_AppCompat_DayNight_DialogWhenLarge, at 2131886602, is declared before Dialog_Alert
   * (2131886600) and Dialog_MinWidth (2131886601). NoActionBar follows at 2131886603.
   */
  public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 2131886602;

  public static final int Theme_AppCompat_DayNight_Dialog_Alert = 2131886600;

  public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 2131886601;

  public static final int Theme_AppCompat_DayNight_NoActionBar = 2131886603;

  public static final int Theme_AppCompat_Dialog = 2131886604;

  public static final int Theme_AppCompat_DialogWhenLarge = 2131886607;

  public static final int Theme_AppCompat_Dialog_Alert = 2131886605;

  public static final int Theme_AppCompat_Dialog_MinWidth = 2131886606;

  public static final int Theme_AppCompat_Empty = 2131886608;

  public static final int Theme_AppCompat_Light = 2131886609;

  public static final int Theme_AppCompat_Light_DarkActionBar = 2131886610;

  public static final int Theme_AppCompat_Light_Dialog = 2131886611;

  public static final int Theme_AppCompat_Light_DialogWhenLarge = 2131886614;

  public static final int Theme_AppCompat_Light_Dialog_Alert = 2131886612;

  public static final int Theme_AppCompat_Light_Dialog_MinWidth = 2131886613;

  public static final int Theme_AppCompat_Light_NoActionBar = 2131886615;

  public static final int Theme_AppCompat_NoActionBar = 2131886616;

  /**
   * The Theme_Design names hold 2131886617 to 2131886622. They sit between
   * Theme_AppCompat_NoActionBar (2131886616) and Theme_MaterialComponents (2131886623).
   */
  public static final int Theme_Design = 2131886617;

  public static final int Theme_Design_BottomSheetDialog = 2131886618;

  public static final int Theme_Design_Light = 2131886619;

  public static final int Theme_Design_Light_BottomSheetDialog = 2131886620;

  public static final int Theme_Design_Light_NoActionBar = 2131886621;

  public static final int Theme_Design_NoActionBar = 2131886622;

  public static final int Theme_MaterialComponents = 2131886623;

  public static final int Theme_MaterialComponents_BottomSheetDialog = 2131886624;

  public static final int Theme_MaterialComponents_Bridge = 2131886625;

  public static final int Theme_MaterialComponents_CompactMenu = 2131886626;

  public static final int Theme_MaterialComponents_DayNight = 2131886627;

  public static final int Theme_MaterialComponents_DayNight_BottomSheetDialog = 2131886628;

  public static final int Theme_MaterialComponents_DayNight_Bridge = 2131886629;

  public static final int Theme_MaterialComponents_DayNight_DarkActionBar = 2131886630;

  public static final int Theme_MaterialComponents_DayNight_DarkActionBar_Bridge = 2131886631;

  public static final int Theme_MaterialComponents_DayNight_Dialog = 2131886632;

  /**
   * Theme_MaterialComponents_DayNight_DialogWhenLarge is 2131886640. It comes after the eight
   * DayNight_Dialog names from 2131886632 to 2131886639, though it is declared after only the
   * first of them.
   */
  public static final int Theme_MaterialComponents_DayNight_DialogWhenLarge = 2131886640;

  public static final int Theme_MaterialComponents_DayNight_Dialog_Alert = 2131886633;

  public static final int Theme_MaterialComponents_DayNight_Dialog_Alert_Bridge = 2131886634;

  public static final int Theme_MaterialComponents_DayNight_Dialog_Bridge = 2131886635;

  public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize = 2131886636;

  public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize_Bridge = 2131886637;

  public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth = 2131886638;

  public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth_Bridge = 2131886639;

  public static final int Theme_MaterialComponents_DayNight_NoActionBar = 2131886641;

  public static final int Theme_MaterialComponents_DayNight_NoActionBar_Bridge = 2131886642;

  public static final int Theme_MaterialComponents_Dialog = 2131886643;

  public static final int Theme_MaterialComponents_DialogWhenLarge = 2131886651;

  public static final int Theme_MaterialComponents_Dialog_Alert = 2131886644;

  public static final int Theme_MaterialComponents_Dialog_Alert_Bridge = 2131886645;

  public static final int Theme_MaterialComponents_Dialog_Bridge = 2131886646;

  public static final int Theme_MaterialComponents_Dialog_FixedSize = 2131886647;

  public static final int Theme_MaterialComponents_Dialog_FixedSize_Bridge = 2131886648;

  public static final int Theme_MaterialComponents_Dialog_MinWidth = 2131886649;

  public static final int Theme_MaterialComponents_Dialog_MinWidth_Bridge = 2131886650;

  public static final int Theme_MaterialComponents_Light = 2131886652;

  public static final int Theme_MaterialComponents_Light_BarSize = 2131886653;

  public static final int Theme_MaterialComponents_Light_BottomSheetDialog = 2131886654;

  public static final int Theme_MaterialComponents_Light_Bridge = 2131886655;

  public static final int Theme_MaterialComponents_Light_DarkActionBar = 2131886656;

  public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2131886657;

  public static final int Theme_MaterialComponents_Light_Dialog = 2131886658;

  public static final int Theme_MaterialComponents_Light_DialogWhenLarge = 2131886666;

  public static final int Theme_MaterialComponents_Light_Dialog_Alert = 2131886659;

  public static final int Theme_MaterialComponents_Light_Dialog_Alert_Bridge = 2131886660;

  public static final int Theme_MaterialComponents_Light_Dialog_Bridge = 2131886661;

  public static final int Theme_MaterialComponents_Light_Dialog_FixedSize = 2131886662;

  public static final int Theme_MaterialComponents_Light_Dialog_FixedSize_Bridge = 2131886663;

  public static final int Theme_MaterialComponents_Light_Dialog_MinWidth = 2131886664;

  public static final int Theme_MaterialComponents_Light_Dialog_MinWidth_Bridge = 2131886665;

  public static final int Theme_MaterialComponents_Light_LargeTouch = 2131886667;

  public static final int Theme_MaterialComponents_Light_NoActionBar = 2131886668;

  public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge = 2131886669;

  public static final int Theme_MaterialComponents_NoActionBar = 2131886670;

  public static final int Theme_MaterialComponents_NoActionBar_Bridge = 2131886671;

  /**
   * ThemeColorRoundCornerShapeTextView, at 2131886672, sits between the last Theme_ name
   * (2131886671) and ThemeOverlay_AppCompat (2131886673). This fits an order where the underscore
   * comes before 'C', and 'C' before 'O'.
   */
  public static final int ThemeColorRoundCornerShapeTextView = 2131886672;

  public static final int ThemeOverlay_AppCompat = 2131886673;

  public static final int ThemeOverlay_AppCompat_ActionBar = 2131886674;

  public static final int ThemeOverlay_AppCompat_Dark = 2131886675;

  public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 2131886676;

  public static final int ThemeOverlay_AppCompat_DayNight = 2131886677;

  public static final int ThemeOverlay_AppCompat_DayNight_ActionBar = 2131886678;

  public static final int ThemeOverlay_AppCompat_Dialog = 2131886679;

  public static final int ThemeOverlay_AppCompat_Dialog_Alert = 2131886680;

  public static final int ThemeOverlay_AppCompat_Light = 2131886681;

  public static final int ThemeOverlay_Design_TextInputEditText = 2131886682;

  public static final int ThemeOverlay_MaterialComponents = 2131886683;

  public static final int ThemeOverlay_MaterialComponents_ActionBar = 2131886684;

  public static final int ThemeOverlay_MaterialComponents_ActionBar_Primary = 2131886685;

  public static final int ThemeOverlay_MaterialComponents_ActionBar_Surface = 2131886686;

  public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView = 2131886687;

  public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox =
      2131886688;

  public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox_Dense =
      2131886689;

  public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox =
      2131886690;

  public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense =
      2131886691;

  public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Primary = 2131886692;

  public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Surface = 2131886693;

  public static final int ThemeOverlay_MaterialComponents_BottomSheetDialog = 2131886694;

  public static final int ThemeOverlay_MaterialComponents_Dark = 2131886695;

  public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar = 2131886696;

  public static final int ThemeOverlay_MaterialComponents_DayNight_BottomSheetDialog = 2131886697;

  public static final int ThemeOverlay_MaterialComponents_Dialog = 2131886698;

  public static final int ThemeOverlay_MaterialComponents_Dialog_Alert = 2131886699;

  public static final int ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 2131886700;

  public static final int ThemeOverlay_MaterialComponents_Light = 2131886701;

  public static final int ThemeOverlay_MaterialComponents_Light_BottomSheetDialog = 2131886702;

  public static final int ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 2131886703;

  public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog = 2131886704;

  public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered = 2131886705;

  public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date =
      2131886706;

  public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Calendar =
      2131886707;

  public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text =
      2131886708;

  /**
   * Both the name and its value 2131886709 are on the continuation line. Java still treats them as
   * one constant declaration.
   */
  public static final int
      ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text_Day = 2131886709;

  public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Spinner =
      2131886710;

  public static final int ThemeOverlay_MaterialComponents_MaterialCalendar = 2131886711;

  public static final int ThemeOverlay_MaterialComponents_MaterialCalendar_Fullscreen = 2131886712;

  public static final int ThemeOverlay_MaterialComponents_TextInputEditText = 2131886713;

  public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox = 2131886714;

  public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense =
      2131886715;

  public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox = 2131886716;

  public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense =
      2131886717;

  public static final int ThemeOverlay_MaterialComponents_TimePicker = 2131886718;

  public static final int ThemeOverlay_MaterialComponents_TimePicker_Display = 2131886719;

  public static final int ThemeOverlay_MaterialComponents_Toolbar_Primary = 2131886720;

  public static final int ThemeOverlay_MaterialComponents_Toolbar_Surface = 2131886721;

  /**
   * ThemeOverlayColorAccentRed holds 2131886722, one above the last ThemeOverlay_ name
   * (2131886721). This is the underscore-first pattern seen at the Theme_ and ThemeColor boundary.
   */
  public static final int ThemeOverlayColorAccentRed = 2131886722;

  /**
   * The ToolTip names take 2131886723 to 2131886726, and the Toolbar names 2131886727 to
   * 2131886730. Uppercase 'T' in ToolTip comes before lowercase 'b' in Toolbar in both file and
   * value order.
   */
  public static final int ToolTipLayoutCustomStyle = 2131886723;

  public static final int ToolTipLayoutDefaultStyle = 2131886724;

  public static final int ToolTipOverlayDefaultStyle = 2131886725;

  public static final int ToolTipTextCustomStyle = 2131886726;

  public static final int ToolbarStyle = 2131886727;

  public static final int ToolbarStyleBlack = 2131886728;

  public static final int ToolbarStyleV2 = 2131886729;

  public static final int ToolbarStyleV3 = 2131886730;

  public static final int TreeNodeStyleCustom = 2131886731;

  public static final int TreeNodeStyleCustomNoneDividers = 2131886732;

  public static final int WebViewProgressBar = 2131886733;

  /**
   * The Widget_AppCompat_ names run from 2131886734 to 2131886806. That is 2131886806 - 2131886734
   * + 1 = 73 values, including one reordering around ButtonBar.
   */
  public static final int Widget_AppCompat_ActionBar = 2131886734;

  public static final int Widget_AppCompat_ActionBar_Solid = 2131886735;

  public static final int Widget_AppCompat_ActionBar_TabBar = 2131886736;

  public static final int Widget_AppCompat_ActionBar_TabText = 2131886737;

  public static final int Widget_AppCompat_ActionBar_TabView = 2131886738;

  public static final int Widget_AppCompat_ActionButton = 2131886739;

  public static final int Widget_AppCompat_ActionButton_CloseMode = 2131886740;

  public static final int Widget_AppCompat_ActionButton_Overflow = 2131886741;

  public static final int Widget_AppCompat_ActionMode = 2131886742;

  public static final int Widget_AppCompat_ActivityChooserView = 2131886743;

  public static final int Widget_AppCompat_AutoCompleteTextView = 2131886744;

  public static final int Widget_AppCompat_Button = 2131886745;

  /**
   * Widget_AppCompat_ButtonBar (2131886751) and ButtonBar_AlertDialog (2131886752) are declared
   * before the five Button_ names (2131886746 to 2131886750). They are higher in value than all
   * five.
   */
  public static final int Widget_AppCompat_ButtonBar = 2131886751;

  public static final int Widget_AppCompat_ButtonBar_AlertDialog = 2131886752;

  public static final int Widget_AppCompat_Button_Borderless = 2131886746;

  public static final int Widget_AppCompat_Button_Borderless_Colored = 2131886747;

  public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131886748;

  public static final int Widget_AppCompat_Button_Colored = 2131886749;

  public static final int Widget_AppCompat_Button_Small = 2131886750;

  public static final int Widget_AppCompat_CompoundButton_CheckBox = 2131886753;

  public static final int Widget_AppCompat_CompoundButton_RadioButton = 2131886754;

  public static final int Widget_AppCompat_CompoundButton_Switch = 2131886755;

  public static final int Widget_AppCompat_DrawerArrowToggle = 2131886756;

  public static final int Widget_AppCompat_DropDownItem_Spinner = 2131886757;

  public static final int Widget_AppCompat_EditText = 2131886758;

  public static final int Widget_AppCompat_ImageButton = 2131886759;

  public static final int Widget_AppCompat_Light_ActionBar = 2131886760;

  public static final int Widget_AppCompat_Light_ActionBar_Solid = 2131886761;

  public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2131886762;

  public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2131886763;

  public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2131886764;

  public static final int Widget_AppCompat_Light_ActionBar_TabText = 2131886765;

  public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131886766;

  public static final int Widget_AppCompat_Light_ActionBar_TabView = 2131886767;

  public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2131886768;

  public static final int Widget_AppCompat_Light_ActionButton = 2131886769;

  public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2131886770;

  public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2131886771;

  public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2131886772;

  public static final int Widget_AppCompat_Light_ActivityChooserView = 2131886773;

  public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2131886774;

  public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2131886775;

  public static final int Widget_AppCompat_Light_ListPopupWindow = 2131886776;

  public static final int Widget_AppCompat_Light_ListView_DropDown = 2131886777;

  public static final int Widget_AppCompat_Light_PopupMenu = 2131886778;

  public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 2131886779;

  public static final int Widget_AppCompat_Light_SearchView = 2131886780;

  public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2131886781;

  public static final int Widget_AppCompat_ListMenuView = 2131886782;

  public static final int Widget_AppCompat_ListPopupWindow = 2131886783;

  public static final int Widget_AppCompat_ListView = 2131886784;

  public static final int Widget_AppCompat_ListView_DropDown = 2131886785;

  public static final int Widget_AppCompat_ListView_Menu = 2131886786;

  public static final int Widget_AppCompat_PopupMenu = 2131886787;

  public static final int Widget_AppCompat_PopupMenu_Overflow = 2131886788;

  public static final int Widget_AppCompat_PopupWindow = 2131886789;

  public static final int Widget_AppCompat_ProgressBar = 2131886790;

  public static final int Widget_AppCompat_ProgressBar_Horizontal = 2131886791;

  public static final int Widget_AppCompat_RatingBar = 2131886792;

  public static final int Widget_AppCompat_RatingBar_Indicator = 2131886793;

  public static final int Widget_AppCompat_RatingBar_Small = 2131886794;

  public static final int Widget_AppCompat_SearchView = 2131886795;

  public static final int Widget_AppCompat_SearchView_ActionBar = 2131886796;

  public static final int Widget_AppCompat_SeekBar = 2131886797;

  public static final int Widget_AppCompat_SeekBar_Discrete = 2131886798;

  public static final int Widget_AppCompat_Spinner = 2131886799;

  public static final int Widget_AppCompat_Spinner_DropDown = 2131886800;

  public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2131886801;

  public static final int Widget_AppCompat_Spinner_Underlined = 2131886802;

  public static final int Widget_AppCompat_TextView = 2131886803;

  public static final int Widget_AppCompat_TextView_SpinnerItem = 2131886804;

  public static final int Widget_AppCompat_Toolbar = 2131886805;

  public static final int Widget_AppCompat_Toolbar_Button_Navigation = 2131886806;

  public static final int Widget_Compat_NotificationActionContainer = 2131886807;

  public static final int Widget_Compat_NotificationActionText = 2131886808;

  public static final int Widget_Design_AppBarLayout = 2131886809;

  public static final int Widget_Design_BottomNavigationView = 2131886810;

  public static final int Widget_Design_BottomSheet_Modal = 2131886811;

  public static final int Widget_Design_CollapsingToolbar = 2131886812;

  public static final int Widget_Design_FloatingActionButton = 2131886813;

  public static final int Widget_Design_NavigationView = 2131886814;

  public static final int Widget_Design_ScrimInsetsFrameLayout = 2131886815;

  public static final int Widget_Design_Snackbar = 2131886816;

  public static final int Widget_Design_TabLayout = 2131886817;

  public static final int Widget_Design_TextInputEditText = 2131886818;

  public static final int Widget_Design_TextInputLayout = 2131886819;

  /**
   * The Widget_MaterialComponents_ names stretch from 2131886820 to 2131886933. Chip,
   * MaterialCalendar Day and Year names are reordered inside that stretch.
   */
  public static final int Widget_MaterialComponents_ActionBar_Primary = 2131886820;

  public static final int Widget_MaterialComponents_ActionBar_PrimarySurface = 2131886821;

  public static final int Widget_MaterialComponents_ActionBar_Solid = 2131886822;

  public static final int Widget_MaterialComponents_ActionBar_Surface = 2131886823;

  public static final int Widget_MaterialComponents_AppBarLayout_Primary = 2131886824;

  public static final int Widget_MaterialComponents_AppBarLayout_PrimarySurface = 2131886825;

  public static final int Widget_MaterialComponents_AppBarLayout_Surface = 2131886826;

  public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox = 2131886827;

  public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox_Dense =
      2131886828;

  public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox = 2131886829;

  public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense =
      2131886830;

  public static final int Widget_MaterialComponents_Badge = 2131886831;

  public static final int Widget_MaterialComponents_BottomAppBar = 2131886832;

  public static final int Widget_MaterialComponents_BottomAppBar_Colored = 2131886833;

  public static final int Widget_MaterialComponents_BottomAppBar_PrimarySurface = 2131886834;

  public static final int Widget_MaterialComponents_BottomNavigationView = 2131886835;

  public static final int Widget_MaterialComponents_BottomNavigationView_Colored = 2131886836;

  public static final int Widget_MaterialComponents_BottomNavigationView_PrimarySurface = 2131886837;

  public static final int Widget_MaterialComponents_BottomSheet = 2131886838;

  public static final int Widget_MaterialComponents_BottomSheet_Modal = 2131886839;

  public static final int Widget_MaterialComponents_Button = 2131886840;

  public static final int Widget_MaterialComponents_Button_Icon = 2131886841;

  public static final int Widget_MaterialComponents_Button_OutlinedButton = 2131886842;

  public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = 2131886843;

  public static final int Widget_MaterialComponents_Button_TextButton = 2131886844;

  public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 2131886845;

  public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Flush = 2131886846;

  public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 2131886847;

  public static final int Widget_MaterialComponents_Button_TextButton_Icon = 2131886848;

  public static final int Widget_MaterialComponents_Button_TextButton_Snackbar = 2131886849;

  public static final int Widget_MaterialComponents_Button_UnelevatedButton = 2131886850;

  public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 2131886851;

  public static final int Widget_MaterialComponents_CardView = 2131886852;

  public static final int Widget_MaterialComponents_CheckedTextView = 2131886853;

  /**
   * Widget_MaterialComponents_ChipGroup is 2131886858, but it is declared before the four Chip_
   * names that hold 2131886854 to 2131886857.
   */
  public static final int Widget_MaterialComponents_ChipGroup = 2131886858;

  public static final int Widget_MaterialComponents_Chip_Action = 2131886854;

  public static final int Widget_MaterialComponents_Chip_Choice = 2131886855;

  public static final int Widget_MaterialComponents_Chip_Entry = 2131886856;

  public static final int Widget_MaterialComponents_Chip_Filter = 2131886857;

  public static final int Widget_MaterialComponents_CircularProgressIndicator = 2131886859;

  public static final int Widget_MaterialComponents_CircularProgressIndicator_ExtraSmall =
      2131886860;

  public static final int Widget_MaterialComponents_CircularProgressIndicator_Medium = 2131886861;

  public static final int Widget_MaterialComponents_CircularProgressIndicator_Small = 2131886862;

  public static final int Widget_MaterialComponents_CollapsingToolbar = 2131886863;

  public static final int Widget_MaterialComponents_CompoundButton_CheckBox = 2131886864;

  public static final int Widget_MaterialComponents_CompoundButton_RadioButton = 2131886865;

  public static final int Widget_MaterialComponents_CompoundButton_Switch = 2131886866;

  public static final int Widget_MaterialComponents_ExtendedFloatingActionButton = 2131886867;

  public static final int Widget_MaterialComponents_ExtendedFloatingActionButton_Icon = 2131886868;

  public static final int Widget_MaterialComponents_FloatingActionButton = 2131886869;

  public static final int Widget_MaterialComponents_Light_ActionBar_Solid = 2131886870;

  public static final int Widget_MaterialComponents_LinearProgressIndicator = 2131886871;

  public static final int Widget_MaterialComponents_MaterialButtonToggleGroup = 2131886872;

  public static final int Widget_MaterialComponents_MaterialCalendar = 2131886873;

  public static final int Widget_MaterialComponents_MaterialCalendar_Day = 2131886874;

  /**
   * DayTextView holds 2131886878 and is declared before Day_Invalid, Day_Selected and Day_Today.
   * Those three take 2131886875 to 2131886877, right after Day's 2131886874.
   */
  public static final int Widget_MaterialComponents_MaterialCalendar_DayTextView = 2131886878;

  public static final int Widget_MaterialComponents_MaterialCalendar_Day_Invalid = 2131886875;

  public static final int Widget_MaterialComponents_MaterialCalendar_Day_Selected = 2131886876;

  public static final int Widget_MaterialComponents_MaterialCalendar_Day_Today = 2131886877;

  public static final int Widget_MaterialComponents_MaterialCalendar_Fullscreen = 2131886879;

  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderCancelButton =
      2131886880;

  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderConfirmButton =
      2131886881;

  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderDivider = 2131886882;

  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout = 2131886883;

  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection = 2131886884;

  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection_Fullscreen =
      2131886885;

  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderTitle = 2131886886;

  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton =
      2131886887;

  public static final int Widget_MaterialComponents_MaterialCalendar_Item = 2131886888;

  public static final int Widget_MaterialComponents_MaterialCalendar_MonthNavigationButton =
      2131886889;

  public static final int Widget_MaterialComponents_MaterialCalendar_MonthTextView = 2131886890;

  public static final int Widget_MaterialComponents_MaterialCalendar_Year = 2131886891;

  /**
   * YearNavigationButton is 2131886894, two above Year_Today. Year_Selected (2131886892) and
   * Year_Today (2131886893) are declared after it but come first in value.
   */
  public static final int Widget_MaterialComponents_MaterialCalendar_YearNavigationButton =
      2131886894;

  public static final int Widget_MaterialComponents_MaterialCalendar_Year_Selected = 2131886892;

  public static final int Widget_MaterialComponents_MaterialCalendar_Year_Today = 2131886893;

  public static final int Widget_MaterialComponents_NavigationView = 2131886895;

  public static final int Widget_MaterialComponents_PopupMenu = 2131886896;

  public static final int Widget_MaterialComponents_PopupMenu_ContextMenu = 2131886897;

  public static final int Widget_MaterialComponents_PopupMenu_ListPopupWindow = 2131886898;

  public static final int Widget_MaterialComponents_PopupMenu_Overflow = 2131886899;

  public static final int Widget_MaterialComponents_ProgressIndicator = 2131886900;

  public static final int Widget_MaterialComponents_ShapeableImageView = 2131886901;

  public static final int Widget_MaterialComponents_Slider = 2131886902;

  public static final int Widget_MaterialComponents_Snackbar = 2131886903;

  public static final int Widget_MaterialComponents_Snackbar_FullWidth = 2131886904;

  public static final int Widget_MaterialComponents_Snackbar_TextView = 2131886905;

  public static final int Widget_MaterialComponents_TabLayout = 2131886906;

  public static final int Widget_MaterialComponents_TabLayout_Colored = 2131886907;

  public static final int Widget_MaterialComponents_TabLayout_PrimarySurface = 2131886908;

  public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 2131886909;

  public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 2131886910;

  public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 2131886911;

  public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 2131886912;

  public static final int Widget_MaterialComponents_TextInputLayout_FilledBox = 2131886913;

  public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 2131886914;

  public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu =
      2131886915;

  public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_ExposedDropdownMenu =
      2131886916;

  public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 2131886917;

  public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 2131886918;

  public static final int
      Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 2131886919;

  public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_ExposedDropdownMenu =
      2131886920;

  public static final int Widget_MaterialComponents_TextView = 2131886921;

  public static final int Widget_MaterialComponents_TimePicker = 2131886922;

  public static final int Widget_MaterialComponents_TimePicker_Button = 2131886923;

  public static final int Widget_MaterialComponents_TimePicker_Clock = 2131886924;

  public static final int Widget_MaterialComponents_TimePicker_Display = 2131886925;

  public static final int Widget_MaterialComponents_TimePicker_Display_TextInputEditText =
      2131886926;

  public static final int Widget_MaterialComponents_TimePicker_ImageButton = 2131886927;

  public static final int Widget_MaterialComponents_TimePicker_ImageButton_ShapeAppearance =
      2131886928;

  public static final int Widget_MaterialComponents_Toolbar = 2131886929;

  public static final int Widget_MaterialComponents_Toolbar_Primary = 2131886930;

  public static final int Widget_MaterialComponents_Toolbar_PrimarySurface = 2131886931;

  public static final int Widget_MaterialComponents_Toolbar_Surface = 2131886932;

  /**
   * Widget_MaterialComponents_Tooltip holds 2131886933. The next field,
   * Widget_Support_CoordinatorLayout, is 2131886938, so 2131886934 to 2131886937 are held by no
   * field in this class.
   */
  public static final int Widget_MaterialComponents_Tooltip = 2131886933;

  public static final int Widget_Support_CoordinatorLayout = 2131886938;

  /**
   * The teldaro_ names start at 2131886961, which is 23 above Widget_Support_CoordinatorLayout's
   * 2131886938. They then rise by one per field, in file order, to 2131886976. Lowercase names
   * come after all uppercase ones in both file and value order.
   */
  public static final int teldaro_bottom_sheet_dialog_theme = 2131886961;

  public static final int teldaro_bottom_sheet_style = 2131886962;

  public static final int teldaro_close_icon_button = 2131886963;

  public static final int teldaro_finish_survey_subtitle = 2131886964;

  public static final int teldaro_finish_survey_title = 2131886965;

  public static final int teldaro_likert_button = 2131886966;

  public static final int teldaro_likert_label = 2131886967;

  public static final int teldaro_multichoice_button = 2131886968;

  public static final int teldaro_multiselect_checkbox = 2131886969;

  public static final int teldaro_next_button = 2131886970;

  public static final int teldaro_nps_button = 2131886971;

  public static final int teldaro_nps_label = 2131886972;

  public static final int teldaro_open_question_text_input = 2131886973;

  public static final int teldaro_question_caption_text = 2131886974;

  public static final int teldaro_question_title = 2131886975;

  /**
   * teldaro_theme closes the 16 teldaro_ values. 2131886976 - 2131886961 + 1 = 16, one for each
   * teldaro_ field declared from teldaro_bottom_sheet_dialog_theme onward.
   */
  public static final int teldaro_theme = 2131886976;

  /**
   * At 2131886977 this is the highest value in the class. It sits 2131886977 - 2131886976 = 1
   * above teldaro_theme.
   */
  public static final int zxing_CaptureTheme = 2131886977;
}
