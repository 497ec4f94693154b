/*
 * Names three int codes, CATEGORY 1, SIGNATURE 2 and SCORE 3; the private constructor makes
 * INSTANCE the only object of this class.
 */
package cn.nordalix.polling.entity.bo.task;

public final class TaskTopType {
    public static final int CATEGORY = 1;
    public static final TaskTopType INSTANCE = new TaskTopType();
    public static final int SCORE = 3;
    public static final int SIGNATURE = 2;

    private TaskTopType() {
    }
}
