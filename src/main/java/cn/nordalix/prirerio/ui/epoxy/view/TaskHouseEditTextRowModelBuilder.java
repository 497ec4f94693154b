/*
 * Fluent setters that TaskHouseEditTextRowModel implements; each returns the builder so calls can
 * chain, and only the CharSequence id overload is exposed here.
 */
package cn.nordalix.prirerio.ui.epoxy.view;

import kotlin.jvm.functions.Function1;

public interface TaskHouseEditTextRowModelBuilder {

  TaskHouseEditTextRowModelBuilder isKeyRequired(boolean keyRequired);

  TaskHouseEditTextRowModelBuilder locationResultText(String locationResultText);

  TaskHouseEditTextRowModelBuilder onDescriptionChanged(Function1 onDescriptionChanged);

  TaskHouseEditTextRowModelBuilder title(CharSequence title);

  TaskHouseEditTextRowModelBuilder clickable(Boolean clickable);

  TaskHouseEditTextRowModelBuilder id(CharSequence label);
}
