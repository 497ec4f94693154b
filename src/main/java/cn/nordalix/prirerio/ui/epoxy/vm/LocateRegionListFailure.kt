package cn.nordalix.prirerio.ui.epoxy.vm

internal class LocateRegionListFailure (private val callback: (locateRegionList: List<LocateRegion>) -> Unit): (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
        // On failure the callback gets an empty list, never the error.
        callback(ArrayList<LocateRegion>())
    }

}
