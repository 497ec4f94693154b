/*
 * Success handler for a region-list lookup that passes the received list unchanged to the
 * callback.
 */
package cn.nordalix.prirerio.ui.epoxy.vm

import cn.nordalix.brirevio.db.dataobject.common.AreaRegion

internal class LocateRegionListSuccess (
    private val callback: (locateRegionList: List<AreaRegion>) -> Unit
) : (List<AreaRegion>)-> Unit {
    override fun invoke(regionList: List<AreaRegion>) {
        callback(regionList)
    }
}
