/*
 * Shows the user agreement page in a WebView. It reuses the privacy policy layout and its WebView
 * id, binds the view in initWidget and loads a fixed remote page in initData.
 */
package com.cytarel.pro.activity.moudle.me.private_policy;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.cytarel.core.app.app.BaseFragment;
import com.cytarel.pro.R;

public class UserAgreementFragment extends BaseFragment {

    private WebView mFragmentPrivacyPolicyWeb;
    private String userAgreement = "https://www.service.example/app/public/home/Agreement/userAgreement";

    @Override

    protected void initData() {
        super.initData();

        // Depends on initWidget having bound the WebView first; otherwise the field is still null
        // here.
        mFragmentPrivacyPolicyWeb.loadUrl(userAgreement);
    }

    @Override
    protected void initWidget(View view) {
        initView(view);
    }


    public static UserAgreementFragment newInstance() {
        Bundle args = new Bundle();
        UserAgreementFragment fragment = new UserAgreementFragment();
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
