package setting

/**
 * Values of the project settings the server hands down (e.g. PROJ_ISSUE_CONDITION).
 */
object SettingValues {
    /** The setting is switched on. */
    const val YES = "是"
}
