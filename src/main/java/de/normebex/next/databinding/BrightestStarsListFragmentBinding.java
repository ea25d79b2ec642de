/*
 * Declares the views of the brightest stars list layout and its bindable viewmodel, with static
 * factories that inflate or bind that layout. A subclass constructor supplies the views, which are
 * kept as final fields, and the subclass implements setViewmodel and updates the views. Each
 * inflate and bind goes through ViewDataBinding with R.layout.brightest_stars_list_fragment. The
 * overloads without a component use DataBindingUtil's default component.
 */
package de.normebex.next.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.normebex.next.R;
import de.normebex.next.brighteststars.starslist.StarsListViewModel;

public abstract class BrightestStarsListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView appCompatImageView;

  @NonNull
  public final AppBarLayout brightestStarsAppbar;

  @NonNull
  public final RecyclerView brightestStarsList;

  @NonNull
  public final CollapsingToolbarLayout collaps;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView starsListSubTitle;

  @NonNull
  public final TextView starsListTitle;

  @Bindable
  protected StarsListViewModel mViewmodel;

  /**
   * _localFieldCount is the number of observable slots the subclass watches. The implementation
   * passes 1, for the star range LiveData.
   */
  protected BrightestStarsListFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView appCompatImageView, AppBarLayout brightestStarsAppbar,
      RecyclerView brightestStarsList, CollapsingToolbarLayout collaps, CoordinatorLayout coordinator,
      TextView starsListSubTitle, TextView starsListTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appCompatImageView = appCompatImageView;
    this.brightestStarsAppbar = brightestStarsAppbar;
    this.brightestStarsList = brightestStarsList;
    this.collaps = collaps;
    this.coordinator = coordinator;
    this.starsListSubTitle = starsListSubTitle;
    this.starsListTitle = starsListTitle;
  }

  /**
   * Implementations store the viewmodel and schedule a rebind of the views that depend on it.
   */
  public abstract void setViewmodel(@Nullable StarsListViewModel Viewmodel);

  @Nullable
  public StarsListViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * When attachToRoot is true the new view is added to root. A null root is accepted.
   */
  @NonNull
  public static BrightestStarsListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BrightestStarsListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal builds the binding class registered for this layout id, so the result is
    // cast back to this type.
    return ((BrightestStarsListFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.brightest_stars_list_fragment, root, attachToRoot, component));
  }

  @NonNull
  public static BrightestStarsListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BrightestStarsListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, layout params from a parent are not applied to the inflated root.
    return ((BrightestStarsListFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.brightest_stars_list_fragment, null, false, component));
  }

  /**
   * The view must be the root of an already inflated brightest_stars_list_fragment layout.
   */
  public static BrightestStarsListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BrightestStarsListFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BrightestStarsListFragmentBinding)bind(component, view, R.layout.brightest_stars_list_fragment);
  }
}
