/*
 * Turns off the shifting animation of a BottomNavigationView through reflection. It first clears
 * the menu view's private shifting flag, then turns off shifting on each item view.
 */
package com.rennotec.zyy.residentapp.tools;

import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;

import java.lang.reflect.Field;

/**
 *@ event     禁用3个以上tab时带动画效果
 **/

public class BottomNavigationViewHelper {
    public static void disableShiftMode(BottomNavigationView view) {
        // This assumes the navigation view's first child is its menu view; any other layout fails
        // the cast with an exception that neither catch block handles.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            // The field is looked up by its private name. If it is missing, NoSuchFieldException
            // skips the whole loop below, so the items keep shifting.
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            // Access is restored once the value is written. The field is fetched anew on each
            // call, so nothing depends on this flag later.
            shiftingMode.setAccessible(false);
            // Each child is cast to an item view, so the menu must hold only items.
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                //noinspection RestrictedApi
                item.setShiftingMode(false);
                // set once again checked value, so view will be updated
                //noinspection RestrictedApi
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }
    
}
