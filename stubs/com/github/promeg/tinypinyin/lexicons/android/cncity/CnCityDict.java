// Stand-in for TinyPinyin's Chinese city lexicon: place names whose first character is read otherwise than usual.
package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

import com.github.promeg.pinyinhelper.PinyinDict;

import java.util.HashMap;
import java.util.Map;

public final class CnCityDict implements PinyinDict {
    private static CnCityDict instance;
    private final Map<String, String[]> mapping = new HashMap<>();

    private CnCityDict() {
        String[] words = {
                "重庆 CHONG QING", "长沙 CHANG SHA", "长春 CHANG CHUN", "长治 CHANG ZHI", "厦门 XIA MEN",
                "蚌埠 BENG BU", "六安 LU AN", "单县 SHAN XIAN", "番禺 PAN YU", "莘县 SHEN XIAN", "那曲 NA QU",
                "铅山 YAN SHAN", "乐亭 LAO TING", "洪洞 HONG TONG", "涡阳 GUO YANG", "枞阳 CONG YANG", "解州 XIE ZHOU"
        };
        for (String word : words) {
            String[] parts = word.split(" ");
            String[] readings = new String[parts.length - 1];
            System.arraycopy(parts, 1, readings, 0, readings.length);
            mapping.put(parts[0], readings);
        }
    }

    /**
     * The context is unused in this stub, which builds its few words in code; the TinyPinyin
     * lexicon reads its full list from the app's assets.
     */
    public static synchronized CnCityDict getInstance(Context context) {
        if (instance == null) {
            instance = new CnCityDict();
        }
        return instance;
    }

    @Override
    public Map<String, String[]> mapping() {
        return mapping;
    }
}
