/*
 * Finds the binding for an inflated layout by asking a chain of mappers in order: the app's
 * LayoutBindingMapper first, then the mappers it reports through collectDependencies. Both
 * getDataBinder overloads, one for a single root view and one for several root views, walk the
 * same list and return the first non-null binding. They return null when no mapper knows the
 * layout.
 */
package androidx.databinding;

import android.view.View;

import app.binding.LayoutBindingMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's mapper, as data binding would generate it: asks the app's LayoutBindingMapper and the
 * mappers it depends on, in turn, for a layout's binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private final List<DataBinderMapper> mappers = new ArrayList<>();

    public DataBinderMapperImpl() {
        LayoutBindingMapper app = new LayoutBindingMapper();
        mappers.add(app);
        // Dependencies go after the app mapper, so when more than one mapper could bind a layout,
        // the app's answer wins. An exception from any mapper is not caught and ends the search.
        mappers.addAll(app.collectDependencies());
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }
}
