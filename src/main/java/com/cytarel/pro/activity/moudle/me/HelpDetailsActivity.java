/*
 * Loads one help entry from the server and shows its title and content. The entry id is read from
 * Hawk under "temp_key" and the user from "BASE_USER_BEAN". Both go into a signed POST request
 * whose response fills the two text views. Failures only show a toast; the screen has no retry or
 * refresh.
 */
package com.cytarel.pro.activity.moudle.me;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.cytarel.core.app.app.BaseActivity;
import com.cytarel.core.app.net.GenericsCallback;
import com.cytarel.core.app.net.JsonGenericsSerializator;
import com.cytarel.core.app.utils.ConmonUtil;
import com.cytarel.core.app.utils.EncryptUtils;
import com.cytarel.pro.R;
import com.cytarel.pro.activity.bean.HelpDetailsActivityBean;
import com.cytarel.pro.activity.bean.LoginBean;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class HelpDetailsActivity extends BaseActivity {
    private TextView mActivityHelpDetailsTitle;
    private TextView mActivityHelpDetailsDisplay;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_help_details;
    }

    @Override
    protected void initData() {
        setTitle("帮助详情");
        // This screen has no title-bar action, so the button is hidden.
        mTitletBtn.setVisibility(View.GONE);
        requestDate(1);
    }

    @Override
    protected void initView() {
        super.initView();
        mActivityHelpDetailsTitle = findViewById(R.id.activity_help_details_title);
        mActivityHelpDetailsDisplay = findViewById(R.id.activity_help_details_display);

    }

    /**
     * Uses the same sign-and-post pattern as the question list. Type 1 shows and dismisses a
     * progress dialog, and 1 is the only type passed in this class.
     */
    private void requestDate(final int type) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        LoginBean.ResultBean user = Hawk.get("BASE_USER_BEAN");
        if (user != null) {
            Gson gson = new Gson();
            String userList = user.getUserId();
            Log.i("testr", "实体：" + userList);
        }
        // The help id comes from Hawk rather than from the intent, so whatever last stored
        // "temp_key" decides which entry opens.
        String temp_key = Hawk.get("temp_key");//暂时设置的key
        // Parameter names appear in alphabetical order, helpId, token, userId, each followed by
        // its value, and then the sign key. For example, help id "5", token "abc" and user "7"
        // give "helpId5tokenabcuserId7" plus the key, hashed to lower-case hex MD5.
        String md5 = "helpId" + temp_key + "token" + user.getToken() + "userId" + user.getUserId() + "YOUR_SIGN_KEY";
        md5 = md5.trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(md5).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);

        if (type == 1)
            showProgress("查询中...");
        OkHttpUtils
                .post()
                .addParams("helpId", temp_key)
                .addParams("token", user.getToken())
                .addParams("userId", user.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://api.example/app/public/home/Help/getDetail")
                .build()
                .execute(new GenericsCallback<HelpDetailsActivityBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (type == 1)
                            dismisProgress();

                    }

                    @Override
                    public void onResponse(HelpDetailsActivityBean response, int id) {

                        if (type == 1)
                            dismisProgress();

                        // Title and content come from the single result object; when the success
                        // flag is false, the server message is shown instead.
                        if (response != null && response.isSuccess()) {
                            Log.i("testr", "网络结果：" + new Gson().toJson(response));
                            mActivityHelpDetailsTitle.setText(response.getResult().getTitle());
                            mActivityHelpDetailsDisplay.setText(response.getResult().getContent());
                        } else {
                            showToastC(response.getMessage());
                        }
                        dismisProgress();
                    }

                });

    }

}
