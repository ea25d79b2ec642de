/*
 * Concrete binding for fragment_iss_sichtungen that only locates views. The static sViewsWithIds
 * table maps each view id to a slot, and mapBindings fills an eight-slot array from the inflated
 * tree with the root in slot 0. The constructor then casts the slots into the parent's fields. No
 * variables are bound, so a rebind only clears the dirty flag that invalidateAll set.
 */
package de.normebex.next.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.LinearLayout;

import de.normebex.next.R;

public class FragmentIssSichtungenBindingImpl extends FragmentIssSichtungenBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 7 index the bindings array; slot 0 is not listed because the root is placed there
    // by its layout tag.
    sViewsWithIds.put(R.id.constraintLayout, 1);
    sViewsWithIds.put(R.id.location_title, 2);
    sViewsWithIds.put(R.id.location_subtitle, 3);
    sViewsWithIds.put(R.id.location_progress, 4);
    sViewsWithIds.put(R.id.progress_data, 5);
    sViewsWithIds.put(R.id.empty_list, 6);
    sViewsWithIds.put(R.id.list, 7);
  }

  @NonNull
  private final LinearLayout mboundView0;

  public FragmentIssSichtungenBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FragmentIssSichtungenBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // These indexes must agree with sViewsWithIds and with the parent's parameter order; for
    // example, R.id.empty_list is slot 6 and becomes the second argument, emptyList.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.TextView) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (android.widget.ProgressBar) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ProgressBar) bindings[5]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only flag; hasPendingBindings stays true until executeBindings zeroes it.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
