/*
 * Shows a paged list of nearby events fetched from a server, with pull-to-refresh for the first
 * page and load-more for later pages. initWidget binds the views in init and then calls
 * requestDate, which replaces the adapter, while onLoadMore calls requestDateLoading, which
 * appends rows and moves the loadingActiveId cursor. Every request reads the logged-in user from
 * Hawk and signs its POST parameters with a lowercase MD5 of key-value pairs in alphabetical key
 * order plus a fixed suffix. Row clicks open profile or detail screens, and a detail result can
 * remove a row or force a reload. An EventBus message can also force a reload.
 */
package com.cytarel.pro.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cytarel.core.app.app.ActResultRequest;
import com.cytarel.core.app.app.BaseFragment;
import com.cytarel.core.app.net.GenericsCallback;
import com.cytarel.core.app.net.JsonGenericsSerializator;
import com.cytarel.core.app.tools.image.BannerImageLoader;
import com.cytarel.core.app.tools.statuslayout.CustomStateOptions;
import com.cytarel.core.app.tools.statuslayout.StatefulLayout;
import com.cytarel.core.app.utils.BarUtils;
import com.cytarel.core.app.utils.ConmonUtil;
import com.cytarel.core.app.utils.EncryptUtils;
import com.cytarel.core.app.utils.GlideRoundTransform;
import com.cytarel.core.app.utils.TimeUtils;
import com.cytarel.pro.R;
import com.cytarel.pro.activity.bean.HuodongFragmentBean;
import com.cytarel.pro.activity.bean.LoginBean;
import com.cytarel.pro.activity.bean.MessageEvent;
import com.cytarel.pro.activity.bean.VerificationBean;
import com.cytarel.pro.activity.moudle.me.ViewPersonalInformationActivity;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.GoogleDotView;
import com.orhanobut.hawk.Hawk;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 活动的 Fragment
 */

public class HuodongFragment extends BaseFragment {

    /**
     * List of event rows. init gives it a one-column grid layout, and setAdapter gives it a new
     * HomeAdapter on every successful first-page load.
     */
    private RecyclerView mTestRecyclerview;

    /**
     * Its header drives onRefresh (first page) and its footer drives onLoadMore (next page). Each
     * request path ends with finishRefreshing or finishLoadmore so that the indicator closes after
     * success or failure.
     */
    private TwinklingRefreshLayout mTestRefreshLayout;
    /**
     * Null until the first successful requestDate response. After that, requestDateLoading,
     * requestUpdateItem and the detail-result callbacks change this instance in place.
     */
    private HomeAdapter homeAdapter;
    /**
     * Switched by requestDate between the list, a plain empty view on network error, and a custom
     * empty view with a retry button.
     */
    private StatefulLayout stateful;

    /**
     * init must run before requestDate, because the request callbacks use stateful and the refresh
     * layout that init finds. Passing 1 shows the blocking "querying" progress dialog for the
     * first load.
     */
    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        init(root);
        BarUtils.setStatusBarVisibility(getActivity(), true);
        requestDate(1);
        Log.i("TESTR", "HuodongFragment");
    }

    /**
     * Adds nothing to the base class. The first load starts in initWidget instead.
     */
    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_huodong;
    }

    /**
     * The string parameter is not read; the fragment gets an empty argument bundle.
     */
    public static HuodongFragment newInstance(String s) {
        Bundle args = new Bundle();
        HuodongFragment fragment = new HuodongFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Each time the fragment becomes visible, it posts a task to the main looper. That task shows
     * the status bar again 100 ms later, on the main thread, instead of during this callback.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BarUtils.setStatusBarVisibility(getActivity(), true);
                    }
                }, 100);

        }

    }

    /**
     * Loads the first page of nearby events and rebuilds the list from it. type 1 shows and hides
     * a progress dialog. type 0 runs silently and is used by retry buttons, detail results and
     * events.
     */
    private void requestDate(final int type) {
        // When offline, it returns before building or sending anything. onRefresh does its own
        // check first, so the pull indicator is still finished in that case.
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        final String latitude;
        final String longitude;
        // Logged-in user saved in Hawk. Its token and userId go into both the signature and the
        // POST parameters below.
        LoginBean.ResultBean mUserBean = Hawk.get("BASE_USER_BEAN");
        if (null != mUserBean) {
            Log.i("testr", "实体：" + mUserBean.getUserId());
        }
        // A region_status of "2" takes the user's own saved coordinates. Any other value, or no
        // value, takes the last located LOCTION_LAT and LOCTION_LNG. For example, status "1" falls
        // to the else branch and sends the located position.
        String regionStatus = Hawk.get("region_status");
        if (!android.text.TextUtils.isEmpty(regionStatus)) {
            if (regionStatus.equals("2")) {
                latitude = mUserBean.getOwnLatitude();
                longitude = mUserBean.getOwnLongitude();
            } else {
                latitude = Hawk.get("LOCTION_LAT");
                longitude = Hawk.get("LOCTION_LNG");
            }

        } else {
            latitude = Hawk.get("LOCTION_LAT");
            longitude = Hawk.get("LOCTION_LNG");
        }

        // Signature input: each key is followed directly by its value, keys are in alphabetical
        // order, and the fixed suffix comes last. With latitude "30.1" and longitude "120.2" it
        // starts "activeId0latitude30.1longitude120.2refreshType1token…". Any change to a sent
        // parameter must be made here in the same way, or the sign will not match the values
        // posted.
        String md5 = "activeId" + "0" + "" +
                "latitude" + latitude + "" +
                "longitude" + longitude + "" +
                "refreshType" + "1" + "" +
                "token" + mUserBean.getToken() + "" +
                "userId" + mUserBean.getUserId() + "" +
                "MD5_SALT_PLACEHOLDER";
        // trim strips whitespace only at the two ends of the whole string. Whitespace inside a
        // value stays in the signed text.
        md5 = md5.trim();
        // The MD5 hex digest is lowercased, so the sign parameter always goes out in lowercase.
        String md5encrypt = EncryptUtils.encryptMD5ToString(md5).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);
        // A progress dialog appears only for type 1. onResponse still calls dismisProgress at its
        // end for either type.
        if (type == 1) {
            showProgress("查询中...");
        }

        // activeId "0" with refreshType "1" asks for the first page. These values must stay equal
        // to the ones signed above.
        OkHttpUtils.post()
                .addParams("activeId", "0")
                .addParams("latitude", latitude)
                .addParams("longitude", longitude)
                .addParams("refreshType", "1")
                .addParams("token", mUserBean.getToken())
                .addParams("userId", mUserBean.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://api.app.example/app/public/home/Active/getNearActive")
                .build()
                .execute(new GenericsCallback<HuodongFragmentBean>(new JsonGenericsSerializator()) {
                    // On network failure the list is hidden behind the empty view and the pull
                    // indicator is closed. The loadingActiveId cursor is left as it was.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (type == 1) {
                            dismisProgress();
                        }
                        stateful.showEmpty();
                        if (null != mTestRefreshLayout) {
                            mTestRefreshLayout.finishRefreshing();
                        }
                    }

                    @Override
                    public void onResponse(HuodongFragmentBean response, int id) {
                        // dismisProgress is called here for type 1 and again at the end of this
                        // method for any type.
                        if (type == 1) {
                            dismisProgress();
                        }
                        if (null != response) {
                            // A successful response with zero rows counts as "nothing nearby" and
                            // shows the retry view instead of an empty list.
                            if (response.isSuccess() && response.getResult().size() > 0) {
                                Log.i("testr", "网络结果：" + new Gson().toJson(response));
                                // Rebuilds the adapter from this page alone, so any pages appended
                                // by load-more are dropped on refresh.
                                setAdapter(response);
                                // The activeId of the last row becomes the cursor for load-more.
                                // requestDateLoading sends it with refreshType "2" to get the rows
                                // after it.
                                loadingActiveId = "" + response.getResult().get(response.getResult().size() - 1).getActiveId();
                                // Shows the list only after the adapter and cursor are both set.
                                stateful.showContent();
                            } else {
                                // Custom empty view with a picture, a "no events nearby" message
                                // and a retry button. The button calls requestDate(0), which
                                // reloads without a progress dialog.
                                stateful.showCustom(new CustomStateOptions()
                                        .image(R.mipmap.ic_hongpa_kong)
                                        .message("附近没有轰趴，您可以组织一个！")
                                        .buttonText("重试")
                                        .buttonClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                requestDate(0);
                                            }
                                        }));
                            }
                        } else {
                            // A null response shows the same retry view as an empty or failed
                            // result.
                            stateful.showCustom(new CustomStateOptions()
                                    .image(R.mipmap.ic_hongpa_kong)
                                    .message("附近没有轰趴，您可以组织一个！")
                                    .buttonText("重试")
                                    .buttonClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            requestDate(0);
                                        }
                                    }));
                        }
                        // Runs on every response path, so a pull-to-refresh always closes once the
                        // server answers.
                        if (null != mTestRefreshLayout) {
                            mTestRefreshLayout.finishRefreshing();
                        }
                        dismisProgress();
                    }

                });
    }

    /**
     * Load-more cursor. It starts at "0" and is set to the last row's activeId after each
     * non-empty first or next page. For example, if a page ends with activeId 57, the next
     * load-more sends activeId "57" with refreshType "2".
     */
    private String loadingActiveId = "0";

    /**
     * Fetches the page after loadingActiveId and appends it to the current adapter. onLoadMore
     * calls it with type 0, so no progress dialog shows.
     */
    private void requestDateLoading(final int type) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        final String latitude;
        final String longitude;
        LoginBean.ResultBean mUserBean = Hawk.get("BASE_USER_BEAN");
        if (null != mUserBean) {
            Log.i("testr", "实体：" + mUserBean.getUserId());
        }
        String regionStatus = Hawk.get("region_status");
        if (!android.text.TextUtils.isEmpty(regionStatus)) {
            if (regionStatus.equals("2")) {
                latitude = mUserBean.getOwnLatitude();
                longitude = mUserBean.getOwnLongitude();
            } else {
                latitude = Hawk.get("LOCTION_LAT");
                longitude = Hawk.get("LOCTION_LNG");
            }
        } else {
            latitude = Hawk.get("LOCTION_LAT");
            longitude = Hawk.get("LOCTION_LNG");
        }


        // Same key order as the first-page signature, but with the cursor as activeId and
        // refreshType "2". These must match the parameters posted below.
        String md5 = "activeId" + loadingActiveId + "" +
                "latitude" + latitude + "" +
                "longitude" + longitude + "" +
                "refreshType" + "2" + "" +
                "token" + mUserBean.getToken() + "" +
                "userId" + mUserBean.getUserId() + "" +
                "MD5_SALT_PLACEHOLDER";
        md5 = md5.trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(md5).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);
        if (type == 1) {
            showProgress("查询中...");
        }

        // The cursor is read when the request is built. A second load-more started before this one
        // returns would send the same cursor.
        OkHttpUtils.post()
                .addParams("activeId", loadingActiveId)
                .addParams("latitude", latitude)
                .addParams("longitude", longitude)
                .addParams("refreshType", "2")
                .addParams("token", mUserBean.getToken())
                .addParams("userId", mUserBean.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://api.app.example/app/public/home/Active/getNearActive")
                .build()
                .execute(new GenericsCallback<HuodongFragmentBean>(new JsonGenericsSerializator()) {
                    // On failure only the footer closes. The cursor is unchanged, so the next
                    // pull-up asks for the same page again.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (type == 1) {
                            dismisProgress();
                        }
                        mTestRefreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onResponse(HuodongFragmentBean response, int id) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        if (null != response) {
                            // An empty or failed page leaves both the rows and the cursor as they
                            // were; only the footer is closed below.
                            if (response.isSuccess() && response.getResult().size() > 0) {
                                Log.i("testr", "网络结果：" + new Gson().toJson(response));
                                // Appends the rows after the existing ones, then moves the cursor
                                // to the last appended activeId.
                                homeAdapter.addData(response.getResult());
                                loadingActiveId = "" + response.getResult().get(response.getResult().size() - 1).getActiveId();
                            }
                        }
                        mTestRefreshLayout.finishLoadmore();
                        dismisProgress();
                    }
                });
    }

    /**
     * Finds the three views and sets up the refresh layout's header, footer and listener.
     * refreshListenerAdapter is a field initializer, so it already exists when the listener is set
     * here.
     */
    private void init(View root) {
        stateful = root.findViewById(R.id.stateful);
        mTestRecyclerview = root.findViewById(R.id.include_recyclerview);
        mTestRefreshLayout = root.findViewById(R.id.include_refreshLayout);
        mTestRefreshLayout.setHeaderView(new GoogleDotView(mContext));
        mTestRefreshLayout.setBottomView(new LoadingView(mContext));
        mTestRefreshLayout.setOnRefreshListener(refreshListenerAdapter);
        // A span count of 1 lays the grid out as a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1);
        mTestRecyclerview.setLayoutManager(gridLayoutManager);
        mTestRecyclerview.setItemAnimator(new DefaultItemAnimator());
    }


    /**
     * Builds a fresh adapter over the response rows and wires row child clicks. Callers must pass
     * a response whose result list is non-empty, as requestDate checks before calling.
     */
    private void setAdapter(HuodongFragmentBean response) {
        homeAdapter = new HomeAdapter(R.layout.ai_huodong_fragment_item, response.getResult());
        homeAdapter.openLoadAnimation();
        mTestRecyclerview.setAdapter(homeAdapter);
        // Returning false leaves long presses on child views unconsumed.
        homeAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                return false;
            }
        });
        // Rows are looked up by position in the adapter's current data at click time, so removals
        // made earlier are reflected.
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final HuodongFragmentBean.ResultBean resultBean = homeAdapter.getData().get(position);
                switch (view.getId()) {
                    // Avatar tap opens the profile screen, with the row's userId under
                    // JUMP_INTENT_KEY_TWO and customId under JUMP_INTENT_KEY.
                    case R.id.ai_huodong_fragment_item_headicon:
                        startActivity(new Intent(getActivity(), ViewPersonalInformationActivity.class)
                                .putExtra("JUMP_INTENT_KEY_TWO", "" + resultBean.getUserId())
                                .putExtra("JUMP_INTENT_KEY", "" + resultBean.getCustomId())

                        );
                        break;
                    // Opens the detail screen for a result. The row's position is sent along so
                    // that the detail screen can report which row to remove.
                    case R.id.ai_huodong_fragment_item_zhezhao:
                        actResultRequest.startForResult(new Intent(getActivity(), HuodongActivityDetails.class)
                                .putExtra("JUMP_INTENT_KEY", "" + homeAdapter.getData().get(position).getActiveId())
                                .putExtra("JUMP_INTENT_KEY_TWO", "" + homeAdapter.getData().get(position).getCustomId())
                                .putExtra("JUMP_INTENT_KEY_THREE", "" + homeAdapter.getData().get(position).getUserId())
                                .putExtra("JUMP_INTENT_KEY_POSITION", position)

                                ,
                                new ActResultRequest.Callback() {
                                    @Override
                                    public void onActivityResult(int resultCode, Intent data) {
                                        // Result code 26 with a position in JUMP_INTENT_KEY
                                        // removes that row. For example, a returned 3 removes the
                                        // fourth row. If that empties the list, startRefresh
                                        // triggers onRefresh and reloads. With no position (-1),
                                        // the first page is reloaded silently. Data that is null
                                        // or another result code changes nothing.
                                        if (resultCode == 26) {
                                            if (null != data) {
                                                int res = data.getIntExtra("JUMP_INTENT_KEY", -1);
                                                if (res != -1) {
                                                    homeAdapter.remove(res);
                                                    if (homeAdapter.getData().size() == 0) {
                                                        mTestRefreshLayout.startRefresh();
                                                    }
                                                } else {
                                                    requestDate(0);
                                                }
                                            }
                                        }

                                    }
                                });
                        break;
                    // Tapping the row group opens the same detail screen with the same extras and
                    // result handling as the overlay above.
                    case R.id.ai_huodong_fragment_item_group:
                        actResultRequest.startForResult(new Intent(getActivity(), HuodongActivityDetails.class)
                                        .putExtra("JUMP_INTENT_KEY", "" + homeAdapter.getData().get(position).getActiveId())
                                        .putExtra("JUMP_INTENT_KEY_TWO", "" + homeAdapter.getData().get(position).getCustomId())
                                        .putExtra("JUMP_INTENT_KEY_THREE", "" + homeAdapter.getData().get(position).getUserId())
                                        .putExtra("JUMP_INTENT_KEY_POSITION", position)

                                ,
                                new ActResultRequest.Callback() {
                                    @Override
                                    public void onActivityResult(int resultCode, Intent data) {
                                        if (resultCode == 26) {
                                            if (null != data) {
                                                int res = data.getIntExtra("JUMP_INTENT_KEY", -1);
                                                if (res != -1) {
                                                    homeAdapter.remove(res);
                                                    if (homeAdapter.getData().size() == 0) {
                                                        mTestRefreshLayout.startRefresh();
                                                    }
                                                } else {
                                                    requestDate(0);
                                                }
                                            }
                                        }

                                    }
                                });
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Retry listener that reloads the first page with a progress dialog, by way of loading.
     */
    final View.OnClickListener mRetryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loading();
        }
    };

    /**
     * Same as the initial load: first page with a blocking progress dialog.
     */
    void loading() {
        requestDate(1);
    }

    /**
     * Links the refresh layout's gestures to the two request paths.
     */
    RefreshListenerAdapter refreshListenerAdapter = new RefreshListenerAdapter() {
        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            // The offline case is checked here so that the pull indicator is finished.
            // requestDate's own early return does not close it.
            if (!ConmonUtil.isConnected(mContext)) {
                showToastC("网络无链接,请稍后在试");
                refreshLayout.finishRefreshing();
                return;
            }
            requestDate(1);
        }

        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            // Load-more runs without a progress dialog; the footer animation shows progress
            // instead.
            requestDateLoading(0);
        }
    };


    /**
     * Registers for events on every start, but only if not yet registered, since EventBus throws
     * when the same subscriber registers twice.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters only in onDestroy, so events are still delivered while the fragment is stopped
     * but not destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, so the UI calls here are made on it. Only a fragment flag of
     * 99 reacts: it shows the pull indicator and reloads the first page silently.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (99 == messageEvent.getFragmentFlag()) {
            mTestRefreshLayout.startRefresh();
            requestDate(0);
        }

    }

    /**
     * Sends a praise for one scrip id with praiseType "1". On success it refreshes the row at the
     * given position through requestUpdateItem instead of reloading the whole list.
     */
    private void requestDateDianzan(final int type, final String luoTieId, final int position) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }

        LoginBean.ResultBean mUserBean = Hawk.get("BASE_USER_BEAN");
        if (null != mUserBean) {
            Log.i("testr", "实体：" + mUserBean.getUserId());
        }
        String result = Hawk.get("temp_key");

        // Keys are in alphabetical order, as in the other signatures: praiseType, scripId, token,
        // userId, then the suffix.
        String md5 = "praiseType" + "1" + "" +
                "scripId" + luoTieId + "" +
                "token" + mUserBean.getToken() + "" +
                "userId" + mUserBean.getUserId() + "" +
                "MD5_SALT_PLACEHOLDER";
        md5 = md5.trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(md5).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);
        if (type == 1) {
            showProgress("查询中...");
        }

        OkHttpUtils.post()
                .addParams("praiseType", "1")
                .addParams("scripId", luoTieId)
                .addParams("token", mUserBean.getToken())
                .addParams("userId", mUserBean.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://api.app.example/app/public/home/Scrip/sendPraise")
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

                        if (null != response) {
                            if (response.isSuccess()) {
                                Log.i("testr", "网络结果：" + new Gson().toJson(response));
                                // Passes 0 so that the row refresh runs without another progress
                                // dialog.
                                requestUpdateItem(0, position);
                            } else {
                                showToastC(response.getMessage());
                            }
                        }
                        dismisProgress();

                    }
                });
    }

    /**
     * Fetches the first page of the nearby scrip list using only the located coordinates, ignoring
     * region_status. It then replaces the row at the given position with the row at the same index
     * in the response. This assumes both lists are in the same order and that the response has
     * more than position items.
     */
    private void requestUpdateItem(final int type, final int position) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }

        LoginBean.ResultBean mUserBean = Hawk.get("BASE_USER_BEAN");
        if (null != mUserBean) {
            Log.i("testr", "实体：" + mUserBean.getUserId());
        }
        final String latitude = Hawk.get("LOCTION_LAT");
        final String longitude = Hawk.get("LOCTION_LNG");
        // Signature for the scrip list. scripId "0" with refreshType "1" asks for the first page,
        // matching the parameters posted below.
        String md5 = "latitude" + latitude + "" +
                "longitude" + longitude + "" +
                "refreshType" + "1" + "" +
                "scripId" + "0" + "" +
                "token" + mUserBean.getToken() + "" +
                "userId" + mUserBean.getUserId() + "" +
                "MD5_SALT_PLACEHOLDER";
        md5 = md5.trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(md5).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);
        if (type == 1) {
            showProgress("查询中...");
        }

        OkHttpUtils.post()
                .addParams("latitude", latitude)
                .addParams("longitude", longitude)
                .addParams("refreshType", "1")
                .addParams("scripId", "0")
                .addParams("token", mUserBean.getToken())
                .addParams("userId", mUserBean.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://api.app.example/app/public/home/Scrip/getScripNearList")
                .build()
                .execute(new GenericsCallback<HuodongFragmentBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (type == 1) {
                            dismisProgress();
                        }
                    }

                    @Override
                    public void onResponse(HuodongFragmentBean response, int id) {
                        if (type == 1) {
                            dismisProgress();
                        }

                        if (null != response) {
                            if (response.isSuccess()) {
                                Log.i("testr", "网络结果：" + new Gson().toJson(response));
                                // For position 4, the fifth row of the fresh response replaces the
                                // fifth adapter row. Only that row is then redrawn.
                                homeAdapter.setData(position, response.getResult().get(position));
                                homeAdapter.notifyItemChanged(position);
                            } else {
                                showToastC(response.getMessage());
                            }
                        }
                        if (null != mTestRefreshLayout) {
                            mTestRefreshLayout.finishRefreshing();
                        }
                        dismisProgress();

                    }
                });
    }


    /**
     * Deletes one scrip by id. On success it shows the pull indicator and reloads the first page.
     * A failure is only logged, and no message is shown.
     */
    private void requestDateDel(final int type, final String luoTieId) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }

        LoginBean.ResultBean mUserBean = Hawk.get("BASE_USER_BEAN");
        if (null != mUserBean) {
            Log.i("testr", "实体：" + mUserBean.getUserId());
        }
        // Signature with the fewest fields: scripId, token, userId, then the suffix.
        String md5 = "scripId" + luoTieId + "" +
                "token" + mUserBean.getToken() + "" +
                "userId" + mUserBean.getUserId() + "" +
                "MD5_SALT_PLACEHOLDER";
        md5 = md5.trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(md5).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);
        if (type == 1) {
            showProgress("删除中...");
        }

        OkHttpUtils.post()
                .addParams("scripId", luoTieId)
                .addParams("token", mUserBean.getToken())
                .addParams("userId", mUserBean.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://api.app.example/app/public/home/Scrip/deleteScrip")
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

                        if (null != response) {
                            if (response.isSuccess()) {
                                Log.i("testr", "网络结果：" + new Gson().toJson(response));
                                mTestRefreshLayout.startRefresh();
                                requestDate(0);
                            } else {
                                Log.i("testr", "失败结果：" + response.getResult());
                            }
                        }
                        dismisProgress();

                    }
                });
    }


    /**
     * Sends a collection request with collectionType "1" for one scrip id. On success it reloads
     * the first page, and on failure it only logs the result.
     */
    private void requestDateCollection(final int type, final String luoTieId) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }


        LoginBean.ResultBean mUserBean = Hawk.get("BASE_USER_BEAN");
        if (null != mUserBean) {
            Log.i("testr", "实体：" + mUserBean.getUserId());
        }
        String md5 = "collectionType" + "1" + "" +
                "scripId" + luoTieId + "" +
                "token" + mUserBean.getToken() + "" +
                "userId" + mUserBean.getUserId() + "" +
                "MD5_SALT_PLACEHOLDER";
        md5 = md5.trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(md5).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);
        if (type == 1) {
            showProgress("收藏中...");
        }

        OkHttpUtils.post()
                .addParams("collectionType", "1")
                .addParams("scripId", luoTieId)
                .addParams("token", mUserBean.getToken())
                .addParams("userId", mUserBean.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://api.app.example/app/public/home/Scrip/sendCollection")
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

                        if (null != response) {
                            if (response.isSuccess()) {
                                Log.i("testr", "网络结果：" + new Gson().toJson(response));
                                mTestRefreshLayout.startRefresh();
                                requestDate(0);
                            } else {
                                Log.i("testr", "失败结果：" + response.getResult());
                            }
                        }
                        dismisProgress();

                    }
                });
    }

    /**
     * Builds the same signed collection request as requestDateCollection, to the same endpoint,
     * and handles the result the same way.
     */
    private void requestDatePorted(final int type, final String luoTieId) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        LoginBean.ResultBean mUserBean = Hawk.get("BASE_USER_BEAN");
        if (null != mUserBean) {
            Log.i("testr", "实体：" + mUserBean.getUserId());
        }
        String md5 = "collectionType" + "1" + "" +
                "scripId" + luoTieId + "" +
                "token" + mUserBean.getToken() + "" +
                "userId" + mUserBean.getUserId() + "" +
                "MD5_SALT_PLACEHOLDER";
        md5 = md5.trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(md5).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);
        if (type == 1) {
            showProgress("收藏中...");
        }

        OkHttpUtils.post()
                .addParams("collectionType", "1")
                .addParams("scripId", luoTieId)
                .addParams("token", mUserBean.getToken())
                .addParams("userId", mUserBean.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://api.app.example/app/public/home/Scrip/sendCollection")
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

                        if (null != response) {
                            if (response.isSuccess()) {
                                Log.i("testr", "网络结果：" + new Gson().toJson(response));
                                mTestRefreshLayout.startRefresh();
                                requestDate(0);
                            } else {
                                Log.i("testr", "失败结果：" + response.getResult());
                            }
                        }
                        dismisProgress();

                    }
                });
    }

    /**
     * Row adapter whose holder type is MyHoudle, so each row holder carries its own Banner for the
     * event's pictures.
     */
    private class HomeAdapter extends BaseItemDraggableAdapter<HuodongFragmentBean.ResultBean, HomeAdapter.MyHoudle> {


        /**
         * Takes the rows as a raw List; setAdapter passes the response's result list.
         */
        public HomeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        /**
         * Runs each time a row is bound, including when a scrolled-out view is reused. Fields set
         * only in some branches can therefore keep values from an earlier row.
         */
        @Override
        protected void convert(MyHoudle helper, HuodongFragmentBean.ResultBean item) {
            // An empty name or address shows placeholder text instead of a prefixed label.
            helper.setText(R.id.ai_huodong_fragment_item_mingcheng, "".equals(item.getName()) ? "暂无数据" : "轰趴名称：" + item.getName());
            helper.setText(R.id.ai_huodong_fragment_item_didian, "".equals(item.getAddress()) ? "暂无数据" : "轰趴地点：" + item.getAddress());
            if (!android.text.TextUtils.isEmpty(item.getTime())) {
                // The time string is parsed as a long and formatted as yyyy-MM-dd HH:mm. A
                // non-numeric value makes Long.parseLong throw NumberFormatException.
                helper.setText(R.id.ai_huodong_fragment_item_time, item.getTime() == "" ? "暂无数据" : TimeUtils.LongTime2StingAll(Long.parseLong(item.getTime()), "yyyy-MM-dd HH:mm") + "");
            }

            // The avatar path is appended to the file host. The image is center-cropped, then
            // given rounded corners with radius 5, with drawables for loading and for failure.
            Glide.with(mContext)
                    .load("https://files.app.example/" + item.getHeadimgUrl())
                    .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 5))
                    .placeholder(R.drawable.ic_glide_placeholder)
                    .dontAnimate()
                    .error(R.drawable.ic_glide_error)
                    .dontAnimate()
                    .into((ImageView) helper.convertView.findViewById(R.id.ai_huodong_fragment_item_headicon));
            helper.setText(R.id.ai_huodong_fragment_item_names, !"".equals(item.getUsername()) ? item.getUsername() : "暂无数据");

            // fileUrl is a semicolon-separated list of relative picture paths. For example,
            // "a.jpg;b .jpg" gives two URLs, the second with its space removed, and the label
            // reads "共2张". A trailing separator adds nothing, because split drops trailing empty
            // strings.
            String str = item.getFileUrl();
            if (!android.text.TextUtils.isEmpty(str)) {
                List<String> uriList = new ArrayList<>();
                String[] ss = str.split(";");
                // A non-empty string made only of separators, such as ";;", splits into zero
                // parts. The label then reads "共0张" and the banner gets an empty list.
                if (ss.length > 0) {
                    for (int i = 0; i < ss.length; i++) {
                        uriList.add(("https://files.app.example/" + ss[i]).replace(" ", ""));
                    }
                }
                helper.setText(R.id.ai_huodong_fragment_item_img_nums, "共" + uriList.size() + "张");
                // Autoplay is turned off below, so the 1500 ms interval has an effect only if
                // autoplay is turned on.
                helper.mBanner.setImages(uriList);
                //设置轮播间隔时间
                helper.mBanner.setDelayTime(1500);
                //设置是否自动轮播
                helper.mBanner.isAutoPlay(false);
                helper.mBanner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                    }
                });
                //启动轮播图
                helper.mBanner.start();
            } else {
                // An event without pictures shows none, not those of the row this view showed before.
                helper.setText(R.id.ai_huodong_fragment_item_img_nums, "共0张");
                helper.mBanner.setImages(new ArrayList<String>());
                helper.mBanner.start();
            }
            // Registers these child views so their taps reach onItemChildClick. The image group
            // has no case there, so its taps fall to the default branch and do nothing.
            helper.addOnClickListener(R.id.ai_huodong_fragment_item_group);
            helper.addOnClickListener(R.id.ai_huodong_fragment_item_img_group);
            helper.addOnClickListener(R.id.ai_huodong_fragment_item_headicon);
            helper.addOnClickListener(R.id.ai_huodong_fragment_item_zhezhao);

        }

        /**
         * Holder that finds and configures its Banner once, when the holder is created. convert
         * then supplies only the image list on each bind.
         */
        class MyHoudle extends BaseViewHolder {
            Banner mBanner;

            public MyHoudle(View view) {
                super(view);
                mBanner = view.findViewById(R.id.ai_huodong_fragment_item_banner);
                //设置banner样式（无指示器）
                mBanner.setBannerStyle(0);
                //设置图片加载器
                mBanner.setImageLoader(new BannerImageLoader());
            }
        }
    }
}
