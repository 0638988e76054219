/*
 * Lets the user send a friend request with a verification message to another user. The target's
 * user id, custom id and an optional question arrive as intent extras. initData shows the question
 * when one is present and wires the title-bar button. That button's click reads the trimmed
 * message and calls requestFriendApplyToBeFriend, which signs the parameters with the stored login
 * bean and posts them, toasting the server message and closing the screen on success. initData
 * reads views that initView assigns, so initView must run before it.
 */
package com.cytarel.pro.activity.fragment.friends;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytarel.core.app.app.BaseActivity;
import com.cytarel.core.app.net.GenericsCallback;
import com.cytarel.core.app.net.JsonGenericsSerializator;
import com.cytarel.core.app.utils.ConmonUtil;
import com.cytarel.core.app.utils.EncryptUtils;
import com.cytarel.pro.R;
import com.cytarel.pro.activity.bean.LoginBean;
import com.cytarel.pro.activity.bean.VerificationBean;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * 邀请好友进行验证
 */
public class FriendsToBeInputMsgConfirmedActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Input box for the verification message; its trimmed text is both signed and posted.
     */
    private EditText mActivityFriendsToBeConfirmedTxt;
    /**
     * Shows the question the target set for adding them; it is made visible only when a question
     * was passed in.
     */
    private TextView mActivityFriendsToBeInputMsgConfirmedQuestion;
    private String targetUserId;
    private String targetCustomId;
    /**
     * The empty default is overwritten in initData by the intent extra, which may be null;
     * TextUtils.isEmpty treats null and empty alike.
     */
    private String addQuestion="";

    @Override
    protected void initData() {
        setTitle("朋友验证");
        Intent intent = getIntent();
        //获取要申请的用户信息
        targetUserId = intent.getStringExtra("JUMP_INTENT_KEY");
        targetCustomId = intent.getStringExtra("JUMP_INTENT_KEY_TWO");
        addQuestion=intent.getStringExtra("JUMP_INTENT_KEY_THREE");
        // The question is shown after a fixed label; a missing or empty question leaves this view
        // as the layout sets it.
        if(!TextUtils.isEmpty(addQuestion)){
            mActivityFriendsToBeInputMsgConfirmedQuestion.setVisibility(View.VISIBLE);
            mActivityFriendsToBeInputMsgConfirmedQuestion.setText("问题："+addQuestion);
        }
        // Without the target's custom id the request cannot be built, so this returns before the
        // title button is given its text and listener by this class.
        if (TextUtils.isEmpty(targetCustomId)) {
            showToastC("好友信息获取失败");
            return;
        }
        //右侧按钮
        mTitletBtn.setText("确定");
        mTitletBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means a message of only spaces counts as empty and is rejected below;
                // the same trimmed text is then used for both signing and posting.
                String applyMessage = mActivityFriendsToBeConfirmedTxt.getText().toString().trim();
                if (TextUtils.isEmpty(applyMessage)) {
                    showToastC("请输入验证消息");
                    return;
                }
                // Type 1 makes the request show a progress dialog and dismiss it when the reply
                // arrives.
                requestFriendApplyToBeFriend(1, applyMessage);
            }
        });
    }


    @Override
    protected void initView() {
        super.initView();
        mActivityFriendsToBeConfirmedTxt = findViewById(R.id.activity_friends_to_be_confirmed_txt);
        mActivityFriendsToBeInputMsgConfirmedQuestion = findViewById(R.id.activity_friends_to_be_input_msg_confirmed_question);
        mActivityFriendsToBeInputMsgConfirmedQuestion.setOnClickListener(this);
    }

    //同意好友验证
    private void requestDate(final int type) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        LoginBean.ResultBean bean = Hawk.get("BASE_USER_BEAN");
        if (bean != null) {
            Log.i("testr", "实体：" + bean.getUserId());
        }
        String md5encrypt = "customId" + bean.getCustomId() + "friendCustomId" + targetCustomId + "friendId" + targetUserId + "friendsState" + 1 + "token" + bean.getToken() + "userId" + bean.getUserId() + "SIGN_SALT_PLACEHOLDER";
        String sign = md5encrypt.trim();
        sign = EncryptUtils.encryptMD5ToString(sign).toLowerCase();
        Log.i("testd", "md5encrypt: " + sign);
        if (type == 1) {
            showProgress("查询中...");
        }
        OkHttpUtils
                .post()
                .addParams("customId", bean.getCustomId())
                .addParams("friendCustomId", targetCustomId)
                .addParams("friendId", targetUserId)
                .addParams("friendsState", 1 + "")//1：同意   0：拒绝
                .addParams("token", bean.getToken())
                .addParams("userId", bean.getUserId())
                .addParams("sign", sign)
                .url("https://api.example/app/public/home/Friend/agreeToBeFriend")
                .build()
                .execute(new GenericsCallback<VerificationBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (type == 1) {
                            dismisProgress();
                        }
                    }

                    @Override
                    public void onResponse(VerificationBean response, int id) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        if (response != null && response.isSuccess()) {
                            Log.i("testr", "网络结果：" + new Gson().toJson(response));
                            finish();
                        } else {
                            showToastC(response.getMessage());
                        }
                        dismisProgress();
                    }
                });
    }

    //申请添加好友
    private void requestFriendApplyToBeFriend(final int type, String message) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        // The logged-in user's bean is read from Hawk under this key; its custom id, token and
        // user id go into both the signature and the posted form.
        LoginBean.ResultBean bean = Hawk.get("BASE_USER_BEAN");
        if (bean != null) {
            Log.i("testr", "实体：" + bean.getUserId());
        }
        // The signature text joins each parameter name with its value, in alphabetical name order,
        // then a fixed trailing string. For example, customId c1, friendCustomId c2, friendId 7,
        // message hi, token t and userId 5 give
        // customIdc1friendCustomIdc2friendId7messagehitokentuserId5 followed by the suffix. Keep
        // this string and the addParams calls below in step when adding or changing a parameter.
        String md5encrypt = "customId" + bean.getCustomId() + "friendCustomId" + targetCustomId + "friendId" + targetUserId + "message" + message + "token" + bean.getToken() + "userId" + bean.getUserId() + "SIGN_SALT_PLACEHOLDER";
        String sign = md5encrypt.trim();
        // The MD5 hex digest is lowercased before it is sent as the sign parameter.
        sign = EncryptUtils.encryptMD5ToString(sign).toLowerCase();
        Log.i("testd", "md5encrypt: " + sign);
        if (type == 1) {
            showProgress("查询中...");
        }
        // Posts the same six values that were signed, plus the sign itself; the callback parses
        // the JSON reply into a VerificationBean.
        OkHttpUtils
                .post()
                .addParams("customId", bean.getCustomId())
                .addParams("friendCustomId", targetCustomId)
                .addParams("friendId", targetUserId)
                .addParams("message", message)
                .addParams("token", bean.getToken())
                .addParams("userId", bean.getUserId())
                .addParams("sign", sign)
                .url("https://api.example/app/public/home/Friend/applyToBeFriend")
                .build()
                .execute(new GenericsCallback<VerificationBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the exception text is appended to the toast and the
                        // screen stays open, so the user can tap the button again.
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (type == 1) {
                            dismisProgress();
                        }
                    }

                    @Override
                    public void onResponse(VerificationBean response, int id) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        // On success the server's message is toasted before finish closes the
                        // screen. Otherwise the message is toasted and the user can edit the text
                        // and resend.
                        if (response != null && response.isSuccess()) {
                            showToastC(response.getMessage());
                            Log.i("testr", "网络结果：" + new Gson().toJson(response));
                            finish();
                        } else {
                            showToastC(response.getMessage());
                        }
                        dismisProgress();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected int getContentLayoutId() {
        // Layout holding the message box and question view that initView looks up.
        return R.layout.activity_friends_to_be_input_msg_confirmed;
    }
}
