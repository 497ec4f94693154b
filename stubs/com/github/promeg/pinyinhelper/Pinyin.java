// Stand-in for TinyPinyin's Pinyin (not served): hands the per-character conversion on to pinyin4j
// (com.belerweb:pinyin4j) and reads the words of the dictionaries given to init as wholes.
package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.HashMap;
import java.util.Map;

public final class Pinyin {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();
    private static volatile Map<String, String[]> words = new HashMap<>();
    private static volatile int longestWord;

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private Pinyin() {
    }

    public static Config newConfig() {
        return new Config();
    }

    /** Uses the config's dictionaries from now on. */
    public static void init(Config config) {
        Map<String, String[]> merged = new HashMap<>();
        int longest = 0;
        for (PinyinDict dict : config.dicts) {
            for (Map.Entry<String, String[]> entry : dict.mapping().entrySet()) {
                merged.put(entry.getKey(), entry.getValue());
                longest = Math.max(longest, entry.getKey().length());
            }
        }
        words = merged;
        longestWord = longest;
    }

    public static final class Config {
        private final java.util.List<PinyinDict> dicts = new java.util.ArrayList<>();

        private Config() {
        }

        public Config with(PinyinDict dict) {
            if (dict != null) {
                dicts.add(dict);
            }
            return this;
        }
    }

    /** True for a CJK unified ideograph (U+4E00 to U+9FA5) or the ideographic zero. */
    public static boolean isChinese(char c) {
        return (c >= '\u4E00' && c <= '\u9FA5') || c == '\u3007';
    }

    /**
     * Upper-case pinyin without tones for each Chinese character, other characters as they are, each joined to the
     * next by separator. The longest dictionary word starting at a character gives the readings of its characters;
     * otherwise a character takes its first reading.
     */
    public static String toPinyin(String str, String separator) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        StringBuilder builder = new StringBuilder();
        int i = 0;
        while (i < str.length()) {
            String[] readings = null;
            int length = Math.min(longestWord, str.length() - i);
            for (; length > 1 && readings == null; length--) {
                readings = words.get(str.substring(i, i + length));
            }
            if (readings == null) {
                readings = new String[]{toPinyin(str.charAt(i))};
            }
            for (String reading : readings) {
                if (builder.length() > 0) {
                    builder.append(separator);
                }
                builder.append(reading);
            }
            i += readings.length;
        }
        return builder.toString();
    }

    private static String toPinyin(char c) {
        if (!isChinese(c)) {
            return String.valueOf(c);
        }
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            return readings == null || readings.length == 0 ? String.valueOf(c) : readings[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return String.valueOf(c);
        }
    }
}
