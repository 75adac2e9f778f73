package androidx.databinding;

/**
 * Normally generated with the bindings; the runtime only needs the type.
 */
public interface DataBindingComponent {
}
