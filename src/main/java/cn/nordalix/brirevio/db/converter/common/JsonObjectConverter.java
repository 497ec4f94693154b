/*
 * Persists a Gson JsonObject as its JSON text, and rebuilds it from that text on read through
 * GsonUtil.parseJson.
 */
package cn.nordalix.brirevio.db.converter.common;

import cn.nordalix.bizbase.util.GsonUtil;

import com.google.gson.JsonObject;

import org.greenrobot.greendao.converter.PropertyConverter;

public class JsonObjectConverter implements PropertyConverter<JsonObject, String> {

    @Override
    public String convertToDatabaseValue(JsonObject entityProperty) {
        // toString on a Gson JsonElement yields its JSON serialization, so no Gson instance is
        // needed for writing.
        return entityProperty.toString();
    }

    @Override
    public JsonObject convertToEntityProperty(String databaseValue) {
        return GsonUtil.parseJson(databaseValue);
    }
}
