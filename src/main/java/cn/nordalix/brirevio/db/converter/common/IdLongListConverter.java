/*
 * Stores a list of Long ids as a single string by delegating to QueryUtils. A round trip gives
 * back the same list only if parseLongIds reads exactly what joinLongIds produces.
 */
package cn.nordalix.brirevio.db.converter.common;

import java.util.List;

import app.db.QueryUtils;

import org.greenrobot.greendao.converter.PropertyConverter;

public class IdLongListConverter implements PropertyConverter<List<Long>, String> {

    @Override
    public String convertToDatabaseValue(List<Long> entityProperty) {
        return QueryUtils.joinLongIds(entityProperty);
    }

    @Override
    public List<Long> convertToEntityProperty(String databaseValue) {
        return QueryUtils.parseLongIds(databaseValue);
    }
}
