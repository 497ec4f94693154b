/*
 * Stores a list of UserInfo as a JSON string and rebuilds it on read. Both directions use
 * GsonUtil's Gson and the same static list type.
 */
package cn.nordalix.brirevio.db.converter.common;

import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.db.dataobject.common.UserInfo;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class UserInfoConverter implements PropertyConverter<List<UserInfo>, String> {

    /**
     * The captured generic type lets Gson create UserInfo elements when parsing.
     */
    private static Type listType = new TypeToken<List<UserInfo>>() {
    }.getType();

    @Override
    public String convertToDatabaseValue(List<UserInfo> codeList) {
        return GsonUtil.getGson().toJson(codeList, listType);
    }

    @Override
    public List<UserInfo> convertToEntityProperty(String value) {
        return GsonUtil.getGson().fromJson(value, listType);
    }
}
