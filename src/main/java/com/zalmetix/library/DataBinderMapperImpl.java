/*
 * Looks up the generated binding class for a layout resource id. A static table gives the one
 * known layout the internal id 1, and `getDataBinder` checks the root view's tag before it builds
 * that layout's binding. `collectDependencies` adds the base-adapters mapper, so the data binding
 * library also looks there for layouts this mapper does not know.
 */
package com.zalmetix.library;

import binding.FragmentAllowNotificationsBindingImpl;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import bindingres.Layout;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps layout resource ids to internal ids; `SparseIntArray.get` returns 0 for an absent key, so
   * 0 means the layout is not handled here.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(Layout.fragmentAllowNotifications, 1);
  }

  @Override
  public List collectDependencies() {
    ArrayList result = new ArrayList(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int id = layoutIds.get(layoutId);
    // An unknown layout falls through and returns null, so a different mapper can be asked.
    if(id > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(id) {
        case 1: {
          // The tag must match this exact string; any other non-null tag for this layout throws
          // instead of binding.
          if ("layout/fragment_allow_notifications_0".equals(tag)) {
            return new FragmentAllowNotificationsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_allow_notifications is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array yields null; for a known layout, only the first view's tag is checked.
    if(views == null || views.length == 0) {
      return null;
    }
    int id = layoutIds.get(layoutId);
    if(id > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
