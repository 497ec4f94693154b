/*
 * Error handler for adding a room; it only prints the throwable's stack trace.
 */
package cn.nordalix.prirerio.biz.viewmodel

internal val AddNewRoomErrorHandler = { it: Throwable ->
  it.printStackTrace()
}
