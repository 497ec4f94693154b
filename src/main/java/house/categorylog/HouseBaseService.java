/*
 * Declares an empty interface with no methods, used as a marker type.
 */
package house.categorylog;


public interface HouseBaseService
{
}
