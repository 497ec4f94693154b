package taskgroupselect

/**
 * 选择任务组页面（由 CategoryManager 提供列表数据）
 */
interface SelectTaskGroupView
