/*
 * Gson type token that keeps the ArrayList<DocumentFileInfo> element type for generic
 * deserialization.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class DocumentFileListToken internal constructor() : TypeToken<ArrayList<DocumentFileInfo>>()
