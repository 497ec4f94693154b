package cn.nordalix.prirerio.ui.epoxy.vm

internal class LocateRegionListSuccess (
    private val callback: (locateRegionList: List<LocateRegion>) -> Unit
) : (List<LocateRegion>)-> Unit {
    override fun invoke(regionList: List<LocateRegion>) {
        // Hands the list to the callback unchanged, empty lists included.
        callback(regionList)
    }
}
