/*
 * Shows one party activity's details and comments, and lets the viewer join or cancel, comment,
 * reply, share, report or delete it. initData reads the activity id, owner ids and list position
 * from the launching Intent and calls refresh, which posts two signed requests: one fills the
 * header, banner, joiner avatars and share fields, and the other builds HomeAdapter over the
 * comments. Every request first reads the logged-in user from Hawk under BASE_USER_BEAN and signs
 * its form with a lowercase MD5 of the parameters plus a fixed suffix. Fields written by the
 * details response, such as mJoinState, mActivityUserId and the mActive_ values, are read later by
 * click handlers, so what those actions do depends on whether a details load has finished.
 * Successful comment, reply and join calls reload data, and a successful delete ends in
 * setIntentFinsh.
 */
package com.cytarel.pro.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cytarel.core.app.app.BaseActivity;
import com.cytarel.core.app.net.GenericsCallback;
import com.cytarel.core.app.net.JsonGenericsSerializator;
import com.cytarel.core.app.tools.image.BannerImageLoader;
import com.cytarel.core.app.tools.image.TestImageLoader;
import com.cytarel.core.app.tools.image.UserViewInfo;
import com.cytarel.core.app.tools.image.image_stacking.StackedAvatarLayout;
import com.cytarel.core.app.tools.popup.SlideFromBottomPopup_ios_2;
import com.cytarel.core.app.utils.ConmonUtil;
import com.cytarel.core.app.utils.EncryptUtils;
import com.cytarel.core.app.utils.GlideRoundTransform;
import com.cytarel.core.app.utils.TimeUtils;
import com.cytarel.pro.R;
import com.cytarel.pro.activity.bean.ConmonBean;
import com.cytarel.pro.activity.bean.HuodongActivityDetailsBean;
import com.cytarel.pro.activity.bean.HuodongDelBean;
import com.cytarel.pro.activity.bean.HuodongFragmentDetailsCommentFreentBean;
import com.cytarel.pro.activity.bean.LoginBean;
import com.cytarel.pro.activity.bean.ShareAppInfoBean;
import com.cytarel.pro.activity.bean.VerificationBean;
import com.cytarel.pro.activity.fragment.friends.SelectedFriendsActivity;
import com.cytarel.pro.activity.moudle.me.ViewPersonalInformationActivity;
import com.cytarel.pro.activity.utils.KeyMapDailog;
import com.cytarel.pro.activity.utils.ShareUrlGetUtils;
import com.cytarel.pro.activity.utils.ShareUtils;
import com.cytarel.pro.activity.utils.dialog.ConmonDialogNoDismisFragment;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.ShareDialog;
import com.orhanobut.hawk.Hawk;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.ZoomMediaLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.http.okhttp.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 轰趴，活动详情
 */

public class HuodongActivityDetails extends BaseActivity implements View.OnClickListener {
    /**
     * Keys for the Bundle that the in-app share option stores under share_bundle before starting
     * SelectedFriendsActivity; they are public and static, so other classes can use the same key
     * strings.
     */
    public static String share_title = "share_title";
    public static String share_message = "share_message";
    public static String share_img = "share_img";
    public static String share_active_id = "share_active_id";
    public static String share_active_user_id = "share_active_user_id";
    public static String share_active_costom_id = "share_active_costom_id";
    public static String share_bundle = "share_bundle";
    /**
     * Activity id from the JUMP_INTENT_KEY extra and the key of every request on this screen; if
     * it is empty after reading the Intent, initData shows a toast and loads nothing.
     */
    private String activeId = "";
    /**
     * Owner id from JUMP_INTENT_KEY_TWO; the header avatar click and the in-app share bundle pass
     * it on as given, not a value from the details response.
     */
    private String costomId;
    private Banner mActivityHuodongDetailsBanner;
    private CircleImageView mActivityHuodongDetailsHeadicon;
    private TextView mActivityHuodongDetailsNames;
    private TextView mActivityHuodongDetailsMingcheng;
    private TextView mActivityHuodongDetailsDidian;
    private TextView mActivityHuodongDetailsFeiyong;
    private TextView mActivityHuodongDetailsRenshu;
    private TextView mActivityHuodongDetailsTime;
    private TextView mActivityHuodongDetailsShuoming;
    private RecyclerView mTestRecyclerview;
    private HomeAdapter homeAdapter;
    private TextView mActivityHuodongDetailsFenxiangNums;
    private TextView mActivityHuodongDetailsPinglunNums;
    private TextView mActivityHuodongDetailsBaomingNums;
    private TextView mActivityHuodongDetailsCreateTime;
    /**
     * Shared by the comment box and the reply box; whichever was opened last is the one the
     * request callbacks hide and dismiss.
     */
    KeyMapDailog keyMapdialog;
    private StackedAvatarLayout mActivityHuodongDetailsImgGroup;
    private TextView mAiHuodongFragmentItemImgNums;
    private SmartRefreshLayout mRefreshLayout;
    private RelativeLayout mActivityHuodongDetailsImgGroupOc;
    private ImageView mActivityHuodongDetailsFenxiangFenxiang;
    /**
     * Value of JUMP_INTENT_KEY_Four; only the string "4" hides the more button, which removes the
     * way into the delete and report popup.
     */
    private String mType;
    /**
     * Owner user id from JUMP_INTENT_KEY_THREE, used with costomId for the profile jump and the
     * share bundle.
     */
    private String userId;
    /**
     * Logged-in user's id, empty until initData reads it from Hawk; HomeAdapter compares each
     * comment author with it to decide whether that row can be replied to.
     */
    private String mUserId = "";
    /**
     * Last non-empty joinState from the details response; "1" makes the join button read as cancel
     * and makes its click compute msgType 0.
     */
    private String mJoinState;

    /**
     * Sets up the title bar, reads the launch extras and starts loading. The more button opens a
     * bottom popup whose item type 2 deletes this activity and type 1 reports it, both using the
     * activeId field.
     */
    @Override
    protected void initData() {
        mTitletBtn.setVisibility(View.GONE);
        mTitletMore.setVisibility(View.VISIBLE);
        mTitletMoreG.setOnClickListener(new View.OnClickListener() {
            //底部弹出对话框实现
            @Override
            public void onClick(View v) {
                SlideFromBottomPopup_ios_2 mPopwindow_collections = new SlideFromBottomPopup_ios_2(HuodongActivityDetails.this);
                mPopwindow_collections.showPopupWindow();
                mPopwindow_collections.setOnListPopupItemClickListener(new SlideFromBottomPopup_ios_2.OnListPopupItemClickListener() {

                    @Override
                    public void onItemClick(int type) {
                        if (type == 2) {
                            requestDateDel(1);
                        }
                        if (type == 1) {
                            requestDateSendReport(1, activeId);
                        }

                    }
                });
            }
        });

        setTitle("轰趴详情");
        Intent intent = getIntent();
        activeId = intent.getStringExtra("JUMP_INTENT_KEY");
        costomId = intent.getStringExtra("JUMP_INTENT_KEY_TWO");
        userId = intent.getStringExtra("JUMP_INTENT_KEY_THREE");
        mType = intent.getStringExtra("JUMP_INTENT_KEY_Four");
        // isEmpty is checked before equals so a missing extra never reaches equals.
        if (!TextUtils.isEmpty(mType) && mType.equals("4")) {
            mTitletMoreG.setVisibility(View.GONE);
        }
        //获取传递过来复制的对象
        activeIdPostion = intent.getIntExtra("JUMP_INTENT_KEY_POSITION", 0);
        // Without an id the method returns here, so mUserId is not loaded and stays an empty
        // string.
        if (!TextUtils.isEmpty(activeId)) {
            refresh();
        } else {
            showToastC("查询失败");
            return;
        }

        // mUserId is read after the requests are started; comment rows read it only when they
        // bind, which happens inside the comment-list response callback.
        LoginBean.ResultBean initFromSp = Hawk.get("BASE_USER_BEAN");
        if (initFromSp != null) {
            Log.i("testr", "实体：" + initFromSp.getUserId());
            mUserId = initFromSp.getUserId();
        }
    }

    /**
     * Reloads both parts of the screen: details with a progress dialog (type 1) and comments
     * without one (type 0). Called at start, on pull-to-refresh and after a successful comment or
     * reply.
     */
    private void refresh() {
        requestDate(1, activeId);
        requestDateCommentList(0, activeId);

    }


    /**
     * Looks up the views in the content layout and wires their listeners; every id used here
     * belongs to the layout returned by getContentLayoutId.
     */
    @Override
    protected void initView() {
        super.initView();
        // Sets the global style for the kongzue dialogs, which includes the ShareDialog opened
        // from the share button.
        DialogSettings.init();
        DialogSettings.style = DialogSettings.STYLE.STYLE_MATERIAL;
        // The preview library loads its images through TestImageLoader; this has to be set before
        // a banner tap starts GPreviewBuilder.
        ZoomMediaLoader.getInstance().init(new TestImageLoader());
        mActivityHuodongDetailsBanner = findViewById(R.id.activity_huodong_details_banner);
        //轮播图,不能设置标题
        mActivityHuodongDetailsBanner.setBannerStyle(1);
        mActivityHuodongDetailsBanner.setIndicatorGravity(6);
        mActivityHuodongDetailsBanner.setImageLoader(new BannerImageLoader());
        // Auto-play is off, so pages change only by swiping; the delay set on each load applies
        // only while auto-play is on.
        mActivityHuodongDetailsBanner.isAutoPlay(false);
        //头像
        mActivityHuodongDetailsHeadicon = findViewById(R.id.activity_huodong_details_headicon);
        mActivityHuodongDetailsHeadicon.setOnClickListener(this);
        //昵称
        mActivityHuodongDetailsNames = findViewById(R.id.activity_huodong_details_names);
        //名称
        mActivityHuodongDetailsMingcheng = findViewById(R.id.activity_huodong_details_mingcheng);
        //地点
        mActivityHuodongDetailsDidian = findViewById(R.id.activity_huodong_details_didian);
        // 刷刷新控件初始化
        mRefreshLayout = findViewById(R.id.activity_huodong_details_refreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh(500) closes the spinner after a fixed 500 ms instead of waiting
                // for the requests, and refresh then restarts both of them.
                mRefreshLayout.finishRefresh(500);
                refresh();
            }
        });
        //费用
        mActivityHuodongDetailsFeiyong = findViewById(R.id.activity_huodong_details_feiyong);
        //人数
        mActivityHuodongDetailsRenshu = findViewById(R.id.activity_huodong_details_renshu);
        //时间
        mActivityHuodongDetailsTime = findViewById(R.id.activity_huodong_details_time);
        //说明
        mActivityHuodongDetailsShuoming = findViewById(R.id.activity_huodong_details_shuoming);
        //二级recycleview
        initRecyclerView();
        //分享
        mActivityHuodongDetailsFenxiangNums = findViewById(R.id.activity_huodong_details_fenxiang_nums);
        //评论
        mActivityHuodongDetailsPinglunNums = findViewById(R.id.activity_huodong_details_pinglun_nums);
        //报名
        mActivityHuodongDetailsBaomingNums = findViewById(R.id.activity_huodong_details_baoming_nums);
        //点击监听
        mActivityHuodongDetailsFenxiangNums.setOnClickListener(this);
        mActivityHuodongDetailsPinglunNums.setOnClickListener(this);
        mActivityHuodongDetailsBaomingNums.setOnClickListener(this);
        //创建时间
        mActivityHuodongDetailsCreateTime = findViewById(R.id.activity_huodong_details_create_time);
        //多人加入
        mActivityHuodongDetailsImgGroup = findViewById(R.id.activity_huodong_details_img_group);
        mActivityHuodongDetailsImgGroup.setFlag(true);
        mActivityHuodongDetailsHeadicon.setOnClickListener(this);
        mActivityHuodongDetailsImgGroup.setOnClickListener(this);
        //图片计数
        mAiHuodongFragmentItemImgNums = findViewById(R.id.ai_huodong_fragment_item_img_nums);
        // Container around the joiner avatars; tapping it opens a joiner list, and requestDate
        // makes it visible once the activity has at least one joiner.
        mActivityHuodongDetailsImgGroupOc = findViewById(R.id.activity_huodong_details_img_group_oc);
        mActivityHuodongDetailsImgGroupOc.setOnClickListener(this);

    }


    /**
     * @param type 0 不加载对话框 1加载对话框
     */
    private void requestDate(final int type, String id) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        //用户实体类
        LoginBean.ResultBean initFromSp = Hawk.get("BASE_USER_BEAN");
        if (initFromSp != null) {
            Log.i("testr", "实体：" + initFromSp.getUserId());
        }
        // The sign string is each posted key followed by its value, in the same alphabetical order
        // as the form, then a fixed suffix; for activeId 12, token ab and userId 7 it begins
        // activeId12tokenabuserId7. The result is MD5-hashed and lowercased, so any change to the
        // posted parameters has to be mirrored here.
        String sign = new StringBuffer().append("activeId").append(id).append("token").append(initFromSp.getToken()).append("userId").append(initFromSp.getUserId()).append("YOUR_SIGN_SALT").toString().trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(sign).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);
        if (type == 1) {
            showProgress("查询中...");
        }
        OkHttpUtils.post()
                .addParams("activeId", id)
                .addParams("token", initFromSp.getToken())
                .addParams("userId", initFromSp.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://api.partyapp.example/app/public/home/Active/getInfo")
                .build()
                .execute(new GenericsCallback<HuodongActivityDetailsBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (type == 1) {
                            dismisProgress();
                        }
                    }

                    @Override
                    public void onResponse(HuodongActivityDetailsBean response, int id) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        // The header is only touched when the call succeeded and carried a result;
                        // otherwise the values from the previous load stay on screen.
                        if (response != null && response.isSuccess() && response.getResult() != null) {
                            final HuodongActivityDetailsBean.ResultBean mResultList = response.getResult();
                            Log.i("testr", "网络结果：" + new Gson().toJson(response));
                            // These three labels get fixed words here; the join button is
                            // relabelled with its count further down when joinState is present.
                            mActivityHuodongDetailsBaomingNums.setText(mResultList.getJoinCount() == "" ? "暂无数据" : "报名 ");
                            mActivityHuodongDetailsPinglunNums.setText(mResultList.getReplyCount() == "" ? "暂无数据" : "评论 ");
                            mActivityHuodongDetailsFenxiangNums.setText(mResultList.getRetransmissionOutCount() == "" ? "暂无数据" : "邀请 ");
                            //创建时间
                            String longTime2StingAll = TimeUtils.LongTime2StingAll(Long.parseLong(mResultList.getTime()), "yyyy-MM-dd HH:mm");
                            mActivityHuodongDetailsCreateTime.setText(mResultList.getCreateTime() == "" ? "暂无数据" : longTime2StingAll);
                            //用于转发的字段
                            mActive_title = mResultList.getName();
                            mActive_id = mResultList.getActiveId();
                            mActive_message = mResultList.getMessage();
                            mActivityUserId = mResultList.getUserId();
                            // 名称
                            mActivityHuodongDetailsMingcheng.setText(mResultList.getName() == "" ? "暂无数据" : "" + mResultList.getName());
                            //地点
                            mActivityHuodongDetailsDidian.setText(mResultList.getAddress() == "" ? "暂无数据" : "" + mResultList.getAddress());
                            //费用
                            mActivityHuodongDetailsFeiyong.setText(mResultList.getAddress() == "" ? "暂无数据" : "" + mResultList.getCost());
                            //人数
                            mActivityHuodongDetailsRenshu.setText(mResultList.getPeopleNum() == "" ? "暂无数据" : "" + mResultList.getPeopleNum());
                            //时间
                            if (!TextUtils.isEmpty(mResultList.getCreateTime())) {
                                mActivityHuodongDetailsTime.setText(mResultList.getTime() == "" ? "暂无数据" : "" + TimeUtils.LongTime2StingAll(Long.parseLong(mResultList.getTime()), "yyyy-MM-dd HH:mm"));
                            }
                            //说明
                            mActivityHuodongDetailsShuoming.setText(mResultList.getPersonSign() == "" ? "暂无数据" : "" + mResultList.getPersonSign());
                            // tou像
                            // 圆角
                            int round = 5;
                            // 设置头像
                            Glide.with(mContext).load("https://img.partyapp.example/" + mResultList.getHeadimgUrl())
                                    .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, round))
                                    .placeholder(R.drawable.ic_glide_placeholder)
                                    .dontAnimate()
                                    .error(R.drawable.ic_glide_error)
                                    .dontAnimate()
                                    .into(mActivityHuodongDetailsHeadicon);
                            //名称
                            mActivityHuodongDetailsNames.setText(mResultList.getUsername() != "" ? mResultList.getUsername() : "暂无数据");
                            final String fileUrl = mResultList.getFileUrl();
                            String joinState = mResultList.getJoinState();
                            // An empty joinState leaves mJoinState and the button text from the
                            // previous load. "1" labels the button as cancel and any other value
                            // as join, both followed by getJoinCount, e.g. "取消 5" or "报名5".
                            if (!TextUtils.isEmpty(joinState)) {
                                mJoinState = joinState;
                                if (joinState.equals("1")) {
                                    mActivityHuodongDetailsBaomingNums.setText("取消 " + mResultList.getJoinCount());
                                } else {
                                    mActivityHuodongDetailsBaomingNums.setText("报名" + mResultList.getJoinCount());
                                }
                            }
                            // fileUrl holds ';'-separated relative paths. Each one is prefixed
                            // with the image host and then stripped of every space, so "a.jpg;
                            // b.jpg" gives two URLs, the second without its leading space. One
                            // pass fills the banner list, the preview list and the "共N张" count,
                            // and the first URL replaces the default share image.
                            if (!TextUtils.isEmpty(fileUrl)) {
                                List<String> mListImg = new ArrayList<>();
                                //先分割，然后拼接网址，
                                String[] split = fileUrl.split(";");
                                final ArrayList<UserViewInfo> previewImages = new ArrayList<UserViewInfo>();
                                if (split.length > 0) {
                                    for (int i = 0; i < split.length; i++) {
                                        String mListImgPosition = "https://img.partyapp.example/" + split[i];
                                        //点击的图片地址里面有空格，需要取掉
                                        String replace = mListImgPosition.replace(" ", "");
                                        mListImg.add(replace);
                                        previewImages.add(new UserViewInfo(replace));
                                        if (i == 0) {
                                            mActive_first_img = replace;
                                        }
                                    }
                                }
                                mAiHuodongFragmentItemImgNums.setText("共" + mListImg.size() + "张");
                                mActivityHuodongDetailsBanner.setImages(mListImg);
                                mActivityHuodongDetailsBanner.setDelayTime(1500);
                                // A banner tap opens the full-screen preview at the same index;
                                // this works because previewImages and mListImg are filled in the
                                // same order.
                                mActivityHuodongDetailsBanner.setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                        GPreviewBuilder.from(HuodongActivityDetails.this)
                                                .setData(previewImages)
                                                .setCurrentIndex(position)
                                                .setSingleFling(false)
                                                .setDrag(false)
                                                .setType(GPreviewBuilder.IndicatorType.Dot)
                                                .start();
                                    }
                                });
                                mActivityHuodongDetailsBanner.start();
                            }
                            //多人参加
                            List<HuodongActivityDetailsBean.ResultBean.JoinUsersBean> joinUsers = mResultList.getJoinUsers();
                            if (joinUsers != null) {
                                if (joinUsers.size() > 0) {
                                    mActivityHuodongDetailsImgGroupOc.setVisibility(View.VISIBLE);
                                    List<String> joinerHeadUrls = new ArrayList<>();
                                    if (mResultList.getJoinUsers().size() > 3) {
                                        mActivityHuodongDetailsImgGroup.setOneUrls("https://ss0.baidu.com/6ONWsjip0QIZ8tyhnq/it/u=3100024767,29226190&fm=58");
                                        for (int j = 0; j < 3; j++) {
                                            joinerHeadUrls.add("https://img.partyapp.example/" + mResultList.getJoinUsers().get(j).getHeadimgUrl());
                                            if (j == mResultList.getJoinUsers().size() - 1) {
                                                mActivityHuodongDetailsImgGroup.setUrls(joinerHeadUrls);
                                            }
                                        }
                                    } else {
                                        for (int j = 0; j < mResultList.getJoinUsers().size(); j++) {
                                            joinerHeadUrls.add("https://img.partyapp.example/" + mResultList.getJoinUsers().get(j).getHeadimgUrl());
                                            if (j == mResultList.getJoinUsers().size() - 1) {
                                                mActivityHuodongDetailsImgGroup.setUrls(joinerHeadUrls);
                                            }
                                        }
                                    }
                                    mActivityHuodongDetailsImgGroup.setUrls(joinerHeadUrls);

                                }
                            }

                        }

                        dismisProgress();
                    }
                });
    }

    /**
     * @param type       0 不加载对话框 1加载对话框
     */
    private void requestDateCommentList(final int type, String activeIdzz) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        //用户实体类
        LoginBean.ResultBean initFromSp = Hawk.get("BASE_USER_BEAN");
        if (initFromSp != null) {
            Log.i("testr", "实体：" + initFromSp.getUserId());
        }
        String sign = new StringBuffer().append("activeId").append(activeIdzz).append("token").append(initFromSp.getToken()).append("userId").append(initFromSp.getUserId()).append("YOUR_SIGN_SALT").toString().trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(sign).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);
        if (type == 1) {
            showProgress("查询中...");
        }
        OkHttpUtils.post()
                .addParams("activeId", activeIdzz)
                .addParams("token", initFromSp.getToken())
                .addParams("userId", initFromSp.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://api.partyapp.example/app/public/home/Active/getReply")
                .build()
                .execute(new GenericsCallback<HuodongFragmentDetailsCommentFreentBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (type == 1) {
                            dismisProgress();
                        }
                    }

                    @Override
                    public void onResponse(HuodongFragmentDetailsCommentFreentBean response, int i) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        if (response != null && response.isSuccess() && response.getResult().size() > 0) {
                            Log.i("testr", "网络结果：requestDateCommentList " + new Gson().toJson(response));
                            setAdapterComment(response);
                        }

                        dismisProgress();
                    }
                });
    }

    /**
     * A one-column GridLayoutManager lays the comments out as a plain vertical list; the adapter
     * is attached later by setAdapterComment.
     */
    private void initRecyclerView() {
        mTestRecyclerview = findViewById(R.id.include_recyclerview_two);
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 1);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mTestRecyclerview.setLayoutManager(mLayoutManager);
        mTestRecyclerview.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * 评论，互动
     */
    private void setAdapterComment(final HuodongFragmentDetailsCommentFreentBean datas) {
        homeAdapter = new HomeAdapter(R.layout.fi_huodong_haoyou_item, datas.getResult());
        //recyclerview的加载动画
        homeAdapter.openLoadAnimation();
        //给ry添加adapter
        mTestRecyclerview.setAdapter(homeAdapter);
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The clicked row is looked up in the adapter's current data by the clicked
                // position.
                final HuodongFragmentDetailsCommentFreentBean.ResultBean mSub = homeAdapter.getData().get(position);

                switch (view.getId()) {
                    case R.id.fi_huodong_haoyou_item_img:
                        startActivity(new Intent(HuodongActivityDetails.this, ViewPersonalInformationActivity.class).putExtra("JUMP_INTENT_KEY_TWO", "" + mSub.getUserId()).
                                putExtra("JUMP_INTENT_KEY", "" + mSub.getCustomId()));
                        break;
                    // Any child other than the avatar is the reply group, the only other view
                    // registered in convert; the reply is sent to that row's author.
                    default:
                        keyMapdialog = new KeyMapDailog("老铁，要走心哦~", new KeyMapDailog.SendBackListener() {
                            @Override
                            public void sendBack(String value) {
                                requestDateReplay(1, activeId+"", value, homeAdapter.getData().get(position).getUserId());
                            }
                        });

                        keyMapdialog.show(getSupportFragmentManager(), "");
                        break;
                }

            }
        });

    }


    /**
     * Layout for this screen; the ids looked up in initView come from it.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_huodong_details;
    }

    /**
     * Handles the header avatar, the joiner stack, and the share, comment and join buttons that
     * initView registers.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_huodong_details_headicon:
                // Opens the owner's profile with the ids from the launch Intent, each converted to
                // a string.
                startActivity(new Intent(this, ViewPersonalInformationActivity.class).putExtra("JUMP_INTENT_KEY_TWO", "" + userId).
                        putExtra("JUMP_INTENT_KEY", "" + costomId));

                break;
            case R.id.activity_huodong_details_img_group_oc:
                LoginBean.ResultBean initFromSpx = Hawk.get("BASE_USER_BEAN");
                if (initFromSpx != null) {
                    Log.i("testr", "实体：" + initFromSpx.getUserId());
                }

                // The organizer, found by comparing the logged-in id with the userId from the
                // details response, gets MoreFriendsFaqiActivity; anyone else gets
                // MoreFriendsActivity. Both receive only activeId.
                if (initFromSpx.getUserId().equals(mActivityUserId)) {

                    startActivity(new Intent(this, MoreFriendsFaqiActivity.class).putExtra("JUMP_INTENT_KEY", "" + activeId));

                } else {
                    startActivity(new Intent(this, MoreFriendsActivity.class).putExtra("JUMP_INTENT_KEY", "" + activeId));
                }

                break;
            case R.id.activity_huodong_details_fenxiang_nums:
                // The share sheet is built inside this listener once ShareUrlGetUtils delivers the
                // share info bean; the bean's title, message, URL and image are used for the
                // external platforms.
                ShareUrlGetUtils shareUrlGetUtils = new ShareUrlGetUtils();
                shareUrlGetUtils.setOnDialogListener(new ShareUrlGetUtils.OnDialogListener() {

                    @Override
                    public void onDialogClick(final ShareAppInfoBean bean) {
                        List<ShareDialog.Item> items = new ArrayList<>();
                        items.add(new ShareDialog.Item(HuodongActivityDetails.this, R.mipmap.ic_app_logo_fenxaing, "知里好友"));
                        items.add(new ShareDialog.Item(HuodongActivityDetails.this, R.mipmap.img_qq_material, "QQ"));
                        items.add(new ShareDialog.Item(HuodongActivityDetails.this, R.mipmap.img_wechat_material, "微信"));
                        items.add(new ShareDialog.Item(HuodongActivityDetails.this, R.mipmap.img_wechat_friends_material, "朋友圈"));
                        items.add(new ShareDialog.Item(HuodongActivityDetails.this, R.mipmap.ic_share_wechat_jietu, "微信快照"));
                        items.add(new ShareDialog.Item(HuodongActivityDetails.this, R.mipmap.ic_share_wefriends, "朋友圈快照"));
                        ShareDialog.show(HuodongActivityDetails.this, items, new ShareDialog.OnItemClickListener() {
                            //条目点击回调，可以处理点击事件
                            @Override
                            public boolean onClick(ShareDialog shareDialog, int index, ShareDialog.Item item) {
                                String shareTitles = bean.getResult().getShareTitle();
                                String shareMessages = bean.getResult().getMessage();
                                String shareUrls = bean.getResult().getShareUrl();
                                String shareImgs = bean.getResult().getShareImg();
                                Log.i("testre", index + "");
                                // Indexes follow the order of the items list: 0 in-app friend
                                // picker, 1 QQ, 2 WeChat, 3 Moments, 4 and 5 the WeChat
                                // quick-photo variants. Only index 0 uses the values cached from
                                // the details response instead of the bean, so reordering the
                                // items means changing these branches as well.
                                if (index == 0) {
                                    Intent intent = new Intent(HuodongActivityDetails.this, SelectedFriendsActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString(share_title, mActive_title);
                                    bundle.putString(share_message, mActive_message);
                                    bundle.putString(share_img, mActive_first_img);
                                    bundle.putString(share_active_id, mActive_id);
                                    bundle.putString(share_active_user_id, userId);
                                    bundle.putString(share_active_costom_id, costomId);
                                    intent.putExtra(share_bundle, bundle);
                                    startActivity(intent);
                                } else if (index == 1) {
                                    shareUtils.showShare(QQ.NAME, shareTitles, shareMessages, shareUrls, shareImgs);
                                } else if (index == 2) {
                                    shareUtils.showShare(Wechat.NAME, shareTitles, shareMessages, shareUrls, shareImgs);
                                } else if (index == 3) {
                                    shareUtils.showShare(WechatMoments.NAME, shareTitles, shareMessages, shareUrls, shareImgs);
                                } else if (index == 4) {
                                    shareUtils.weChartQuickPhoto(HuodongActivityDetails.this);
                                } else if (index == 5) {
                                    shareUtils.weChartFriendsQuickPhoto(HuodongActivityDetails.this);
                                }
                                return false;
                            }

                        });
                    }
                });
                break;
            case R.id.activity_huodong_details_pinglun_nums:
                // Opens the comment box; the typed text is sent as a top-level comment with no
                // replyToUserId.
                keyMapdialog = new KeyMapDailog("我们喜欢好玩有趣的评论~", new KeyMapDailog.SendBackListener() {
                    @Override
                    public void sendBack(String value) {
                        requestDatePinglun(1, activeId+"", value);
                    }
                });
                keyMapdialog.show(getSupportFragmentManager(), "");
                break;
            case R.id.activity_huodong_details_baoming_nums:
                //1.判断类型，如果是取消的，那就直接取消
                if (!TextUtils.isEmpty(mJoinState)) {
                    if (mJoinState.equals("1")) {
                        msgType = 0;
                    } else {
                        msgType = 1;
                    }
                }
                requestActiveJoinActive(1, msgType);
                break;


        }

    }

    /**
     * Posts a new comment. On success the comment box's own progress is hidden, the box is
     * dismissed and both lists reload; on a failed response only a toast is shown and the box
     * stays open.
     */
    private void requestDatePinglun(final int type, String activeIdzz, String message) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        //用户实体类
        LoginBean.ResultBean initFromSp = Hawk.get("BASE_USER_BEAN");
        if (initFromSp != null) {
            Log.i("testr", "实体：" + initFromSp.getUserId());
        }
        //获取保存的临时变量
        String temp_key = Hawk.get("temp_key");
        // Keys appear in alphabetical order (activeId, message, token, userId), each followed by
        // its value, so the raw message text is part of the signed string.
        String sign = new StringBuffer().append("activeId").append(activeIdzz).append("message").append(message).append("token").append(initFromSp.getToken()).append("userId").append(initFromSp.getUserId()).append("YOUR_SIGN_SALT").toString().trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(sign).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);
        if (type == 1) {
            showProgress("评论中...");
        }
        OkHttpUtils.post()
                .addParams("activeId", activeIdzz)
                .addParams("message", message)
                .addParams("token", initFromSp.getToken())
                .addParams("userId", initFromSp.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://api.partyapp.example/app/public/home/Active/sendReply")
                .build()
                .execute(new GenericsCallback<VerificationBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (type == 1) {
                            dismisProgress();
                        }
                    }

                    @Override
                    public void onResponse(VerificationBean response, int i) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        if (response != null && response.isSuccess()) {
                            showToastC(response.getMessage());
                            Log.i("testr", "网络结果：" + new Gson().toJson(response));
                            //隐藏dialog
                            keyMapdialog.hideProgressdialog();
                            //dialog消失
                            keyMapdialog.dismiss();
                            //刷新网络
                            refresh();

                        } else {
                            showToastC(response.getMessage());
                        }

                        dismisProgress();
                    }
                });
    }

    private int activeIdPostion;

    /**
     * Deletes the activity named by the activeId field. On success it passes the list position
     * from the launch Intent and the code 26 to setIntentFinsh; on failure it shows the server
     * message and logs the result.
     */
    private void requestDateDel(final int type) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        //用户实体类
        LoginBean.ResultBean initFromSp = Hawk.get("BASE_USER_BEAN");
        if (initFromSp != null) {
            Log.i("testr", "实体：" + initFromSp.getUserId());
        }
        String sign = new StringBuffer().append("activeId").append(activeId).append("token").append(initFromSp.getToken()).append("userId").append(initFromSp.getUserId()).append("YOUR_SIGN_SALT").toString().trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(sign).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);
        if (type == 1) {
            showProgress("删除中...");
        }
        OkHttpUtils.post()
                .addParams("activeId", activeId)
                .addParams("token", initFromSp.getToken())
                .addParams("userId", initFromSp.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://api.partyapp.example/app/public/home/Active/DeleteActive")
                .build()
                .execute(new GenericsCallback<HuodongDelBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (type == 1) {
                            dismisProgress();
                        }
                    }

                    @Override
                    public void onResponse(HuodongDelBean response, int i) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        if (response != null && response.isSuccess()) {
                            showToastC(response.getMessage());
                            Log.i("testr", "网络结果：" + new Gson().toJson(response));
                            setIntentFinsh(activeIdPostion, 26);
                        } else {
                            showToastC(response.getMessage());
                            Log.i("testr", "失败结果：" + response.getResult());
                        }

                        dismisProgress();
                    }
                });
    }

    /**
     * Reports the activity. The parameter shadows the activeId field, but the only caller passes
     * that field, so both hold the same value here.
     */
    private void requestDateSendReport(final int type, String activeId) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        //用户实体类
        LoginBean.ResultBean initFromSp = Hawk.get("BASE_USER_BEAN");
        if (initFromSp != null) {
            Log.i("testr", "实体：" + initFromSp.getUserId());
        }
        // Keys in alphabetical order are reportedActiveId, token, type and userId; the posted type
        // "1" appears inline, so for id 12, token ab and user 7 the string begins
        // reportedActiveId12tokenabtype1userId7.
        String sign = new StringBuffer().append("reportedActiveId").append(activeId).append("token").append(initFromSp.getToken()).append("type1userId").append(initFromSp.getUserId()).append("YOUR_SIGN_SALT").toString().trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(sign).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);
        if (type == 1) {
            showProgress("收藏中...");
        }
        OkHttpUtils.post()
                .addParams("reportedActiveId", activeId)
                .addParams("token", initFromSp.getToken())
                .addParams("type", "1")
                .addParams("userId", initFromSp.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://api.partyapp.example/app/public/home/ActiveReport/sendReport")
                .build()
                .execute(new GenericsCallback<VerificationBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (type == 1) {
                            dismisProgress();
                        }
                    }

                    @Override
                    public void onResponse(VerificationBean response, int i) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        if (response != null && response.isSuccess()) {
                            showToastC(response.getMessage());
                            Log.i("testr", "网络结果：" + new Gson().toJson(response));
                        } else {
                            showToastC(response.getMessage());
                            Log.i("testr", "失败结果：" + response.getResult());
                        }

                        dismisProgress();
                    }
                });
    }


    /**
     * Last join or cancel choice computed in onClick; it keeps its value between clicks and
     * reaches the request through the parameter of the same name.
     */
    int msgType = 1;

    /**
     * Sends the join or cancel for the activeId field. The form and the sign both carry joinType
     * "1" as a literal, so join and cancel post the same request.
     */
    private void requestActiveJoinActive(final int type, final int msgType) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        //用户实体类
        LoginBean.ResultBean initFromSp = Hawk.get("BASE_USER_BEAN");
        if (initFromSp != null) {
            Log.i("testr", "实体：" + initFromSp.getUserId());
        }
        String sign = new StringBuffer().append("activeId").append(activeId).append("joinType").append("1").append("token").append(initFromSp.getToken()).append("userId").append(initFromSp.getUserId()).append("YOUR_SIGN_SALT").toString().trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(sign).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);
        if (type == 1) {
            showProgress("加入中...");
        }
        OkHttpUtils.post()
                .addParams("activeId", activeId)
                .addParams("joinType", "1")
                .addParams("token", initFromSp.getToken())
                .addParams("userId", initFromSp.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://api.partyapp.example/app/public/home/Active/joinActive")
                .build()
                .execute(new GenericsCallback<ConmonBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (type == 1) {
                            dismisProgress();
                        }
                    }

                    @Override
                    public void onResponse(ConmonBean response, int i) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        if (response != null && response.isSuccess()) {
                            showToastC(response.getMessage());
                            //再次调用网络刷新界面
                            requestDate(0, activeId);
                            Log.i("testr", "网络结果：" + new Gson().toJson(response));
                            // Only a join (msgType 1) shows the confirmation dialog; its button
                            // only dismisses it.
                            if (msgType != 0) {
                                //弹出窗口
                                final ConmonDialogNoDismisFragment conmonDialogFragment = new ConmonDialogNoDismisFragment("确认", R.mipmap.ic_baomingchenggong_icon);
                                conmonDialogFragment.show(getSupportFragmentManager(), "android");
                                conmonDialogFragment.setOnDialogListener(new ConmonDialogNoDismisFragment.OnDialogListener() {
                                    @Override
                                    public void onDialogClick(String value) {
                                        conmonDialogFragment.dismiss();
                                    }
                                });
                            }

                        } else {
                            showToastC(response.getMessage());
                            Log.i("testr", "失败结果：" + response.getResult());
                        }

                        dismisProgress();
                    }
                });
    }

    //用于分享和显示的值
    String mActive_title;
    String mActive_id;
    String mActive_message;
    /**
     * Default share image, kept until a details response with images replaces it with the first
     * banner URL.
     */
    String mActive_first_img = "https://img.partyapp.example/test_avatar.png";//测试图片
    private String mActivityUserId;
    /**
     * One ShareUtils instance serves every platform share and quick-photo option in the share
     * sheet.
     */
    ShareUtils shareUtils = new ShareUtils();

    /**
     * 评论、回复
     */
    private void requestDateReplay(final int type, String activeIdzz, String message, String replyToUserId) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        //用户实体类
        LoginBean.ResultBean initFromSp = Hawk.get("BASE_USER_BEAN");
        if (initFromSp != null) {
            Log.i("testr", "实体：" + initFromSp.getUserId());
        }
        //获取保存的临时变量
        String temp_key = Hawk.get("temp_key");
        // replyToUserId sits between message and token, which keeps the keys of the sign string in
        // alphabetical order, matching the form.
        String sign = new StringBuffer().append("activeId").append(activeIdzz).append("message").append(message).append("replyToUserId").append(replyToUserId).append("token").append(initFromSp.getToken()).append("userId").append(initFromSp.getUserId()).append("YOUR_SIGN_SALT").toString().trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(sign).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);
        if (type == 1) {
            showProgress("评论中...");
        }
        OkHttpUtils.post()
                .addParams("activeId", activeIdzz)
                .addParams("message", message)
                .addParams("replyToUserId", replyToUserId)
                .addParams("token", initFromSp.getToken())
                .addParams("userId", initFromSp.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://api.partyapp.example/app/public/home/Active/sendReply")
                .build()
                .execute(new GenericsCallback<VerificationBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (type == 1) {
                            dismisProgress();
                        }
                    }

                    @Override
                    public void onResponse(VerificationBean response, int i) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        if (response != null && response.isSuccess()) {
                            showToastC(response.getMessage());
                            Log.i("testr", "网络结果：" + new Gson().toJson(response));
                            refresh();


                        } else {
                            showToastC(response.getMessage());
                        }
                        //隐藏dialog
                        keyMapdialog.hideProgressdialog();
                        //dialog消失
                        keyMapdialog.dismiss();

                        dismisProgress();
                    }
                });
    }

    /**
     * Binds one comment per row from the comment-list response; the typed holder MyHoudle gives
     * convert direct access to the reply group.
     */
    private class HomeAdapter extends BaseItemDraggableAdapter<HuodongFragmentDetailsCommentFreentBean.ResultBean, HomeAdapter.MyHoudle> {
        public HomeAdapter(int recycler_item, List<HuodongFragmentDetailsCommentFreentBean.ResultBean> result) {
            super(recycler_item, result);

        }

        @Override
        protected void convert(MyHoudle helper, HuodongFragmentDetailsCommentFreentBean.ResultBean item) {
            // createTime has to be a decimal string for Long.parseLong; it is shown in MM-dd HH:mm
            // form, without the year.
            String longTime2StingAll = TimeUtils.LongTime2StingAll(Long.parseLong(item.getCreateTime()), "MM-dd HH:mm");
            //回复人，回
            if (item.getReplyToUser() != null) {
                helper.setText(R.id.fi_huodong_haoyou_item_content, item.getMessage() == "" ? "暂无数据" : "回复: " + item.getReplyToUser().getUsername() + " " + item.getMessage());

            } else {
                helper.setText(R.id.fi_huodong_haoyou_item_content, item.getMessage() == "" ? "暂无数据" : item.getMessage());
            }
            Log.i("TESTRE", item.getUserId() + "===" + mUserId);
            //设置是否可回复
            if (item.getUserId().equals(mUserId)) {
                helper.setGone(R.id.fi_huodong_haoyou_item_reply, false);
                helper.linearLayout.setEnabled(false);
            } else {
                helper.setGone(R.id.fi_huodong_haoyou_item_reply, true);
                helper.linearLayout.setEnabled(true);

            }
            helper.setText(R.id.fi_huodong_haoyou_item_reply_time, item.getCreateTime() == "" ? "暂无数据" : longTime2StingAll);
            //名称
            helper.setText(R.id.fi_huodong_haoyou_item_name, item.getUsername() != "" ? item.getUsername() : "暂无数据");
            // The avatar is center-cropped and then rounded with radius 5; dontAnimate turns off
            // Glide's fade-in.
            Glide.with(mContext)
                    .load("https://img.partyapp.example/" + item.getHeadimgUrl())
                    .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 5))
                    .placeholder(R.drawable.ic_glide_placeholder)
                    .error(R.drawable.ic_glide_error)
                    //取消淡入动画
                    .dontAnimate()
                    .into((ImageView) helper.convertView.findViewById(R.id.fi_huodong_haoyou_item_img));

            // Registering these two ids is what sends taps to the OnItemChildClickListener set in
            // setAdapterComment.
            helper.addOnClickListener(R.id.fi_huodong_haoyou_item_reply_group);
            helper.addOnClickListener(R.id.fi_huodong_haoyou_item_img);


        }

        /**
         * Looks up the reply group once per holder, so convert can enable or disable it without a
         * lookup on every bind.
         */
        class MyHoudle extends BaseViewHolder {
            LinearLayout linearLayout;

            public MyHoudle(View itemView) {
                super(itemView);
                linearLayout = itemView.findViewById(R.id.fi_huodong_haoyou_item_reply_group);
            }
        }


    }
}
