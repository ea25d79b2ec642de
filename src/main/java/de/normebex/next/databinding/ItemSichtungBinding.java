/*
 * Declares the six String variables of the item_sichtung layout as @Bindable fields with getters
 * and abstract setters, and offers factories that inflate that layout or wrap a view already
 * inflated from it. ItemSichtungBindingImpl supplies the setters, which store the field, report
 * the change and schedule the rebind that copies the values into the views. All factories reach
 * the base class with R.layout.item_sichtung, and the forms without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package de.normebex.next.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.normebex.next.R;

public abstract class ItemSichtungBinding extends ViewDataBinding {
  /**
   * The fields are protected so that ItemSichtungBindingImpl can read and write them; the getters
   * return them as stored, which is null until a setter runs.
   */
  @Bindable
  protected String mDatum;

  @Bindable
  protected String mUhrzeit;

  @Bindable
  protected String mDauer;

  @Bindable
  protected String mHoehe;

  @Bindable
  protected String mRichtung;

  @Bindable
  protected String mUhrzeitText;

  /**
   * No view fields are passed here, because ItemSichtungBindingImpl holds the views privately;
   * callers set values rather than views.
   */
  protected ItemSichtungBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The setters are abstract; ItemSichtungBindingImpl's versions also mark the value dirty and
   * request a rebind, which a direct field write skips.
   */
  public abstract void setDatum(@Nullable String datum);

  @Nullable
  public String getDatum() {
    return mDatum;
  }

  public abstract void setUhrzeit(@Nullable String uhrzeit);

  @Nullable
  public String getUhrzeit() {
    return mUhrzeit;
  }

  public abstract void setDauer(@Nullable String dauer);

  @Nullable
  public String getDauer() {
    return mDauer;
  }

  public abstract void setHoehe(@Nullable String hoehe);

  @Nullable
  public String getHoehe() {
    return mHoehe;
  }

  public abstract void setRichtung(@Nullable String richtung);

  @Nullable
  public String getRichtung() {
    return mRichtung;
  }

  public abstract void setUhrzeitText(@Nullable String uhrzeitText);

  @Nullable
  public String getUhrzeitText() {
    return mUhrzeitText;
  }

  @NonNull
  public static ItemSichtungBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSichtungBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSichtungBinding>inflateInternal(inflater, R.layout.item_sichtung, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSichtungBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSichtungBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSichtungBinding>inflateInternal(inflater, R.layout.item_sichtung, null, false, component);
  }

  public static ItemSichtungBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSichtungBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSichtungBinding)bind(component, view, R.layout.item_sichtung);
  }
}
