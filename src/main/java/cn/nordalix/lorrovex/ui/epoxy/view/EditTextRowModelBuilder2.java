package cn.nordalix.lorrovex.ui.epoxy.view;

/**
 * Builder implemented by TaskHouseEditTextRowModel. The id is set through setId, and isKeyRequired
 * takes a primitive that cannot be null.
 */
public interface EditTextRowModelBuilder2 {

    /**
     * set location result text of item
     */
    EditTextRowModelBuilder2 locationResultText(String locationResultText);

    /**
     * The string you provide will be hashed to a Long and used as the id.
     */
    EditTextRowModelBuilder2 setId(CharSequence identifier);

    /**
     * set title of item
     */
    EditTextRowModelBuilder2 setTitle(CharSequence title);

    /**
     * is item clickable
     */
    EditTextRowModelBuilder2 setClickable(Boolean clickable);

    /**
     * is key required field, default value is false
     */
    EditTextRowModelBuilder2 isKeyRequired(boolean isKeyRequired);

    /**
     * set description changed callback
     */
    EditTextRowModelBuilder2 setOnDescriptionChanged(kotlin.jvm.functions.Function1 onDescriptionChanged);

}
