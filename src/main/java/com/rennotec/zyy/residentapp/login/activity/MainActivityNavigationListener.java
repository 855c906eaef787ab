/*
 * Forwards bottom navigation selections to a MainActivity: the constructor stores the target as an
 * Object, and each selection casts it and returns that activity's own result.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;

final class MainActivityNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    private final Object target;

    private final boolean selectItem(MenuItem item) {
        // The cast throws ClassCastException if the stored target is not a MainActivity.
        return ((MainActivity) this.target).onNavigationItemSelected(item);
    }

    public MainActivityNavigationListener(Object obj) {
        this.target = obj;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        return selectItem(menuItem);
    }
}
