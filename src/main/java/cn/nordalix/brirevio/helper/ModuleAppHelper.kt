/*
 * Maps numeric module app ids to short name codes and sorts those codes into a primary and a
 * secondary group. The group lists are rebuilt on every call, so each membership check allocates a
 * fresh list.
 */
package cn.nordalix.brirevio.helper

object ModuleAppHelper {

    /**
     * Ids 21 to 25 and 27 all map to "gcgl". An unmapped id, for example 35, returns an empty
     * string, which neither group contains. "collaboration" (60) is likewise in neither group.
     */
    fun getModuleAppName(moduleAppId: Int): String {
        return when (moduleAppId) {
            21, 22, 23, 24, 25, 27 -> "gcgl"
            33 -> "working_log"
            34 -> "visual_progress"
            30 -> "cjcy"
            26 -> "rhyf"
            31 -> "gdkf"
            28 -> "fhys"
            29 -> "safety_inspect"
            32 -> "quality_inspect"
            60 -> "collaboration"
            else -> ""
        }
    }

    fun isPrimaryModuleApp(moduleAppName: String): Boolean {
        return getPrimaryModuleAppNames().contains(moduleAppName)
    }

    fun isSecondaryModuleApp(moduleAppName: String): Boolean {
        return getSecondaryModuleAppNames().contains(moduleAppName)
    }

    /**
     * Five codes, returned as a new mutable list each call.
     */
    fun getPrimaryModuleAppNames(): List<String> {
        val primaryModuleAppNames = ArrayList<String>()
        primaryModuleAppNames.add("gcgl")
        primaryModuleAppNames.add("safety_inspect")
        primaryModuleAppNames.add("working_log")
        primaryModuleAppNames.add("visual_progress")
        primaryModuleAppNames.add("quality_inspect")
        return primaryModuleAppNames
    }

    fun getSecondaryModuleAppNames(): List<String> {
        val secondaryModuleAppNames = ArrayList<String>()
        // No id in getModuleAppName maps to "ydyf", so only a name passed directly can match it.
        secondaryModuleAppNames.add("ydyf")
        secondaryModuleAppNames.add("cjcy")
        secondaryModuleAppNames.add("fhys")
        secondaryModuleAppNames.add("gdkf")
        secondaryModuleAppNames.add("rhyf")
        return secondaryModuleAppNames
    }
}
