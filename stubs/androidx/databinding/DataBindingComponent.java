// Stand-in for the data-binding compiler's DataBindingComponent (not served): the app declares no binding adapters, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
