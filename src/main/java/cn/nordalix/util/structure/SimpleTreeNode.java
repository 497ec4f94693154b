/*
 * Holds one data value and an empty, growable child list per node; the value can be read back only
 * as an Object.
 */
package cn.nordalix.util.structure;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SimpleTreeNode<T> implements Serializable {
    private SimpleTreeNode<T> parent;
    private List<SimpleTreeNode<T>> children;
    private T data;

    public SimpleTreeNode(T data) {
        this.data = data;
        this.children = new ArrayList<>();
    }

    public Object getData() {
        return data;
    }
}
