/*
 * Sign-up step where the user taps one of two options. The choice is kept in isSelected and shown
 * by swapping two colours; on confirm it is saved as a string under REGISTER_SEX and the
 * birth-date step starts. Confirming with nothing tapped shows a toast and stays on this screen.
 */
package com.cytarel.pro.activity.moudle.infofill;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cytarel.core.app.app.BaseActivity;
import com.cytarel.core.app.utils.ActivityUtils;
import com.cytarel.pro.R;
import com.orhanobut.hawk.Hawk;

/**
 * <p>description：选择性别activity</p>
 */


public class InfoSelectedSexActivity extends BaseActivity implements View.OnClickListener {
    private TextView mActivityInfoSelectedSexBoy;
    private TextView mActivityInfoSelectedSexGirl;
    private Button mActivityInfoSelectedSexConfirm;
    /**
     * 0 means nothing chosen yet, 1 the boy option and 2 the girl option; this number is what gets
     * stored and later sent as sex.
     */
    private int isSelected = 0;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_info_selected_sex;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();
        mActivityInfoSelectedSexConfirm = findViewById(R.id.activity_info_selected_sex_confirm);
        mActivityInfoSelectedSexConfirm.setOnClickListener(this);
        mActivityInfoSelectedSexBoy = findViewById(R.id.activity_info_selected_sex_boy);
        mActivityInfoSelectedSexGirl = findViewById(R.id.activity_info_selected_sex_girl);
        mActivityInfoSelectedSexBoy.setOnClickListener(this);
        mActivityInfoSelectedSexGirl.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_info_selected_sex_confirm:
                if (isSelected == 0) {
                    showToastC("请选择性别");
                    return;
                }
                // Saved as "1" or "2"; the registration request refuses to send when REGISTER_SEX
                // is empty, and this is where that value is set.
                Hawk.put("REGISTER_SEX", isSelected + "");
                ActivityUtils.startActivity(InfoBirthDateActivity.class);
                break;
            case R.id.activity_info_selected_sex_boy:
                // The tapped option takes the stronger colour and the other one the tint, so only
                // one looks selected; tapping the same option again just repeats that state.
                mActivityInfoSelectedSexBoy.setBackgroundColor(getResources().getColor(R.color.p_color_blue));
                mActivityInfoSelectedSexGirl.setBackgroundColor(getResources().getColor(R.color.p_color_blue_tint));
                isSelected = 1;
                break;
            case R.id.activity_info_selected_sex_girl:
                mActivityInfoSelectedSexGirl.setBackgroundColor(getResources().getColor(R.color.p_color_blue));
                mActivityInfoSelectedSexBoy.setBackgroundColor(getResources().getColor(R.color.p_color_blue_tint));
                isSelected = 2;
                break;
            default:
                break;
        }
    }


}
