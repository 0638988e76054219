/*
 * Shows the text of one system message, passed by the list screen in the jump_intent extra, under
 * a fixed title. initData binds the text view itself, so it relies on the base class having
 * already set the content layout.
 */
package com.cytarel.pro.activity.moudle.message;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cytarel.core.app.app.BaseActivity;
import com.cytarel.pro.R;

public class SystemInformationDetailsActivity extends BaseActivity {

    private TextView mActivitySystemInformationDetailsDisplay;

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        setTitle("消息详情");
        mTitletBtn.setVisibility(View.GONE);
        mActivitySystemInformationDetailsDisplay = findViewById(R.id.activity_system_information_details_display);
        String message = getIntent().getStringExtra("jump_intent");
        // A missing or empty extra shows a centered placeholder, while real text is start-aligned.
        // Gravity is set in both branches, so neither depends on the layout's default.
        if (TextUtils.isEmpty(message)){
            mActivitySystemInformationDetailsDisplay.setGravity(Gravity.CENTER);
            mActivitySystemInformationDetailsDisplay.setText("暂无数据");
        }else {
            mActivitySystemInformationDetailsDisplay.setGravity(Gravity.START);
            mActivitySystemInformationDetailsDisplay.setText(message);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_system_information_details;
    }
}
