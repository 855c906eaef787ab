/*
 * Shows the last guide page and leaves the guide when its red_point view is tapped. With a saved
 * token the user goes to MainActivity, otherwise to LoginActivity. The hosting activity is
 * finished in both cases, so Back does not return to the guide.
 */
package com.rennotec.zyy.residentapp.login.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.login.activity.LoginActivity;
import com.rennotec.zyy.residentapp.login.activity.MainActivity;

//引导动画第三页
public class Guide3Fragment extends Fragment {

    private Context mContext;
    String token;

    public static Guide3Fragment newInstance() {
        Bundle bundle = new Bundle();
        Guide3Fragment fragment = new Guide3Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_three, null);
        final TextView view1 = (TextView) view.findViewById(R.id.red_point);
        mContext = getActivity();
        // The token is read once when the view is created, so a token saved afterwards is not seen
        // by a later tap.
        token = SharedPrefUtil.getInstance(mContext).getString(CommonParam.SAVE_TOKEN);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats both a null and an empty token as absent, so either
                // case leads to the login screen.
                if (!TextUtils.isEmpty(token)) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MainActivity.class);//首页
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, LoginActivity.class);//登录页
                    startActivity(intent);
                }
                ((Activity) (mContext)).finish();
            }
        });

        return view;
    }
}
