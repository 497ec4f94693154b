/*
 * Pairs a photo library item with its local file path, initially empty.
 */
package cn.nordalix.routing.entity.vo

import cn.nordalix.brirevio.db.dataobject.routing.RoutingPhotoLibraryItem

class PhotoDisplayVO(val photoItem: RoutingPhotoLibraryItem) {
    var path = ""
}
