/*
 * Lets the signed-in user view and edit their profile: nickname, sex, birthday, address,
 * signature, a question text, an avatar and a background image. On start it posts a signed request
 * for the profile, caches the result in Hawk under BASE_USER_BEAN and copies it into the form and
 * into fields through refreshDate. The sex popup, date dialog, address screen, question screen and
 * image picker each write into those fields, and finished image uploads store the returned path in
 * headimgUrl or backgroundImgUrl, with selectedType deciding which one. Saving validates the form,
 * posts every field with an MD5 sign built from the same values, and on success fetches the
 * profile again with tTypeMsg 2, which re-caches it and then closes the screen.
 */
package com.cytarel.pro.activity.moudle.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cytarel.core.app.app.BaseActivity;
import com.cytarel.core.app.net.GenericsCallback;
import com.cytarel.core.app.net.JsonGenericsSerializator;
import com.cytarel.core.app.tools.popup.SelectedSexBottomPopup;
import com.cytarel.core.app.utils.ConmonUtil;
import com.cytarel.core.app.utils.EncryptUtils;
import com.cytarel.core.app.utils.FileUtils;
import com.cytarel.core.app.utils.GlideRoundTransform;
import com.cytarel.core.app.utils.TimeUtils;
import com.cytarel.pro.R;
import com.cytarel.pro.activity.bean.LoginBean;
import com.cytarel.pro.activity.bean.UploadFileBean;
import com.cytarel.pro.activity.bean.UserUpdateBean;
import com.cytarel.pro.activity.moudle.adapter.GlideImageLoader;
import com.cytarel.pro.activity.moudle.infofill.InfoSelectedAddressActivity;
import com.cytarel.pro.activity.utils.FileUploadUtils;
import com.google.gson.Gson;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.ColorFilterTransformation;

import okhttp3.Call;

/**
 * Implements View.OnClickListener so most taps go through onClick, and OnDateSetListener so the
 * dialog built in initTimeDialog reports the picked date to onDateSet.
 */
public class PersonalCenterChangeActivity extends BaseActivity implements View.OnClickListener, OnDateSetListener {


    private Button mContentScrollingConfirm;
    private EditText mContentScrollingId;
    private TextView mContentScrollingQuestion;
    /**
     * Question text sent as addQuestion; requestDate refuses to send anything while it is empty,
     * so it must be filled by the server profile or by the question screen.
     */
    private String q_str = "";
    private EditText mContentScrollingNicheng;
    private TextView mContentScrollingXingbie;
    private TextView mContentScrollingShengri;
    private TextView mContentScrollingDizhi;
    private EditText mContentScrollingQianming;
    private CircleImageView mIncludeMeInfoImg;
    private TextView mIncludeMeInfoName;
    private TextView mIncludeMeInfoDetails;
    private ImageView mRestaurantDetilsImage;
    FileUploadUtils fileUploadUtils;
    private TimePickerDialog mDialogYearMonthDay;
    /**
     * Birthday value sent as the birthday param, kept as a numeric string; it comes from the
     * server profile in refreshDate or from onDateSet, and saving is blocked while it is empty.
     */
    private String mTime;
    /**
     * Sex code "1" or "2", set by the sex popup or by refreshDate; the visible label alone is not
     * what gets sent.
     */
    private String mSex;
    /**
     * 1 when the pending upload is the avatar, 2 when it is the background; set in
     * onActivityResult before the upload starts and read later in the asynchronous startUploadFile
     * callback.
     */
    private int selectedType;
    /**
     * Relative image path; every load prefixes it with the file host, and it stays empty until the
     * server profile or an upload supplies one.
     */
    private String headimgUrl = "";
    private String backgroundImgUrl = "";
    /**
     * The six address fields (names and ids for province, city and area) must all be non-empty
     * before requestDate will send the update.
     */
    private String city = "";
    private String cityId = "";
    private String province = "";
    private String provinceId = "";
    private String adname = "";
    private String adnameCode = "";
    private TextView mIncludeMeInfoChangeBga;
    /**
     * Request code for picking the background image, kept apart from REQUEST_CODE_SELECT (avatar)
     * so onActivityResult can tell the two picks apart.
     */
    public static final int REQUEST_CODE_SELECT2 = 106;

    /**
     * The toolbar's up arrow, enabled in initView by setDisplayHomeAsUpEnabled, arrives as
     * android.R.id.home and closes the screen without saving.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initView() {
        super.initView();

        // Built first so mDialogYearMonthDay already exists when the birthday field is tapped.
        initTimeDialog();
        // From API 21 the layout draws under a transparent status bar; setStatusBarColor exists
        // only from that level, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Empty title so the toolbar shows only the up arrow and not the activity label.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        mContentScrollingNicheng = findViewById(R.id.content_scrolling_nicheng);
        mContentScrollingXingbie = findViewById(R.id.content_scrolling_xingbie);
        // The popup reports index 1 for male and 2 for female; both the label and mSex are
        // updated, and any other index leaves them unchanged.
        mContentScrollingXingbie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectedSexBottomPopup sexPopup = new SelectedSexBottomPopup(PersonalCenterChangeActivity.this);
                sexPopup.showPopupWindow();
                sexPopup.setOnListPopupItemClickListener(new SelectedSexBottomPopup.OnListPopupItemClickListener() {
                    @Override
                    public void onItemClick(int i) {
                        if (i == 1) {
                            mSex = "1";
                            mContentScrollingXingbie.setText("男");
                        }
                        if (i == 2) {
                            mSex = "2";
                            mContentScrollingXingbie.setText("女");
                        }
                    }
                });
            }
        });
        mContentScrollingShengri = findViewById(R.id.content_scrolling_shengri);
        mContentScrollingDizhi = findViewById(R.id.content_scrolling_dizhi);
        mContentScrollingQianming = findViewById(R.id.content_scrolling_qianming);
        mContentScrollingConfirm = findViewById(R.id.content_scrolling_confirm);
        mContentScrollingConfirm.setOnClickListener(this);
        mContentScrollingDizhi.setOnClickListener(this);
        mIncludeMeInfoImg = findViewById(R.id.include_me_info_img);
        mIncludeMeInfoImg.setOnClickListener(this);
        mIncludeMeInfoName = findViewById(R.id.include_me_info_name);
        mIncludeMeInfoDetails = findViewById(R.id.include_me_info_details);
        mRestaurantDetilsImage = findViewById(R.id.restaurant_detils_image);

        // Configures the shared picker singleton before either image field can be tapped.
        initImagePicker();
        fileUploadUtils = new FileUploadUtils();
        // Receives the files FileUploadUtils produces and sends them in one multipart OkGo post,
        // each under the key "file" plus its file name; e.g. a.jpg and b.jpg go as "filea.jpg" and
        // "fileb.jpg", and startUploadFile runs once, at i = 1. An empty list sends nothing.
        fileUploadUtils.setOnDialogListener(new FileUploadUtils.OnDialogListener() {
            @Override
            public void onDialogClick(List<File> mLubanList) {

                PostRequest request = OkGo.post("https://api.example/app/public/home/File/uploadFiles").tag(this);
                for (int i = 0; i < mLubanList.size(); i++) {
                    request.<File>params("file" + mLubanList.get(i).getName(), mLubanList.get(i));
                    if (i == mLubanList.size() - 1) {
                        startUploadFile(request);
                        Log.i("testre", "startUploadFile");
                    }
                }
            }
        });

        mContentScrollingShengri.setOnClickListener(this);
        mIncludeMeInfoChangeBga = findViewById(R.id.include_me_info_change_bga);
        mIncludeMeInfoChangeBga.setOnClickListener(this);

        mContentScrollingId = findViewById(R.id.content_scrolling_id);
        mContentScrollingQuestion = findViewById(R.id.content_scrolling_question);
        mContentScrollingQuestion.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // Type 0 loads without a progress dialog; tTypeMsg 1 keeps the screen open after the
        // profile arrives.
        requestDateDetails(0, 1);
    }

    /**
     * A null result changes nothing; non-empty server values overwrite the address, image and
     * question fields, while empty ones keep whatever values the fields already hold.
     */
    private void refreshDate(LoginBean.ResultBean result) {

        if (result != null) {

            Log.i("testr", "实体：" + result.getUserId());

            mContentScrollingNicheng.setText(result.getUsername());
            // A sex code other than "1" or "2" leaves both the label and mSex as they were.
            if (result.getSex().equals("1")) {
                mContentScrollingXingbie.setText("男");
                mSex = "1";
            } else if (result.getSex().equals("2")) {
                mContentScrollingXingbie.setText("女");
                mSex = "2";
            }
            // The birthday is parsed as a long and formatted as yyyy-MM-dd for display, while
            // mTime keeps the raw server string so an unchanged birthday is resent as received; a
            // non-numeric value makes Long.parseLong throw NumberFormatException.
            if (!TextUtils.isEmpty(result.getBirthday())) {
                mTime = result.getBirthday();
                mContentScrollingShengri.setText(TimeUtils.LongTime2StingAll(Long.parseLong(result.getBirthday()), "yyyy-MM-dd"));
            }
            if (!TextUtils.isEmpty(result.getArea())) {
                adname = result.getArea();
            }
            if (!TextUtils.isEmpty(result.getAreaId())) {
                adnameCode = result.getAreaId();
            }
            if (!TextUtils.isEmpty(result.getProvince())) {
                province = result.getProvince();
            }
            if (!TextUtils.isEmpty(result.getProvinceId())) {
                provinceId = result.getProvinceId();
            }
            if (!TextUtils.isEmpty(result.getCity())) {
                city = result.getCity();
            }
            if (!TextUtils.isEmpty(result.getCityId())) {
                cityId = result.getCityId();
            }
            if (!TextUtils.isEmpty(result.getHeadimgUrl())) {
                headimgUrl = result.getHeadimgUrl();
            }
            if (!TextUtils.isEmpty(result.getBackgroundImgUrl())) {
                backgroundImgUrl = result.getBackgroundImgUrl();
            }

            if (!TextUtils.isEmpty(result.getAddQuestion())) {
                q_str = result.getAddQuestion();
            }
            mContentScrollingId.setText(result.getCustomId() == "" ? "***" : ("" + result.getCustomId()));
            mContentScrollingQuestion.setText(result.getAddQuestion() == "" ? "无" : ("" + result.getAddQuestion()));
            // Joined without separators here, while a freshly picked address is shown with "-"
            // between parts in onActivityResult.
            mContentScrollingDizhi.setText(result.getProvince() + result.getCity() + result.getArea());
            mContentScrollingQianming.setText(result.getPersonSign());
            // Avatar is loaded from the file host plus the relative path, center-cropped with
            // corners rounded by GlideRoundTransform (radius 5), with the default icon both while
            // loading and on failure.
            Glide.with(mContext).load("https://files.example/" + result.getHeadimgUrl()).transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 5)).placeholder(R.mipmap.ic_deaufut_icon).error(R.mipmap.ic_deaufut_icon).dontAnimate().into(mIncludeMeInfoImg);
            // Background gets the same crop and rounding plus a ColorFilterTransformation layered
            // over the image.
            Glide.with(mContext).load("https://files.example/" + result.getBackgroundImgUrl()).transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 5)).placeholder(R.mipmap.ic_deauflt_ingo_bga).error(R.mipmap.ic_deauflt_ingo_bga).dontAnimate().bitmapTransform(new ColorFilterTransformation(mContext, 0x99333333)).into(mRestaurantDetilsImage);

            // The header name and subtitle mirror the nickname and signature fields.
            mIncludeMeInfoName.setText(result.getUsername());
            mIncludeMeInfoDetails.setText(result.getPersonSign());
        }
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_scrolling;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // Checks run in order and the first failure shows its toast and returns; the label
            // checks cannot prove mTime and mSex were set, so those backing values are checked
            // separately before sending.
            case R.id.content_scrolling_confirm:
                String nicheng = mContentScrollingNicheng.getText().toString();
                String xingbie = mContentScrollingXingbie.getText().toString();
                String shengri = mContentScrollingShengri.getText().toString();
                String dizhi = mContentScrollingDizhi.getText().toString();
                String qianming = mContentScrollingQianming.getText().toString();
                if (TextUtils.isEmpty(nicheng)) {
                    showToastC("请输入昵称");
                    return;
                }
                if (TextUtils.isEmpty(xingbie)) {
                    showToastC("请选择性别");
                    return;
                }

                if (TextUtils.isEmpty(shengri)) {
                    showToastC("请输入生日");
                    return;
                }

                if (TextUtils.isEmpty(dizhi)) {
                    showToastC("请输入地址");
                    return;
                }

                if (TextUtils.isEmpty(qianming)) {
                    showToastC("请输入签名");
                    return;
                }
                if (TextUtils.isEmpty(mTime) || mTime == null) {

                    showToastC("请选择出生日期");
                    return;
                }

                if (TextUtils.isEmpty(mSex) || mSex == null) {

                    showToastC("请选择性别");
                    return;
                }
                // Type 1 makes requestDate show and hide a progress dialog around the request.
                requestDate(1, nicheng, mSex, "" + mTime, qianming);
                break;
            case R.id.content_scrolling_dizhi:
                // Request code 23; the address screen hands its choice back through Hawk rather
                // than through the result intent.
                startActivityForResult(new Intent(PersonalCenterChangeActivity.this, InfoSelectedAddressActivity.class).putExtra("JUMP_INTENT_KEY", "23"), 23);
                break;
            case R.id.include_me_info_img:
                // 打开选择,本次允许选择的数量
                ImagePicker.getInstance().setSelectLimit(1);
                // The limit is set again on every tap because the picker is a shared singleton
                // whose settings persist.
                Intent intent1 = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent1, REQUEST_CODE_SELECT);
                break;
            case R.id.content_scrolling_shengri:
                // Shows the date dialog built in initTimeDialog; its result arrives in onDateSet.
                mDialogYearMonthDay.show(getSupportFragmentManager(), "all");
                break;
            case R.id.include_me_info_change_bga:
                // 打开选择,本次允许选择的数量
                ImagePicker.getInstance().setSelectLimit(1);
                Intent intent2 = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent2, REQUEST_CODE_SELECT2);
                break;
            case R.id.content_scrolling_question:
                // The question screen is matched in onActivityResult by result code 421, not by
                // this request code.
                startActivityForResult(new Intent(PersonalCenterChangeActivity.this, ExpansionQuestionActivity.class), 421);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Branches are tested in order: request code 23 first, whatever the result code, then
        // result code 421, then the picker's result code split by request code.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 23) {
            // Reads the names and codes the address screen left in Hawk under its REGISTER_ keys
            // and shows them joined with "-".
            String city = Hawk.get("REGISTER_mCityName");
            String pro = Hawk.get("REGISTER_mProvinceName");
            String ad = Hawk.get("REGISTER_mAdName");
            mContentScrollingDizhi.setText(pro + "-" + city + "-" + ad);
            // The chosen address is the one that saving sends.
            province = pro;
            provinceId = Hawk.get("REGISTER_mProvinceNameCode");
            this.city = city;
            cityId = Hawk.get("REGISTER_mCityNameCode");
            adname = ad;
            adnameCode = Hawk.get("REGISTER_mAdNameCode");
        }
        //规范框跳转回调
        else if (resultCode == 421) {
            q_str = data.getStringExtra("expansion_q");
            // An empty result clears the label, which leaves q_str empty and makes requestDate
            // refuse to save until a question is set.
            if (data == null || TextUtils.isEmpty(q_str)) {
                mContentScrollingQuestion.setText("");
            } else

                mContentScrollingQuestion.setText(q_str);

        }

        //选择图拍照回调
        else if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // Avatar pick: copies the items, collects their paths, and on the last item shows
            // progress, sets selectedType to 1 and hands the files to getUpload, which reaches the
            // listener set in initView; with the limit of 1 this runs once.
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    mStringList.clear();
                    for (int i = 0; i < selImageList.size(); i++) {
                        {
                            mStringList.add(selImageList.get(i).path);
                            if (i == selImageList.size() - 1) {
                                showProgress();
                                selectedType = 1;
                                fileUploadUtils.getUpload(FileUtils.assetsToFiles(mStringList));
                            }
                        }
                    }
                }
            } else if (data != null && requestCode == REQUEST_CODE_SELECT2) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    mStringList.clear();
                    for (int i = 0; i < selImageList.size(); i++) {
                        {
                            mStringList.add(selImageList.get(i).path);
                            if (i == selImageList.size() - 1) {
                                showProgress();
                                selectedType = 2;
                                fileUploadUtils.getUpload(FileUtils.assetsToFiles(mStringList));
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Sends the edited profile; type 1 shows and hides a progress dialog, and success triggers a
     * profile re-fetch that closes the screen.
     */
    private void requestDate(
            final int type,
            String username,
            String sex,
            String birthday,
            String personSign
    ) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        // The user cached by requestDateDetails supplies token, userId and customId for both the
        // sign and the params.
        LoginBean.ResultBean user = Hawk.get("BASE_USER_BEAN");
        if (user != null) {
            Log.i("testr", "实体：ｉｎｆｏ　ｃｈａｎｇｅ" + user.getUserId());
        }
        // If the server profile lacked any address part and no address was picked since, saving
        // stops and asks the user to pick the address again.
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(provinceId) || TextUtils.isEmpty(city) || TextUtils.isEmpty(cityId) || TextUtils.isEmpty(adname) || TextUtils.isEmpty(adnameCode)) {
            showToastC("请重新选择地址");
            return;
        }
        // The sign string is each key name followed by its value, sorted by key name as
        // case-sensitive strings (so userId precedes username), then a fixed key; any param added,
        // renamed or changed must change here too, in the same order, or the sign will not match.
        String md5 = (
                "addQuestion" + q_str

                        + "area" + adname
                        + "areaId" + adnameCode
                        + "backgroundImgUrl" + backgroundImgUrl
                        + "birthday" + birthday
                        + "city" + city
                        + "cityId" + cityId
                        + "customId" + user.getCustomId()
                        + "headimgUrl" + headimgUrl
                        + "personSign" + personSign
                        + "province" + province
                        + "provinceId" + provinceId
                        + "sex" + sex
                        + "token" + user.getToken() + "userId" + user.getUserId()
                        + "username" + username
                        + "YOUR_SIGN_KEY"
        ).trim();
        // MD5 of the string as lowercase hex goes out as the sign param.
        String md5encrypt = EncryptUtils.encryptMD5ToString(md5).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);

        // Checked after the sign is built; with no question text nothing is sent.
        if (TextUtils.isEmpty(q_str)) {
            showToastC("未设置");
            return;
        }
        if (type == 1) {
            showProgress("修改中...");
        }
        // Form params carry exactly the values concatenated into the sign string above.
        OkHttpUtils
                .post()
                .addParams("addQuestion", q_str)
                .addParams("area", adname)
                .addParams("areaId", adnameCode)
                .addParams("backgroundImgUrl", backgroundImgUrl)
                .addParams("birthday", birthday)
                .addParams("city", city)
                .addParams("cityId", cityId)
                .addParams("customId", user.getCustomId())
                .addParams("headimgUrl", headimgUrl)
                .addParams("personSign", personSign)
                .addParams("province", province)
                .addParams("provinceId", provinceId)
                .addParams("sex", sex)


                .addParams("token", user.getToken())
                .addParams("userId", user.getUserId())
                .addParams("username", username)


                .addParams("sign", md5encrypt)
                .url("https://api.example/app/public/home/User/updateInfo")
                .build()
                .execute(new GenericsCallback<UserUpdateBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (type == 1) {
                            dismisProgress();
                        }
                    }

                    @Override
                    public void onResponse(UserUpdateBean response, int id) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        if (response != null && response.isSuccess()) {

                            showToastC(response.getMessage());
                            requestDateDetails(0, 2);
                            Log.i("testr", "网络结果：" + new Gson().toJson(response));
                        } else {
                            showToastC(response.getMessage());
                        }
                        dismisProgress();
                    }
                });
    }


    /**
     * type 1 shows a querying progress dialog; tTypeMsg 2 finishes the activity after a successful
     * load.
     */
    private void requestDateDetails(
            final int type,
            final int tTypeMsg
    ) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        LoginBean.ResultBean user = Hawk.get("BASE_USER_BEAN");
        if (user != null) {
            Log.i("testr", "实体：" + user.getUserId());
        }
        // Same sign scheme as requestDate with only two pairs: "token" + token + "userId" + userId
        // + fixed key, then MD5 as lowercase hex.
        String md5 = (
                "token" + user.getToken() + "userId" + user.getUserId() + "YOUR_SIGN_KEY"
        ).trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(md5).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);

        if (type == 1) {
            showProgress("查询中...");
        }
        OkHttpUtils
                .post()
                .addParams("token", user.getToken())
                .addParams("userId", user.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://api.example/app/public/home/User/getInfo")
                .build()
                .execute(new GenericsCallback<LoginBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (type == 1) {
                            dismisProgress();
                        }
                    }

                    @Override
                    public void onResponse(LoginBean response, int id) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        if (response != null && response.isSuccess()) {

                            Log.i("testr", "网络结果：info" + new Gson().toJson(response));
                            // Cached before the form refresh so requestDate and initTimeDialog
                            // read the newest profile from Hawk.
                            Hawk.put("BASE_USER_BEAN", response.getResult());
                            refreshDate(response.getResult());
                            // Finishing only after caching and refreshDate means the closed screen
                            // leaves an up-to-date cache behind.
                            if (tTypeMsg == 2) {
                                finish();
                            }
                        } else {
                            String str = response.getMessage().toString();
                            showToast(str);
                        }
                        dismisProgress();
                    }
                });
    }


    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request code for picking the avatar, distinct from REQUEST_CODE_SELECT2 (106) for the
     * background.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;


    private ArrayList<ImageItem> selImageList = new ArrayList<>(); //当前选择的所有图片
    private ArrayList<String> mStringList = new ArrayList<>(); //当前选择的所有图片路径

    /**
     * Passed to the picker in initImagePicker; onClick also sets the limit to 1 directly.
     */
    private int maxImgCount = 1;               //允许选择图片最大数

    /**
     * Latest picker result, replaced on each avatar or background pick.
     */
    ArrayList<ImageItem> images = null;

    //获取服务器上传成功 图片
    private void startUploadFile(PostRequest request) {
        if (request == null) {
            return;
        }

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.i("testre", "" + response.body().toString());
                UploadFileBean bean = new Gson().fromJson(response.body().toString(), UploadFileBean.class);
                if (bean != null && bean.getResult().size() > 0) {
                    showToastC(bean.getMessage());
                    mTitletBtn.setEnabled(true);
                    // The result list's toString wraps entries in brackets, which substring
                    // strips: a result of ["u/a.jpg"] prints as "[u/a.jpg]" and becomes "u/a.jpg".
                    String imgstr = bean.getResult().toString();
                    if (selectedType == 2) {
                        backgroundImgUrl = imgstr.substring(1, imgstr.length() - 1).toString().trim();
                    } else if (selectedType == 1) {
                        headimgUrl = imgstr.substring(1, imgstr.length() - 1).toString().trim();
                    }

                    // Both images are reloaded with their current paths, so the one that did not
                    // change is simply loaded again.
                    Glide.with(mContext).load("https://files.example/" + headimgUrl).transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 5)).placeholder(R.drawable.ic_glide_placeholder).error(R.drawable.ic_glide_error).dontAnimate().into(mIncludeMeInfoImg);
                    Glide.with(mContext).load("https://files.example/" + backgroundImgUrl).transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 5)).placeholder(R.drawable.ic_glide_placeholder).error(R.drawable.ic_glide_error).dontAnimate().bitmapTransform(new ColorFilterTransformation(mContext, 0x99333333)).into(mRestaurantDetilsImage);
                    Log.i("testre", "" + headimgUrl);
                    dismisProgress();
                }

            }

            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);
                // fraction runs from 0 to 1, so 0.25 is logged as 25.0.
                Log.i("testre", "" + progress.fraction * 100);

            }

            @Override
            public void onError(Response<String> response) {
                // Hides the progress dialog and shows the response body as the toast text.
                super.onError(response);
                dismisProgress();
                showToastC(response.body());
            }
        });
    }


    /**
     * 设置图片选择
     */
    private void initImagePicker() {
        // Settings go on the shared singleton, so they apply to the ImageGridActivity launched
        // from onClick.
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
     * 初始化 时间选择器
     */

    private void initTimeDialog() {

        // The cached user is read here only to log its id.
        LoginBean.ResultBean user = Hawk.get("BASE_USER_BEAN");
        if (user != null) {
            Log.i("testr", "实体：" + user.getUserId());
        }
        // Year-month-day wheels without cycling, this activity as callback, bounded by the given
        // minimum and maximum epoch milliseconds.
        mDialogYearMonthDay = new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setTitleStringId("选择时间")
                .setCallBack(this)
                .setCyclic(false)
                .setThemeColor(getResources().getColor(R.color.p_color_blue))
                .setMinMillseconds(Long.parseLong("32685"))// 1970年 01月 01日
                .setMaxMillseconds(Long.parseLong("2524616242000"))
                .build();
        // 2050 年 01月 01日

    }

    /**
     * Formats with the default locale and time zone for the birthday label.
     */
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        String text = getDateToString(millseconds);
        mTime = millseconds / 1000 + "";
        mContentScrollingShengri.setText(text);
        try {
            mTime = TimeUtils.StringDateToStamp(text, "yyyy-MM-dd") + "";
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Formats epoch milliseconds with sf as yyyy-MM-dd.
     */
    public String getDateToString(long milSecond) {
        Date date = new Date(milSecond);
        return sf.format(date);
    }
}
