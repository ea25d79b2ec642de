/*
 * Ties the fragment_dlr_info layout to its image, text and title views; inflate and bind overloads
 * reach ViewDataBinding.inflateInternal or bind with that layout id, filling in the default
 * component when none is passed.
 */
package de.normebex.next.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.normebex.next.R;

public abstract class FragmentDlrInfoBinding extends ViewDataBinding {
  /**
   * The three view fields are final and assigned only in the constructor.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  /**
   * _localFieldCount goes straight to ViewDataBinding; no variables are declared here.
   */
  protected FragmentDlrInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, TextView text, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.text = text;
    this.title = title;
  }

  @NonNull
  public static FragmentDlrInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot controls whether the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDlrInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDlrInfoBinding>inflateInternal(inflater, R.layout.fragment_dlr_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDlrInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDlrInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDlrInfoBinding>inflateInternal(inflater, R.layout.fragment_dlr_info, null, false, component);
  }

  public static FragmentDlrInfoBinding bind(@NonNull View view) {
    // Wraps an existing view of this layout rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDlrInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding found for this layout id is cast to this class.
    return (FragmentDlrInfoBinding)bind(component, view, R.layout.fragment_dlr_info);
  }
}
