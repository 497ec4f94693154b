/*
 * Helpers for greenDAO queries: comma-delimited id strings and their parsing, LIKE patterns, raw
 * IN and NOT IN conditions, an existence check, list chunking, and a raw query that swaps the
 * select list of a built query. Private greenDAO fields are read through reflection, and failures
 * there are printed and swallowed rather than thrown.
 */
package app.db;

import android.database.Cursor;
import android.text.TextUtils;

import cn.nordalix.util.common.CollectionUtil;
import cn.nordalix.util.common.ListUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import logging.Logger;

public abstract class QueryUtils {

    /**
     * Each id gets a comma on both sides, so [3, 7] becomes ",3,7,"; a null or empty list gives an
     * empty string.
     */
    public static String joinLongIds(List<Long> longIds) {
        if (ListUtil.isEmpty(longIds)) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (Long longId : longIds) {
            builder.append(",").append(longId);
        }
        builder.append(",");
        return builder.toString();
    }

    /**
     * Same format as joinLongIds using each element's toString; a null element throws.
     */
    public static String joinIds(List<? extends Object> ids) {
        if (ListUtil.isEmpty(ids)) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (Object id : ids) {
            builder.append(",").append(id.toString());
        }
        builder.append(",");
        return builder.toString();
    }

    /**
     * wrapLike("7", ",") gives "%,7,%", which matches the whole id 7 inside the comma-delimited
     * strings above but not 17.
     */
    public static String wrapLike(String search, String wildcard) {
        StringBuilder builder = new StringBuilder();
        builder.append("%").append(wildcard).append(search).append(wildcard).append("%");
        return builder.toString();
    }

    /**
     * For table alias T, String column NAME and values a and b, the text is T."NAME" IN ("a","b")
     * plus a trailing space; non-string values are written unquoted and an empty collection gives
     * IN ().
     */
    public static WhereCondition.StringCondition whereIn(QueryBuilder queryBuilder, Property property, Collection<?> values) {
        String tPrefix = "";
        try {
            // getDeclaredField searches only the runtime class; if the alias cannot be read the
            // column stays unqualified.
            Field fields = queryBuilder.getClass().getDeclaredField("tablePrefix");
            fields.setAccessible(true);
            tPrefix = (String)fields.get(queryBuilder);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(tPrefix)) {
            sb.append(tPrefix);
            sb.append(".");
        }
        sb.append("\"").append(property.columnName).append("\"");
        sb.append(" IN (");
        boolean isString = property.type.equals(String.class);
        Object[] valueArray = values.toArray();
        for (int i = 0; i < valueArray.length; i++) {
            if (isString) {
                // embedded quotes are doubled so the value cannot end the quoted literal
                sb.append("\"").append(String.valueOf(valueArray[i]).replace("\"", "\"\"")).append("\"");
            } else {
                sb.append(valueArray[i]);
            }
            if (i < valueArray.length - 1) {
                sb.append(",");
            }
        }
        sb.append(") ");
        return new WhereCondition.StringCondition(sb.toString());
    }

    /**
     * Mirrors whereIn with the same alias lookup and quoting, but emits NOT IN.
     */
    public static WhereCondition.StringCondition whereNotIn(QueryBuilder queryBuilder, Property property, Collection<?> values) {
        String tPrefix = "";
        try {
            Field fields = queryBuilder.getClass().getDeclaredField("tablePrefix");
            fields.setAccessible(true);
            tPrefix = (String)fields.get(queryBuilder);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(tPrefix)) {
            sb.append(tPrefix);
            sb.append(".");
        }
        sb.append("\"").append(property.columnName).append("\"");
        sb.append(" NOT IN (");
        boolean isString = property.type.equals(String.class);
        Object[] valueArray = values.toArray();
        for (int i = 0; i < valueArray.length; i++) {
            if (isString) {
                // embedded quotes are doubled so the value cannot end the quoted literal
                sb.append("\"").append(String.valueOf(valueArray[i]).replace("\"", "\"\"")).append("\"");
            } else {
                sb.append(valueArray[i]);
            }
            if (i < valueArray.length - 1) {
                sb.append(",");
            }
        }
        sb.append(") ");
        return new WhereCondition.StringCondition(sb.toString());
    }

    /**
     * True when the query has a first row; any exception yields false, and the cursor is closed
     * either way.
     */
    public static boolean hasResults(QueryBuilder queryBuilder) {
        boolean hasResult = false;
        Cursor cursor = null;
        try {
            cursor = queryBuilder.buildCursor().query();
            hasResult = cursor.moveToFirst();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return hasResult;
    }

    /**
     * Null counts as empty; equal strings return early, otherwise both sides are parsed to ids and
     * passed to CollectionUtil.containsSameElements, so ",3,7," and "3,7" are compared as the same
     * parsed list.
     */
    public static boolean isSameIdList(String oldIds, String newIds) {
        oldIds = oldIds == null ? "" : oldIds;
        newIds = newIds == null ? "" : newIds;

        if (oldIds.equals(newIds)) {
            return true;
        }

        List<Long> newLongIds = parseLongIds(newIds);
        List<Long> oldLongIds = parseLongIds(oldIds);

        return CollectionUtil.containsSameElements(oldLongIds, newLongIds);
    }

    /**
     * Keeps only non-empty all-digit pieces, so ",3,-4,x,5," yields [3, 5]; a piece too large for
     * int throws, which ends parsing but keeps the ids added so far.
     */
    public static List<Integer> parseIntIds(String ids) {
        List<Integer> retList = new ArrayList<Integer>();
        if (TextUtils.isEmpty(ids)) {
            return retList;
        }

        String[] arrays = ids.split(",");
        try {
            for (String longId : arrays) {
                if (!TextUtils.isEmpty(longId) && TextUtils.isDigitsOnly(longId)) {
                    retList.add(Integer.valueOf(longId));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retList;
    }

    /**
     * Same as parseIntIds with Long values; a null string throws inside the try, so the result is
     * empty.
     */
    public static List<Long> parseLongIds(String ids) {
        List<Long> retList = new ArrayList<Long>();

        try {
            String[] arrays = ids.split(",");
            for (String longId : arrays) {
                if (!TextUtils.isEmpty(longId) && TextUtils.isDigitsOnly(longId)) {
                    retList.add(Long.valueOf(longId));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retList;
    }

    // splits the list into chunks of at most 900 elements
    public static <T> List<List<T>> partitionList(List<T> srcList){
        List<List<T>> retList = new ArrayList<>();
        int i;

        // For 1900 elements the loop copies 0-900 and 900-1800 and the tail copies 1800-1900;
        // exactly 900 elements form one tail chunk, and an empty list gives none.
        for(i=0; srcList.size() - i > 900; i+=900){
            List<T> tmpList = new ArrayList();
            tmpList.addAll(srcList.subList(i, i+900));
            retList.add(tmpList);
        }
        if(i < srcList.size()) {
            List<T> tmpList = new ArrayList();
            tmpList.addAll(srcList.subList(i, srcList.size()));
            retList.add(tmpList);
        }

        return retList;
    }

    /**
     * Returns a cursor the caller must close, or null when reflection fails or the SQL is null or
     * has no FROM.
     */
    public static Cursor rawQueryWithPrefix(QueryBuilder queryBuilder, String fieldPrefix) {
        Cursor cursor = null;
        Query query = queryBuilder.build();

        try {
            // The fields are looked up two classes above the built query's runtime class.
            Field sqlField = query.getClass().getSuperclass().getSuperclass().getDeclaredField("sql");
            Field parametersField = query.getClass().getSuperclass().getSuperclass().getDeclaredField("parameters");
            sqlField.setAccessible(true);
            String sql = (String) sqlField.get(query);
            parametersField.setAccessible(true);
            String[] parameters = (String[]) parametersField.get(query);
            if (sql != null) {
                int count = sql.indexOf("FROM");
                if (count != -1) {
                    // Everything before the first FROM is replaced, so SELECT T."_id" FROM USER T
                    // WHERE T."_id"=? with prefix SELECT COUNT(*) becomes SELECT COUNT(*) FROM
                    // USER T WHERE T."_id"=?, reusing the bound parameters.
                    String customsql = fieldPrefix + sql.substring(count);
                    Logger.log("custom sql:" + customsql);
                    cursor = UserDatabase.getInstance().getWritableDatabase()
                            .rawQuery(customsql, parameters);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cursor;
    }
}
