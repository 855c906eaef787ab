/*
 * Shows nearby points of one type on an AMap map and opens DaoHangActivity to navigate from the
 * user's position to a chosen point. The view is built in onCreateView, and setMap runs then or
 * after the location permissions are granted. setMap creates the map, sends the first page request
 * and starts the location client, whose listener records the user's position. resolveResultData
 * turns each successful reply into markers and fills the detail panel. The marker click listener
 * moves the selection and the navigation target, and the navigation button sends both positions to
 * DaoHangActivity.
 */
package com.rennotec.zyy.residentapp.login.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.android.volley.pojos.result.IResult;
import com.rennotec.wdfmodule.module.base.BaseFragment;
import com.rennotec.wdfmodule.module.utils.CommUtil;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.bean.ListBean;
import com.rennotec.zyy.residentapp.http.params.FuJinDuiHuanDianParams;
import com.rennotec.zyy.residentapp.http.result.FuJinDuiHuanDaiResult;
import com.rennotec.zyy.residentapp.login.activity.DaoHangActivity;
import com.rennotec.zyy.residentapp.tools.ToastU;
import com.rennotec.zyy.residentapp.utils.InitialData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NearExceAreFragment extends BaseFragment {

    public Context mContext;
    public AMapLocationClient mlocationClient; //声明mLocationClient对象
    public AMapLocationClientOption mLocationOption = null;//声明mLocationOption对象
    MapView map;
    TextView title;
    TextView address;
    TextView phone;
    ImageView daohang;
    private int type;
    /**
     * Navigation target: set to each entry while markers are built, so it holds the last entry
     * after a reply, then set to the clicked marker's position; 0.0 means none yet.
     */
    double device_latitude;
    double device_longitude;
    /**
     * User's position from the location listener; stays 0.0 until the first successful fix.
     */
    double latitude;
    double longitude;
    /**
     * Entries of the latest successful reply; the marker click handler searches them by title for
     * a phone number.
     */
    List<ListBean> data = new ArrayList<>();
    BitmapDescriptor bitmapDescriptor;
    /**
     * Marker treated as selected; the last marker added becomes it, and then each click replaces
     * it.
     */
    Marker mCurrentMemMarker;
    MarkerOptions markerOption;
    SharedPrefUtil sharedPrefUtil;
    CustomerBean customerBean;
    String token;
    private static final int OPEN_SET_REQUEST_CODE = 100;
    /**
     * Lacking any one of these permissions makes initPermissions request all three together.
     */
    private String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS};

    /**
     * Called by the tab host with type 1 or 2; the type is stored in the arguments and read back
     * in initView.
     */
    public static NearExceAreFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        NearExceAreFragment fragment = new NearExceAreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Null until setMap runs, so nothing can draw on the map before the permissions are granted.
     */
    AMap aMap;

    /**
     * The position is sent as "longitude,latitude" from InitialData, the same order the gaode
     * field of each reply uses; the markers are built from the FuJinDuiHuanDaiResult in
     * resolveResultData.
     */
    private void getData(int pageNum) {
        FuJinDuiHuanDianParams duiHuanDianParams = new FuJinDuiHuanDianParams(customerBean.id, type + "", token, InitialData.log + "," + InitialData.lat, pageNum);
        taskDataParam(duiHuanDianParams, false);
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected int bindLayout() {
        return R.layout.view_general_rv_map;
    }

    @Override
    protected void initView(final View view) {
        // A missing argument gives -1, which matches neither type branch, so markers keep the
        // default icon.
        type = getArguments().getInt("type", -1);
        mContext = getActivity();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        // May be null when no customer was saved, and then customerBean.id in getData throws.
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        daohang = (ImageView) view.findViewById(R.id.daohaong);
        title = (TextView) view.findViewById(R.id.title);
        address = (TextView) view.findViewById(R.id.address);
        phone = (TextView) view.findViewById(R.id.phone);
        daohang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Zero means no position yet because both pairs start at 0.0; the user's fix is
                // checked first, then the target, and each failure has its own message.
                if (longitude != 0 && latitude != 0) {
                    if (device_latitude != 0 && device_longitude != 0) {
                        Intent intent = new Intent();
                        intent.putExtra("longitude", longitude);
                        intent.putExtra("latitude", latitude);
                        intent.putExtra("device_latitude", device_latitude);
                        intent.putExtra("device_longitude", device_longitude);
                        intent.putExtra("type", type);
                        intent.setClass(mContext, DaoHangActivity.class);
                        startActivity(intent);
                    } else {
                        ToastU.showShort(mContext, "设备位置,定位失败,无法导航");
                    }
                } else {
                    ToastU.showShort(mContext, "个人位置,定位失败,无法导航");
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // Views are inflated and bound here, so initView always runs before initPermissions and
        // the views exist before setMap or any marker callback uses them.
        View view = inflater.inflate(bindLayout(), container, false);
        initView(view);
        initPermissions(view, savedInstanceState);
        return view;
    }

    /**
     * 检查权限
     */
    private void initPermissions(View view, Bundle savedInstanceState) {
        // Map setup, the first data request and location updates run at view creation when every
        // permission is already held, otherwise once the permissions are granted.
        if (lacksPermission(permissions)) {
            requestPermissions(permissions, OPEN_SET_REQUEST_CODE);
        } else {
            setMap(view, savedInstanceState);
        }
    }

    /**
     * Returns true at the first permission not granted; an empty array returns false.
     */
    public boolean lacksPermission(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case OPEN_SET_REQUEST_CODE:
                // An empty result array does nothing, and one denial shows a toast and leaves the
                // map unset.
                if (grantResults.length > 0) {
                    for (int j = 0; j < grantResults.length; j++) {
                        if (grantResults[j] != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(mContext, "未拥有相应权限", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    // The null map check stops a repeated grant from creating the map and location
                    // client twice, and a null getView() means the view is already gone.
                    if (map == null && getView() != null) {
                        setMap(getView(), null);
                    }
                }
                break;
        }
    }


    private void setMap(View mView, Bundle savedInstanceState) {
        map = (MapView) mView.findViewById(R.id.map);
        // MapView needs onCreate before getMap gives a usable map.
        map.onCreate(savedInstanceState);
        // The request is sent before aMap is assigned; markers are added through aMap later, in
        // resolveResultData.
        getData(1);
        aMap = map.getMap();
        // 是否允许显示实时路况图层
        aMap.setTrafficEnabled(false);
        // 地图模式可选类型：MAP_TYPE_NORMAL,MAP_TYPE_SATELLITE,MAP_TYPE_NIGHT
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        aMap.setOnMarkerClickListener(markerClickListener);
        //初始化定位
        mlocationClient = new AMapLocationClient(mContext);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位回调监听
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // Only error code 0 updates the user's position; a failure is logged and keeps the
                // previous fix, or 0.0.
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        //定位成功回调信息，设置相关消息
                        amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                        latitude = amapLocation.getLatitude();//获取纬度
                        longitude = amapLocation.getLongitude();//获取经度
                        amapLocation.getAccuracy();//获取精度信息
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = new Date(amapLocation.getTime());
                        df.format(date);//定位时间
                    } else {
                        //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                        Log.e("AmapError", "location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());
                    }
                }
            }
        });
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // A new fix is requested every 2000 ms until onDestroy stops the client.
        mLocationOption.setInterval(2000);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        // 每隔固定时间发起一次定位请求，在onDestroy()中调用stopLocation()取消
        mlocationClient.startLocation();
    }

    /**
     * Shows the clicked marker's title and snippet, makes its position the navigation target, and
     * moves the selection animation from the previous marker to this one.
     */
    AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            title.setText(marker.getTitle());
            address.setText(marker.getSnippet());
            LatLng latLng = marker.getPosition();
            device_latitude = latLng.latitude;
            device_longitude = latLng.longitude;
            // For type 2 the phone number comes from the entry whose title equals the marker's
            // title; other types hide the phone field.
            if (type==2) {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).title.equals(marker.getTitle())) {
                        phone.setText(data.get(i).mobile);
                        phone.setVisibility(View.VISIBLE);
                    }
                    phone.setVisibility(View.VISIBLE);
                }
            }else{
                phone.setVisibility(View.GONE);
            }
            // startAnimation plays the animation already attached, and setAnimation afterwards
            // attaches the one the next start will play: 1.0 to 1.6 for the old selection, 1.6 to
            // 1.0 for the new.
            if (mCurrentMemMarker != null) {
                mCurrentMemMarker.startAnimation();
                setNotClickedMarkerAnim(mCurrentMemMarker);
            }
            mCurrentMemMarker = marker;
            mCurrentMemMarker.startAnimation();
            marker.showInfoWindow();
            setClickedMarkerAnim(mCurrentMemMarker);
            // Returning false leaves the event unconsumed, so the map's default marker handling
            // also runs.
            return false;
        }
    };

    //点击Marker后，使其使用缩放动画
    private void setClickedMarkerAnim(Marker marker) {
        if (marker != null) {
            //Marker被点击时，一次执行动画
            Animation markerAnimation = new ScaleAnimation(1.6f, 1.0f, 1.6f, 1.0f);
            markerAnimation.setDuration(0);
            markerAnimation.setFillMode(1);
            marker.setAnimation(markerAnimation);
        }
    }

    //点击非Mrker时，使用放大动画
    private void setNotClickedMarkerAnim(Marker marker) {
        if (marker != null) {
            Animation markerAnimation = new ScaleAnimation(1.0f, 1.6f, 1.0f, 1.6f);
            markerAnimation.setDuration(0);
            markerAnimation.setFillMode(1);
            marker.setAnimation(markerAnimation);
        }
    }


    /**
     * "120.15,30.28" gives [120.15, 30.28]; a part that is not a number throws
     * NumberFormatException.
     */
    private List<Double> zhuanhuan(String st) {
        String[] ar = st.split(",");
        List<Double> list = new ArrayList<>();
        for (String s : ar) {
            list.add(Double.valueOf(s));
        }
        return list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 未获得定位权限时定位客户端未创建
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        if (map != null) {
            map.onDestroy();
        }
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (null == result) {
            return;
        }
        if (result instanceof FuJinDuiHuanDaiResult) {
            FuJinDuiHuanDaiResult mFuJinDuiHuanResult = (FuJinDuiHuanDaiResult) result;
            // 0 is success, -100 an expired login that opens the login screen, and any other code
            // shows errmsg.
            switch (mFuJinDuiHuanResult.errcode) {
                case 0:
                    // Entries replace those held in data, so every successful result adds one
                    // marker for each entry it returns.
                    if (!CommUtil.isEmpty(mFuJinDuiHuanResult.data.list)) {
                        if (!CommUtil.isEmpty(mFuJinDuiHuanResult.data.list)) {
                            data.clear();
                            data.addAll(mFuJinDuiHuanResult.data.list);
                            if (CommUtil.isEmpty(data)) {
                                return;
                            } else {
                                for (int i = 0; i < data.size(); i++) {
                                    List<Double> doubleList = zhuanhuan(data.get(i).gaode);
                                    // Longitude comes first in gaode, so "120.15,30.28" gives
                                    // LatLng(30.28, 120.15); fewer than two parts throws
                                    // IndexOutOfBoundsException.
                                    LatLng z = new LatLng(doubleList.get(1), doubleList.get(0));
                                    markerOption = new MarkerOptions();
                                    markerOption.position(z);
                                    markerOption.title(data.get(i).title).snippet(data.get(i).address);
                                    device_latitude = z.latitude;
                                    device_longitude = z.longitude;
                                    markerOption.draggable(true);//设置Marker可拖动
                                    // Type 1 uses the equipment icon and hides the phone; type 2
                                    // uses the business icon and always shows the first entry's
                                    // mobile number.
                                    if (type == 1) {
                                        bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.png_equipment_normal));
                                        markerOption.icon(bitmapDescriptor);
                                        phone.setVisibility(View.GONE);
                                    }else if(type==2){
                                        bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.icon_business_normal));
                                        markerOption.icon(bitmapDescriptor);
                                        phone.setVisibility(View.VISIBLE);
                                        phone.setText(data.get(0).mobile);
                                    }
                                    markerOption.setFlat(true);//设置marker平贴地图效果
                                    // Each added marker becomes the current one, so after the loop
                                    // the last one is treated as selected.
                                    mCurrentMemMarker = aMap.addMarker(markerOption);

                                    //开启默认动画
                                    Animation markerAnimation = new ScaleAnimation(1, 1.6f, 1f, 1.6f);
                                    markerAnimation.setDuration(0);
                                    markerAnimation.setFillMode(1);
                                    mCurrentMemMarker.setAnimation(markerAnimation);
                                    mCurrentMemMarker.setClickable(true);
                                }

                            }
                            // The detail panel shows the first entry, while the navigation target
                            // holds the last entry's position.
                            title.setText(data.get(0).title);
                            address.setText(data.get(0).address);
                        }
                    }
                    break;
                case -100:
                    //登录状态过期,应该重新登录
                    SharedPrefUtil sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
                    CommonData.showLogin(mContext, sharedPrefUtil);
                    break;
                default:
                    ToastU.showShort(mContext, mFuJinDuiHuanResult.errmsg);
                    break;
            }
        }
    }
}
