/*
 * Error handler for a region-list lookup that prints the throwable and gives the callback an empty
 * list.
 */
package cn.nordalix.prirerio.ui.epoxy.vm

import cn.nordalix.brirevio.db.dataobject.common.AreaRegion

internal class LocateRegionListFailure (private val callback: (locateRegionList: List<AreaRegion>) -> Unit): (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
        // The callback cannot tell this failure from an empty result.
        callback(ArrayList<AreaRegion>())
    }

}
