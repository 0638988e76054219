/*
 * Shows another user's profile, lets the signed-in user add or delete that user as a friend, put
 * them on or take them off a blacklist, and view their avatar full screen. initView binds the
 * views and listeners, and initData reads the two target ids from the launching Intent. Each
 * onResume runs requestDateDetails, which fills the page and sets mHeadImgPath, isFriendsState and
 * AddQuestion; the click handlers later read these fields. All three POST requests take the token
 * and userId from the login bean stored in Hawk under "BASE_USER_BEAN". Each one signs its
 * parameters with a lowercase MD5 of the name/value pairs joined in a fixed order, plus a fixed
 * suffix.
 */
package com.cytarel.pro.activity.moudle.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cytarel.core.app.app.BaseActivity;
import com.cytarel.core.app.net.GenericsCallback;
import com.cytarel.core.app.net.JsonGenericsSerializator;
import com.cytarel.core.app.tools.image.TestImageLoader;
import com.cytarel.core.app.tools.image.UserViewInfo;
import com.cytarel.core.app.utils.ConmonUtil;
import com.cytarel.core.app.utils.EncryptUtils;
import com.cytarel.core.app.utils.GlideRoundTransform;
import com.cytarel.pro.R;
import com.cytarel.pro.activity.bean.ConmonBean;
import com.cytarel.pro.activity.bean.LoginBean;
import com.cytarel.pro.activity.bean.VerificationBean;
import com.cytarel.pro.activity.bean.ViewPersonalInformationActivityBean;
import com.cytarel.pro.activity.fragment.friends.FriendsToBeInputMsgConfirmedActivity;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.ZoomMediaLoader;
import com.zhy.http.okhttp.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.wasabeef.glide.transformations.ColorFilterTransformation;

import okhttp3.Call;

/**
 * Gets its layout from getContentLayoutId and its init hooks from BaseActivity, and handles the
 * confirm button's clicks itself through View.OnClickListener.
 */
public class ViewPersonalInformationActivity extends BaseActivity implements View.OnClickListener {
    private CircleImageView mActivityViewPersonalInformationImg;
    private TextView mActivityViewPersonalInformationName;
    private TextView mActivityViewPersonalInformationNameDetails;
    private TextView mActivityViewPersonalInformationIdentity;
    private EditText mContentInfoScrollingUsername;
    private EditText mContentInfoScrollingSex;
    private EditText mContentInfoScrollingConstellations;
    private TextView mContentInfoScrollingAddress;
    private EditText mContentInfoScrollingPersonSign;
    private Button mContentInfoScrollingConfirm;
    private ImageView mActivityViewPersonalInformationBga;
    private EditText mContentInfoScrollingId;
    private Switch mContentInfoScrollingCbH;

    /**
     * Sent as targetCustomId to the profile lookup, while targetUserId is sent as friendId for
     * deletion and as blackId for the blacklist calls.
     */
    private String targetCustomId;
    private String targetUserId;
    private TextView mContentScrollingInfoQuestion;
    /**
     * Set only from a non-empty friendsState in the profile response. It picks what the confirm
     * button does: delete the friend when true, open the add-friend screen when false.
     */
    private boolean isFriendsState = false;
    /**
     * Passed to the add-friend screen. It is rebuilt by string concatenation after each successful
     * profile load, so a null question from the server is stored as the text "null".
     */
    private String AddQuestion = "";

    /**
     * Reads mContentInfoScrollingConfirm, so it relies on initView having already bound that
     * button.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        targetCustomId = intent.getStringExtra("JUMP_INTENT_KEY");
        targetUserId = intent.getStringExtra("JUMP_INTENT_KEY_TWO");
        // With no custom id the profile can't be looked up, so the user gets a toast; the method
        // returns early and the confirm button stays visible.
        if (TextUtils.isEmpty(targetCustomId)) {
            showToastC("好友信息获取失败");
            return;
        }
        // Without the user id there is nothing to send as friendId, so the add/delete button is
        // hidden.
        if (TextUtils.isEmpty(targetUserId)) {
            mContentInfoScrollingConfirm.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        super.initView();

        //状态栏透明和间距处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets the layout draw under the status bar and makes the bar transparent. The check
            // is needed because setStatusBarColor exists only from API 21 (Lollipop).
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        /*
         * 图片预览
         * */
        ZoomMediaLoader.getInstance().init(new TestImageLoader());

        /*
         * toolbar
         * */
        Toolbar toolbar = findViewById(R.id.toolbar);
        // A blank title keeps the toolbar from showing the activity label over the header image.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //初始化控件
        mActivityViewPersonalInformationImg = findViewById(R.id.activity_view_personal_information_img);
        // Opens a single-image preview of mHeadImgPath. That path is set only after a successful
        // profile load, so before then the preview gets a null path.
        mActivityViewPersonalInformationImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GPreviewBuilder.from(ViewPersonalInformationActivity.this)
                        .setSingleData(new UserViewInfo(mHeadImgPath))
                        .setCurrentIndex(0)
                        .setSingleFling(false)
                        .setDrag(false)
                        .setType(GPreviewBuilder.IndicatorType.Dot)
                        .start();
            }
        });
        mActivityViewPersonalInformationName = findViewById(R.id.activity_view_personal_information_name);
        mActivityViewPersonalInformationNameDetails = findViewById(R.id.activity_view_personal_information_name_details);
        mActivityViewPersonalInformationIdentity = findViewById(R.id.activity_view_personal_information_Identity);
        mContentInfoScrollingUsername = findViewById(R.id.content_info_scrolling_username);
        mContentInfoScrollingSex = findViewById(R.id.content_info_scrolling_sex);
        mContentInfoScrollingConstellations = findViewById(R.id.content_info_scrolling_constellations);
        mContentInfoScrollingAddress = findViewById(R.id.content_info_scrolling_address);
        mContentInfoScrollingPersonSign = findViewById(R.id.content_info_scrolling_personSign);
        mContentInfoScrollingConfirm = findViewById(R.id.content_info_scrolling_confirm);
        mContentInfoScrollingConfirm.setOnClickListener(this);
        mActivityViewPersonalInformationBga = findViewById(R.id.activity_view_personal_information_bga);
        mContentInfoScrollingId = findViewById(R.id.content_info_scrolling_id);
        mContentScrollingInfoQuestion = findViewById(R.id.content_scrolling_info_question);

        mContentInfoScrollingCbH = findViewById(R.id.content_info_scrolling_cb_h);

        // A checked switch means the target should be on the blacklist, and each user toggle sends
        // one add or remove request.
        mContentInfoScrollingCbH.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Calls to setChecked in code also fire this listener, but the view is not pressed
                // then, so only a real tap reaches the server.
                if (!buttonView.isPressed()) {
                    return;
                }
                // For example, turning the switch on calls requestBlackId(1, targetUserId, true),
                // which posts to addBlackId and shows a progress dialog because type is 1.
                requestBlackId(1, targetUserId, isChecked);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.content_info_scrolling_confirm:
                // isFriendsState comes from the latest profile response, so the label set there
                // and the action taken here agree.
                if (isFriendsState) {
                    requestFriendDelFriend(1);
                } else {
                    // The extra keys are swapped relative to initData: targetCustomId goes under
                    // JUMP_INTENT_KEY_TWO and targetUserId under JUMP_INTENT_KEY. The add-friend
                    // screen reads them with these meanings.
                    Intent intent = new Intent(ViewPersonalInformationActivity.this, FriendsToBeInputMsgConfirmedActivity.class)
                            .putExtra("JUMP_INTENT_KEY_TWO", targetCustomId)
                            .putExtra("JUMP_INTENT_KEY", targetUserId)
                            .putExtra("JUMP_INTENT_KEY_THREE", AddQuestion);
                    startActivity(intent);
                }
                break;
        }

    }

    /**
     * Full avatar URL, with the same prefix Glide loads from, kept so the avatar click can preview
     * it.
     */
    private String mHeadImgPath;

    /**
     * Loads the target's profile and fills every field. A type of 1 wraps the request in a
     * progress dialog; other values run it silently.
     */
    private void requestDateDetails(final int type) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        // The login bean supplies the token and userId for both the sign string and the POST body.
        LoginBean.ResultBean bean = Hawk.get("BASE_USER_BEAN");
        if (bean != null) {
            Log.i("testr", "实体：" + bean.getUserId());
        }
        // Example: targetCustomId "abc", token "t", userId "u" give
        // "targetCustomIdabctokentuserIdu" followed by the fixed suffix. Names come in
        // alphabetical order, as they do in the other two requests.
        String md5 = new StringBuffer()
                .append("targetCustomId")
                .append(targetCustomId)
                .append("token")
                .append(bean.getToken())
                .append("userId")
                .append(bean.getUserId())
                .append("SIGN_SALT_PLACEHOLDER")
                .toString()
                .trim();
        // Lowercased so the hex digest has one fixed case.
        String md5encrypt = EncryptUtils.encryptMD5ToString(md5).toLowerCase();
        Log.i("testd", "md5：查询好友信息   md5encrypt: " + md5encrypt);
        if (type == 1) {
            showProgress("查询中...");
        }
        // The posted values must be exactly the ones put into the sign string, or the signature no
        // longer matches the parameters.
        OkHttpUtils.post()
                .addParams("targetCustomId", targetCustomId)
                .addParams("token", bean.getToken())
                .addParams("userId", bean.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://api.example/app/public/home/Public/getUserInfo")
                .build()
                .execute(new GenericsCallback<ViewPersonalInformationActivityBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (type == 1) {
                            dismisProgress();
                        }
                    }

                    @Override
                    public void onResponse(ViewPersonalInformationActivityBean responseBean, int id) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        // Only a non-null response whose isSuccess is true updates the views;
                        // otherwise the server's message is shown as a toast.
                        if (responseBean != null && responseBean.isSuccess()) {
                            Log.i("testr", "网络结果：个人信息 " + new Gson().toJson(responseBean));

                            ViewPersonalInformationActivityBean.ResultBean result = responseBean.getResult();

                             /*
                            * 初始化头像
                            *
                            * */
                            Glide.with(mContext)
                                    .load("https://images.example/" + result.getHeadimgUrl())
                                    .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 5))
                                    .placeholder(R.drawable.ic_glide_placeholder)
                                    .error(R.drawable.ic_default_image)
                                    .dontAnimate()
                                    .into(mActivityViewPersonalInformationImg);

                            // Stored apart from the Glide call so the preview shows the same image
                            // the avatar loaded.
                            mHeadImgPath = "https://images.example/" + result.getHeadimgUrl();
                            /*
                            * 初始化背景
                            *
                            * */

                            if (TextUtils.isEmpty(result.getBackgroundImgUrl())) {
                                // An empty background URL falls back to a bundled drawable. Both
                                // branches use the same crop, corner rounding and color filter, so
                                // the default and a custom background are styled alike.
                                Glide.with(mContext)
                                        .load(R.mipmap.ic_deauflt_ingo_bga)
                                        .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 5))
                                        .placeholder(R.drawable.ic_glide_placeholder)
                                        .error(R.drawable.ic_glide_error)
                                        .dontAnimate()
                                        .bitmapTransform(new ColorFilterTransformation(mContext, -1724697805))
                                        .into(mActivityViewPersonalInformationBga);
                            } else {
                                Glide.with(mContext)
                                        .load("https://images.example/" + result.getBackgroundImgUrl())
                                        .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 5))
                                        .placeholder(R.drawable.ic_glide_placeholder)
                                        .error(R.drawable.ic_glide_error)
                                        .dontAnimate()
                                        .bitmapTransform(new ColorFilterTransformation(mContext, -1724697805))
                                        .into(mActivityViewPersonalInformationBga);
                            }
                            /*
                            * 会员设置
                            * */
                            mActivityViewPersonalInformationName.setText(result.getUsername());
                            // Citizen is checked before landowner, so a user with "1" in both
                            // shows 公民. Anything other than "1" in both fields, including empty
                            // values, falls through to 平民.
                            if (! TextUtils.isEmpty(result.getIsCitizen())&&result.getIsCitizen().equals("1")){
                                mActivityViewPersonalInformationIdentity.setText("公民");
                            } else if (! TextUtils.isEmpty(result.getIsLandowner())&&result.getIsLandowner().equals("1")) {

                                mActivityViewPersonalInformationIdentity.setText("领主");
                            }else{
                                mActivityViewPersonalInformationIdentity.setText("平民");
                            }
                            /*
                            * 基本信息
                            * */
                            mContentInfoScrollingUsername.setText(TextUtils.isEmpty(result.getUsername()) ? "暂无数据" : result.getUsername());
                            // Each text field shows 暂无数据 when the server value is empty, so no
                            // field is left blank.
                            mContentInfoScrollingPersonSign.setText(TextUtils.isEmpty(result.getPersonSign()) ? "暂无数据" : result.getPersonSign());

                            /*
                            * 设置个性签名
                            * */
                            mActivityViewPersonalInformationName.setText(TextUtils.isEmpty(result.getUsername()) ? "暂无数据" : result.getUsername());
                            // The header subtitle shows the personal signature, with the same
                            // empty fallback as the detail field.
                            mActivityViewPersonalInformationNameDetails.setText(TextUtils.isEmpty(result.getPersonSign()) ? "暂无数据" : result.getPersonSign());
                            mContentInfoScrollingConstellations.setText(TextUtils.isEmpty(result.getConstellation()) ? "暂无数据" : result.getConstellation());
                            String province = result.getProvince();
                            // Only the province is checked. A province "X" and city "Y" give "XY"
                            // with no separator.
                            mContentInfoScrollingAddress.setText(!TextUtils.isEmpty(province) ? province + result.getCity() : "暂无数据");
                            // "1" shows 男 and any other non-empty value shows 女. An empty sex
                            // leaves the field as it was.
                            if (!TextUtils.isEmpty(result.getSex())) {
                                if (result.getSex().equals("1")) {
                                    mContentInfoScrollingSex.setText("男");
                                } else {
                                    mContentInfoScrollingSex.setText("女");
                                }
                            }
                            // friendsState "1" turns the button into delete. Any other non-empty
                            // value turns it into add, and an empty value leaves both the label
                            // and isFriendsState unchanged.
                            if (!TextUtils.isEmpty(result.getFriendsState())) {
                                if (result.getFriendsState().equals("1")) {
                                    mContentInfoScrollingConfirm.setText("删除好友");
                                    isFriendsState = true;
                                } else {
                                    mContentInfoScrollingConfirm.setText("添加好友");
                                    isFriendsState = false;
                                }
                            }
                            /**
                             * 顶部彩条ID
                             */
                            mContentInfoScrollingId.setText(TextUtils.isEmpty(result.getCustomId()) ? "***" : "" + result.getCustomId());
                            /*
                            * 请求添加好友的问题
                            * */
                            mContentScrollingInfoQuestion.setText(TextUtils.isEmpty(result.getAddQuestion()) ? "无" : ("" + result.getAddQuestion()));
                            // Stored separately from the label because the label swaps an empty
                            // question for 无, while the Intent extra gets the raw value.
                            AddQuestion = "" + result.getAddQuestion();
                        } else {
                            showToastC(responseBean.getMessage());
                        }
                        dismisProgress();
                    }

                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the button label and friend state when the user
        // comes back, for example from the add-friend screen.
        requestDateDetails(1);
    }

    /**
     * Removes the target from the signed-in user's friends. A success response calls
     * setIntentFinsh(26, 26); a failure shows the server's message.
     */
    private void requestFriendDelFriend(final int type) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        LoginBean.ResultBean bean = Hawk.get("BASE_USER_BEAN");
        if (bean != null) {
            Log.i("testr", "实体：" + bean.getUserId());
        }
        // Same signing scheme as the profile lookup, with friendId in place of targetCustomId. The
        // names are still in alphabetical order.
        String md5 = new StringBuffer()
                .append("friendId")
                .append(targetUserId)
                .append("token")
                .append(bean.getToken())
                .append("userId")
                .append(bean.getUserId())
                .append("SIGN_SALT_PLACEHOLDER")
                .toString()
                .trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(md5).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);

        if (type == 1) {
            showProgress("查询中...");
        }

        // friendId is targetUserId, which must be non-empty; initData hides the button that leads
        // here when it isn't.
        OkHttpUtils.post()
                .addParams("friendId", targetUserId)
                .addParams("token", bean.getToken())
                .addParams("userId", bean.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://api.example/app/public/home/Friend/delFriend")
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
                    public void onResponse(VerificationBean responseBean, int id) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        if (responseBean != null && responseBean.isSuccess()) {
                            Log.i("testr", "网络结果：" + new Gson().toJson(responseBean));
                            // Nothing is refreshed here after a successful delete; control passes
                            // to the BaseActivity helper.
                            setIntentFinsh(26, 26);
                        } else {
                            showToastC(responseBean.getMessage());
                        }
                        dismisProgress();
                    }

                });
    }

    /**
     * 添加到黑名单或从黑名单移除
     */


    private void requestBlackId(final int type, String blackId,boolean isChecked) {
        // Adds blackId to, or removes it from, the signed-in user's blacklist. isChecked picks the
        // endpoint, and both endpoints take the same signed parameters.
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        LoginBean.ResultBean bean = Hawk.get("BASE_USER_BEAN");
        if (bean != null) {
            Log.i("testr", "实体：" + bean.getUserId());
        }
        // Signed like the other requests, with blackId as the first name/value pair.
        String md5 = new StringBuffer()
                .append("blackId")
                .append(blackId)
                .append("token")
                .append(bean.getToken())
                .append("userId")
                .append(bean.getUserId())
                .append("SIGN_SALT_PLACEHOLDER")
                .toString()
                .trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(md5).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);

        if (type == 1) {
            showProgress("查询中...");
        }

        String url=null;
        // For example, isChecked false posts the same body to deleteBlackId instead of addBlackId.
        if (isChecked){
            url = "https://api.example/app/public/home/Blacklist/addBlackId";
        }else{
            url = "https://api.example/app/public/home/Blacklist/deleteBlackId";
        }
        OkHttpUtils.post()
                .addParams("blackId", blackId)
                .addParams("token", bean.getToken())
                .addParams("userId", bean.getUserId())
                .addParams("sign", md5encrypt)
                .url(url)
                .build()
                .execute(new GenericsCallback<ConmonBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (type == 1) {
                            dismisProgress();
                        }
                    }

                    @Override
                    public void onResponse(ConmonBean responseBean, int id) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        // A success is only logged. On failure the switch keeps the state the user
                        // toggled it to; only the toast reports the error.
                        if (responseBean != null && responseBean.isSuccess()) {
                            Log.i("testr", "网络结果：" + new Gson().toJson(responseBean));
                        } else {
                            showToastC(responseBean.getMessage() + "");
                        }
                        dismisProgress();
                    }

                });
    }

    @Override
    protected int getContentLayoutId() {
        // Layout inflated by BaseActivity; every findViewById in initView looks up an id in it.
        return R.layout.activity_view_personal_information;
    }
}
