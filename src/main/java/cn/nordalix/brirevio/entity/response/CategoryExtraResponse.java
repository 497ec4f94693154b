/*
 * Adds a list of category extras to the base business response.
 */
package cn.nordalix.brirevio.entity.response;

import cn.nordalix.brirevio.db.dataobject.common.CategoryExtra;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public final class CategoryExtraResponse extends BaseBizResponse {
	/**
	 * The setter takes a list of any CategoryExtra subtype, and the getter returns the same list
	 * through an unchecked cast without a runtime check.
	 */
	private List<? extends CategoryExtra> items;

	public final List<CategoryExtra> getItems() {
		return (List<CategoryExtra>) this.items;
	}

	public final void setItems(List<? extends CategoryExtra> items) {
		this.items = items;
	}
}
