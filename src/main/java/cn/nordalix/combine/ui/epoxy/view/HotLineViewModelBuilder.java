/*
 * Declares the chained key setter that HotLineViewModel implements.
 */
package cn.nordalix.combine.ui.epoxy.view;

public interface HotLineViewModelBuilder {
    HotLineViewModelBuilder setKey(CharSequence key);
}
