/*
 * Package-private abstract base over module.AbstractModule that adds no members.
 */
package base;

abstract class BaseModule extends module.AbstractModule {
}
