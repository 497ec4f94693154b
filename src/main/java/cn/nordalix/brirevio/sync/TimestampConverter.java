/*
 * Rescales named timestamp fields on objects between seconds and milliseconds by reflection. The
 * public entry points all call convertTimestamps, which matches declared fields of the given class
 * against a name set, resolves a getter and setter for each match, then rewrites the value on
 * every object in the list. Each call rescales unconditionally, so callers must know which unit
 * the objects currently hold.
 */
package cn.nordalix.brirevio.sync;

import cn.nordalix.util.common.ListUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import logging.Logger;

/**
 * 时间戳工具类，统一单位
 */
public class TimestampConverter {

    /**
     * Default field names; callers can add more through extraFieldNames.
     */
    private static final String[] TIME_FIELD_NAMES = {
            "create_at",
            "update_at",
            "delete_at",
            "client_create_at",
            "client_update_at",
            "client_delete_at",
            "updated",
            "deleted",
            "create_time",
            "check_at"
    };

    // convertTo: 1 converts seconds to milliseconds, any other value converts milliseconds to seconds
    private static void convertTimestamps(Class parentClass, List children, int convertTo, String... extraFieldNames) {
        // A null or empty list does nothing.
        if (ListUtil.isEmpty(children)) {
            return;
        }

        // getDeclaredFields sees only fields declared on parentClass itself, so fields inherited
        // from a superclass are never converted.
        Field[] fields = parentClass.getDeclaredFields();
        if (fields.length <= 0) {
            return;
        }

        Set<String> fieldNames = new HashSet<>();
        // add default field names
        for (int i = 0; i < TIME_FIELD_NAMES.length; i++) {
            fieldNames.add(TIME_FIELD_NAMES[i]);
        }
        // add extra field names
        for (int i = 0; i < extraFieldNames.length; i++) {
            fieldNames.add(extraFieldNames[i]);
        }

        // find time fields in parent class
        List<Field> timeFields = new ArrayList<>();
        for (int i = 0; i < fields.length; i++) {
            for (String name : fieldNames) {
                if (fields[i].getName().equals(name)) {
                    timeFields.add(fields[i]);
                    break;
                }
            }
        }

        // find setter and getter pair
        List<MethodPair> methodPairs = new ArrayList<>();
        for (Field field : timeFields) {
            String name = field.getName();
            // Accessor names keep the field name as is apart from its first letter, so "create_at"
            // needs setCreate_at and getCreate_at; the setter must take exactly the field's type.
            String setMethodName = "set" + name.substring(0, 1).toUpperCase() + name.substring(1);
            String getMethodName = "get" + name.substring(0, 1).toUpperCase() + name.substring(1);
            Method setter;
            Method getter;
            try {
                setter = parentClass.getDeclaredMethod(setMethodName, field.getType());
            } catch (NoSuchMethodException e) {
                Logger.error("cannot find " + parentClass.getSimpleName() + "." + setMethodName);
                // A field missing either accessor is logged and skipped; the others still convert.
                continue;
            }
            try {
                getter = parentClass.getDeclaredMethod(getMethodName);
            } catch (NoSuchMethodException e) {
                Logger.error("cannot find " + parentClass.getSimpleName() + "." + getMethodName);
                continue;
            }
            methodPairs.add(new MethodPair(getter, setter));
        }

        // set value for child object with setter, get value from getter
        for (MethodPair methodPair : methodPairs) {
            Method setter = methodPair.getSetter();
            Method getter = methodPair.getGetter();
            for (Object child : children) {
                try {
                    // The getter must return a Long; any other type throws here, which is logged
                    // per object without stopping the loop.
                    Long timestamp = (Long) getter.invoke(child);
                    // Null and negative values are left unchanged.
                    if (timestamp != null && timestamp >= 0) {
                        // For example, 1700000000 seconds becomes 1700000000000 milliseconds,
                        // while toSeconds turns 1999 milliseconds into 1 through integer division.
                        setter.invoke(child, convertTo == 1
                                ? timestamp * 1000 : timestamp / 1000);
                    }
                } catch (Exception e) {
                    Logger.error("cannot convert " + parentClass.getSimpleName() + " " + e.getMessage());
                }
            }
        }

    }

    /**
     * Wraps the single object in a list so the shared conversion path applies.
     */
    public static void toMillis(Class parentClass, Object child, String... extraFieldNames) {
        List temp = new ArrayList();
        temp.add(child);
        convertTimestamps(parentClass, temp, 1, extraFieldNames);
    }

    public static void toMillis(Class parentClass, List children, String... extraFieldNames) {
        convertTimestamps(parentClass, children, 1, extraFieldNames);
    }

    public static void toSeconds(Class parentClass, List children, String... extraFieldNames) {
        // Any value other than 1 selects division, so 2 means milliseconds to seconds.
        convertTimestamps(parentClass, children, 2, extraFieldNames);
    }

    /**
     * Keeps a field's getter and setter together after lookup, so later iterations need no further
     * reflection lookups.
     */
    private static class MethodPair {

        private Method getter;
        private Method setter;

        public MethodPair(Method getter, Method setter) {
            this.getter = getter;
            this.setter = setter;
        }

        public Method getGetter() {
            return getter;
        }

        public Method getSetter() {
            return setter;
        }
    }

}
