/*
 * Shows one note, identified by the id passed in the launching intent, and lets the signed-in user
 * act on it. refresh() fires three POST requests: the note's details, the users who praised it,
 * and its replies. Their callbacks fill the header views, the nine-image grid or video cover, the
 * praise summary line and the reply list. Every request signs its parameters the same way, from
 * the user cached in Hawk under "BASE_USER_BEAN". Comment, reply and praise calls that succeed
 * reload the views. Share, collect, shield, report and delete go through onClick and the "more"
 * menu.
 */
package com.cytarel.pro.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cytarel.core.app.app.BaseActivity;
import com.cytarel.core.app.net.GenericsCallback;
import com.cytarel.core.app.net.JsonGenericsSerializator;
import com.cytarel.core.app.tools.image.UserViewInfo;
import com.cytarel.core.app.utils.ConmonUtil;
import com.cytarel.core.app.utils.EncryptUtils;
import com.cytarel.core.app.utils.GlideRoundTransform;
import com.cytarel.core.app.utils.TimeUtils;
import com.cytarel.pro.R;
import com.cytarel.pro.activity.bean.ConmonBean_two;
import com.cytarel.pro.activity.bean.LoginBean;
import com.cytarel.pro.activity.bean.ShareAppInfoBean;
import com.cytarel.pro.activity.bean.VerificationBean;
import com.cytarel.pro.activity.bean.ZhiTiaoFragmentDetailsBean;
import com.cytarel.pro.activity.bean.ZhiTiaoFragmentDetailsCommentFreentBean;
import com.cytarel.pro.activity.bean.ZhiTiaoFragmentDetailsFreentBean;
import com.cytarel.pro.activity.moudle.me.ViewPersonalInformationActivity;
import com.cytarel.pro.activity.utils.KeyMapDailog;
import com.cytarel.pro.activity.utils.ShareUrlGetUtils;
import com.cytarel.pro.activity.utils.ShareUtils;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.lzy.imagepicker.ui.dialog.SelectDialog;
import com.lzy.ninegrid.ImageInfo;
import com.orhanobut.hawk.Hawk;
import com.previewlibrary.GPreviewBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ZhiTiaoFragmentDetails extends BaseActivity implements View.OnClickListener {
    /**
     * Praise summary line, filled only by the praise-list callback when the list is non-empty.
     */
    private TextView mActivityZhiTiaoFragmentDetailsMuiltName;
    private TextView mFiHomeDynamicLayoutName;
    private TextView mFiHomeDynamicLayoutContent;
    private TextView mFiHomeDynamicLayoutLable;
    private TextView mFiHomeDynamicLayoutLableTime;
    /**
     * Author avatar; tapping it opens the author's profile with userId and costomId.
     */
    private CircleImageView mFiHomeDynamicLayoutHeadicon;
    /**
     * Clickable share group (view id ty); onClick routes its id to the share flow.
     */
    private LinearLayout mAiZhitiaoFragmentItemFenxiangG;
    private ImageView mAiZhitiaoFragmentItemFenxiang;
    private TextView mAiZhitiaoFragmentItemFenxiangNums;

    /**
     * Clickable comment group (view id tz); opens the input dialog for a top-level reply.
     */
    private LinearLayout mAiZhitiaoFragmentItemPinglunG;
    private ImageView mAiZhitiaoFragmentItemPinglun;
    private TextView mAiZhitiaoFragmentItemPinglunNums;

    /**
     * Clickable praise group (view id tx); sends a praise and then reloads counts and names.
     */
    private LinearLayout mAiZhitiaoFragmentItemDianzanG;
    private ImageView mAiZhitiaoFragmentItemDianzan;
    private TextView mAiZhitiaoFragmentItemDianzanNums;

    private ImageView mAiZhitiaoFragmentItemMore;
    /**
     * Image grid, given mAdapter and data only for notes whose messageType is 1.
     */
    private NineGridImageView mNineGrid;

    /**
     * Video cover group: made visible for messageType 2 and hidden in every other branch of the
     * details callback.
     */
    private RelativeLayout mAiZhitiaoFragmentItemVideoFirstoneG;
    private ImageView mAiZhitiaoFragmentItemVideoFirstoneBga;
    private JzvdStd mAiZhitiaoFragmentItemVideoplayer;
    /**
     * Reply list; initRecyclerView sets its layout manager before any adapter is attached.
     */
    private RecyclerView mTestRecyclerview;
    RecyclerView recyclerView;
    /**
     * Recreated on every non-empty reply response; child-click handlers read rows from it by
     * adapter position.
     */
    private HomeAdapter homeAdapter;
    SmartRefreshLayout mRefreshLayout;


    /**
     * Binds each grid cell to one image URL string; the details callback installs it before
     * passing the URL list.
     */
    private NineGridImageViewAdapter<String> mAdapter = new NineGridImageViewAdapter<String>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, String s) {
            // Loads the URL with a placeholder, then center-crops and rounds the corners through
            // GlideRoundTransform with 5 as its radius argument.
            Glide.with(context)
                    .load(s)
                    .placeholder(R.mipmap.ic_zhitiao_photo_deauifl)
                    .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 5))
                    .into(imageView);

        }

        @Override
        protected ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }

        @Override
        protected void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
            // Wraps every URL, not only the tapped one, so the preview can swipe the whole set.
            // For example, tapping the third of four images opens the preview with four entries at
            // index 2.
            List<UserViewInfo> userViewInfoList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                UserViewInfo tapImageInfo = new UserViewInfo(list.get(i));
                userViewInfoList.add(tapImageInfo);
            }

            // Full-screen preview with a dot indicator; single fling and drag are both turned off.
            GPreviewBuilder.from(ZhiTiaoFragmentDetails.this)
                    .setData(userViewInfoList)
                    .setCurrentIndex(index)
                    .setSingleFling(false)
                    .setDrag(false)
                    .setType(GPreviewBuilder.IndicatorType.Dot).start();

        }

        @Override
        protected boolean onItemImageLongClick(Context context, ImageView imageView, int index, List<String> list) {

            // Returning true consumes the long press, so nothing else reacts to it.
            return true;
        }
    };
    /**
     * Author id from "JUMP_INTENT_KEY_THREE". It feeds the avatar profile jump, the shield and
     * report requests, and the author check that adds the delete option.
     */
    private String userId;
    /**
     * From "JUMP_INTENT_KEY_TWO"; passed to the profile screen as "JUMP_INTENT_KEY" together with
     * userId.
     */
    private String costomId;
    /**
     * Note id from "JUMP_INTENT_KEY". Every note request, and the sign built for it, uses this
     * value.
     */
    private String scripId;
    /**
     * The most recently opened input dialog. The comment and reply callbacks hide its progress and
     * dismiss it, so it must be assigned before the send callback fires.
     */
    KeyMapDailog keyMapdialog;
    private int mPage = 1;
    private int mPageNums = 4;
    /**
     * Relative video path taken from the details response for messageType 2; the video clicks
     * append it to the media host prefix.
     */
    private String mFileUserPath;
    /**
     * Starts empty and is set from the cached user in initData. HomeAdapter.convert compares each
     * reply's author with it to hide the reply control on the user's own replies.
     */
    private String mUserId = "";
    /**
     * List position the caller passed in ("JUMP_INTENT_KEY_POSITION", default 0); sent back
     * through setIntentFinsh after a successful delete.
     */
    private int scripIdPostion;


    @Override
    protected void initView() {
        // Base setup runs first, then the reply list is configured before any callback can attach
        // an adapter to it.
        super.initView();

        initRecyclerView();

        mRefreshLayout = findViewById(R.id.refreshLayout);
        mFiHomeDynamicLayoutName = findViewById(R.id.fi_home_dynamic_layout_name);
        mFiHomeDynamicLayoutContent = findViewById(R.id.fi_home_dynamic_layout_content);
        mFiHomeDynamicLayoutLable = findViewById(R.id.fi_home_dynamic_layout_lable);
        mFiHomeDynamicLayoutLableTime = findViewById(R.id.fi_home_dynamic_layout_lable_time);
        mFiHomeDynamicLayoutHeadicon = findViewById(R.id.fi_home_dynamic_layout_headicon);
        mFiHomeDynamicLayoutHeadicon.setOnClickListener(this);

        // On a pull, the indicator is told to close after 500 ms whatever the requests do, and
        // refresh() reloads details, praise users and replies.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefreshLayout.finishRefresh(500);
                refresh();
            }
        });


        mActivityZhiTiaoFragmentDetailsMuiltName = findViewById(R.id.activity_zhi_tiao_fragment_details_muilt_name);
        mNineGrid = findViewById(R.id.nineGrid);
        mAiZhitiaoFragmentItemFenxiang = findViewById(R.id.ai_zhitiao_fragment_item_fenxiang);
        // The share, praise and comment groups use the short ids ty, tx and tz; onClick's switch
        // must match these ids.
        mAiZhitiaoFragmentItemFenxiangG = findViewById(R.id.ty);
        mAiZhitiaoFragmentItemFenxiangG.setOnClickListener(this);
        mAiZhitiaoFragmentItemFenxiangNums = findViewById(R.id.ai_zhitiao_fragment_item_fenxiang_nums);
        mAiZhitiaoFragmentItemDianzan = findViewById(R.id.ai_zhitiao_fragment_item_dianzan);
        mAiZhitiaoFragmentItemDianzanG = findViewById(R.id.tx);
        mAiZhitiaoFragmentItemDianzanG.setOnClickListener(this);
        mAiZhitiaoFragmentItemDianzanNums = findViewById(R.id.ai_zhitiao_fragment_item_dianzan_nums);
        mAiZhitiaoFragmentItemPinglun = findViewById(R.id.ai_zhitiao_fragment_item_pinglun);
        mAiZhitiaoFragmentItemPinglunG = findViewById(R.id.tz);
        mAiZhitiaoFragmentItemPinglunG.setOnClickListener(this);
        mAiZhitiaoFragmentItemPinglunNums = findViewById(R.id.ai_zhitiao_fragment_item_pinglun_nums);
        mAiZhitiaoFragmentItemMore = findViewById(R.id.ai_zhitiao_fragment_item_more);
        mAiZhitiaoFragmentItemMore.setOnClickListener(this);
        mAiZhitiaoFragmentItemVideoFirstoneBga = findViewById(R.id.ai_zhitiao_fragment_item_video_firstone_bga);
        mAiZhitiaoFragmentItemVideoFirstoneG = findViewById(R.id.ai_zhitiao_fragment_item_video_firstone_g);
        // Both the video group and its cover image get this listener, and both onClick cases start
        // the same VideoActivity.
        mAiZhitiaoFragmentItemVideoFirstoneG.setOnClickListener(this);
        mAiZhitiaoFragmentItemVideoplayer = findViewById(R.id.ai_zhitiao_fragment_item_videoplayer);
        mAiZhitiaoFragmentItemVideoFirstoneBga.setOnClickListener(this);


    }

    @Override
    protected void initData() {
        // Hides the base title bar's two buttons and sets the screen title.
        mTitletBtn.setVisibility(View.GONE);
        mTitletMore.setVisibility(View.GONE);
        setTitle("纸条详情");
        Intent intent = getIntent();
        scripId = intent.getStringExtra("JUMP_INTENT_KEY");
        costomId = intent.getStringExtra("JUMP_INTENT_KEY_TWO");
        userId = intent.getStringExtra("JUMP_INTENT_KEY_THREE");
        // A missing position extra defaults to 0.
        scripIdPostion = intent.getIntExtra("JUMP_INTENT_KEY_POSITION", 0);


        // Without a note id, a toast is shown and nothing is requested. mUserId then stays empty.
        if (TextUtils.isEmpty(scripId)) {
            showToastC("查询失败");
            return;
        }
        // refresh() only starts the requests; the cached user id is copied into mUserId on the
        // following lines.
        refresh();
        LoginBean.ResultBean user = Hawk.get("BASE_USER_BEAN");
        if (user != null) {
            Log.i("testr", "实体：" + user.getUserId());
            mUserId = user.getUserId();
        }


    }

    /**
     * Details use loadingTyp 1, so a progress dialog shows while they load. The praise-list and
     * reply requests pass 0 and load silently.
     */
    private void refresh() {
        requestDateDetails(1, scripId);
        requestDatePraiseUserList(0, scripId);
        requestDateCommentList(0, scripId);
    }

    //    scripId	String	纸条ID
    private void requestDateDetails(int loadingTyp, String scripId) {

        // Starts the refresh layout's indicator. The null check covers a call made before initView
        // assigned the layout.
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
        // When offline, a toast is shown and the method returns before any progress dialog opens,
        // so there is nothing to dismiss.
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }

        LoginBean.ResultBean user = Hawk.get("BASE_USER_BEAN");
        if (user != null) {
            Log.i("testr", "实体：" + user.getUserId());
        }
        // Sign input is each parameter name followed by its value, in alphabetical name order
        // (scripId, token, userId), then a fixed suffix. It is trimmed, MD5-hashed and
        // lower-cased. For example, scripId 7, token t and userId 3 give "scripId7tokentuserId3"
        // plus the suffix before hashing.
        String sign = ("scripId" + scripId + "token" + user.getToken() + "userId" + user.getUserId() + "YOUR_SIGN_SALT").trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(sign).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);
        // Only loadingTyp 1 opens a progress dialog; the callbacks check the same flag before
        // dismissing.
        if (loadingTyp == 1) {
            showProgress("查询中...");
        }

        // Posts the note id, token, user id and sign; the response is deserialized into
        // ZhiTiaoFragmentDetailsBean.
        OkHttpUtils.post()
                .addParams("scripId", scripId)
                .addParams("token", user.getToken())
                .addParams("userId", user.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://api.notes.example/app/public/home/Scrip/getInfo")
                .build()
                .execute(new GenericsCallback<ZhiTiaoFragmentDetailsBean>(new JsonGenericsSerializator()) {
                    // On a transport failure, a toast shows the exception message; the progress
                    // dialog is dismissed only if this call opened it.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (loadingTyp == 1) {
                            dismisProgress();

                        }
                    }

                    @Override
                    public void onResponse(ZhiTiaoFragmentDetailsBean response, int id) {
                        if (loadingTyp == 1) {
                            dismisProgress();
                        }
                        // Views change only on a successful response; otherwise the server's
                        // message is shown as a toast.
                        if (response != null && response.isSuccess()) {
                            Log.i("testr", "网络结果：" + new Gson().toJson(response));

                            ZhiTiaoFragmentDetailsBean.ResultBean result = response.getResult();
                            // messageType selects the body layout. 2 is a video, 3 is text with
                            // the file URL appended, 4 and 0 are plain text, and 1 is an image
                            // grid. Any other value only hides the video group.
                            if (result.getMessageType() == 2) {
                                mFileUserPath = result.getFileUrl();
                                mFiHomeDynamicLayoutContent.setText("".equals(result.getMessage()) ? "暂无数据" : result.getMessage());
                                // The player is set up with the media host prefix plus the
                                // relative path, and the video group is made visible.
                                mAiZhitiaoFragmentItemVideoplayer.setUp("https://media.notes.example/" + mFileUserPath, "", 0);
                                mAiZhitiaoFragmentItemVideoFirstoneG.setVisibility(View.VISIBLE);
                                Log.i("ASDASD", "https://media.notes.example/" + result.getFileUrl());
                            } else if (result.getMessageType() == 3) {
                                mAiZhitiaoFragmentItemVideoFirstoneG.setVisibility(View.GONE);
                                // The underline markup is parsed and then turned back into a
                                // String, so only the URL's characters are kept. Because of how
                                // the conditional groups, an empty message shows the placeholder
                                // text without the URL.
                                String URL = String.valueOf(Html.fromHtml("<u>" + result.getFileUrl() + "</u>"));
                                mFiHomeDynamicLayoutContent.setText("".equals(result.getMessage()) ? "暂无数据" : result.getMessage() + "\n" + URL);
                            } else if (result.getMessageType() == 4) {
                                mAiZhitiaoFragmentItemVideoFirstoneG.setVisibility(View.GONE);
                                mFiHomeDynamicLayoutContent.setText("".equals(result.getMessage()) ? "暂无数据" : result.getMessage());
                            } else if (result.getMessageType() == 1) {


                                mAiZhitiaoFragmentItemVideoFirstoneG.setVisibility(View.GONE);
                                String fileUrl = result.getFileUrl();
                                List<String> list = new ArrayList<>();
                                // With an empty fileUrl, the grid is neither given the adapter nor
                                // data.
                                if (!TextUtils.isEmpty(fileUrl)) {
                                    // Paths are separated by ';'. For example, "a.jpg;b.jpg"
                                    // becomes two full URLs with the media prefix, and all spaces
                                    // are removed from each one.
                                    String[] split = fileUrl.split(";");

                                    if (split != null && split.length > 0) {
                                        for (int i = 0; i < split.length; i++) {

                                            ImageInfo imageInfo = new ImageInfo();
                                            String uri = "https://media.notes.example/" + split[i];
                                            uri = uri.replace(" ", "");
                                            imageInfo.setBigImageUrl(uri);
                                            imageInfo.setThumbnailUrl(uri);
                                            list.add(uri);
                                        }

                                    }

                                    // The adapter is attached before the data so each cell is
                                    // bound through mAdapter's onDisplayImage.
                                    mNineGrid.setAdapter(mAdapter);
                                    mNineGrid.setImagesData(list);
                                }


                                mFiHomeDynamicLayoutContent.setText("".equals(result.getMessage()) ? "暂无数据" : result.getMessage());
                            } else if (result.getMessageType() == 0) {
                                mAiZhitiaoFragmentItemVideoFirstoneG.setVisibility(View.GONE);
                                mFiHomeDynamicLayoutContent.setText("".equals(result.getMessage()) ? "暂无数据" : result.getMessage());
                            } else {
                                mAiZhitiaoFragmentItemVideoFirstoneG.setVisibility(View.GONE);

                            }


                            // createTime is parsed as a long, formatted as "yyyy-MM-dd HH:mm:ss",
                            // then turned into relative text by TimeUtils.CalculateTime. A
                            // non-numeric value makes parseLong throw NumberFormatException.
                            if (!TextUtils.isEmpty(result.getCreateTime())) {
                                String timeDiff = TimeUtils.CalculateTime(TimeUtils.LongTime2StingAll(Long.parseLong(result.getCreateTime()), "yyyy-MM-dd HH:mm:ss"));
                                mFiHomeDynamicLayoutLableTime.setText("".equals(timeDiff) ? "暂无数据" : timeDiff);
                            }

                            // Avatar path is relative and is prefixed with the media host. The
                            // placeholder and error drawables cover loading and failure.
                            Glide.with(mContext)
                                    .load("https://media.notes.example/" + result.getHeadimgUrl())
                                    .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 5))
                                    .placeholder(R.drawable.ic_glide_placeholder)
                                    .dontAnimate()
                                    .error(R.drawable.ic_glide_error)
                                    .dontAnimate()
                                    .into(mFiHomeDynamicLayoutHeadicon);

                            mFiHomeDynamicLayoutName.setText("".equals(result.getUsername()) ? "暂无数据" : result.getUsername());

                            // Tag background is a rectangle with a corner radius of 60 pixels,
                            // filled with one solid color.
                            GradientDrawable gd = new GradientDrawable();
                            gd.setShape(GradientDrawable.RECTANGLE);
                            gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                            gd.setCornerRadius(60);

                            // tagColor comes without '#', so "FF5722" becomes "#FF5722". A value
                            // parseColor cannot read makes it throw IllegalArgumentException.
                            if (!TextUtils.isEmpty(result.getTagColor())) {
                                gd.setColor(Color.parseColor("#" + result.getTagColor()));
                            } else {
                                gd.setColor(Color.parseColor("#008577"));
                            }

                            // The tag is shown only when its content is non-empty; otherwise the
                            // view is removed from the layout.
                            if (!TextUtils.isEmpty(result.getTagContent())) {
                                mFiHomeDynamicLayoutLable.setBackground(gd);
                                mFiHomeDynamicLayoutLable.setText("".equals(result.getTagContent()) ? "暂无数据" : result.getTagContent());
                                mFiHomeDynamicLayoutLable.setVisibility(View.VISIBLE);
                            } else {
                                mFiHomeDynamicLayoutLable.setVisibility(View.GONE);
                            }


                            // Counts are shown as the server's strings; an empty string is
                            // replaced by a single space.
                            mAiZhitiaoFragmentItemDianzanNums.setText("".equals(result.getPraiseCount()) ? " " : result.getPraiseCount());
                            mAiZhitiaoFragmentItemPinglunNums.setText("".equals(result.getReplyCount()) ? " " : result.getReplyCount());
                            mAiZhitiaoFragmentItemFenxiangNums.setText("".equals(result.getRetransmissionInCount() + "") ? " " : result.getRetransmissionInCount() + "");
                            String praiseState = result.getPraiseState();
                            int praiseCount = "".equals(result.getPraiseCount()) ? 0 : Integer.parseInt(result.getPraiseCount());
                            // praiseState "1" shows the filled praise icon and any other non-empty
                            // value the empty one. A null or empty state leaves the icon
                            // unchanged.
                            if (!TextUtils.isEmpty(praiseState)) {

                                if (praiseState.equals("1")) {
                                    mAiZhitiaoFragmentItemDianzan.setImageResource(R.mipmap.ic_home_zan_yes);
                                } else {
                                    mAiZhitiaoFragmentItemDianzan.setImageResource(R.mipmap.ic_home_zan_no);
                                }
                            }
                        } else {
                            showToastC(response.getMessage());
                        }
                        // Called on every response, so it also closes a dialog when loadingTyp was
                        // 0.
                        dismisProgress();
                    }


                });
    }


    //    scripId	String	纸条ID
    private void requestDatePraiseUserList(int loadingTyp, String scripId) {
        // Same offline guard as the details request. refresh() calls this with loadingTyp 0, so no
        // progress dialog is involved.
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }

        LoginBean.ResultBean user = Hawk.get("BASE_USER_BEAN");
        if (user != null) {
            Log.i("testr", "实体：" + user.getUserId());
        }
        // Signed over the same three fields as the details request.
        String sign = ("scripId" + scripId + "token" + user.getToken() + "userId" + user.getUserId() + "YOUR_SIGN_SALT").trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(sign).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);
        if (loadingTyp == 1) {
            showProgress("查询中...");
        }

        // Fetches the note's praise users as ZhiTiaoFragmentDetailsFreentBean.
        OkHttpUtils.post()
                .addParams("scripId", scripId)
                .addParams("token", user.getToken())
                .addParams("userId", user.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://api.notes.example/app/public/home/Scrip/getPraiseUserList")
                .build()
                .execute(new GenericsCallback<ZhiTiaoFragmentDetailsFreentBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (loadingTyp == 1) {
                            dismisProgress();

                        }
                    }

                    @Override
                    public void onResponse(ZhiTiaoFragmentDetailsFreentBean response, int id) {
                        if (loadingTyp == 1) {
                            dismisProgress();
                        }
                        if (response != null && response.isSuccess()) {

                            // An empty list leaves the summary line as it was.
                            if (response.getResult().size() > 0) {

                                Log.i("testr", "网络结果：" + new Gson().toJson(response));

                                StringBuilder stringBuilder = new StringBuilder();

                                // With three or more users, the first three names are joined with
                                // no separator; with one or two, only the first name is used. For
                                // example, five users A–E give "ABC等5个人点赞", and two users A, B
                                // give "A等2个人点赞".
                                if (response.getResult().size() > 2) {
                                    for (int i = 0; i < 3; i++) {
                                        stringBuilder.append(response.getResult().get(i).getUsername());
                                    }

                                } else {
                                    stringBuilder.append(response.getResult().get(0).getUsername());
                                }


                                mActivityZhiTiaoFragmentDetailsMuiltName.setText(stringBuilder.toString() + "等" + response.getResult().size() + "个人点赞");
                            }
                        }
                    }


                });
    }

    //    scripId	String	纸条ID
    private void requestDateCommentList(int loadingTyp, String scripId) {
        // Same offline guard as the other requests; refresh() calls this silently with loadingTyp
        // 0.
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }

        LoginBean.ResultBean user = Hawk.get("BASE_USER_BEAN");
        if (user != null) {
            Log.i("testr", "实体：" + user.getUserId());
        }
        // Same three-field sign as the details request.
        String sign = ("scripId" + scripId + "token" + user.getToken() + "userId" + user.getUserId() + "YOUR_SIGN_SALT").trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(sign).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);
        if (loadingTyp == 1) {
            showProgress("查询中...");
        }

        // Fetches the replies as ZhiTiaoFragmentDetailsCommentFreentBean.
        OkHttpUtils.post()
                .addParams("scripId", scripId)
                .addParams("token", user.getToken())
                .addParams("userId", user.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://api.notes.example/app/public/home/Scrip/getReply")
                .build()
                .execute(new GenericsCallback<ZhiTiaoFragmentDetailsCommentFreentBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (loadingTyp == 1) {
                            dismisProgress();

                        }
                    }

                    @Override
                    public void onResponse(ZhiTiaoFragmentDetailsCommentFreentBean response, int id) {
                        if (loadingTyp == 1) {
                            dismisProgress();
                        }
                        if (response != null && response.isSuccess()) {

                            // Only a non-empty result replaces the adapter. An empty list keeps
                            // whatever rows were shown before.
                            if (response.getResult().size() > 0) {

                                Log.i("testre", "网络结果：===" + new Gson().toJson(response));
                                setAdapterComment(response);

                            }
                        }
                    }


                });
    }

    /**
     * 配置RecyclerView
     */
    private void initRecyclerView() {
        mTestRecyclerview = findViewById(R.id.include_recyclerview_two);
        //设置RecyclerView管理器
        GridLayoutManager manager = new GridLayoutManager(mContext, 1);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mTestRecyclerview.setLayoutManager(manager);
        mTestRecyclerview.setItemAnimator(new DefaultItemAnimator());

    }

    private void setAdapterComment(ZhiTiaoFragmentDetailsCommentFreentBean data) {
        //设置适配器
        homeAdapter = new HomeAdapter(R.layout.fi_huodong_haoyou_item, data.getResult());
        homeAdapter.openLoadAnimation();
        mTestRecyclerview.setAdapter(homeAdapter);
        // Receives clicks only for child ids that convert registered with addOnClickListener, and
        // switches on the clicked view's id.
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.fi_huodong_haoyou_item_img:
                        // Tapping a replier's avatar opens their profile. The extras follow the
                        // author-avatar scheme: user id under "JUMP_INTENT_KEY_TWO" and custom id
                        // under "JUMP_INTENT_KEY".
                        startActivity(new Intent(ZhiTiaoFragmentDetails.this, ViewPersonalInformationActivity.class)
                                .putExtra("JUMP_INTENT_KEY_TWO", "" + homeAdapter.getData().get(position).getUserId())
                                .putExtra("JUMP_INTENT_KEY", "" + homeAdapter.getData().get(position).getCustomId()));

                        break;
                    case R.id.fi_huodong_haoyou_item_reply_group: {
                        String name = homeAdapter.getData().get(position).getUsername();
                        // Prefills the input with "回复<name> ：" when the replier has a name;
                        // otherwise the input starts empty.
                        String mContent = TextUtils.isEmpty(name) ? "" : "回复" + name + " ：";
                        keyMapdialog = new KeyMapDailog(mContent, new KeyMapDailog.SendBackListener() {
                            @Override
                            public void sendBack(String message) {
                                // The replied-to user is the row's author, read again from the
                                // adapter at the captured position when the message is sent.
                                requestDatePinglunHuifu(1, scripId + "", message, homeAdapter.getData().get(position).getUserId(), "");
                            }
                        });
                        // The dialog is shown with an empty tag; the send callback relies on
                        // keyMapdialog to close it.
                        keyMapdialog.show(getSupportFragmentManager(), "");
                        break;
                    }
                }
            }
        });

    }

    /**
     * Reply list adapter. It uses the custom holder so convert can enable or disable the reply
     * group held in that holder.
     */
    private class HomeAdapter extends BaseItemDraggableAdapter<ZhiTiaoFragmentDetailsCommentFreentBean.ResultBean, HomeAdapter.MyHoudle> {
        public HomeAdapter(int layoutResId, List<ZhiTiaoFragmentDetailsCommentFreentBean.ResultBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(MyHoudle helper, ZhiTiaoFragmentDetailsCommentFreentBean.ResultBean item) {
            // createTime is formatted as "MM-dd HH:mm". An empty value skips parsing, and the row
            // then shows the placeholder text.
            String time = "".equals(item.getCreateTime()) ? "" : TimeUtils.LongTime2StingAll(Long.parseLong(item.getCreateTime()), "MM-dd HH:mm");
            // Replies aimed at another user get a "回复<name> : " prefix. An empty message shows the
            // placeholder text without the prefix.
            if (item.getReplyToUser() != null) {
                helper.setText(R.id.fi_huodong_haoyou_item_content, "".equals(item.getMessage()) ? "暂无数据" : "回复" + item.getReplyToUser().getUsername() + " : " + item.getMessage());

            } else {
                helper.setText(R.id.fi_huodong_haoyou_item_content, "".equals(item.getMessage()) ? "暂无数据" : item.getMessage());
            }
            Log.i("TESTRE", item.getUserId() + "===" + mUserId);
            // On the current user's own reply, the reply control is hidden and its group disabled,
            // so they cannot reply to themselves. Both branches set both states because rows are
            // reused.
            if (item.getUserId().equals(mUserId)) {
                helper.setGone(R.id.fi_huodong_haoyou_item_reply, false);
                helper.linearLayout.setEnabled(false);
            } else {
                helper.setGone(R.id.fi_huodong_haoyou_item_reply, true);
                helper.linearLayout.setEnabled(true);
            }


            helper.setText(R.id.fi_huodong_haoyou_item_reply_time, "".equals(item.getCreateTime()) ? "暂无数据" : time);


            // An empty username is replaced by the placeholder text.
            helper.setText(R.id.fi_huodong_haoyou_item_name, !"".equals(item.getUsername()) ? item.getUsername() : "暂无数据");

            // The replier's avatar is loaded from the media prefix plus a relative path, with the
            // same transforms as the note header.
            Glide.with(mContext)
                    .load("https://media.notes.example/" + item.getHeadimgUrl())
                    .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 5))
                    .placeholder(R.drawable.ic_glide_placeholder)
                    .error(R.drawable.ic_glide_error)
                    .dontAnimate()
                    .into((ImageView) helper.convertView.findViewById(R.id.fi_huodong_haoyou_item_img));

            // Registering these ids is what lets setAdapterComment's child-click listener see taps
            // on the reply group and the avatar.
            helper.addOnClickListener(R.id.fi_huodong_haoyou_item_reply_group);
            helper.addOnClickListener(R.id.fi_huodong_haoyou_item_img);

        }

        /**
         * Looks up the reply group once per holder so convert can toggle its enabled state.
         */
        class MyHoudle extends BaseViewHolder {
            LinearLayout linearLayout;

            public MyHoudle(View view) {
                super(view);
                linearLayout = view.findViewById(R.id.fi_huodong_haoyou_item_reply_group);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The video, avatar and short-id group cases map to the views wired
        // in initView.
        switch (v.getId()) {
            case R.id.ai_zhitiao_fragment_item_video_firstone_bga:
                // Opens the player screen with the full video URL built from mFileUserPath.
                startActivity(new Intent(this, VideoActivity.class).putExtra("JUMP_INTENT_KEY", "https://media.notes.example/" + mFileUserPath));
                break;
            case R.id.ai_zhitiao_fragment_item_video_firstone_g:
                startActivity(new Intent(this, VideoActivity.class).putExtra("JUMP_INTENT_KEY", "https://media.notes.example/" + mFileUserPath));
                break;
            case R.id.fi_home_dynamic_layout_headicon:
                // Opens the note author's profile, with the ids from the launch intent converted
                // to strings.
                startActivity(new Intent(this, ViewPersonalInformationActivity.class).putExtra("JUMP_INTENT_KEY_TWO", "" + userId).putExtra("JUMP_INTENT_KEY", "" + costomId));
                break;
            case R.id.ty: {
                // The share itself runs inside the listener, once ShareUrlGetUtils delivers a
                // ShareAppInfoBean. Its title, message, URL and image are passed to
                // ShareUtils.shareMob.
                new ShareUrlGetUtils().setOnDialogListener(new ShareUrlGetUtils.OnDialogListener() {
                    @Override
                    public void onDialogClick(ShareAppInfoBean bean) {
                        new ShareUtils().shareMob(ZhiTiaoFragmentDetails.this, bean.getResult().getShareTitle(), bean.getResult().getMessage(), bean.getResult().getShareUrl(), bean.getResult().getShareImg(), true);

                    }
                });


                break;
            }
            case R.id.tx:
                // Sends a praise; a successful response reloads details and praise users silently.
                requestDateDianzan(1, scripId);

                break;
            case R.id.tz:

                // The input dialog sends a top-level reply, and its callback closes the dialog
                // afterwards.
                keyMapdialog = new KeyMapDailog("老铁，要走心哦~", new KeyMapDailog.SendBackListener() {
                    @Override
                    public void sendBack(String message) {
                        requestDatePinglun(1, scripId + "", message);
                    }
                });
                keyMapdialog.show(getSupportFragmentManager(), "");
                break;
            case R.id.ai_zhitiao_fragment_item_more: {
                // Collect, shield and report are always offered. Delete is added as a fourth entry
                // only when the signed-in user is the note's author.
                List<String> mListStr = new ArrayList<>();
                mListStr.add("收藏");
                mListStr.add("屏蔽");
                mListStr.add("举报");
                LoginBean.ResultBean user1 = Hawk.get("BASE_USER_BEAN");
                if (user1.getUserId().equals(userId)) {
                    mListStr.add("删除");

                }
                showDialog(new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                        // Index 3 exists only in the four-entry list and means delete. Otherwise 0
                        // collects the note, while 1 shields and 2 reports the author, using the
                        // author's id rather than the note id.
                        if (mListStr.size() == 4 && i == 3) {
                            requestDateDel(1, scripId);

                        } else {
                            if (i == 0) {
                                requestDateCollection(1, scripId);
                            } else if (i == 1) {
                                requestDateAddShield(1, userId);

                            } else if (i == 2) {
                                requestDateSendReport(1, userId);

                            }

                        }


                    }
                }, mListStr);
                break;
            }
        }
    }

    //    scripId	String	纸条ID
//    message	String	留言内容
//    isAnonymous	String	是否匿名
//    isOnlyShowScriper	String	是否只有发纸条的人可见
    private void requestDatePinglun(int loadingTyp, String scripId, String message) {
        // Top-level reply; isAnonymous and isOnlyShowScriper are always sent as "0".
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }

        LoginBean.ResultBean user = Hawk.get("BASE_USER_BEAN");
        if (user != null) {
            Log.i("testr", "实体：" + user.getUserId());
        }

        String Etemp_key = Hawk.get("temp_key");
        // Sign fields run in alphabetical order: isAnonymous, isOnlyShowScriper, message, scripId,
        // token, userId. The fixed "0" flags are part of the signed text.
        String sign = ("isAnonymous" + "0" + "isOnlyShowScriper" + "0" + "message" + message + "scripId" + scripId + "token" + user.getToken() + "userId" + user.getUserId() + "YOUR_SIGN_SALT").trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(sign).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);
        if (loadingTyp == 1) {
            showProgress("查询中...");
        }

        // Parameters are posted with the same values that were signed, so any change here must be
        // made in the sign string too.
        OkHttpUtils.post()
                .addParams("isAnonymous", "0")
                .addParams("isOnlyShowScriper", "0")
                .addParams("message", message)
                .addParams("scripId", scripId)
                .addParams("token", user.getToken())
                .addParams("userId", user.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://api.notes.example/app/public/home/Scrip/sendReply")
                .build()
                .execute(new GenericsCallback<VerificationBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (loadingTyp == 1) {
                            dismisProgress();

                        }
                    }

                    @Override
                    public void onResponse(VerificationBean response, int id) {
                        if (loadingTyp == 1) {
                            dismisProgress();
                        }
                        if (response != null && response.isSuccess()) {
                            showToastC(response.getMessage());
                            Log.i("testr", "网络结果：" + new Gson().toJson(response));
                            // A successful reply reloads details, praise users and replies, which
                            // also updates the reply count.
                            refresh();
                        } else {
                            showToastC(response.getMessage());
                        }
                        // The dialog is closed after both success and server failure. onError does
                        // not close it, so after a transport failure it stays open.
                        keyMapdialog.hideProgressdialog();
                        keyMapdialog.dismiss();
                        dismisProgress();
                    }


                });
    }

    //    isAnonymous	String	是否匿名
//    isOnlyShowScriper	String	是否只有发纸条的人可见
//    message	String	回复纸条内容
//    replyToUserId	String	回复的用户ID
//    scripId	String	纸条ID
    private void requestDatePinglunHuifu(int loadingTyp, String scripId, String message, String replyToUserId, String isOnlyShowScriper) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }

        LoginBean.ResultBean user = Hawk.get("BASE_USER_BEAN");
        if (user != null) {
            Log.i("testr", "实体：" + user.getUserId());
        }
        // The reply-to id is inserted between message and scripId, keeping the alphabetical field
        // order of the sign.
        String sign = ("isAnonymous" + "0" + "isOnlyShowScriper" + "0" + "message" + message + "replyToUserId" + replyToUserId + "scripId" + scripId + "token" + user.getToken() + "userId" + user.getUserId() + "YOUR_SIGN_SALT").trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(sign).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);
        if (loadingTyp == 1) {
            showProgress("查询中...");
        }

        // Posts to the same endpoint as a top-level reply; replyToUserId marks the reply's target.
        OkHttpUtils.post()
                .addParams("isAnonymous", "0")
                .addParams("isOnlyShowScriper", "0")
                .addParams("message", message)
                .addParams("replyToUserId", replyToUserId)
                .addParams("scripId", scripId)
                .addParams("token", user.getToken())
                .addParams("userId", user.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://api.notes.example/app/public/home/Scrip/sendReply")
                .build()
                .execute(new GenericsCallback<VerificationBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (loadingTyp == 1) {
                            dismisProgress();

                        }
                    }

                    @Override
                    public void onResponse(VerificationBean response, int id) {
                        if (loadingTyp == 1) {
                            dismisProgress();
                        }
                        if (response != null && response.isSuccess()) {
                            showToastC(response.getMessage());
                            Log.i("testr", "网络结果：" + new Gson().toJson(response));
                            refresh();
                        } else {
                            showToastC(response.getMessage());
                        }
                        // Closes the screen's progress and then the input dialog, on both success
                        // and server failure.
                        dismisProgress();
                        keyMapdialog.hideProgressdialog();
                        keyMapdialog.dismiss();
                    }


                });
    }

    //    scripId	String	纸条ID
    private void requestDateDel(int loadingTyp, String scripId) {
        // Deletes the note; the menu offers this only to the note's author.
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }

        LoginBean.ResultBean user = Hawk.get("BASE_USER_BEAN");
        if (user != null) {
            Log.i("testr", "实体：" + user.getUserId());
        }
        // Same three-field sign as the details request.
        String sign = ("scripId" + scripId + "token" + user.getToken() + "userId" + user.getUserId() + "YOUR_SIGN_SALT").trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(sign).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);
        if (loadingTyp == 1) {
            showProgress("删除中...");
        }

        OkHttpUtils.post()
                .addParams("scripId", scripId)
                .addParams("token", user.getToken())
                .addParams("userId", user.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://api.notes.example/app/public/home/Scrip/deleteScrip")
                .build()
                .execute(new GenericsCallback<VerificationBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (loadingTyp == 1) {
                            dismisProgress();

                        }
                    }

                    @Override
                    public void onResponse(VerificationBean response, int id) {
                        if (loadingTyp == 1) {
                            dismisProgress();
                        }
                        if (response != null && response.isSuccess()) {
                            showToastC(response.getMessage());
                            Log.i("testr", "网络结果：" + new Gson().toJson(response));
                            // On success, the stored list position goes back through
                            // setIntentFinsh with this result code.
                            setIntentFinsh(scripIdPostion, 26);
                        } else {
                            showToastC(response.getMessage());
                            // On failure, the server message is shown and its result field is
                            // logged.
                            Log.i("testr", "失败结果：" + response.getResult());
                        }
                        dismisProgress();
                    }


                });
    }

    //    praiseType	String	点赞类型
//    scripId	String	纸条ID
    private void requestDateDianzan(int loadingTyp, String scripId) {
        // Praises the note; praiseType is always "1".
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }

        LoginBean.ResultBean user = Hawk.get("BASE_USER_BEAN");
        if (user != null) {
            Log.i("testr", "实体：" + user.getUserId());
        }
        String ETemp_key = Hawk.get("temp_key");
        // praiseType sorts before scripId, so it leads the sign string.
        String sign = ("praiseType" + "1" + "scripId" + scripId + "token" + user.getToken() + "userId" + user.getUserId() + "YOUR_SIGN_SALT").trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(sign).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);
        if (loadingTyp == 1) {
            showProgress("查询中...");
        }
        OkHttpUtils.post()
                .addParams("praiseType", "1")
                .addParams("scripId", scripId)
                .addParams("token", user.getToken())
                .addParams("userId", user.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://api.notes.example/app/public/home/Scrip/sendPraise")
                .build()
                .execute(new GenericsCallback<VerificationBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (loadingTyp == 1) {
                            dismisProgress();

                        }
                    }

                    @Override
                    public void onResponse(VerificationBean response, int id) {
                        if (loadingTyp == 1) {
                            dismisProgress();
                        }

                        if (response != null && response.isSuccess()) {
                            Log.i("testr", "网络结果：" + new Gson().toJson(response));
                            // Reloads the counts, icon and praiser names without a progress
                            // dialog; the replies are not reloaded.
                            requestDateDetails(0, scripId);
                            requestDatePraiseUserList(0, scripId);

                        } else {
                            // A failed praise only shows the server message, and the icon stays as
                            // it was.
                            showToastC(response.getMessage());
                        }
                        dismisProgress();
                    }


                });
    }

    //    collectionType	String	收藏类型
//    scripId	String	纸条ID
    private void requestDateCollection(int loadingTyp, String scripId) {
        // Collects the note; collectionType is always "1".
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }

        LoginBean.ResultBean user = Hawk.get("BASE_USER_BEAN");
        if (user != null) {
            Log.i("testr", "实体：" + user.getUserId());
        }
        // collectionType sorts first, so it leads the sign string.
        String sign = ("collectionType" + "1" + "scripId" + scripId + "token" + user.getToken() + "userId" + user.getUserId() + "YOUR_SIGN_SALT").trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(sign).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);
        if (loadingTyp == 1) {
            showProgress("收藏中...");
        }

        OkHttpUtils.post()
                .addParams("collectionType", "1")
                .addParams("scripId", scripId)
                .addParams("token", user.getToken())
                .addParams("userId", user.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://api.notes.example/app/public/home/Scrip/sendCollection")
                .build()
                .execute(new GenericsCallback<VerificationBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (loadingTyp == 1) {
                            dismisProgress();

                        }
                    }

                    @Override
                    public void onResponse(VerificationBean response, int id) {
                        if (loadingTyp == 1) {
                            dismisProgress();
                        }
                        if (response != null && response.isSuccess()) {
                            // Success shows the server's message and changes no view.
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

    //    collectionType	String	收藏类型
//    scripId	String	纸条ID
    private void requestDatePorted(int loadingTyp, String scripId) {
        // Posts the same signed collection request as requestDateCollection. On success it only
        // logs, with no toast.
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }

        LoginBean.ResultBean user = Hawk.get("BASE_USER_BEAN");
        if (user != null) {
            Log.i("testr", "实体：" + user.getUserId());
        }
        String sign = ("collectionType" + "1" + "scripId" + scripId + "token" + user.getToken() + "userId" + user.getUserId() + "YOUR_SIGN_SALT").trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(sign).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);
        if (loadingTyp == 1) {
            showProgress("收藏中...");
        }

        OkHttpUtils.post()
                .addParams("collectionType", "1")
                .addParams("scripId", scripId)
                .addParams("token", user.getToken())
                .addParams("userId", user.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://api.notes.example/app/public/home/Scrip/sendCollection")
                .build()
                .execute(new GenericsCallback<VerificationBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (loadingTyp == 1) {
                            dismisProgress();

                        }
                    }

                    @Override
                    public void onResponse(VerificationBean response, int id) {
                        if (loadingTyp == 1) {
                            dismisProgress();
                        }
                        if (response != null && response.isSuccess()) {
                            Log.i("testr", "网络结果：" + new Gson().toJson(response));
                        } else {
                            showToastC(response.getMessage());
                            Log.i("testr", "失败结果：" + response.getResult());
                        }
                        dismisProgress();
                    }


                });
    }

    //    shieldedUserId	String	被屏蔽用户ID
    private void requestDateAddShield(int loadingTyp, String shieldedUserId) {
        // Shields a user. The menu passes the note author's id, and type is always "2".
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }

        LoginBean.ResultBean user = Hawk.get("BASE_USER_BEAN");
        if (user != null) {
            Log.i("testr", "实体：" + user.getUserId());
        }
        // Sign order is shieldedUserId, token, type, userId: the alphabetical order of the
        // parameter names.
        String sign = ("shieldedUserId" + shieldedUserId + "token" + user.getToken() + "type" + "2" + "userId" + user.getUserId() + "YOUR_SIGN_SALT").trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(sign).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);
        if (loadingTyp == 1) {
            showProgress("屏蔽中...");
        }

        OkHttpUtils.post()
                .addParams("shieldedUserId", shieldedUserId)
                .addParams("token", user.getToken())
                .addParams("type", "2")
                .addParams("userId", user.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://api.notes.example/app/public/home/Shield/addShield")
                .build()
                .execute(new GenericsCallback<ConmonBean_two>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (loadingTyp == 1) {
                            dismisProgress();

                        }
                    }

                    @Override
                    public void onResponse(ConmonBean_two response, int id) {
                        if (loadingTyp == 1) {
                            dismisProgress();
                        }
                        if (response != null && response.isSuccess()) {
                            // The result is reported only through a toast; the screen is not
                            // reloaded.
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

    //    reportedUserId	String	被举报人ID
    private void requestDateSendReport(int loadingTyp, String reportedUserId) {
        // Reports a user. The menu passes the note author's id, and type is always "2".
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }

        LoginBean.ResultBean user = Hawk.get("BASE_USER_BEAN");
        if (user != null) {
            Log.i("testr", "实体：" + user.getUserId());
        }
        // Sign order is reportedUserId, token, type, userId, the same alphabetical rule as every
        // other request.
        String sign = ("reportedUserId" + reportedUserId + "token" + user.getToken() + "type" + "2" + "userId" + user.getUserId() + "YOUR_SIGN_SALT").trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(sign).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);
        if (loadingTyp == 1) {
            showProgress("举报中...");
        }

        OkHttpUtils.post()
                .addParams("reportedUserId", reportedUserId)
                .addParams("token", user.getToken())
                .addParams("type", "2")
                .addParams("userId", user.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://api.notes.example/app/public/home/Report/sendReport")
                .build()
                .execute(new GenericsCallback<ConmonBean_two>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (loadingTyp == 1) {
                            dismisProgress();

                        }
                    }

                    @Override
                    public void onResponse(ConmonBean_two response, int id) {
                        if (loadingTyp == 1) {
                            dismisProgress();
                        }
                        // Success and failure both just show the server message; nothing is
                        // reloaded.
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
     * Supplies the layout resource for the base activity's content, which must hold every view id
     * looked up in initView and initRecyclerView.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_zhi_tiao_fragment_details;
    }
}
