/*
 * Adds a list of group states to the base business response.
 */
package cn.nordalix.brirevio.entity.response;

import cn.nordalix.brirevio.db.dataobject.common.GroupStatus;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public final class AllGroupStatusResponse  extends BaseBizResponse {

	/**
	 * A list of any GroupStatus subtype can be stored, and the getter returns that same list
	 * through an unchecked cast, which erasure lets pass without a runtime check.
	 */
	private List<? extends GroupStatus> states;

	public final List<GroupStatus> getStates() {
		return (List<GroupStatus>) this.states;
	}

	public final void setStates(List<? extends GroupStatus> states) {
		this.states = states;
	}
}
