/*
 * Fills the list subtitle with the start and end of the viewmodel's StarsRange, and watches that
 * LiveData so the subtitle follows later changes. setViewmodel sets bit 0x2, a change of the
 * LiveData value sets 0x1 and invalidateAll sets 0x4. executeBindings rebuilds the subtitle when
 * any of these is set. The LiveData sits in local field slot 0, which is how onFieldChange
 * recognises its changes.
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
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.normebex.next.R;
import de.normebex.next.brighteststars.starslist.StarsListViewModel;
import de.normebex.next.model.StarsRange;

public class BrightestStarsListFragmentBindingImpl extends BrightestStarsListFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These five views have ids but no bound values, so they are found by id into slots 2 to
        // 6. The coordinator (slot 0) and the subtitle (slot 1) are the tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.brightest_stars_appbar, 2);
        sViewsWithIds.put(R.id.collaps, 3);
        sViewsWithIds.put(R.id.appCompatImageView, 4);
        sViewsWithIds.put(R.id.stars_list_title, 5);
        sViewsWithIds.put(R.id.brightest_stars_list, 6);
    }

    public BrightestStarsListFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BrightestStarsListFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved for the StarsRange LiveData.
        super(bindingComponent, root, 1
            , (AppCompatImageView) bindings[4]
            , (AppBarLayout) bindings[2]
            , (RecyclerView) bindings[6]
            , (CollapsingToolbarLayout) bindings[3]
            , (CoordinatorLayout) bindings[0]
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            );
        this.coordinator.setTag(null);
        this.starsListSubTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies within the 0x7 mask that executeBindings checks, so a full invalidation
                // rebuilds the subtitle.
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
        if (12 == variableId) {
            setViewmodel((StarsListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable StarsListViewModel Viewmodel) {
        // Bit 0x2 forces the LiveData registration and the subtitle to be redone for the new
        // viewmodel.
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
        // Only slot 0 exists; it is registered through updateLiveDataRegistration(0, ...).
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewmodelStarsRange((MutableLiveData<StarsRange>) object, fieldId);
    }

    private boolean onChangeViewmodelStarsRange(MutableLiveData<StarsRange> viewmodelStarsRange, int fieldId) {
        // fieldId 0 stands for a change of the whole value, which is what a LiveData update
        // reports. It marks the subtitle dirty.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String starsListSubTitleText = null;
        StarsListViewModel viewmodel = mViewmodel;
        StarsRange viewmodelStarsRangeValue = null;
        MutableLiveData<StarsRange> viewmodelStarsRange = null;
        int viewmodelStarsRangeValueEnd = 0;
        int viewmodelStarsRangeValueStart = 0;

        if ((dirtyFlags & 0x7L) != 0) {
                if (viewmodel != null) {
                    viewmodelStarsRange = viewmodel.getStarsRange();
                }
                // The registration is renewed on every pass. After a viewmodel change the old
                // LiveData stops being observed and the new one is watched, and a null LiveData
                // clears slot 0.
                updateLiveDataRegistration(0, viewmodelStarsRange);

                if (viewmodelStarsRange != null) {
                    viewmodelStarsRangeValue = viewmodelStarsRange.getValue();
                }

                // start and end stay 0 when the viewmodel, the LiveData or its value is null, so
                // the subtitle is formatted with 0 and 0.
                if((viewmodelStarsRangeValue) != null){
                    viewmodelStarsRangeValueStart = viewmodelStarsRangeValue.getStart();
                    viewmodelStarsRangeValueEnd = viewmodelStarsRangeValue.getEnd();
                }

                // For example, a range with start 1 and end 20 formats stars_list_sub_title with
                // the integers 1 and 20.
                starsListSubTitleText = starsListSubTitle.getResources().getString(R.string.stars_list_sub_title, viewmodelStarsRangeValueStart, viewmodelStarsRangeValueEnd);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.starsListSubTitle, starsListSubTitleText);
        }
    }

    /**
     * All bits start set, so bindings are reported pending until the constructor's invalidateAll
     * sets 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
