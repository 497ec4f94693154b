/*
 * Captures the same ArrayList<CustomMedia> type as PictureListTypeToken for Gson.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.common.CustomMedia
import com.google.gson.reflect.TypeToken

class PictureListTypeToken2 : TypeToken<ArrayList<CustomMedia>?>()
