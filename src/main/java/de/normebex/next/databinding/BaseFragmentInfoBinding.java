/*
 * Holds typed references to the six views of the base_fragment_info layout and offers static
 * factories that either inflate that layout or attach to a view tree already inflated from it.
 * Each factory without a component argument fetches DataBindingUtil's default component and
 * delegates to its deprecated counterpart. That counterpart passes the layout resource to
 * ViewDataBinding's inflateInternal or bind. A subclass supplies the view objects through the
 * protected constructor, where the final fields are assigned exactly once.
 */
package de.normebex.next.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.normebex.next.R;

public abstract class BaseFragmentInfoBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout brightestStarsAppbar;

  @NonNull
  public final CollapsingToolbarLayout collaps;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  /**
   * The view arguments are stored exactly as received, so a subclass must pass them in this
   * parameter order; _localFieldCount goes straight to ViewDataBinding.
   */
  protected BaseFragmentInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout brightestStarsAppbar, CollapsingToolbarLayout collaps, AppCompatImageView image,
      TextView subtitle, TextView text, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brightestStarsAppbar = brightestStarsAppbar;
    this.collaps = collaps;
    this.image = image;
    this.subtitle = subtitle;
    this.text = text;
    this.title = title;
  }

  @NonNull
  public static BaseFragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Behaves like the four-argument overload, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BaseFragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated hierarchy is added to root.
    return ViewDataBinding.<BaseFragmentInfoBinding>inflateInternal(inflater, R.layout.base_fragment_info, root, attachToRoot, component);
  }

  @NonNull
  public static BaseFragmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BaseFragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view is returned detached and nothing is added to any
    // container.
    return ViewDataBinding.<BaseFragmentInfoBinding>inflateInternal(inflater, R.layout.base_fragment_info, null, false, component);
  }

  public static BaseFragmentInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseFragmentInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a base_fragment_info hierarchy, since bind looks
    // the layout up by that resource id.
    return (BaseFragmentInfoBinding)bind(component, view, R.layout.base_fragment_info);
  }
}
