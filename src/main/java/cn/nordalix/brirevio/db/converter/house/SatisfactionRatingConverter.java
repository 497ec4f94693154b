/*
 * Turns a list of HouseSatisfactionRating objects into a JSON array for a single database column
 * and back, with greenDAO calling the write method on save and the read method on load.
 */
package cn.nordalix.brirevio.db.converter.house;

import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.db.dataobject.house.HouseSatisfactionRating;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class SatisfactionRatingConverter implements PropertyConverter<List<HouseSatisfactionRating>, String> {

        /**
         * Using the same token in both directions keeps the stored and loaded shapes matched.
         */
        private static Type listType = new TypeToken<List<HouseSatisfactionRating>>() {}.getType();

        @Override
        public String convertToDatabaseValue(List<HouseSatisfactionRating> list) {
            return GsonUtil.getGson().toJson(list, listType);
        }

        @Override
        public List<HouseSatisfactionRating> convertToEntityProperty(String str) {
            return GsonUtil.getGson().fromJson(str, listType);
        }
    }
