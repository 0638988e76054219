/*
 * Lets the user publish a group activity: choose a type, fill in the form, pick a time and up to
 * nine images, then post it to the server. On start the type list is fetched and shown as
 * single-choice tags. Tapping publish checks the fields, then hands the image paths to
 * FileUploadUtils; its listener posts the files in one request. The upload response becomes the
 * fileUrl string, and only then is the signed publish request sent. On success an EventBus event
 * is posted and the screen closes. The form values, fileUrl, activeTypeId, isOnlyCitizen and mTime
 * are fields shared across these steps.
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
import com.cytarel.core.app.tools.nice_spinner.NiceSpinner;
import com.cytarel.core.app.tools.nice_spinner.OnSpinnerItemSelectedListener;
import com.cytarel.core.app.utils.ConmonUtil;
import com.cytarel.core.app.utils.EncryptUtils;
import com.cytarel.core.app.utils.FileUtils;
import com.cytarel.pro.R;
import com.cytarel.pro.activity.bean.FaBuHuodongActivityActiveGettypeBean;
import com.cytarel.pro.activity.bean.FaBuZhiTiaoActivityBean;
import com.cytarel.pro.activity.bean.LoginBean;
import com.cytarel.pro.activity.bean.MessageEvent;
import com.cytarel.pro.activity.bean.UploadFileBean;
import com.cytarel.pro.activity.moudle.adapter.GlideImageLoader;
import com.cytarel.pro.activity.moudle.adapter.ImagePickerAdapter;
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
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import okhttp3.Call;

/**
 * The screen handles its own clicks, time-picker results and image-grid taps. It takes the title
 * button, mContext, mRxPermissions and the progress and toast helpers from BaseActivity.
 */
public class FaBuHuodongActivity extends BaseActivity implements View.OnClickListener, OnDateSetListener, ImagePickerAdapter.OnRecyclerViewItemClickListener {
    //签名用的盐值
    private static final String SIGN_SALT = "YOUR_SIGN_SALT";
    int REQUEST_CODE_CHOOSE = 1;
    private NiceSpinner mActivityFaBuHuoDongNiceSpinner;
    private EditText mActivityFaBuHuoDongMingcheng, mActivityFaBuHuoDongFeiyongShuoming;
    private TagFlowLayout mActivityFabuHongpaTag;
    private Switch mActivityFaBuHuoDongSwich;
    private EditText mActivityFaBuHuoDongDidian;
    private EditText mActivityFaBuHuoDongRenshu;
    private EditText mActivityFaBuHuoDongShuoming;
    private TextView mActivityFaBuHuoDongSelectedTime;
    private TimePickerDialog mDialogYearMonthDay;
    /**
     * Chosen time as whole seconds since the epoch in string form; empty until a time is picked,
     * which blocks publishing.
     */
    private String mTime;
    /**
     * Parallel to mActiveTypeNameId: index i in both lists is the same type, so a tag position can
     * be mapped to its id.
     */
    List<String> mActiveTypeName;//活动类型名称
    List<String> mActiveTypeNameId;//活动类型ID
    private String mingcheng, didian, renshu, shuoming, feiyongshuoming, tagId = "";
    /**
     * Sent as the isOnlyCitizen parameter. The switch listener keeps it at "0" when checked and
     * "1" when unchecked; it starts as "0".
     */
    private String isOnlyCitizen = "0";
    /**
     * Id of the single selected type tag, or empty when none or more than one tag is selected.
     * Sent and signed as-is, even when empty.
     */
    private String activeTypeId = "";
    private List<String> mSelected;
    /**
     * Semicolon-separated server paths of the uploaded images, built from the upload response and
     * used in the publish request.
     */
    private String fileUrl = "";
    private FileUploadUtils fileUploadUtils;
    /**
     * Formats the picked time only for display; the server gets the seconds value in mTime
     * instead.
     */
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    //图片相关

    private ImagePickerAdapter adapter;
    /**
     * The images the grid adapter shows. It is created in initWidget and refilled from picker or
     * preview results; publishing needs it to be non-empty.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    /**
     * Reused buffer of local image paths, cleared before each publish attempt.
     */
    private ArrayList<String> mStringList = new ArrayList<>();
    public final static int REQUEST_CODE_SELECT = 100;
    public final static int REQUEST_CODE_PREVIEW = 101;
    /**
     * Caps both the picker selection and the grid adapter.
     */
    private int maxImgCount = 9;               //允许选择图片最大数
    /**
     * Position value that onItemClick treats as the add tile; any other position opens the
     * preview.
     */
    public final static int IMAGE_ITEM_ADD = -1;
    /**
     * The last list returned by the picker or the preview. It is passed back into the picker as
     * its starting images.
     */
    ArrayList<ImageItem> images = null;                  //当前选中的所有图片

    @Override
    protected void initData() {
        setTitle("组织轰趴");
        // Loads the activity types; the tag list stays empty until this request succeeds.
        requestDateActiveGetType(1);

    }

    public static void main(String[] args) {
        System.out.println("" + System.currentTimeMillis());
    }

    @Override
    protected void initView() {
        super.initView();
        mActivityFaBuHuoDongNiceSpinner = findViewById(R.id.activity_fa_bu_huo_dong_nice_spinner);


        initTimeDialog();//日期dialog窗口

        // The title button is the publish trigger. Fields are read and checked in form order, and
        // the first empty one stops with a toast.
        mTitletBtn.setText("发布");
        mTitletBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mingcheng = mActivityFaBuHuoDongMingcheng.getText().toString().trim();
                didian = mActivityFaBuHuoDongDidian.getText().toString().trim();
                renshu = mActivityFaBuHuoDongRenshu.getText().toString().trim();
                shuoming = mActivityFaBuHuoDongShuoming.getText().toString().trim();
                feiyongshuoming = mActivityFaBuHuoDongFeiyongShuoming.getText().toString().trim();
                if (TextUtils.isEmpty(mingcheng)) {
                    showToastC("请输入轰趴名称");
                    return;
                } else if (TextUtils.isEmpty(didian)) {
                    showToastC("请输入地点");
                    return;
                } else if (TextUtils.isEmpty(mTime)) {
                    showToastC("请选择时间");
                    return;
                } else if (TextUtils.isEmpty(renshu)) {
                    showToastC("请输入人数");
                    return;
                } else if (TextUtils.isEmpty(shuoming)) {
                    showToastC("请输入说明");
                    return;
                } else if (TextUtils.isEmpty(feiyongshuoming)) {
                    showToastC("请输入费用说明");
                    return;
                } else if (selImageList == null || selImageList.size() == 0) {
                    showToastC("请添加轰趴图片");
                    return;
                } else {
                    // Clearing first keeps a repeated tap from sending duplicate paths.
                    mStringList.clear();
                    for (int x = 0; x < selImageList.size(); x++) {
                        mStringList.add(selImageList.get(x).path);
                        // The upload starts once, after the last path is added, so all images go
                        // up together.
                        if (x == selImageList.size() - 1) {

                            showProgress("上传图片中...");
                            fileUploadUtils.getUpload(FileUtils.assetsToFiles(mStringList));
                        }

                    }

                }

            }
        });
        mActivityFaBuHuoDongSwich = findViewById(R.id.activity_fa_bu_huo_dong_swich);
        // Checked maps to "0" and unchecked to "1"; the value is only read when the publish
        // request is built.
        mActivityFaBuHuoDongSwich.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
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

        mActivityFaBuHuoDongNiceSpinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
            }
        });

        mActivityFaBuHuoDongSwich = findViewById(R.id.activity_fa_bu_huo_dong_swich);
        mActivityFaBuHuoDongMingcheng = findViewById(R.id.activity_fa_bu_huo_dong_mingcheng);
        mActivityFaBuHuoDongFeiyongShuoming = findViewById(R.id.activity_fa_bu_huo_dong_expense_description);
        mActivityFaBuHuoDongDidian = findViewById(R.id.activity_fa_bu_huo_dong_didian);
        mActivityFaBuHuoDongRenshu = findViewById(R.id.activity_fa_bu_huo_dong_renshu);
        mActivityFaBuHuoDongShuoming = findViewById(R.id.activity_fa_bu_huo_dong_shuoming);
        mActivityFaBuHuoDongSelectedTime = findViewById(R.id.activity_fa_bu_huo_dong_selected_time);
        mActivityFaBuHuoDongSelectedTime.setOnClickListener(this);

        //图片相关
        initImagePicker();
        // initWidget creates selImageList, so it must run before any grid callback or publish tap
        // reads that list.
        initWidget();
        fileUploadUtils = new FileUploadUtils();
        // The listener gets the file list and builds a single multipart POST with one part per
        // file.
        fileUploadUtils.setOnDialogListener(new FileUploadUtils.OnDialogListener() {
            @Override
            public void onDialogClick(final List<File> selectFileList) {
                PostRequest request = OkGo.post("https://www.app-host.example/app/public/home/File/uploadFiles")//
                        .tag(this);

                for (int a = 0; a < selectFileList.size(); a++) {

                    // Each part's key is "file" plus the file name, so files with different names
                    // become separate parameters.
                    request.params("file" + selectFileList.get(a).getName(), selectFileList.get(a));

                    // The request runs only after the final file is attached. An empty list never
                    // reaches this point, so nothing is sent.
                    if (a == selectFileList.size() - 1) {

                        startUploadFile(request);
                        Log.i("testre", "startUploadFile");

                    }

                }
            }
        });

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_fa_bu_huo_dong;
    }

    /**
     * Builds the type tags from parallel name and id lists. Nothing happens when the name list is
     * null or empty.
     */
    private void setStatus(final List<String> mList, List<String> mList_id) {
        if (mList != null && mList.size() > 0) {

            String[] mVals = new String[mList.size()];
            mVals = (String[]) mList.toArray(mVals);

            final List<String> finalMList = mList_id;
            TagAdapter<String> mTapStatusAdapter = new TagAdapter<String>(mVals) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    TextView tvTabs = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_selected_specification_layout, mActivityFabuHongpaTag, false);
                    tvTabs.setText(o);
                    return tvTabs;
                }
            };
            mActivityFabuHongpaTag.setAdapter(mTapStatusAdapter);
            mActivityFabuHongpaTag.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    // Finds the selected position from the set's text form. A single one-digit
                    // selection such as {4} prints as "[4]", which is three characters, and
                    // substring(1, 2) gives "4". Two selections ("[1, 3]") or an index of 10 or
                    // more ("[12]") fail the length test and clear activeTypeId.
                    if (selectPosSet.toString().length() == 3) {
                        int index = Integer.parseInt(selectPosSet.toString().substring(1, 2));
                        String name = mList.get(index);
                        String id = "" + finalMList.get(index);
                        activeTypeId = id;
                    } else {
                        activeTypeId = "";
                    }

                }
            });

        }


    }

    //发布活动
    private void requestDate(final int type, final String huodongName, final String address, final String starttime, final String renshu, final String neirong) {

        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        if (type == 1) {
            showProgress("发布中...");
        }


        // The logged-in user's token and id come from Hawk storage under the key the login flow
        // uses.
        LoginBean.ResultBean userIdToken = Hawk.get("BASE_USER_BEAN");

        if (userIdToken != null) {
            Log.i("testr", "实体：" + userIdToken.getUserId());
        }
        // Removes the spaces left by the upload parsing, turning "a; b" into "a;b" before it is
        // both signed and sent.
        fileUrl = fileUrl.replaceAll(" ", "");//删除无用字符串
        // Location values come from Hawk as strings and go into the request and the signature
        // unchanged.
        String latitude = Hawk.get("LOCTION_LAT");//纬度
        String longitude = Hawk.get("LOCTION_LNG");//经度
        String locationAddress = Hawk.get("LOCTION_ADDRESS");//详细地址
        String adCode = Hawk.get("LOCTION_AD_CODE");//区域编码
        // Signing string: each parameter name is followed by its value, in alphabetical key order,
        // the same order as the parameters below, with the salt at the end. Changing a parameter
        // here or below without the other breaks the signature.
        String cont = "activeTypeId" + activeTypeId + "address" + address + "areaId" + adCode + "cost" + feiyongshuoming +
                "fileUrl" + fileUrl + "isOnlyCitizen" + isOnlyCitizen + "latitude" + latitude + "longitude" +
                longitude + "message" + neirong + "name" + huodongName + "peopleNum" + renshu + "time" + starttime +
                "token" + userIdToken.getToken() + "userId" + userIdToken.getUserId() + SIGN_SALT;
        String cont2 = cont.trim();

        // The signature is the lowercase hex MD5 of that string, sent as "sign".
        String md5encrypt = EncryptUtils.encryptMD5ToString(cont2).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);
        OkHttpUtils
                .post()
                .addParams("activeTypeId", activeTypeId)
                .addParams("address", address)
                .addParams("areaId", adCode)
                .addParams("cost", feiyongshuoming)
                .addParams("fileUrl", fileUrl)
                .addParams("isOnlyCitizen", isOnlyCitizen)
                .addParams("latitude", latitude)
                .addParams("longitude", longitude)
                .addParams("message", neirong)
                .addParams("name", huodongName)
                .addParams("peopleNum", renshu)
                .addParams("time", starttime)
                .addParams("token", userIdToken.getToken())
                .addParams("userId", userIdToken.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://www.app-host.example/app/public/home/Active/sendActive")
                .build()
                .execute(new GenericsCallback<FaBuZhiTiaoActivityBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (type == 1) {
                            dismisProgress();
                        }
                    }

                    @Override
                    public void onResponse(FaBuZhiTiaoActivityBean response, int id) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        // A null response reaches the else branch, which calls getMessage on it.
                        if (response != null && response.isSuccess()) {
                            showToastC(response.getMessage());
                            Log.i("testr", "网络结果：" + new Gson().toJson(response));
                            // The notes and events tabs reload on this event.
                            EventBus.getDefault().post(new MessageEvent(99, 0));
                            finish();
                        } else {
                            showToastC(response.getMessage());


                        }
                        // The dialog is dismissed again here whatever type is, so the type 1 check
                        // above only matters for the error path.
                        dismisProgress();

                    }
                });

    }


    /**
     * Fetches the activity types. Only the token and userId are signed, as "token" + token +
     * "userId" + id + salt, then hashed to lowercase MD5.
     */
    private void requestDateActiveGetType(final int type) {

        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }


        LoginBean.ResultBean userIdToken = Hawk.get("BASE_USER_BEAN");

        if (userIdToken != null) {
            Log.i("testr", "实体：" + userIdToken.getUserId());
        }
        String cont = "token" + userIdToken.getToken() + "userId" + userIdToken.getUserId() + SIGN_SALT;
        String cont2 = cont.trim();

        String md5encrypt = EncryptUtils.encryptMD5ToString(cont2).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);
        if (type == 1) {
            showProgress("查询中...");
        }
        OkHttpUtils
                .post()
                .addParams("token", userIdToken.getToken())
                .addParams("userId", userIdToken.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://www.app-host.example/app/public/home/Active/getTypeList")
                .build()
                .execute(new GenericsCallback<FaBuHuodongActivityActiveGettypeBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (type == 1) {
                            dismisProgress();
                        }
                    }

                    @Override
                    public void onResponse(FaBuHuodongActivityActiveGettypeBean response, int id) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        if (response != null && response.isSuccess()) {
                            Log.i("testr", "网络结果：" + new Gson().toJson(response));
                            // Fresh lists on each success, so a reload replaces the types instead
                            // of adding to them.
                            mActiveTypeName = new java.util.LinkedList<>();
                            mActiveTypeNameId = new java.util.LinkedList<>();
                            for (int x = 0; x < response.getResult().size(); x++) {
                                mActiveTypeName.add(response.getResult().get(x).getName());
                                mActiveTypeNameId.add(response.getResult().get(x).getActiveTypeId());
                            }

                            // Rebuilds the tags from the new lists; positions in the tag layout
                            // match indexes in both lists.
                            setStatus(mActiveTypeName, mActiveTypeNameId);

                            // Reads the first entry, so it assumes the result list has at least
                            // one type.
                            Log.i("testr", "网络结果：" + response.getResult().get(0).getName());
                        } else {
                            showToastC(response.getMessage());


                        }
                        dismisProgress();

                    }
                });

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.activity_fa_bu_huo_dong_selected_time:
                mDialogYearMonthDay.show(getSupportFragmentManager(), "all");
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code tells which screen returned: RESULT_CODE_ITEMS comes from the picker,
        // and RESULT_CODE_BACK from the preview, where images may have been deleted.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    // The returned list replaces the selection rather than adding to it, because
                    // the picker was started with the previous images.
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }

    /**
     * Runs the multipart upload built by the FileUploadUtils listener. On success the returned
     * paths become fileUrl and publishing goes ahead automatically.
     */
    private void startUploadFile(PostRequest request) {


        if (request == null) return;
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {

                Log.i("testre", response.body().toString() + "");
                // The body is parsed into UploadFileBean; when the result list is empty, the
                // server's message is shown and nothing is published.
                UploadFileBean uploadBean = new Gson().fromJson(response.body().toString(), UploadFileBean.class);
                dismisProgress();
                if (uploadBean != null) {
                    // Only a non-empty result list leads on to publishing; otherwise the server
                    // message is shown and the user stays on the form.
                    if (uploadBean.getResult().size() > 0) {
                        showToastC(uploadBean.getMessage());
                        mTitletBtn.setEnabled(true);
                        String str = uploadBean.getResult().toString();
                        // The list's text form "[a, b]" loses its brackets to give "a, b", and the
                        // comma replacement makes "a; b". requestDate later removes the spaces.
                        fileUrl = "" + str.substring(1, str.length() - 1).toString().trim();
                        fileUrl = fileUrl.replaceAll(",", ";");

                        Log.i("testre", fileUrl + "");
                        // Publishes with the values captured at the last publish tap, not the
                        // current field text.
                        requestDate(1, mingcheng, didian, mTime, renshu, shuoming);
                        dismisProgress();
                    } else {
                        showToastC(uploadBean.getMessage());
                    }


                }

            }

            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);
                // The fraction runs from 0 to 1, so the log shows a percentage.
                Log.i("testre", (progress.fraction * 100) + "");
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
                dismisProgress();
                // Shows the raw error body as the toast text.
                showToastC(response.body());


            }
        });
    }

    /**
     * Month, day, hour and minute picker. The earliest time is the moment the dialog is built, in
     * initView, so earlier times cannot be chosen.
     */
    private void initTimeDialog() {
        // 时间选择器
        mDialogYearMonthDay = new TimePickerDialog.Builder()
                .setType(Type.MONTH_DAY_HOUR_MIN)
                .setTitleStringId("选择时间")
                .setCallBack(this)
                .setCyclic(false)
                .setThemeColor(this.getResources().getColor(R.color.p_color_blue))
                .setMinMillseconds(System.currentTimeMillis())
                .build();
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {

        String text = getDateToString(millseconds);
        // Converts milliseconds to whole seconds by integer division, so 90061500 ms becomes
        // "90061".
        mTime = millseconds / 1000 + "";
        Log.i("", "");
        mActivityFaBuHuoDongSelectedTime.setText(text);
    }

    public String getDateToString(long milSecond) {
        Date date = new Date(milSecond);
        return sf.format(date);
    }

    /**
     * Sets up the shared ImagePicker singleton. The selection limit set here is reset before each
     * picker launch in onItemClick.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    private void initWidget() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        // Three columns; the adapter takes maxImgCount as its capacity.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The add tile asks for permissions first, while any image tile opens the preview straight
        // away.
        switch (position) {
            case IMAGE_ITEM_ADD:
                //打开选择,本次允许选择的数量


                if (mRxPermissions == null) {
                    mRxPermissions = new RxPermissions(this);
                }
                mRxPermissions

                        .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE)

                        .subscribe(
                                granted -> {
                                    if (granted) {

                                        // The picker may add only what is left: with 3 images
                                        // already selected, the limit becomes 6.
                                        ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                        Intent intent = new Intent(this, ImageGridActivity.class);
                                        intent.putExtra(ImageGridActivity.EXTRAS_IMAGES, images);
                                        // The result comes back through onActivityResult with
                                        // REQUEST_CODE_SELECT.
                                        startActivityForResult(intent, REQUEST_CODE_SELECT);
                                    } else {
                                        showToastC("请允许申请相关权限,才可以继续操作哦~");
                                    }

                                });
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                // The preview gets the adapter's current list and the tapped position. Its edited
                // list returns under REQUEST_CODE_PREVIEW with RESULT_CODE_BACK.
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }

    @Override
    public void onItemDelClick(View view, int position) {

        if (selImageList != null) {
            // Removes the image at the tapped position from the shared list, so the next publish
            // skips it.
            selImageList.remove(position);
        }

    }

}
