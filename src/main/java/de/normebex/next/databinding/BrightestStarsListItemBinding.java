/*
 * Declares the binding for one row of the brightest stars list, with two bindable variables: the
 * row's Star and the list viewmodel. It also provides static factories that inflate or bind
 * R.layout.brightest_stars_list_item. No views are exposed; the subclass keeps them privately,
 * implements both setters and fills the row. The overloads without a component use
 * DataBindingUtil's default component.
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
import de.normebex.next.brighteststars.starslist.StarsListViewModel;
import de.normebex.next.model.Star;

public abstract class BrightestStarsListItemBinding extends ViewDataBinding {
  /**
   * This holds the star shown in the row; the implementing class reads it for the row text and
   * again when the row is clicked.
   */
  @Bindable
  protected Star mStar;

  /**
   * The viewmodel receives the row's click.
   */
  @Bindable
  protected StarsListViewModel mViewmodel;

  /**
   * No view is passed up, because the row has no view with an id that needs a public field.
   */
  protected BrightestStarsListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewmodel(@Nullable StarsListViewModel Viewmodel);

  @Nullable
  public StarsListViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * Implementations store the star and schedule a rebind of the row text.
   */
  public abstract void setStar(@Nullable Star Star);

  @Nullable
  public Star getStar() {
    return mStar;
  }

  @NonNull
  public static BrightestStarsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is given but attachToRoot is false, root only supplies layout params and the
    // caller adds the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BrightestStarsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ((BrightestStarsListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.brightest_stars_list_item, root, attachToRoot, component));
  }

  @NonNull
  public static BrightestStarsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BrightestStarsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ((BrightestStarsListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.brightest_stars_list_item, null, false, component));
  }

  /**
   * The view must be the root of an inflated brightest_stars_list_item layout.
   */
  public static BrightestStarsListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BrightestStarsListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BrightestStarsListItemBinding)bind(component, view, R.layout.brightest_stars_list_item);
  }
}
