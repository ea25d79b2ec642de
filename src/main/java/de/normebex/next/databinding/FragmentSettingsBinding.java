/*
 * Gives typed access to the single SwitchCompat, nightmode, of the fragment_settings layout. The
 * inflate overloads create that layout, and the bind overloads wrap a view already inflated from
 * it. Each reaches the base class with R.layout.fragment_settings, and the forms without a
 * component pass DataBindingUtil.getDefaultComponent().
 */
package de.normebex.next.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.normebex.next.R;

public abstract class FragmentSettingsBinding extends ViewDataBinding {
  @NonNull
  public final SwitchCompat nightmode;

  protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat nightmode) {
    // The base constructor keeps the root view and sizes its table of observed local fields by
    // _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.nightmode = nightmode;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This form uses no parent and does not attach, so the caller adds getRoot() to a hierarchy
    // itself.
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, null, false, component);
  }

  public static FragmentSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_settings, since the base bind picks
    // the binding by that layout id.
    return (FragmentSettingsBinding)bind(component, view, R.layout.fragment_settings);
  }
}
