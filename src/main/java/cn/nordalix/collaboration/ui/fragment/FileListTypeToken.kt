/*
 * Lets Gson read the full ArrayList<DocumentFileInfo> generic type when parsing file lists.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class FileListTypeToken : TypeToken<ArrayList<DocumentFileInfo>>()
