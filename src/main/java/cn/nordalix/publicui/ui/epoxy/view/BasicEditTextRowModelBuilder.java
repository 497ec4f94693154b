package cn.nordalix.publicui.ui.epoxy.view;

import android.view.View;

import com.airbnb.epoxy.OnModelClickListener;

/**
 * Chained setters. The boxed Integer and Boolean parameters accept null, while isKeyRequired and
 * enabled take primitives and always carry a value.
 */
public interface BasicEditTextRowModelBuilder {
    BasicEditTextRowModelBuilder onBind(OnModelClickListener callback);

    BasicEditTextRowModelBuilder fieldInputType(Integer fieldInputType);

    BasicEditTextRowModelBuilder inputTypeRes(int inputTypeRes);

    BasicEditTextRowModelBuilder id(CharSequence id);

    BasicEditTextRowModelBuilder clickable(Boolean clickable);

    BasicEditTextRowModelBuilder isKeyRequired(boolean isKeyRequired);

    BasicEditTextRowModelBuilder resultText(String resultText);

    BasicEditTextRowModelBuilder noResultHintText(String noResultHintText);

    BasicEditTextRowModelBuilder title(CharSequence title);

    BasicEditTextRowModelBuilder listener(View.OnClickListener listener);

    BasicEditTextRowModelBuilder enabled(boolean enabled);

    BasicEditTextRowModelBuilder onDescription(OnModelClickListener callback);

    BasicEditTextRowModelBuilder maxLength(Integer maxLength);
}
