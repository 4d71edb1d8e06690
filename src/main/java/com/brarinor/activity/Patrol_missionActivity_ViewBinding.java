/*
 * Wires the views of Patrol_missionActivity's layout into the activity's fields, sends clicks on
 * the three submit buttons to its onViewClicked method, and undoes all of this in unbind. The
 * two-argument constructor looks each view up under a given root view, and the one-argument form
 * uses the activity window's decor view as that root. Every lookup is required, so a missing id or
 * a view of the wrong class fails at bind time with a message naming the field. The three button
 * views are also kept here so that unbind can detach their listeners after nulling the activity's
 * fields.
 */
package com.brarinor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.brarinor.R;
import com.brarinor.views.BaiduMapContainer;
import com.brarinor.views.MyScrollview;

import photoview.photo.MyGridView;

public class Patrol_missionActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private Patrol_missionActivity target;

  /**
   * Raw button views, kept only so unbind can remove the click listeners attached in the
   * constructor.
   */
  private View submit1View;
  private View submit2View;
  private View submit3View;

  @UiThread
  public Patrol_missionActivity_ViewBinding(Patrol_missionActivity target) {
    // The decor view is the window's top-level view, so every id in the activity's content layout
    // can be found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Patrol_missionActivity_ViewBinding(final Patrol_missionActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarRight = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    target.pRwlx = Utils.findRequiredViewAsType(source, R.id.p_rwlx, "field 'pRwlx'", TextView.class);
    target.pRwms = Utils.findRequiredViewAsType(source, R.id.p_rwms, "field 'pRwms'", TextView.class);
    target.pStarttime = Utils.findRequiredViewAsType(source, R.id.p_starttime, "field 'pStarttime'", TextView.class);
    target.pStoptime = Utils.findRequiredViewAsType(source, R.id.p_stoptime, "field 'pStoptime'", TextView.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", MyGridView.class);
    // Button lookups are split into findRequiredView and then castView so that the same raw view
    // can get a listener and be stored in submit1View. The description names the click method too,
    // so a failure points at both bindings.
    view = Utils.findRequiredView(source, R.id.bt_submit1, "field 'btSubmit1' and method 'onViewClicked'");
    target.btSubmit1 = Utils.castView(view, R.id.bt_submit1, "field 'btSubmit1'", Button.class);
    submit1View = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // dispatched. All three buttons share this one onViewClicked handler, which must tell them
    // apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit2, "field 'btSubmit2' and method 'onViewClicked'");
    target.btSubmit2 = Utils.castView(view, R.id.bt_submit2, "field 'btSubmit2'", Button.class);
    submit2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit3, "field 'btSubmit3' and method 'onViewClicked'");
    target.btSubmit3 = Utils.castView(view, R.id.bt_submit3, "field 'btSubmit3'", Button.class);
    submit3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'bannerContainer'", BaiduMapContainer.class);
    target.myScrollview = Utils.findRequiredViewAsType(source, R.id.myScrollview, "field 'myScrollview'", MyScrollview.class);
    target.tvNodw = Utils.findRequiredViewAsType(source, R.id.tv_nodw, "field 'tvNodw'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Patrol_missionActivity target = this.target;
    // A null target means unbind already ran. The check turns a repeated call into a clear
    // IllegalStateException instead of a NullPointerException on the view fields further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view hierarchy, so those views are
    // no longer reachable through the activity.
    target.toolbarLeft = null;
    target.toolbarTitle = null;
    target.toolbarRight = null;
    target.pRwlx = null;
    target.pRwms = null;
    target.pStarttime = null;
    target.pStoptime = null;
    target.gridview = null;
    target.btSubmit1 = null;
    target.btSubmit2 = null;
    target.btSubmit3 = null;
    target.mMapView = null;
    target.bannerContainer = null;
    target.myScrollview = null;
    target.tvNodw = null;

    // Clearing each listener removes the reference from the button back to the activity, which is
    // held by the anonymous listener.
    submit1View.setOnClickListener(null);
    submit1View = null;
    submit2View.setOnClickListener(null);
    submit2View = null;
    submit3View.setOnClickListener(null);
    submit3View = null;
  }
}
