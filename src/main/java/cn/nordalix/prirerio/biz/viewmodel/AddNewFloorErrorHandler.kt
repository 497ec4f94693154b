/*
 * Error handler for adding a floor; it only prints the throwable's stack trace.
 */
package cn.nordalix.prirerio.biz.viewmodel

internal val AddNewFloorErrorHandler = { it: Throwable ->
  it.printStackTrace()
}
