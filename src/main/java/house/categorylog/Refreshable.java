/*
 * Declares one no-argument, no-result refresh method for implementers.
 */
package house.categorylog;

public interface Refreshable
{
    public void refresh();
}
