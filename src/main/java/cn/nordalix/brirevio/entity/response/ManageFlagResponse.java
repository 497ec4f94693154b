/*
 * Adds a boolean manage_flag and an int request_cnt to the base business response.
 */
package cn.nordalix.brirevio.entity.response;

import cn.nordalix.network.response.BaseBizResponse;

public final class ManageFlagResponse extends BaseBizResponse {
	private boolean manage_flag;
	private int request_cnt;

	/**
	 * This boolean getter uses the get prefix, not is. An unset flag reads as false and an unset
	 * count reads as 0.
	 */
	public final boolean getManage_flag() {
		return this.manage_flag;
	}

	public final int getRequest_cnt() {
		return this.request_cnt;
	}

	public final void setManage_flag(boolean manage_flag) {
		this.manage_flag = manage_flag;
	}

	public final void setRequest_cnt(int request_cnt) {
		this.request_cnt = request_cnt;
	}
}
