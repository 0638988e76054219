/*
 * Handles both login and the first step of registration on one screen, with isRegister choosing
 * between them. onClick validates the inputs and calls one of three signed requests: send an SMS
 * code, check it, or log in. A checked code stores the phone, code and raw password in Hawk and
 * opens the sex selection step. A login stores the user bean and phone, opens MainActivity and
 * closes this screen. The stored user bean is what SplashActivity checks to skip login on the next
 * start.
 */
package com.cytarel.pro.activity.moudle.login;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cytarel.core.app.app.BaseActivity;
import com.cytarel.core.app.net.GenericsCallback;
import com.cytarel.core.app.net.JsonGenericsSerializator;
import com.cytarel.core.app.utils.ActivityUtils;
import com.cytarel.core.app.utils.ConmonUtil;
import com.cytarel.core.app.utils.EncryptUtils;
import com.cytarel.pro.Api;
import com.cytarel.pro.FinalUtils;
import com.cytarel.pro.HawkKey;
import com.cytarel.pro.MainActivity;
import com.cytarel.pro.R;
import com.cytarel.pro.activity.bean.ConmonBean;
import com.cytarel.pro.activity.bean.LoginBean;
import com.cytarel.pro.activity.moudle.infofill.InfoSelectedSexActivity;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * 登录 / 注册: log in with phone and password; or register: phone, SMS code and password, kept
 * for the sign-up steps that follow (sex, birthday, address, nickname, signature).
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText mActivityLoginPhone;
    private EditText mActivityLoginPassword;
    private EditText mActivityLoginCode;
    private TextView mActivityLoginSendCode;
    private Button mActivityLoginConfirm;
    private TextView mActivityLoginSwitch;
    /**
     * False shows login mode. Only the switch text flips it, and showMode then redraws the screen.
     */
    private boolean isRegister = false;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        super.initView();
        mActivityLoginPhone = (EditText) findViewById(R.id.activity_login_phone);
        mActivityLoginPassword = (EditText) findViewById(R.id.activity_login_password);
        mActivityLoginCode = (EditText) findViewById(R.id.activity_login_code);
        mActivityLoginSendCode = (TextView) findViewById(R.id.activity_login_send_code);
        mActivityLoginConfirm = (Button) findViewById(R.id.activity_login_confirm);
        mActivityLoginSwitch = (TextView) findViewById(R.id.activity_login_switch);
        mActivityLoginSendCode.setOnClickListener(this);
        mActivityLoginConfirm.setOnClickListener(this);
        mActivityLoginSwitch.setOnClickListener(this);
        showMode();
    }

    private void showMode() {
        setTitle(isRegister ? "注册" : "登录");
        // The code row exists only for registration; GONE also removes its space in login mode.
        findViewById(R.id.activity_login_code_group).setVisibility(isRegister ? View.VISIBLE : View.GONE);
        mActivityLoginConfirm.setText(isRegister ? "下一步" : "登录");
        mActivityLoginSwitch.setText(isRegister ? "已有账号，去登录" : "没有账号，去注册");
    }

    @Override
    public void onClick(View v) {
        // Read on every click, including the switch, though only send-code and confirm use them.
        String phone = mActivityLoginPhone.getText().toString().trim();
        String password = mActivityLoginPassword.getText().toString().trim();
        switch (v.getId()) {
            case R.id.activity_login_switch:
                isRegister = !isRegister;
                showMode();
                break;
            case R.id.activity_login_send_code:
                // Sending a code needs only the phone number.
                if (TextUtils.isEmpty(phone)) {
                    showToastC("请输入手机号");
                    return;
                }
                requestSendCode(phone);
                break;
            case R.id.activity_login_confirm:
                if (TextUtils.isEmpty(phone)) {
                    showToastC("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    showToastC("请输入密码");
                    return;
                }
                // In login mode the code field is ignored and the request goes straight out.
                if (!isRegister) {
                    requestLogin(phone, password);
                    return;
                }
                // Registration also needs the SMS code; the phone, code and password are then
                // checked together.
                String code = mActivityLoginCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showToastC("请输入验证码");
                    return;
                }
                requestCheckCode(phone, code, password);
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server to text a code. No progress dialog is shown, and the server's message is
     * toasted whether or not the request succeeded.
     */
    private void requestSendCode(String phone) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        // The register type is used both here and in requestCheckCode, so the code is sent and
        // checked under the same type.
        String type = FinalUtils.SMS_TYPE_REGISTER + "";
        // Signed like the other requests: the lowercase MD5 of name-value pairs in alphabetical
        // name order plus the secret. For example, mobile 138 and type 2 hash "mobile138type2"
        // plus the secret.
        String sign = EncryptUtils.encryptMD5ToString(("mobile" + phone + "type" + type + "YOUR_SIGN_SECRET").trim()).toLowerCase();
        OkHttpUtils.post()
                .addParams("mobile", phone)
                .addParams("type", type)
                .addParams("sign", sign)
                .url(Api.SmsSendCode)
                .build()
                .execute(new GenericsCallback<ConmonBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                    }

                    @Override
                    public void onResponse(ConmonBean response, int id) {
                        showToastC(response.getMessage());
                    }
                });
    }

    /**
     * Verifies the code; the three values are final so the callback can store them.
     */
    private void requestCheckCode(final String phone, final String code, final String password) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        String type = FinalUtils.SMS_TYPE_REGISTER + "";
        // Names are in alphabetical order: mesCode, mobile, type, then the secret.
        String sign = EncryptUtils.encryptMD5ToString(("mesCode" + code + "mobile" + phone + "type" + type + "YOUR_SIGN_SECRET").trim()).toLowerCase();
        showProgress("验证中...");
        OkHttpUtils.post()
                .addParams("mesCode", code)
                .addParams("mobile", phone)
                .addParams("type", type)
                .addParams("sign", sign)
                .url(Api.SmsCheckCode)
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
                        // On success the raw values are kept for the later sign-up steps, and this
                        // screen stays open beneath them.
                        if (response.isSuccess()) {
                            Hawk.put(HawkKey.REGISTER_PHONE, phone);
                            Hawk.put(HawkKey.REGISTER_REGISTER_CODE, code);
                            Hawk.put(HawkKey.REGISTER_PASSWORD, password);
                            ActivityUtils.startActivity(InfoSelectedSexActivity.class);
                        } else {
                            showToastC(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Logs in with the phone and the lowercase MD5 hex of the password; only that hash, not the
     * typed password, is sent.
     */
    private void requestLogin(final String phone, String password) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        String pas = EncryptUtils.encryptMD5ToString(password).toLowerCase();
        // The sign covers the hashed password, not the raw one. For example, mobile 138 and pas
        // abc hash "mobile138passwordabc" plus the secret.
        String sign = EncryptUtils.encryptMD5ToString(("mobile" + phone + "password" + pas + "YOUR_SIGN_SECRET").trim()).toLowerCase();
        showProgress("登录中...");
        OkHttpUtils.post()
                .addParams("mobile", phone)
                .addParams("password", pas)
                .addParams("sign", sign)
                .url(Api.UserLogin)
                .build()
                .execute(new GenericsCallback<LoginBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismisProgress();
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                    }

                    @Override
                    public void onResponse(LoginBean response, int id) {
                        dismisProgress();
                        // A success without a result bean is treated as failure and shows the
                        // server's message.
                        if (response.isSuccess() && response.getResult() != null) {
                            Log.i("testr", "登录成功：" + response.getResult().getUserId());
                            // The stored bean supplies the token and userId for the signed
                            // requests of the channel list, phone change and feedback screens, and
                            // it makes SplashActivity go straight to MainActivity.
                            Hawk.put(HawkKey.BASE_USER_BEAN, response.getResult());
                            Hawk.put(HawkKey.LOGIN_PHONE, phone);
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            // Closing the login screen keeps back on MainActivity from returning
                            // here.
                            finish();
                        } else {
                            showToastC(response.getMessage());
                        }
                    }
                });
    }
}
