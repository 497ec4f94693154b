package constant

/**
 * Row weights of the sync plans: each is the progress a sync service reports (setProgress/addProgress)
 * over its whole run, so a row whose services have all reported reaches its full weight.
 */
object SyncConstant {
    const val PROJECT_SYNC_PRIORITY = 1
    const val COMMON_PRIORITY = 40
    const val DATA_MIGRATION_PRIORITY = 1
    const val COMMON_RESOURCE_DOWNLOAD_PRIORITY = 55
    const val COMMON_RESOURCE_UPLOAD_PRIORITY = 10
    const val TODO_COMMON_SYNC_PRIORITY = 1
    const val BUILDING_COMMON_PRIORITY = 10
    const val COMMON_ISSUE_PRIORITY = 8
    const val TODO_SYNC_PRIORITY = 3
    const val COMMON_TASK_END_PRIORITY = 1
    const val SAFETY_COMMON_PRIORITY = 6
    const val SAFETY_TASK_END_PRIORITY = 1
    const val HOUSE_COMMON_PRIORITY = 15
    const val HOUSE_TASK_PRIORITY = 10
    const val HOUSE_TASK_END_PRIORITY = 1
    const val POLLING_SYNC_PRIORITY = 31
    const val POLLING_SIGNATURE_SYNC_PRIORITY = 3
    const val DOCUMENT_COMMON_SYNC_PRIORITY = 10
    const val DOCUMENT_COMMON_RESOURCE_DOWNLOAD_PRIORITY = 84
    const val SCHEDULE_SYNC_PRIORITY = 11
    const val ACCEPTANCE_HOUSE_PRIORITY = 10
    const val ACCEPTANCE_TASK_PRIORITY = 15
    const val ACCEPTANCE_UPLOAD_PRIORITY = 10
    const val COLLABORATION_UPDATE_PRIORITY = 3
    const val COLLABORATION_COMMON_SYNC_PRIORITY = 10
    const val COMMON_PROJECT_SYNC_PRIORITY = 6
    const val CATEGORY_SYNC_PRIORITY = 2
    const val TODO_RELEVANT_SYNC_PRIORITY = 6
}
