/*
 * Gives typed access to seven views of the fragment_iss_sichtungen layout through final fields
 * that the protected constructor sets once. The static inflate overloads create the layout, and
 * the bind overloads wrap a view already inflated from it. All of them end in the base class's
 * inflateInternal or bind with R.layout.fragment_iss_sichtungen, and the overloads without a
 * component pass DataBindingUtil.getDefaultComponent(). FragmentIssSichtungenBindingImpl finds the
 * views and calls the constructor, so its argument order must match the parameters here.
 */
package de.normebex.next.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.normebex.next.R;

public abstract class FragmentIssSichtungenBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView emptyList;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar locationProgress;

  @NonNull
  public final TextView locationSubtitle;

  @NonNull
  public final TextView locationTitle;

  @NonNull
  public final ProgressBar progressData;

  /**
   * _localFieldCount sizes the base class's table of observed local fields;
   * FragmentIssSichtungenBindingImpl passes 0 because this layout observes none.
   */
  protected FragmentIssSichtungenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout constraintLayout, TextView emptyList, RecyclerView list,
      ProgressBar locationProgress, TextView locationSubtitle, TextView locationTitle,
      ProgressBar progressData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.emptyList = emptyList;
    this.list = list;
    this.locationProgress = locationProgress;
    this.locationSubtitle = locationSubtitle;
    this.locationTitle = locationTitle;
    this.progressData = progressData;
  }

  @NonNull
  public static FragmentIssSichtungenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentIssSichtungenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentIssSichtungenBinding>inflateInternal(inflater, R.layout.fragment_iss_sichtungen, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentIssSichtungenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentIssSichtungenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the caller must add getRoot() to a view hierarchy
    // itself.
    return ViewDataBinding.<FragmentIssSichtungenBinding>inflateInternal(inflater, R.layout.fragment_iss_sichtungen, null, false, component);
  }

  public static FragmentIssSichtungenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentIssSichtungenBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_iss_sichtungen, because the base bind
    // picks the binding by that layout id.
    return (FragmentIssSichtungenBinding)bind(component, view, R.layout.fragment_iss_sichtungen);
  }
}
