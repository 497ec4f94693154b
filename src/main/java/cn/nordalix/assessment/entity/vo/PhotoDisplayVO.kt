/*
 * Pairs one classified photo record with a path string that starts empty.
 */
package cn.nordalix.assessment.entity.vo

import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentPhotoClassifyInfo

class PhotoDisplayVO constructor(val photoItem: AssessmentPhotoClassifyInfo) {

    var path: String = ""
}
