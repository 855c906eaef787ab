/*
 * Shows the first guide page as a fixed inflated layout with no behaviour; newInstance attaches an
 * empty argument bundle.
 */
package com.rennotec.zyy.residentapp.login.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennotec.zyy.residentapp.R;

//引导动画第一页
public class Guide1Fragment extends Fragment {
    public static Guide1Fragment newInstance() {
        Bundle bundle = new Bundle();
        Guide1Fragment fragment = new Guide1Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters on the layout's root are not resolved
        // against the container.
        return View.inflate(getContext(), R.layout.fragment_first, null);
    }
}
