/*
 * Lets the user write a note and publish it. A note can carry a tag, an anonymity choice, photos,
 * one video, a link or mentioned friends. Picker screens report back through onActivityResult. It
 * sets messageType together with mVideoPath, selImageList, fileUrl or jsonArray, and the publish
 * button reads these shared draft fields. Publishing with media takes two steps: startUploadFile
 * uploads the files, its success handler writes the returned URLs into fileUrl, and only then does
 * requestDate send the signed form. Without media, requestDate is called directly. The publish
 * button is disabled while an upload runs and re-enabled by either upload callback.
 */
package com.cytarel.pro.activity.moudle.fabu.zhitiao;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.cytarel.core.app.app.ActResultRequest;
import com.cytarel.core.app.app.BaseActivity;
import com.cytarel.core.app.net.GenericsCallback;
import com.cytarel.core.app.net.JsonGenericsSerializator;
import com.cytarel.core.app.utils.ConmonUtil;
import com.cytarel.core.app.utils.EncryptUtils;
import com.cytarel.core.app.utils.FileUtils;
import com.cytarel.pro.GifSizeFilter;
import com.cytarel.pro.R;
import com.cytarel.pro.activity.bean.FaBuZhiTiaoActivityBean;
import com.cytarel.pro.activity.bean.LoginBean;
import com.cytarel.pro.activity.bean.MessageEvent;
import com.cytarel.pro.activity.bean.UploadFileBean;
import com.cytarel.pro.activity.moudle.adapter.GlideImageLoader;
import com.cytarel.pro.activity.moudle.adapter.ImagePickerAdapter;
import com.cytarel.pro.activity.utils.FileUploadUtils;
import com.cytarel.pro.activity.utils.GetBitmapFirstOnImage;
import com.cytarel.pro.activity.utils.webview.BrowserActivity;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.ui.dialog.SelectDialog;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.hawk.Hawk;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhaoss.weixinrecorded.activity.RecordedActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaBuZhiTiaoActivity extends BaseActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener {
    /**
     * The default "0" is sent unchanged when no tag is picked in GetTagActivity.
     */
    private String tagId = "0";
    private String tagContent = "";
    private TextView mActivityFaBuZhiTiaoTag;
    private EditText mActivityFaBuZhiTiaoInputContent;
    private String message = "";
    /**
     * Sent as-is both in the form and in the signature; "0" matches the switch's checked state.
     */
    private String isAnonymous = "0";
    /**
     * Each picker branch overwrites this. Photo choices set "1", videos "2", a link "3", a
     * mentioned friend "4", and clearing media falls back to "0".
     */
    private String messageType = "0";
    private Switch mActivityFaBuZhiTiaoSwich;
    private LinearLayout mActivityFaBuZhiTiaoTupianG;
    private LinearLayout mActivityFaBuZhiTiaoLianjieG;
    private LinearLayout mActivityFaBuZhiTiaoHaoyouG;
    private ImageView mActivityAddPhotosVideoImg;
    private ImageView mActivityAddPhotosVideoImgDismis;
    private FileUploadUtils fileUploadUtils;
    /**
     * Holds either the uploaded media URLs joined by semicolons or the link text from
     * AddLianJieActivity; both go out as the same fileUrl field.
     */
    private String fileUrl = "";
    private ArrayList<String> mStringVideoList = new ArrayList<>();
    private TextView mActivityFaBuZhiTiaoLinktxt;
    private ImageView mActivityFaBuZhiTiaoLinktxtDismis;
    private LinearLayout mActivityFaBuZhiTiaoVideoGroup;
    /**
     * Rebuilt from selImageList on each publish and handed to the file conversion before upload.
     */
    private ArrayList<String> mStringList;
    List<String> mSelectedMatissePath;
    /**
     * Gets one object per friend picked; requestDate replaces it with an empty array unless
     * messageType is "4".
     */
    JSONArray jsonArray = new JSONArray();
    /**
     * Scratch list for the items of the latest picker result before they are appended to
     * selImageList.
     */
    ArrayList<ImageItem> images = null;
    private FrameLayout mActivityFaBuZhiTiaoPhotosGroup;


    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * The preview result is matched on this code together with ImagePicker.RESULT_CODE_BACK.
     */
    public static final int REQUEST_CODE_PREVIEW = 101;
    private RelativeLayout mActivityFaBuZhiTiaoLinktxtGroup;

    @Override
    protected void initData() {
        setTitle("发布新纸条");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_fa_bu_zhi_tiao2;
    }

    @Override
    protected void initView() {
        super.initView();
        mTitletBtn.setText("发布");
        mTitletBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text stops publishing before any upload, so media alone can't be posted.
                String input = mActivityFaBuZhiTiaoInputContent.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    showToastC("请输入您要发布的内容");
                    return;
                }
                if (mStringList == null) {
                    mStringList = new ArrayList<>();
                }
                message = input;
                // Cleared on every press, so a retry after a failed upload doesn't send the same
                // paths twice.
                mStringList.clear();
                // A video takes precedence: when mVideoPath is set, only the video is uploaded,
                // under the "filevideo" part, and any photos are skipped.
                if (!TextUtils.isEmpty(mVideoPath)) {
                    mTitletBtn.setEnabled(false);
                    showProgress("上传中...");
                    File file1 = new File(mVideoPath);
                    PostRequest postRequest = OkGo.post("https://backend.example/app/public/home/File/uploadFiles");
                    postRequest.tag(this);
                    postRequest.params("filevideo", file1);
                    startUploadFile(postRequest);
                } else {
                    if (selImageList.size() > 0) {
                        for (int i = 0; i < selImageList.size(); i++) {
                            mStringList.add(selImageList.get(i).path);
                            // The upload starts only on the last pass, so it runs once with the
                            // full list; three photos give one call carrying three paths.
                            if (i == selImageList.size() - 1) {
                                mTitletBtn.setEnabled(false);
                                showProgress("上传中...");
                                fileUploadUtils.getUpload(FileUtils.assetsToFiles(mStringList));
                            }
                        }
                    } else {
                        // No media: publish right away with fileUrl as it stands, which may hold a
                        // link or be empty.
                        requestDate(1, "发布中...");
                    }
                }
            }
        });

        mActivityFaBuZhiTiaoTag = findViewById(R.id.activity_fa_bu_zhi_tiao_tag);
        mActivityFaBuZhiTiaoTag.setOnClickListener(this);

        mActivityFaBuZhiTiaoInputContent = findViewById(R.id.activity_fa_bu_zhi_tiao_input_Content);

        mActivityFaBuZhiTiaoSwich = findViewById(R.id.activity_fa_bu_zhi_tiao_swich);
        // Checked sends "0", unchecked sends "1".
        mActivityFaBuZhiTiaoSwich.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isAnonymous = "0";
                } else {
                    isAnonymous = "1";
                }
            }
        });

        mActivityFaBuZhiTiaoTupianG = findViewById(R.id.activity_fa_bu_zhi_tiao_tupianG);
        mActivityFaBuZhiTiaoTupianG.setOnClickListener(this);

        mActivityFaBuZhiTiaoLianjieG = findViewById(R.id.activity_fa_bu_zhi_tiao_lianjieG);
        mActivityFaBuZhiTiaoLianjieG.setOnClickListener(this);

        mActivityFaBuZhiTiaoHaoyouG = findViewById(R.id.activity_fa_bu_zhi_tiao_haoyouG);
        mActivityFaBuZhiTiaoHaoyouG.setOnClickListener(this);

        mActivityAddPhotosVideoImg = findViewById(R.id.activity_add_photos_video_img);
        mActivityAddPhotosVideoImg.setOnClickListener(this);
        mActivityAddPhotosVideoImgDismis = findViewById(R.id.activity_add_photos_video_img_dismis);
        mActivityAddPhotosVideoImgDismis.setOnClickListener(this);

        fileUploadUtils = new FileUploadUtils();
        // Receives the converted files and posts them all in one request. Each part is named
        // "file" plus the file's name, so a.jpg and b.jpg go as parts filea.jpg and fileb.jpg.
        fileUploadUtils.setOnDialogListener(new FileUploadUtils.OnDialogListener() {
            @Override
            public void onDialogClick(List<File> mFiles) {
                PostRequest postRequest = OkGo.post("https://backend.example/app/public/home/File/uploadFiles");
                postRequest.tag(this);
                for (int i = 0; i < mFiles.size(); i++) {
                    postRequest.params("file" + mFiles.get(i).getName(), mFiles.get(i));
                    // As in the publish loop, the request is sent only after all parts are added.
                    if (i == mFiles.size() - 1) {
                        startUploadFile(postRequest);
                        Log.i("testre", "startUploadFile");
                    }
                }
            }
        });

        mActivityFaBuZhiTiaoLinktxt = findViewById(R.id.activity_fa_bu_zhi_tiao_linktxt);
        mActivityFaBuZhiTiaoLinktxt.setOnClickListener(this);

        // initWidget creates selImageList and the adapter, and every picker result and the publish
        // button rely on them.
        initImagePicker();
        initWidget();
        mActivityFaBuZhiTiaoPhotosGroup = findViewById(R.id.activity_fa_bu_zhi_tiao_photos_group);
        mActivityFaBuZhiTiaoVideoGroup = findViewById(R.id.activity_add_photos_video_img_group);
        mActivityFaBuZhiTiaoLinktxtDismis = findViewById(R.id.activity_fa_bu_zhi_tiao_linktxt_dismis);
        mActivityFaBuZhiTiaoLinktxtDismis.setOnClickListener(this);

        mActivityFaBuZhiTiaoLinktxtGroup = findViewById(R.id.activity_fa_bu_zhi_tiao_linktxt_group);
    }


    /**
     * Sends a prepared multipart request. On success it turns the server's URL list into fileUrl
     * and continues with requestDate.
     */
    private void startUploadFile(PostRequest postRequest) {
        if (postRequest == null) return;

        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.i("testre", "" + response.body().toString());
                UploadFileBean fileBean = new Gson().fromJson(response.body().toString(), UploadFileBean.class);
                // Whatever the answer, the upload is over, so the button works again.
                dismisProgress();
                mTitletBtn.setEnabled(true);
                if (fileBean != null) {
                    // Publishing continues only when the server returned at least one URL.
                    if (fileBean.getResult() != null && fileBean.getResult().size() > 0) {
                        showToastC(fileBean.getMessage());
                        mTitletBtn.setEnabled(true);
                        // For a result holding two URLs a and b, toString gives "[a, b]". Cutting
                        // the first and last characters gives "a, b", the comma swap gives "a; b",
                        // and requestDate later drops the spaces to send "a;b".
                        String string = fileBean.getResult().toString();
                        fileUrl = string.substring(1, string.length() - 1).toString().
                                trim();
                        fileUrl = fileUrl.replaceAll(",", ";");
                        Log.i("testre", "" + fileUrl);
                        // Closes the upload dialog before requestDate opens its own "发布中..."
                        // dialog.
                        dismisProgress();
                        requestDate(1, "发布中...");
                    } else {
                        // No URLs came back, so the server message is shown and no publish request
                        // is sent.
                        showToastC(fileBean.getMessage());
                    }
                }
            }

            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);
                // fraction runs from 0 to 1, so 0.37 logs as 37.0; the value is only logged.
                float v = progress.fraction * 100;
                Log.i("testre", "" + v);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A failure leaves fileUrl and the selection as they were, so the user can press
                // publish again.
                dismisProgress();
                mTitletBtn.setEnabled(true);
                showToastC(response.body());
            }
        });


    }

    /**
     * 发布纸条
     * @param type 1 代表弹出框
     */
    private void requestDate(int type, String content) {
        // Builds the signed form and posts the note; nothing is sent while offline. The user bean
        // stored under BASE_USER_BEAN supplies the token and userId for both the signature and the
        // form, so it must exist when this runs.
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        if (type == 1) {
            showProgress(content);
        }
        LoginBean.ResultBean bean = Hawk.get("BASE_USER_BEAN");
        if (bean != null) {
            Log.i("testr", "实体：" + bean.getUserId());
        }
        String sign = "";
        // Strips the spaces left by the list-to-string step in startUploadFile; link text loses
        // its spaces too.
        fileUrl = fileUrl.replaceAll(" ", "");
        String latitude = Hawk.get("LOCTION_LAT");
        String longitude = Hawk.get("LOCTION_LNG");
        String address = Hawk.get("LOCTION_ADDRESS");
        // Mentions go out only with messageType "4"; any other kind sends an empty array "[]".
        if (!messageType.equals("4")) {
            jsonArray = new JSONArray();
        }
        // The signature input is each key in alphabetical order, followed directly by its value
        // with no separators, then a fixed suffix. For example, message "hi", messageType "0" and
        // tagId "0" contribute "messagehimessageType0tagId0". Every value must equal the matching
        // form field below.
        String result = ("addressDetail" + address +
                "areaId" + Hawk.get("LOCTION_AD_CODE") +
                "atUser" + jsonArray.toString() +
                "fileUrl" + fileUrl +
                "isAnonymous" + isAnonymous +

                "latitude" + latitude +
                "longitude" + longitude +
                "message" + message +
                "messageType" + messageType +
                "tagId" + tagId +
                "token" + bean.getToken() +
                "userId" + bean.getUserId() +
                "SIGN_SALT_PLACEHOLDER").trim();
        // The MD5 hex digest is lowercased before it is sent as sign.
        String md5encrypt = EncryptUtils.encryptMD5ToString(result);
        sign = md5encrypt.toLowerCase();
        Log.i("testd", "md5encrypt: " + sign);

        // Same keys and values as the signed string, plus sign; a change to one field here needs
        // the same change in the string above.
        PostFormBuilder sign1 = OkHttpUtils.post().
                addParams("addressDetail", address).
                addParams("areaId", Hawk.get("LOCTION_AD_CODE")).
                addParams("atUser", jsonArray.toString()).
                addParams("fileUrl", fileUrl).
                addParams("isAnonymous", isAnonymous).
                addParams("latitude", latitude).
                addParams("longitude", longitude).
                addParams("message", message).
                addParams("messageType", messageType).
                addParams("tagId", tagId).
                addParams("token", bean.getToken()).
                addParams("userId", bean.getUserId()).
                addParams("sign", sign)
                .url("https://backend.example/app/public/home/Scrip/sendScrip");

        sign1.build().execute(new GenericsCallback<FaBuZhiTiaoActivityBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToastC("网络异常，请稍后重试" + e.getMessage());
                // Only type 1 opened a dialog, so only then is it closed here.
                if (type == 1) {
                    dismisProgress();
                }
            }

            @Override
            public void onResponse(FaBuZhiTiaoActivityBean response, int id) {
                if (type == 1) {
                    dismisProgress();
                }
                if (response != null && response.isSuccess()) {
                    showToastC(response.getMessage());
                    Log.i("testr", "网络结果：" + new Gson().toJson(response));
                    // The notes and events tabs reload on this event.
                    EventBus.getDefault().post(new MessageEvent(99, 0));
                    finish();
                } else if (response != null) {
                    showToastC(response.getMessage());
                }
                // Runs for every response, whatever the type.
                dismisProgress();
            }
        });

    }

    /**
     * Empty means no video. A non-empty path makes publish upload the video instead of photos, and
     * it blocks adding a link.
     */
    private String mVideoPath = "";

    @Override
    public void onClick(View v) {
        // Clicks from every view registered with this listener arrive here. Any id not listed,
        // including the video thumbnail and its dismiss icon, falls to the default branch.
        switch (v.getId()) {
            case R.id.activity_fa_bu_zhi_tiao_tag:
                // GetTagActivity answers with result code 26, carrying the tag id and its label.
                actResultRequest.startForResult(new Intent(this, GetTagActivity.class), new ActResultRequest.Callback() {

                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if (resultCode == 26) {
                            if (data != null) {
                                tagId = data.getStringExtra("JUMP_INTENT_KEY");
                                tagContent = data.getStringExtra("JUMP_INTENT_KEY_TWO");
                                mActivityFaBuZhiTiaoTag.setText("TAG       " + tagContent);
                            }
                        }
                    }
                });
                break;
            case R.id.activity_fa_bu_zhi_tiao_haoyouG:
                // The answer is handled by the request-code-97 branch of onActivityResult.
                startActivityForResult(new Intent(this, LinkFriendActivity.class), 97);
                break;
            case R.id.activity_fa_bu_zhi_tiao_lianjieG:
                // A link can't be added while a video or any photo is chosen.
                if (!TextUtils.isEmpty(mVideoPath))
                    return;
                if (selImageList != null && selImageList.size() != 0)
                    return;
                startActivityForResult(new Intent(this, AddLianJieActivity.class), 98);
                break;
            case R.id.activity_fa_bu_zhi_tiao_linktxt:
                // Opens fileUrl in the in-app browser; after a mention, fileUrl is empty.
                startActivity(new Intent(this, BrowserActivity.class).putExtra("JUMP_INTENT_KEY", fileUrl + ""));
                break;
            case R.id.activity_fa_bu_zhi_tiao_tupianG:
                if (mRxPermissions == null) {
                    mRxPermissions = new RxPermissions(this);
                }
                // All five permissions must be granted; b is false if any one is denied.
                mRxPermissions.
                        request(Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.READ_PHONE_STATE).subscribe(b -> {
                    if (b) {
                        // Nine matches maxImgCount, so the chooser isn't offered once the
                        // selection is full.
                        if (selImageList.size() == 9) {
                            return;
                        }
                        showSelectedPhoto();
                    } else {
                        showToastC("请允许申请相关权限,才可以继续操作哦~");
                    }
                });
                break;
            case R.id.activity_fa_bu_zhi_tiao_linktxt_dismis://取消连接链接
                mActivityFaBuZhiTiaoLinktxt.setText("");
                fileUrl = "";
                messageType = "0";
                mActivityFaBuZhiTiaoLinktxtGroup.setVisibility(View.GONE);
                break;
            // Clearing the video falls back to "1" if photos remain, else to "0".
            default://取消视频
                mVideoPath = "";
                messageType = selImageList.size() > 0 ? "1" : "0";
                mActivityFaBuZhiTiaoVideoGroup.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 301 is RecordedActivity; a missing result_data_type counts as 1, the video
        // case.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 301) {
            int dataType = data.getIntExtra("result_data_type", 1);
            if (images == null) {
                images = new ArrayList<>();
            }
            if (dataType == 1) {//视频
                final String videoPath = data.getStringExtra("intent_path");
                // The thumbnail is read 100 ms later on the main thread's handler rather than at
                // once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap videoThumb = GetBitmapFirstOnImage.getVideoThumb(videoPath);
                        mActivityAddPhotosVideoImg.setImageBitmap(videoThumb);
                    }
                }, 100);
                mActivityFaBuZhiTiaoPhotosGroup.setVisibility(View.GONE);
                mActivityFaBuZhiTiaoVideoGroup.setVisibility(View.VISIBLE);
                // The video hides the photo area but leaves selImageList as it is; publishing
                // still sends only the video.
                mVideoPath = videoPath;
                messageType = "2";
            } else if (dataType == 2) {//照片
                messageType = "1";
                mVideoPath = "";
                String img_path = data.getStringExtra("intent_path");
                mActivityFaBuZhiTiaoPhotosGroup.setVisibility(View.VISIBLE);
                // The recorded photo is appended to what is already selected, not swapped in.
                images.clear();
                mActivityFaBuZhiTiaoVideoGroup.setVisibility(View.GONE);
                ImageItem imageItem = new ImageItem();
                imageItem.path = img_path;
                images.add(imageItem);
                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (requestCode == 302 && resultCode == Activity.RESULT_OK) {
            // Request code 302 is the Matisse album. A single path containing "mp4" is treated as
            // a video, anything else as photos.
            List<String> mList = Matisse.obtainPathResult(data);

            if (images == null) {
                images = new ArrayList<>();
            }
            if (mList != null) {
                if (mList.size() > 0) {
                    if (mList.size() == 1) {
                        // A plain substring test on the path, so any path containing "mp4" counts
                        // as a video.
                        if (mList.get(0).toString().contains("mp4")) {//视频
                            mVideoPath = mList.get(0);
                            mActivityFaBuZhiTiaoPhotosGroup.setVisibility(View.GONE);
                            mActivityFaBuZhiTiaoVideoGroup.setVisibility(View.VISIBLE);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap videoThumb = GetBitmapFirstOnImage.getVideoThumb(mList.get(0));
                                    mActivityAddPhotosVideoImg.setImageBitmap(videoThumb);
                                }
                            }, 200);
                            messageType = "2";
                        } else {//照片
                            images.clear();
                            mVideoPath = "";
                            messageType = "1";
                            ImageItem imageItem = new ImageItem();
                            imageItem.path = mList.get(0).toString();
                            images.add(imageItem);
                            mActivityFaBuZhiTiaoVideoGroup.setVisibility(View.GONE);
                            mActivityFaBuZhiTiaoPhotosGroup.setVisibility(View.VISIBLE);
                            if (images != null) {
                                selImageList.addAll(images);
                                adapter.setImages(selImageList);
                            }
                        }
                    } else {
                        //照片
                        mVideoPath = "";
                        // Several paths are always treated as photos and appended; maxSelectable
                        // in selectedAll keeps the total at nine at most.
                        messageType = "1";
                        mActivityFaBuZhiTiaoVideoGroup.setVisibility(View.GONE);
                        mActivityFaBuZhiTiaoPhotosGroup.setVisibility(View.VISIBLE);
                        images.clear();
                        for (int l = 0; l < mList.size(); l++) {
                            ImageItem imageItem = new ImageItem();
                            imageItem.path = mList.get(l).toString();
                            images.add(imageItem);
                        }
                        if (images != null) {
                            selImageList.addAll(images);
                            adapter.setImages(selImageList);
                        }
                    }
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK && data != null && requestCode == REQUEST_CODE_PREVIEW) {
            // The preview screen returns RESULT_CODE_BACK with the edited list, which replaces the selection
            // outright. A null list only hides the photo area.
            images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
            if (images != null) {
                selImageList.clear();
                selImageList.addAll(images);
                adapter.setImages(selImageList);
            } else {
                mActivityFaBuZhiTiaoPhotosGroup.setVisibility(View.GONE);
            }
        }

        // Matches on either code, so any result carrying 98 as its result code sets the link,
        // whichever request started it.
        if (requestCode == 98 || resultCode == 98) {

            if (data != null) {
                fileUrl = data.getStringExtra("JUMP_INTENT_KEY");
                mActivityFaBuZhiTiaoLinktxtGroup.setVisibility(View.VISIBLE);
                mActivityFaBuZhiTiaoLinktxt.setText(fileUrl);
                messageType = "3";
            }
        }

        // Each friend picked adds one entry to jsonArray, while the text shows only the latest
        // name. fileUrl is cleared, so no link goes out with a mention.
        if (requestCode == 97 || resultCode == 97) {
            if (data != null) {
                String Id = data.getStringExtra("JUMP_INTENT_KEY");
                String name = data.getStringExtra("JUMP_INTENT_KEY_TWO");
                mActivityFaBuZhiTiaoLinktxtGroup.setVisibility(View.VISIBLE);
                mActivityFaBuZhiTiaoLinktxt.setText("@ " + name);
                mActivityFaBuZhiTiaoLinktxt.setTextColor(Color.parseColor("#4282f2"));
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("username", name);
                    jsonObject.put("userId", Id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
                messageType = "4";
                fileUrl = "";
            }
        }

        // A result with code 95 marks the note as a video and shows a toast; mVideoPath is left as
        // it was.
        if (requestCode == 95 || resultCode == 95) {
            if (data != null) {
                String jumpIntentKey = data.getStringExtra("JUMP_INTENT_KEY");
                ArrayList<String> arrayListExtra = data.getStringArrayListExtra("JUMP_INTENT_KEY");
                Log.i("testre", "startUploadFile");
                showToastC("视频纸条");
                messageType = "2";
            }
        }
    }

    //当前选择的所有图片
    private ArrayList<ImageItem> selImageList;
    private int maxImgCount = 9;               //允许选择图片最大数
    /**
     * Position value the adapter reports for its add tile, handled in onItemClick.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    private ImagePickerAdapter adapter;

    /**
     * Sets options on the shared ImagePicker instance, so they stay in effect wherever it is used
     * until changed elsewhere.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    /**
     * The adapter gets selImageList and the nine-item limit; picker results call setImages with
     * that list to refresh the three-column grid.
     */
    private void initWidget() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Position 0, labelled camera, opens the recorder; position 1, album, opens Matisse.
     */
    private void showSelectedPhoto() {
        List<String> names = new ArrayList<>();
        names.add("相机");
        names.add("相册");
        showDialog(new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        selectedVideo();
                        break;
                    case 1:
                        selectedAll();
                        break;
                }
            }
        }, names);
    }

    private MediaPlayer mMediaPlayer;

    /**
     * The result arrives in onActivityResult under request code 301; any held MediaPlayer is
     * released.
     */
    private void selectedVideo() {
        startActivityForResult(new Intent(this, RecordedActivity.class), 301);
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Number of photos already chosen when the album opened, used only to cap how many more it
     * allows.
     */
    private int selSize = 0;

    /**
     * With 4 photos already chosen, the album allows at most 9 - 4 = 5 more.
     */
    private void selectedAll() {
        selSize = selImageList.size();
        Matisse.from(this)
                .choose(MimeType.ofAll())
                .countable(true)
                .maxSelectable(9 - selSize)
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(302);
    }


    /**
     * A tap on the add tile reopens the album. A tap on a photo opens the deletable preview at
     * that index, and its edited list comes back under REQUEST_CODE_PREVIEW.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (position == IMAGE_ITEM_ADD) {
            selectedAll();
        } else {
            //打开预览
            Intent intentPreview = new Intent(getApplicationContext(), ImagePreviewDelActivity.class);
            intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
            intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
            intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
            startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
        }
    }

    @Override
    public void onItemDelClick(View view, int position) {
        if (selImageList != null) {
            selImageList.remove(position);
        }
    }
}
