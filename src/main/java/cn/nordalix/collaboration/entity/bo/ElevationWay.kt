/*
 * Names a display mode whose ShowType carries an int value: 0 for category, 1 for area, 2 for area
 * with house.
 */
package cn.nordalix.collaboration.entity.bo

class ElevationWay constructor(var showType: ShowType, var name: String) {

    enum class ShowType constructor(val value: Int){
        CATEGORY(0),
        AREA(1),
        AREA_WITH_HOUSE(2)
    }
}
