/*
 * Persists a list of CollaborationWarnDesc as a JSON array string in one greenDAO column and
 * converts it back on read. The converter lives in the common package but uses a type from the
 * collaboration package.
 */
package cn.nordalix.brirevio.db.converter.common;

import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationWarnDesc;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 警报描述转换
 */
public class WarnDescConverter implements PropertyConverter<List<CollaborationWarnDesc>, String> {

    /**
     * The TypeToken captures List<CollaborationWarnDesc>, so Gson builds elements of that class
     * when reading.
     */
    private static Type listType = new TypeToken<List<CollaborationWarnDesc>>() {}.getType();

    @Override
    public String convertToDatabaseValue(List<CollaborationWarnDesc> list) {
        return GsonUtil.getGson().toJson(list, listType);
    }

    @Override
    public List<CollaborationWarnDesc> convertToEntityProperty(String s) {
        // The string parsed here must be JSON in the shape that convertToDatabaseValue writes.
        return GsonUtil.getGson().fromJson(s, listType);
    }
}
