/*
 * Binds one row of the brightest stars list. The row text is built from the star's grade and name,
 * and a click on the row asks the viewmodel to open that star's details. setStar sets bit 0x1,
 * setViewmodel sets 0x2 and invalidateAll sets 0x4, and each requests a rebind. executeBindings
 * rewrites the text on 0x1 or 0x4 and attaches the click listener only on 0x4, since the listener
 * reads mStar and mViewmodel when the click happens.
 */
package de.normebex.next.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.normebex.next.R;
import de.normebex.next.brighteststars.starslist.StarsListViewModel;
import de.normebex.next.generated.callback.OnClickListener;
import de.normebex.next.model.Star;

public class BrightestStarsListItemBindingImpl extends BrightestStarsListItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There is no id table, so both views are found through their binding tags.
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final AppCompatTextView mboundView1;

    public BrightestStarsListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are used: slot 0 for the row's ConstraintLayout and slot 1 for its text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private BrightestStarsListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // The callback is created before invalidateAll so the first pass has a listener to attach.
        // The 1 is the sourceId passed back on a click.
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x4 makes the next pass build the text and attach the click listener.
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
        if (6 == variableId) {
            setStar((Star) variable);
        }
        else if (12 == variableId) {
            setViewmodel((StarsListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStar(@Nullable Star Star) {
        this.mStar = Star;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(@Nullable StarsListViewModel Viewmodel) {
        // Bit 0x2 falls outside the masks 0x5 and 0x4 that executeBindings checks, so a new
        // viewmodel changes no view. The click handler picks it up when the next click happens.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Star star = mStar;
        StarsListViewModel viewmodel = mViewmodel;
        String starGrade = null;
        String starItemText = null;
        String starName = null;

        // 0x5 means the star changed or everything was invalidated. When star is null, both format
        // arguments are null.
        if ((dirtyFlags & 0x5L) != 0) {
                if (star != null) {
                    starName = star.getName();
                    starGrade = star.getGrade();
                }

                // The grade and the name are inserted, in that order, into stars_list_item_text.
                starItemText = mboundView1.getResources().getString(R.string.stars_list_item_text, starGrade, starName);
        }
        // The listener is attached only on a full invalidation, because it reads the current
        // fields itself.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, starItemText);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        Star star = mStar;
        StarsListViewModel viewmodel = mViewmodel;

        if (viewmodel != null && star != null) {
            // The star's grade is what identifies the star to openStarDetails.
            viewmodel.openStarDetails(star.getGrade());
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private final OnClickListener mCallback1;
    /**
     * All bits start set, so bindings are reported pending until the constructor's invalidateAll
     * sets 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
