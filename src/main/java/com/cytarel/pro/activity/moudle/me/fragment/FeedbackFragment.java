/*
 * Collects feedback text and up to MAX_IMG pictures and submits them in two steps. submit uploads
 * the pictures to Api.FileUploadFiles with OkGo, then sendComplain posts the text with the
 * returned paths to Public/sendComplain. With no pictures, submit skips straight to the second
 * step. selImageList holds the chosen pictures and is changed by the picker result, the delete
 * click and a successful submit. The progress dialog opened in submit stays up across both
 * requests and is dismissed in every end branch.
 */
package com.cytarel.pro.activity.moudle.me.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cytarel.core.app.app.BaseFragment;
import com.cytarel.core.app.net.GenericsCallback;
import com.cytarel.core.app.net.JsonGenericsSerializator;
import com.cytarel.core.app.utils.ConmonUtil;
import com.cytarel.core.app.utils.EncryptUtils;
import com.cytarel.pro.Api;
import com.cytarel.pro.HawkKey;
import com.cytarel.pro.R;
import com.cytarel.pro.activity.bean.ConmonBean;
import com.cytarel.pro.activity.bean.LoginBean;
import com.cytarel.pro.activity.bean.UploadFileBean;
import com.cytarel.pro.activity.moudle.adapter.GlideImageLoader;
import com.cytarel.pro.activity.moudle.adapter.ImagePickerAdapter;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;

/**
 * 填写反馈: the text and up to three pictures; the pictures are uploaded first, then the complaint
 * goes to Public/sendComplain with their paths. The picker and preview answer the host activity,
 * which hands the pictures back through onImagePickerResult.
 */
public class FeedbackFragment extends BaseFragment implements ImagePickerAdapter.OnRecyclerViewItemClickListener {
    /**
     * Caps the selection: each time the picker opens, it allows only the slots still free.
     */
    private static final int MAX_IMG = 3;
    private EditText mFeedbackFragmentInput;
    private ImagePickerAdapter adapter;
    /**
     * Final, so the same list object is handed to the adapter and later refilled in place.
     */
    private final ArrayList<ImageItem> selImageList = new ArrayList<>();

    /**
     * Puts the string under JUMP_INTENT_KEY in the fragment's arguments.
     */
    public static FeedbackFragment newInstance(String i) {
        Bundle bundle = new Bundle();
        bundle.putString("JUMP_INTENT_KEY", i);
        FeedbackFragment fragment = new FeedbackFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected void initWidget(View root) {
        // ImagePicker is a singleton, so its loader is set before the picker or preview opens.
        ImagePicker.getInstance().setImageLoader(new GlideImageLoader());
        mFeedbackFragmentInput = root.findViewById(R.id.fragment_feedback_input);
        RecyclerView recyclerView = root.findViewById(R.id.fragment_feedback_images);
        adapter = new ImagePickerAdapter(mContext, selImageList, MAX_IMG);
        adapter.setOnItemClickListener(this);
        // Three columns, so up to three pictures fit in one row.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setAdapter(adapter);
        root.findViewById(R.id.fragment_feedback_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /** 22: pictures added from the picker; 23: what is left after the preview. */
    public void onImagePickerResult(int requestCode, int type, ArrayList<ImageItem> images) {
        // A null list changes nothing.
        if (images == null) {
            return;
        }
        // Replacing on 23 and appending otherwise keeps a single list. For example, two chosen
        // plus one picked gives three, while a preview that keeps one leaves one.
        if (type == 23) {
            selImageList.clear();
        }
        selImageList.addAll(images);
        adapter.setImages(selImageList);
    }

    @Override
    public void onItemClick(View view, int position) {
        // -1 marks the add tile, and the limit becomes the slots left; for example, with one
        // picture chosen the picker allows two more.
        if (position == -1) {
            ImagePicker.getInstance().setSelectLimit(MAX_IMG - selImageList.size());
            // Started from the activity, so results with request codes 100 and 101 reach the host
            // rather than this fragment.
            getActivity().startActivityForResult(new Intent(getActivity(), ImageGridActivity.class), 100);
        } else {
            Intent preview = new Intent(getActivity(), ImagePreviewDelActivity.class);
            // A copy is passed, so deletions made in the preview reach selImageList only through
            // the returned result.
            preview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, new ArrayList<>(adapter.getImages()));
            preview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
            getActivity().startActivityForResult(preview, 101);
        }
    }

    @Override
    public void onItemDelClick(View view, int position) {
        // Removes the picture from the selection that is sent on submit.
        selImageList.remove(position);
    }

    private void submit() {
        final String message = mFeedbackFragmentInput.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            showToastC("请输入反馈内容");
            return;
        }
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        showProgress("提交中...");
        // Without pictures no upload happens, and fileUrl is sent as an empty string.
        if (selImageList.isEmpty()) {
            sendComplain(message, "");
            return;
        }
        // Tagged with the fragment so OkGo can cancel the request by tag.
        PostRequest<String> request = OkGo.<String>post(Api.FileUploadFiles).tag(this);
        for (ImageItem item : selImageList) {
            File file = new File(item.path);
            // Each file gets its own part named "file" plus its file name; for example, A.jpg is
            // sent as fileA.jpg.
            request.params("file" + file.getName(), file);
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The body is parsed by hand with Gson, which returns null for an empty body.
                UploadFileBean bean = new Gson().fromJson(response.body(), UploadFileBean.class);
                if (bean != null && bean.isSuccess()) {
                    // Returned paths are joined with ';', so [a.jpg, b.jpg] gives "a.jpg;b.jpg".
                    // The progress dialog stays up for the second request.
                    sendComplain(message, TextUtils.join(";", bean.getResult()));
                } else {
                    dismisProgress();
                    showToastC(bean == null ? "上传失败" : bean.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                dismisProgress();
                showToastC("上传失败");
            }
        });
    }

    private void sendComplain(String message, String fileUrl) {
        LoginBean.ResultBean user = Hawk.get(HawkKey.BASE_USER_BEAN);
        // Signed like the other requests, with names in alphabetical order: fileUrl, message,
        // token, userId, then the salt.
        String sign = EncryptUtils.encryptMD5ToString(("fileUrl" + fileUrl + "message" + message + "token" + user.getToken() + "userId" + user.getUserId() + "YOUR_SIGN_SALT").trim()).toLowerCase();
        OkHttpUtils.post()
                .addParams("fileUrl", fileUrl)
                .addParams("message", message)
                .addParams("token", user.getToken())
                .addParams("userId", user.getUserId())
                .addParams("sign", sign)
                .url(Api.PublicSendComplain)
                .build()
                .execute(new GenericsCallback<ConmonBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismisProgress();
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                    }

                    @Override
                    public void onResponse(ConmonBean response, int id) {
                        dismisProgress();
                        showToastC(response.getMessage());
                        // Only a successful submit clears the text and pictures; a failure keeps
                        // them for another try.
                        if (response.isSuccess()) {
                            mFeedbackFragmentInput.setText("");
                            selImageList.clear();
                            adapter.setImages(selImageList);
                        }
                    }
                });
    }
}
