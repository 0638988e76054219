/*
 * Shows an incoming friend request and lets the user accept or reject it. The requester's user id
 * and custom id, plus the request text, arrive as intent extras read in initData. Every onResume
 * then fetches the requester's profile by custom id and fills in the avatar, name and personal
 * signature. The two layout buttons call requestAgreeToBeFriend with state "1" to accept or "0" to
 * reject, and a successful reply closes the screen. All three requests sign their parameters with
 * the login bean stored in Hawk.
 */
package com.cytarel.pro.activity.fragment.friends;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cytarel.core.app.app.BaseActivity;
import com.cytarel.core.app.net.GenericsCallback;
import com.cytarel.core.app.net.JsonGenericsSerializator;
import com.cytarel.core.app.utils.ConmonUtil;
import com.cytarel.core.app.utils.EncryptUtils;
import com.cytarel.core.app.utils.GlideRoundTransform;
import com.cytarel.pro.R;
import com.cytarel.pro.activity.bean.LoginBean;
import com.cytarel.pro.activity.bean.VerificationBean;
import com.cytarel.pro.activity.bean.ViewPersonalInformationActivityBean;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.wasabeef.glide.transformations.ColorFilterTransformation;

import okhttp3.Call;

/**
 * 好友验证
 */
public class FriendsToBeQueryConfirmedActivity extends BaseActivity implements View.OnClickListener {

    private CircleImageView mActivityFriendsToBeQueryConfirmedImg;
    private TextView mActivityFriendsToBeQueryConfirmedName;
    private TextView mActivityFriendsToBeQueryTxt;
    private Button mActivityFriendsToBeQueryConfirmedConfirm;
    private Button mActivityFriendsToBeQueryConfirmedCencel;
    /**
     * Requester's ids from the intent. Both are signed and posted when answering, while the custom
     * id alone is used to load the profile.
     */
    private String targetUserId;
    private String targetCustomId;
    /**
     * Shows the requester's personal signature, or a fixed placeholder text when it is empty.
     */
    private TextView mActivityFriendsToBeQueryDetails;

    @Override
    protected void initData() {
        setTitle("好友请求");
        Intent intent = getIntent();
        // The request text for mActivityFriendsToBeQueryTxt is read before the custom id check but
        // is only displayed after that check passes.
        String txt = intent.getStringExtra("JUMP_INTENT_KEY_THREE");
        //获取要申请的用户信息
        targetUserId = intent.getStringExtra("JUMP_INTENT_KEY");
        targetCustomId = intent.getStringExtra("JUMP_INTENT_KEY_TWO");
        // Returning here skips both hiding the title button and showing the request text.
        if (TextUtils.isEmpty(targetCustomId)) {
            showToastC("好友信息获取失败");
            return;
        }
        //右侧按钮
        mTitletBtn.setVisibility(View.GONE);
        mActivityFriendsToBeQueryTxt.setText(txt);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only the first, so coming back to this screen reloads the
        // profile and shows the progress dialog each time.
        requestDateDetails(1);
    }

    @Override
    protected void initView() {
        super.initView();
        mActivityFriendsToBeQueryConfirmedImg = findViewById(R.id.activity_friends_to_be_query_confirmed_img);
        mActivityFriendsToBeQueryConfirmedName = findViewById(R.id.activity_friends_to_be_query_confirmed_name);
        mActivityFriendsToBeQueryTxt = findViewById(R.id.activity_friends_to_be_query_txt);
        mActivityFriendsToBeQueryConfirmedConfirm = findViewById(R.id.activity_friends_to_be_query_confirmed_confirm);
        // Both buttons share this activity's onClick, which tells them apart by view id.
        mActivityFriendsToBeQueryConfirmedConfirm.setOnClickListener(this);
        mActivityFriendsToBeQueryConfirmedCencel = findViewById(R.id.activity_friends_to_be_query_confirmed_cencel);
        mActivityFriendsToBeQueryConfirmedCencel.setOnClickListener(this);
        mActivityFriendsToBeQueryDetails = findViewById(R.id.activity_friends_to_be_query_details);
    }

    //拒绝或者同意好友验证
    private void requestAgreeToBeFriend(final int type, String friendsState) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        LoginBean.ResultBean bean = Hawk.get("BASE_USER_BEAN");
        if (bean != null) {
            Log.i("testr", "实体：" + bean.getUserId());
        }
        // The parameters are signed in alphabetical name order, matching the posted form.
        // friendsState is the string passed in, so accept and reject give different signatures.
        // With customId c1, friendCustomId c2, friendId 7, friendsState 0, token t and userId 5,
        // the text is customIdc1friendCustomIdc2friendId7friendsState0tokentuserId5 followed by
        // the fixed suffix.
        String md5encrypt = "customId" + bean.getCustomId() + "friendCustomId" + targetCustomId + "friendId" + targetUserId + "friendsState" + friendsState + "token" + bean.getToken() + "userId" + bean.getUserId() + "SIGN_SALT_PLACEHOLDER";
        String sign = md5encrypt.trim();
        // The lowercased MD5 hex digest of that text is sent as sign.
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
                .addParams("friendsState", friendsState)//1：同意   0：拒绝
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
                        // Only a successful answer closes the screen; on failure the server
                        // message is toasted and both buttons stay usable.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_friends_to_be_query_confirmed_confirm:
                // "1" accepts the request and "0" rejects it, matching the note on the
                // friendsState parameter. Both calls pass type 1, so a progress dialog is shown.
                requestAgreeToBeFriend(1, "1");
                break;
            case R.id.activity_friends_to_be_query_confirmed_cencel:
                requestAgreeToBeFriend(1, "0");
                break;
            default:
                break;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_friends_to_be_query_confirmed;
    }

    //根据customid查看好友信息
    private void requestDateDetails(final int type) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        LoginBean.ResultBean bean = Hawk.get("BASE_USER_BEAN");
        if (bean != null) {
            Log.i("testr", "实体：" + bean.getUserId());
        }
        // Only three values are signed here, again in alphabetical name order: targetCustomId,
        // token and userId, then the fixed suffix.
        String md5encrypt = "targetCustomId" + targetCustomId + "token" + bean.getToken() + "userId" + bean.getUserId() + "SIGN_SALT_PLACEHOLDER";
        String sign = md5encrypt.trim();
        sign = EncryptUtils.encryptMD5ToString(sign).toLowerCase();
        Log.i("testd", "md5encrypt: " + sign);
        if (type == 1) {
            showProgress("查询中...");
        }
        OkHttpUtils
                .post()
                .addParams("targetCustomId", targetCustomId)
                .addParams("token", bean.getToken())
                .addParams("userId", bean.getUserId())
                .addParams("sign", sign)
                .url("https://api.example/app/public/home/Public/getUserInfo")
                .build()
                .execute(new GenericsCallback<ViewPersonalInformationActivityBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed profile load only shows a toast. The accept and reject buttons
                        // still work because they use the ids from the intent, not the profile.
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (type == 1) {
                            dismisProgress();
                        }
                    }

                    @Override
                    public void onResponse(ViewPersonalInformationActivityBean response, int id) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        if (response != null && response.isSuccess()) {
                            Log.i("testr", "网络结果：" + new Gson().toJson(response));

                            ViewPersonalInformationActivityBean.ResultBean result = response.getResult();
                            // The avatar path from the reply is appended to a fixed image host.
                            // Transformations for a center crop, corners rounded with radius 5 and
                            // a color filter are set. Placeholder and error drawables cover
                            // loading and failure, and dontAnimate shows the image without a fade.
                            Glide.with(mContext)
                                    .load("https://img.example/" + result.getHeadimgUrl())
                                    .transform(new BitmapTransformation[]{
                                            new CenterCrop(mContext),
                                            new GlideRoundTransform(mContext, 5)})
                                    .placeholder(R.drawable.ic_glide_placeholder)//加载过程中显示的默认图片
                                    .error(R.drawable.ic_glide_error) //失败显示的图片，例如URL为nul或格式不受支持
                                    .dontAnimate() //禁用动画
                                    .bitmapTransform(new ColorFilterTransformation(mContext, 0x99333333))
                                    .into(mActivityFriendsToBeQueryConfirmedImg);
                            mActivityFriendsToBeQueryConfirmedName.setText(result.getUsername());
                            // A null or empty signature falls back to the fixed placeholder text,
                            // so the field is never left blank.
                            mActivityFriendsToBeQueryDetails.setText(TextUtils.isEmpty(result.getPersonSign()) ? "暂无数据" : result.getPersonSign());
                        } else {
                            showToastC(response.getMessage());
                        }
                        dismisProgress();
                    }
                });
    }
}
