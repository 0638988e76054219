/*
 * Shows a location-based feed of posts from the server in a multi-type RecyclerView, with
 * pull-to-refresh for the first page and load-more paging. Paging uses the scripId of the last
 * item received, kept in loadingScripId. Every request follows the same path: check connectivity,
 * read the logged-in user bean from Hawk, build an MD5 "sign" from the parameters, then post with
 * OkHttpUtils and update the adapter or a toast in the callback. The sign is built from each
 * parameter name followed by its value, in ascending name order, plus a fixed suffix, then
 * hex-encoded in lower case. Clicks on a row's child views lead to praise, share, detail, link,
 * video, profile and a more-menu (collect, shield, report, delete). Sharing saves a bitmap,
 * uploads it and shows the returned file address in a dialog.
 */
package com.cytarel.pro.activity.fragment;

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

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cytarel.core.app.app.ActResultRequest;
import com.cytarel.core.app.app.BaseFragment;
import com.cytarel.core.app.net.GenericsCallback;
import com.cytarel.core.app.net.JsonGenericsSerializator;
import com.cytarel.core.app.tools.image.TestImageLoader;
import com.cytarel.core.app.tools.image.UserViewInfo;
import com.cytarel.core.app.tools.popup.AutoLocatedPopup;
import com.cytarel.core.app.tools.statuslayout.CustomStateOptions;
import com.cytarel.core.app.tools.statuslayout.StatefulLayout;
import com.cytarel.core.app.utils.BarUtils;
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
import com.cytarel.pro.activity.bean.MessageEvent;
import com.cytarel.pro.activity.bean.MultipleZhitiaoItem;
import com.cytarel.pro.activity.bean.ShareAppInfoBean;
import com.cytarel.pro.activity.bean.UploadFileBean;
import com.cytarel.pro.activity.bean.VerificationBean;
import com.cytarel.pro.activity.bean.ZhiTiaoFragmentBean;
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
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.GoogleDotView;
import com.lzy.imagepicker.ui.dialog.SelectDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.hawk.Hawk;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.ZoomMediaLoader;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that owns the feed list, its refresh layout and an empty-state layout. All network
 * callbacks touch these views, so init must have run before any request is sent.
 */
public class ZhiTiaoFragment extends BaseFragment {


    /**
     * One-column list of posts. It is found in init and gets a new adapter from setAdapter after
     * each successful first-page load.
     */
    private RecyclerView mTestRecyclerview;
    /**
     * Pull-down calls requestDate(0) and pull-up calls requestDateLoading(1), through
     * refreshListenerAdapter. Every request path that uses it has to end the header or footer
     * animation.
     */
    private TwinklingRefreshLayout mTestRefreshLayout;

    /**
     * Null until the first non-empty first-page response. setAdapter replaces it on every later
     * one, and load-more, delete and detail results change its data in place.
     */
    private HomeAdapter homeAdapter;
    private AutoLocatedPopup mAutoLocatedPopup;
    /**
     * Switches between the list and the custom empty state that requestDate shows when a response
     * is empty or not successful.
     */
    private StatefulLayout stateful;
    /**
     * Paging cursor sent as scripId on load-more. It starts as "0" and is set to the last item's
     * scripId after each non-empty page, so a page ending with scripId 120 makes the next request
     * ask for items after "120".
     */
    private String loadingScripId = "0";
    private ShareUtils shareUtils = new ShareUtils();
    /**
     * Created in init. Its listener turns the files it hands back into a multipart upload request,
     * which showShare triggers after saving a bitmap.
     */
    private FileUploadUtils fileUploadUtils;
    /**
     * Target path for the share bitmap on external storage. showShare writes it and then reads it
     * back to upload it.
     */
    private String saveFilePath = Environment.getExternalStorageDirectory().getPath() + "/lena.jpg";
    /**
     * Set from the upload response in startUploadFile and passed to the screenshot dialog.
     */
    private String fileUrl;
    /**
     * scripId of the row whose more-menu was opened last. The menu's callback reads it when an
     * option is picked, after the click handler has returned.
     */
    private String TempScripId = "";

    /**
     * Layout inflated by BaseFragment. It must contain the stateful, include_recyclerview and
     * include_refreshLayout ids that init looks up.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_zhitiao;
    }

    /**
     * init runs before requestDate so the views and refresh listener exist when the response
     * arrives. The preview loader is set once per creation so the image preview can load pictures.
     * requestDate(1) shows the blocking progress dialog for the first load.
     */
    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        init(root);
        ZoomMediaLoader.getInstance().init(new TestImageLoader());
        BarUtils.setStatusBarVisibility(getActivity(), true);
        requestDate(1);
        Log.i("TESTR", "ZhiTiaoFragment");
    }

    /**
     * Builds the fragment with an empty Bundle as its arguments. Nothing in the fragment reads
     * arguments back.
     */
    public static ZhiTiaoFragment newInstance(String content) {
        Bundle args = new Bundle();
        ZhiTiaoFragment fragment = new ZhiTiaoFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * When the fragment becomes visible, it sets the status bar visibility again after 100 ms on
     * the main looper. When it becomes hidden, nothing is done.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser)
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    BarUtils.setStatusBarVisibility(getActivity(), true);
                }
            }, 100);

    }

    /**
     * Loads the first page and rebuilds the list. type 1 shows and hides a blocking progress
     * dialog. type 0 is used by pull-to-refresh, retry, detail results and events, where the
     * refresh header shows progress. When offline it toasts and returns at once, without ending
     * any running refresh animation.
     */
    private void requestDate(final int type) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        LoginBean.ResultBean person = Hawk.get("BASE_USER_BEAN");
        if (person != null) {
            Log.i("testr", "实体：" + person.getUserId());
        }
        // Picks the coordinates: when region_status is "2" the user bean's own latitude and
        // longitude are used. Any other value, or no value, uses the cached location saved under
        // LOCTION_LAT and LOCTION_LNG.
        String lat = "";
        String lng = "";
        String region_status = Hawk.get("region_status");
        if (!TextUtils.isEmpty(region_status)) {
            if (region_status.equals("2")) {
                lat = person.getOwnLatitude();
                lng = person.getOwnLongitude();
            } else {
                lat = Hawk.get("LOCTION_LAT");
                lng = Hawk.get("LOCTION_LNG");
            }
        } else {
            lat = Hawk.get("LOCTION_LAT");
            lng = Hawk.get("LOCTION_LNG");
        }


        // Example: lat "30.1", lng "120.2", token "t", userId "7" gives
        // "latitude30.1longitude120.2refreshType1scripId0tokentuserId7" plus the suffix, before
        // hashing. refreshType 1 and scripId 0 are fixed here, so this always asks for the first
        // page whatever the cursor holds. Each value must match the value posted below, or the
        // sign will not match the parameters.
        String md5 = ("latitude" + lat + "longitude" + lng + "refreshType1scripId0token" + person.getToken() + "userId" + person.getUserId() + "SIGN_SALT_PLACEHOLDER").trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(md5).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);
        // Only type 1 opens the dialog. The callbacks close it under the same test and once more
        // at the end of a response.
        if (type == 1) {
            showProgress("查询中...");
        }
        final String finalLat = lat;
        final String finalLng = lng;
        OkHttpUtils.post().
                addParams("latitude", finalLat).
                addParams("longitude", finalLng).
                addParams("refreshType", "1").
                addParams("scripId", "0").
                addParams("token", person.getToken()).
                addParams("userId", person.getUserId()).
                addParams("sign", md5encrypt).
                url("https://api.notes.example/app/public/home/Scrip/getScripNearList").
                build().
                execute(new GenericsCallback<ZhiTiaoFragmentBean>(new JsonGenericsSerializator()) {
                    // Failure keeps the current list and state. It only reports the error and
                    // stops the refresh header, which may be absent if the view is gone.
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
                        // Only a successful, non-empty result replaces the adapter and the cursor.
                        // A failed or empty result keeps the cursor and shows the empty state
                        // instead.
                        if (response != null && response.isSuccess() && response.getResult().size() > 0) {
                            Log.i("testr", "网络结果：" + new Gson().toJson(response));
                            setAdapter(response);
                            stateful.showContent();
                            // The cursor becomes the last item's scripId in server order, before
                            // any filtering in getMultipleItemData.
                            loadingScripId = response.getResult().get(response.getResult().size() - 1).getScripId() + "";

                        } else {
                            // The empty state's retry button calls requestDate(0), so the retry
                            // shows no progress dialog.
                            stateful.showCustom(new CustomStateOptions()
                                    .image(R.mipmap.ic_kong_zhitiao)
                                    .message("没有发现纸条～快来抢占沙发吧！")
                                    .buttonText("重试")
                                    .buttonClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            requestDate(0);
                                        }
                                    }));

                        }
                        if (mTestRefreshLayout != null) {
                            mTestRefreshLayout.finishRefreshing();
                        }
                        // Runs for every response, whichever type was used, after the refresh
                        // header has been stopped.
                        dismisProgress();
                    }
                });

    }

    /**
     * Loads the next page after loadingScripId and appends it to the current adapter. It signs and
     * posts like requestDate, but with refreshType 2 and the cursor as scripId. It is only called
     * from onLoadMore with type 1, so paging shows the progress dialog.
     */
    private void requestDateLoading(final int type) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        LoginBean.ResultBean person = Hawk.get("BASE_USER_BEAN");
        if (person != null) {
            Log.i("testr", "实体：" + person.getUserId());
        }
        String lat = "";
        String lng = "";
        String region_status = Hawk.get("region_status");
        if (!TextUtils.isEmpty(region_status)) {
            if (region_status.equals("2")) {
                lat = person.getOwnLatitude();
                lng = person.getOwnLongitude();
            } else {
                lat = Hawk.get("LOCTION_LAT");
                lng = Hawk.get("LOCTION_LNG");
            }
        } else {
            lat = Hawk.get("LOCTION_LAT");
            lng = Hawk.get("LOCTION_LNG");
        }


        // The signed scripId and the posted scripId both read loadingScripId on this thread, so
        // they hold the same cursor value.
        String md5 = ("latitude" + lat + "longitude" + lng + "refreshType2scripId" + loadingScripId + "token" + person.getToken() + "userId" + person.getUserId() + "SIGN_SALT_PLACEHOLDER").trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(md5).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);
        if (type == 1) {
            showProgress("查询中...");
        }
        final String finalLat = lat;
        final String finalLng = lng;
        OkHttpUtils.post().
                addParams("latitude", finalLat).
                addParams("longitude", finalLng).
                addParams("refreshType", "2").
                addParams("scripId", loadingScripId).
                addParams("token", person.getToken()).
                addParams("userId", person.getUserId()).
                addParams("sign", md5encrypt).
                url("https://api.notes.example/app/public/home/Scrip/getScripNearList").
                build().
                execute(new GenericsCallback<ZhiTiaoFragmentBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (type == 1) {
                            dismisProgress();
                        }
                        // Ends the load-more footer. The cursor is unchanged, so pulling up again
                        // asks for the same page.
                        mTestRefreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onResponse(ZhiTiaoFragmentBean response, int id) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        // An empty or failed page adds nothing and keeps the cursor. The footer is
                        // still ended below, so the user can pull again.
                        if (response != null && response.isSuccess() && response.getResult().size() > 0) {
                            Log.i("testr", "网络结果：" + new Gson().toJson(response));
                            // The page is converted with the same type mapping as a full load and
                            // appended after the existing rows. Items with an unknown messageType
                            // are dropped here too.
                            homeAdapter.addData(getMultipleItemData(response));
                            loadingScripId = response.getResult().get(response.getResult().size() - 1).getScripId() + "";
                        }
                        mTestRefreshLayout.finishLoadmore();
                        dismisProgress();
                    }
                });

    }

    /**
     * Looks up the three views, installs the header and footer views and the refresh listener, and
     * sets up the upload listener. refreshListenerAdapter is a field initialised when the fragment
     * is constructed, so it already exists here.
     */
    private void init(View root) {
        stateful = root.findViewById(R.id.stateful);
        mTestRecyclerview = root.findViewById(R.id.include_recyclerview);
        mTestRefreshLayout = root.findViewById(R.id.include_refreshLayout);
        GoogleDotView headerView = new GoogleDotView(mContext);
        mTestRefreshLayout.setHeaderView(headerView);
        LoadingView footerView = new LoadingView(mContext);
        mTestRefreshLayout.setBottomView(footerView);
        mTestRefreshLayout.setOnRefreshListener(refreshListenerAdapter);
        // A grid with one span lays rows out as a single vertical column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1);
        mTestRecyclerview.setLayoutManager(gridLayoutManager);
        mTestRecyclerview.setItemAnimator(new DefaultItemAnimator());
        fileUploadUtils = new FileUploadUtils();
        // FileUploadUtils reports the chosen files here. Each file becomes a multipart part named
        // "file" plus its file name, for example a.jpg and b.jpg become "filea.jpg" and
        // "fileb.jpg". The request starts once, after the last part is added. An empty list never
        // starts an upload.
        fileUploadUtils.setOnDialogListener(new FileUploadUtils.OnDialogListener() {
            @Override
            public void onDialogClick(List<File> files) {
                // tag(this) tags the request with this listener object, which is the anonymous
                // class instance, not the fragment.
                PostRequest<String> request = OkGo.<String>post("https://api.notes.example/app/public/home/File/uploadFiles").tag(this);
                for (int i = 0; i < files.size(); i++) {
                    request.params("file" + files.get(i).getName(), files.get(i));
                    if (i == files.size() - 1) {
                        startUploadFile(request);
                        Log.i("testre", "startUploadFile");
                    }
                }

            }
        });

    }

    /**
     * 开始上传
     *
     * @param request
     */
    private void startUploadFile(PostRequest<String> request) {
        // Sends the built multipart request and handles the reply. A null request is ignored. The
        // progress dialog opened by showShare is closed on error, or on a success that carries at
        // least one result.
        if (request == null) {
            return;
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                Log.i("testre", "" + response.body().toString());
                // The body is parsed with Gson as UploadFileBean. A reply whose result list is
                // empty shows nothing and leaves fileUrl as it was.
                UploadFileBean uploadFileBean = new Gson().fromJson(response.body().toString(), UploadFileBean.class);
                if (uploadFileBean != null && uploadFileBean.getResult().size() > 0) {
                    showToastC(uploadFileBean.getMessage());
                    // Takes the result list's text form, for example "[up/a.jpg]", drops its first
                    // and last characters and trims it, giving "up/a.jpg". With two entries the
                    // value would be "up/a.jpg, up/b.jpg".
                    fileUrl = uploadFileBean.getResult().toString().substring(1, uploadFileBean.getResult().toString().length() - 1).toString().trim();
                    // The dialog is shown with the cancel and share labels and the uploaded
                    // address.
                    final ScreenshotDialogFragment screenshotDialogFragment = new ScreenshotDialogFragment("取消", "分享", fileUrl);
                    screenshotDialogFragment.show(getFragmentManager(), "android");
                    screenshotDialogFragment.setOnDialogListener(new ScreenshotDialogFragment.OnDialogListener() {
                        @Override
                        public void onDialogClick(int where) {
                        }
                    });
                    dismisProgress();
                }
            }


            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);
                Log.i("testre", "" + progress.fraction * 100);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismisProgress();
                showToastC(response.body());
            }
        });
    }

    /**
     * Builds a new adapter from the response and sets it on the list, so a full load replaces all
     * rows and drops any pages added before. The child-click listener reads the row's item and
     * bean by position from the adapter's current data. Positions handed to later requests are the
     * ones at click time.
     */
    private void setAdapter(ZhiTiaoFragmentBean date) {
        //设置adapter
        homeAdapter = new HomeAdapter(getActivity(), getMultipleItemData(date));
        homeAdapter.openLoadAnimation();
        mTestRecyclerview.setAdapter(homeAdapter);
        // Returning false means long clicks on child views are not consumed.
        homeAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                return false;
            }
        });
        //Item_child点击
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position1) {
                int messageType = homeAdapter.getData().get(position1).getItemType();
                final ZhiTiaoFragmentBean.ResultBean bean = homeAdapter.getData().get(position1).getBean();
                switch (view.getId()) {
                    // The share button starts the share, upload and dialog flow in showShare.
                    case R.id.ty:
                        showShare();
                        break;
                    // Praise is sent to the server and the row is flipped locally straight away,
                    // without waiting for the reply. State "1" becomes "2" and the count drops by
                    // one if above zero, so "1" with "5" becomes "2" with "4". Any other non-empty
                    // state becomes "1" with one more. An empty state changes nothing on screen.
                    case R.id.tx:
                        //点赞
                        requestDateDianzan(1, bean.getScripId(), position1);
                        String praiseState = bean.getPraiseState();
                        int pc = Integer.parseInt(bean.getPraiseCount());
                        if (!TextUtils.isEmpty(praiseState)) {
                            if (praiseState.equals("1")) {//取消点赞
                                bean.setPraiseState("2");
                                if (pc > 0) {
                                    bean.setPraiseCount((pc - 1) + "");
                                }
                            } else {
                                bean.setPraiseState("1");
                                bean.setPraiseCount((pc + 1) + "");
                            }
                        }

                        // Rebinds only this row so the icon and count change without reloading the
                        // list.
                        homeAdapter.notifyItemChanged(position1);
                        break;
                    // The group and tz views both open the detail screen, passing the scripId,
                    // customId, userId and row position. Only result code 26 is handled. A
                    // returned position removes that row, and -1 or no position reloads the first
                    // page.
                    case R.id.fi_home_dynamic_layout_group:
                    case R.id.tz:
                        actResultRequest.startForResult(new Intent(getActivity(), ZhiTiaoFragmentDetails.class).putExtra("JUMP_INTENT_KEY", bean.getScripId() + "").putExtra("JUMP_INTENT_KEY_TWO", bean.getCustomId() + "").putExtra("JUMP_INTENT_KEY_THREE", bean.getUserId() + "").putExtra("JUMP_INTENT_KEY_POSITION", position1), new ActResultRequest.Callback() {
                            @Override
                            public void onActivityResult(int resultCode1, Intent data) {
                                if (resultCode1 == 26) {
                                    if (data != null) {
                                        int delPosition = data.getIntExtra("JUMP_INTENT_KEY", -1);
                                        if (delPosition != -1) {
                                            homeAdapter.remove(delPosition);
                                            // When the last row has been removed, the refresh
                                            // header is started so the list is reloaded instead of
                                            // staying empty.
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

                    // The row's fileUrl is passed unchanged to the in-app browser.
                    case R.id.fi_home_dynamic_layout_link_content:
                        //跳转到外链
                        startActivity(new Intent(getActivity(), BrowserActivity.class).putExtra("JUMP_INTENT_KEY", bean.getFileUrl() + ""));
                        break;
                    // All three video views open the player screen with the media base address
                    // plus the row's fileUrl.
                    case R.id.ai_zhitiao_fragment_item_video_firstone_bga:
                    case R.id.ai_zhitiao_fragment_item_videoplayer:
                    case R.id.ai_zhitiao_fragment_item_video_firstone_g:
                        startActivity(new Intent(getActivity(), VideoActivity.class).putExtra("JUMP_INTENT_KEY", "https://media.notes.example/" + bean.getFileUrl()));
                        break;
                    // The avatar opens the author's profile, passing the author's userId and
                    // customId.
                    case R.id.fi_home_dynamic_layout_headicon:
                        startActivity(new Intent(getActivity(), ViewPersonalInformationActivity.class).putExtra("JUMP_INTENT_KEY_TWO", bean.getUserId() + "").putExtra("JUMP_INTENT_KEY", bean.getCustomId() + ""));
                        break;
                    // Builds the menu items. Collect, shield and report are always added, and
                    // delete is added only when the logged-in user's id equals the post's userId.
                    // So only an own post's menu has four entries, and index 3 means delete only
                    // in that case.
                    case R.id.ai_zhitiao_fragment_item_more:
                        //弹出选择框
                        TempScripId = bean.getScripId() + "";
                        final List<String> mListStr = new ArrayList<>();
                        mListStr.add("收藏");
                        mListStr.add("屏蔽");
                        mListStr.add("举报");
                        LoginBean.ResultBean userBean = Hawk.get("BASE_USER_BEAN");
                        if (userBean.getUserId().equals(bean.getUserId())) {
                            mListStr.add("删除");
                        }

                        showDialog(new SelectDialog.SelectDialogListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Example: an own post gives [collect, shield, report, delete],
                                // and position 3 deletes row position1. For another user's post
                                // the list has three entries and position 3 cannot occur. Shield
                                // and report pass the post author's userId, and collect and delete
                                // pass TempScripId.
                                if (mListStr.size() == 4 && position == 3) {//删除
                                    requestDateDel(1, TempScripId, position1);
                                } else {
                                    if (position == 0) {
                                        requestDateCollection(1, TempScripId);
                                    } else if (position == 1) {//屏蔽
                                        requestDateAddShield(1, bean.getUserId());
                                    } else if (position == 2) {//举报
                                        requestDateSendReport(1, bean.getUserId());
                                    }
                                }
                            }

                        }, mListStr);
                        break;
                }
            }
        });
    }

    /**
     * Full reload with the progress dialog, the same as the first load.
     */
    void loading() {
        requestDate(1);
    }

    /**
     * Click handler that calls loading().
     */
    final View.OnClickListener mRetryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loading();

        }
    };

    /**
     * onStart can run many times in the fragment's life. The isRegistered check stops a second
     * registration, which EventBus rejects with an exception.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters only on destroy, so events are still received while the fragment is stopped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, so the views can be touched directly. Only events with
     * fragment flag 99 start a refresh and call requestDate(0). Other flags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (99 == messageEvent.getFragmentFlag()) {
            mTestRefreshLayout.startRefresh();
            requestDate(0);
        }
    }

    /**
     * Comment input dialog. requestDatePinglun's response hides its progress and dismisses it, so
     * it must be non-null by the time that response arrives.
     */
    KeyMapDailog keyMapdialog;


    /**
     * Posts a praise for one scripId with praiseType fixed at 1. The on-screen toggle is done by
     * the click handler before this call. On success the reply is only logged, and on failure its
     * message is toasted.
     */
    private void requestDateDianzan(final int type, String scripId, final int pos) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        LoginBean.ResultBean person = Hawk.get("BASE_USER_BEAN");
        if (person != null) {
            Log.i("testr", "实体：" + person.getUserId());
        }
        String login_temy_key = Hawk.get("temp_key");
        String md5 = ("praiseType1scripId" + scripId + "token" + person.getToken() + "userId" + person.getUserId() + "SIGN_SALT_PLACEHOLDER").trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(md5).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);
        if (type == 1) {
            showProgress("查询中...");
        }
        OkHttpUtils.post().
                addParams("praiseType", "1").
                addParams("scripId", scripId).
                addParams("token", person.getToken()).
                addParams("userId", person.getUserId()).
                addParams("sign", md5encrypt).
                url("https://api.notes.example/app/public/home/Scrip/sendPraise").
                build().
                execute(new GenericsCallback<VerificationBean>(new JsonGenericsSerializator()) {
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
     * Re-fetches the feed with refreshType 1 and the current cursor, then replaces row pos with
     * the item at the same index of the converted response. The cached location is always used
     * here, without the region_status check that requestDate makes. The converted response must
     * have more than pos entries, or get(pos) throws IndexOutOfBoundsException.
     */
    private void requestUpdateItem(final int type, final int pos) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        LoginBean.ResultBean person = Hawk.get("BASE_USER_BEAN");
        if (person != null) {
            Log.i("testr", "实体：" + person.getUserId());
        }
        String lat = Hawk.get("LOCTION_LAT");
        String lng = Hawk.get("LOCTION_LNG");


        // The signed string must list the same refreshType and scripId as the posted parameters:
        // here "1" and the current cursor.
        String md5 = ("latitude" + lat + "longitude" + lng + "refreshType1scripId" + loadingScripId + "token" + person.getToken() + "userId" + person.getUserId() + "SIGN_SALT_PLACEHOLDER").trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(md5).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);
        if (type == 1) {
            showProgress("查询中...");
        }
        final String finalLat = lat;
        final String finalLng = lng;
        OkHttpUtils.post().
                addParams("latitude", finalLat).
                addParams("longitude", finalLng).
                addParams("refreshType", "1").
                addParams("scripId", loadingScripId).
                addParams("token", person.getToken()).
                addParams("userId", person.getUserId()).
                addParams("sign", md5encrypt).
                url("https://api.notes.example/app/public/home/Scrip/getScripNearList").
                build().
                execute(new GenericsCallback<ZhiTiaoFragmentBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (type == 1) {
                            dismisProgress();
                        }
                    }

                    @Override
                    public void onResponse(ZhiTiaoFragmentBean response, int id) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        if (response != null && response.isSuccess()) {
                            Log.i("testr", "网络结果：" + new Gson().toJson(response));

                            // setData swaps the row's item and notifyItemChanged redraws only that
                            // row.
                            homeAdapter.setData(pos, getMultipleItemData(response).get(pos));
                            homeAdapter.notifyItemChanged(pos);

                        } else {
                            showToastC(response.getMessage());
                        }
                        if (mTestRefreshLayout != null) {
                            mTestRefreshLayout.finishRefreshing();
                        }
                        dismisProgress();
                    }
                });

    }

    /**
     * Deletes a post on the server and, on success, removes row pos from the adapter. pos is the
     * position captured when the more-menu was opened.
     */
    private void requestDateDel(final int type, String scripId, final int pos) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        LoginBean.ResultBean person = Hawk.get("BASE_USER_BEAN");
        if (person != null) {
            Log.i("testr", "实体：" + person.getUserId());
        }
        String md5 = ("scripId" + scripId + "token" + person.getToken() + "userId" + person.getUserId() + "SIGN_SALT_PLACEHOLDER").trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(md5).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);
        if (type == 1) {
            showProgress("删除中...");
        }
        OkHttpUtils.post().
                addParams("scripId", scripId).
                addParams("token", person.getToken()).
                addParams("userId", person.getUserId()).
                addParams("sign", md5encrypt).
                url("https://api.notes.example/app/public/home/Scrip/deleteScrip").
                build().
                execute(new GenericsCallback<VerificationBean>(new JsonGenericsSerializator()) {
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
                            homeAdapter.remove(pos);
                            // An emptied list starts the refresh header so the feed reloads
                            // instead of staying blank.
                            if (homeAdapter.getData().size() == 0) {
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
     * Adds a post to the collection with collectionType 1. The server message is toasted whether
     * the request succeeds or fails, and the list is not changed.
     */
    private void requestDateCollection(final int type, String scripId) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        LoginBean.ResultBean person = Hawk.get("BASE_USER_BEAN");
        if (person != null) {
            Log.i("testr", "实体：" + person.getUserId());
        }
        String md5 = ("collectionType1scripId" + scripId + "token" + person.getToken() + "userId" + person.getUserId() + "SIGN_SALT_PLACEHOLDER").trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(md5).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);
        if (type == 1) {
            showProgress("收藏中...");
        }
        OkHttpUtils.post().
                addParams("collectionType", "1").
                addParams("scripId", scripId).
                addParams("token", person.getToken()).
                addParams("userId", person.getUserId()).
                addParams("sign", md5encrypt).
                url("https://api.notes.example/app/public/home/Scrip/sendCollection").
                build().
                execute(new GenericsCallback<VerificationBean>(new JsonGenericsSerializator()) {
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

                        } else {
                            showToastC(response.getMessage());
                            Log.i("testr", "失败结果：" + response.getResult());
                        }
                        dismisProgress();
                    }
                });


    }

    /**
     * Sends the same collection request as requestDateCollection. On success it shows no toast; it
     * starts the refresh header and reloads the first page with requestDate(0).
     */
    private void requestDatePorted(final int type, String scripId) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        LoginBean.ResultBean person = Hawk.get("BASE_USER_BEAN");
        if (person != null) {
            Log.i("testr", "实体：" + person.getUserId());
        }
        String md5 = ("collectionType1scripId" + scripId + "token" + person.getToken() + "userId" + person.getUserId() + "SIGN_SALT_PLACEHOLDER").trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(md5).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);
        if (type == 1) {
            showProgress("收藏中...");
        }
        OkHttpUtils.post().
                addParams("collectionType", "1").
                addParams("scripId", scripId).
                addParams("token", person.getToken()).
                addParams("userId", person.getUserId()).
                addParams("sign", md5encrypt).
                url("https://api.notes.example/app/public/home/Scrip/sendCollection").
                build().
                execute(new GenericsCallback<VerificationBean>(new JsonGenericsSerializator()) {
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
                            showToastC(response.getMessage());
                            Log.i("testr", "失败结果：" + response.getResult());
                        }
                        dismisProgress();
                    }
                });

    }

    /**
     * Posts a reply with isAnonymous and isOnlyShowScriper fixed at "0". The raw message text goes
     * both into the sign string and into the posted message, so both see the same characters. On
     * success it refreshes row pos through requestUpdateItem(0, pos).
     */
    private void requestDatePinglun(final int type, String scripId, String message, final int pos) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        LoginBean.ResultBean person = Hawk.get("BASE_USER_BEAN");
        if (person != null) {
            Log.i("testr", "实体：" + person.getUserId());
        }
        String login_temy_key = Hawk.get("temp_key");
        String md5 = ("isAnonymous0isOnlyShowScriper0message" + message + "scripId" + scripId + "token" + person.getToken() + "userId" + person.getUserId() + "SIGN_SALT_PLACEHOLDER").trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(md5).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);
        if (type == 1) {
            showProgress("查询中...");
        }
        OkHttpUtils.post().
                addParams("isAnonymous", "0").
                addParams("isOnlyShowScriper", "0").
                addParams("message", message).
                addParams("scripId", scripId).
                addParams("token", person.getToken()).
                addParams("userId", person.getUserId()).
                addParams("sign", md5encrypt).
                url("https://api.notes.example/app/public/home/Scrip/sendReply").
                build().
                execute(new GenericsCallback<VerificationBean>(new JsonGenericsSerializator()) {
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
                            requestUpdateItem(0, pos);
                        } else {
                            showToastC(response.getMessage());
                        }
                        dismisProgress();
                        // After any response, success or not, the comment dialog's progress is
                        // hidden and the dialog is closed.
                        keyMapdialog.hideProgressdialog();
                        keyMapdialog.dismiss();
                    }
                });

    }

    /**
     * Shields a user with type fixed at "2". The caller passes the post author's userId. The reply
     * is parsed as ConmonBean_two, and its message is toasted either way.
     */
    private void requestDateAddShield(final int type, String shieldedUserId) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        LoginBean.ResultBean person = Hawk.get("BASE_USER_BEAN");
        if (person != null) {
            Log.i("testr", "实体：" + person.getUserId());
        }
        // The order is shieldedUserId, token, type, userId, which is ascending by name; "type2"
        // sits between token and userId for that reason.
        String md5 = ("shieldedUserId" + shieldedUserId + "token" + person.getToken() + "type2userId" + person.getUserId() + "SIGN_SALT_PLACEHOLDER").trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(md5).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);
        if (type == 1) {
            showProgress("屏蔽中...");
        }
        OkHttpUtils.post().
                addParams("shieldedUserId", shieldedUserId).
                addParams("token", person.getToken()).
                addParams("type", "2").
                addParams("userId", person.getUserId()).
                addParams("sign", md5encrypt).
                url("https://api.notes.example/app/public/home/Shield/addShield").
                build().
                execute(new GenericsCallback<ConmonBean_two>(new JsonGenericsSerializator()) {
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
     * Reports a user with type fixed at "2", signed and posted like requestDateAddShield. The
     * reply message is toasted either way, and the list is not changed.
     */
    private void requestDateSendReport(final int type, String reportedUserId) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        LoginBean.ResultBean person = Hawk.get("BASE_USER_BEAN");
        if (person != null) {
            Log.i("testr", "实体：" + person.getUserId());
        }
        String md5 = ("reportedUserId" + reportedUserId + "token" + person.getToken() + "type2userId" + person.getUserId() + "SIGN_SALT_PLACEHOLDER").trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(md5).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);
        if (type == 1) {
            showProgress("举报中...");
        }

        OkHttpUtils.post().
                addParams("reportedUserId", reportedUserId).
                addParams("token", person.getToken()).
                addParams("type", "2").
                addParams("userId", person.getUserId()).
                addParams("sign", md5encrypt).
                url("https://api.notes.example/app/public/home/Report/sendReport").
                build().
                execute(new GenericsCallback<ConmonBean_two>(new JsonGenericsSerializator()) {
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
     * Connects the refresh layout to the requests. onRefresh checks connectivity itself because
     * requestDate returns early when offline without ending the header. This way an offline pull
     * still stops spinning.
     */
    RefreshListenerAdapter refreshListenerAdapter = new RefreshListenerAdapter() {
        @Override
        public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
            if (!ConmonUtil.isConnected(mContext)) {
                showToastC("网络无链接,请稍后在试");
                refreshLayout.finishRefreshing();
                return;
            }
            requestDate(0);
        }

        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            requestDateLoading(1);
        }
    };
    private int mSharedType = 0;


    /**
     * Fetches share data through ShareUrlGetUtils and opens the share panel with its title,
     * message, address and image. When ShareUtils returns a bitmap, it is saved as a JPEG at
     * saveFilePath and a progress dialog is shown. One second later the file is handed to
     * fileUploadUtils, whose listener from init builds the request for startUploadFile.
     */
    private void showShare() {
        final ShareUrlGetUtils shareUrlGetUtils = new ShareUrlGetUtils();
        shareUrlGetUtils.setOnDialogListener(new ShareUrlGetUtils.OnDialogListener() {
            @Override
            public void onDialogClick(ShareAppInfoBean shareAppInfoBean) {
                // A new ShareUtils is created for each share, separate from the shareUtils field,
                // and the bitmap listener is set on this new one.
                ShareUtils shareUtils = new ShareUtils();
                shareUtils.shareMob(getActivity(), shareAppInfoBean.getResult().getShareTitle(), shareAppInfoBean.getResult().getMessage(), shareAppInfoBean.getResult().getShareUrl(), shareAppInfoBean.getResult().getShareImg(), true);
                shareUtils.setOnDialogListener(new ShareUtils.OnDialogListener() {
                    @Override
                    public void onDialogClick(Bitmap bitmap) {
                        boolean isSava = ImageUtilsSuper.save(bitmap, saveFilePath, Bitmap.CompressFormat.JPEG);
                        Log.i("qweqweasd", "isSava" + isSava + "  saveFilePath:" + saveFilePath);
                        showProgress();
                        // new Handler() binds to the looper of the thread running this callback.
                        // The 1000 ms delay comes after the save call has returned.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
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

    public static List<MultipleZhitiaoItem> getMultipleItemData(ZhiTiaoFragmentBean date) {
        List<MultipleZhitiaoItem> res = new ArrayList<>();
        for (int i = 0; i < date.getResult().size(); i++) {
            String type = date.getResult().get(i).getMessageType() + "";
            if (!TextUtils.isEmpty(type)) {
                if (type.equals("0")) {
                    res.add(new MultipleZhitiaoItem(MultipleZhitiaoItem.SRCID, 3, date.getResult().get(i)));
                } else if (type.equals("1")) {
                    res.add(new MultipleZhitiaoItem(MultipleZhitiaoItem.PHOTOS, 3, date.getResult().get(i)));
                } else if (type.equals("2")) {
                    res.add(new MultipleZhitiaoItem(MultipleZhitiaoItem.VIDEO, 3, date.getResult().get(i)));
                } else if (type.equals("3")) {
                    res.add(new MultipleZhitiaoItem(MultipleZhitiaoItem.LINK, 3, date.getResult().get(i)));
                } else if (type.equals("4")) {
                    res.add(new MultipleZhitiaoItem(MultipleZhitiaoItem.FRIENDS, 3, date.getResult().get(i)));
                }
            }

        }
        return res;
    }

    private class HomeAdapter extends BaseMultiItemQuickAdapter<MultipleZhitiaoItem, HomeAdapter.MyHoudle> {

        public HomeAdapter(Context context, List data) {
            super(data);
            addItemType(MultipleZhitiaoItem.SRCID, R.layout.ai_zhitiao_fragment_scrip_item);
            addItemType(MultipleZhitiaoItem.PHOTOS, R.layout.ai_zhitiao_fragment_photos_item);
            addItemType(MultipleZhitiaoItem.VIDEO, R.layout.ai_zhitiao_fragment_video_item);
            addItemType(MultipleZhitiaoItem.LINK, R.layout.ai_zhitiao_fragment_link_item);
            addItemType(MultipleZhitiaoItem.FRIENDS, R.layout.ai_zhitiao_fragment_scrip_item);

        }

        /**
         * View holder that caches the nine-grid, video cover and video player views. findViewById
         * returns null for ids a layout does not contain, so only the PHOTOS branch uses the grid
         * and only the VIDEO branch uses the player.
         */
        class MyHoudle extends BaseViewHolder {


            private NineGridImageView nineGridImageView;
            private ImageView imageViewbga;
            private JzvdStd mVideoplayer;

            public MyHoudle(View view) {
                super(view);

                nineGridImageView = view.findViewById(R.id.ai_zhitiao_fragment_photos_item_nine_grid);
                imageViewbga = view.findViewById(R.id.ai_zhitiao_fragment_item_video_firstone_bga);
                mVideoplayer = view.findViewById(R.id.ai_zhitiao_fragment_item_videoplayer);
            }

        }

        /**
         * One image adapter shared by every photo grid. Each image is loaded with Glide, using a
         * placeholder, a centre crop and corners rounded by 5.
         */
        private NineGridImageViewAdapter<String> mAdapter = new NineGridImageViewAdapter<String>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, String s) {
                Glide.with(context).load(s).
                        placeholder(R.mipmap.ic_zhitiao_photo_deauifl).
                        transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 5)).
                        into(imageView);

            }

            @Override
            protected ImageView generateImageView(Context context) {
                return super.generateImageView(context);
            }

            @Override
            protected void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                ArrayList<UserViewInfo> infoList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    UserViewInfo info = new UserViewInfo(list.get(i));
                    infoList.add(info);
                }
                GPreviewBuilder.from(getActivity()).setData(infoList).setCurrentIndex(index).setSingleFling(false).setDrag(false).setType(GPreviewBuilder.IndicatorType.Dot).start();//小圆点


            }

            @Override
            protected boolean onItemImageLongClick(Context context, ImageView imageView, int index, List<String> list) {
                // Returning true consumes long presses on grid images, so nothing else reacts to
                // them.
                return true;
            }
        };

        /**
         * Binds one row. It first registers the clickable child ids so that BaseQuickAdapter
         * forwards their clicks to the listener set in setAdapter. Then it fills the fields shared
         * by every type, and last the fields that depend on the view type.
         */
        @Override
        protected void convert(final MyHoudle helper, final MultipleZhitiaoItem item) {

            final ZhiTiaoFragmentBean.ResultBean bean = item.getBean();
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

            // createTime is parsed as a long, formatted with the "yyyy-MM-dd HH:mm:ss" pattern,
            // and passed through TimeUtils.CalculateTime for display. An empty createTime leaves
            // the time view as it was last bound.
            if (!TextUtils.isEmpty(bean.getCreateTime())) {
                String str = TimeUtils.CalculateTime(TimeUtils.LongTime2StingAll(Long.parseLong(bean.getCreateTime()), "yyyy-MM-dd HH:mm:ss"));
                helper.setText(R.id.fi_home_dynamic_layout_lable_time, bean.getCreateTime() == "" ? "暂无数据" : str + "");
            }
            // The avatar path is relative and is prefixed with the media base address. It is
            // centre-cropped and rounded by 5, with placeholder and error images.
            Glide.with(mContext).load("https://media.notes.example/" + bean.getHeadimgUrl()).transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 5)).placeholder(R.drawable.ic_glide_placeholder).dontAnimate().error(R.drawable.ic_glide_error).
                    dontAnimate().into((ImageView) helper.convertView.findViewById(R.id.fi_home_dynamic_layout_headicon));
            helper.setText(R.id.fi_home_dynamic_layout_name, bean.getUsername() == "" ? "暂无数据" : bean.getUsername());

            // Pill-shaped background for the tag label, with a corner radius of 60 pixels.
            GradientDrawable gd = new GradientDrawable();// 创建drawable
            gd.setShape(GradientDrawable.RECTANGLE); // 设置 shape　属性，Line是线状形式，还有recangle ,oval等
            gd.setGradientType(GradientDrawable.LINEAR_GRADIENT); // 设置渐变，还有LINEAR_GRADIENT(线性渐变)
            gd.setCornerRadius(60); // 设置圆角的半径
            // tagColor is hex without the "#", so "FF5722" becomes "#FF5722". Color.parseColor
            // accepts only RRGGBB or AARRGGBB forms. An empty tagColor falls back to 008577.
            if (!TextUtils.isEmpty(bean.getTagColor())) {
                gd.setColor(Color.parseColor("#" + bean.getTagColor())); // 设置颜色
            } else {
                gd.setColor(Color.parseColor("#" + "008577")); // 设置颜色
            }
            // In this adapter's view holder, setGone(id, true) makes the view visible and false
            // hides it. So the tag label shows only when tagContent is non-empty.
            if (!TextUtils.isEmpty(bean.getTagContent())) {
                helper.setGone(R.id.fi_home_dynamic_layout_lable, true);
                helper.getView(R.id.fi_home_dynamic_layout_lable).setBackground(gd);
                helper.setText(R.id.fi_home_dynamic_layout_lable, bean.getTagContent() == "" ? "暂无数据" : bean.getTagContent());
            } else {
                helper.setGone(R.id.fi_home_dynamic_layout_lable, false);
            }
            // The praise, reply and forward counts are shown as text taken straight from the bean.
            helper.setText(R.id.ai_zhitiao_fragment_item_dianzan_nums, bean.getPraiseCount() == "" ? " " : bean.getPraiseCount());//点赞数
            helper.setText(R.id.ai_zhitiao_fragment_item_pinglun_nums, bean.getReplyCount() == "" ? " " : bean.getReplyCount());//评论数
            helper.setText(R.id.ai_zhitiao_fragment_item_fenxiang_nums, bean.getRetransmissionInCount() + "" == "" ? " " : bean.getRetransmissionInCount() + "");//转发数
            // Praise state "1" shows the filled icon and any other non-empty value shows the empty
            // one. The click handler flips the state and redraws the row, so this is where that
            // change appears.
            String praiseState = bean.getPraiseState();
            if (!TextUtils.isEmpty(praiseState)) {
                if (praiseState.equals("1")) {
                    helper.setImageResource(R.id.ai_zhitiao_fragment_item_dianzan, R.mipmap.ic_home_zan_yes);
                } else {
                    helper.setImageResource(R.id.ai_zhitiao_fragment_item_dianzan, R.mipmap.ic_home_zan_no);

                }
            }
            // The "read all" hint is visible only for messages longer than 50 characters. An empty
            // message leaves the hint as it was last bound.
            if (!TextUtils.isEmpty(bean.getMessage())) {
                if (bean.getMessage().length() > 50) {
                    helper.setGone(R.id.ai_zhitiao_fragment_scrip_item_query_all_txt, true);
                } else {
                    helper.setGone(R.id.ai_zhitiao_fragment_scrip_item_query_all_txt, false);
                }
            }

            switch (helper.getItemViewType()) {
                case MultipleZhitiaoItem.PHOTOS:
                    //图片
                    String file_url = bean.getFileUrl();//图片url
                    List<String> urls = new ArrayList<>();
                    if (!TextUtils.isEmpty(file_url)) {
                        String[] likeImags = file_url.split(";");
                        if (likeImags != null && likeImags.length > 0) {
                            for (int i = 0; i < likeImags.length; i++) {
                                String url = "https://media.notes.example/" + likeImags[i];
                                url = url.replace(" ", "");
                                urls.add(url);
                            }
                        }
                    }
                    // The adapter is set before the data so that the grid can create its image
                    // views through mAdapter.
                    helper.nineGridImageView.setAdapter(mAdapter);
                    helper.nineGridImageView.setImagesData(urls);
                    helper.setText(R.id.fi_home_dynamic_layout_content, bean.getMessage() != "" ? bean.getMessage() : "暂无数据");
                    break;
                case MultipleZhitiaoItem.SRCID:
                    //文字
                    helper.setText(R.id.fi_home_dynamic_layout_content, bean.getMessage() != "" ? bean.getMessage() : "暂无数据");
                    break;
                case MultipleZhitiaoItem.FRIENDS:
                    //文字，带@用户
                    String atUser = bean.getAtUser().replace("\\", "");

                    if (!TextUtils.isEmpty(atUser)) {
                        String name = "";
                        try {
                            JSONArray jsonArray = new JSONArray(atUser);
                            JSONObject jo = (JSONObject) jsonArray.get(0);
                            name = jo.getString("username");
                            name = "@ " + name;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        helper.setText(R.id.fi_home_dynamic_layout_content, bean.getMessage() != "" ? bean.getMessage() + "\n" + name : "暂无数据");
                    } else {
                        helper.setText(R.id.fi_home_dynamic_layout_content, bean.getMessage() != "" ? bean.getMessage() : "暂无数据");
                    }
                    break;
                case MultipleZhitiaoItem.VIDEO:
                    //视频
                    helper.setText(R.id.fi_home_dynamic_layout_content, bean.getMessage() == "" ? "暂无数据" : bean.getMessage());
                    // The player is prepared with the media base address plus fileUrl and an empty
                    // title. Taps on it are handled by the list's child-click listener, which
                    // opens the player screen.
                    helper.mVideoplayer.setUp("https://media.notes.example/" + bean.getFileUrl(), "", 0);
                    Log.i("ASDASD", "https://media.notes.example/" + bean.getFileUrl());
                    helper.setText(R.id.fi_home_dynamic_layout_content, bean.getMessage() != "" ? bean.getMessage() : "暂无数据");
                    break;
                case MultipleZhitiaoItem.LINK:
                    //链接
                    SpanUtils.with(helper.getView(R.id.fi_home_dynamic_layout_content)).appendLine("下划线").setUnderline();
                    String underlinedUrl = String.valueOf(Html.fromHtml("<u>" + bean.getFileUrl() + "</u>"));

                    helper.setText(R.id.fi_home_dynamic_layout_content, bean.getMessage() == "" ? "暂无数据" : bean.getMessage());
                    // The second text line shows the row's fileUrl text when the message is
                    // non-empty. Taps on that view open the browser through the child-click
                    // listener.
                    helper.setText(R.id.fi_home_dynamic_layout_link_content, bean.getMessage() == "" ? "暂无数据" : underlinedUrl);

                    helper.setText(R.id.fi_home_dynamic_layout_content, bean.getMessage() != "" ? bean.getMessage() : "暂无数据");
                    break;
            }
        }
    }

}
