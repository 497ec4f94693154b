package cn.nordalix.publicui.ui.epoxy.view;

/**
 * Chained setters for a selectable item row; each returns the builder, so calls can be strung
 * together.
 */
public interface SelectableItemRowModelBuilder {
  SelectableItemRowModelBuilder titleStr(CharSequence titleStr);

  SelectableItemRowModelBuilder subtitle(CharSequence subtitle);

  SelectableItemRowModelBuilder clickable(Boolean clickable);

  SelectableItemRowModelBuilder tag(String tag);

  SelectableItemRowModelBuilder title(kotlin.jvm.functions.Function1 titleResIdFunc);

  SelectableItemRowModelBuilder iconResId(Integer iconResId);

  SelectableItemRowModelBuilder iconColorResId(Integer iconColorResId);
}
