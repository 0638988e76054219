/*
 * Shows a single-column list of the signed-in user's entries from the getCitizenList endpoint,
 * always led by an invite row, with pull-to-refresh and a retry-capable status view. init wires
 * the views and listeners, initData starts the first requestDate(1), and the network callback
 * builds a fresh list that setAdapter installs with its click handlers. The refresh argument
 * separates first loads and retries (value 1: progress dialog and error view) from pull-to-refresh
 * (value 0: only the refresh header is finished). Row 0 starts sharing and the other rows open a
 * profile screen, so adapter position p matches server result p-1.
 */
package com.cytarel.pro.activity.moudle.message;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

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
import com.cytarel.pro.activity.bean.ShareAppInfoBean;
import com.cytarel.pro.activity.bean.TerritorialManagementActivityBean;
import com.cytarel.pro.activity.moudle.me.ViewPersonalInformationActivity;
import com.cytarel.pro.activity.utils.ShareUrlGetUtils;
import com.cytarel.pro.activity.utils.ShareUtils;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Screen that loads, shows and refreshes the list; its views are looked up in init and used by
 * every later callback.
 */
public class TerritorialManagementActivity extends BaseActivity {

        private RecyclerView mTestRecyclerview;
        private TwinklingRefreshLayout mTestRefreshLayout;
        private MultipleStatusView mTestMultipleStatusView;

        /**
         * Replaced on each setAdapter call, so the click handlers always read the current list
         * through homeAdapter.getData().
         */
        private HomeAdapter homeAdapter;

        @Override
        protected void initData() {
            setTitle("领地管理");
            mTitletBtn.setVisibility(View.GONE);
            // Value 1 marks a visible first load, so a progress dialog is shown and a failure
            // switches the status view to its error state.
            requestDate(1);
        }

    @Override
    protected void initView() {
        super.initView();
        init();
    }

    /**
     * Posts the signed request and rebuilds the whole list from the reply; refresh is 1 for first
     * loads and retries and 0 for pull-to-refresh.
     */
    private void requestDate(int refresh) {
        if (!ConmonUtil.isConnected(mContext)){
            showToastC("网络无链接,请稍后在试");
            return;
        }

        // Reads the stored login result from Hawk; without it there is no token or userId to send.
        LoginBean.ResultBean mBaseUserBean = Hawk.get("BASE_USER_BEAN");
            if (mBaseUserBean != null){
                Log.i("testr","实体："+mBaseUserBean.getUserId());
            }
        // Returns before any progress or status change, so after loading() the status view stays
        // in its loading state.
        if (mBaseUserBean == null){
            return;
        }
        // Each parameter name is followed by its value, names in alphabetical order as sent below,
        // then a fixed suffix; the lowercase MD5 hex of this string is sent as sign, so a
        // parameter value changed below has to change here too.
        String signSource = "citizenUserId"+"1"+"refreshType"+"1"+"token"+mBaseUserBean.getToken()+"userId"+mBaseUserBean.getUserId()+""+"SIGN_SECRET_PLACEHOLDER";
        String trimmed = signSource.trim();
        String sign = EncryptUtils.encryptMD5ToString(trimmed).toLowerCase();
        Log.i("testd","md5encrypt: "+sign);
        if (refresh == 1){
            showProgress("查询中...");
        }
        OkHttpUtils
                .post()
                .addParams("citizenUserId","1")
                .addParams("refreshType","1")
                .addParams("token",mBaseUserBean.getToken())
                .addParams("userId",mBaseUserBean.getUserId())
                .addParams("sign",sign)
                .url("https://api.app.example/app/public/home/Landowner/getCitizenList")
                .build()
                .execute(new GenericsCallback<TerritorialManagementActivityBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试"+e.getMessage());
                        // Only a visible load has a progress dialog to close and switches to the
                        // error view; a pull-to-refresh failure keeps the current list.
                        if (refresh == 1) {
                            dismisProgress();
                            mTestMultipleStatusView.showError();
                        }
                        // Also ends the pull-to-refresh header, which only requestDate(0) started.
                        if (mTestRefreshLayout != null) {
                            mTestRefreshLayout.finishRefreshing();
                        }
                    }

                    @Override
                    public void onResponse(TerritorialManagementActivityBean response, int id) {
                        if (refresh == 1){
                            dismisProgress();
                        }
                        // A success with totalCount 0 falls to the else branch and shows just the
                        // invite row.
                        if (response != null && response.isSuccess() && response.getTotalCount() > 0){
                            Log.i("testr","网络结果："+new Gson().toJson(response));

                            List<TerritorialManagementActivityBean.ResultBean>  mlist = new ArrayList<>();
                            // Runs once (j is only 0) and puts the invite row first, which every
                            // position check in the adapter and click handler depends on.
                            for (int j = 0; j < 1;j++){
                                TerritorialManagementActivityBean.ResultBean mResultBean = new TerritorialManagementActivityBean.ResultBean();
                                if (j == 0) {
                                    mResultBean.setUsername("邀请好友");
                                }
                                mlist.add(mResultBean);
                            }

                            // Copies only five fields into new beans, so any other field of the
                            // server result is left at its default in the list. Example: three
                            // results give a list of four, with results at positions 1 to 3.
                            for (int i = 0 ;i < response.getResult().size();i++){
                                TerritorialManagementActivityBean.ResultBean mResultBean = response.getResult().get(i);
                                TerritorialManagementActivityBean.ResultBean mResultBeanNew  = new TerritorialManagementActivityBean.ResultBean();
                                mResultBeanNew.setCustomId(mResultBean.getCustomId());
                                mResultBeanNew.setHeadimgUrl(mResultBean.getHeadimgUrl());
                                mResultBeanNew.setUserId(mResultBean.getUserId());
                                mResultBeanNew.setUsername(mResultBean.getUsername());
                                mResultBeanNew.setPersonSign(mResultBean.getPersonSign());
                                mlist.add(mResultBeanNew);
                            }
                            setAdapter(mlist);
                        }else {
                            List<TerritorialManagementActivityBean.ResultBean>  mlist = new ArrayList<>();
                            for (int j = 0; j < 1;j++){
                                TerritorialManagementActivityBean.ResultBean mResultBean = new TerritorialManagementActivityBean.ResultBean();
                                if (j == 0) {
                                    mResultBean.setUsername("邀请好友");
                                }
                                mlist.add(mResultBean);
                            }
                            setAdapter(mlist);
                        }
                        // The list always holds the invite row, so it replaces a loading state.
                        mTestMultipleStatusView.showContent();
                        if (mTestRefreshLayout != null){
                            mTestRefreshLayout.finishRefreshing();
                        }

                        // Reached for both visible and pull-to-refresh replies.
                        dismisProgress();
                    }
                });

    }

    /**
     * Finds the included list, refresh layout and status view, and sets the pull header and
     * load-more footer views.
     */
    private void init() {
            mTestRecyclerview = findViewById(R.id.include_recyclerview);
            mTestMultipleStatusView = findViewById(R.id.include_multiple_status_view);
            mTestRefreshLayout = findViewById(R.id.include_refreshLayout);
            GoogleDotView headView = new GoogleDotView(mContext);
            mTestRefreshLayout.setHeaderView(headView);
            LoadingView loadView = new LoadingView(mContext);
            mTestRefreshLayout.setBottomView(loadView);

        // Retry in the status view goes through loading(), which checks the network again.
        mTestMultipleStatusView.setOnRetryClickListener(mRetryClickListener);
        if (!ConmonUtil.isConnected(mContext)){
            mTestMultipleStatusView.showNoNetwork();
        }
        //下拉刷新
            mTestRefreshLayout.setOnRefreshListener(refreshListenerAdapter);

            // A span count of 1 lays the grid out as a single-column list.
            GridLayoutManager mLinearLayoutManager = new GridLayoutManager(mContext,1);
            mTestRecyclerview.setLayoutManager(mLinearLayoutManager);
            mTestRecyclerview.setItemAnimator(new DefaultItemAnimator());
        }


    /**
     * Pull-down refetches the list without the progress dialog; there is no paging.
     */
    RefreshListenerAdapter refreshListenerAdapter = new RefreshListenerAdapter() {
        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            // Without a network no request is made, so the header is finished here instead of in
            // the request callbacks.
            if (!ConmonUtil.isConnected(mContext)) {
                showToastC("网络无链接,请稍后在试");
                refreshLayout.finishRefreshing();
                return;
            }
                // Passing 0 keeps the current list and status view if the request fails.
                requestDate(0);
        }

        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            // Load-more is finished at once because the endpoint is always fetched as one full
            // list.
            refreshLayout.finishLoadmore();
        }
    };

        /**
         * Bound to the status view's retry button in init.
         */
        final View.OnClickListener mRetryClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading();
            }
        };

    /**
     * The listener receives share data and passes its title, message, URL and image to
     * ShareUtils.shareMob.
     */
    private void showShare() {
        new ShareUrlGetUtils()
                .setOnDialogListener(new ShareUrlGetUtils.OnDialogListener() {
                    @Override
                    public void onDialogClick(ShareAppInfoBean bean) {
                        new ShareUtils().shareMob(TerritorialManagementActivity.this,bean.getResult().getShareTitle(),bean.getResult().getMessage()
                        ,bean.getResult().getShareUrl(),bean.getResult().getShareImg(),false);
                    }
                });
    }

    /**
     * Creates a new adapter over mlist on every response instead of updating the old one, so the
     * list and its load animation start over.
     */
    private void setAdapter(List<TerritorialManagementActivityBean.ResultBean>  mlist) {
            homeAdapter = new HomeAdapter(R.layout.fi_friends_item, mlist);
            homeAdapter.openLoadAnimation();
            mTestRecyclerview.setAdapter(homeAdapter);

            homeAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
                @Override
                public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                    // Returning false leaves long presses unconsumed.
                    return false;
                }
            });
            homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Any tapped child of row 0, group or image, starts sharing.
                    if (position == 0){
                        showShare();
                    }else {
                        // Only the avatar image opens the profile; taps on the group view of other
                        // rows do nothing. The userId and customId are passed as strings under the
                        // two extra keys.
                        if (view.getId() == R.id.fi_friends_item_img){
                            startActivity(new Intent(TerritorialManagementActivity.this,ViewPersonalInformationActivity.class)
                                    .putExtra("JUMP_INTENT_KEY_TWO",homeAdapter.getData().get(position).getUserId()+"")
                                    .putExtra("JUMP_INTENT_KEY",homeAdapter.getData().get(position).getCustomId()+""));
                        }
                    }
                }
            });
    }


    /**
     * Shows the loading state first, then either the no-network state or a visible load.
     */
    void loading() {
            mTestMultipleStatusView.showLoading();
            if (!ConmonUtil.isConnected(mContext)){
                showToastC("网络无链接,请稍后重试");
                mTestMultipleStatusView.showNoNetwork();
            }else {
                requestDate(1);
            }
        }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_territorial_management;
    }





        /**
         * Binds each row's name and image and registers the group and image views as clickable
         * children, so taps reach onItemChildClick.
         */
        private class HomeAdapter extends BaseQuickAdapter<TerritorialManagementActivityBean.ResultBean, HomeAdapter.MyHoudle> {
          public   HomeAdapter(int layoutResId, List data) {
                super(layoutResId, data);
            }

            @Override
            protected void convert(MyHoudle baseViewHolder, TerritorialManagementActivityBean.ResultBean item) {
                baseViewHolder.addOnClickListener(R.id.fi_friends_item_group);
                baseViewHolder.addOnClickListener(R.id.fi_friends_item_img);
                // An empty username is shown as the placeholder text "暂无数据".
                baseViewHolder.setText(R.id.fi_friends_item_txt, "".equals(item.getUsername()) ? "暂无数据" : item.getUsername());
                // Row 0 is the invite row and uses a bundled image; every other row builds its
                // avatar URL by appending headimgUrl to the fixed host.
                if (baseViewHolder.getAdapterPosition() == 0) {
                    Glide.with(mContext).load(R.mipmap.ic_yaoqinghaoyou_fridends_bga)
                            .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 5))
                            .placeholder(R.drawable.ic_glide_placeholder)
                            .error(R.drawable.ic_glide_error)
                            .dontAnimate()
                            .into((ImageView) baseViewHolder.convertView.findViewById(R.id.fi_friends_item_img));
                }else {
                    Glide.with(mContext).load("https://oss.app.example/"+item.getHeadimgUrl())
                            .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 5))
                            .placeholder(R.drawable.ic_glide_placeholder)
                            .error(R.drawable.ic_glide_error)
                            .dontAnimate()
                            .into((ImageView) baseViewHolder.convertView.findViewById(R.id.fi_friends_item_img));
                }


            }

            /**
             * Holder type given to BaseQuickAdapter; it adds nothing to BaseViewHolder.
             */
            class MyHoudle extends BaseViewHolder {
                public MyHoudle(View itemView) {
                    super(itemView);
                }
            }
        }
}
