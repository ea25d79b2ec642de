/*
 * Holds references to the five views of base_fragment_navigation together with two bindable
 * strings, a title and a subtitle, which a subclass writes into the text views. The getters return
 * the stored fields directly. The setters are abstract, leaving it to the subclass to store the
 * value, mark it dirty and schedule a rebind. The static factories follow one pattern: each
 * overload without a component takes DataBindingUtil's default one and delegates to the deprecated
 * overload, which hands the layout resource to ViewDataBinding.
 */
package de.normebex.next.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.normebex.next.R;

public abstract class BaseFragmentNavigationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView background;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final View spacer;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Last value passed to setTitle; it is null until one is set, and getTitle returns it unchanged.
   */
  @Bindable
  protected String mTitle;

  /**
   * Last value passed to setSubtitle; it is null until one is set.
   */
  @Bindable
  protected String mSubtitle;

  /**
   * The views are stored in parameter order, so a subclass must pass background, list, spacer,
   * subtitle and title in that sequence.
   */
  protected BaseFragmentNavigationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView background, RecyclerView list, View spacer,
      TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.list = list;
    this.spacer = spacer;
    this.subtitle = subtitle;
    this.title = title;
  }

  /**
   * An implementation must store the value in mTitle, because getTitle reads that field.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  /**
   * An implementation must store the value in mSubtitle, because getSubtitle reads that field.
   */
  public abstract void setSubtitle(@Nullable String subtitle);

  @Nullable
  public String getSubtitle() {
    return mSubtitle;
  }

  @NonNull
  public static BaseFragmentNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BaseFragmentNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root, attaching the result to it only when attachToRoot is true.
    return ViewDataBinding.<BaseFragmentNavigationBinding>inflateInternal(inflater, R.layout.base_fragment_navigation, root, attachToRoot, component);
  }

  @NonNull
  public static BaseFragmentNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BaseFragmentNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated view comes back detached.
    return ViewDataBinding.<BaseFragmentNavigationBinding>inflateInternal(inflater, R.layout.base_fragment_navigation, null, false, component);
  }

  public static BaseFragmentNavigationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseFragmentNavigationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view being the root of a base_fragment_navigation hierarchy.
    return (BaseFragmentNavigationBinding)bind(component, view, R.layout.base_fragment_navigation);
  }
}
