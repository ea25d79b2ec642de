/*
 * Concrete binding for base_fragment_navigation that pushes the title and subtitle strings into
 * their TextViews. Each setter stores its value, ORs in its own dirty bit (0x1 for title, 0x2 for
 * subtitle), notifies observers and requests a rebind. invalidateAll sets bit 0x4 alone.
 * executeBindings snapshots and clears the flags, then updates a text view only when its bit or
 * bit 0x4 is set. setVariable routes the numeric variable ids 9 and 7 to the two setters.
 */
package de.normebex.next.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import de.normebex.next.R;

public class BaseFragmentNavigationBindingImpl extends BaseFragmentNavigationBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The title and subtitle views are absent from this map; mapBindings puts them into slots 1
    // and 2 through the binding tags they carry in the layout.
    sViewsWithIds.put(R.id.background, 3);
    sViewsWithIds.put(R.id.spacer, 4);
    sViewsWithIds.put(R.id.list, 5);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  public BaseFragmentNavigationBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Six slots: the root, title and subtitle in slots 0 to 2, and the three mapped views in slots
    // 3 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private BaseFragmentNavigationBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The parent expects background, list, spacer, subtitle and title, so the slots arrive as 3,
    // 5, 4, 2 and 1.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (android.view.View) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Clears the binding tags that mapBindings used to locate these views.
    this.subtitle.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 falls inside both masks tested in executeBindings (0x5 and 0x6), so a full
        // invalidation rewrites both text views.
        mDirtyFlags = 0x4L;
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

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // These are the same ids the setters pass to notifyPropertyChanged; any other id returns
    // false. A non-String value triggers a ClassCastException in the cast.
    if (9 == variableId) {
      setTitle((String) variable);
    }
    else if (7 == variableId) {
      setSubtitle((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTitle(@Nullable String Title) {
    this.mTitle = Title;
    synchronized(this) {
      // The OR keeps any other pending bits, for example a subtitle change that has not been
      // applied yet.
      mDirtyFlags |= 0x1L;
    }
    // Observers are told about the change before the rebind is scheduled; the text view itself
    // updates only when executeBindings runs.
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  public void setSubtitle(@Nullable String Subtitle) {
    this.mSubtitle = Subtitle;
    synchronized(this) {
      // Sets bit 0x2 while keeping any bits already pending.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Taking the flags and zeroing them in one locked step means a setter called after this
        // point sets a fresh bit, which is picked up by the next pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // The fields are read after the lock is released, so a value set concurrently may be shown now
    // and written again on the next pass.
    java.lang.String title = mTitle;
    java.lang.String subtitle = mSubtitle;
    // Example: after only setTitle, the flags are 0x1. Then 0x1 & 0x5 is non-zero, so the title is
    // written, while 0x1 & 0x6 is zero, so the subtitle is left alone.
    long l1 = dirtyFlags & 0x5L;

    if ((dirtyFlags & 0x6L) != 0) {
      // A null subtitle is forwarded as is to TextViewBindingAdapter.setText.
      TextViewBindingAdapter.setText(this.subtitle, subtitle);
    }
    if (l1 != 0) {
      // Runs for bit 0x1 (setTitle) or bit 0x4 (invalidateAll).
      TextViewBindingAdapter.setText(this.title, title);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): title
      flag 1 (0x2L): subtitle
      flag 2 (0x4L): null
    flag mapping end*/
}
