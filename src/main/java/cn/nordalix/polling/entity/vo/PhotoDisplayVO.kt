/*
 * Pairs a photo dispatch record with a path string that starts empty.
 */
package cn.nordalix.polling.entity.vo

import cn.nordalix.brirevio.db.dataobject.polling.PollingPhotoDispatch

class PhotoDisplayVO(val photoDispatch: PollingPhotoDispatch) {
    var path = ""
}
