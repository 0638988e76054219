/*
 * Shows the signed-in user's collected notes as a pull-to-refresh, load-more list of mixed text,
 * photo, video, link and mention rows. initWidget calls init to wire the refresh layout, the
 * one-column RecyclerView and the upload listener, and initData then fetches the first page.
 * requestDate replaces the list through setAdapter, while requestDateLoading appends the next
 * page, using the scripId cursor in loadingScripId. Row child clicks lead to other screens, a
 * local like toggle, sharing, or a menu for collect, shield, report and delete. Sharing saves a
 * bitmap, uploads it through fileUploadUtils and startUploadFile, and then offers the uploaded
 * image for sharing. homeAdapter exists only after a successful first page, so load-more, delete
 * and the detail-result callbacks depend on that having happened.
 */
package com.cytarel.pro.activity.moudle.me.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cytarel.core.app.app.ActResultRequest;
import com.cytarel.core.app.app.BaseFragment;
import com.cytarel.core.app.net.GenericsCallback;
import com.cytarel.core.app.net.JsonGenericsSerializator;
import com.cytarel.core.app.tools.popup.AutoLocatedPopup;
import com.cytarel.core.app.tools.statuslayout.CustomStateOptions;
import com.cytarel.core.app.tools.statuslayout.StatefulLayout;
import com.cytarel.core.app.utils.ConmonUtil;
import com.cytarel.core.app.utils.EncryptUtils;
import com.cytarel.core.app.utils.FileUtils;
import com.cytarel.core.app.utils.GlideRoundTransform;
import com.cytarel.core.app.utils.ImageUtilsSuper;
import com.cytarel.core.app.utils.SpanUtils;
import com.cytarel.core.app.utils.TimeUtils;
import com.cytarel.pro.R;
import com.cytarel.pro.activity.bean.ConmonBean_two;
import com.cytarel.pro.activity.bean.LoginBean;
import com.cytarel.pro.activity.bean.MultipleZhitiaoItem;
import com.cytarel.pro.activity.bean.ShareAppInfoBean;
import com.cytarel.pro.activity.bean.UploadFileBean;
import com.cytarel.pro.activity.bean.VerificationBean;
import com.cytarel.pro.activity.bean.ZhiTiaoFragmentBean;
import com.cytarel.pro.activity.fragment.VideoActivity;
import com.cytarel.pro.activity.fragment.ZhiTiaoFragmentDetails;
import com.cytarel.pro.activity.moudle.me.ViewPersonalInformationActivity;
import com.cytarel.pro.activity.utils.FileUploadUtils;
import com.cytarel.pro.activity.utils.KeyMapDailog;
import com.cytarel.pro.activity.utils.ShareUrlGetUtils;
import com.cytarel.pro.activity.utils.ShareUtils;
import com.cytarel.pro.activity.utils.dialog.ScreenshotDialogFragment;
import com.cytarel.pro.activity.utils.webview.BrowserActivity;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.GoogleDotView;
import com.lzy.imagepicker.ui.dialog.SelectDialog;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MeShouCangFragment extends BaseFragment implements View.OnClickListener {

    private TextView mFragmentZhilix;
    private RecyclerView mTestRecyclerview;
    private TwinklingRefreshLayout mTestRefreshLayout;
    private FileUploadUtils fileUploadUtils;
    /**
     * Server path of the most recently uploaded screenshot, with the list brackets removed; the
     * share dialog reads it to build the image address.
     */
    private String fileUrl;
    private StatefulLayout stateful;
    /**
     * Paging cursor holding the scripId of the last row loaded. It starts at "0", and after each
     * non-empty page it becomes the last item's scripId. requestDateLoading posts it with
     * refreshType 2. An empty page leaves it unchanged, so the next load-more sends the same
     * cursor again.
     */
    private String loadingScripId = "0";
    /**
     * Created only in setAdapter, and replaced each time a first page loads; it stays null until
     * the first successful fetch.
     */
    private HomeAdapter homeAdapter;
    KeyMapDailog keyMapdialog;
    private AutoLocatedPopup mAutoLocatedPopup;
    /**
     * Shares the uploaded screenshot once the user picks the share button in
     * ScreenshotDialogFragment.
     */
    private ShareUtils shareUtils = new ShareUtils();
    /**
     * Path on external storage where the share bitmap is written as JPEG before it is turned into
     * files and uploaded.
     */
    private String saveFilePath = Environment.getExternalStorageDirectory().getPath() + "/lena.jpg";
    /**
     * scripId of the row whose more menu was opened last; the menu callback reads it for the
     * collect and delete requests.
     */
    private String TempScripId = "";




    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_me_shoucag;
    }

    public void initView(View view) {

    }

    @Override
    protected void initData() {
        super.initData();
        requestDate(1);
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        initView(view);
        init(view);
    }

    /**
     * Returns a fresh fragment whose arguments Bundle holds no entries.
     */
    public static MeShouCangFragment newInstance(String i) {
        Bundle bundle = new Bundle();
        MeShouCangFragment newInstance = new MeShouCangFragment();
        newInstance.setArguments(bundle);
        return newInstance;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //setUserVisibleHint是在onCreateView之前调用的，
        // 也就是说在setUserVisibleHint中使用getView是空
        if (isVisibleToUser) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 100);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            default:
        }
    }


    /**
     * Fetches the first page (refreshType 1, scripId 0) and replaces the whole list. type 1 shows
     * a blocking progress dialog for the initial load and explicit retries; type 0 runs silently
     * for pull-to-refresh, the empty-state button and returns from the detail screen. A null,
     * failed or empty response shows the custom empty state instead of content. Both callbacks
     * finish the header refresh, so the pull animation stops either way.
     */
    private void requestDate(int type) {

        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        LoginBean.ResultBean temp_user_bean = Hawk.get("BASE_USER_BEAN");
        if (temp_user_bean != null) {
            Log.i("testr", "实体：" + temp_user_bean.getUserId());
        }
        // Builds the signature input from each posted parameter except sign, as name then value
        // with keys in alphabetical order, followed by a fixed trailing constant. For token "t"
        // and userId "9" the input is "refreshType1scripId0tokentuserId9" plus the constant. Every
        // request method here builds its sign this way.
        String signSource = "refreshType" + "1" + "scripId" + "0" +
                "token" + temp_user_bean.getToken() + "userId" + temp_user_bean.getUserId() + "SIGN_SECRET_PLACEHOLDER";
        String md5token = signSource.trim();
        // Hashes the trimmed string to an MD5 hex digest and lowercases it; the result is posted
        // as the sign parameter.
        String md5encrypt = EncryptUtils.encryptMD5ToString(md5token).toLowerCase();

        Log.i("testd", "md5encrypt: " + md5encrypt);
        if (type == 1) {
            showProgress("查询中...");
        }
        OkHttpUtils.post().addParams("refreshType", "1")
                .addParams("scripId", "0")
                .addParams("token", temp_user_bean.getToken())
                .addParams("userId", temp_user_bean.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://api.notes-app.example/app/public/home/Scrip/getCollectionScripList").build()
                .execute(new GenericsCallback<ZhiTiaoFragmentBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (type == 1) {
                            dismisProgress();

                        }
                        if (mTestRefreshLayout != null) {
                            mTestRefreshLayout.finishRefreshing();
                        }
                    }

                    @Override
                    public void onResponse(ZhiTiaoFragmentBean response, int id) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        // A null response, a response with isSuccess false, and an empty result
                        // list all fall through to the empty-state branch.
                        if (response != null && response.isSuccess() && response.getResult().size() > 0) {
                            Log.i("testr", "网络结果：" + new Gson().toJson(response));
                            // setAdapter builds a new adapter from this page, discarding any rows
                            // appended by earlier load-more calls.
                            setAdapter(response);
                            stateful.showContent();
                            // Moves the cursor to the last row of this page; for rows with
                            // scripIds 90, 85 and 80 it becomes "80".
                            loadingScripId = response.getResult().get(response.getResult().size() - 1).getScripId() + "";
                        } else {
                            // The empty state's retry button calls requestDate with type 0, so
                            // retrying from here shows no progress dialog.
                            stateful.showCustom(new CustomStateOptions()
                                    .image(R.mipmap.ic_kong_zhitiao)
                                    .message("没有发现纸条～快来抢占沙发吧！")
                                    .buttonText("重试")
                                    .buttonClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            requestDate(0);
                                        }
                                    })
                            );
                        }
                        if (mTestRefreshLayout != null) {
                            mTestRefreshLayout.finishRefreshing();
                        }
                        dismisProgress();
                    }
                });
    }

    /**
     * Fetches the page after loadingScripId (refreshType 2) and appends it, adding the stored
     * latitude and longitude to both the params and the sign. It calls homeAdapter.addData, so a
     * first page must already have gone through setAdapter. A failed or empty response appends
     * nothing and leaves the cursor where it was.
     */
    private void requestDateLoading(int type) {

        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        LoginBean.ResultBean temp_user_bean = Hawk.get("BASE_USER_BEAN");
        if (temp_user_bean != null) {
            Log.i("testr", "实体：" + temp_user_bean.getUserId());
        }
        // Same signing scheme, with latitude and longitude first because keys go in alphabetical
        // order. The coordinates are read from Hawk again for the params below; both reads use the
        // same keys, so the signed and posted values match as long as storage is not changed in
        // between.
        String signSource =
                "latitude" + Hawk.get("LOCTION_LAT") + "longitude" + Hawk.get("LOCTION_LNG") + "refreshType" + "2" + "scripId" + loadingScripId +
                        "token" + temp_user_bean.getToken() + "userId" + temp_user_bean.getUserId() + "SIGN_SECRET_PLACEHOLDER";
        String md5token = signSource.trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(md5token).toLowerCase();

        Log.i("testd", "md5encrypt: " + md5encrypt);
        if (type == 1) {
            showProgress("查询中...");
        }
        OkHttpUtils.post().addParams("latitude", Hawk.get("LOCTION_LAT"))
                .addParams("longitude", Hawk.get("LOCTION_LNG"))
                .addParams("refreshType", "2")
                .addParams("scripId", loadingScripId)
                .addParams("token", temp_user_bean.getToken())
                .addParams("userId", temp_user_bean.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://api.notes-app.example/app/public/home/Scrip/getCollectionScripList").build()
                .execute(new GenericsCallback<ZhiTiaoFragmentBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (type == 1) {
                            dismisProgress();
                        }
                        // Both callbacks end with finishLoadmore, so the footer's loading view
                        // stops whether or not rows arrived.
                        mTestRefreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onResponse(ZhiTiaoFragmentBean response, int id) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        if (response != null && response.isSuccess() && response.getResult().size() > 0) {
                            Log.i("testr", "网络结果：" + new Gson().toJson(response));
                            homeAdapter.addData(getMultipleItemData(response));
                            // Advances the cursor to the last appended row, so the next load-more
                            // continues after it.
                            loadingScripId = response.getResult().get(response.getResult().size() - 1).getScripId() + "";
                        }
                        mTestRefreshLayout.finishLoadmore();
                        dismisProgress();
                    }
                });
    }

    /**
     * Binds the list, the state layout and the refresh layout, then installs the dot header and
     * the loading footer. A GridLayoutManager with span count 1 lays out one row per line. It also
     * creates fileUploadUtils, whose listener is the only path from showShare's saved bitmap to
     * startUploadFile, so showShare needs init to have run first.
     */
    private void init(View view) {
        mTestRecyclerview = view.findViewById(R.id.include_recyclerview);
        stateful = view.findViewById(R.id.stateful);
        mTestRefreshLayout = view.findViewById(R.id.include_refreshLayout);
        GoogleDotView googleDotView = new GoogleDotView(mContext);
        mTestRefreshLayout.setHeaderView(googleDotView);
        LoadingView loadingView = new LoadingView(mContext);
        mTestRefreshLayout.setBottomView(loadingView);
        mTestRefreshLayout.setOnRefreshListener(refreshListenerAdapter);
        //设置线性布局管理器
        GridLayoutManager manager = new GridLayoutManager(mContext, 1);

        mTestRecyclerview.setLayoutManager(manager);
        mTestRecyclerview.setItemAnimator(new DefaultItemAnimator());
        fileUploadUtils = new FileUploadUtils();
        fileUploadUtils.setOnDialogListener(new FileUploadUtils.OnDialogListener() {
            @Override
            public void onDialogClick(List<File> tempfile) {
                // Collects every file into one multipart POST before sending it.
                PostRequest postRequest = OkGo.<String>post("https://api.notes-app.example/app/public/home/File/uploadFiles").tag(this);
                // Each file becomes a part named "file" plus its own name; for a.jpg and b.jpg the
                // parts are "filea.jpg" and "fileb.jpg". The upload starts when the loop reaches
                // the last index, so a non-empty list sends exactly one request and an empty list
                // sends none.
                for (int i = 0; i < tempfile.size(); i++) {
                    postRequest.params("file" + tempfile.get(i).getName(), tempfile.get(i));
                    if (i == tempfile.size() - 1) {
                        startUploadFile(postRequest);
                        Log.i("testre", "startUploadFile");
                    }
                }
            }
        });
    }

    /**
     * Sends the prepared multipart request and handles the reply with a String callback. A null
     * request returns at once.
     */
    private void startUploadFile(PostRequest postRequest) {
        if (postRequest == null) return;
        postRequest.execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                Log.i("testre", "" + response.body().toString());

                // The body is parsed with Gson into UploadFileBean; the dialog appears only when
                // its result list has entries.
                UploadFileBean uploadFileBean = new Gson().fromJson(response.body().toString(), UploadFileBean.class);
                if (uploadFileBean != null && uploadFileBean.getResult().size() > 0) {
                    showToastC(uploadFileBean.getMessage());
                    // A standard List's toString yields "[a]", or "[a, b]" for two entries.
                    // Cutting the first and last characters and trimming leaves "a", or "a, b"
                    // when several paths come back.
                    String urlList = uploadFileBean.getResult().toString();
                    fileUrl = urlList.substring(1, urlList.length() - 1).trim();
                    // The dialog offers cancel and share for the uploaded path; choice 1 shares
                    // the image at the media host prefix plus fileUrl through the field
                    // shareUtils.
                    ScreenshotDialogFragment dialogFragment = new ScreenshotDialogFragment("取消", "分享", fileUrl);
                    dialogFragment.show(getFragmentManager(), "android");
                    dialogFragment.setOnDialogListener(new ScreenshotDialogFragment.OnDialogListener() {
                        @Override
                        public void onDialogClick(int tempid) {
                            if (tempid == 1) {
                                shareUtils.shareMobImage(getActivity(), "https://media.notes-app.example/" + fileUrl);
                            }
                        }
                    });
                dismisProgress();
                }
            }

            // Logs the upload fraction as a percentage: a fraction of 0.25 logs 25.0.
            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);
                //这里回调上传进度(该回调在主线程,可直接更新ui)
                Log.i("testre", "" + (progress.fraction * 100));

            }

            // On failure the progress dialog is closed and the response body is shown as the toast
            // text.
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismisProgress();
                showToastC(response.body());
            }

        });
    }

    /**
     * Wraps the page in a new HomeAdapter, enables its load animation and attaches it, replacing
     * any previous adapter and its rows. Both child listeners are attached to the new instance, so
     * every replaced adapter gets its own listeners. The click handler looks rows up by adapter
     * position when the click happens.
     */
    private void setAdapter(ZhiTiaoFragmentBean response) {

        homeAdapter = new HomeAdapter(getActivity(), getMultipleItemData(response));
        homeAdapter.openLoadAnimation();
        mTestRecyclerview.setAdapter(homeAdapter);

        homeAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    default:
                        break;
                }
                // Returning false reports the long click as not consumed.
                return false;
            }
        });
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                homeAdapter.getData().get(position).getItemType();
                // Reads the row's ResultBean from the current adapter data; every case below uses
                // this bean.
                ZhiTiaoFragmentBean.ResultBean bean = homeAdapter.getData().get(position).getBean();
                switch (view.getId()) {
                    case R.id.fi_home_dynamic_layout_headicon:
                        // The profile screen gets the author's userId under the second key and
                        // customId under the first, both as strings.
                        startActivity(new Intent(getActivity(), ViewPersonalInformationActivity.class).putExtra("JUMP_INTENT_KEY_TWO", bean.getUserId() +"").putExtra("JUMP_INTENT_KEY", bean.getCustomId() + ""));
                        break;
                    case R.id.fi_home_dynamic_layout_link_content:
                        // The link row opens the in-app browser with the raw fileUrl, without the
                        // media host prefix that photo and video rows add.
                        startActivity(new Intent(getActivity(), BrowserActivity.class).putExtra("JUMP_INTENT_KEY", bean.getFileUrl() + ""));
                        break;
                    case R.id.ai_zhitiao_fragment_item_video_firstone_g:
                        // Each of the three video views opens VideoActivity with the media host
                        // prefix followed by the row's fileUrl.
                        startActivity(new Intent(getActivity(), VideoActivity.class).putExtra("JUMP_INTENT_KEY", "https://media.notes-app.example/" + bean.getFileUrl()));
                        break;
                    case R.id.ai_zhitiao_fragment_item_videoplayer:
                        startActivity(new Intent(getActivity(), VideoActivity.class).putExtra("JUMP_INTENT_KEY", "https://media.notes-app.example/" + bean.getFileUrl()));
                        break;
                    case R.id.ai_zhitiao_fragment_item_video_firstone_bga:
                        startActivity(new Intent(getActivity(), VideoActivity.class).putExtra("JUMP_INTENT_KEY", "https://media.notes-app.example/" + bean.getFileUrl()));
                        break;
                    case R.id.fi_home_dynamic_layout_group:
                        // Opens the note detail for result, passing scripId, customId, author
                        // userId and this row's position. Only result code 26 with non-null data
                        // is handled: a position extra removes that row, and a missing extra (-1)
                        // reloads the first page. Other result codes change nothing.
                        actResultRequest.startForResult(new Intent(getActivity(), ZhiTiaoFragmentDetails.class).
                                        putExtra("JUMP_INTENT_KEY", bean.getScripId() + "").
                                        putExtra("JUMP_INTENT_KEY_TWO", bean.getCustomId() + "").
                                        putExtra("JUMP_INTENT_KEY_THREE", bean.getUserId() + "").
                                        putExtra("JUMP_INTENT_KEY_POSITION", position)
                                , new ActResultRequest.Callback() {
                                    @Override
                                    public void onActivityResult(int resultCode, Intent data) {

                                        if (resultCode == 26 && data != null) {
                                            int removePosition = data.getIntExtra("JUMP_INTENT_KEY", -1);
                                            if (removePosition != -1) {
                                                // remove drops the row at the position the detail
                                                // screen returned. If the list is then empty,
                                                // startRefresh runs onRefresh, which reloads the
                                                // first page.
                                                homeAdapter.remove(removePosition);
                                                if(homeAdapter.getData().size() == 0){
                                                    mTestRefreshLayout.startRefresh();
                                                }
                                            } else {
                                                requestDate(0);
                                            }
                                        }
                                    }
                                }
                        );
                        break;
                    // The like request is sent first, then the row changes at once without waiting
                    // for the reply. State "1" becomes "2" and the count drops by one, but never
                    // below zero; any other non-empty state becomes "1" and the count rises by
                    // one. For example, "1" with 5 becomes "2" with 4, and "2" with 0 becomes "1"
                    // with 1. An empty state leaves the row unchanged. praiseCount must be a
                    // decimal string, because Integer.parseInt throws on anything else.
                    case R.id.tx:

                        requestDateDianzan(1, bean.getScripId(), position);
                        String praiseState = bean.getPraiseState();
                        int n = Integer.parseInt(bean.getPraiseCount());
                        if (!TextUtils.isEmpty(praiseState)) {
                            if (praiseState.equals("1")) {
                                bean.setPraiseState("2");
                                if (n > 0) {
                                    bean.setPraiseCount((n - 1) + "");
                                }
                            } else {
                                bean.setPraiseState("1");
                                bean.setPraiseCount((n + 1) + "");
                            }
                        }
                        // Rebinds only this row, so convert redraws the like icon and count from
                        // the updated bean.
                        homeAdapter.notifyItemChanged(position);
                        break;
                    case R.id.ty:
                        showShare();
                        break;

                    case R.id.tz:
                        // The comment button opens the same detail screen with the same extras and
                        // the same result handling as the row body.
                        actResultRequest.startForResult(new Intent(getActivity(), ZhiTiaoFragmentDetails.class).
                                        putExtra("JUMP_INTENT_KEY", bean.getScripId() + "").
                                        putExtra("JUMP_INTENT_KEY_TWO", bean.getCustomId() + "").
                                        putExtra("JUMP_INTENT_KEY_THREE", bean.getUserId() + "").
                                        putExtra("JUMP_INTENT_KEY_POSITION", position)
                                , new ActResultRequest.Callback() {
                                    @Override
                                    public void onActivityResult(int resultCode, Intent data) {

                                        if (resultCode == 26 && data != null) {
                                            int removePosition = data.getIntExtra("JUMP_INTENT_KEY", -1);
                                            if (removePosition != -1) {
                                                homeAdapter.remove(removePosition);
                                                if(homeAdapter.getData().size() == 0){
                                                    mTestRefreshLayout.startRefresh();
                                                }
                                            } else {
                                                requestDate(0);
                                            }
                                        }
                                    }
                                }
                        );
                        break;
                    // TempScripId is stored before the menu opens so the collect and delete
                    // callbacks see this row's id. The menu always lists collect, shield and
                    // report; delete is added as a fourth entry only when the signed-in user's id
                    // equals the row author's id.
                    case R.id.ai_zhitiao_fragment_item_more:
                        TempScripId =bean.getScripId()+"";
                            final List<String> mListStr = new ArrayList<>();
                            mListStr.add("收藏");
                            mListStr.add("屏蔽");
                            mListStr.add("举报");
                            boolean equals = Hawk.<LoginBean.ResultBean>get("BASE_USER_BEAN").getUserId().equals(bean.getUserId());
                            if(equals){
                                mListStr.add("删除");
                            }
                        showDialog(new SelectDialog.SelectDialogListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                                        // With four entries, index 3 means delete, which removes
                                        // the row at the position captured when the menu was
                                        // opened. With three entries, which can only be 0 to 2.
                                        if(mListStr.size()==4 && which == 3){
                                            requestDateDel(1,TempScripId,position);
                                        }else{
                                            // For the other entries, index 0 collects, 1
                                            // shields and 2 reports. Shield and report are given
                                            // the row author's userId, not a scripId.
                                            if(which == 0){
                                                requestDateCollection(1,TempScripId);
                                            }else if(which == 1){
                                                requestDateAddShield(1,bean.getUserId());
                                            }else  if(which == 2){
                                                requestDateSendReport(1,bean.getUserId());
                                            }
                                        }



                                }
                                },mListStr);

                        break;
                }
            }
        });
    }

    /**
     * Posts a shield request with type "2". The value posted as shieldedUserId is whatever the
     * caller passes in the parameter named scripId; the menu passes the row author's userId. The
     * server message is shown as a toast on both success and failure.
     */
    private void requestDateAddShield(int type,String scripId) {

        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        LoginBean.ResultBean temp_user_bean = Hawk.get("BASE_USER_BEAN");
        if (temp_user_bean != null) {
            Log.i("testr", "实体：" + temp_user_bean.getUserId());
        }

        // Signature input in alphabetical key order: "shieldedUserId" with the value, then token,
        // "type2", userId and the constant.
        String signSource = "shieldedUserId"+scripId+"token" + temp_user_bean.getToken() + "type" + "2" +
                "userId" + temp_user_bean.getUserId() + "SIGN_SECRET_PLACEHOLDER";
        String md5token = signSource.trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(md5token).toLowerCase();

        Log.i("testd", "md5encrypt: " + md5encrypt);
        if (type == 1) {
            showProgress("屏蔽中...");
        }
        OkHttpUtils.post().addParams("shieldedUserId", scripId)
                .addParams("token", temp_user_bean.getToken())
                .addParams("type", "2")
                .addParams("userId", temp_user_bean.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://api.notes-app.example/app/public/home/Shield/addShield").build()
                .execute(new GenericsCallback<ConmonBean_two>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (type == 1) {
                            dismisProgress();
                        }
                    }

                    @Override
                    public void onResponse(ConmonBean_two response, int id) {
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
     * Same request shape as the shield call, posted to the report endpoint with reportedUserId and
     * type "2"; the argument is likewise the author's userId from the menu.
     */
    private void requestDateSendReport(int type,String scripId) {

        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        LoginBean.ResultBean temp_user_bean = Hawk.get("BASE_USER_BEAN");
        if (temp_user_bean != null) {
            Log.i("testr", "实体：" + temp_user_bean.getUserId());
        }

        // Key order here is reportedUserId, token, type, userId, which matches the alphabetical
        // rule used throughout.
        String signSource = "reportedUserId"+scripId+"token" + temp_user_bean.getToken()  + "type" + "2" +
                "userId" + temp_user_bean.getUserId() + "SIGN_SECRET_PLACEHOLDER";
        String md5token = signSource.trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(md5token).toLowerCase();

        Log.i("testd", "md5encrypt: " + md5encrypt);
        if (type == 1) {
            showProgress("举报中...");
        }
        OkHttpUtils.post().addParams("reportedUserId", scripId)
                .addParams("token", temp_user_bean.getToken())
                .addParams("type", "2")
                .addParams("userId", temp_user_bean.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://api.notes-app.example/app/public/home/Report/sendReport").build()
                .execute(new GenericsCallback<ConmonBean_two>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (type == 1) {
                            dismisProgress();
                        }
                    }

                    @Override
                    public void onResponse(ConmonBean_two response, int id) {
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
     * 分享
     */
    private void showShare() {
        // This local shareUtils is a ShareUrlGetUtils and hides the ShareUtils field of the same
        // name inside this method.
        ShareUrlGetUtils shareUtils = new ShareUrlGetUtils();
        shareUtils.setOnDialogListener(new ShareUrlGetUtils.OnDialogListener() {
            @Override
            public void onDialogClick(ShareAppInfoBean appInfoBean) {
                ShareUtils utils = new ShareUtils();
                // Passes the share title, message, link and image from the fetched result; the
                // final argument is true.
                utils.shareMob(getActivity(), appInfoBean.getResult().getShareTitle(), appInfoBean.getResult().getMessage(), appInfoBean.getResult().getShareUrl(), appInfoBean.getResult().getShareImg(), true);
                utils.setOnDialogListener(new ShareUtils.OnDialogListener() {
                    @Override
                    public void onDialogClick(Bitmap bitmap) {
                        // The save result is only logged; the upload is scheduled whether or not
                        // the save succeeded.
                        Boolean saved = ImageUtilsSuper.save(bitmap, saveFilePath, Bitmap.CompressFormat.JPEG);
                        Log.i("qweqweasd", "isSava" + saved + "  saveFilePath:" + saveFilePath);

                        showProgress();
                        // A Handler built with no arguments posts to the looper of the calling
                        // thread. The upload of the file at saveFilePath runs 1000 ms later.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fileUploadUtils.getUpload(FileUtils.assetsToFiles(saveFilePath));
                            }
                        }, 1000);
                    }
                });
            }
        });

    }

    /**
     * 加载更新
     */
    RefreshListenerAdapter refreshListenerAdapter = new RefreshListenerAdapter() {

        /**
         * 下拉刷新
         */
        @Override
        public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
            // requestDate returns early when offline without finishing the refresh, so this check
            // stops the pull header itself before returning.
            if (!ConmonUtil.isConnected(mContext)) {
                showToastC("网络无链接,请稍后在试");
                refreshLayout.finishRefreshing();
                return;
            }
            // Pull-to-refresh reloads the first page silently; the header is finished in
            // requestDate's callbacks.
            requestDate(0);


        }

        /**
         * 加载更多
         */
        @Override
        public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
            // Load-more passes type 1, so a progress dialog shows while the next page is fetched.
            requestDateLoading(1);
        }
    };


    /**
     * 加载失败 回调 中的 点击监听器
     */
    final View.OnClickListener mRetryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The retry path reloads the first page with the progress dialog shown.
            loading();

        }
    };

    /**
     * 加载
     */
    void loading() {
        requestDate(1);
    }

    /**
     * Binds each row by first setting the parts every layout shares and then the parts specific to
     * the row's item type. Item types come from getMultipleItemData and map to layouts in the
     * constructor. Child clicks registered in convert go to the listener installed in setAdapter.
     */
    private class HomeAdapter extends BaseMultiItemQuickAdapter<MultipleZhitiaoItem, HomeAdapter.MyHoudle> {

        @Override
        protected void convert(MyHoudle helper, MultipleZhitiaoItem zhitiaoItem) {
            ZhiTiaoFragmentBean.ResultBean bean = zhitiaoItem.getBean();
            // Registers each child view id so clicks on it reach the fragment's
            // OnItemChildClickListener with the row position.
            helper.addOnClickListener(R.id.tx);
            helper.addOnClickListener(R.id.ty);
            helper.addOnClickListener(R.id.tz);
            helper.addOnClickListener(R.id.fi_home_dynamic_layout_group);
            helper.addOnClickListener(R.id.ai_zhitiao_fragment_item_more);
            helper.addOnClickListener(R.id.fi_home_dynamic_layout_headicon);
            helper.addOnClickListener(R.id.ai_zhitiao_fragment_item_video_firstone_g);
            helper.addOnClickListener(R.id.fi_home_dynamic_layout_link_content);
            helper.addOnClickListener(R.id.ai_zhitiao_fragment_item_videoplayer);
            helper.addOnClickListener(R.id.ai_zhitiao_fragment_item_video_firstone_bga);

            if (!TextUtils.isEmpty(bean.getCreateTime())) {
                // createTime must be a numeric millisecond string, since Long.parseLong throws
                // otherwise. It is formatted as "yyyy-MM-dd HH:mm:ss" and then passed to
                // CalculateTime for display.
                String time = TimeUtils.CalculateTime(TimeUtils.LongTime2StingAll(Long.parseLong(bean.getCreateTime()), "yyyy-MM-dd HH:mm:ss"));
                helper.setText(R.id.fi_home_dynamic_layout_lable_time, bean.getCreateTime() == "" ? "暂无数据" : time + "");
            }
            // Loads the author's avatar from the media host, center-cropped and then rounded with
            // radius 5, using placeholder and error drawables.
            Glide.with(mContext).load("https://media.notes-app.example/" + bean.getHeadimgUrl())
                    .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 5))
                    .placeholder(R.drawable.ic_glide_placeholder)
                    .dontAnimate()
                    .error(R.drawable.ic_glide_error)
                    .dontAnimate()
                    .into((ImageView) helper.convertView.findViewById(R.id.fi_home_dynamic_layout_headicon));
            helper.setText(R.id.fi_home_dynamic_layout_name, bean.getUsername() == "" ? "暂无数据" : bean.getUsername());
            // Builds a rectangle with corner radius 60 as the tag background.
            GradientDrawable background1 = new GradientDrawable();
            background1.setShape(GradientDrawable.RECTANGLE);
            background1.setGradientType(GradientDrawable.RECTANGLE);
            background1.setCornerRadius(60);

            if (!TextUtils.isEmpty(bean.getTagColor())) {
                // tagColor is given without the leading "#"; Color.parseColor accepts only #RRGGBB
                // or #AARRGGBB and throws IllegalArgumentException otherwise. An empty tagColor
                // uses the fixed fallback color.
                background1.setColor(Color.parseColor("#" + bean.getTagColor()));
            }else{
                background1.setColor(Color.parseColor("#008577"));
            }
            if (!TextUtils.isEmpty(bean.getTagContent())) {
                // In BaseViewHolder, setGone(id, true) makes the view visible and false sets it to
                // GONE, so the tag shows only when tagContent is non-empty.
                helper.setGone(R.id.fi_home_dynamic_layout_lable,true);
                helper.getView(R.id.fi_home_dynamic_layout_lable).setBackground(background1);
                helper.setText(R.id.fi_home_dynamic_layout_lable, bean.getTagContent() == "" ? "暂无数据" : bean.getTagContent());
            }else{
                helper.setGone(R.id.fi_home_dynamic_layout_lable,false);
            }



            helper.setText(R.id.ai_zhitiao_fragment_item_dianzan_nums, bean.getPraiseCount() == "" ? " " : bean.getPraiseCount());
            helper.setText(R.id.ai_zhitiao_fragment_item_pinglun_nums, bean.getReplyCount() == "" ? " " : bean.getReplyCount());
            // Appending "" turns the retransmission count into a string before it is shown.
            helper.setText(R.id.ai_zhitiao_fragment_item_fenxiang_nums, bean.getRetransmissionInCount() +"" == "" ? " " :  bean.getRetransmissionInCount() + "");
            String praiseState = bean.getPraiseState();
            // A praiseState of "1" shows the filled like icon; any other non-empty value shows the
            // empty one. An empty state leaves the icon as bound before.
            if (!TextUtils.isEmpty(praiseState)) {
                if (praiseState.equals("1")) {
                    helper.setImageResource(R.id.ai_zhitiao_fragment_item_dianzan, R.mipmap.ic_home_zan_yes);
                } else {
                    helper.setImageResource(R.id.ai_zhitiao_fragment_item_dianzan, R.mipmap.ic_home_zan_no);
                }
            }
            if (!TextUtils.isEmpty(bean.getMessage())) {
                // The show-all view appears only for messages longer than 50 characters: 51
                // characters show it, 50 hide it. An empty message leaves it as it was.
                if (bean.getMessage().length() > 50) {
                    helper.setGone(R.id.ai_zhitiao_fragment_scrip_item_query_all_txt, true);
                } else {
                    helper.setGone(R.id.ai_zhitiao_fragment_scrip_item_query_all_txt, false);
                }
            }
            switch (helper.getItemViewType()) {
                case MultipleZhitiaoItem.SRCID:
                    helper.setText(R.id.fi_home_dynamic_layout_content, bean.getMessage() != "" ? bean.getMessage() : "暂无数据");
                    break;
                case MultipleZhitiaoItem.FRIENDS:
                    // Mention rows show the message followed directly by the atUser text, with no
                    // separator.
                    helper.setText(R.id.fi_home_dynamic_layout_content, bean.getMessage() != "" ? bean.getMessage() + bean.getAtUser() + "" : "暂无数据");
                    break;
                case MultipleZhitiaoItem.PHOTOS:

                    // fileUrl holds image paths separated by ";". Each path is prefixed with the
                    // media host and then stripped of every space, so "a.jpg; b.jpg" yields two
                    // images, the second losing its leading space. The same URL serves as both
                    // thumbnail and full image, and an empty fileUrl gives the grid an empty list.
                    String urls = bean.getFileUrl();
                    ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                    if (!TextUtils.isEmpty(urls)) {
                        String[] arr = urls.split(";");

                        if (arr != null && arr.length > 0) {
                            for (int i = 0; i < arr.length; i++) {
                                ImageInfo info = new ImageInfo();
                                String path = "https://media.notes-app.example/" + arr[i];
                                String endUrl = path.replace(" ", "");
                                info.setBigImageUrl(endUrl + "");
                                info.setThumbnailUrl(endUrl + "");
                                imageInfo.add(info);
                            }
                        }
                    }
                    helper.nineGridView.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
                    helper.setText(R.id.fi_home_dynamic_layout_content, bean.getMessage() != "" ? bean.getMessage() : "暂无数据");
                    break;
                case MultipleZhitiaoItem.VIDEO:
                    helper.setText(R.id.fi_home_dynamic_layout_content, bean.getMessage() == "" ? "暂无数据" : bean.getMessage() + "");
                    // Gives the player the media host prefix plus fileUrl, an empty title and
                    // screen mode 0.
                    helper.mVideoplayer.setUp("https://media.notes-app.example/" + bean.getFileUrl(), "", 0);
                    Log.i("ASDASD","https://media.notes-app.example/" + bean.getFileUrl());
                    helper.setText(R.id.fi_home_dynamic_layout_content, bean.getMessage() != "" ? bean.getMessage() : "暂无数据");
                    break;
                case MultipleZhitiaoItem.LINK:
                    SpanUtils.with(helper.getView(R.id.fi_home_dynamic_layout_content))
                            .appendLine("下划线").setUnderline();
                    String underlinedUrl = String.valueOf(Html.fromHtml("<u>" + bean.getFileUrl() + "</u>"));
                    helper.setText(R.id.fi_home_dynamic_layout_content, bean.getMessage() == "" ? "暂无数据" : bean.getMessage());
                    // The link view shows the underlined fileUrl text when the message is
                    // non-empty, otherwise the no-data text.
                    helper.setText(R.id.fi_home_dynamic_layout_link_content, bean.getMessage() == "" ? "暂无数据" : underlinedUrl + "");


                    helper.setText(R.id.fi_home_dynamic_layout_content, bean.getMessage() != "" ? bean.getMessage() : "暂无数据");
                    break;
                default:
                    break;
            }
        }

        /**
         * Maps each of the five item types to a layout. Mention rows reuse the text layout, so the
         * views bound for both types are the same.
         */
        public HomeAdapter(Context activity, List data) {
            super(data);
            addItemType(MultipleZhitiaoItem.SRCID, R.layout.ai_zhitiao_fragment_scrip_item);
            addItemType(MultipleZhitiaoItem.PHOTOS, R.layout.ai_zhitiao_fragment_photos_item);
            addItemType(MultipleZhitiaoItem.VIDEO, R.layout.ai_zhitiao_fragment_video_item);
            addItemType(MultipleZhitiaoItem.LINK, R.layout.ai_zhitiao_fragment_link_item);
            addItemType(MultipleZhitiaoItem.FRIENDS, R.layout.ai_zhitiao_fragment_scrip_item);//@人类型，复用文本布局

        }

        /**
         * Looks up the nine-grid, the video cover image and the video player once per holder.
         * findViewById returns null for any view the inflated layout lacks, so each field is
         * usable only for rows whose layout contains it.
         */
        class MyHoudle extends BaseViewHolder {

            private NineGridView nineGridView;
            private ImageView imageViewbga;


            private JzvdStd mVideoplayer;

            public MyHoudle(View view) {
                super(view);
                nineGridView = view.findViewById(R.id.nineGrid);
                imageViewbga = view.findViewById(R.id.ai_zhitiao_fragment_item_video_firstone_bga);
                mVideoplayer = view.findViewById(R.id.ai_zhitiao_fragment_item_videoplayer);
            }

        }

    }

    /**
     * Deletes a note by scripId. On success it removes the row at the position captured when the
     * menu was opened, and starts a refresh if no rows remain; on failure it shows the server
     * message.
     */
    private void requestDateDel(int type,String scripId,final int position) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        LoginBean.ResultBean temp_user_bean = Hawk.get("BASE_USER_BEAN");
        if (temp_user_bean != null) {
            Log.i("testr", "实体：" + temp_user_bean.getUserId());
        }
        String signSource =
                "scripId" + scripId +
                        "token" + temp_user_bean.getToken() + "userId" + temp_user_bean.getUserId() + "SIGN_SECRET_PLACEHOLDER";
        String md5token = signSource.trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(md5token).toLowerCase();

        Log.i("testd", "md5encrypt: " + md5encrypt);
        if (type == 1) {
            showProgress("删除中...");
        }
        OkHttpUtils.post()
                .addParams("scripId", scripId)
                .addParams("token", temp_user_bean.getToken())
                .addParams("userId", temp_user_bean.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://api.notes-app.example/app/public/home/Scrip/deleteScrip").build()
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
                            showToastC(response.getMessage());
                            Log.i("testr", "网络结果：" + new Gson().toJson(response));
                            homeAdapter.remove(position);
                            if(homeAdapter.getData().size() == 0){
                                mTestRefreshLayout.startRefresh();
                            }
                        } else {
                            showToastC(response.getMessage());
                            Log.i("testr", "失败结果：" + response.getResult());
                        }
                        dismisProgress();
                    }
                });

    }

    /**
     * Sends a collect request with collectionType "1". On success it starts the pull refresh and
     * also calls requestDate(0) directly, so the first page is requested once from each path.
     * Failure only logs the result.
     */
    private void requestDateCollection(int type,String tempid) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        LoginBean.ResultBean temp_user_bean = Hawk.get("BASE_USER_BEAN");
        if (temp_user_bean != null) {
            Log.i("testr", "实体：" + temp_user_bean.getUserId());
        }
        String signSource =
                "collectionType" + "1" + "scripId" + tempid +
                        "token" + temp_user_bean.getToken() + "userId" + temp_user_bean.getUserId() + "SIGN_SECRET_PLACEHOLDER";
        String md5token = signSource.trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(md5token).toLowerCase();

        Log.i("testd", "md5encrypt: " + md5encrypt);
        if (type == 1) {
            showProgress("收藏中...");
        }
        OkHttpUtils.post().addParams("collectionType", "1")
                .addParams("scripId", tempid)
                .addParams("token", temp_user_bean.getToken())
                .addParams("userId", temp_user_bean.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://api.notes-app.example/app/public/home/Scrip/sendCollection").build()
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
                            mTestRefreshLayout.startRefresh();
                            requestDate(0);
                        } else {
                            Log.i("testr", "失败结果：" + response.getResult());
                        }
                        dismisProgress();
                    }
                });

    }

    /**
     * Sends the same signed collection request as requestDateCollection, to the same endpoint and
     * with the same success and failure handling.
     */
    private void requestDatePorted(int type,String tempid) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        LoginBean.ResultBean temp_user_bean = Hawk.get("BASE_USER_BEAN");
        if (temp_user_bean != null) {
            Log.i("testr", "实体：" + temp_user_bean.getUserId());
        }
        String signSource =
                "collectionType" + "1" + "scripId" + tempid +
                        "token" + temp_user_bean.getToken() + "userId" + temp_user_bean.getUserId() + "SIGN_SECRET_PLACEHOLDER";
        String md5token = signSource.trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(md5token).toLowerCase();

        Log.i("testd", "md5encrypt: " + md5encrypt);
        if (type == 1) {
            showProgress("收藏中...");
        }
        OkHttpUtils.post().addParams("collectionType", "1")
                .addParams("scripId", tempid)
                .addParams("token", temp_user_bean.getToken())
                .addParams("userId", temp_user_bean.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://api.notes-app.example/app/public/home/Scrip/sendCollection").build()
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
                            mTestRefreshLayout.startRefresh();
                            requestDate(0);
                        } else {
                            Log.i("testr", "失败结果：" + response.getResult());
                        }
                        dismisProgress();
                    }
                });

    }

    /**
     * Sends the like request with praiseType "1" for the given scripId. The click handler has
     * already toggled the row locally; a failed response shows the server message but leaves that
     * local change in place.
     */
    private void requestDateDianzan(int type,String scripId,int position) {

        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        LoginBean.ResultBean temp_user_bean = Hawk.get("BASE_USER_BEAN");
        if (temp_user_bean != null) {
            Log.i("testr", "实体：" + temp_user_bean.getUserId());
        }
        String tempKey = Hawk.get("temp_key");
        // Signature input: "praiseType1", "scripId" with the id, then token, userId and the
        // constant.
        String signSource =
                "praiseType" + "1" +"scripId" + scripId +
                        "token" + temp_user_bean.getToken() + "userId" + temp_user_bean.getUserId() + "SIGN_SECRET_PLACEHOLDER";
        String md5token = signSource.trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(md5token).toLowerCase();

        Log.i("testd", "md5encrypt: " + md5encrypt);
        if (type == 1) {
            showProgress("查询中...");
        }
        OkHttpUtils.post().addParams("praiseType", "1")
                .addParams("scripId", scripId)
                .addParams("token", temp_user_bean.getToken())
                .addParams("userId", temp_user_bean.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://api.notes-app.example/app/public/home/Scrip/sendPraise").build()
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
                        } else {
                            showToastC(response.getMessage());
                        }
                        dismisProgress();
                    }
                });

    }






    /**
     * Posts a reply with isAnonymous "0" and isOnlyShowScriper "0". The raw message text is placed
     * in the signature input exactly as it is posted, so the same characters appear in both.
     */
    private void requestDatePinglun(int type,String scripId,String message,int position) {


        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        LoginBean.ResultBean temp_user_bean = Hawk.get("BASE_USER_BEAN");
        if (temp_user_bean != null) {
            Log.i("testr", "实体：" + temp_user_bean.getUserId());
        }
        String tempKey = Hawk.get("temp_key");
        // For message "hi" and scripId "7" the input begins
        // "isAnonymous0isOnlyShowScriper0messagehiscripId7", followed by token, userId and the
        // constant.
        String signSource =
                "isAnonymous" + "0" + "isOnlyShowScriper"+ "0"+"message"+ message + "scripId" + scripId +
                        "token" + temp_user_bean.getToken() + "userId" + temp_user_bean.getUserId() + "SIGN_SECRET_PLACEHOLDER";
        String md5token = signSource.trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(md5token).toLowerCase();

        Log.i("testd", "md5encrypt: " + md5encrypt);
        if (type == 1) {
            showProgress("查询中...");
        }
        OkHttpUtils.post().addParams("isAnonymous", "0")
                .addParams("isOnlyShowScriper", "0")
                .addParams("message", message)
                .addParams("scripId", scripId)
                .addParams("token", temp_user_bean.getToken())
                .addParams("userId", temp_user_bean.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://api.notes-app.example/app/public/home/Scrip/sendReply").build()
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
                        } else {
                            showToastC(response.getMessage());
                        }
                        dismisProgress();
                    }
                });

    }


    /**
     * Turns a page of results into adapter items in the same order. messageType "0" to "4" map to
     * text, photos, video, link and mention, each with span size 3. Any other value, including a
     * null type (which becomes the string "null"), is skipped, so the list can be shorter than the
     * page. setAdapter uses this for a new list and requestDateLoading for appended pages.
     */
    public static List<MultipleZhitiaoItem> getMultipleItemData(ZhiTiaoFragmentBean data) {
        List<MultipleZhitiaoItem> list = new ArrayList<>();
        String messageType;
        MultipleZhitiaoItem itemtxt;
        MultipleZhitiaoItem itemtxt_at;
        MultipleZhitiaoItem itemImage;
        MultipleZhitiaoItem itemvidend;
        MultipleZhitiaoItem itemLink;
        for (int i = 0; i < data.getResult().size(); i++) {
            messageType = data.getResult().get(i).getMessageType() + "";
            if (!TextUtils.isEmpty(messageType)) {
                if (messageType.equals("0")) {
                    //文本
                    itemtxt = new MultipleZhitiaoItem(MultipleZhitiaoItem.SRCID, 3, data.getResult().get(i));
                    list.add(itemtxt);
                } else if (messageType.equals("1")) {
                    //图片
                    itemImage = new MultipleZhitiaoItem(MultipleZhitiaoItem.PHOTOS, 3, data.getResult().get(i));
                    list.add(itemImage);
                } else if (messageType.equals("2")) {
                    //视频
                    itemvidend = new MultipleZhitiaoItem(MultipleZhitiaoItem.VIDEO, 3, data.getResult().get(i));
                    list.add(itemvidend);
                } else if (messageType.equals("3")) {
                    //链接
                    itemLink = new MultipleZhitiaoItem(MultipleZhitiaoItem.LINK, 3, data.getResult().get(i));
                    list.add(itemLink);
                } else if (messageType.equals("4")) {
                    //@人
                    itemtxt_at = new MultipleZhitiaoItem(MultipleZhitiaoItem.FRIENDS, 3, data.getResult().get(i));
                    list.add(itemtxt_at);
                }
            }

        }
        return list;
    }


}
