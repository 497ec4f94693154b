/*
 * Stores a list of strings in one column as a JSON array, such as ["a","b"], and parses that text
 * back into a List of String when the entity loads.
 */
package cn.nordalix.brirevio.db.converter.polling;

import cn.nordalix.bizbase.util.GsonUtil;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class CategoryScoreRuleConditionConverter  implements PropertyConverter<List<String>, String> {

    /**
     * The token is a shared static, so the type is not rebuilt on each call.
     */
    private static Type listType = new TypeToken<List<String>>() {}.getType();

    @Override
    public String convertToDatabaseValue(List<String> entity) {
        return GsonUtil.getGson().toJson(entity, listType);
    }

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        return GsonUtil.getGson().fromJson(databaseValue, listType);
    }
}
