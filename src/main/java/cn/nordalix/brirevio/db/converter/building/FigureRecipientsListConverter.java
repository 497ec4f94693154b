/*
 * Maps a List of FigureRecipients to and from one JSON array string, so greenDAO can persist the
 * whole list as a single column value.
 */
package cn.nordalix.brirevio.db.converter.building;

import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.db.dataobject.figureprogress.FigureRecipients;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class FigureRecipientsListConverter implements PropertyConverter<List<FigureRecipients>, String> {
    /**
     * Without the generic type held here, Gson would fill the list with maps instead of
     * FigureRecipients objects. Using an element as FigureRecipients would then throw a
     * ClassCastException.
     */
    static private Type listType = new TypeToken<List<FigureRecipients>>() {
    }.getType();

    @Override
    public String convertToDatabaseValue(List<FigureRecipients> entityProperty) {
        return GsonUtil.getGson().toJson(entityProperty, listType);
    }

    @Override
    public List<FigureRecipients> convertToEntityProperty(String databaseValue) {
        return GsonUtil.getGson().fromJson(databaseValue, listType);
    }
}
