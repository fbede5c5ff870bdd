/*
 * Binds a front-page fragment's views. bind looks up seven views by resource id in the given
 * source, casts each to its field's type and assigns it to the matching field of the target
 * fragment. unbind sets the same seven fields back to null so the fragment holds no views after
 * its layout is gone.
 */
package com.welrinix;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class FrontPageFragment$$ViewBinder<T extends FrontPageFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so if an id is missing from the source the finder fails, using the
   * quoted field name in its message. Fields are assigned in the same order as the ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frontBG, "field 'bg'");
      target.bg = finder.castView(view, R.id.frontBG, "field 'bg'");
      view = finder.findRequiredView(source, R.id.frontLogo, "field 'logo'");
      target.logo = finder.castView(view, R.id.frontLogo, "field 'logo'");
      view = finder.findRequiredView(source, R.id.frontBottomBar, "field 'bottomBar'");
      target.bottomBar = finder.castView(view, R.id.frontBottomBar, "field 'bottomBar'");
      view = finder.findRequiredView(source, R.id.frontLocations, "field 'locations'");
      target.locations = finder.castView(view, R.id.frontLocations, "field 'locations'");
      view = finder.findRequiredView(source, R.id.frontPhoneNo, "field 'phone'");
      target.phone = finder.castView(view, R.id.frontPhoneNo, "field 'phone'");
      view = finder.findRequiredView(source, R.id.frontStoreName, "field 'storeName'");
      target.storeName = finder.castView(view, R.id.frontStoreName, "field 'storeName'");
      view = finder.findRequiredView(source, R.id.frontWelcome, "field 'frontWelcome'");
      target.frontWelcome = finder.castView(view, R.id.frontWelcome, "field 'frontWelcome'");
  }

  /**
   * Clears every field that bind set, with none left over, so later code must not touch these
   * views until bind runs again.
   */
  @Override public void unbind(T target) {

      target.bg =null;
      target.logo =null;
      target.bottomBar =null;
      target.locations =null;
      target.phone =null;
      target.storeName =null;
      target.frontWelcome =null;




  }
}
