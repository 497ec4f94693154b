/*
 * Saves one FigureProjectSetting.LastCheckItem as a JSON object string in a greenDAO column and
 * restores the object when the row is read.
 */
package cn.nordalix.brirevio.db.converter.building;

import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.db.dataobject.figureprogress.FigureProjectSetting;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.greenrobot.greendao.converter.PropertyConverter;

public class FigureCheckItemConverter implements PropertyConverter<FigureProjectSetting.LastCheckItem, String> {
    /**
     * LastCheckItem is not generic, so this token's type is the same as LastCheckItem.class.
     * Passing either one to Gson gives the same result.
     */
    static private Type itemType = new TypeToken<FigureProjectSetting.LastCheckItem>() {
    }.getType();

    @Override
    public String convertToDatabaseValue(FigureProjectSetting.LastCheckItem entityProperty) {
        return GsonUtil.getGson().toJson(entityProperty, itemType);
    }

    @Override
    public FigureProjectSetting.LastCheckItem convertToEntityProperty(String databaseValue) {
        return GsonUtil.getGson().fromJson(databaseValue, itemType);
    }
}
