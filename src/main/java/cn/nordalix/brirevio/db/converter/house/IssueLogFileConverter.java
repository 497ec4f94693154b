/*
 * Persists a list of DocumentFileInfo records as a JSON array string in one column and parses that
 * string back into the list when greenDAO loads the entity.
 */
package cn.nordalix.brirevio.db.converter.house;

import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class IssueLogFileConverter implements PropertyConverter<List<DocumentFileInfo>, String> {

    /**
     * Built once when the class loads and then reused; it carries the element type Gson needs to
     * create DocumentFileInfo objects.
     */
    private static Type listType = new TypeToken<List<DocumentFileInfo>>() {}.getType();

    @Override
    public String convertToDatabaseValue(List<DocumentFileInfo> list) {
        return GsonUtil.getGson().toJson(list, listType);
    }

    @Override
    public List<DocumentFileInfo> convertToEntityProperty(String str) {
        return GsonUtil.getGson().fromJson(str, listType);
    }
}
