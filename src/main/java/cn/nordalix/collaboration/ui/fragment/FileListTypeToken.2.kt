package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo
import com.google.gson.reflect.TypeToken

/**
 * Subclassing TypeToken keeps ArrayList<DocumentFileInfo> for Gson despite type erasure.
 */
class FileListTypeToken : TypeToken<ArrayList<DocumentFileInfo>?>()
