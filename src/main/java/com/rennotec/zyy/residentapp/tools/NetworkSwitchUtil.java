/*
 * Tracks network transitions as a singleton. init registers a connectivity receiver and records
 * the current network type. On each later broadcast, the receiver compares the new state with the
 * stored mNetworkType, records the transition in mSwitchType and then stores the new type. The is*
 * methods report only the last recorded transition.
 */
package com.rennotec.zyy.residentapp.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.rennotec.wdfmodule.module.utils.NetworkStatusUtil;
import com.rennotec.wdfmodule.module.utils.NetworkUtils;
import com.rennotec.zyy.residentapp.MyApplication;

public class NetworkSwitchUtil {

    /**
     * Transition codes stored in mSwitchType and compared by the query methods.
     */
    static final int FROM_WIFI_TO_4G            = 1;
    static final int FROM_WIFI_TO_NO_NETWORK    = 2;
    static final int FROM_4G_TO_WIFI            = 3;
    static final int FROM_4G_TO_NO_NETWORK      = 4;
    static final int FROME_NO_NETWORK_TO_WIFI   = 5;
    static final int FROME_NO_NETWORK_TO_4G     = 6;

    /**
     * Network states stored in mNetworkType; transitions are derived by comparing the previous
     * value with the new one.
     */
    static final int NET_STATE_WIFI             = 1;
    static final int NET_STATE_MOBILE           = 2;
    static final int NET_STATE_NOTAVAILABLE     = 4;

    private Context         mContext;
    private static NetworkSwitchUtil mInstance = null;
    /**
     * Stays 0 until init or a broadcast sets it; 0 matches no state, so the first change from it
     * records no transition.
     */
    private int             mNetworkType = 0;
    /**
     * Defaults to 0, which matches no transition code, so every query returns false until a
     * transition is seen.
     */
    private int             mSwitchType;

    /**
     *@function 监听网络变化广播接收器
     */
    private BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registering for this action delivers the last sticky broadcast at once; skipping it
            // keeps that first delivery from being counted as a change.
            if (isInitialStickyBroadcast())
                /* 忽略注册时收到的黏性广播(Sticky Broadcast) */
                return;
            // Each check runs before mNetworkType is updated, so it compares against the previous
            // state. A connected network that is neither mobile nor Wi-Fi changes nothing.
            if (NetworkUtils.isNetAvailable(context)) {
                // 网络可用的情况下
                if (NetworkStatusUtil.isMobileNetwork(context)) {
                    // 来自于Mobile
                    checkTo4G();
                    mNetworkType = NET_STATE_MOBILE;
                } else if (NetworkStatusUtil.isWifiNetwork(context)) {
                    // 来自于WiFi
                    checkToWifi();
                    mNetworkType = NET_STATE_WIFI;
                }
            } else {
                    // 网络不可用的情况下
                    checkToNoNetwork();
                    mNetworkType = NET_STATE_NOTAVAILABLE;
            }
        }
    };

    private NetworkSwitchUtil() {
    }

    /**
     * Created on first call and shared afterwards, so every caller sees the same state.
     */
    public static NetworkSwitchUtil getInstance() {
        if (mInstance == null) {
            mInstance = new NetworkSwitchUtil();
        }
        return mInstance;
    }

    /**
     * 切换到WIFI时，根据之前的网络状态记录切换类型
     */
    private void checkToWifi() {
        // Reaching Wi-Fi from Wi-Fi or from state 0 matches neither branch, and the previous
        // transition is kept.
        if (mNetworkType == NET_STATE_MOBILE) {
            mSwitchType = FROM_4G_TO_WIFI;
        }
        if (mNetworkType == NET_STATE_NOTAVAILABLE) {
            mSwitchType = FROME_NO_NETWORK_TO_WIFI;
        }
    }

    /**
     * 切换到4G时，根据之前的网络状态记录切换类型
     */
    private void checkTo4G() {
        if (mNetworkType == NET_STATE_WIFI) {
            mSwitchType = FROM_WIFI_TO_4G;
        }
        if (mNetworkType == NET_STATE_NOTAVAILABLE) {
            mSwitchType = FROME_NO_NETWORK_TO_4G;
        }
    }

    /**
     *@function   从任意网络状态到无网络
     */
    private void checkToNoNetwork() {
        if (mNetworkType == NET_STATE_MOBILE) {
            mSwitchType = FROM_4G_TO_NO_NETWORK;
        }
        if (mNetworkType == NET_STATE_WIFI) {
            mSwitchType = FROM_WIFI_TO_NO_NETWORK;
        }
    }

    /**
     * Call once before relying on the queries. If context is null, no receiver is registered, but
     * the initial type is still read.
     */
    public void init(Context context) {
        mContext = context;
        if (mContext != null) {
            /**
             *@function 注册网络监听广播接收器
             */
            mContext.registerReceiver(mConnectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)); // 注册广播监听
        }
        initNetworkStatus();
    }

    /**
     *@function   初始化网络类型
     */
    private void initNetworkStatus() {
        // The initial state is read through MyApplication.mContext, not the context passed to
        // init. A connected network that is neither mobile nor Wi-Fi leaves mNetworkType
        // unchanged.
        if (NetworkStatusUtil.isNetworkAvailable(MyApplication.mContext)) {
            if (NetworkStatusUtil.isMobileNetwork(MyApplication.mContext)) {
                mNetworkType = NET_STATE_MOBILE;
            } else if (NetworkStatusUtil.isWifiNetwork(MyApplication.mContext)) {
                mNetworkType = NET_STATE_WIFI;
            }
        } else {
            mNetworkType = NET_STATE_NOTAVAILABLE;
        }
    }

    /**
     * Wifi to 4G	从wifi网络切换到了4G
     */
    public boolean isFromWifiTo4g() {
        // A transition stays reported until another one overwrites it. For example, after Wi-Fi to
        // 4G this stays true until the network next changes.
        return mSwitchType == FROM_WIFI_TO_4G;
    }

    /**
     * 4G to wifi	从4G网络切换到了wifi
     */
    public boolean isFrom4gToWifi() {
        return mSwitchType == FROM_4G_TO_WIFI;
    }

    /**
     * From 4G to no network	从4G网络切换到无网络
     */
    public boolean isFrom4GToNoNetwork() {
        return mSwitchType == FROM_4G_TO_NO_NETWORK;
    }

    /**
     * From no network to Wifi	重无网络切换到了wifi在线
     */
    public boolean isFromNoNetToWifi() {
        return mSwitchType == FROME_NO_NETWORK_TO_WIFI;
    }

    /**
     * From no netwrok to 4g	从无网络切换到了4G网络
     */
    public boolean isFromNoNetTo4g() {
        return mSwitchType == FROME_NO_NETWORK_TO_4G;
    }

}
