/*
 * Shows either a Star or, where the star has no value, a Planet in the text views of the star
 * details layout. The star and planet setters store the object, set a bit in mDirtyFlags and
 * request a rebind. executeBindings then takes those bits, works out the display values and writes
 * only the view groups whose inputs changed. Star values take precedence one field at a time:
 * name, distance, size and note use the planet's value only where the star's value is null. The
 * constellation and rank views are hidden whenever no star is set.
 */
package de.normebex.next.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.normebex.next.R;
import de.normebex.next.brighteststars.stardetails.StarDetailsViewModel;
import de.normebex.next.model.Planet;
import de.normebex.next.model.Star;

public class BrightestStarsDetailsFragmentBindingImpl extends BrightestStarsDetailsFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The three label views have ids but no bound values, so mapBindings finds them by id
        // through this table and puts them in slots 13 to 15 of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.distance_label, 13);
        sViewsWithIds.put(R.id.size_label, 14);
        sViewsWithIds.put(R.id.notes_label, 15);
    }
    /**
     * The root ScrollView in slot 0 is kept here because the base class has no field for it.
     */
    @NonNull
    private final ScrollView mboundView0;

    public BrightestStarsDetailsFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree and fills an array of 16 slots, one for each
        // view this binding refers to.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private BrightestStarsDetailsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are passed in the order of the base constructor's parameters, so the slot
        // numbers are not in ascending order. The local field count is 0 because no observable
        // field is watched, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[11]
            , (AppCompatTextView) bindings[10]
            , (AppCompatTextView) bindings[12]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[13]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[15]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[8]
            , (AppCompatTextView) bindings[14]
            , (AppCompatTextView) bindings[7]
            );
        // This clears the tag that marked each bound view while mapBindings located it. The three
        // id-only label views had no such tag.
        this.constellation.setTag(null);
        this.constellationLabel.setTag(null);
        this.constellationLatin.setTag(null);
        this.distance.setTag(null);
        this.distanceSubLabel.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.note.setTag(null);
        this.rank.setTag(null);
        this.rankLabel.setTag(null);
        this.rankSubLabel.setTag(null);
        this.size.setTag(null);
        this.sizeSubLabel.setTag(null);
        // The binding is stored on the root view, so a later bind of the same view can find it.
        setRootTag(root);
        // This runs after every view field is assigned, so the first pass finds all its targets.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidation bit. It falls inside both masks used in
                // executeBindings: 0x8 & 0xb and 0x8 & 0x9 are nonzero, so every value group is
                // recomputed and every view group is written.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any pending bit counts, including the all-ones start value that is left until the
            // constructor calls invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids match the ones the setters pass to notifyPropertyChanged: 6 is star, 4 is planet
        // and 12 is viewmodel. Returning false tells the caller that this layout does not use the
        // variable.
        if (6 == variableId) {
            setStar((Star) variable);
        }
        else if (4 == variableId) {
            setPlanet((Planet) variable);
        }
        else if (12 == variableId) {
            setViewmodel((StarDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStar(@Nullable Star Star) {
        // The field is assigned before the bit is set, so the pass triggered by bit 0x1 reads the
        // new star.
        this.mStar = Star;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setPlanet(@Nullable Planet Planet) {
        // Bit 0x2 makes only the fallback fields (name, distance, size, note and the distance
        // sub-label) recompute, because no other view reads the planet.
        this.mPlanet = Planet;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(@Nullable StarDetailsViewModel Viewmodel) {
        // This only stores the reference. It sets no dirty bit, requests no rebind, and
        // executeBindings never reads mViewmodel.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setter called during this pass
            // sets fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Star star = mStar;
        Planet planet = mPlanet;

        int distanceSubLabelVisibility = 0;
        String starConstellationLatinText;
        String starDistance;
        String starNote;
        String starSize;
        String starName;
        boolean starNull;
        boolean starDistanceNull;
        boolean starNoteNull;
        boolean starSizeNull;
        boolean starNameNull;
        int starInfoVisibility;
        String distanceSubLabelText;
        String sizeSubLabelText;
        String starConstellation;
        String starGrade;

        if ((dirtyFlags & 0xbL) != 0) {
            // 0x9 means the star changed or everything was invalidated. Constellation, grade and
            // the star-or-planet wording depend only on the star.
            if ((dirtyFlags & 0x9L) != 0) {
                String starConstellationLatin;
                if (star != null) {
                    starConstellation = star.getConstellation();
                    starGrade = star.getGrade();
                    starConstellationLatin = star.getConstellationLatin();
                }
                else {
                    starConstellation = null;
                    starGrade = null;
                    starConstellationLatin = null;
                }
                starConstellationLatinText = constellationLatin.getResources().getString(R.string.round_brackets, starConstellationLatin);
            }
            else {
                starConstellationLatinText = null;
                starConstellation = null;
                starGrade = null;
            }
            // These four are read on a star or a planet change because their final text may come
            // from either object.
            if (star != null) {
                starDistance = star.getDistance();
                starNote = star.getNote();
                starSize = star.getSize();
                starName = star.getName();
            }
            else {
                starDistance = null;
                starNote = null;
                starSize = null;
                starName = null;
            }
            starNull = star == null;
            // the null checks mark in the dirty flags which planet values have to be read below
            if ((dirtyFlags & 0x9L) != 0) {
                dirtyFlags |= starNull ? 0x2a0L : 0x150L;
            }
            if ((dirtyFlags & 0xbL) != 0) {
                dirtyFlags |= starNull ? 0x8000L : 0x4000L;
            }
            starDistanceNull = starDistance == null;
            starNoteNull = starNote == null;
            starSizeNull = starSize == null;
            starNameNull = starName == null;
            if ((dirtyFlags & 0xbL) != 0) {
                // Each null star value sets the bit for the matching planet read below: distance
                // 0x80000, note 0x200000, size 0x20000 and name 0x800. A null star also sets
                // 0x8000. For example, a star with a name but no note sets 0x400 and 0x200000, so
                // only planet.getNote() is called.
                dirtyFlags |= starDistanceNull ? 0x80000L : 0x40000L;
            }
            if ((dirtyFlags & 0xbL) != 0) {
                dirtyFlags |= starNoteNull ? 0x200000L : 0x100000L;
            }
            if ((dirtyFlags & 0xbL) != 0) {
                dirtyFlags |= starSizeNull ? 0x20000L : 0x10000L;
            }
            if ((dirtyFlags & 0xbL) != 0) {
                dirtyFlags |= starNameNull ? 0x800L : 0x400L;
            }
            if ((dirtyFlags & 0x9L) != 0) {
                // GONE takes the star-only views out of the layout while a planet is shown. Both
                // sub-labels switch to their planet wording in the same case.
                starInfoVisibility = starNull ? View.GONE : View.VISIBLE;
                distanceSubLabelText = distanceSubLabel.getResources().getString(starNull ? R.string.distance_sub_label_planet : R.string.distance_sub_label);
                sizeSubLabelText = sizeSubLabel.getResources().getString(starNull ? R.string.size_sub_label_planet : R.string.size_sub_label);
            }
            else {
                starInfoVisibility = 0;
                distanceSubLabelText = null;
                sizeSubLabelText = null;
            }
        }
        else {
            starNull = false;
            starDistanceNull = false;
            starNoteNull = false;
            starSizeNull = false;
            starNameNull = false;
            starInfoVisibility = 0;
            distanceSubLabelText = null;
            sizeSubLabelText = null;
            starConstellation = null;
            starGrade = null;
            starConstellationLatinText = null;
            starDistance = null;
            starNote = null;
            starSize = null;
            starName = null;
        }

        String planetNote;
        String planetSize;
        String planetName;
        String planetDistance;
        int planetDistanceSubLabelVisibility;
        // 0x2a8800 is the union of the five bits that call for planet data: 0x200000, 0x80000,
        // 0x20000, 0x8000 and 0x800. When none is set, the planet is not read at all.
        if ((dirtyFlags & 0x2a8800L) != 0) {
            planetNote = ((dirtyFlags & 0x200000L) != 0 && planet != null) ? planet.getNote() : null;
            planetSize = ((dirtyFlags & 0x20000L) != 0 && planet != null) ? planet.getSize() : null;
            planetName = ((dirtyFlags & 0x800L) != 0 && planet != null) ? planet.getName() : null;
            // The planet distance is needed either as the distance text (0x80000, star distance
            // null) or for the sub-label check (0x8000, star null).
            if ((dirtyFlags & 0x88000L) != 0) {
                if (planet != null) {
                    planetDistance = planet.getDistance();
                }
                else {
                    planetDistance = null;
                }
                if ((dirtyFlags & 0x8000L) != 0) {
                    // the sub label is only shown for planet distances given in "AE"
                    boolean planetDistanceWithoutAE = !(planetDistance != null && planetDistance.contains("AE"));
                    // INVISIBLE keeps the sub-label's space in the layout, unlike GONE. For
                    // example, a null planet distance gives INVISIBLE.
                    dirtyFlags |= planetDistanceWithoutAE ? 0x2000L : 0x1000L;
                    planetDistanceSubLabelVisibility = planetDistanceWithoutAE ? View.INVISIBLE : View.VISIBLE;
                }
                else {
                    planetDistanceSubLabelVisibility = 0;
                }
            }
            else {
                planetDistanceSubLabelVisibility = 0;
                planetDistance = null;
            }
        }
        else {
            planetDistanceSubLabelVisibility = 0;
            planetDistance = null;
            planetNote = null;
            planetSize = null;
            planetName = null;
        }

        String nameText;
        String noteText;
        String distanceText;
        String sizeText;
        if ((dirtyFlags & 0xbL) != 0) {
            // Each text is the star's value unless that value is null, and then the planet's
            // value. With no star, all four texts come from the planet. If both values are null,
            // the view gets null.
            nameText = starNameNull ? planetName : starName;
            // When a star is set, distanceSubLabelVisibility keeps its start value 0, which is
            // View.VISIBLE, so the sub-label always shows for stars.
            if (starNull) {
                distanceSubLabelVisibility = planetDistanceSubLabelVisibility;
            }
            sizeText = starSizeNull ? planetSize : starSize;
            distanceText = starDistanceNull ? planetDistance : starDistance;
            noteText = starNoteNull ? planetNote : starNote;
        }
        else {
            distanceSubLabelVisibility = 0;
            nameText = null;
            distanceText = null;
            noteText = null;
            sizeText = null;
        }

        // The views are written in two groups, so a planet-only change leaves the constellation
        // and rank views untouched.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.constellation, starConstellation);
            this.constellation.setVisibility(starInfoVisibility);
            this.constellationLabel.setVisibility(starInfoVisibility);
            this.constellationLatin.setVisibility(starInfoVisibility);
            TextViewBindingAdapter.setText(this.constellationLatin, starConstellationLatinText);
            TextViewBindingAdapter.setText(this.distanceSubLabel, distanceSubLabelText);
            this.rank.setVisibility(starInfoVisibility);
            TextViewBindingAdapter.setText(this.rank, starGrade);
            this.rankLabel.setVisibility(starInfoVisibility);
            this.rankSubLabel.setVisibility(starInfoVisibility);
            TextViewBindingAdapter.setText(this.sizeSubLabel, sizeSubLabelText);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.distance, distanceText);
            this.distanceSubLabel.setVisibility(distanceSubLabelVisibility);
            TextViewBindingAdapter.setText(this.name, nameText);
            TextViewBindingAdapter.setText(this.note, noteText);
            TextViewBindingAdapter.setText(this.size, sizeText);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * All bits start set, so hasPendingBindings reports true until the constructor's invalidateAll
     * replaces them with 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
