/*
 * Fixed integer ids of the data-binding variables, one per name, running consecutively from 0 to
 * 97 in two alphabetical blocks. Bindings and observable classes pass these ids to tell which
 * variable or property changed. No two names share an id, so a reused value would make a change to
 * one variable look like a change to another. Because these are compile-time constants, Java
 * inlines them into the classes that read them, so code using a changed value must be recompiled.
 */
package cn.nordalix.combineapp;

/**
 * Ids of the data-binding variables, in the shape the data-binding compiler gives the app's BR class.
 * Ids 0 to 43 are the ones the app's DataBinderMapperImpl names; the variables that only the
 * bindings name follow from 44 on.
 */
public class BR {
  /**
   * _all (0) is the id data binding uses for a change to every property, which is what
   * notifyChange reports.
   */
  public static final int _all = 0;

  /**
   * The first block, 1 to 43, is in alphabetical order; inserting a name there would move every
   * later id and would have to be matched in DataBinderMapperImpl.
   */
  public static final int areaId = 1;

  public static final int areaPath = 2;

  public static final int areaRequired = 3;

  public static final int canAdjust = 4;

  public static final int categoryCls = 5;

  public static final int categoryKey = 6;

  public static final int categoryPath = 7;

  public static final int checked_count = 8;

  public static final int click = 9;

  public static final int condition = 10;

  public static final int conditionRequired = 11;

  public static final int deleteFlag = 12;

  public static final int descRequired = 13;

  public static final int endDay = 14;

  public static final int feedbackOrApproval = 15;

  public static final int house_average_issue = 16;

  public static final int house_num = 17;

  public static final int info = 18;

  public static final int isCanAppoint = 19;

  public static final int isCanAudit = 20;

  public static final int isCanRepair = 21;

  public static final int isSelected = 22;

  public static final int leaderRepairerId = 23;

  public static final int log = 24;

  public static final int node = 25;

  public static final int node_task = 26;

  public static final int planHint = 27;

  public static final int positionX = 28;

  public static final int positionY = 29;

  public static final int presenter = 30;

  public static final int privilege = 31;

  public static final int repairerIds = 32;

  public static final int showBtn = 33;

  public static final int startDay = 34;

  public static final int statistics = 35;

  public static final int status = 36;

  public static final int syncFlag = 37;

  public static final int tabNumber = 38;

  public static final int tabTitle = 39;

  public static final int task = 40;

  public static final int taskCategoryCls = 41;

  public static final int taskOverview = 42;

  public static final int timeRequired = 43;

  /**
   * all is a separate variable from _all: binding to the name all uses 44, while 0 still means
   * every property. The second block starts its alphabetical order again from here.
   */
  public static final int all = 44;

  public static final int approvalFlag = 45;

  public static final int approvalStatus = 46;

  public static final int auditStatus = 47;

  public static final int btnEnable = 48;

  public static final int btnState = 49;

  public static final int buttonState = 50;

  public static final int canOperate = 51;

  public static final int cardVisible = 52;

  public static final int categoryId = 53;

  public static final int checked = 54;

  public static final int clickHandler = 55;

  public static final int clickListener = 56;

  public static final int count = 57;

  public static final int createTime = 58;

  public static final int description = 59;

  public static final int enabled = 60;

  public static final int enabledState = 61;

  public static final int endDate = 62;

  public static final int expanded = 63;

  public static final int hasPrivilege = 64;

  public static final int hint = 65;

  public static final int item = 66;

  public static final int itemCount = 67;

  public static final int itemCountId = 68;

  public static final int level = 69;

  public static final int loading = 70;

  public static final int maxScore = 71;

  public static final int model = 72;

  public static final int number = 73;

  public static final int operateType = 74;

  public static final int overview = 75;

  public static final int overviewId = 76;

  public static final int position = 77;

  public static final int privilegeEnabled = 78;

  public static final int progressState = 79;

  public static final int repair = 80;

  public static final int required = 81;

  public static final int score = 82;

  public static final int showButton = 83;

  public static final int spanCount = 84;

  public static final int startDate = 85;

  public static final int state = 86;

  public static final int statusFirst = 87;

  public static final int statusSecond = 88;

  public static final int statusThird = 89;

  public static final int taskId = 90;

  public static final int taskLog = 91;

  public static final int text = 92;

  public static final int title = 93;

  public static final int updateTime = 94;

  public static final int value = 95;

  public static final int viewModel = 96;

  /**
   * The highest id; a new variable takes the next free number after 97.
   */
  public static final int visibleFlag = 97;
}
