/*
 * Declares chained setters for a result row: key, subtitle, clickable flag, result and hint texts,
 * and a Kotlin callback that takes a String and returns Unit.
 */
package cn.nordalix.combine.ui.epoxy.view;

public interface ResultViewModelBuilder {
    ResultViewModelBuilder setKey(CharSequence key);

    ResultViewModelBuilder setSubtitle(CharSequence subtitle);

    ResultViewModelBuilder setClickable(Boolean clickable);

    ResultViewModelBuilder setResultText(String resultText);

    ResultViewModelBuilder setListener(kotlin.jvm.functions.Function1<String, kotlin.Unit> listener);

    ResultViewModelBuilder setNoResultHintText(String noResultHintText);
}
