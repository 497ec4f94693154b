// Stand-in for TinyPinyin's PinyinDict: words whose reading differs from their characters' first readings.
package com.github.promeg.pinyinhelper;

import java.util.Map;

public interface PinyinDict {
    /** Word to the upper-case pinyin of each of its characters. */
    Map<String, String[]> mapping();
}
