package cn.nordalix.publicui.ui.epoxy.view;

/**
 * Chainable setters for a log row; each returns the builder, so calls can be strung together.
 */
public interface LogItemRowModelBuilder {

    LogItemRowModelBuilder setMessage2(CharSequence message2);

    LogItemRowModelBuilder setMessage1(CharSequence message1);

    LogItemRowModelBuilder setLogPhotos(String logPhotos);

    LogItemRowModelBuilder id(CharSequence id);
}
