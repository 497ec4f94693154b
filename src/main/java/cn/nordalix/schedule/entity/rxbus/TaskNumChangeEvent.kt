/*
 * Event that carries a string tag, which RxBus subscribers pass to their view's onTaskNumChanged.
 */
package cn.nordalix.schedule.entity.rxbus

class TaskNumChangeEvent(val tag: String)
