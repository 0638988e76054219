/*
 * Edits an existing event. On start it fetches the event types and turns them into a selectable
 * tag row, then fetches the event's details and fills the form, the type selection and the picture
 * grid. The user can pick a time, choose an address on a map screen, and add or remove pictures;
 * newly picked pictures are uploaded, and the returned names replace fileUrl. Confirm checks the
 * fields and posts every value with an MD5 sign, then closes the screen on success. The handlers
 * share fields such as fileUrl, mTime, activeTypeId, the map coordinates and isOnlyCitizen, which
 * the edit request reads when it is sent.
 */
package com.cytarel.pro.activity.moudle.fabu.huodong;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.cytarel.core.app.app.BaseActivity;
import com.cytarel.core.app.net.GenericsCallback;
import com.cytarel.core.app.net.JsonGenericsSerializator;
import com.cytarel.core.app.tools.image.UserViewInfo;
import com.cytarel.core.app.tools.nice_spinner.NiceSpinner;
import com.cytarel.core.app.tools.nice_spinner.OnSpinnerItemSelectedListener;
import com.cytarel.core.app.utils.ConmonUtil;
import com.cytarel.core.app.utils.EncryptUtils;
import com.cytarel.core.app.utils.FileUtils;
import com.cytarel.core.app.utils.TimeUtils;
import com.cytarel.pro.R;
import com.cytarel.pro.activity.bean.FaBuHuodongActivityActiveGettypeBean;
import com.cytarel.pro.activity.bean.FaBuZhiTiaoActivityBean;
import com.cytarel.pro.activity.bean.HuodongActivityDetailsBean;
import com.cytarel.pro.activity.bean.LoginBean;
import com.cytarel.pro.activity.bean.UploadFileBean;
import com.cytarel.pro.activity.moudle.adapter.GlideImageLoader;
import com.cytarel.pro.activity.moudle.adapter.ImagePickerAdapter;
import com.cytarel.pro.activity.moudle.map.BaseMapActivity;
import com.cytarel.pro.activity.utils.FileUploadUtils;
import com.google.gson.Gson;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.hawk.Hawk;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

/**
 * 修改活动界面
 *
 */
public class ChangeHuodongActivity extends BaseActivity implements View.OnClickListener, OnDateSetListener, ImagePickerAdapter.OnRecyclerViewItemClickListener {
    private EditText mActivityChangeHuoDongMingcheng;
    private NiceSpinner mActivityChangeHuoDongNiceSpinner;
    private EditText mActivityChangeHuoDongDidian;
    private EditText mActivityChangeHuoDongRenshu;
    private EditText mActivityChangeHuoDongShuoming;
    private TextView mActivityChangeHuoDongSelectedTime;
    private TextView mActivityChangeHuoDongSelectedDidian;
    private EditText mActivityChangeHuoDongFeiyongShuoming;
    private TimePickerDialog mDialogYearMonthDay;
    private TextView mActivityFaBuHuoDongSelectedMapReset;
    private Switch mActivityChangeHuoDongSwich;
    private TagFlowLayout mActivityFabuHongpaTag;
    private TextView mActivityChangeHuoDongActivityTypeDisplay;
    /**
     * These fields hold the trimmed form values that the confirm handler captures just before it
     * calls requestDate.
     */
    private String mingcheng;
    private String didian;
    private String shuoming;
    private String renshu;
    /**
     * Time as a string: seconds since the epoch when onDateSet writes it, or the server's time
     * string unchanged when details load.
     */
    private String mTime;
    private String feiyongshuoming;
    /**
     * Id of the event being edited, read from the launching intent; it is sent with both the
     * details and the edit request and is part of both signs.
     */
    private String activeId;
    /**
     * Built in setStatus. It stays null until a non-empty type list has been handled, and the
     * details handler calls setSelectedList on it.
     */
    private TagAdapter<String> tagAdapter;
    private List<String> mSelected;

    @Override
    protected int getContentLayoutId() {
        // BaseActivity inflates this layout for the screen.
        return R.layout.activity_change_huo_dong;
    }

    /**
     * Progress flag 1 shows the "查询中..." dialog while the type list loads.
     */
    @Override
    protected void initData() {
        setTitle("组织轰趴");
        // The details request follows the type list (see its handler): the details handler matches
        // its type name against mActiveTypeName and tagAdapter, which exist only after the type
        // list response has been handled.
        requestDateActiveGetType(1);
    }

    /**
     * Standalone entry point that only prints the current time in milliseconds; the screen's flow
     * does not use it.
     */
    public static void main(String[] args) {
        System.out.println(System.currentTimeMillis()+"");
    }

    @Override
    protected void initView() {
        super.initView();

        // Read once here. Every later request takes the id from this field rather than from the
        // intent.
        activeId = getIntent().getStringExtra("JUMP_INTENT_KEY");
        mActivityChangeHuoDongNiceSpinner = findViewById(R.id.activity_change_huo_dong_nice_spinner);
        initTimeDialog();
        // The title button acts as the confirm button. The upload code disables it while pictures
        // upload and enables it again afterwards.
        mTitletBtn.setText("确认修改");
        mTitletBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // feiyongshuoming has no parameter in requestDate, which reads this field
                // directly, so it must be captured here before the call.
                mingcheng = mActivityChangeHuoDongMingcheng.getText().toString().trim();
                didian = mActivityChangeHuoDongDidian.getText().toString().trim();
                renshu = mActivityChangeHuoDongRenshu.getText().toString().trim();
                shuoming = mActivityChangeHuoDongShuoming.getText().toString().trim();
                feiyongshuoming = mActivityChangeHuoDongFeiyongShuoming.getText().toString().trim();

                // The checks run in form order, and the first empty value shows its toast and
                // stops. mTime comes from the time picker or from details, not from a text box.
                // The map address is checked later, inside requestDate.
                if (TextUtils.isEmpty(mingcheng)) {
                    showToastC("请输入轰趴名称");
                    return;
                }
                if (TextUtils.isEmpty(didian)) {
                    showToastC("请输入地点");
                    return;
                }
                if (TextUtils.isEmpty(mTime)) {
                    showToastC("请选择时间");
                    return;
                }
                if (TextUtils.isEmpty(renshu)) {
                    showToastC("请输入人数");
                    return;
                }
                if (TextUtils.isEmpty(shuoming)) {
                    showToastC("请输入说明");
                    return;
                }
                if (TextUtils.isEmpty(feiyongshuoming)) {
                    showToastC("请输入费用说明");
                    return;
                }
                for (int i = 0; i < images.size(); i++) {
                    boolean contains = images.get(i).path.contains("http");
                }
                // This submits with the current fileUrl.
                requestDate(1, mingcheng, didian, mTime, renshu, shuoming, result_date);


            }
        });

        mActivityChangeHuoDongSwich = findViewById(R.id.activity_change_huo_dong_swich);

        // Checked maps to "0" and unchecked to "1". Loading details never sets the switch, so
        // unless the user toggles it the edit sends the field's initial "0".
        mActivityChangeHuoDongSwich.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isOnlyCitizen = "0";
                } else {
                    isOnlyCitizen = "1";
                }
            }
        });

        mActivityFabuHongpaTag = findViewById(R.id.activity_fabu_hongpa_Tag);

        mActivityChangeHuoDongNiceSpinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {

            }
        });

        mActivityChangeHuoDongSwich = findViewById(R.id.activity_change_huo_dong_swich);
        mActivityChangeHuoDongMingcheng = findViewById(R.id.activity_change_huo_dong_mingcheng);
        mActivityChangeHuoDongFeiyongShuoming = findViewById(R.id.activity_change_huo_dong_expense_description);
        mActivityChangeHuoDongDidian = findViewById(R.id.activity_change_huo_dong_didian);
        mActivityChangeHuoDongRenshu = findViewById(R.id.activity_change_huo_dong_renshu);
        mActivityChangeHuoDongShuoming = findViewById(R.id.activity_change_huo_dong_shuoming);

        mActivityChangeHuoDongSelectedTime = findViewById(R.id.activity_change_huo_dong_selected_time);
        mActivityChangeHuoDongSelectedTime.setOnClickListener(this);
        initImagePicker();
        initWidget();
        // The listener receives the files to upload and builds a single multipart POST from them.
        fileUploadUtils = new FileUploadUtils();
        fileUploadUtils.setOnDialogListener(new FileUploadUtils.OnDialogListener() {
            @Override
            public void onDialogClick(List<File> fileList) {

                // Inside this anonymous listener, `this` refers to the listener object, so the
                // request is tagged with it rather than with the activity.
                PostRequest postRequest = OkGo.post("https://www.server.example/app/public/home/File/uploadFiles")   // 请求方式和请求url
                        .tag(this);  // 请求的 tag, 主要用于取消对应的请求
                // Each file is added under the key "file" plus its name, and the request starts
                // once the last file is in. Three files give one POST carrying three parts; an
                // empty list starts nothing.
                for (int i = 0; i < fileList.size(); i++) {
                    postRequest.params("file" + fileList.get(i).getName(), fileList.get(i));
                    Log.i("testre", "startUploadFile" + fileList.get(i).getName());
                    if (i == fileList.size() - 1) {
                        startUploadFile(postRequest);
                        Log.i("testre", "startUploadFile");
                    }
                }
            }
        });
        mActivityChangeHuoDongSelectedDidian = findViewById(R.id.activity_change_huo_dong_selected_didian);
        mActivityChangeHuoDongSelectedDidian.setOnClickListener(this);
        // Both the address text and the map-reset view open the map screen through onClick.
        mActivityFaBuHuoDongSelectedMapReset = findViewById(R.id.activity_fa_bu_huo_dong_selected_map_reset);
        mActivityFaBuHuoDongSelectedMapReset.setOnClickListener(this);
        // The typed-address field's id has no case in onClick, so clicks on it reach the default
        // branch and do nothing.
        mActivityChangeHuoDongDidian.setOnClickListener(this);
        mActivityChangeHuoDongActivityTypeDisplay = findViewById(R.id.activity_change_huo_dong_activityType_Display);
    }

    /**
     * Parallel lists: the name at index i belongs to the type id at the same index. The type-list
     * handler fills them, and setStatus and the details handler read them.
     */
    List<String> mActiveTypeName;
    List<String> mActiveTypeNameId;
    /**
     * Stays "" until a tag is selected or a loaded type name matches. The edit sends whatever
     * value it holds.
     */
    private String activeTypeId = "";

    /**
     * A null or empty list builds nothing, which leaves tagAdapter null. Otherwise each name
     * becomes a TextView tag inflated from the tag layout.
     */
    private void setStatus(List<String> mactiveTypeName, List<String> mactiveTypeNameId) {

        if (mactiveTypeName != null && mactiveTypeName.size() > 0) {
            String[] mVals = new String[mactiveTypeName.size()];
            tagAdapter = new TagAdapter<String>(mactiveTypeName.toArray(mVals)) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_selected_specification_layout, mActivityFabuHongpaTag, false);
                    tv.setText(s);
                    return tv;
                }
            };
            mActivityFabuHongpaTag.setAdapter(tagAdapter);
            mActivityFabuHongpaTag.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    String mName = "";
                    String mId = "";
                    // The position is read back from the set's text form. Selecting position 2
                    // gives "[2]", which has length 3, so substring(1, 2) yields "2" and index 2
                    // supplies the id. An empty set "[]", a multiple selection "[1, 3]" or
                    // position 10 "[10]" fails the length test, and activeTypeId becomes "".
                    if (selectPosSet.toString().length() == 3) {
                        String pos = selectPosSet.toString().substring(1, 2);
                        int i1 = Integer.parseInt(pos);
                        mName = mactiveTypeName.get(i1) + "";
                        mId = "" + mactiveTypeNameId.get(i1);
                    }
                    activeTypeId = mId;

                }
            });
        }

    }


    /**
     * Sends the edit. Progress flag 1 shows "修改中..." and hides it again on error.
     */
    private void requestDate(int progres, String mingcheng, String didian, String mtime, String renshu, String shuoming, String result_date) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }

        if (progres == 1) {
            showProgress("修改中...");
        }
        LoginBean.ResultBean user = Hawk.get("BASE_USER_BEAN");

        // Removes every space from the picture names. For example, "a.jpg; b.jpg" from the upload
        // becomes "a.jpg;b.jpg".
        fileUrl = fileUrl.replaceAll(" ", "");


        String lat = query_map_lat;
        String lng = query_map_lng;
        // The coordinates are only set by a map result in onActivityResult; loading details leaves
        // them empty. So each edit needs an address picked on the map, otherwise the request stops
        // here with a toast.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            dismisProgress();
            showToastC("请选择地址");
            return;
        }

        String address = Hawk.get("LOCTION_ADDRESS");
        // The sign input joins each parameter name with its value in alphabetical key order, then
        // a fixed key string. For example, it starts "activeId7activeTypeId2address…" for id 7 and
        // type 2. "address" carries the map text result_date, and "addressDetail" carries the
        // typed place.
        String md5 = ("activeId" + activeId + "activeTypeId" + activeTypeId + "address" + result_date + "addressDetail" + didian +
                "areaId" + Hawk.get("LOCTION_AD_CODE") + "cost" + feiyongshuoming + "fileUrl" + fileUrl + "isOnlyCitizen" + isOnlyCitizen +
                "latitude" + lat + "longitude" + lng + "message" + shuoming + "name" + mingcheng + "peopleNum" + renshu + "time" + mtime +
                "token" + user.getToken() + "userId" + user.getUserId() + "YOUR_SIGN_KEY").trim();
        // The MD5 hex digest is lowercased before it is sent as "sign".
        String md5encrypt = EncryptUtils.encryptMD5ToString(md5).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);


        // Each value that went into the sign is sent as its own parameter with the same value,
        // followed by the sign itself.
        OkHttpUtils.post().addParams("activeId", activeId)
                .addParams("activeTypeId", activeTypeId)
                .addParams("address", result_date)
                .addParams("addressDetail", didian)
                .addParams("areaId", Hawk.get("LOCTION_AD_CODE"))
                .addParams("cost", feiyongshuoming)
                .addParams("fileUrl", fileUrl)
                .addParams("isOnlyCitizen", isOnlyCitizen)
                .addParams("latitude", lat)
                .addParams("longitude", lng)
                .addParams("message", shuoming)
                .addParams("name", mingcheng)
                .addParams("peopleNum", renshu)
                .addParams("time", mtime)
                .addParams("token", user.getToken())
                .addParams("userId", user.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://www.server.example/app/public/home/Active/editActive")
                .build()
                .execute(new GenericsCallback<FaBuZhiTiaoActivityBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (progres == 1) {
                            dismisProgress();
                        }
                    }

                    // On success the toast shows the server message and the screen finishes. Any
                    // other response only shows its message.
                    @Override
                    public void onResponse(FaBuZhiTiaoActivityBean response, int id) {
                        if (progres == 1) {
                            dismisProgress();
                        }
                        if (response != null && response.isSuccess()) {
                            showToastC(response.getMessage());
                            Log.i("testr", "网络结果：" + new Gson().toJson(response));
                            finish();
                        } else {
                            showToastC(response.getMessage());
                        }
                        Log.i("testre", new Gson().toJson(response));
                        // Runs whatever progres is, so the dialog is dismissed even when flag 0
                        // was used.
                        dismisProgress();
                    }
                });
    }

    /**
     * Loads the event types. Its sign covers only the token and the user id, for example "token" +
     * t + "userId" + u followed by the fixed key, hashed and lowercased.
     */
    private void requestDateActiveGetType(int progres) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        LoginBean.ResultBean user = Hawk.get("BASE_USER_BEAN");


        String md5 = ("token" + user.getToken() + "userId" + user.getUserId() + "YOUR_SIGN_KEY").trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(md5).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);
        // The dialog only appears after the connectivity check passes and the sign has been built.
        if (progres == 1) {
            showProgress("查询中...");
        }
        OkHttpUtils.post().addParams("token", user.getToken())
                .addParams("userId", user.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://www.server.example/app/public/home/Active/getTypeList")
                .build()
                .execute(new GenericsCallback<FaBuHuodongActivityActiveGettypeBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (progres == 1) {
                            dismisProgress();
                        }
                    }

                    @Override
                    public void onResponse(FaBuHuodongActivityActiveGettypeBean response, int id) {
                        if (progres == 1) {
                            dismisProgress();
                        }
                        if (response != null && response.isSuccess()) {
                            String json = new Gson().toJson(response);
                            Log.i("testr", "网络结果：" + json);

                            // Both lists are rebuilt from scratch in the server's order, so index
                            // i stays paired across them.
                            mActiveTypeName = new LinkedList<>();
                            mActiveTypeNameId = new LinkedList<>();
                            for (int i = 0; i < response.getResult().size(); i++) {
                                mActiveTypeName.add(response.getResult().get(i).getName());
                                mActiveTypeNameId.add(response.getResult().get(i).getActiveTypeId());
                            }
                            setStatus(mActiveTypeName, mActiveTypeNameId);
                            // The details load with flag 0, so no second dialog opens. Their
                            // handler still ends with dismisProgress.
                            requestDateDetails(0, activeId);
                            Log.i("testr", "网络结果：" + response.getResult().get(0).getName());
                        } else {
                            showToastC(response.getMessage());
                        }
                        // Hides the dialog whatever the outcome, on top of the flag-based dismiss
                        // above.
                        dismisProgress();
                    }
                });

    }


    @Override
    public void onClick(View v) {
        // The time view opens the picker dialog. The address view falls through to the map-reset
        // case, so both start the map screen with request code 9999.
        switch (v.getId()) {
            case R.id.activity_change_huo_dong_selected_time:
                mDialogYearMonthDay.show(getSupportFragmentManager(), "all");
                break;

            case R.id.activity_change_huo_dong_selected_didian:

            case R.id.activity_fa_bu_huo_dong_selected_map_reset:

                startActivityForResult(new Intent(this, BaseMapActivity.class), 9999);
                break;
            default:
                break;
        }

    }

    /**
     * Address text returned by the map screen. It is sent as "address" and shown in the address
     * view; loading details only fills the view, not this field.
     */
    private String result_date = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The map result counts only with request code 9999 and result code 9000. It updates the
        // address text and both coordinates together.
        if (requestCode == 9999 && resultCode == 9000) {

            if (data != null) {
                result_date = data.getStringExtra("selected_address");
                query_map_lat = data.getStringExtra("query_map_lat");
                query_map_lng = data.getStringExtra("query_map_lng");

                mActivityChangeHuoDongSelectedDidian.setText("" + result_date);
            } else {
                showToastC("data == null");
            }
        }

        // This picture branch runs separately from the map check above. A picker selection
        // replaces both images and the grid list, then turns the paths into files for upload.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                    List<String> mimg = new ArrayList<>();
                    if (images != null) {
                        for (int i = 0; i < images.size(); i++) {
                            mimg.add(images.get(i).path);
                            Log.i("TESTREREE", images.get(i).path + "");
                            // The upload starts once the loop reaches the last path, so each
                            // selection causes one upload holding every picked path.
                            if ((i == images.size() - 1)) {
                                List<File> files = FileUtils.assetsToFiles(mimg);
                                // Confirm waits for the upload, whose URLs the edit sends.
                                mTitletBtn.setEnabled(false);
                                fileUploadUtils.getUpload(files);
                            }

                        }
                    }
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {//预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    // fileUrl names the pictures in the grid's order; only those left are kept.
                    String[] names = fileUrl.split(";");
                    List<String> kept = new ArrayList<>();
                    // The loop stops at the shorter of the grid list and the name list. For
                    // example, grid [A,B,C] with "a;b;c", and a preview returning [A,C], keeps
                    // "a;c".
                    for (int i = 0; i < selImageList.size() && i < names.length; i++) {
                        if (images.contains(selImageList.get(i))) {
                            kept.add(names[i]);
                        }
                    }
                    fileUrl = TextUtils.join(";", kept);
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }

    }

    /**
     * A null request is ignored. The callback's results are the only way fileUrl changes after a
     * selection.
     */
    private void startUploadFile(PostRequest postRequest) {
        if (postRequest == null) return;

        postRequest.execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                Log.i("testre", "" + response.body().toString());

                // Only a body with a non-empty result continues. It re-enables the title button
                // and stores the joined file names, which confirm then sends with the edit.
                UploadFileBean uploadFileBean = new Gson().fromJson(response.body().toString(), UploadFileBean.class);
                if (uploadFileBean != null && (uploadFileBean.getResult().size() > 0)) {
                    showToastC(uploadFileBean.getMessage());
                    mTitletBtn.setEnabled(true);
                    // The bracketed list text is trimmed and its commas swapped for semicolons. If
                    // the result prints as "[a.jpg, b.jpg]", this gives "a.jpg; b.jpg", and
                    // requestDate later strips the space. The new value replaces all earlier
                    // names.
                    fileUrl = uploadFileBean.getResult().toString().substring(1, uploadFileBean.getResult().toString().length() - 1).toString().trim();
                    fileUrl = fileUrl.replaceAll(",", ";");
                    Log.i("testre", "" + fileUrl);
                    dismisProgress();
                }
            }

            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);
                // Logs progress as a percentage; a fraction of 0.25 logs 25.0.
                Log.i("testre", "" + progress.fraction * 100F);
            }

            // On failure the button is enabled again and the dialog is hidden, so confirm can be
            // used without new names.
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismisProgress();
                mTitletBtn.setEnabled(true);
                showToastC(response.body());
            }
        });
    }

    /**
     * The minimum is the moment this dialog is built in initView, so times before the screen
     * opened cannot be picked. Choices go to onDateSet through the callback.
     */
    private void initTimeDialog() {
        //时间选择器
        mDialogYearMonthDay = new TimePickerDialog.Builder()

                .setType(Type.MONTH_DAY_HOUR_MIN)
                .setTitleStringId("选择时间")
                .setCallBack(this)
                .setCyclic(false)
                .setThemeColor(getResources().getColor(R.color.p_color_blue))
                .setMinMillseconds(System.currentTimeMillis())
                .build();
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        String text = getDateToString(millseconds);
        // Milliseconds become whole seconds by integer division. For example, 90500 gives "90", so
        // the seconds value is sent while the label shows minutes.
        mTime = millseconds / 1000 + "";
        Log.i("", "");
        mActivityChangeHuoDongSelectedTime.setText(text);
    }

    /**
     * Formats with sf, "yyyy-MM-dd HH:mm", in the default time zone.
     */
    public String getDateToString(long time) {
        Date d = new Date(time);
        return sf.format(d);
    }


    /**
     * ---------------------------------------------图片选择器的使用---------------------------------------------
     **/
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * onActivityResult matches these request codes to tell a selection apart from a preview.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    int REQUEST_CODE_CHOOSE = 1;
    private FileUploadUtils fileUploadUtils;

    private String query_map_lat = "";
    private String query_map_lng = "";
    private String tagId = "";

    private String isOnlyCitizen = "0";//是否只允许市民参与（0：不限制，1：本地用户）
    /**
     * Semicolon-separated picture names, in the grid's order. Details set it, an upload replaces
     * it, preview and delete trim it, and requestDate strips its spaces and sends it.
     */
    private String fileUrl = "";
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private ArrayList<ImageItem> selImageList = new ArrayList<>(); //当前选择的所有图片


    private ArrayList<String> mStringList = new ArrayList<>();

    /**
     * Cap for the grid. The add handler subtracts the current count from it, and the details
     * handler passes 9 minus the loaded count.
     */
    private int maxImgCount = 9;               //允许选择图片最大数
    private ImagePickerAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Holds the items built from the loaded names. setImgAdapter always hands this list to the
     * adapter.
     */
    private ArrayList<ImageItem> mListTempImg = new ArrayList<>();

    /**
     * Configures the shared ImagePicker instance, so these settings apply to every picker screen
     * opened afterwards.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();

        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //允许裁剪
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    private void initWidget() {
        recyclerView = findViewById(R.id.recyclerView);

        if (selImageList == null) {
            selImageList = new ArrayList<>();
        }
        setImgAdapter(selImageList, maxImgCount);

    }

    /**
     * Creates a new adapter with a three-column grid on every call. The list passed in goes to the
     * constructor, but setImages then switches the adapter to mListTempImg.
     */
    private void setImgAdapter(ArrayList<ImageItem> selImageList, int maxImgCount) {
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        adapter.setImages(mListTempImg);
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                //打开选择,本次允许选择的数量
                if (mRxPermissions == null) {
                    mRxPermissions = new RxPermissions(this);
                }
                mRxPermissions.request(Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE)
                        .subscribe(granted -> {
                            if (granted) {
                                // The limit counts only the remaining slots. With 4 pictures in
                                // the grid, 9 - 4 allows 5 more. The current images are passed in
                                // as preselected.
                                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                Intent intent = new Intent(ChangeHuodongActivity.this, ImageGridActivity.class);
                                intent.putExtra(ImageGridActivity.EXTRAS_IMAGES, images);
                                startActivityForResult(intent, REQUEST_CODE_SELECT);
                            } else {
                                showToastC("请允许申请相关权限,才可以继续操作哦~");
                            }
                        });
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(ChangeHuodongActivity.this, ImagePreviewDelActivity.class);
                // The adapter's own list is cast to ArrayList for the intent, and the preview
                // opens at the tapped position.
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }

    /**
     * Items from the last picker result, or names appended by the details handler. A new selection
     * replaces the whole list.
     */
    ArrayList<ImageItem> images = new ArrayList<>();

    @Override
    public void onItemDelClick(View view, int position) {
        if (selImageList != null) {
            selImageList.remove(position);
            // fileUrl names the pictures in the grid's order, so the deleted one's name goes too.
            List<String> names = new ArrayList<>(Arrays.asList(fileUrl.split(";")));
            if (position < names.size()) {
                names.remove(position);
            }
            fileUrl = TextUtils.join(";", names);
        }
    }

    /**
     * ---------------------------------------------图片选择器的使用---------------------------------------------
     **/

    /**
     * ---------------------------------------------活动详情---------------------------------------------
     **/

    private void requestDateDetails(int progres, String activeId) {
        // Loads the event's details once the type list has arrived. The sign input is "activeId" +
        // id + "token" + t + "userId" + u followed by the fixed key.
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        LoginBean.ResultBean user = Hawk.get("BASE_USER_BEAN");


        String md5 = ("activeId" + activeId + "token" + user.getToken() + "userId" + user.getUserId() + "YOUR_SIGN_KEY").trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(md5).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);

        if (progres == 1) {
            showProgress("查询中...");
        }
        OkHttpUtils.post().addParams("activeId", activeId)
                .addParams("token", user.getToken())
                .addParams("userId", user.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://www.server.example/app/public/home/Active/getInfo")
                .build()
                .execute(new GenericsCallback<HuodongActivityDetailsBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (progres == 1) {
                            dismisProgress();
                        }
                    }

                    @Override
                    public void onResponse(HuodongActivityDetailsBean response, int id) {
                        if (progres == 1) {
                            dismisProgress();
                        }
                        if (response != null && response.isSuccess()) {
                            if (response != null && response.getResult() != null) {
                                HuodongActivityDetailsBean.ResultBean resultBean = response.getResult();
                                Log.i("testr", "网络结果：" + new Gson().toJson(response));

                                ///设置活动类型显示
                                if (!TextUtils.isEmpty(resultBean.getActiveTypeName())) {
                                    mActivityChangeHuoDongActivityTypeDisplay.setText(resultBean.getActiveTypeName());
                                    String name = resultBean.getActiveTypeName();
                                    for (int i = 0; i < mActiveTypeName.size(); i++) {
                                        if (mActiveTypeName.get(i).equals(name)) {
                                            int[] region_array = {i};
                                            tagAdapter.setSelectedList(region_array);
                                            activeTypeId = mActiveTypeNameId.get(i);
                                        }
                                    }
                                }
                                ///显示地址
                                mActivityChangeHuoDongDidian.setText(resultBean.getRetransmissionOutCount() == "" ? "暂无数据" : "" + resultBean.getAddressDetail());
                                mActivityChangeHuoDongSelectedDidian.setText(resultBean.getAddress() == "" ? "暂无数据" : "" + resultBean.getAddress());

                                ///显示标题
                                mActivityChangeHuoDongMingcheng.setText(resultBean.getName() == "" ? "暂无数据" : "" + resultBean.getName());
                                ///显示费用说明
                                mActivityChangeHuoDongFeiyongShuoming.setText(resultBean.getAddress() == "" ? "暂无数据" : "" + resultBean.getCost());
                                //显示人数 peopleNum
                                mActivityChangeHuoDongRenshu.setText(resultBean.getPeopleNum() == "" ? "暂无数据" : "" + resultBean.getPeopleNum());
                                ///时间
                                if (!TextUtils.isEmpty(resultBean.getCreateTime())) {
                                    mActivityChangeHuoDongSelectedTime.setText(resultBean.getTime() == "" ? "暂无数据" : "" + TimeUtils.LongTime2StingAll(Long.parseLong(resultBean.getTime()), "yyyy-MM-dd HH:mm"));
                                }

                                // The field takes the raw names that requestDate will send. The
                                // local fileUrl below shadows it inside this block.
                                fileUrl = resultBean.getFileUrl();
                                // mTime gets the server's value unchanged, so if no new time is
                                // picked the edit sends it back as it came.
                                mTime = resultBean.getTime() + "";
                                mActivityChangeHuoDongShuoming.setText(resultBean.getPersonSign() != "" ? "" + resultBean.getPersonSign() : "暂无数据");

                                String fileUrl = resultBean.getFileUrl();

                                if (!TextUtils.isEmpty(fileUrl)) {
                                    ArrayList<String> imageUrls = new ArrayList<>();
                                    String[] split = fileUrl.split(";");

                                    ArrayList<UserViewInfo> userInfos = new ArrayList<>();
                                    if (split.length > 0) {
                                        for (int i = 0; i < split.length; i++) {
                                            // Prefixes each name with a fixed file host and
                                            // removes spaces. The grid items keep the bare name as
                                            // their path.
                                            String replace = ("https://files.oss.example/" + split[i]).replace(" ", "");
                                            imageUrls.add(replace);
                                            UserViewInfo info1 = new UserViewInfo(replace);
                                            userInfos.add(info1);
                                            ImageItem imageItem = new ImageItem();
                                            imageItem.path = split[i];
                                            // Items are appended in the same order as the names,
                                            // which is what the delete and preview handlers rely
                                            // on to match indexes.
                                            images.add(imageItem);
                                            mListTempImg.add(imageItem);
                                        }
                                    }
                                }
                                if (mListTempImg != null && mListTempImg.size() > 0) {
                                    // The adapter is rebuilt with the remaining slots, for example
                                    // "a;b" gives 2 items and 7. selImageList gets the same items,
                                    // so the add limit counts them.
                                    int i = 9 - mListTempImg.size();
                                    setImgAdapter(mListTempImg, i);
                                    selImageList.addAll(mListTempImg);
                                }
                            }
                        }
                        // Hides the dialog after every response, although this request ran with
                        // flag 0.
                        dismisProgress();
                    }
                });

    }


}
