/*
 * Maps layout resource IDs to binding objects for the two layouts it handles, fragment_details and
 * item_data. sLayoutIds turns a resource ID into a local constant. getDataBinder switches on that
 * constant, checks the root view's tag string and builds the matching binding class, and any other
 * layout gets null. collectDependencies adds the base adapters mapper so that layouts from that
 * library are looked up through it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.layout.FragmentDetailsBindingImpl;
import app.binding.layout.ItemDataBindingImpl;

import java.util.ArrayList;
import java.util.List;

import valdedex.saveit.R;

public class LayoutBindingMapper extends DataBinderMapper {


  private static final int LAYOUT_FRAGMENTDETAILS = 1;

  private static final int LAYOUT_ITEMDATA = 2;

  /**
   * SparseIntArray.get returns 0 for a missing key, so the local constants start at 1 and 0 means
   * this mapper does not handle the layout.
   */
  public static final SparseIntArray sLayoutIds = new SparseIntArray(2);

  static {
    sLayoutIds.put(R.layout.fragment_details, LAYOUT_FRAGMENTDETAILS);
    sLayoutIds.put(R.layout.item_data, LAYOUT_ITEMDATA);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View vi, int layoutId) {
    int localizedLayoutId = sLayoutIds.get(layoutId);
    // Example: R.layout.item_data yields 2 and takes the LAYOUT_ITEMDATA branch, while an unknown
    // layout yields 0 and falls through to null.
    if(localizedLayoutId > 0) {
      final Object tag = vi.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTDETAILS: {
          // The root tag must equal this exact string; a tag from another layout or variant throws
          // instead of binding the wrong views.
          if("layout/fragment_details_0".equals(tag)) {
            return new FragmentDetailsBindingImpl(bindingComponent, vi);
          }
          throw new IllegalArgumentException("The tag for fragment_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDATA: {
          if("layout/item_data_0".equals(tag)) {
            return new ItemDataBindingImpl(bindingComponent, vi);
          }
          throw new IllegalArgumentException("The tag for item_data is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the tag check runs here, so a known layout whose first view has a tag still returns
    // null.
    int localizedLayoutId = sLayoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
