/*
 * Mutable safety-task search settings: a project id, a keyword and an optional cancellation
 * signal.
 */
package cn.nordalix.building.domain.biz

import android.os.CancellationSignal

class SearchSafetyTaskConfig {
	var projectId: Long = 0
	var keyWord: String = ""

	/**
	 * 可为空，用于中断当前查询
	 */
	var cancellationSignal: CancellationSignal? = null
}
