/*
 * Gson type token that keeps the ArrayList<CustomMedia> element type for generic deserialization.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.common.CustomMedia
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class CustomMediaListToken internal constructor() : TypeToken<ArrayList<CustomMedia>>()
