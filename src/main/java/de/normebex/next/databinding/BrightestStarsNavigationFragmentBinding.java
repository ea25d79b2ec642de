/*
 * Ties the brightest_stars_navigation_fragment layout to its list, ruler and range text and to a
 * StarsNavigationViewModel. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with that layout id, using the default component when
 * none is given; subclasses implement setViewmodel.
 */
package de.normebex.next.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.normebex.next.R;
import de.normebex.next.brighteststars.starsnavigation.StarsNavigationViewModel;
import de.normebex.next.brighteststars.starsnavigation.views.RulerView;

public abstract class BrightestStarsNavigationFragmentBinding extends ViewDataBinding {
  /**
   * View references are final and set once by the constructor from the mapped layout.
   */
  @NonNull
  public final RecyclerView brightestStarsNaviList;

  @NonNull
  public final RulerView brightestStarsRuler;

  @NonNull
  public final TextView brightestStarsStarRange;

  /**
   * Written by the subclass's setViewmodel; getViewmodel returns null until then.
   */
  @Bindable
  protected StarsNavigationViewModel mViewmodel;

  /**
   * _localFieldCount is how many observable fields the subclass tracks; it is handed straight to
   * ViewDataBinding.
   */
  protected BrightestStarsNavigationFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView brightestStarsNaviList, RulerView brightestStarsRuler,
      TextView brightestStarsStarRange) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brightestStarsNaviList = brightestStarsNaviList;
    this.brightestStarsRuler = brightestStarsRuler;
    this.brightestStarsStarRange = brightestStarsStarRange;
  }

  public abstract void setViewmodel(@Nullable StarsNavigationViewModel viewmodel);

  @Nullable
  public StarsNavigationViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static BrightestStarsNavigationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; attachToRoot decides whether the new view is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BrightestStarsNavigationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by id and returns its binding typed as this class.
    return ViewDataBinding.<BrightestStarsNavigationFragmentBinding>inflateInternal(inflater, R.layout.brightest_stars_navigation_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static BrightestStarsNavigationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BrightestStarsNavigationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a root the view is inflated unattached.
    return ViewDataBinding.<BrightestStarsNavigationFragmentBinding>inflateInternal(inflater, R.layout.brightest_stars_navigation_fragment, null, false, component);
  }

  public static BrightestStarsNavigationFragmentBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BrightestStarsNavigationFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (BrightestStarsNavigationFragmentBinding)bind(component, view, R.layout.brightest_stars_navigation_fragment);
  }
}
