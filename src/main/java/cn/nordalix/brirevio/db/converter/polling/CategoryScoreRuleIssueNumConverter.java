/*
 * Converts a List of String to JSON array text for one database column and back; the elements stay
 * text, so ["1","2"] loads as two strings, not numbers.
 */
package cn.nordalix.brirevio.db.converter.polling;

import cn.nordalix.bizbase.util.GsonUtil;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class CategoryScoreRuleIssueNumConverter implements PropertyConverter<List<String>, String> {

    private static Type listType = new TypeToken<List<String>>(){}.getType();

    @Override
    public String convertToDatabaseValue(List<String> entity) {
        return GsonUtil.getGson().toJson(entity,listType);
    }

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        return GsonUtil.getGson().fromJson(databaseValue, listType);
    }


}
