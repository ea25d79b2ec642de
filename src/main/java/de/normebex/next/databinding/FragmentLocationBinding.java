/*
 * Gives typed access to five views of the fragment_location layout through final fields that the
 * protected constructor sets once. The inflate overloads create the layout, and the bind overloads
 * wrap a view already inflated from it. All of them reach the base class with
 * R.layout.fragment_location, and the overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package de.normebex.next.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.normebex.next.R;

public abstract class FragmentLocationBinding extends ViewDataBinding {
  @NonNull
  public final EditText city;

  @NonNull
  public final TextView emptyList;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView results;

  @NonNull
  public final Button search;

  /**
   * _localFieldCount sizes the base class's table of observed local fields.
   */
  protected FragmentLocationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText city, TextView emptyList, ProgressBar progress, RecyclerView results,
      Button search) {
    super(_bindingComponent, _root, _localFieldCount);
    this.city = city;
    this.emptyList = emptyList;
    this.progress = progress;
    this.results = results;
    this.search = search;
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component so callers need none; the four-argument form is deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLocationBinding>inflateInternal(inflater, R.layout.fragment_location, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This form inflates detached, so the caller must add getRoot() to a hierarchy itself.
    return ViewDataBinding.<FragmentLocationBinding>inflateInternal(inflater, R.layout.fragment_location, null, false, component);
  }

  public static FragmentLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLocationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_location, because the base bind chooses the
    // binding by that layout id.
    return (FragmentLocationBinding)bind(component, view, R.layout.fragment_location);
  }
}
