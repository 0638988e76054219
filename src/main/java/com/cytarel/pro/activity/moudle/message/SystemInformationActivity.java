/*
 * Lists system messages fetched by a signed POST request and opens a detail screen for a tapped
 * entry. initView binds the recycler, refresh layout and status view and wires retry and
 * pull-to-refresh, and initData then issues the first request. Each successful non-empty response
 * builds a new adapter over the result list, while errors and empty results switch the status
 * view. The type argument of requestDate tells the initial or retry load (1, with a progress
 * dialog and error view) from a pull refresh (0).
 */
package com.cytarel.pro.activity.moudle.message;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.cytarel.core.app.app.BaseActivity;
import com.cytarel.core.app.net.GenericsCallback;
import com.cytarel.core.app.net.JsonGenericsSerializator;
import com.cytarel.core.app.utils.ConmonUtil;
import com.cytarel.core.app.utils.EncryptUtils;
import com.cytarel.core.app.utils.TimeUtils;
import com.cytarel.pro.R;
import com.cytarel.pro.activity.bean.LoginBean;
import com.cytarel.pro.activity.bean.SystemInformationBean;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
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

public class SystemInformationActivity extends BaseActivity {

    private TwinklingRefreshLayout mTestRefreshLayout;
    private RecyclerView mTestRecyclerview;
    private MultipleStatusView mTestMultipleStatusView;

    private HomeAdapter homeAdapter;

    @Override
    protected void initData() {
        setTitle("系统消息");
        mTitletBtn.setVisibility(View.GONE);
        requestDate(1);
    }


    @Override
    protected void initView() {
        super.initView();
        init();
    }

    /**
     * Type 1 is the first load or a retry, which shows the progress dialog and, on failure, the
     * error view. Type 0 is a pull refresh whose header already shows progress.
     */
    private void requestDate(int type) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        // Expects a logged-in user bean stored under this key; its token and userId are both
        // posted and signed.
        LoginBean.ResultBean bean = Hawk.get("BASE_USER_BEAN");

        // The signed text lists each posted parameter as name then value, with keys in
        // alphabetical order (refreshType, systemMessageId, token, userId), followed by a fixed
        // suffix. For token t and userId 5 it begins refreshType1systemMessageId0tokentuserId5.
        // The literals repeat the posted values, so change both together. Its lowercase hex MD5 is
        // sent as sign.
        String md5 = ("refreshType1systemMessageId0token"+bean.getToken()+"userId"+bean.getUserId()+"YOUR_SIGN_SECRET").trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(md5).toLowerCase();
        Log.i("testd","md5encrypt: "+md5encrypt);

        if (type == 1){
            showProgress("查询中...");
        }

        OkHttpUtils.post()
                .addParams("refreshType","1")
                .addParams("systemMessageId","0")
                .addParams("token",bean.getToken())
                .addParams("userId",bean.getUserId())
                .addParams("sign",md5encrypt)
                .url("https://www.service.example/app/public/home/Smessage/getList").build()
                .execute(new GenericsCallback<SystemInformationBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        showToastC("网络异常，请稍后重试"+e.getMessage());
                        // Only the blocking load owns the progress dialog and the error view. A
                        // failed pull refresh just ends its animation and keeps the current list.
                        if (type == 1) {
                            dismisProgress();
                            mTestMultipleStatusView.showError();
                        }
                        if (mTestRefreshLayout != null) {
                            mTestRefreshLayout.finishRefreshing();
                        }
                    }

                    @Override
                    public void onResponse(SystemInformationBean bean, int i) {
                        if (type == 1){
                            dismisProgress();
                        }
                        // Content is shown only for a non-null, successful response with at least
                        // one entry. Anything else, including a successful empty list, shows the
                        // empty view.
                        if (bean != null&&bean.isSuccess()&&bean.getResult().size()>0){
                            Log.i("testr", "网络结果："+ new Gson().toJson(bean));
                            setAdapter(bean);
                            mTestMultipleStatusView.showContent();
                        }else {
                            mTestMultipleStatusView.showEmpty();
                        }
                        // Ends the pull-refresh animation whichever type started the request.
                        if (mTestRefreshLayout != null) {
                            mTestRefreshLayout.finishRefreshing();
                        }
                        dismisProgress();

                    }
                });

    }

    private void init() {
        mTestRecyclerview =  findViewById(R.id.include_recyclerview);
        mTestMultipleStatusView =  findViewById(R.id.include_multiple_status_view);
        mTestRefreshLayout = findViewById(R.id.include_refreshLayout);

        GoogleDotView googleDotView = new GoogleDotView(mContext);
        mTestRefreshLayout.setHeaderView(googleDotView);
        LoadingView loadingView = new LoadingView(mContext);
        mTestRefreshLayout.setBottomView(loadingView);

        // The retry listener and refresh adapter are field initializers, so they are set at
        // construction and are non-null here.
        mTestMultipleStatusView.setOnRetryClickListener(mRetryClickListener);

        // Shows the no-network state up front; initData still calls requestDate, which then
        // returns after a toast.
        if (!ConmonUtil.isConnected(mContext)){
            mTestMultipleStatusView.showNoNetwork();
        }

        mTestRefreshLayout.setOnRefreshListener(refreshListenerAdapter);

        GridLayoutManager layoutManager = new GridLayoutManager(mContext,1);
        mTestRecyclerview.setLayoutManager(layoutManager);
        mTestRecyclerview.setItemAnimator(new DefaultItemAnimator());




    }

    private void setAdapter(SystemInformationBean bean) {
        // A new adapter replaces the previous one on every successful response, so a refresh
        // redraws the whole list rather than appending to it.
        homeAdapter = new HomeAdapter(R.layout.ai_system_information_layout, bean.getResult());
        homeAdapter.openLoadAnimation();

        mTestRecyclerview.setAdapter(homeAdapter);

        homeAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                return false;
            }
        });
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ai_system_information_layout_g){
                    try{
                        Intent intent = new Intent(SystemInformationActivity.this,SystemInformationDetailsActivity.class);
                        // The detail screen reads the message text from this jump_intent extra.
                        intent.putExtra("jump_intent",""+homeAdapter.getData().get(position).getMessage());
                        startActivity(intent);
                    }catch (Exception e){

                    }


                }

            }
        });



    }

    //重试
    final View.OnClickListener mRetryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Retry from the error view goes through loading, which rechecks the network before
            // making a blocking type 1 request.
            loading();
        }
    };

    //刷新
    RefreshListenerAdapter refreshListenerAdapter = new RefreshListenerAdapter() {
        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            if (!ConmonUtil.isConnected(mContext)){
                showToastC("网络无链接,请稍后在试");
                refreshLayout.finishRefreshing();
                return;
            }
            // Type 0 skips the progress dialog because the pull header shows progress; requestDate
            // repeats the connectivity check.
            requestDate(0);
        }

        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            // No paging is done: a load-more pull is ended at once and the list stays as it is.
            refreshLayout.finishLoadmore();
           }

    };


    void loading() {
        // The loading view shows first. The no-network view replaces it if the device is offline;
        // otherwise the request result switches it to content, empty or error.
        mTestMultipleStatusView.showLoading();
        if (!ConmonUtil.isConnected(mContext)){
            showToastC("网络无链接,请稍后重试");
            mTestMultipleStatusView.showNoNetwork();
            return;
        }
        requestDate(1);
    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_system_information;
    }

    private class HomeAdapter extends BaseItemDraggableAdapter<SystemInformationBean.ResultBean, HomeAdapter.MyHoudle>{
        public HomeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(MyHoudle helper, SystemInformationBean.ResultBean item) {
            // Registers the row container for child clicks; the click listener in setAdapter
            // reacts only to this id.
            helper.addOnClickListener(R.id.ai_system_information_layout_g);
            // createTime must be a numeric string. It is formatted as month-day and 24-hour time,
            // for example 03-07 14:05.
            String time = TimeUtils.LongTime2StingAll(Long.parseLong(item.getCreateTime()),"MM-dd HH:mm");
            helper.setText(R.id.ai_system_information_layout_time,time==""?"暂无数据":time);
            // TextUtils.isEmpty is true for both null and "", and either case shows the
            // placeholder text instead of the title.
            helper.setText(R.id.ai_system_information_layout_title,!TextUtils.isEmpty(item.getTitle())?item.getTitle():"暂无数据");

        }

        class MyHoudle extends BaseViewHolder{

            public MyHoudle(View itemView) {
                super(itemView);
            }
        }



    }


}
