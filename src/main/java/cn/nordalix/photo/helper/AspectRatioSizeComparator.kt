/*
 * Orders camera sizes so those whose aspect ratio lies within a tolerance of a target come first,
 * then breaks ties with a size rule chosen at construction. compare delegates to compareByRatio,
 * which measures each size's distance from the target and consults compareBySize only when both
 * sizes are within tolerance, or both are outside with distances under 0.01 apart. With
 * ASPECT_RATIO_CLOSEST, distance alone decides.
 */
package cn.nordalix.photo.helper

import camera.AspectRatio
import camera.CameraSize
import java.util.Comparator
import kotlin.math.abs

/**
 * 宽高比尺寸比较器
 * 
 * @param targetRatio 目标宽高比，例如 1.0f 表示 1:1，1.333f 表示 4:3
 * @param ratioTolerance 宽高比容差，默认 0.1f
 * @param sortBy 排序方式
 */
class AspectRatioSizeComparator(
    private val targetRatio: Float = 1.0f, // 默认1:1比例
    private val ratioTolerance: Float = 0.1f,
    private val sortBy: SortBy = SortBy.RESOLUTION_DESC
) : Comparator<CameraSize> {

    /**
     * 排序方式枚举
     */
    enum class SortBy {
        /** 按分辨率降序（面积大的在前） */
        RESOLUTION_DESC,
        /** 按分辨率升序（面积小的在前） */
        RESOLUTION_ASC,
        /** 按宽高比匹配度排序（最接近目标比例的在前） */
        ASPECT_RATIO_CLOSEST,
        /** 按宽度降序 */
        WIDTH_DESC,
        /** 按高度降序 */
        HEIGHT_DESC
    }

    override fun compare(o1: CameraSize, o2: CameraSize): Int {
        return compareByRatio(o1, o2)
    }

    /**
     * 尺寸比较策略：
     * - 首先检查宽高比是否符合目标比例
     * - 在符合比例的尺寸中，按 sortBy 指定的尺寸规则作为第二排序条件
     */
    fun compareByRatio(o1: CameraSize, o2: CameraSize): Int {
        val ratio1 = AspectRatio.of(o1.width, o1.height)
        val ratio2 = AspectRatio.of(o2.width, o2.height)
        
        // 计算每个尺寸与目标宽高比的匹配度
        val match1 = abs(ratio1.ratio - targetRatio)
        val match2 = abs(ratio2.ratio - targetRatio)
        
        // 首先根据容差和匹配度进行基础排序
        val basicComparison = when (sortBy) {
            SortBy.ASPECT_RATIO_CLOSEST -> {
                match1.compareTo(match2)
            }
            else -> {
                // 首先检查是否在容差范围内
                val withinTolerance1 = match1 <= ratioTolerance
                val withinTolerance2 = match2 <= ratioTolerance
                
                when {
                    withinTolerance1 && withinTolerance2 -> {
                        // 都在容差范围内，需要更精细的比较
                        compareBySize(o1, o2)
                    }
                    withinTolerance1 -> {
                        // o1 在容差范围内，优先选择
                        -1
                    }
                    withinTolerance2 -> {
                        // o2 在容差范围内，优先选择
                        1
                    }
                    else -> {
                        // 都不在容差范围内，选择匹配度更好的
                        // 如果匹配度相同，则进一步按 sortBy 排序
                        if (abs(match1 - match2) < 0.01f) {
                            // 匹配度几乎相同，按 sortBy 排序
                            compareBySize(o1, o2)
                        } else {
                            match1.compareTo(match2)
                        }
                    }
                }
            }
        }
        
        return basicComparison
    }

    /**
     * 按 sortBy 指定的分辨率、宽度或高度进行比较
     */
    private fun compareBySize(o1: CameraSize, o2: CameraSize): Int {
        // The else branch covers ASPECT_RATIO_CLOSEST and reports the sizes as equal.
        return when (sortBy) {
            SortBy.RESOLUTION_DESC -> {
                // Comparing area2 to area1 gives descending order: 1920x1080 (2073600) sorts
                // before 1280x720 (921600).
                val area1 = o1.width * o1.height
                val area2 = o2.width * o2.height
                area2.compareTo(area1) // 降序，面积大的优先
            }
            SortBy.RESOLUTION_ASC -> {
                val area1 = o1.width * o1.height
                val area2 = o2.width * o2.height
                area1.compareTo(area2) // 升序，面积小的优先
            }
            SortBy.WIDTH_DESC -> {
                o2.width.compareTo(o1.width)
            }
            SortBy.HEIGHT_DESC -> {
                o2.height.compareTo(o1.height)
            }
            else -> 0
        }
    }
}
