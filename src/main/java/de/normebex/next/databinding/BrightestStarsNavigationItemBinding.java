/*
 * Ties the brightest_stars_navigation_item layout to its one ImageView; every inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or bind with that layout id, the shorter ones
 * filling in the default component.
 */
package de.normebex.next.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.normebex.next.R;

public abstract class BrightestStarsNavigationItemBinding extends ViewDataBinding {
  /**
   * Set once by the constructor and never reassigned.
   */
  @NonNull
  public final ImageView starsNavigationItemImage;

  /**
   * _localFieldCount is passed straight to ViewDataBinding; this binding declares no variables of
   * its own.
   */
  protected BrightestStarsNavigationItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView starsNavigationItemImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.starsNavigationItemImage = starsNavigationItemImage;
  }

  @NonNull
  public static BrightestStarsNavigationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BrightestStarsNavigationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the binding typed as this class.
    return ViewDataBinding.<BrightestStarsNavigationItemBinding>inflateInternal(inflater, R.layout.brightest_stars_navigation_item, root, attachToRoot, component);
  }

  @NonNull
  public static BrightestStarsNavigationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BrightestStarsNavigationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent and left unattached.
    return ViewDataBinding.<BrightestStarsNavigationItemBinding>inflateInternal(inflater, R.layout.brightest_stars_navigation_item, null, false, component);
  }

  public static BrightestStarsNavigationItemBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout instead of inflating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BrightestStarsNavigationItemBinding bind(@NonNull View view, @Nullable Object component) {
    // bind looks up the binding by this layout id, and the result is cast to this class.
    return (BrightestStarsNavigationItemBinding)bind(component, view, R.layout.brightest_stars_navigation_item);
  }
}
