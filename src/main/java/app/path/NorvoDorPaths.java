/*
 * Holds static storage paths and option labels for key-procedure check results; ISSUE_DIR is
 * computed once at class load from the application context.
 */
package app.path;

import java.io.File;

import app.base2.AppConstants;
import app.base2.BaseApplication;
import storage.StorageUtils;

/**
 * 关键工序检查结果所有与存储相关的路径
 */
public class NorvoDorPaths extends AppConstants {

    /**
     * Long sentinel meaning no id.
     */
    public static final Long NO_ID = -1L;
    public static String KEY_PROCEDURE_DIR = File.separator + "norvodor";

    /** 隐患文件夹：ISSUE_DIR + fileName */
    public static String ISSUE_DIR = StorageUtils.getAppDir(BaseApplication.getAppContext(), null) + KEY_PROCEDURE_DIR + File.separator + "issue" + File.separator;

    public static String optionTextA = "是";
    public static String optionTextB = "否";
}
