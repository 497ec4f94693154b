/*
 * Builds one comma-separated string from a list by appending its elements in index order, with no
 * trailing separator.
 */
package cn.nordalix.house.biz.helper

object StringListJoiner {

    /**
     * 功能：用逗号把字符串列表连接成一个字符串
     * @param data 要连接的字符串列表
     * @return 连接后的字符串，列表为空时返回空字符串
     */
    fun joinWithComma(data: List<String>): String {
        var crueUserIDs = ""

        // 逐个拼接列表中的元素
        for (counter in data.indices) {
            // 第一个元素前不加分隔符，其余元素前加逗号
            crueUserIDs += if (counter == 0) data[counter] else "," + data[counter]
        }
        // For ["a","b"] the result is "a,b"; commas inside elements are not escaped.
        return crueUserIDs
    }
}
