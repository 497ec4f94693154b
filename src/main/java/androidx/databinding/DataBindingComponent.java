package androidx.databinding;

/**
 * The app's binding component, in the shape the data-binding compiler gives it. The app declares no
 * instance binding adapters, so the component has no getters; bindings receive it and pass it on.
 */
public interface DataBindingComponent {
}
