/*
 * Binds a layout rooted in a ScrollView with three id'd views, an ImageView and two TextViews, and
 * passes them to the base class. The static id table fixes the slot mapBindings gives each view,
 * and the private constructor picks the views out by those indices. No variable or observed field
 * exists, so the dirty word only marks that a pass is due. invalidateAll sets it and requests a
 * rebind, and executeBindings clears it without writing to any view.
 */
package de.normebex.next.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.ScrollView;

import de.normebex.next.R;

public class FragmentDlrInfoBindingImpl extends FragmentDlrInfoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is the root, so the ids take slots 1 to 3, and the 4 passed to mapBindings is these
    // three plus the root.
    sViewsWithIds.put(R.id.image, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.text, 3);
  }

  @NonNull
  private final ScrollView mboundView0;

  public FragmentDlrInfoBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FragmentDlrInfoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The base constructor takes image, text, title in that order, so index 3 is read before index
    // 2; a slot holding the wrong widget type would throw a ClassCastException here.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    // Only the root is kept in this class; its tag is cleared so setRootTag can own it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the lone flag, and it stays set until executeBindings runs.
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
