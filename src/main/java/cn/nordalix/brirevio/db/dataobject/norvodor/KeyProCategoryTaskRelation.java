/*
 * Pairs a category path-and-key string with a project id and a task count. Only id is boxed.
 * project_id and task_count are primitives, so an object from the no-argument constructor reads
 * them as 0 rather than null.
 */
package cn.nordalix.brirevio.db.dataobject.norvodor;

public class KeyProCategoryTaskRelation {
    private Long id;
    private String category_path_and_key;
    private long project_id;
    /**
     * task_count has no lower bound enforced, so negative values are stored as given.
     */
    private int task_count;

    /**
     * The long and int parameters cannot take null. Passing a boxed null for either fails with
     * NullPointerException during unboxing at the call site.
     */
    public KeyProCategoryTaskRelation(Long id, String category_path_and_key, long project_id, int task_count) {
        this.id = id;
        this.category_path_and_key = category_path_and_key;
        this.project_id = project_id;
        this.task_count = task_count;
    }

    public KeyProCategoryTaskRelation() {
    }

    public String getCategory_path_and_key() {
        return category_path_and_key;
    }

    public Long getId() {
        return id;
    }

    public long getProject_id() {
        return project_id;
    }

    public int getTask_count() {
        return task_count;
    }

    public void setCategory_path_and_key(String category_path_and_key) {
        this.category_path_and_key = category_path_and_key;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public void setTask_count(int task_count) {
        this.task_count = task_count;
    }
}
