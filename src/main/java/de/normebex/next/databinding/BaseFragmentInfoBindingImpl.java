/*
 * Concrete binding for base_fragment_info that locates the six id'd views plus the
 * CoordinatorLayout root and hands them to the abstract parent. The layout binds no expressions,
 * so the only state is a dirty-flag word. It starts with every bit set. The constructor then calls
 * invalidateAll, which replaces it with bit 0 and schedules a rebind. executeBindings resets it to
 * zero, and hasPendingBindings reports whether it is non-zero.
 */
package de.normebex.next.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.normebex.next.R;

public class BaseFragmentInfoBindingImpl extends BaseFragmentInfoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Maps each view id to its slot in the array that mapBindings fills; slot 0 holds the root, so
    // the ids occupy slots 1 through 6.
    sViewsWithIds.put(R.id.brightest_stars_appbar, 1);
    sViewsWithIds.put(R.id.collaps, 2);
    sViewsWithIds.put(R.id.image, 3);
    sViewsWithIds.put(R.id.title, 4);
    sViewsWithIds.put(R.id.subtitle, 5);
    sViewsWithIds.put(R.id.text, 6);
  }

  @NonNull
  private final CoordinatorLayout mboundView0;

  public BaseFragmentInfoBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the root and fills a seven-slot array, one root plus six mapped views;
    // sIncludes is null because no included layouts are resolved here.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private BaseFragmentInfoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The slots are passed in the parent constructor's order rather than in slot order: subtitle
    // comes from slot 5, text from slot 6, and title from slot 4.
    super(bindingComponent, root, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[4]
        );
    this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root view, so a later bind call on the same root can find it.
    setRootTag(root);
    // Marks the binding dirty and schedules the first binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This is a plain assignment, not an OR, so the initial all-ones value is replaced by bit
        // 0 alone.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Reads the flags under the same lock that invalidateAll and executeBindings use when they
        // write them.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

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
        // With no expressions to evaluate, clearing the flags is the whole pass;
        // hasPendingBindings returns false afterwards.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
