/*
 * Exercises the drop-off point screen reached through the all-services menu: location permission
 * handling, the device and merchant lists, their map, and the navigation screen. locate grants the
 * location permissions and feeds a GPS fix to the shadow LocationManager before the screen opens.
 * The list order and the navigation extras are then checked against that fix. Pager item 0 holds
 * devices and item 1 merchants. R.id.max_shoper selects merchants and R.id.add_reback switches
 * between the list and the map.
 */
package com.rennotec.zyy.residentapp.near;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.rennotec.zyy.residentapp.AppTest;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.login.activity.DaoHangActivity;
import com.rennotec.zyy.residentapp.login.activity.NearMainActivity;
import com.rennotec.zyy.residentapp.login.fragment.NearExceAreMainFragment;
import com.rennotec.zyy.residentapp.login.fragment.NearExceMainFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 投递站点: permissions, the nearby lists, their map, and navigation to a point. */
public class NearTest extends AppTest {
    /**
     * The three permissions passed back in the simulated results. The activity itself asks for
     * only two of them, as the first test checks.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS};
    /**
     * Device names in the order the map adds their markers. The list shows the same devices
     * nearest first, and its test reads only the rows that are laid out.
     */
    private static final List<String> DEVICES = Arrays.asList("翠湖苑1号智能回收箱", "翠湖苑2号智能回收箱",
            "阳光新城智能回收箱", "阳光花园智能回收箱", "紫金小区智能回收箱");

    @Test
    public void refusedPermissionOffersSettingsOrCloses() throws Exception {
        // Opened without locate, so no permission has been granted and the activity must ask for
        // it.
        NearMainActivity near = openNear();
        assertEquals(2, shadowOf(near).getLastRequestedPermission().requestedPermissions.length);
        int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        near.onRequestPermissionsResult(0, LOCATION, refused);
        // Clears earlier starts, so the next started activity is the one launched by the positive
        // button.
        shadowOf(near).clearNextStartedActivities();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(near).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent targets this app's details page through a "package:" URI.
        assertEquals("package:" + near.getPackageName(), settings.getDataString());
        // A second refusal shows the dialog again. Its negative button finishes the screen.
        near.onRequestPermissionsResult(0, LOCATION, refused);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(near.isFinishing());
    }

    @Test
    public void iconSwitchesListAndMapKeepingTab() throws Exception {
        locate(116.4700, 39.9960);
        NearMainActivity near = openNear();
        // With the permissions granted by locate, the screen must not ask for them.
        assertTrue(shadowOf(near).getLastRequestedPermission() == null);
        // Merchants are selected first, then the view is switched to the map and back. The pager
        // position and the checked radio button must survive both switches.
        near.findViewById(R.id.max_shoper).performClick();
        near.findViewById(R.id.add_reback).performClick();
        idle();
        assertTrue(shown(near) instanceof NearExceAreMainFragment);
        assertEquals(1, ((ViewPager) near.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(((RadioButton) near.findViewById(R.id.max_shoper)).isChecked());
        near.findViewById(R.id.add_reback).performClick();
        idle();
        assertTrue(shown(near) instanceof NearExceMainFragment);
        assertEquals(1, ((ViewPager) near.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(((RadioButton) near.findViewById(R.id.max_shoper)).isChecked());
    }

    @Test
    public void listsNearestFirstAndRowOpensNavigation() throws Exception {
        locate(116.4700, 39.9960);
        NearMainActivity near = openNear();
        // Rows are ordered by distance from the fix. The device at 116.4709, 39.9957 is nearest to
        // 116.4700, 39.9960, so it is row 0.
        RecyclerView devices = page(near, 0).findViewById(R.id.general_rv);
        waitFor(() -> devices.getAdapter().getItemCount() == 5);
        assertEquals(DEVICES.subList(0, 3), column(devices, R.id.tv_name));
        assertEquals("翠湖苑 朝阳区望京西路8号", column(devices, R.id.tv_address).get(0));
        // Tapping a row starts DaoHangActivity with the user's position, the device's position,
        // and type 1.
        devices.getChildAt(0).findViewById(R.id.ll).performClick();
        Intent nav = shadowOf(near).getNextStartedActivity();
        assertEquals(DaoHangActivity.class.getName(), nav.getComponent().getClassName());
        assertEquals(39.9960, nav.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(116.4700, nav.getDoubleExtra("longitude", 0), 1e-9);
        assertEquals(39.9957, nav.getDoubleExtra("device_latitude", 0), 1e-9);
        assertEquals(116.4709, nav.getDoubleExtra("device_longitude", 0), 1e-9);
        assertEquals(1, nav.getIntExtra("type", 0));

        near.findViewById(R.id.max_shoper).performClick();
        RecyclerView merchants = page(near, 1).findViewById(R.id.general_rv);
        waitFor(() -> merchants.getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList("翠湖苑物业服务中心", "望京再生资源回收站"), column(merchants, R.id.tv_name));
        assertEquals("010-64710001", column(merchants, R.id.mobile).get(0));
        // Scrolling makes the last merchant's row laid out. That merchant has no usable position,
        // so its tap only shows a toast and starts nothing.
        merchants.scrollToPosition(3);
        idle();
        View last = merchants.getChildAt(merchants.getChildCount() - 1);
        assertEquals("阳光新城社区便利店", ((TextView) last.findViewById(R.id.tv_name)).getText().toString());
        last.findViewById(R.id.ll).performClick();
        assertEquals("当前商户定位失败", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(near).getNextStartedActivity() == null);
    }

    @Test
    public void mapShowsPointsAndChosenPointNavigates() throws Exception {
        locate(116.4700, 39.9960);
        NearMainActivity near = openNear();
        near.findViewById(R.id.add_reback).performClick();
        idle();
        View page = page(near, 0);
        MapView map = page.findViewById(R.id.map);
        AMap aMap = map.getMap();
        // Waits for all five markers and for the map's own location, which navigation needs.
        waitFor(() -> aMap.getMapScreenMarkers().size() == 5 && aMap.getMyLocation() != null);
        List<String> titles = new ArrayList<>();
        for (Marker m : aMap.getMapScreenMarkers()) {
            titles.add(m.getTitle());
        }
        assertEquals(DEVICES, titles);
        assertEquals(39.9960, aMap.getMyLocation().getLatitude(), 1e-9);
        // Marker 4 is the last device in the list. Its position is projected to screen pixels so
        // the touch can land on it.
        Marker chosen = aMap.getMapScreenMarkers().get(4);
        Point p = aMap.getProjection().toScreenLocation(chosen.getPosition());
        // A single ACTION_UP 4 pixels above the marker's point selects it, and the page title then
        // shows its name.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x, p.y - 4, 0));
        assertEquals("紫金小区智能回收箱", ((TextView) page.findViewById(R.id.title)).getText().toString());
        page.findViewById(R.id.daohaong).performClick();
        Intent nav = shadowOf(near).getNextStartedActivity();
        // The extras keep the user's longitude and use the chosen marker's coordinates, not those
        // of the nearest device.
        assertEquals(116.4700, nav.getDoubleExtra("longitude", 0), 1e-9);
        assertEquals(32.0427, nav.getDoubleExtra("device_latitude", 0), 1e-9);
        assertEquals(118.8065, nav.getDoubleExtra("device_longitude", 0), 1e-9);
    }

    @Test
    public void navigationDrawsRouteAndStarts() throws Exception {
        locate(116.4700, 39.9960);
        DaoHangActivity dao = openNavigation(openNear(), 0);
        AMapNavi navi = AMapNavi.getInstance(dao);
        // The computed route must start at the user's longitude and end at the device's latitude.
        List<NaviLatLng> route = navi.getNaviPath().getCoordList();
        assertEquals(116.4700, route.get(0).getLongitude(), 1e-9);
        assertEquals(39.9957, route.get(route.size() - 1).getLatitude(), 1e-9);
        List<Marker> drawn = ((MapView) dao.findViewById(R.id.navi_view)).getMap().getMapScreenMarkers();
        // Two markers are drawn, and the second one sits at the device's longitude.
        assertEquals(2, drawn.size());
        assertEquals(116.4709, drawn.get(1).getPosition().longitude, 1e-9);
        assertEquals(AMapNavi.GPSNaviMode, navi.getNaviType());
    }

    @Test
    public void navigationNeedsBothPositionsAndGps() throws Exception {
        // The permissions are granted but no fix is fed yet, so the map has markers but no user
        // position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        NearMainActivity near = openNear();
        near.findViewById(R.id.add_reback).performClick();
        idle();
        waitFor(() -> ((MapView) page(near, 0).findViewById(R.id.map)).getMap().getMapScreenMarkers().size() == 5);
        page(near, 0).findViewById(R.id.daohaong).performClick();
        // Without a user position, the navigate button shows a toast instead of opening
        // navigation.
        assertEquals("个人位置,定位失败,无法导航", ShadowToast.getTextOfLatestToast());

        locate(116.4700, 39.9960);
        // After the fix, two seconds of looper time let the location updates reach the screen.
        shadowOf(near.getMainLooper()).idleFor(Duration.ofSeconds(2));
        near.findViewById(R.id.max_shoper).performClick();
        waitFor(() -> ((MapView) page(near, 1).findViewById(R.id.map)).getMap().getMapScreenMarkers().size() == 4);
        page(near, 1).findViewById(R.id.daohaong).performClick();
        // The selected merchant point has no position, so this tap fails with a different toast.
        assertEquals("设备位置,定位失败,无法导航", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(near).getNextStartedActivity() == null);

        // With GPS turned off, opening navigation from the first merchant row shows the navigation
        // init failure toast.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.location.LocationManager.class))
                .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        near.findViewById(R.id.add_reback).performClick();
        idle();
        openNavigation(near, 1);
        assertEquals("init navi Failed", ShadowToast.getTextOfLatestToast());
    }

    private void locate(double lng, double lat) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        Location fix = new Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLongitude(lng);
        fix.setLatitude(lat);
        // The fix is stamped with the current time and fed through the shadow LocationManager as a
        // GPS fix.
        fix.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.location.LocationManager.class)).simulateLocation(fix);
    }

    /** Logs in and taps 投递点引导, at the end of all services. */
    private NearMainActivity openNear() throws Exception {
        // The services list is waited on until it has three groups and is then scrolled to the
        // last one, so the entry's view exists before menu taps it.
        Activity all = menu(login("zhangsan", "123456"), "全部服务");
        RecyclerView groups = all.findViewById(R.id.general_rv);
        waitFor(() -> groups.getAdapter().getItemCount() == 3);
        groups.scrollToPosition(2);
        return menu(all, "投递点引导");
    }

    /** Opens navigation to the nearest point of the list's page. */
    private DaoHangActivity openNavigation(NearMainActivity near, int tab) throws Exception {
        // Waits until the list has rows, taps row 0 (the nearest point), and returns the activity
        // that the tap started.
        RecyclerView list = page(near, tab).findViewById(R.id.general_rv);
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.ll).performClick();
        return next(near);
    }

    private static Fragment shown(FragmentActivity near) {
        // The fragment in main_frame_layout is either the list or the map fragment, which is how
        // the switch is observed.
        return near.getSupportFragmentManager().findFragmentById(R.id.main_frame_layout);
    }

    /**
     * Reads only the children that are laid out, not every adapter item. The lists can therefore
     * return fewer values than getItemCount.
     */
    private static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
