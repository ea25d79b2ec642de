/*
 * Keeps brightestStarsStarRange showing stars_list_sub_title formatted with the view model's
 * StarsRange start and end. setViewmodel, invalidateAll and a change of the starsRange LiveData
 * set bits 0x2, 0x4 and 0x1 of mDirtyFlags under a lock on this. executeBindings later takes the
 * bits, re-registers the LiveData and rewrites the text.
 */
package de.normebex.next.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import de.normebex.next.R;
import de.normebex.next.brighteststars.starsnavigation.StarsNavigationViewModel;
import de.normebex.next.model.StarsRange;

public class BrightestStarsNavigationFragmentBindingImpl extends BrightestStarsNavigationFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Views found by id go to slots 2 and 3 of the bindings array; slots 0 and 1, the root and the
    // range text, are taken without an id entry here.
    sViewsWithIds.put(R.id.brightest_stars_ruler, 2);
    sViewsWithIds.put(R.id.brightest_stars_navi_list, 3);
  }

  @NonNull
  private final LinearLayout mboundView0;

  public BrightestStarsNavigationFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private BrightestStarsNavigationFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field is observed: the view model's starsRange LiveData, as field 0.
    super(bindingComponent, root, 1
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (de.normebex.next.brighteststars.starsnavigation.views.RulerView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.brightestStarsStarRange.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // invalidateAll sets bit 0x4, so the first pass fills the text even before a view model is
    // set, with 0 and 0.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 12 is the same id setViewmodel passes to notifyPropertyChanged; any other id is reported
    // back as not set.
    if (12 == variableId) {
      setViewmodel((StarsNavigationViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewmodel(@Nullable StarsNavigationViewModel Viewmodel) {
    this.mViewmodel = Viewmodel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  @SuppressWarnings("unchecked")
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewmodelStarsRange((MutableLiveData<StarsRange>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewmodelStarsRange(MutableLiveData<StarsRange> ViewmodelStarsRange, int fieldId) {
    // Only field id 0, a change of the LiveData value, marks bit 0x1 and returns true; other ids
    // are ignored.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Bits are taken and cleared under the lock, so a change arriving during this pass sets
        // fresh bits for the next one.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    StarsNavigationViewModel viewmodel = mViewmodel;
    MutableLiveData<StarsRange> viewmodelStarsRange = null;
    StarsRange viewmodelStarsRangeGetValue = null;
    int viewmodelStarsRangeStart = 0;
    int viewmodelStarsRangeEnd = 0;
    java.lang.String brightestStarsStarRangeText = null;

    if ((dirtyFlags & 0x7L) != 0) {
        if (viewmodel != null) {
          viewmodelStarsRange = viewmodel.getStarsRange();
        }
        // Re-registered on every pass; with no view model null is passed, which stops observing an
        // earlier LiveData.
        updateLiveDataRegistration(0, viewmodelStarsRange);

        if (viewmodelStarsRange != null) {
          viewmodelStarsRangeGetValue = viewmodelStarsRange.getValue();
        }

        // A null view model, LiveData or value leaves start and end at 0; a StarsRange of 1 to 20
        // formats stars_list_sub_title with 1 and 20.
        if (viewmodelStarsRangeGetValue != null) {
          viewmodelStarsRangeStart = viewmodelStarsRangeGetValue.getStart();
          viewmodelStarsRangeEnd = viewmodelStarsRangeGetValue.getEnd();
        }

        brightestStarsStarRangeText = brightestStarsStarRange.getResources().getString(R.string.stars_list_sub_title, viewmodelStarsRangeStart, viewmodelStarsRangeEnd);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      TextViewBindingAdapter.setText(this.brightestStarsStarRange, brightestStarsStarRangeText);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewmodel.starsRange
      flag 1 (0x2L): viewmodel
      flag 2 (0x4L): null
    flag mapping end*/
}
