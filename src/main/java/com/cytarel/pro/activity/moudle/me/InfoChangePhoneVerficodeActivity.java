/*
 * Reuses the phone-change form to change the password. The number field shows the user's own
 * number and is locked, and the password field is shown. Codes use the password type, and confirm
 * posts the code with the lowercase MD5 of the new password to User/updatePassword.
 */
package com.cytarel.pro.activity.moudle.me;

import android.text.TextUtils;
import android.view.View;

import com.cytarel.core.app.utils.EncryptUtils;
import com.cytarel.pro.Api;
import com.cytarel.pro.FinalUtils;
import com.zhy.http.okhttp.OkHttpUtils;

/** 修改密码: an SMS code sent to the user's number, a new password, then User/updatePassword. */
public class InfoChangePhoneVerficodeActivity extends InfoChangePhoneActivity {

    @Override
    protected void initView() {
        super.initView();
        setTitle("修改密码");
        // mobile() then reads this number, so the code goes to the user's current phone.
        mActivityInfoChangePhonePhone.setText(user.getMobile());
        mActivityInfoChangePhonePhone.setEnabled(false);
        mActivityInfoChangePhonePassword.setVisibility(View.VISIBLE);
    }

    @Override
    protected int smsType() {
        return FinalUtils.SMS_TYPE_CHANGE_PASSWORD;
    }

    @Override
    protected void confirm(String code) {
        String password = mActivityInfoChangePhonePassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            showToastC("请输入新密码");
            return;
        }
        send(OkHttpUtils.post().addParams("mesCode", code)
                .addParams("password", EncryptUtils.encryptMD5ToString(password).toLowerCase()).url(Api.UserUpdatePassword), true);
    }

    /**
     * Left empty, so the stored user bean stays unchanged after a password change.
     */
    @Override
    protected void onChanged() {
    }
}
