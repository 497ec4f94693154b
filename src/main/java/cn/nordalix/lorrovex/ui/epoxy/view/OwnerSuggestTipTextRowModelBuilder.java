package cn.nordalix.lorrovex.ui.epoxy.view;

/**
 * Builder for OwnerSuggestTipTextRowModel. Only an identifier can be set.
 */
public interface OwnerSuggestTipTextRowModelBuilder {

    /**
     * The string you provide will be hashed to a Long and used as the id.
     */
    OwnerSuggestTipTextRowModelBuilder identifier(CharSequence identifier);

}
