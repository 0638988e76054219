/*
 * Collects a landowner application form (name, sex, birthday, education, school, major, reason and
 * photos) and posts it to the server with an MD5 signature. initView builds the widgets, the date
 * dialog, the image grid and an upload helper, and initData fetches the education list that fills
 * a tag layout; picking one tag sets mEduID. Picked or previewed photos are uploaded through
 * FileUploadUtils, whose listener builds an OkGo multipart post, and the returned URLs are kept in
 * fileUrl as one semicolon-joined string. The confirm button validates every field, then
 * requestDate signs and posts the form and acts on the reply code.
 */
package com.cytarel.pro.activity.moudle.fabu.lord;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cytarel.core.app.app.BaseActivity;
import com.cytarel.core.app.net.GenericsCallback;
import com.cytarel.core.app.net.JsonGenericsSerializator;
import com.cytarel.core.app.tools.popup.SelectedSexBottomPopup;
import com.cytarel.core.app.utils.ConmonUtil;
import com.cytarel.core.app.utils.EncryptUtils;
import com.cytarel.core.app.utils.FileUtils;
import com.cytarel.core.app.utils.TimeUtils;
import com.cytarel.pro.R;
import com.cytarel.pro.activity.bean.GetEduBean;
import com.cytarel.pro.activity.bean.LoginBean;
import com.cytarel.pro.activity.bean.LordRequestActivityBean;
import com.cytarel.pro.activity.bean.UploadFileBean;
import com.cytarel.pro.activity.moudle.adapter.GlideImageLoader;
import com.cytarel.pro.activity.moudle.adapter.ImagePickerAdapter;
import com.cytarel.pro.activity.utils.FileUploadUtils;
import com.cytarel.pro.activity.utils.dialog.ConmonDialogFragment;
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

import okhttp3.Call;

/**
 * Serves as its own listener for view clicks, for add, preview and delete taps in the photo grid,
 * and for the birthday picker's date callback.
 */
public class LordRequestActivity extends BaseActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener, OnDateSetListener {
    private Button mActivityLordRequestConfirm;
    private ImagePickerAdapter adapter;
    /**
     * This value is both the grid adapter's capacity and the picker's overall limit; each add tap
     * narrows the picker to the slots still free.
     */
    private int maxImgCount = 9; //允许选择图片最大数
    /**
     * Position the grid adapter reports for its add cell; onItemClick opens the picker for it and
     * treats every other position as a preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request codes for the picker and preview screens; onActivityResult needs both the request
     * code and the result code to match.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    private EditText mActivityLordRequestName;
    private TextView mActivityLordRequestSex;
    private TextView mActivityLordRequestBirthday;
    private TextView mActivityLordRequestEduId;
    private EditText mActivityLordRequestSchool;
    private EditText mActivityLordRequestMajor;
    private EditText mActivityLordRequestReason;
    private TimePickerDialog mDialogYearMonthDay;
    private String mTime;
    /**
     * "1" or "2" as set by the sex popup, and null until a choice is made; it is sent as the sex
     * parameter and is part of the signature.
     */
    private String mSelectedSex;
    /**
     * Education id from the tag layout; it is empty when no tag or more than one tag is selected,
     * and submission is refused while it is empty.
     */
    private String mEduID;
    private List<String> mSelected;
    private TagFlowLayout mActivityLordRequestTag;
    /**
     * Parallel lists filled by requestDateEDU: the title at index k belongs to the id at the same
     * index k.
     */
    List<String> mEduListId;
    List<String> mEduList;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_lord_request;
    }

    @Override
    protected void initData() {
        setTitle("领主申请");
        // Type 0 loads the education tags quietly, without a progress dialog; tapping the
        // education field reloads them with type 1.
        requestDateEDU(0);
    }
    /**
     * getDateToString formats with this pattern, and onDateSet parses the result back with the
     * same "yyyy-MM-dd", so the two patterns must stay equal.
     */
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
    @Override
    protected void initView() {
        super.initView();
        // The date dialog has to be built before the birthday field can show it on a click.
        initTimeDialog();
        mTitletBtn.setVisibility(View.GONE);
        mActivityLordRequestConfirm = findViewById(R.id.activity_lord_request_confirm);
        mActivityLordRequestConfirm.setOnClickListener(this);
        mActivityLordRequestName = findViewById(R.id.activity_lord_request_name);

        mActivityLordRequestSex = findViewById(R.id.activity_lord_request_sex);
        mActivityLordRequestSex.setOnClickListener(this);
        mActivityLordRequestBirthday = findViewById(R.id.activity_lord_request_birthday);
        mActivityLordRequestEduId = findViewById(R.id.activity_lord_request_eduId);
        mActivityLordRequestEduId.setOnClickListener(this);
        mActivityLordRequestSchool = findViewById(R.id.activity_lord_request_school);
        mActivityLordRequestMajor = findViewById(R.id.activity_lord_request_major);
        mActivityLordRequestReason = findViewById(R.id.activity_lord_request_reason);
        mActivityLordRequestBirthday.setOnClickListener(this);
        initImagePicker();
        initWidget();

        fileUploadUtils = new FileUploadUtils();
        // FileUploadUtils hands its File list to this listener, which turns the list into one
        // multipart request.
        fileUploadUtils.setOnDialogListener(new FileUploadUtils.OnDialogListener() {
            @Override
            public void onDialogClick(List<File> mList) {
                PostRequest postRequest = OkGo.<String>post("https://www.service.example/app/public/home/File/uploadFiles").tag(this);
                for (int i = 0; i < mList.size(); i++) {
                    // Each part is keyed by "file" plus the file name. For example, a.jpg and
                    // b.jpg become the keys "filea.jpg" and "fileb.jpg".
                    postRequest.params("file" + mList.get(i).getName(), mList.get(i));
                    // The request is sent once, after the last file is added. An empty list sends
                    // nothing.
                    if (i == mList.size() - 1) {
                        startUploadFile(postRequest);
                        Log.i("testre", "startUploadFile");
                    }
                }
            }
        });
        mActivityLordRequestTag = findViewById(R.id.activity_lord_request_Tag);
    }

    /**
     * Builds the education tags from the titles. mList_id must line up with mList by index. A null
     * or empty list leaves the layout untouched.
     */
    private void setStatus(List<String> mList, List<String> mList_id) {
        if (mList != null && mList.size() > 0) {
            String[] split = new String[mList.size()];
            TagAdapter typeAdapter = new TagAdapter<String>(mList.toArray(split)) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    // The view is inflated without being attached, because the TagFlowLayout adds
                    // it itself.
                    TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_selected_specification_layout, mActivityLordRequestTag, false);
                    textView.setText(o);
                    return textView;
                }
            };
            mActivityLordRequestTag.setAdapter(typeAdapter);

            mActivityLordRequestTag.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    // A set holding one single-digit index prints as "[2]", which has length 3.
                    // Characters 1 to 2 then give "2", and that index picks the id from the same
                    // spot in mList_id. "[]" (nothing selected) or "[0, 2]" (two selected) fails
                    // the length test and clears mEduID.
                    if (selectPosSet.toString().length() == 3) {
                        String substring = selectPosSet.toString().substring(1, 2);
                        String name = mList.get(Integer.parseInt(substring));
                        String nameId = mList_id.get(Integer.parseInt(substring)) + "";
                        mEduID = nameId;
                    } else {
                        mEduID = "";
                    }

                }
            });
        }

    }


    /**
     * type 1 shows and later dismisses a progress dialog. The birthday arrives as a millisecond
     * string, and the other fields come from onClick already trimmed and non-empty.
     */
    private void requestDate(int type,String name, String birthday, String major, String reason, String school) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        if (type == 1) {
            showProgress("请求中...");
        }
        // Reads the login result that Hawk stores under "BASE_USER_BEAN". Its token and userId are
        // both signed and posted.
        LoginBean.ResultBean resultBean = Hawk.get("BASE_USER_BEAN");
        if (resultBean != null) {
            Log.i("testr", "实体：" + resultBean.getUserId());
        }
        // The signature text joins each key with its value, with no separators, in alphabetical
        // key order, and then appends the signing key. For example, name "Li" adds "nameLi". Every
        // value here must equal the posted parameter of the same name, so a change to one must be
        // made to both.
        String sb = "birthday" + birthday +
                "eduId" + mEduID +
                "fileUrl" + fileUrl +
                "major" + major +
                "name" + name +
                "reason" + reason +
                "school" + school +
                "sex" + mSelectedSex +
                "token" + resultBean.getToken() +
                "userId" + resultBean.getUserId() +
                "YOUR_SIGN_KEY".trim();

        // The MD5 hex digest is lower-cased before being sent as "sign".
        String md5 = EncryptUtils.encryptMD5ToString(sb).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5);
        OkHttpUtils.post()
                .addParams("birthday", birthday)
                .addParams("eduId", mEduID)
                .addParams("fileUrl", fileUrl)
                .addParams("major", major)
                .addParams("name", name)
                .addParams("reason", reason)
                .addParams("school", school)
                .addParams("sex", mSelectedSex)
                .addParams("token", resultBean.getToken())
                .addParams("userId", resultBean.getUserId())
                .addParams("sign", md5)
                .url("https://www.service.example/app/public/home/Landowner/apply")
                .build()
                .execute(new GenericsCallback<LordRequestActivityBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        // The progress dialog is dismissed here only for type 1, since only type 1
                        // showed it.
                        if (type == 1) {
                            dismisProgress();
                        }
                    }

                    @Override
                    public void onResponse(LordRequestActivityBean lordRequestActivityBean, int i) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        // Acceptance needs a non-null bean, the success flag and code 200. The
                        // server message is then shown and the screen closes.
                        if (lordRequestActivityBean != null && lordRequestActivityBean.isSuccess() && lordRequestActivityBean.getCode() == 200) {
                            showToastC(lordRequestActivityBean.getMessage());
                            Log.i("testr", "网络结果：" + new Gson().toJson(lordRequestActivityBean));
                            finish();
                        } else if (lordRequestActivityBean.getCode() == 413) {
                            final ConmonDialogFragment conmonDialogFragmentLandowner = new ConmonDialogFragment("确定", R.mipmap.ic_bga_yiyoulingzhu);
                            conmonDialogFragmentLandowner.show(getSupportFragmentManager(), "android");
                            conmonDialogFragmentLandowner.setOnDialogListener(new ConmonDialogFragment.OnDialogListener() {
                                @Override
                                public void onDialogClick(String mString) {
                                    conmonDialogFragmentLandowner.dismiss();
                                    finish();
                                }
                            });
                        } else if (lordRequestActivityBean.getCode() == 411) {
                            final ConmonDialogFragment conmonDialogFragmentLandowner = new ConmonDialogFragment("前往注册", R.mipmap.ic_bga_qxbz_zc);
                            conmonDialogFragmentLandowner.show(getSupportFragmentManager(), "android");
                            conmonDialogFragmentLandowner.setOnDialogListener(new ConmonDialogFragment.OnDialogListener() {
                                @Override
                                public void onDialogClick(String mString) {
                                    conmonDialogFragmentLandowner.dismiss();
                                    finish();
                                }
                            });
                        } else if (lordRequestActivityBean.getCode() == 412) {
                            final ConmonDialogFragment conmonDialogFragmentLandowner = new ConmonDialogFragment("前往任务", R.mipmap.ic_bga_qxbz_rw);
                            conmonDialogFragmentLandowner.show(getSupportFragmentManager(), "android");
                            conmonDialogFragmentLandowner.setOnDialogListener(new ConmonDialogFragment.OnDialogListener() {
                                @Override
                                public void onDialogClick(String mString) {
                                    conmonDialogFragmentLandowner.dismiss();
                                    finish();
                                }
                            });
                        } else if (lordRequestActivityBean.getCode() == 400) {
                            showToastC(lordRequestActivityBean.getMessage());
                        }
                        // This dismissal runs after every reply that reaches onResponse, whatever
                        // the type.
                        dismisProgress();
                    }
                });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_lord_request_birthday:
                mDialogYearMonthDay.show(getSupportFragmentManager(), "android");
                break;
            case R.id.activity_lord_request_sex:
                // A new popup is created on each tap. Item 1 sets "1" and the label 男, item 2 sets
                // "2" and the label 女, and any other index changes nothing.
                final SelectedSexBottomPopup mSelectedSexBottomPopup = new SelectedSexBottomPopup(this);
                mSelectedSexBottomPopup.showPopupWindow();
                mSelectedSexBottomPopup.setOnListPopupItemClickListener(new SelectedSexBottomPopup.OnListPopupItemClickListener() {
                    @Override
                    public void onItemClick(int i) {
                        if (i == 1) {
                            mSelectedSex = "1";
                            mActivityLordRequestSex.setText("男");
                        }
                        if (i == 2) {
                            mSelectedSex = "2";
                            mActivityLordRequestSex.setText("女");
                        }
                    }
                });
                break;
            case R.id.activity_lord_request_confirm:
                String name = mActivityLordRequestName.getText().toString().trim();
                // Sex is validated through the label text, which the popup sets together with
                // mSelectedSex.
                String sex = mActivityLordRequestSex.getText().toString().trim();
                String bir = mActivityLordRequestBirthday.getText().toString().trim();

                String school = mActivityLordRequestSchool.getText().toString().trim();
                String major = mActivityLordRequestMajor.getText().toString().trim();
                String reason = mActivityLordRequestReason.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToastC("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(sex)) {
                    showToastC("请选择性别");
                    return;
                }
                if (TextUtils.isEmpty(bir)) {
                    showToastC("请选择出生日期");
                    return;
                }
                // Education is checked through mEduID, not through a TextView, because the choice
                // comes from the tag layout.
                if (TextUtils.isEmpty(mEduID)) {
                    showToastC("请选择学历");
                    return;
                }
                if (TextUtils.isEmpty(school)) {
                    showToastC("请输入学校");
                    return;
                }
                if (TextUtils.isEmpty(major)) {
                    showToastC("请输入专业");
                    return;
                }
                if (TextUtils.isEmpty(reason)) {
                    showToastC("请输入理由");
                    return;
                }
                // The birthday text, in "yyyy-MM-dd" form, is turned into milliseconds by
                // TimeUtils and sent as a decimal string. type 1 asks for the progress dialog.
                requestDate(1,name, "" + TimeUtils.string2Millis(bir), major, reason, school);
                break;
            case R.id.activity_lord_request_eduId:
                // Reloads the education list with a progress dialog, and the reload rebuilds the
                // tag adapter.
                requestDateEDU(1);
                break;
        }
    }

    /**
     * Holds the last list returned by the picker or the preview. It is also passed to the picker
     * as the "IMAGES" extra.
     */
    ArrayList<ImageItem> images = null;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The image picker screens answer with RESULT_CODE_ITEMS (picked) or RESULT_CODE_BACK (preview).
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {//添加图片返回
            // Newly picked images are appended to the current selection, and then every path is
            // uploaded again. For example, 2 already chosen plus 3 picked gives 5 files in one
            // upload.
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                    mStringList.clear();
                    for (int i = 0; i < selImageList.size(); i++) {
                        mStringList.add(selImageList.get(i).path);
                        // The progress dialog and the upload start once, after the last path is
                        // collected.
                        if (i == selImageList.size() - 1) {
                            showProgress();
                            fileUploadUtils.getUpload(FileUtils.assetsToFiles(mStringList));
                        }
                    }
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {//预览图片返回


            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                // The preview screen returns the remaining list, so the selection is replaced, not
                // appended to.
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    // the preview returns the complete remaining list
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                    uploadAgain();
                }
            }
        }
    }

    /** Uploads the pictures left after a deletion; their URLs replace fileUrl, or none are left. */
    private void uploadAgain() {
        // fileUrl is cleared first, so a selection left empty after deletion sends no stale URLs.
        fileUrl = "";
        mStringList.clear();
        for (int i = 0; i < selImageList.size(); i++) {
            mStringList.add(selImageList.get(i).path);
        }
        // With no images left there is no upload, and fileUrl stays "".
        if (mStringList.size() > 0) {
            showProgress();
            fileUploadUtils.getUpload(FileUtils.assetsToFiles(mStringList));
        }
    }

    int REQUEST_CODE_CHOOSE = 1;
    private FileUploadUtils fileUploadUtils;
    /**
     * Holds the semicolon-joined URLs from the last successful upload, or "" when there are none.
     * It is both posted and signed by requestDate.
     */
    private String fileUrl = "";

    /**
     * A null request is ignored. Otherwise the request is executed, and the success callback
     * parses the server's JSON reply.
     */
    private void startUploadFile(PostRequest postRequest) {
        if (postRequest == null) {
            return;
        }
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.i("testre", "" + response.body().toString());
                UploadFileBean mUploadBean = new Gson().fromJson(response.body().toString(), UploadFileBean.class);
                dismisProgress();
                if (mUploadBean != null) {
                    // fileUrl is only replaced when the result list is non-empty; an empty result
                    // keeps the previous value.
                    if (mUploadBean.getResult().size() > 0) {
                        showToastC(mUploadBean.getMessage());
                        mTitletBtn.setEnabled(true);
                        // List.toString yields "[u1, u2]". Stripping the brackets and trimming
                        // gives "u1, u2", and replacing the commas gives "u1; u2", so the space
                        // after each separator stays.
                        String result = mUploadBean.getResult().toString();
                        fileUrl = result.substring(1, result.length() - 1).toString().trim();
                        fileUrl = fileUrl.replaceAll(",", ";");
                        Log.i("testre", "" + fileUrl);
                        dismisProgress();
                    }
                }
            }

            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);
                // progress.fraction runs from 0 to 1, so the log shows a percentage, for example
                // 0.25 is logged as 25.0.
                Log.i("testre", "" + progress.fraction * 100);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismisProgress();
                // On failure the progress dialog is closed and the raw response body is shown as
                // the toast text.
                showToastC(response.body());
            }
        });
    }

    /**
     * Loads the education list. type 1 shows a progress dialog while the request runs, and type 0
     * loads silently.
     */
    private void requestDateEDU(int type) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        LoginBean.ResultBean resultBean = Hawk.get("BASE_USER_BEAN");
        if (resultBean != null) {
            Log.i("testr", "实体：" + resultBean.getUserId());
        }
        // This request has no form fields, so the signature is the MD5 of the signing key alone.
        String sb = "" +
                "YOUR_SIGN_KEY".trim();

        String md5 = EncryptUtils.encryptMD5ToString(sb).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5);
        if (type == 1) {
            showProgress("查询中...");
        }
        OkHttpUtils.post()
                .addParams("sign", md5)
                .url("https://www.service.example/app/public/home/Public/eduList")
                .build()
                .execute(new GenericsCallback<GetEduBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (type == 1) {
                            dismisProgress();
                        }
                    }

                    @Override
                    public void onResponse(GetEduBean mBean, int i) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        if (mBean != null && mBean.isSuccess()) {
                            Log.i("testr", "网络结果：" + new Gson().toJson(mBean));
                            // Fresh lists are built on every load, keeping each title and its id
                            // at the same index for setStatus.
                            mEduList = new LinkedList<>();
                            mEduListId = new LinkedList<>();
                            for (int k = 0; k < mBean.getResult().size(); k++) {
                                mEduList.add(mBean.getResult().get(k).getTitle());
                                mEduListId.add(mBean.getResult().get(k).getEduId());
                            }
                            setStatus(mEduList, mEduListId);
                        } else {
                            showToastC(mBean.getMessage());
                        }
                        dismisProgress();
                    }
                });
    }

    /**
     * Paths of the current selection, rebuilt from selImageList before every upload.
     */
    private ArrayList<String> mStringList = new ArrayList<>();

    /**
     * Configures the shared ImagePicker instance. Only the selection limit is changed later, on
     * each add tap.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                            //是否允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    /**
     * The adapter gets this same list in its constructor. setImages is called after each change so
     * the grid redraws.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片

    private void initWidget() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        // Photos are laid out three to a row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                //打开选择,本次允许选择的数量
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent = new Intent(this, ImageGridActivity.class);
                intent.putExtra("IMAGES", images);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                // The preview gets the adapter's current list. Its result, with RESULT_CODE_BACK,
                // replaces the selection in onActivityResult.
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }

    @Override
    public void onItemDelClick(View view, int position) {
        if (selImageList!=null){
            selImageList.remove(position);
            uploadAgain();
        }

    }

    /**
     * Builds a non-cyclic year-month-day picker that reports back to onDateSet. The earliest and
     * latest dates allowed are fixed by the millisecond bounds set on it.
     */
    private void initTimeDialog() {


        //时间选择回调
        mDialogYearMonthDay = new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setTitleStringId("选择时间")
                .setCallBack(this)
                .setCyclic(false)
                .setThemeColor(getResources().getColor(R.color.p_color_blue))
                .setMinMillseconds(Long.parseLong("32685"))
                .setMaxMillseconds(Long.parseLong("2524616242000"))
                .build();
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        String time = getDateToString(millseconds);
        mTime = millseconds / 1000 + "";

        mActivityLordRequestBirthday.setText(time);
        try {
            // If parsing throws, mTime keeps the value computed from the picked milliseconds.
            mTime = TimeUtils.StringDateToStamp(time, "yyyy-MM-dd") + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats milliseconds with sf, which uses the device's default time zone.
     */
    public String getDateToString(long time) {
        Date d = new Date(time);
        return sf.format(d);
    }


}
