/*
 * Represents a check item that lazily loads its child items, parent item and owning category
 * through a DaoSession given by __setDaoSession. Each relation getter throws DaoException when no
 * session is set and the relation still needs loading. Children stay cached until resetChildren
 * clears them, while parent and category are reloaded whenever their key field differs from the
 * key last loaded. Path splitting, order parsing and sorting reuse Category's static helpers, so
 * both entity types behave alike.
 */
package cn.nordalix.brirevio.db.dataobject.common;

import cn.nordalix.brirevio.db.dataobject.DaoSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * A check item, keyed by key. It hangs under the category category_key; father_key names a
 * parent check item, if any, and path holds the ancestor keys.
 */
public class CheckItem {

    private Long id;
    private String key;
    private long team_id;
    private long root_category_id;
    private String category_key;
    private String father_key;
    private String path;
    private String name;
    private String desc;
    private String order;
    private Long ci_type_id;
    private String common_issues;
    private Long update_at;
    private Long delete_at;
    /**
     * Filled on the first getPathNodeKeys call and never cleared, so a later setPath does not
     * change what that method returns.
     */
    private transient List<String> pathNodeKeys;
    private List<CheckItem> children;
    private CheckItem father;
    /**
     * The father_key value the cached father was loaded for; getFather compares it with the
     * current father_key to decide whether to load again.
     */
    private transient String father__resolvedKey;
    private Category category;
    private transient String category__resolvedKey;
    private transient DaoSession daoSession;

    public CheckItem(Long id, String key, long team_id, long root_category_id, String category_key, String father_key, String path, String name, String desc, String order, Long ci_type_id, String common_issues, Long update_at, Long delete_at) {
        this.id = id;
        this.key = key;
        this.team_id = team_id;
        this.root_category_id = root_category_id;
        this.category_key = category_key;
        this.father_key = father_key;
        this.path = path;
        this.name = name;
        this.desc = desc;
        this.order = order;
        this.ci_type_id = ci_type_id;
        this.common_issues = common_issues;
        this.update_at = update_at;
        this.delete_at = delete_at;
    }

    public CheckItem() {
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

    public String getCategory_key() {
        return category_key;
    }

    public void setCategory_key(String category_key) {
        this.category_key = category_key;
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

    public Long getCi_type_id() {
        return ci_type_id;
    }

    public void setCi_type_id(Long ci_type_id) {
        this.ci_type_id = ci_type_id;
    }

    public String getCommon_issues() {
        return common_issues;
    }

    public void setCommon_issues(String common_issues) {
        this.common_issues = common_issues;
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
    public List<CheckItem> getChildren() {
        // The first check runs without the lock, so two threads can both run the query; the second
        // check below keeps only the first list stored.
        if (children == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<CheckItem> childrenNew = daoSession.getCheckItemDao()._queryCheckItem_Children(key);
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
    public CheckItem getFather() {
        String __key = this.father_key;
        // With father_key null, the load is skipped and father becomes null, but the resolved key
        // also stays null. Each later call therefore enters this branch again and still requires
        // daoSession.
        if (father__resolvedKey == null || !father__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // A null key skips the DAO and yields a null father; the assignment below is
            // unconditional, so a newer key replaces an older result.
            CheckItem fatherNew = __key == null ? null : daoSession.getCheckItemDao().load(__key);
            synchronized (this) {
                father = fatherNew;
                father__resolvedKey = __key;
            }
        }
        return father;
    }

    /** To-one relationship, resolved on first access. */
    public Category getCategory() {
        String __key = this.category_key;
        // Same rule as getFather: a changed category_key triggers a fresh load, and a null
        // category_key is re-checked on every call.
        if (category__resolvedKey == null || !category__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Category categoryNew = __key == null ? null : daoSession.getCategoryDao().load(__key);
            synchronized (this) {
                category = categoryNew;
                category__resolvedKey = __key;
            }
        }
        return category;
    }

    /** The children, ordered by their order field. */
    public List<CheckItem> getSortedChildren() {
        // Copies the cached list so sorting never reorders the list getChildren holds.
        List<CheckItem> sortedChildren = new ArrayList<>(getChildren());
        // Orders compare level by level as numbers: "3.2" gives [3, 2] and "3.10" gives [3, 10],
        // so 3.2 sorts first, unlike plain text. "3" sorts before "3.1" because a prefix comes
        // first. Collections.sort is stable, so equal orders keep the query's order.
        Collections.sort(sortedChildren, (o1, o2) -> Category.compareOrder(o1.getOrderList(), o2.getOrderList()));
        return sortedChildren;
    }

    /** The keys in path, the ancestors from the root down. Cached after the first call. */
    public List<String> getPathNodeKeys() {
        if (pathNodeKeys == null) {
            // Splits on slashes and drops empty pieces: "/a/b/" gives [a, b], and a null path
            // gives an empty list.
            pathNodeKeys = Category.pathKeys(path);
        }
        return pathNodeKeys;
    }

    /** The last level of the order, the place among siblings: "3.12" gives 12, no order gives 0. */
    public int getLastOrder() {
        List<Integer> orders = getOrderList();
        // Pieces that are not numbers were dropped while parsing, so "3.x" gives [3] and returns
        // 3; a null order gives an empty list and 0.
        return orders.isEmpty() ? 0 : orders.get(orders.size() - 1);
    }

    public List<Integer> getOrderList() {
        // Parsed anew on every call, not cached like pathNodeKeys, so it always follows the
        // current order value.
        return Category.orderLevels(order);
    }

}
