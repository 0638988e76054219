/*
 * Shows the signed-in user's account settings: the phone number and whether WeChat, QQ and Weibo
 * accounts are linked, with actions to change the phone or password, link or unlink each platform,
 * and cancel the account. The shared state is the user record cached in Hawk under
 * "BASE_USER_BEAN". onResume reads it to set the labels and the isQQ/isWeiXin/isWeiBo flags, and
 * onClick uses those flags to choose between unlinking and starting a ShareSDK authorization. A
 * finished authorization or an unlink goes through requestBindAccount, which updates the screen on
 * success and then calls requestDateDetails to refetch the record into Hawk. Cancelling the
 * account clears Hawk, finishes the activities tracked by AppManager and opens SplashActivity.
 */
package com.cytarel.pro.activity.moudle.me;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.cytarel.core.app.app.AppManager;
import com.cytarel.core.app.app.BaseActivity;
import com.cytarel.core.app.net.GenericsCallback;
import com.cytarel.core.app.net.JsonGenericsSerializator;
import com.cytarel.core.app.utils.ActivityUtils;
import com.cytarel.core.app.utils.ConmonUtil;
import com.cytarel.core.app.utils.EncryptUtils;
import com.cytarel.core.app.utils.PhoneUtils;
import com.cytarel.pro.R;
import com.cytarel.pro.activity.bean.ConmonBean;
import com.cytarel.pro.activity.bean.ConmonBean_two;
import com.cytarel.pro.activity.bean.LoginBean;
import com.cytarel.pro.activity.moudle.login.SplashActivity;
import com.cytarel.pro.activity.utils.InstallAppUtils;
import com.cytarel.pro.activity.utils.dialog.OrdinaryDialogFragment;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.sdsmdg.tastytoast.TastyToast;
import com.zhy.http.okhttp.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import okhttp3.Call;

public class AccountSettingsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * View references are assigned in initView; onResume and the request callbacks use them
     * afterwards, so initView must have run before either.
     */
    private TextView mActivityAccountSettingsTextPhone;//手机号码
    private TextView mActivityAccountSettingsChickPhone;//修改手机号
    private TextView mActivityAccountSettingsChickWeixin;//微信绑定和解绑
    private TextView mActivityAccountSettingsChickQq;//qq绑定和解绑
    private TextView mActivityAccountSettingsChangePassword;//修改密码
    private CircleImageView mActivityAccountSettingsWeixinIcon;//微信图标
    private CircleImageView mActivityAccountSettingsQqIcon;//QQ图标
    private CircleImageView mActivityAccountSettingsWeiboIcon;//微博图标
    private TextView mActivityAccountSettingsChickWeibo;//微博绑定和解绑
    private TextView mActivityAccountSettingsLogout;//账号注销
    /**
     * Linked state for each platform, starting false. onResume sets it from the cached record, and
     * a successful bind or unbind response sets it again. onClick reads it to decide whether a tap
     * unlinks or starts authorization.
     */
    boolean isQQ=false;
    boolean isWeiXin=false;
    boolean isWeiBo=false;

    /**
     * Sets the screen title and hides the title button inherited from BaseActivity.
     */
    @Override
    protected void initData() {
        setTitle("账号设置");
        mTitletBtn.setVisibility(View.GONE);
    }


    //请求数据
    private void requestDateDetails(final int type) {
        // When offline, returns before reading the cached user or showing a progress dialog, so no
        // request is sent and the cache is untouched.
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        //获取个人信息实体
        final LoginBean.ResultBean bean = Hawk.get("BASE_USER_BEAN");
        if (bean != null) {
            Log.i("testr", "实体：" + bean.getUserId());
        }

        // The sign input joins each key with its value, in alphabetical key order, then appends a
        // fixed trailing constant. For example, token "t1" and userId "42" give "tokent1userId42"
        // followed by the constant. The other two requests build their sign strings in the same
        // way.
        String md5 = "token" + bean.getToken() + "userId" + bean.getUserId() + "SIGN_SECRET_PLACEHOLDER";
        // trim only strips whitespace at the two ends of the joined string, not any inside the
        // token or user id.
        md5 = md5.trim();
        // EncryptUtils.encryptMD5ToString digests the joined string. The next step lowercases the
        // result, so the sign parameter always has lower-case letters whatever case the utility
        // returns.
        String encrypt = EncryptUtils.encryptMD5ToString(md5);
        //将结果转为小写
        encrypt = encrypt.toLowerCase();
        Log.i("testd", "md5encrypt: " + encrypt);

        // type 1 shows a progress dialog. requestBindAccount passes 0, so the refresh after a bind
        // or unbind runs without one.
        if (type == 1) {
            showProgress("查询中...");
        }

        // Posts token, userId and sign as form parameters. The response is parsed into LoginBean
        // by the generic JSON callback.
        OkHttpUtils.post()
                .addParams("token", bean.getToken())
                .addParams("userId", bean.getUserId())
                .addParams("sign", encrypt)
                .url("https://api.shopapp.example/app/public/home/User/getInfo")
                .build()
                .execute(new GenericsCallback<LoginBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (type == 1) {
                            dismisProgress();
                        }
                    }

                    @Override
                    public void onResponse(LoginBean info, int id) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        // Only a non-null, successful response replaces the cached record with its
                        // result. The labels are not redrawn here; the next onResume reads the
                        // refreshed record.
                        if (info != null && info.isSuccess()) {
                            Log.i("testr", "网络结果：info" + new Gson().toJson(info));
                            Hawk.put("BASE_USER_BEAN", info.getResult());
                        }
                        dismisProgress();
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取个人信息实体
        final LoginBean.ResultBean bean = Hawk.get("BASE_USER_BEAN");
        if(bean!=null) {
            Log.i("testr", "实体：" + bean.getUserId());
            //设置手机号
            if (!TextUtils.isEmpty(bean.getMobile())) {
                // A non-empty mobile is shown as "+86 " followed by the value that
                // PhoneUtils.encryptionPhone returns. A null or empty mobile shows a placeholder
                // text instead.
                mActivityAccountSettingsTextPhone.setText("+86 " + PhoneUtils.encryptionPhone(bean.getMobile()));
            } else {
                mActivityAccountSettingsTextPhone.setText("暂无手机号");
            }

            //设置QQ绑定或者解绑
            if (!TextUtils.isEmpty(bean.getQq())) {
                mActivityAccountSettingsChickQq.setText("点击解绑");
                isQQ=true;
            } else {
                mActivityAccountSettingsChickQq.setText("点击绑定");
                isQQ=false;
            }

            //设置微博绑定或者解绑
            if (!TextUtils.isEmpty(bean.getWb())) {
                mActivityAccountSettingsChickWeibo.setText("点击解绑");
                isWeiBo=true;
            } else {
                mActivityAccountSettingsChickWeibo.setText("点击绑定");
                isWeiBo=false;
            }

            //设置微信绑定或者解绑
            if (!TextUtils.isEmpty(bean.getWx())) {
                mActivityAccountSettingsChickWeixin.setText("点击解绑");
                isWeiXin=true;
            } else {
                mActivityAccountSettingsChickWeixin.setText("点击绑定");
                isWeiXin=false;
            }
        }
    }

    @Override
    protected void initView() {
        // The base initView runs first, then each view is looked up. The phone, WeChat, QQ, Weibo,
        // password and cancellation items get this activity as their click listener; the three
        // icons get no listener.
        super.initView();
        mActivityAccountSettingsTextPhone = findViewById(R.id.activity_account_settings_text_phone);
        mActivityAccountSettingsChickPhone = findViewById(R.id.activity_account_settings_chick_phone);
        mActivityAccountSettingsChickPhone.setOnClickListener(this);
        mActivityAccountSettingsChickWeixin = findViewById(R.id.activity_account_settings_chick_weixin);
        mActivityAccountSettingsChickWeixin.setOnClickListener(this);
        mActivityAccountSettingsChickQq = findViewById(R.id.activity_account_settings_chick_qq);
        mActivityAccountSettingsChickQq.setOnClickListener(this);
        mActivityAccountSettingsChangePassword = findViewById(R.id.activity_account_settings_change_password);
        mActivityAccountSettingsChangePassword.setOnClickListener(this);
        mActivityAccountSettingsChickWeibo = findViewById(R.id.activity_account_settings_chick_weibo);
        mActivityAccountSettingsChickWeibo.setOnClickListener(this);
        mActivityAccountSettingsWeixinIcon = findViewById(R.id.activity_account_settings_weixin_icon);
        mActivityAccountSettingsQqIcon = findViewById(R.id.activity_account_settings_qq_icon);
        mActivityAccountSettingsWeiboIcon = findViewById(R.id.activity_account_settings_weibo_icon);
        mActivityAccountSettingsLogout = findViewById(R.id.activity_account_settings_logout);
        mActivityAccountSettingsLogout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Any id without a case is ignored.
        switch (view.getId()) {
            case R.id.activity_account_settings_chick_phone:
                // Asks for confirmation first. which == 0 (the "取消" button) dismisses the dialog,
                // and any other value opens InfoChangePhoneActivity.
                final OrdinaryDialogFragment ordinaryDialogFragment = new OrdinaryDialogFragment("取消",
                        "修改手机号", "是否修改手机号？");
                ordinaryDialogFragment.show(getSupportFragmentManager(), "");
                ordinaryDialogFragment.setOnDialogListener(new OrdinaryDialogFragment.OnDialogListener() {
                    @Override
                    public void onDialogClick(int which) {
                        if (which == 0) {
                            if (ordinaryDialogFragment != null) {
                                ordinaryDialogFragment.dismiss();
                            }
                        } else {
                            ActivityUtils.startActivity(InfoChangePhoneActivity.class);
                        }
                    }
                });
                break;
            case R.id.activity_account_settings_chick_weixin:
                //判断微信
                if(isWeiXin){
                    requestBindAccount(1,"-2","wx");
                    Drawable noweixin=getResources().getDrawable(R.mipmap.ic_info_setting_weixin_icon_no);
                    mActivityAccountSettingsWeixinIcon.setImageDrawable(noweixin);
                }else {
                    wxlogin();
                }
                break;
            case R.id.activity_account_settings_chick_qq:
                //判断qq
                if(isQQ){
                    // Same pattern for QQ: type "-3" with "qq" when linked, otherwise qqlogin.
                    requestBindAccount(1,"-3","qq");
                    Drawable noqq=getResources().getDrawable(R.mipmap.ic_info_setting_qq_icon_no);
                    mActivityAccountSettingsQqIcon.setImageDrawable(noqq);
                }else {
                    qqlogin();
                }
                break;
            case R.id.activity_account_settings_chick_weibo:
                //判断weibo
                if(isWeiBo){
                    // Same pattern for Weibo: type "-4" with "wb" when linked, otherwise
                    // weibologin.
                    requestBindAccount(1,"-4","wb");
                    Drawable noqq=getResources().getDrawable(R.mipmap.ic_info_setting_qq_icon_no);
                    mActivityAccountSettingsWeiboIcon.setImageDrawable(noqq);
                }else {
                    weibologin();
                }

                break;
            case R.id.activity_account_settings_change_password:
                // The password entry opens InfoChangePhoneVerficodeActivity.
                ActivityUtils.startActivity(InfoChangePhoneVerficodeActivity.class);
                break;
            case R.id.activity_account_settings_logout:
                // Account cancellation is sent straight away, with a progress dialog (type 1) and
                // no confirmation step.
                requestLogOut(1);
                break;
            default:
                break;
        }
    }

    /**
     * @param type 1展示loding,0 不展示
     */
    private void requestBindAccount(final int type,  final String mType,final String thirdAccount) {
        // mType is the code sent as "type": "2", "3" and "4" link WeChat, QQ and Weibo, and the
        // negative codes unlink them. thirdAccount is the platform user id when linking, or "wx",
        // "qq" or "wb" when unlinking. With no network it returns before signing.
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        //获取个人信息实体
        final LoginBean.ResultBean bean = Hawk.get("BASE_USER_BEAN");
        if (bean != null) {
            Log.i("testr", "实体：" + bean.getUserId());
        }

        // The four keys are joined in alphabetical order. For example, thirdAccount "wx", token
        // "t1", type "-2" and userId "42" give "thirdAccountwxtokent1type-2userId42" followed by
        // the fixed constant, which is then trimmed, digested and lowercased as in
        // requestDateDetails.
        String md5 = "thirdAccount" + thirdAccount + "token" + bean.getToken() + "type" + mType + "userId" + bean.getUserId()+"SIGN_SECRET_PLACEHOLDER";
        md5 = md5.trim();
        String encrypt = EncryptUtils.encryptMD5ToString(md5);
        //将结果转为小写
        encrypt = encrypt.toLowerCase();
        Log.i("testd", "md5encrypt: " + encrypt);

        if (type == 1) {
            showProgress("请求中...");
        }

        /**
         * thirdAccount:需要绑定的账号
         * token：token令牌
         * type：2微信  3qq  4微博，负数为解绑
         * userId：用户id
         * sign：验证签名
         *
         */
        OkHttpUtils.post()
                .addParams("thirdAccount", thirdAccount)
                .addParams("token", bean.getToken())
                .addParams("type", mType)
                .addParams("userId", bean.getUserId())
                .addParams("sign", encrypt)
                .url("https://api.shopapp.example/app/public/home/User/associatedThird")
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
                    public void onResponse(ConmonBean info, int id) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        // On success the server message is shown as a TastyToast, and mType alone
                        // selects which label, icon and flag to update. A code outside the six
                        // handled values updates nothing on screen but still triggers the refresh.
                        if (info != null && info.isSuccess()) {
                            TastyToast.makeText(getApplicationContext(), info.getMessage(), TastyToast.LENGTH_LONG, TastyToast.SUCCESS);

                            // A link sets the label to "点击解绑" and the flag to true, so the next
                            // tap on that item sends the matching negative code.
                            if (mType.equals("2")) {
                                mActivityAccountSettingsChickWeixin.setText("点击解绑");
                                Drawable icon=getResources().getDrawable(R.mipmap.ic_info_setting_weixin_icon);
                                mActivityAccountSettingsWeixinIcon.setImageDrawable(icon);
                                isWeiXin=true;
                            }else if (mType.equals("-2")) {
                                Drawable noweixin=getResources().getDrawable(R.mipmap.ic_info_setting_weixin_icon_no);
                                mActivityAccountSettingsWeixinIcon.setImageDrawable(noweixin);
                                mActivityAccountSettingsChickWeixin.setText("点击绑定");
                                isWeiXin=false;
                            }
                            else if (mType.equals("3")) {
                                mActivityAccountSettingsChickQq.setText("点击解绑");
                                Drawable icon=getResources().getDrawable(R.mipmap.ic_info_setting_qq_icon);
                                mActivityAccountSettingsQqIcon.setImageDrawable(icon);
                                isQQ=true;
                            }else if (mType.equals("-3")) {
                                Drawable noqq=getResources().getDrawable(R.mipmap.ic_info_setting_qq_icon_no);
                                mActivityAccountSettingsQqIcon.setImageDrawable(noqq);
                                mActivityAccountSettingsChickQq.setText("点击绑定");
                                isQQ=false;
                            }
                            else if (mType.equals("4")) {
                                mActivityAccountSettingsChickWeibo.setText("点击解绑");
                                Drawable icon=getResources().getDrawable(R.mipmap.ic_info_setting_qq_icon);
                                mActivityAccountSettingsWeiboIcon.setImageDrawable(icon);
                                isWeiBo=true;
                            }else if (mType.equals("-4")) {
                                mActivityAccountSettingsChickWeibo.setText("点击绑定");
                                Drawable noqq=getResources().getDrawable(R.mipmap.ic_info_setting_qq_icon_no);
                                mActivityAccountSettingsWeiboIcon.setImageDrawable(noqq);
                                isWeiBo=false;
                            }

                            // Refetches the user record without a dialog, so Hawk reflects the new
                            // link state when onResume next runs.
                            requestDateDetails(0);
                            Log.i("testr", "网络结果：" + new Gson().toJson(info));
                        } else {
                            // A rejected request is only logged. The labels and flags keep their
                            // values.
                            Log.i("testr", "失败结果：" + info.getResult());
                        }
                        dismisProgress();
                    }
                });

    }

    /**
     * @param type 1展示loding,0 不展示
     * 注销账号
     */
    private void requestLogOut(final int type) {
        // Same offline check and cached-user read as the other requests. The sign uses the same
        // "token…userId…" form as requestDateDetails.
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        //获取个人信息实体
        final LoginBean.ResultBean bean = Hawk.get("BASE_USER_BEAN");
        if (bean != null) {
            Log.i("testr", "实体：" + bean.getUserId());
        }

        String md5 = "token" + bean.getToken() + "userId" + bean.getUserId()+"SIGN_SECRET_PLACEHOLDER";
        md5 = md5.trim();
        String encrypt = EncryptUtils.encryptMD5ToString(md5);
        //将结果转为小写
        encrypt = encrypt.toLowerCase();
        Log.i("testd", "md5encrypt: " + encrypt);

        if (type == 1) {
            // type 1, the only value onClick passes, shows a "注销中..." dialog during the request.
            showProgress("注销中...");
        }

        // Posts token, userId and sign to the account cancellation endpoint. The response is
        // parsed into ConmonBean_two.
        OkHttpUtils.post()
                .addParams("token", bean.getToken())
                .addParams("userId", bean.getUserId())
                .addParams("sign", encrypt)
                .url("https://api.shopapp.example/app/public/home/User/cancellation")
                .build()
                .execute(new GenericsCallback<ConmonBean_two>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (type == 1) {
                            dismisProgress();
                        }
                    }

                    @Override
                    public void onResponse(ConmonBean_two info, int id) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        // On success Hawk.deleteAll removes every cached value, including the user
                        // record, before the tracked activities are finished and SplashActivity is
                        // started. On failure the server's message is shown, and the cache and
                        // screens stay as they are.
                        if (info != null && info.isSuccess()) {
                            Log.i("testr", "网络结果：" + new Gson().toJson(info));
                            //清楚数据
                            Hawk.deleteAll();
                            AppManager.getInstance().finishAllActivity();
                            ActivityUtils.startActivity(SplashActivity.class);
                        }else{
                            showToastC(info.getMessage());
                        }
                        dismisProgress();
                    }
                });
    }


    /**
     * 微信
     */
    private void wxlogin() {
        // Proceeds only when InstallAppUtils reports that the WeChat client is installed;
        // otherwise it shows a toast asking the user to install it.
        if (InstallAppUtils.isWeixinAvilible(this)){
            showToastC("正在打开微信...");
            //测试授权，先移除之前的授权
            Platform platform = ShareSDK.getPlatform(Wechat.NAME);
            platform.isClientValid();
            // Any existing WeChat authorization is removed first, so showUser goes through a fresh
            // authorization rather than reusing a stored one.
            if (platform.isAuthValid()) {
                platform.removeAccount(true);
            }

            // The listener is set before showUser so that the result reaches it. On completion the
            // platform user id from ShareSDK's stored data is sent as a link with type "2", and
            // the linked icon is shown.
            platform.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    Log.i("ShareSDK", "onComplete ---->  " + "登录成功" + platform.getDb().exportData());
                    String userId = platform.getDb().getUserId();//获取用户账号
                    platform.getDb().getUserName(); //获取用户昵称
                    platform.getDb().getUserIcon(); //获取用户头像
                    //访问接口
                    requestBindAccount(1,"2",userId);
                    Drawable icon=getResources().getDrawable(R.mipmap.ic_info_setting_weixin_icon);
                    mActivityAccountSettingsWeixinIcon.setImageDrawable(icon);
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    // Authorization errors and cancellations are only logged. No request is made,
                    // and the flags and labels stay unchanged.
                    Log.i("ShareSDK", "onError ---->  " + "登录失败" + throwable.toString());
                    Log.i("ShareSDK", "onError ---->  " + "登录失败" + throwable.getStackTrace().toString());
                    Log.i("ShareSDK", "onError ---->  " + "登录失败" + throwable.getMessage());

                }

                @Override
                public void onCancel(Platform platform, int i) {
                    Log.i("ShareSDK", "onCancel ---->  " + "登录取消");
                }
            });
            platform.SSOSetting(false);
            // showUser(null) fetches the current user's info and triggers authorization when
            // needed. The result arrives in the listener above.
            platform.showUser(null); //authorize与showUser单独调用一个即可
        }else{
            showToastC("检测到当前手机未安装微信客户端，请前往应用商店下载最新版");
        }

    }

    /**
     * QQ
     */
    private void qqlogin() {
        // Same flow as wxlogin for QQ: check the client, clear the old authorization, then set the
        // listener before showUser.
        if (InstallAppUtils.isQQClientAvailable(this)){
            showToastC("正在打开QQ...");
            //测试授权，先移除之前的授权
            Platform platform = ShareSDK.getPlatform(QQ.NAME);
            platform.isClientValid();
            if (platform.isAuthValid()) {
                platform.removeAccount(true);
            }

            platform.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    Log.i("ShareSDK", "onComplete ---->  " + "登录成功" + platform.getDb().exportData());
                    platform.getDb().getUserId();//获取用户账号
                    platform.getDb().getUserId();
                    platform.getDb().getUserName(); //获取用户昵称
                    platform.getDb().getUserIcon(); //获取用户头像

                    //访问接口
                    requestBindAccount(1,"3",platform.getDb().getUserId());
                    Drawable icon=getResources().getDrawable(R.mipmap.ic_info_setting_qq_icon);
                    mActivityAccountSettingsQqIcon.setImageDrawable(icon);
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    // As with WeChat, a QQ failure or cancellation is only logged.
                    Log.i("ShareSDK", "onError ---->  " + "登录失败" + throwable.toString());
                    Log.i("ShareSDK", "onError ---->  " + "登录失败" + throwable.getStackTrace().toString());
                    Log.i("ShareSDK", "onError ---->  " + "登录失败" + throwable.getMessage());

                }

                @Override
                public void onCancel(Platform platform, int i) {
                    Log.i("ShareSDK", "onCancel ---->  " + "登录取消");
                }
            });
            platform.SSOSetting(false);
            platform.showUser(null); //authorize与showUser单独调用一个即可
        }else{
            showToastC("检测到当前手机未安装QQ客户端，请前往应用商店下载最新版");
        }

    }

    /**
     * 微博
     */
    private void weibologin() {
        // Same flow for Weibo. The platform is looked up by the name string "SinaWeibo" rather
        // than a class constant.
        if (InstallAppUtils.isSinaInstalled(this)){
            showToastC("正在打开微博...");
            //新浪微博
            //测试授权，先移除之前的授权
            Platform platform = ShareSDK.getPlatform("SinaWeibo");
            platform.isClientValid();
            if (platform.isAuthValid()) {
                platform.removeAccount(true);
            }

            platform.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    Log.i("ShareSDK", "onComplete ---->  " + "登录成功" + platform.getDb().exportData());
                    platform.getDb().getUserId();//获取用户账号
                    platform.getDb().getUserName(); //获取用户昵称
                    platform.getDb().getUserIcon(); //获取用户头像

                    //访问接口
                    requestBindAccount(1,"4",platform.getDb().getUserId());
                    Drawable icon=getResources().getDrawable(R.mipmap.ic_info_setting_qq_icon);
                    mActivityAccountSettingsWeiboIcon.setImageDrawable(icon);
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    // A Weibo failure or cancellation is only logged, leaving isWeiBo and the
                    // label as they were.
                    Log.i("ShareSDK", "onError ---->  " + "登录失败" + throwable.toString());
                    Log.i("ShareSDK", "onError ---->  " + "登录失败" + throwable.getStackTrace().toString());
                    Log.i("ShareSDK", "onError ---->  " + "登录失败" + throwable.getMessage());

                }

                @Override
                public void onCancel(Platform platform, int i) {
                    Log.i("ShareSDK", "onCancel ---->  " + "登录取消");
                }
            });
            platform.SSOSetting(false);
            platform.showUser(null); //authorize与showUser单独调用一个即可
        }else{
            showToastC("检测到当前手机未安装微博客户端，请前往应用商店下载最新版");
        }

    }



    /**
     * 显示内容布局
     * @return
     */
    @Override
    protected int getContentLayoutId() {
        // The layout returned here must contain every view id that initView looks up.
        return R.layout.activity_account_settings;
    }
}
