/*
 * Shows the privacy policy page in a WebView inside a fragment that the tab screen creates. The
 * base class inflates the layout named by getContentLayoutId, initWidget binds the WebView, and
 * initData then loads the fixed remote page into it.
 */
package com.cytarel.pro.activity.moudle.me.private_policy;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.cytarel.core.app.app.BaseFragment;
import com.cytarel.pro.R;

public class PrivacyPolicyFragment extends BaseFragment {

    private WebView mFragmentPrivacyPolicyWeb;
    private String privacy_policy = "https://www.service.example/app/public/home/Agreement/userPrivacy";

    @Override

    protected void initData() {
        super.initData();

        // Needs initWidget to have run already, since the WebView field stays null until initView
        // binds it.
        mFragmentPrivacyPolicyWeb.loadUrl(privacy_policy);
    }

    @Override
    protected void initWidget(View view) {
        initView(view);
    }


    public static PrivacyPolicyFragment newInstance() {
        Bundle args = new Bundle();
        PrivacyPolicyFragment fragment = new PrivacyPolicyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void initView(View view) {
        mFragmentPrivacyPolicyWeb = view.findViewById(R.id.fragment_privacy_policy_web);
    }



    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_privacy_policy;
    }
}
