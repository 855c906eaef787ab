/*
 * Abstract base for pages hosted in AmapRouteActivity. attach stores the host and calls its
 * showScr, and it must run before dpToPx, which truncates dp to an int (1.5 becomes 1). Subclasses
 * build views through createView, initViews and refreshView.
 */
package com.amap.api.col.navi;

import android.os.Bundle;
import android.view.View;

import com.amap.api.navi.AmapRouteActivity;

public abstract class BaseRoutePage implements View.OnClickListener {
   protected AmapRouteActivity activity = null;

   public void attach(Bundle bundle, AmapRouteActivity activity) {
      this.activity = activity;
      this.activity.showScr();
   }

   public abstract View createView();

   public final int dpToPx(float dp) {
      return AppIdentity.dpToPx(this.activity, (int)dp);
   }

   public abstract void initViews();

   public boolean onBackPressed() {
      return true;
   }

   public void onDestroy() {
   }

   public void onPause() {
   }

   public abstract void refreshView();

   public void onResume() {
   }
}
