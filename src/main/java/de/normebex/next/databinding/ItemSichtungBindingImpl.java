/*
 * Shows six String values of one item_sichtung row in six TextViews under a LinearLayout root.
 * Each setter stores its field, sets its own dirty bit, notifies property listeners and requests a
 * rebind, and setVariable routes variable ids to those setters. executeBindings snapshots and
 * clears the bits, then writes only the TextViews whose value changed, while bit 6, set by
 * invalidateAll, forces all six. Several setter calls before one rebind therefore cost a single
 * pass.
 */
package de.normebex.next.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemSichtungBindingImpl extends ItemSichtungBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * With no id table, the views are found by their binding tags, with the root in slot 0 and the
   * TextViews in slots 1 to 6.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  private final TextView mboundView1;

  @NonNull
  private final TextView mboundView2;

  @NonNull
  private final TextView mboundView3;

  @NonNull
  private final TextView mboundView4;

  @NonNull
  private final TextView mboundView5;

  @NonNull
  private final TextView mboundView6;

  public ItemSichtungBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ItemSichtungBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (android.widget.TextView) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (android.widget.TextView) bindings[6];
    this.mboundView6.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x40L is bit 6, which no setter sets. Every mask in executeBindings includes it, so this
        // call rewrites all six TextViews.
        mDirtyFlags = 0x40L;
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
    // Each id matches the one its setter passes to notifyPropertyChanged: 1 datum, 10 uhrzeit, 2
    // dauer, 3 hoehe, 5 richtung, 11 uhrzeitText. Other ids return false, and a value that is not
    // a String throws ClassCastException.
    if (1 == variableId) {
      setDatum((String) variable);
    }
    else if (10 == variableId) {
      setUhrzeit((String) variable);
    }
    else if (2 == variableId) {
      setDauer((String) variable);
    }
    else if (3 == variableId) {
      setHoehe((String) variable);
    }
    else if (5 == variableId) {
      setRichtung((String) variable);
    }
    else if (11 == variableId) {
      setUhrzeitText((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDatum(@Nullable String Datum) {
    // Every setter keeps this order: store the field, set its bit under the lock, notify
    // listeners, then request a rebind, which the base class does not post again while one is
    // already pending.
    this.mDatum = Datum;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setUhrzeit(@Nullable String Uhrzeit) {
    this.mUhrzeit = Uhrzeit;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  public void setDauer(@Nullable String Dauer) {
    this.mDauer = Dauer;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public void setHoehe(@Nullable String Hoehe) {
    this.mHoehe = Hoehe;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public void setRichtung(@Nullable String Richtung) {
    this.mRichtung = Richtung;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  public void setUhrzeitText(@Nullable String UhrzeitText) {
    // Bit 5 belongs to uhrzeitText, yet it feeds mboundView3, so bit order does not follow view
    // order.
    this.mUhrzeitText = UhrzeitText;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and cleared under the lock and the fields are read after it, so a
    // setter running meanwhile sets its bit again and triggers another rebind.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String datum = mDatum;
    java.lang.String uhrzeit = mUhrzeit;
    java.lang.String uhrzeitText = mUhrzeitText;
    java.lang.String dauer = mDauer;
    java.lang.String hoehe = mHoehe;
    java.lang.String richtung = mRichtung;

    // Example: setDauer and setRichtung before one rebind leave 0x14. Only masks 0x44 and 0x50
    // share a bit with it, so mboundView4 and mboundView6 change and the other four are untouched.
    if ((dirtyFlags & 0x41L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView1, datum);
    }
    if ((dirtyFlags & 0x42L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView2, uhrzeit);
    }
    if ((dirtyFlags & 0x60L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView3, uhrzeitText);
    }
    if ((dirtyFlags & 0x44L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView4, dauer);
    }
    if ((dirtyFlags & 0x48L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView5, hoehe);
    }
    if ((dirtyFlags & 0x50L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView6, richtung);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): datum
      flag 1 (0x2L): uhrzeit
      flag 2 (0x4L): dauer
      flag 3 (0x8L): hoehe
      flag 4 (0x10L): richtung
      flag 5 (0x20L): uhrzeitText
      flag 6 (0x40L): null
    flag mapping end*/
}
