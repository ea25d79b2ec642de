// Stand-in for the androidx data-binding runtime's DataBindingUtil (not served): holds the app's merged mapper.
package androidx.databinding;

import androidx.annotation.Nullable;

public class DataBindingUtil {
    static final DataBinderMapper sMapper = new DataBinderMapperImpl();

    /** The app sets no default DataBindingComponent (it has no binding adapters of its own). */
    @Nullable
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }
}
