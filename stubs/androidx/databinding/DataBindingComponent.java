// Stand-in for the AndroidX data binding runtime, written for this project; not the real library.
package androidx.databinding;

/** Holder for binding adapters; this app uses none. */
public interface DataBindingComponent {
}
