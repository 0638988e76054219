/*
 * Final sign-up step: it takes the personal signature the user typed, stores it in Hawk, then
 * gathers every value the earlier steps left under REGISTER_ keys, checks them and posts them as a
 * signed registration form. The sign field is the lowercase MD5 of all field names and values
 * joined in ascending name order, followed by a trailing key string. The click handler has to
 * store the signature before requestDate runs, because requestDate reads it back from Hawk rather
 * than taking it as an argument. On success every activity tracked by AppManager is finished and
 * the login screen is started.
 */
package com.cytarel.pro.activity.moudle.infofill;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cytarel.core.app.app.AppManager;
import com.cytarel.core.app.app.BaseActivity;
import com.cytarel.core.app.net.GenericsCallback;
import com.cytarel.core.app.net.JsonGenericsSerializator;
import com.cytarel.core.app.utils.ActivityUtils;
import com.cytarel.core.app.utils.ConmonUtil;
import com.cytarel.core.app.utils.EncryptUtils;
import com.cytarel.pro.R;
import com.cytarel.pro.activity.bean.RegisterBean;
import com.cytarel.pro.activity.moudle.login.LoginActivity;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * <p>description：个性签名 Activity</p>
 */


public class InfoPullSignatureActivity extends BaseActivity implements View.OnClickListener {
    private Button mActivityInfoPullSignatureConfirm;
    private EditText mActivityInfoPullSignatureStr;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_info_pull_signature;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();
        mActivityInfoPullSignatureConfirm = findViewById(R.id.activity_info_pull_signature_confirm);
        mActivityInfoPullSignatureConfirm.setOnClickListener(this);
        mActivityInfoPullSignatureStr = findViewById(R.id.activity_info_pull_signature_str);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_info_pull_signature_confirm:
                //结束注册，发起网络请求
                String sign = mActivityInfoPullSignatureStr.getText().toString().trim();
                // trim runs before this check, so a signature made only of spaces is rejected here
                // and never reaches Hawk.
                if (TextUtils.isEmpty(sign)) {
                    showToastC("请输入个性签名");
                    return;
                }
                // Stored under REGISTER_personSign so that requestDate reads it together with the
                // other step values; requestDate runs right after and reads Hawk, so this put must
                // come first.
                Hawk.put("REGISTER_personSign", sign + "");
                // Type 1 is the only value passed; it makes the request show a progress dialog and
                // close it again when the call ends.
                requestDate(1);
                break;
            default:
                break;
        }

    }

    /**
     * Builds and sends the registration request; type only controls the progress dialog. No
     * request is sent if the device is offline or a required value is missing.
     */
    private void requestDate(final int type) {
        //网络请求
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        //组合数据
        final String phone = Hawk.get("REGISTER_PHONE", "");
        final String password = Hawk.get("REGISTER_PASSWORD", "");
        String code = Hawk.get("REGISTER_REGISTER_CODE", "");
        String name = Hawk.get("REGISTER_NICKNAME", "");
        String sex = Hawk.get("REGISTER_SEX", "");
        String birth = Hawk.get("REGISTER_DATETIME", "");
        String sign = Hawk.get("REGISTER_personSign", "");
        // Each missing required value stops the request with a toast naming its server parameter.
        // Province and city values are not checked here; Hawk.get returns "" for them if they are
        // absent, and that empty value is signed and sent.
        if (TextUtils.isEmpty(phone)) {
            showToastC("mobile");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToastC("password");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToastC("mesCode");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            showToastC("username");
            return;
        }
        if (TextUtils.isEmpty(sex)) {
            showToastC("sex");
            return;
        }
        if (TextUtils.isEmpty(birth)) {
            showToastC("birthday");
            return;
        }


        // The password is hashed once to lowercase hex MD5. That hash, not the plain text, is both
        // put into the signed string and sent as the password parameter.
        String pas = EncryptUtils.encryptMD5ToString(password).toLowerCase();
        //签名：按参数名顺序拼接参数名与值，末尾加密钥，再取 md5
        // The birthday chosen in the sign-up steps is kept in milliseconds; the server takes seconds.
        String birthday = Long.parseLong(birth) / 1000 + "";
        // birth was checked non-empty above, but Long.parseLong also needs it to be all digits, or
        // it throws; for example "946684800000" becomes "946684800". The address values come from
        // the address step, which also stores a district name and code that this request does not
        // use.
        String province = Hawk.get("REGISTER_mProvinceName", "");
        String provinceId = Hawk.get("REGISTER_mProvinceNameCode", "");
        String city = Hawk.get("REGISTER_mCityName", "");
        String cityId = Hawk.get("REGISTER_mCityNameCode", "");
        // Names appear in ascending order (city before cityId, province before provinceId), each
        // followed directly by its value with no separator, and source is fixed at 21. A field
        // added to the form below must also be inserted here at its sorted position, to keep the
        // signing rule stated above.
        String signSource = "birthday" + birthday + "city" + city + "cityId" + cityId + "mesCode" + code + "mobile" + phone + "password" + pas + "personSign" + sign + "province" + province + "provinceId" + provinceId + "sex" + sex + "source" + "21" + "username" + name + "YOUR_APP_SECRET";
        // trim strips whitespace only from the two ends of the whole string; spaces inside values
        // stay in the signed text.
        signSource = signSource.trim();
        String signPull = EncryptUtils.encryptMD5ToString(signSource).toLowerCase();
        Log.i("testd", "md5encrypt: " + signPull);

        //发起网络请求
        if (type == 1) {
            showProgress("注册中...");
        }
        // LinkedHashMap keeps insertion order, so serialising it lists the fields in signing
        // order, with sign last.
        Map<String, String> stringMap = new LinkedHashMap<String, String>();
        stringMap.clear();
        stringMap.put("birthday", birthday);
        stringMap.put("city", city);
        stringMap.put("cityId", cityId);
        stringMap.put("mesCode", code);
        stringMap.put("mobile", phone);
        stringMap.put("password", pas);
        stringMap.put("personSign", sign);
        stringMap.put("province", province);
        stringMap.put("provinceId", provinceId);
        stringMap.put("sex", sex);
        stringMap.put("source", "21");
        stringMap.put("username", name);
        stringMap.put("sign", signPull);
        Gson gson = new Gson();
        String mapJson = gson.toJson(stringMap);
        Log.i("tests", "发送json：" + stringMap.keySet());
        Log.i("tests", "Address：" + "https://api.example/app/public/home/User/register");
        // Sends the same thirteen values as form parameters, including the hashed password and the
        // computed sign.
        OkHttpUtils
                .post()
                .addParams("source", "21")
                .addParams("mobile", phone)
                .addParams("mesCode", code)
                .addParams("password", pas)
                .addParams("username", name)
                .addParams("sex", sex)
                .addParams("personSign", sign)
                .addParams("birthday", birthday)
                .addParams("province", province)
                .addParams("provinceId", provinceId)
                .addParams("city", city)
                .addParams("cityId", cityId)
                .addParams("sign", signPull)
                .url("https://api.example/app/public/home/User/register")
                .build()
                .execute(new GenericsCallback<RegisterBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a transport failure the exception message is appended to the toast,
                        // and the dialog is closed only for type 1.
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (type == 1) {
                            dismisProgress();
                        }

                    }

                    @Override
                    public void onResponse(RegisterBean response, int id) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        // On success, AppManager is asked to finish all activities and then the
                        // login screen is started.
                        if (response != null && response.isSuccess()) {
                            //解析
                            Gson gson = new Gson();
                            String mapJson = gson.toJson(response);
                            Log.i("testr", "网络结果：" + mapJson);
                            showToastC("注册成功");
                            AppManager.getInstance().finishAllActivity();
                            ActivityUtils.startActivity(LoginActivity.class);
                        } else {
                            // A non-success response shows the server's message as the toast.
                            showToastC(response.getMessage());
                        }
                        dismisProgress();
                    }
                });
    }
}
