/*
 * Gives Gson the full generic type ArrayList<CustomMedia> for deserializing.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.common.CustomMedia
import com.google.gson.reflect.TypeToken

class PictureListTypeToken: TypeToken<ArrayList<CustomMedia>?>()
