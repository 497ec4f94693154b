/*
 * Gives Gson the User type; only this module can construct it.
 */
package cn.nordalix.collaboration.ui.epoxy.vm

import cn.nordalix.brirevio.db.dataobject.common.User
import com.google.gson.reflect.TypeToken

class ManagerUserTypeToken internal constructor() : TypeToken<User>()
