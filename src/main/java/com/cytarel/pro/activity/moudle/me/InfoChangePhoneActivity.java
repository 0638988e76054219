/*
 * Changes the user's phone number through two signed requests on one form. A send-code tap asks
 * for an SMS code of type smsType to the entered number, and confirm posts that number with the
 * code to User/updateMobile. Both go through send, which adds the user's token, id and signature.
 * mobile, smsType, confirm and onChanged are hooks that a subclass overrides to reuse the form for
 * other code-checked changes.
 */
package com.cytarel.pro.activity.moudle.me;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cytarel.core.app.app.BaseActivity;
import com.cytarel.core.app.net.GenericsCallback;
import com.cytarel.core.app.net.JsonGenericsSerializator;
import com.cytarel.core.app.utils.ConmonUtil;
import com.cytarel.core.app.utils.EncryptUtils;
import com.cytarel.pro.Api;
import com.cytarel.pro.FinalUtils;
import com.cytarel.pro.HawkKey;
import com.cytarel.pro.R;
import com.cytarel.pro.activity.bean.ConmonBean;
import com.cytarel.pro.activity.bean.LoginBean;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.Call;

/**
 * 更换手机号: an SMS code sent to the new number, then User/updateMobile; the stored user gets the
 * new number.
 */
public class InfoChangePhoneActivity extends BaseActivity implements View.OnClickListener {
    protected EditText mActivityInfoChangePhonePhone;
    protected EditText mActivityInfoChangePhoneCode;
    protected EditText mActivityInfoChangePhonePassword;
    /**
     * The stored user bean, read in initView; it signs every request and is updated after a
     * change.
     */
    protected LoginBean.ResultBean user;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_info_change_phone;
    }

    @Override
    protected void initView() {
        super.initView();
        user = Hawk.get(HawkKey.BASE_USER_BEAN);
        mActivityInfoChangePhonePhone = findViewById(R.id.activity_info_change_phone_phone);
        mActivityInfoChangePhoneCode = findViewById(R.id.activity_info_change_phone_code);
        mActivityInfoChangePhonePassword = findViewById(R.id.activity_info_change_phone_password);
        findViewById(R.id.activity_info_change_phone_send_code).setOnClickListener(this);
        findViewById(R.id.activity_info_change_phone_confirm).setOnClickListener(this);
        setTitle("更换手机号");
        // The password field belongs to the shared layout and is hidden for a phone change.
        mActivityInfoChangePhonePassword.setVisibility(View.GONE);
    }

    /** The number the code goes to. */
    protected String mobile() {
        return mActivityInfoChangePhonePhone.getText().toString().trim();
    }

    protected int smsType() {
        return FinalUtils.SMS_TYPE_CHANGE_PHONE;
    }

    @Override
    public void onClick(View v) {
        // Both buttons need a number, so it is checked before the buttons are told apart.
        if (TextUtils.isEmpty(mobile())) {
            showToastC("请输入手机号");
            return;
        }
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        // The code is required only for confirm; sending a code ignores it.
        String code = mActivityInfoChangePhoneCode.getText().toString().trim();
        if (v.getId() == R.id.activity_info_change_phone_send_code) {
            // change is false here, so the reply is only toasted and the screen stays open.
            send(OkHttpUtils.post().addParams("mobile", mobile()).addParams("type", smsType() + "").url(Api.SmsSendCode), false);
        } else if (TextUtils.isEmpty(code)) {
            showToastC("请输入验证码");
        } else {
            confirm(code);
        }
    }

    protected void confirm(String code) {
        send(OkHttpUtils.post().addParams("mobile", mobile()).addParams("mesCode", code).url(Api.UserUpdateMobile), true);
    }

    /** Sends the request signed for the user; on success after a change, keeps it and closes. */
    protected void send(PostFormBuilder builder, final boolean change) {
        // Only token and userId are signed: for example, token ab and userId 5 hash
        // "tokenabuserId5" plus the salt. mobile, type and mesCode are not part of the signature.
        String sign = EncryptUtils.encryptMD5ToString(("token" + user.getToken() + "userId" + user.getUserId() + "YOUR_SIGN_SALT").trim()).toLowerCase();
        showProgress("请求中...");
        // The builder already holds its URL and its own parameters; the user fields are added here
        // for every caller.
        builder.addParams("token", user.getToken()).addParams("userId", user.getUserId()).addParams("sign", sign)
                .build()
                .execute(new GenericsCallback<ConmonBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismisProgress();
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                    }

                    @Override
                    public void onResponse(ConmonBean response, int id) {
                        dismisProgress();
                        showToastC(response.getMessage());
                        // Only a successful change runs onChanged and closes the screen; a failed
                        // one leaves the form open for another try.
                        if (change && response.isSuccess()) {
                            onChanged();
                            finish();
                        }
                    }
                });
    }

    protected void onChanged() {
        // The stored bean gets the number entered on the form, so later screens read the new one.
        user.setMobile(mobile());
        Hawk.put(HawkKey.BASE_USER_BEAN, user);
    }
}
