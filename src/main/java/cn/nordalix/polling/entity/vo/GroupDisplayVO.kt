/*
 * Holds the point display objects for one texture, and reads or writes a point's design value by
 * finding the point through its rule key.
 */
package cn.nordalix.polling.entity.vo

class GroupDisplayVO(var texture: String) {
    lateinit var pointDisplayVOList: List<PointDisplayVO>

    fun getSpecifyPointDesign(pointRuleKey: String): Float? = getSpecifyPointDisplayVO(pointRuleKey).designValue

    /**
     * Changes the object held in the list, so later lookups return the new value.
     */
    fun setSpecifyPointDesign(pointRuleKey: String, designValue: Float?) {
        val pointDisplayVO = getSpecifyPointDisplayVO(pointRuleKey)
        pointDisplayVO.designValue = designValue
    }

    /**
     * Collects every point whose rule key matches, then returns the first; throws
     * IndexOutOfBoundsException when none match.
     */
    fun getSpecifyPointDisplayVO(pointRuleKey: String): PointDisplayVO {
        val pointDisplayVOList2 = ArrayList<PointDisplayVO>()
        for (PointDisplayVO in this.pointDisplayVOList) {
            if (PointDisplayVO.pointRule.getKey() == pointRuleKey) {
                pointDisplayVOList2.add(PointDisplayVO)
            }
        }
        val pointDisplayVO = pointDisplayVOList2[0]
        return pointDisplayVO
    }

    fun getChooseItemValueVO(): PointValueVO {
        return pointDisplayVOList[0].pointValues[0]
    }
}
