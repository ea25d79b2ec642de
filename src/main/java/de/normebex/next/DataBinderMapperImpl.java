/*
 * Connects each of fourteen layout resources to its binding class, and converts between property
 * ids and names. A layout id passed to getDataBinder is looked up in INTERNAL_LAYOUT_ID_LOOKUP to
 * get a local constant from 1 to 14. The switch on that constant then checks the root view's tag
 * against one exact string before it constructs the matching binding. getLayoutId goes the other
 * way, from a tag string back to the resource id, using a table keyed by the same tag strings.
 * convertBrIdToString maps the ids declared in BR to their names. The two nested holder classes
 * each fill a static table once, when their sKeys is first read.
 */
package de.normebex.next;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.normebex.next.databinding.BaseFragmentInfoBindingImpl;
import de.normebex.next.databinding.BaseFragmentNavigationBindingImpl;
import de.normebex.next.databinding.BrightestStarsDetailsFragmentBindingImpl;
import de.normebex.next.databinding.BrightestStarsListFragmentBindingImpl;
import de.normebex.next.databinding.BrightestStarsListItemBindingImpl;
import de.normebex.next.databinding.BrightestStarsNavigationFragmentBindingImpl;
import de.normebex.next.databinding.BrightestStarsNavigationItemBindingImpl;
import de.normebex.next.databinding.FragmentDlrInfoBindingImpl;
import de.normebex.next.databinding.FragmentIssSichtungenBindingImpl;
import de.normebex.next.databinding.FragmentLocationBindingImpl;
import de.normebex.next.databinding.FragmentSettingsBindingImpl;
import de.normebex.next.databinding.ItemLocationBindingImpl;
import de.normebex.next.databinding.ItemMenuBindingImpl;
import de.normebex.next.databinding.ItemSichtungBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key. The value 0
   * therefore means the layout is not handled here, which the "> 0" checks rely on.
   */
  private static final int LAYOUT_BASEFRAGMENTINFO = 1;

  private static final int LAYOUT_BASEFRAGMENTNAVIGATION = 2;

  private static final int LAYOUT_BRIGHTESTSTARSDETAILSFRAGMENT = 3;

  private static final int LAYOUT_BRIGHTESTSTARSLISTFRAGMENT = 4;

  private static final int LAYOUT_BRIGHTESTSTARSLISTITEM = 5;

  private static final int LAYOUT_BRIGHTESTSTARSNAVIGATIONFRAGMENT = 6;

  private static final int LAYOUT_BRIGHTESTSTARSNAVIGATIONITEM = 7;

  private static final int LAYOUT_FRAGMENTDLRINFO = 8;

  private static final int LAYOUT_FRAGMENTISSSICHTUNGEN = 9;

  private static final int LAYOUT_FRAGMENTLOCATION = 10;

  private static final int LAYOUT_FRAGMENTSETTINGS = 11;

  private static final int LAYOUT_ITEMLOCATION = 12;

  private static final int LAYOUT_ITEMMENU = 13;

  private static final int LAYOUT_ITEMSICHTUNG = 14;

  /**
   * Maps an R.layout resource id to one of the local constants above. The capacity of 14 matches
   * the number of entries put into it below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.normebex.next.R.layout.base_fragment_info, LAYOUT_BASEFRAGMENTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.normebex.next.R.layout.base_fragment_navigation, LAYOUT_BASEFRAGMENTNAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.normebex.next.R.layout.brightest_stars_details_fragment, LAYOUT_BRIGHTESTSTARSDETAILSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.normebex.next.R.layout.brightest_stars_list_fragment, LAYOUT_BRIGHTESTSTARSLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.normebex.next.R.layout.brightest_stars_list_item, LAYOUT_BRIGHTESTSTARSLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.normebex.next.R.layout.brightest_stars_navigation_fragment, LAYOUT_BRIGHTESTSTARSNAVIGATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.normebex.next.R.layout.brightest_stars_navigation_item, LAYOUT_BRIGHTESTSTARSNAVIGATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.normebex.next.R.layout.fragment_dlr_info, LAYOUT_FRAGMENTDLRINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.normebex.next.R.layout.fragment_iss_sichtungen, LAYOUT_FRAGMENTISSSICHTUNGEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.normebex.next.R.layout.fragment_location, LAYOUT_FRAGMENTLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.normebex.next.R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.normebex.next.R.layout.item_location, LAYOUT_ITEMLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.normebex.next.R.layout.item_menu, LAYOUT_ITEMMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.normebex.next.R.layout.item_sichtung, LAYOUT_ITEMSICHTUNG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, the resource id of item_menu yields 13 and takes the LAYOUT_ITEMMENU branch,
    // while an id not in the table yields 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag carries the layout name that the switch compares against. A missing tag fails with
      // an exception instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BASEFRAGMENTINFO: {
          // Only the exact tag string is accepted. Each layout has a single "_0" variant here, so
          // any other tag, even one for a different known layout, throws IllegalArgumentException.
          if ("layout/base_fragment_info_0".equals(tag)) {
            return new BaseFragmentInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_fragment_info is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEFRAGMENTNAVIGATION: {
          if ("layout/base_fragment_navigation_0".equals(tag)) {
            return new BaseFragmentNavigationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_fragment_navigation is invalid. Received: " + tag);
        }
        case  LAYOUT_BRIGHTESTSTARSDETAILSFRAGMENT: {
          if ("layout/brightest_stars_details_fragment_0".equals(tag)) {
            return new BrightestStarsDetailsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for brightest_stars_details_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_BRIGHTESTSTARSLISTFRAGMENT: {
          if ("layout/brightest_stars_list_fragment_0".equals(tag)) {
            return new BrightestStarsListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for brightest_stars_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_BRIGHTESTSTARSLISTITEM: {
          if ("layout/brightest_stars_list_item_0".equals(tag)) {
            return new BrightestStarsListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for brightest_stars_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BRIGHTESTSTARSNAVIGATIONFRAGMENT: {
          if ("layout/brightest_stars_navigation_fragment_0".equals(tag)) {
            return new BrightestStarsNavigationFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for brightest_stars_navigation_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_BRIGHTESTSTARSNAVIGATIONITEM: {
          if ("layout/brightest_stars_navigation_item_0".equals(tag)) {
            return new BrightestStarsNavigationItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for brightest_stars_navigation_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDLRINFO: {
          if ("layout/fragment_dlr_info_0".equals(tag)) {
            return new FragmentDlrInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dlr_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTISSSICHTUNGEN: {
          if ("layout/fragment_iss_sichtungen_0".equals(tag)) {
            return new FragmentIssSichtungenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_iss_sichtungen is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOCATION: {
          if ("layout/fragment_location_0".equals(tag)) {
            return new FragmentLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_location is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOCATION: {
          if ("layout/item_location_0".equals(tag)) {
            return new ItemLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_location is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMENU: {
          if ("layout/item_menu_0".equals(tag)) {
            return new ItemMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSICHTUNG: {
          if ("layout/item_sichtung_0".equals(tag)) {
            return new ItemSichtungBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sichtung is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in the table, since every case of the switch either
    // returns a binding or throws.
    return null;
  }

  /**
   * For a null or empty array this returns null at once. For a known layout it requires the first
   * view to have a tag, then returns null whether or not the layout is known, because it has no
   * case that builds a binding from several views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Both a null tag and an unknown tag give 0, the same "not found" value that SparseIntArray
    // uses above.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, because unboxing a null Integer would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry. For example, 12 gives "viewmodel" and
    // 13 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for its single element, the mapper for the library's base adapters, which is returned
    // alongside this one.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds each id/name pair declared as a constant in BR. The two must stay in step, or
   * convertBrIdToString reports a wrong or missing name.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(13);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "datum");
      sKeys.put(2, "dauer");
      sKeys.put(3, "hoehe");
      sKeys.put(4, "planet");
      sKeys.put(5, "richtung");
      sKeys.put(6, "star");
      sKeys.put(7, "subtitle");
      sKeys.put(8, "text");
      sKeys.put(9, "title");
      sKeys.put(10, "uhrzeit");
      sKeys.put(11, "uhrzeitText");
      sKeys.put(12, "viewmodel");
    }
  }

  /**
   * Maps each tag string to its R.layout id. The keys must match the strings tested in
   * getDataBinder's switch, and the values must match the keys of INTERNAL_LAYOUT_ID_LOOKUP, so
   * that a tag and a layout id map to each other in both directions.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      sKeys.put("layout/base_fragment_info_0", de.normebex.next.R.layout.base_fragment_info);
      sKeys.put("layout/base_fragment_navigation_0", de.normebex.next.R.layout.base_fragment_navigation);
      sKeys.put("layout/brightest_stars_details_fragment_0", de.normebex.next.R.layout.brightest_stars_details_fragment);
      sKeys.put("layout/brightest_stars_list_fragment_0", de.normebex.next.R.layout.brightest_stars_list_fragment);
      sKeys.put("layout/brightest_stars_list_item_0", de.normebex.next.R.layout.brightest_stars_list_item);
      sKeys.put("layout/brightest_stars_navigation_fragment_0", de.normebex.next.R.layout.brightest_stars_navigation_fragment);
      sKeys.put("layout/brightest_stars_navigation_item_0", de.normebex.next.R.layout.brightest_stars_navigation_item);
      sKeys.put("layout/fragment_dlr_info_0", de.normebex.next.R.layout.fragment_dlr_info);
      sKeys.put("layout/fragment_iss_sichtungen_0", de.normebex.next.R.layout.fragment_iss_sichtungen);
      sKeys.put("layout/fragment_location_0", de.normebex.next.R.layout.fragment_location);
      sKeys.put("layout/fragment_settings_0", de.normebex.next.R.layout.fragment_settings);
      sKeys.put("layout/item_location_0", de.normebex.next.R.layout.item_location);
      sKeys.put("layout/item_menu_0", de.normebex.next.R.layout.item_menu);
      sKeys.put("layout/item_sichtung_0", de.normebex.next.R.layout.item_sichtung);
    }
  }
}
