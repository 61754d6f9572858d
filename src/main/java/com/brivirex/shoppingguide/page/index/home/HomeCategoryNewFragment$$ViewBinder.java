/*
 * Copies seven views from an inflated layout into package-visible fields of
 * HomeCategoryNewFragment, then clears them again. bind looks up each id on the source, checks
 * that it is there and casts it to the field's type. unbind sets the same fields back to null. The
 * fragment can use the views only after bind has run and must stop using them once unbind has run.
 */
package com.brivirex.shoppingguide.page.index.home;

import android.view.View;

import butterknife.ButterKnife;

import com.syvivel.R;

public class HomeCategoryNewFragment$$ViewBinder<T extends com.brivirex.shoppingguide.page.index.home.HomeCategoryNewFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first finds the id and then casts the view. The quoted field name is the
   * text used in the error when an id is missing or has the wrong view type, so a layout without
   * any of these ids fails here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerGoodsList'");
    target.recyclerGoodsList = finder.castView(view, R.id.swipe_target, "field 'recyclerGoodsList'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    target.mSwipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.order_view_today_category, "field 'orderView'");
    target.orderView = finder.castView(view, R.id.order_view_today_category, "field 'orderView'");
    view = finder.findRequiredView(source, R.id.linear_net_error_reload, "field 'linearErrorReload'");
    target.linearErrorReload = finder.castView(view, R.id.linear_net_error_reload, "field 'linearErrorReload'");
    view = finder.findRequiredView(source, R.id.tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'");
    target.tvNetErrorGoNetSetting = finder.castView(view, R.id.tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'");
    view = finder.findRequiredView(source, R.id.btn_net_error_reload, "field 'btnErrorReload'");
    target.btnErrorReload = finder.castView(view, R.id.btn_net_error_reload, "field 'btnErrorReload'");
    view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.content_layout, "field 'contentLayout'");
  }

  /**
   * Drops every reference that bind set, so the fragment holds no views after its view tree is
   * gone. Any field added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.recyclerGoodsList = null;
    target.mSwipeToLoadLayout = null;
    target.orderView = null;
    target.linearErrorReload = null;
    target.tvNetErrorGoNetSetting = null;
    target.btnErrorReload = null;
    target.contentLayout = null;
  }
}
