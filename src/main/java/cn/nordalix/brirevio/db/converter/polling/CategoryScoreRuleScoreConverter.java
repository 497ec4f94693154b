/*
 * Stores a list of Float values as a JSON array in one column, for example [1.5,2.0], and rebuilds
 * a List of Float from that text on load.
 */
package cn.nordalix.brirevio.db.converter.polling;

import cn.nordalix.bizbase.util.GsonUtil;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class CategoryScoreRuleScoreConverter implements PropertyConverter<List<Float>, String>{

    /**
     * The Float element type makes Gson produce Float values rather than Double.
     */
    private static Type listType = new TypeToken<List<Float>>() {}.getType();

    @Override
    public String convertToDatabaseValue(List<Float> list) {
        return GsonUtil.getGson().toJson(list, listType);
    }

    @Override
    public List<Float> convertToEntityProperty(String str) {
        return GsonUtil.getGson().fromJson(str, listType);
    }
}
