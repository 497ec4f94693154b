/*
 * Marks the final page of the paged area class pull: last_id equals -1.
 */
package cn.nordalix.prirerio.biz.viewmodel

import cn.nordalix.brirevio.entity.response.AreaClassResponse

internal val PullAreaClassLastResponseCheck = { it: AreaClassResponse ->
  it.last_id == -1L
}
