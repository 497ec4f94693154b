/*
 * Wraps MMKV key-value storage in a process-wide singleton with three scopes: a default store, a
 * per-user store and per-user custom stores. initialize must run before getInstance, because the
 * constructor sets up MMKV, loads the encryption key and opens the default store in static fields.
 * User and custom stores are reopened on each call, with IDs built from the current user id saved
 * in the default store. setCurrentUserId therefore switches which stores later user and custom
 * calls read and write. All stores open in multi-process mode with the same key.
 */
package cn.nordalix.bizbase.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

import java.io.File;

public class PreferenceStore {

  private static final String PREF_KEY_CURRENT_USER_ID = "current_user_id";
  private static final String PREFERENCE_DEFAULT_NAME = "default_sp";

  /**
   * Set once by initialize; getInstance throws until then.
   */
  private static PreferenceStore instance;
  /**
   * Default store opened by the constructor, used by the put/getDefault methods and by
   * importFromDefaultSp.
   */
  private static MMKV mmkv;
  /**
   * Overwritten by the constructor and passed to every store opened afterwards.
   */
  private static String cryptKey = "";

  private PreferenceStore(Context context) {
    // MMKV must be initialized before any mmkvWithID call, including the one below.
    MMKV.initialize(context.getApplicationContext());
    cryptKey = SecretKeyStore.INSTANCE.getAesKey(context.getApplicationContext());
    // 多进程
    mmkv = MMKV.mmkvWithID(PREFERENCE_DEFAULT_NAME, MMKV.MULTI_PROCESS_MODE, cryptKey);
  }

  public static void initialize(Context context) {
    // Only the first call builds the instance; later calls and their contexts are ignored.
    if (instance == null) {
      instance = new PreferenceStore(context.getApplicationContext());
    }
  }

  public static PreferenceStore getInstance() {
    if (instance == null) {
      throw new IllegalStateException(PreferenceStore.class.getSimpleName() +
          " is not initialized, call initializeInstance(..) method first.");
    }
    return instance;
  }

  private MMKV getCustomMmkv(String customName) {
    // Example: current user 42 and customName "filter" open "u_custom_42_filter".
    return MMKV.mmkvWithID(getCustomPrefix() + customName, MMKV.MULTI_PROCESS_MODE, cryptKey);
  }

  private String getCustomPrefix() {
    // With no user id saved, getDefaultLong returns -1 and the prefix becomes "u_custom_-1_".
    return "u_custom_" + getDefaultLong(PREF_KEY_CURRENT_USER_ID) + "_";
  }

  private MMKV getUserMmkv() {
    // User 42 maps to store "u_42"; with no user saved it maps to "u_-1".
    return MMKV.mmkvWithID("u_" + getDefaultLong(PREF_KEY_CURRENT_USER_ID), MMKV.MULTI_PROCESS_MODE, cryptKey);
  }

  public String getUserString(String key) {
    return getUserString(key, null);
  }

  public String getUserString(String key, String defaultValue) {
    return getUserMmkv().getString(key, defaultValue);
  }

  public boolean containsInCustom(String controlName, String key) {
    return getCustomMmkv(controlName).contains(key);
  }

  public void importFromDefaultSp(Context context) {
    SharedPreferences sharedPreferences =
        context.getSharedPreferences(PREFERENCE_DEFAULT_NAME, Context.MODE_PRIVATE);
    // Import runs before the old preferences are cleared; reversing the order would lose the data.
    mmkv.importFromSharedPreferences(sharedPreferences);
    sharedPreferences.edit().clear().commit();
  }

  public boolean putDefaultBoolean(String key, boolean value) {
    SharedPreferences.Editor editor = mmkv.edit();
    editor.putBoolean(key, value);
    // Returns the result of commit, so callers can tell whether the write was stored.
    return editor.commit();
  }

  public boolean putDefaultInt(String key, int value) {
    SharedPreferences.Editor editor = mmkv.edit();
    editor.putInt(key, value);
    return editor.commit();
  }

  public boolean putDefaultLong(String key, long value) {
    SharedPreferences.Editor editor = mmkv.edit();
    editor.putLong(key, value);
    return editor.commit();
  }

  public boolean putDefaultString(String key, String value) {
    SharedPreferences.Editor editor = mmkv.edit();
    editor.putString(key, value);
    return editor.commit();
  }

  public boolean putUserBoolean(String key, boolean value) {
    SharedPreferences.Editor editor = getUserMmkv().edit();
    editor.putBoolean(key, value);
    return editor.commit();
  }

  public boolean putCustomBoolean(String customName, String key, boolean value) {
    SharedPreferences.Editor editor = getCustomMmkv(customName).edit();
    editor.putBoolean(key, value);
    return editor.commit();
  }

  public boolean putCustomInt(String customName, String key, int value) {
    SharedPreferences.Editor editor = getCustomMmkv(customName).edit();
    editor.putInt(key, value);
    return editor.commit();
  }

  public boolean putCustomLong(String customName, String key, long value) {
    SharedPreferences.Editor editor = getCustomMmkv(customName).edit();
    editor.putLong(key, value);
    return editor.commit();
  }

  public boolean putCustomString(String customName, String key, String value) {
    SharedPreferences.Editor editor = getCustomMmkv(customName).edit();
    editor.putString(key, value);
    return editor.commit();
  }

  public boolean putUserInt(String key, int value) {
    SharedPreferences.Editor editor = getUserMmkv().edit();
    editor.putInt(key, value);
    return editor.commit();
  }

  public boolean putUserLong(String key, long value) {
    SharedPreferences.Editor editor = getUserMmkv().edit();
    editor.putLong(key, value);
    return editor.commit();
  }

  public boolean putUserString(String key, String value) {
    SharedPreferences.Editor editor = getUserMmkv().edit();
    editor.putString(key, value);
    return editor.commit();
  }

  public void setCurrentUserId(Long currentUserId) {
    // Unboxed to a primitive long, so the id must not be null. Later user and custom calls use the
    // new id.
    putDefaultLong(PREF_KEY_CURRENT_USER_ID, currentUserId);
  }

  public void clearCustomMmkvs() {
    try {
      File baseDir = new File(MMKV.getRootDir());
      if (baseDir.exists() && baseDir.isDirectory()) {
        // Example for user 42: "u_custom_42_filter" is cleared, while "u_custom_42_setting", any
        // name containing it, "u_custom_42_filter.crc" and "u_custom_7_filter" are left alone.
        File[] allMmkvs = baseDir.listFiles();
        for (File file : allMmkvs) {
          String mmkvName = file.getName();
          if (mmkvName.startsWith(getCustomPrefix())
              && !mmkvName.endsWith(".crc")
              && !mmkvName.contains(getCustomPrefix() + "setting")) {
            // Reopens each matching store by its file name and clears it; any exception is printed
            // and stops the loop.
            MMKV.mmkvWithID(file.getName(), MMKV.MULTI_PROCESS_MODE, cryptKey).clearAll();
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void clearUserMmkv() {
    // Clears only the current user's store; custom stores are handled by clearCustomMmkvs.
    getUserMmkv().edit().clear().commit();
  }

  public boolean getDefaultBoolean(String key) {
    return getDefaultBoolean(key, false);
  }

  public boolean getDefaultBoolean(String key, boolean defaultValue) {
    return mmkv.getBoolean(key, defaultValue);
  }

  public int getDefaultInt(String key) {
    // The one-argument int and long getters default to -1, the boolean getters to false and the
    // string getters to null.
    return getDefaultInt(key, -1);
  }

  public int getDefaultInt(String key, int defaultValue) {
    return mmkv.getInt(key, defaultValue);
  }

  public long getDefaultLong(String key) {
    return getDefaultLong(key, -1);
  }

  public long getDefaultLong(String key, long defaultValue) {
    return mmkv.getLong(key, defaultValue);
  }

  public String getDefaultString(String key) {
    return getDefaultString(key, null);
  }

  public String getDefaultString(String key, String defaultValue) {
    return mmkv.getString(key, defaultValue);
  }

  public boolean getUserBoolean(String key) {
    // Each user getter reopens the user store, so the current user id is read again on every call.
    return getUserMmkv().getBoolean(key, false);
  }

  public boolean getUserBoolean(String key, boolean defaultValue) {
    return getUserMmkv().getBoolean(key, defaultValue);
  }

  public boolean getCustomBoolean(String customName, String key, boolean defaultValue) {
    return getCustomMmkv(customName).getBoolean(key, defaultValue);
  }

  public int getCustomInt(String customName, String key) {
    return getCustomMmkv(customName).getInt(key, -1);
  }

  public int getCustomInt(String customName, String key, int defaultValue) {
    return getCustomMmkv(customName).getInt(key, defaultValue);
  }

  public long getCustomLong(String customName, String key) {
    return getCustomMmkv(customName).getLong(key, -1);
  }

  public long getCustomLong(String customName, String key, long defaultValue) {
    return getCustomMmkv(customName).getLong(key, defaultValue);
  }

  public String getCustomString(String customName, String key) {
    return getCustomString(customName, key, null);
  }

  public String getCustomString(String customName, String key, String defaultValue) {
    return getCustomMmkv(customName).getString(key, defaultValue);
  }

  public int getUserInt(String key, int defaultValue) {
    return getUserMmkv().getInt(key, defaultValue);
  }

  public long getUserLong(String key) {
    return getUserMmkv().getLong(key, -1);
  }

  public long getUserLong(String key, long defaultValue) {
    return getUserMmkv().getLong(key, defaultValue);
  }
}
