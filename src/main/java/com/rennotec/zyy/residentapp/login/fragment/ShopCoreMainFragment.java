/*
 * Shows a title bar whose switch icon swaps the child screen in R.id.main_frame_layout between a
 * ShopCoreNewFragment and a DuiHuanShopFragment, changing the title text to match. The type field
 * records which screen the next tap will show: initFragment1 sets it to 1 and initFragment2 sets
 * it back to 0, so taps alternate.
 */
package com.rennotec.zyy.residentapp.login.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennotec.wdfmodule.module.base.BaseRvFragment;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.login.fragment.shopfragment.DuiHuanShopFragment;

public class ShopCoreMainFragment extends BaseRvFragment implements View.OnClickListener {
    TextView title;
    ImageView message;
    /**
     * 0 means the next tap shows the first screen and 1 means the second; it is set only inside
     * the two init methods.
     */
    int type = 0;
    private ShopCoreNewFragment shopCoreNewFragment;
    private DuiHuanShopFragment shopCoreNewListFragment;

    public static ShopCoreMainFragment newInstance() {
        Bundle args = new Bundle();
        ShopCoreMainFragment indexFragment = new ShopCoreMainFragment();
        indexFragment.setArguments(args);
        return indexFragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.shop_core_title;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        title = (TextView) view.findViewById(R.id.title);
        title.setText("积分商城");
        message = (ImageView) view.findViewById(R.id.message);
        message.setImageResource(R.drawable.icon_qiehuan);
        message.setOnClickListener(this);
        // Shows the first screen at start, which leaves type at 1.
        initFragment1(); //设置初始界面


    }

    @Override
    public void onClick(View view) {
        if (view == message) {
            // After start type is 1, so the first tap runs initFragment2 and sets type to 0; the
            // next tap runs initFragment1 again.
            if (type == 0) {
                initFragment1();
                title.setText("积分商城");
            } else {
                initFragment2();
                title.setText("兑换机礼品");
            }
        }
    }

    private void initFragment1() {
        // Uses the activity's fragment manager rather than a child one, and creates a new instance
        // on every switch, replacing whatever the container held.
        FragmentTransaction fragmentTransaction = this.getActivity().getSupportFragmentManager().beginTransaction();
        type = 1;
        shopCoreNewFragment = ShopCoreNewFragment.newInstance();
        fragmentTransaction.replace(R.id.main_frame_layout, shopCoreNewFragment);
        fragmentTransaction.commit();

    }

    private void initFragment2() {
        FragmentTransaction fragmentTransaction = this.getActivity().getSupportFragmentManager().beginTransaction();
        type = 0;
        shopCoreNewListFragment = DuiHuanShopFragment.newInstance();
        fragmentTransaction.replace(R.id.main_frame_layout, shopCoreNewListFragment);
        fragmentTransaction.commit();


    }
}
