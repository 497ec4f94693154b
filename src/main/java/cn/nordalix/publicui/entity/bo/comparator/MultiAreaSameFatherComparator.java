/*
 * Orders area sections that share a parent by each area's order_by value, falling back to area id.
 * Subclasses reuse compare() once they have settled that two sections share a parent.
 */
package cn.nordalix.publicui.entity.bo.comparator;

import cn.nordalix.publicui.entity.bo.vo.MultiAreaSection;

import java.util.Comparator;

/**
 * 相同父节点的多选区域比较
 */
public class MultiAreaSameFatherComparator implements Comparator<MultiAreaSection> {

    /**
     * Sorts non-zero order_by ascending, then null orders, then zero orders; ties fall back to area id.
     */
    @Override
    public int compare(MultiAreaSection o1, MultiAreaSection o2) {
        // Both values are boxed Longs, so every check below tests for null before comparing with
        // zero; unboxing a null would throw.
        Long areaOrder1 = o1.getArea().getOrder_by();
        Long areaOrder2 = o2.getArea().getOrder_by();
        //先根据Order_by 字段进行排序
        if (areaOrder1 != null && areaOrder1 != 0 && areaOrder2 != null && areaOrder2 != 0) {
            // Equal non-zero orders fall through the later checks to the id comparison at the end,
            // so the order stays total.
            int result = areaOrder1.compareTo(areaOrder2);
            if (result != 0) {
                return result;
            }
        }
        // Traced over orders 3, null, 0, 5, the result is 3, 5, null, 0. This branch and the next
        // put a set order ahead of a null one.
        if (areaOrder1 == null && areaOrder2 != null && areaOrder2 != 0) {
            return 1;
        }
        if (areaOrder2 == null && areaOrder1 != null && areaOrder1 != 0) {
            return -1;
        }
        // With both orders zero, the id decides. With one order zero and the other null, the
        // second zero check returns -1, which puts the null before the zero.
        if (areaOrder1 != null && areaOrder1 == 0 && areaOrder2 != null && areaOrder2 == 0) {
            return o1.getArea().getId().compareTo(o2.getArea().getId());
        }
        if (areaOrder1 != null && areaOrder1 == 0) {
            return 1;
        }
        if (areaOrder2 != null && areaOrder2 == 0) {
            return -1;
        }
        // This is reached when both orders are null, or when both are equal and non-zero.
        return o1.getArea().getId().compareTo(o2.getArea().getId());
    }
}
