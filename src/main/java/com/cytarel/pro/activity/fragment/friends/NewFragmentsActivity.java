/*
 * Shows the current user's friend requests and lets the user open a pending request to confirm it.
 * Each resume, pull-down refresh or retry calls requestDate, which reads the stored login bean
 * from Hawk, signs the request fields with MD5 and posts them. The callback switches the
 * MultipleStatusView between content, empty and error, and rebuilds the list through setAdapter.
 * The type argument controls the feedback: 1, from the retry path, adds a progress dialog and an
 * error page; 0, from resume and refresh, runs quietly. HomeAdapter binds each request's name,
 * state label and rounded avatar, and enables the row only for state "2".
 */
package com.cytarel.pro.activity.fragment.friends;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cytarel.core.app.app.BaseActivity;
import com.cytarel.core.app.net.GenericsCallback;
import com.cytarel.core.app.net.JsonGenericsSerializator;
import com.cytarel.core.app.utils.ConmonUtil;
import com.cytarel.core.app.utils.EncryptUtils;
import com.cytarel.core.app.utils.GlideRoundTransform;
import com.cytarel.pro.R;
import com.cytarel.pro.activity.bean.LoginBean;
import com.cytarel.pro.activity.bean.NewFragmentsActivityBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.classic.common.MultipleStatusView;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.GoogleDotView;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

/**
 * 新的朋友
 */
public class NewFragmentsActivity extends BaseActivity {

    /**
     * These views are looked up in init() and stay null until initView has run; the network
     * callbacks in requestDate rely on them.
     */
    private MultipleStatusView mTestMultipleStatusView;
    private RecyclerView mTestRecyclerview;
    private TwinklingRefreshLayout mTestRefreshLayout;
    /**
     * Replaced by a new instance on every successful response; the item click listener reads rows
     * from this current instance by position.
     */
    private NewFragmentsActivity.HomeAdapter homeAdapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_new_friends;
    }

    @Override
    protected void initData() {
        setTitle("新的朋友");
        mTitletBtn.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        super.initView();
        init();
    }

    /**
     * type 1 shows a progress dialog and, on failure, the error page; type 0 only ends any running
     * pull-refresh animation.
     */
    private void requestDate(final int type) {
        // When offline this returns before touching the refresh layout, so onRefresh has to end
        // the refresh itself.
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        //user
        LoginBean.ResultBean mLoginBean = null;
        // The token and userId used below for both the signature and the posted fields come from
        // this stored login bean.
        mLoginBean = Hawk.get("BASE_USER_BEAN");
        if (mLoginBean != null) {
            Log.i("testr", "实体：" + mLoginBean.getUserId());
        }
        //md5加密
        String preMD5 = "keywords" + "page" + "1" + "token" + mLoginBean.getToken() + "userId" + mLoginBean.getUserId() + "SIGN_SALT_PLACEHOLDER";
        preMD5 = preMD5.trim();
        String afterMD5 = EncryptUtils.encryptMD5ToString(preMD5);
        // The hex digest is lower-cased before it is sent as sign, so its case does not depend on
        // how EncryptUtils formats hex.
        String md5encrypt = afterMD5.toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);

        if (type == 1) {
            showProgress("查询中...");
        }

        // keywords is empty and page is fixed at 1, so only the first page of requests is ever
        // fetched; these values must match the signature string above.
        OkHttpUtils.post()
                .addParams("keywords", "")
                .addParams("page", "1")
                .addParams("token", mLoginBean.getToken())
                .addParams("userId", mLoginBean.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://api.app.example/app/public/home/Friend/getApplyRequest")
                .build()
                .execute(new GenericsCallback<NewFragmentsActivityBean>(new JsonGenericsSerializator()) {
                    // The refresh animation is finished for both types, but the error page
                    // replaces the list only for a type 1 request.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (type == 1) {
                            dismisProgress();
                            mTestMultipleStatusView.showError();
                        }
                        if (mTestRefreshLayout != null) {
                            mTestRefreshLayout.finishRefreshing();
                        }
                    }

                    @Override
                    public void onResponse(NewFragmentsActivityBean response, int id) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        // Success needs a non-null response, a success flag and at least one
                        // result; a successful but empty result shows the same empty page as a
                        // failed one.
                        if (response != null && response.isSuccess() && response.getResult().size() > 0) {
                            Log.i("testr", "网络结果：" + new Gson().toJson(response));
                            mTestMultipleStatusView.showContent();
                            setAdapter(response);
                        } else {
                            mTestMultipleStatusView.showEmpty();
                        }
                        if (mTestRefreshLayout != null) {
                            mTestRefreshLayout.finishRefreshing();
                        }
                        dismisProgress();
                    }
                });
    }

    /**
     * Sets up the refresh header and footer and the retry listener, and shows the no-network page
     * at once if offline at start.
     */
    private void init() {
        mTestRecyclerview = findViewById(R.id.include_recyclerview);
        mTestMultipleStatusView = findViewById(R.id.include_multiple_status_view);
        mTestRefreshLayout = findViewById(R.id.include_refreshLayout);
        //下拉刷新的样式
        GoogleDotView googleDotView = new GoogleDotView(mContext);
        mTestRefreshLayout.setHeaderView(googleDotView);
        LoadingView loadingView = new LoadingView(mContext);
        mTestRefreshLayout.setBottomView(loadingView);
        mTestMultipleStatusView.setOnRetryClickListener(mRetryClickListener);
        if (!ConmonUtil.isConnected(mContext)) {
            mTestMultipleStatusView.showNoNetwork();
        }
        //下拉刷新
        mTestRefreshLayout.setOnRefreshListener(refreshListenerAdapter);
        //布局管理器，这里用的是纵向布局，也可以横向
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 1);
        mTestRecyclerview.setLayoutManager(layoutManager);
        mTestRecyclerview.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * A request runs on every resume, including the first start and the return from the confirm
     * screen, so a changed request state shows up again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestDate(0);
    }

    /*load page retry*/
    final View.OnClickListener mRetryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 重试点击事件
            loading();
        }
    };

    /* pull refresh */
    RefreshListenerAdapter refreshListenerAdapter = new RefreshListenerAdapter() {

        // When offline, the refresh is ended here, because requestDate would return without
        // finishing it.
        @Override
        public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
            if (!ConmonUtil.isConnected(mContext)) {
                showToastC("网络无链接,请稍后在试");
                refreshLayout.finishRefreshing();
                return;
            }
            requestDate(0);
        }

        // Only page 1 is ever requested, so load-more ends at once with nothing appended.
        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            refreshLayout.finishLoadmore();
        }
    };

    /* refresh page data */
    private void setAdapter(NewFragmentsActivityBean response) {
        // Each response builds a fresh adapter, so the list is replaced rather than appended to.
        homeAdapter = new NewFragmentsActivity.HomeAdapter(R.layout.fi_new_friends_item, response.getResult());
        homeAdapter.openLoadAnimation();
        mTestRecyclerview.setAdapter(homeAdapter);

        //item的长按事件
        homeAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        //item的点击事件，和listView的类似
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Fires for the row group view registered in convert. userId and customId go
                // through "" + concatenation and are passed as strings, while the apply message is
                // passed as it is.
                startActivity(new Intent(NewFragmentsActivity.this, FriendsToBeQueryConfirmedActivity.class)
                        .putExtra("JUMP_INTENT_KEY", "" + homeAdapter.getData().get(position).getUserId())
                        .putExtra("JUMP_INTENT_KEY_TWO", "" + homeAdapter.getData().get(position).getCustomId())
                        .putExtra("JUMP_INTENT_KEY_THREE", homeAdapter.getData().get(position).getApplyMessage()));
            }
        });
    }

    /* load page */
    void loading() {
        mTestMultipleStatusView.showLoading();
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后重试");
            mTestMultipleStatusView.showNoNetwork();
            return;
        }
        requestDate(1);//网络加载
    }

    /* 列表适配器 */
    private class HomeAdapter extends BaseQuickAdapter<NewFragmentsActivityBean.ResultBean, HomeAdapter.MyHoudle> {

        public HomeAdapter(int layoutResId, List<NewFragmentsActivityBean.ResultBean> data) {
            super(layoutResId, data);
        }

        /**
         * The name falls back to the placeholder text only when username is exactly the empty
         * string.
         */
        @Override
        protected void convert(HomeAdapter.MyHoudle holder , NewFragmentsActivityBean.ResultBean item) {
            holder.addOnClickListener(R.id.fi_friends_item_group);
            holder.setText(R.id.fi_new_friends_item_txt_name, "".equals(item.getUsername()) ?
                    "暂无数据" : item.getUsername());
            // Only state "2" leaves the row enabled, so only requests still waiting to be viewed
            // lead on to the confirm screen. An unknown state keeps statusStr empty, which shows
            // the fallback text and leaves the enabled flag untouched.
            if (!TextUtils.isEmpty(item.getFriendState())) {
                String statusStr = "";
                String friendState = item.getFriendState();
                if (friendState.equals("-1")) {//黑名单
                    statusStr = "黑名单";
                    holder.relativeLayout.setEnabled(false);
                } else if (friendState.equals("0")) {//0：拒绝
                    statusStr = "已拒绝";
                    holder.relativeLayout.setEnabled(false);
                } else if (friendState.equals("1")) {//1：成功
                    statusStr = "已成功";
                    holder.relativeLayout.setEnabled(false);
                } else if (friendState.equals("2")) {//2：待查看
                    statusStr = "待查看";
                    holder.relativeLayout.setEnabled(true);
                } else if (friendState.equals("3")) {//3：我申请
                    statusStr = "我申请";
                    holder.relativeLayout.setEnabled(false);
                }
                holder.setText(R.id.fi_new_friends_item_txt_status, statusStr == "" ?
                        "暂无数据" : statusStr);
            }

            // The avatar URL is the media host plus the item's relative path; the image is
            // center-cropped and then given corners of radius 5.
            Glide.with(mContext)
                    .load("https://media.app.example/" + item.getHeadimgUrl())
                    .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 5))
                    .placeholder(R.drawable.ic_glide_placeholder)
                    .error(R.drawable.ic_glide_error)
                    .dontAnimate()
                    .into((ImageView) holder.convertView.findViewById(R.id.fi_new_friends_item_img));
        }

        /**
         * Keeps the row group view so convert can toggle its enabled state without another lookup.
         */
        class MyHoudle extends BaseViewHolder {

            RelativeLayout relativeLayout;

            public MyHoudle(View view) {
                super(view);
                relativeLayout = view.findViewById(R.id.fi_friends_item_group);
            }
        }
    }
}
