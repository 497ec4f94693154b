package cn.nordalix.brirevio.db.dataobject.common;

import cn.nordalix.brirevio.db.dataobject.DaoSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * A node of the check category tree, keyed by key. father_key names the parent and path holds
 * the ancestor keys, e.g. "/a/b/".
 */
public class Category {

    private Long id;
    private String key;
    private long team_id;
    private long root_category_id;
    private int cls;
    private String father_key;
    private String path;
    private String name;
    private String desc;
    private String order;
    private int node_status;
    private int area_type;
    private String custom_key;
    private String zj_std_key;
    private Long update_at;
    private Long delete_at;
    private transient List<String> pathNodeKeys;
    private List<Category> children;
    private Category father;
    private transient String father__resolvedKey;
    private transient DaoSession daoSession;

    public Category(Long id, String key, long team_id, long root_category_id, int cls, String father_key, String path, String name, String desc, String order, int node_status, int area_type, String custom_key, String zj_std_key, Long update_at, Long delete_at) {
        this.id = id;
        this.key = key;
        this.team_id = team_id;
        this.root_category_id = root_category_id;
        this.cls = cls;
        this.father_key = father_key;
        this.path = path;
        this.name = name;
        this.desc = desc;
        this.order = order;
        this.node_status = node_status;
        this.area_type = area_type;
        this.custom_key = custom_key;
        this.zj_std_key = zj_std_key;
        this.update_at = update_at;
        this.delete_at = delete_at;
    }

    public Category() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getTeam_id() {
        return team_id;
    }

    public void setTeam_id(long team_id) {
        this.team_id = team_id;
    }

    public long getRoot_category_id() {
        return root_category_id;
    }

    public void setRoot_category_id(long root_category_id) {
        this.root_category_id = root_category_id;
    }

    public int getCls() {
        return cls;
    }

    public void setCls(int cls) {
        this.cls = cls;
    }

    public String getFather_key() {
        return father_key;
    }

    public void setFather_key(String father_key) {
        this.father_key = father_key;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public int getNode_status() {
        return node_status;
    }

    public void setNode_status(int node_status) {
        this.node_status = node_status;
    }

    public int getArea_type() {
        return area_type;
    }

    public void setArea_type(int area_type) {
        this.area_type = area_type;
    }

    public String getCustom_key() {
        return custom_key;
    }

    public void setCustom_key(String custom_key) {
        this.custom_key = custom_key;
    }

    public String getZj_std_key() {
        return zj_std_key;
    }

    public void setZj_std_key(String zj_std_key) {
        this.zj_std_key = zj_std_key;
    }

    public Long getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(Long update_at) {
        this.update_at = update_at;
    }

    public Long getDelete_at() {
        return delete_at;
    }

    public void setDelete_at(Long delete_at) {
        this.delete_at = delete_at;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<Category> getChildren() {
        if (children == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<Category> childrenNew = daoSession.getCategoryDao()._queryCategory_Children(key);
            synchronized (this) {
                if (children == null) {
                    children = childrenNew;
                }
            }
        }
        return children;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetChildren() {
        children = null;
    }

    /** To-one relationship, resolved on first access. */
    public Category getFather() {
        String __key = this.father_key;
        if (father__resolvedKey == null || !father__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Category fatherNew = __key == null ? null : daoSession.getCategoryDao().load(__key);
            synchronized (this) {
                father = fatherNew;
                father__resolvedKey = __key;
            }
        }
        return father;
    }

    /** The children, ordered by their order field. */
    public List<Category> getSortedChildren() {
        List<Category> sortedChildren = new ArrayList<>(getChildren());
        Collections.sort(sortedChildren, (o1, o2) -> compareOrder(o1.getOrderList(), o2.getOrderList()));
        return sortedChildren;
    }

    /** The keys in path, the ancestors from the root down. Cached after the first call. */
    public List<String> getPathNodeKeys() {
        if (pathNodeKeys == null) {
            pathNodeKeys = pathKeys(path);
        }
        return pathNodeKeys;
    }

    /** The path with the own key appended: path "/1/2/" and key "3" give "/1/2/3/". */
    public String buildCategoryPathAndKey() {
        return this.path + this.key + "/";
    }

    /** True when no category has this one as its father. */
    public boolean isLeaf() {
        return getChildren().isEmpty();
    }

    /** The order with every level zero-padded to 6 digits, so it sorts as text: "3.12" gives "000003.000012". */
    public String getOrder_align() {
        StringBuilder sb = new StringBuilder();
        for (Integer level : getOrderList()) {
            if (sb.length() > 0) {
                sb.append('.');
            }
            sb.append(String.format(java.util.Locale.US, "%06d", level));
        }
        return sb.toString();
    }

    /** The last level of the order, the place among siblings: "3.12" gives 12, no order gives 0. */
    public int getLastOrder() {
        List<Integer> orders = getOrderList();
        return orders.isEmpty() ? 0 : orders.get(orders.size() - 1);
    }

    public List<Integer> getOrderList() {
        return orderLevels(order);
    }

    /** The keys in a path: "/a/b/" gives [a, b]. */
    static List<String> pathKeys(String path) {
        List<String> keys = new ArrayList<>();
        if (path != null) {
            for (String nodeKey : path.split("/")) {
                if (!nodeKey.isEmpty()) {
                    keys.add(nodeKey);
                }
            }
        }
        return keys;
    }

    /**
     * The dot-separated levels of an order as numbers: "3.1.12" gives [3, 1, 12]. Pieces that are
     * not numbers are left out.
     */
    static List<Integer> orderLevels(String order) {
        List<Integer> orderList = new ArrayList<>();
        if (order != null) {
            for (String piece : order.split("\\.")) {
                try {
                    orderList.add(Integer.valueOf(piece.trim()));
                } catch (NumberFormatException e) {
                    // not a number: skipped
                }
            }
        }
        return orderList;
    }

    /** Compares order lists level by level; a prefix sorts first. */
    static int compareOrder(List<Integer> orders1, List<Integer> orders2) {
        for (int i = 0; i < Math.min(orders1.size(), orders2.size()); i++) {
            int diff = Integer.compare(orders1.get(i), orders2.get(i));
            if (diff != 0) {
                return diff;
            }
        }
        return orders1.size() - orders2.size();
    }

}
