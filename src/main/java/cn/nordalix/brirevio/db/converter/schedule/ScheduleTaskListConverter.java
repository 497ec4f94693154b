/*
 * Stores a list of ScheduleTask objects as one JSON text column for greenDAO and restores it. The
 * Gson instance from GsonUtil does the work, and one shared type token is used for both writing
 * and reading.
 */
package cn.nordalix.brirevio.db.converter.schedule;

import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ScheduleTaskListConverter implements PropertyConverter<List<ScheduleTask>, String> {
    /**
     * The token names ArrayList rather than List, so fromJson builds an ArrayList of ScheduleTask
     * objects. The same type guides how toJson walks the list when encoding.
     */
    private static Type listType = new TypeToken<ArrayList<ScheduleTask>>() {
    }.getType();

    @Override
    public String convertToDatabaseValue(List<ScheduleTask> entityProperty) {
        return GsonUtil.getGson().toJson(entityProperty, listType);
    }

    @Override
    public List<ScheduleTask> convertToEntityProperty(String databaseValue) {
        return GsonUtil.getGson().fromJson(databaseValue, listType);
    }
}
