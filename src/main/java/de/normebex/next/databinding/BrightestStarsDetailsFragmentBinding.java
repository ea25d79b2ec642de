/*
 * Exposes the fifteen AppCompatTextViews of the brightest_stars_details_fragment layout together
 * with three bindable variables: a Star, a Planet and a StarDetailsViewModel. Each getter returns
 * its protected field unchanged. The setters are abstract, so a subclass decides how a new value
 * is stored and how it reaches the views. Every static factory ends in ViewDataBinding's
 * inflateInternal or bind for this layout resource. The overloads without a component first fetch
 * DataBindingUtil's default one. Views and variables are independent: the constructor stores views
 * only, and the variables stay null until their setters run.
 */
package de.normebex.next.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.normebex.next.R;
import de.normebex.next.brighteststars.stardetails.StarDetailsViewModel;
import de.normebex.next.model.Planet;
import de.normebex.next.model.Star;

public abstract class BrightestStarsDetailsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView constellation;

  @NonNull
  public final AppCompatTextView constellationLabel;

  @NonNull
  public final AppCompatTextView constellationLatin;

  @NonNull
  public final AppCompatTextView distance;

  @NonNull
  public final AppCompatTextView distanceLabel;

  @NonNull
  public final AppCompatTextView distanceSubLabel;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView note;

  @NonNull
  public final AppCompatTextView notesLabel;

  @NonNull
  public final AppCompatTextView rank;

  @NonNull
  public final AppCompatTextView rankLabel;

  @NonNull
  public final AppCompatTextView rankSubLabel;

  @NonNull
  public final AppCompatTextView size;

  @NonNull
  public final AppCompatTextView sizeLabel;

  @NonNull
  public final AppCompatTextView sizeSubLabel;

  /**
   * Star currently bound; it stays null until setStar assigns it, and getStar returns it as is.
   */
  @Bindable
  protected Star mStar;

  /**
   * Planet currently bound; it stays null until setPlanet assigns it.
   */
  @Bindable
  protected Planet mPlanet;

  /**
   * View model currently bound; it stays null until setViewmodel assigns it.
   */
  @Bindable
  protected StarDetailsViewModel mViewmodel;

  /**
   * The fifteen views are stored in parameter order, which is alphabetical by field name, so a
   * subclass must supply them in exactly that sequence or two labels will swap.
   */
  protected BrightestStarsDetailsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView constellation, AppCompatTextView constellationLabel,
      AppCompatTextView constellationLatin, AppCompatTextView distance,
      AppCompatTextView distanceLabel, AppCompatTextView distanceSubLabel, AppCompatTextView name,
      AppCompatTextView note, AppCompatTextView notesLabel, AppCompatTextView rank,
      AppCompatTextView rankLabel, AppCompatTextView rankSubLabel, AppCompatTextView size,
      AppCompatTextView sizeLabel, AppCompatTextView sizeSubLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constellation = constellation;
    this.constellationLabel = constellationLabel;
    this.constellationLatin = constellationLatin;
    this.distance = distance;
    this.distanceLabel = distanceLabel;
    this.distanceSubLabel = distanceSubLabel;
    this.name = name;
    this.note = note;
    this.notesLabel = notesLabel;
    this.rank = rank;
    this.rankLabel = rankLabel;
    this.rankSubLabel = rankSubLabel;
    this.size = size;
    this.sizeLabel = sizeLabel;
    this.sizeSubLabel = sizeSubLabel;
  }

  /**
   * An implementation must keep the value in mStar, because getStar reads that field.
   */
  public abstract void setStar(@Nullable Star star);

  @Nullable
  public Star getStar() {
    return mStar;
  }

  /**
   * An implementation must keep the value in mPlanet, because getPlanet reads that field.
   */
  public abstract void setPlanet(@Nullable Planet planet);

  @Nullable
  public Planet getPlanet() {
    return mPlanet;
  }

  /**
   * An implementation must keep the value in mViewmodel, because getViewmodel reads that field.
   */
  public abstract void setViewmodel(@Nullable StarDetailsViewModel viewmodel);

  @Nullable
  public StarDetailsViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static BrightestStarsDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; otherwise identical to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BrightestStarsDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root and attaches the result only when attachToRoot is true.
    return ViewDataBinding.<BrightestStarsDetailsFragmentBinding>inflateInternal(inflater, R.layout.brightest_stars_details_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static BrightestStarsDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BrightestStarsDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the hierarchy is returned detached.
    return ViewDataBinding.<BrightestStarsDetailsFragmentBinding>inflateInternal(inflater, R.layout.brightest_stars_details_fragment, null, false, component);
  }

  public static BrightestStarsDetailsFragmentBinding bind(@NonNull View view) {
    // Binds an existing view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BrightestStarsDetailsFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view being the root of a brightest_stars_details_fragment hierarchy,
    // since bind resolves the binding by that layout id.
    return (BrightestStarsDetailsFragmentBinding)bind(component, view, R.layout.brightest_stars_details_fragment);
  }
}
