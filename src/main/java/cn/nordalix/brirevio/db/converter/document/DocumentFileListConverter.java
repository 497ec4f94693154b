/*
 * Stores a list of DocumentFile objects in one text column as JSON and rebuilds the list on load,
 * with both directions going through the Gson instance from GsonUtil.
 */
package cn.nordalix.brirevio.db.converter.document;

import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.db.dataobject.document.DocumentFile;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class DocumentFileListConverter implements PropertyConverter<List<DocumentFile>, String> {

    /**
     * The token keeps the DocumentFile element type past erasure, so reading yields DocumentFile
     * objects rather than generic maps.
     */
    private static Type listType = new TypeToken<List<DocumentFile>>() {}.getType();

    @Override
    public String convertToDatabaseValue(List<DocumentFile> list) {
        return GsonUtil.getGson().toJson(list, listType);
    }

    @Override
    public List<DocumentFile> convertToEntityProperty(String str) {
        return GsonUtil.getGson().fromJson(str, listType);
    }
}
