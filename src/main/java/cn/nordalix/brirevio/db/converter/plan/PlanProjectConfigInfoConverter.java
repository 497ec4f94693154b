/*
 * Keeps one PlanProjectConfigInfo object in a single JSON text column, encoding it when greenDAO
 * saves the entity and decoding it with the same type when loading.
 */
package cn.nordalix.brirevio.db.converter.plan;

import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.db.dataobject.plan.PlanProjectConfigInfo;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.greenrobot.greendao.converter.PropertyConverter;

public class PlanProjectConfigInfoConverter implements PropertyConverter<PlanProjectConfigInfo, String> {

    private static Type entityType = new TypeToken<PlanProjectConfigInfo>() {}.getType();

    /**
     * The string written here is the exact input that convertToEntityProperty later parses.
     */
    @Override
    public String convertToDatabaseValue(PlanProjectConfigInfo list) {
        return GsonUtil.getGson().toJson(list, entityType);
    }

    @Override
    public PlanProjectConfigInfo convertToEntityProperty(String str) {
        return GsonUtil.getGson().fromJson(str, entityType);
    }
}
