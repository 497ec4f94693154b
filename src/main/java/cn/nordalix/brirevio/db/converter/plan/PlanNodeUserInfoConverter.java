/*
 * Serializes the list of PlanUserInfo entries on a greenDAO entity into a JSON array column and
 * parses it back into PlanUserInfo objects on load.
 */
package cn.nordalix.brirevio.db.converter.plan;

import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.db.dataobject.plan.PlanUserInfo;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class PlanNodeUserInfoConverter  implements PropertyConverter<List<PlanUserInfo>, String> {

    private static Type listType = new TypeToken<List<PlanUserInfo>>() {}.getType();

    @Override
    public String convertToDatabaseValue(List<PlanUserInfo> users) {
        return GsonUtil.getGson().toJson(users, listType);
    }

    /**
     * The parameter is the JSON text read from the column, and it is parsed with the same list
     * type that was used when writing.
     */
    @Override
    public List<PlanUserInfo> convertToEntityProperty(String numberString) {
        return GsonUtil.getGson().fromJson(numberString, listType);
    }

}
