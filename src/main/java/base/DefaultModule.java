/*
 * Final public class that adds nothing to CategoryManager2's members.
 */
package base;

public final class DefaultModule extends CategoryManager2 {
}
