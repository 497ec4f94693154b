/*
 * Declares an empty class with no fields or methods, so an instance carries no criteria.
 */
package cn.nordalix.brirevio.entity.condition;

public class FilterCondition {
}
