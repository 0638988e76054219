/*
 * Shows a dialog listing nearby broadcast messages with an input box for posting a new one.
 * Building the view starts requestDate, which checks connectivity, signs the stored location and
 * user credentials and posts them; a successful non-empty reply replaces the list adapter and
 * reports the last entry's message and username to the listener. The send button rejects empty
 * text, then requestSend posts the message with the same signing scheme and, on success, clears
 * the input, hides the keyboard and fetches the list again. Both requests read the location and
 * user bean saved in Hawk.
 */
package com.cytarel.pro.activity.utils.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cytarel.core.app.net.GenericsCallback;
import com.cytarel.core.app.net.JsonGenericsSerializator;
import com.cytarel.core.app.utils.ConmonUtil;
import com.cytarel.core.app.utils.EncryptUtils;
import com.cytarel.core.app.utils.KeyboardUtils;
import com.cytarel.pro.R;
import com.cytarel.pro.activity.bean.ConmonBean;
import com.cytarel.pro.activity.bean.LoginBean;
import com.cytarel.pro.activity.bean.MsgBroadcastBean;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

/**
 *
 * 公告消息
 */
@SuppressLint("ValidFragment")
public class MessageListDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Called after every successful non-empty fetch, both at open and after each send, not on a
     * button press.
     */
    private OnDialogListener mlistener ;
    private View view ;
    private EditText mMessageDialogFragmentInput ;
    private TextView mMessageDialogFragmentSend ;
    private RecyclerView mTestRecyclerview ;
    private HomeAdapter homeAdapter ;

    @SuppressLint("ValidFragment")
    public MessageListDialogFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.message_dialog_fragment,null);
        // Touches outside the dialog do not close it.
        getDialog().setCanceledOnTouchOutside(false);
        initView(view) ;
        return view ;
    }
    @Override
    public void onStart(){
        super.onStart();
        // Same window setup as the level dialog: transparent background, zero padding, full width,
        // content height, centred horizontally.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
    private void initView(View view){
        mMessageDialogFragmentInput= view.findViewById(R.id.message_dialog_fragment_input);
        // Focus goes to the input box so typing can start at once.
        mMessageDialogFragmentInput.requestFocus();
        mMessageDialogFragmentSend= view.findViewById(R.id.message_dialog_fragment_send);
        mMessageDialogFragmentSend.setOnClickListener(this);

        mTestRecyclerview= view.findViewById(R.id.include_recyclerview);
        GridLayoutManager manager0 = new GridLayoutManager(getActivity(), 1);
        mTestRecyclerview.setLayoutManager(manager0);
        mTestRecyclerview.setItemAnimator(new DefaultItemAnimator());
        // The list is fetched as soon as the view is built, before the dialog is shown.
        requestDate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.message_dialog_fragment_send:
                String content = mMessageDialogFragmentInput.getText().toString();
                // Empty input, judged by TextUtils.isEmpty, shows a prompt and sends nothing; text
                // of spaces only still passes.
                if (TextUtils.isEmpty(content)) {
                    showToastC("请输入内容");
                    return;
                }
                requestSend(content);
                break;
            default:
                break;
        }
    }


    public void setOnDialogListener(OnDialogListener listener){
        this.mlistener =listener ;
    }

    /**
     * Dialog监听接口
     */
    public interface   OnDialogListener{
        /**
         * Receives the message and username of the last item in the fetched list.
         */
        void onDialogClick(String message,String username);
    }
    /**
     * 获取数据
     */
    private void requestDate() {
        // With no connection a toast is shown and no request is made, so the list stays empty.
        if (! ConmonUtil.isConnected(getActivity())) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        /**************公共请求参数处理start*******************/
        //获取userID和token
        String latitude = Hawk.get("LOCTION_LAT");//纬度
        // Coordinates come from Hawk; a missing key gives null, which string concatenation writes
        // into the signed text as "null".
        String longitude =Hawk.get("LOCTION_LNG");//经度

        // The stored login bean supplies the token and user id for both the parameters and the
        // signature.
        LoginBean.ResultBean userInfo = Hawk.get("BASE_USER_BEAN");
        if (null != userInfo) {
            Log.i("testr","实体："+userInfo.getUserId());
        }
        // The signed text joins each parameter name with its value in alphabetical order of names,
        // then appends a fixed key string; e.g. with latitude 30 it begins "latitude30longitude".
        String sign = "latitude" + latitude + "longitude" + longitude + "token" + userInfo.getToken() + "userId" + userInfo.getUserId() + "SIGN_KEY_PLACEHOLDER";
        String md5 = sign.trim();
        // The signature is the MD5 of that text as lowercase hex, sent as the sign parameter.
        String md5encrypt = EncryptUtils.encryptMD5ToString(md5).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);
        /**************公共请求参数处理end*******************/

        OkHttpUtils.post().
                addParams("latitude", latitude).
                addParams("longitude", longitude).
                addParams("token", userInfo.getToken()).
                addParams("userId", userInfo.getUserId()).
                addParams("sign", md5encrypt).
                url("https://www.app-host.example/app/public/home/Broadcast/getNearList").
                build().
                execute(new GenericsCallback<MsgBroadcastBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any transport or parsing failure shows the exception message in a toast.
                        showToastC("网络异常，请稍后重试"+e.getMessage());
                    }
                    @Override
                    public void onResponse(MsgBroadcastBean response, int id) {
                        // A failed or empty result leaves the current list and listener untouched.
                        if (null != response && response.isSuccess()) {
                            if (response.getResult().size() > 0) {
                                Log.i("testr","网络结果："+new Gson().toJson(response));
                                // Each successful fetch builds a new adapter over the returned
                                // result list.
                                setAdapter(response);
                                // 把最新一条消息回传给监听
                                String message = response.getResult().get(response.getResult().size() - 1).getMessage();
                                // Message and username are both taken from the final element of
                                // the result list.
                                String username = response.getResult().get(response.getResult().size() - 1).getUsername();
                                if (mlistener != null) {
                                    mlistener.onDialogClick(message,username);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 输出提示
     *
     * @param message
     */
    private void showToastC(String message) {
        // Prefixing an empty string makes a null message display as the text null rather than
        // failing.
        Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 示例adapter
     *
     * @param response
     */
    private void setAdapter(MsgBroadcastBean response) {
        // The adapter holds the response's result list directly as its data.
        homeAdapter = new HomeAdapter(R.layout.di_nsg_brodcast_layout,response.getResult());
        homeAdapter.openLoadAnimation();
        mTestRecyclerview.setAdapter(homeAdapter);
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.di_nsg_brodcast_layout_name:

                        break;
                }
            }
        });
    }

    /**
     * Binds each broadcast entry to a row with a name view and a content view.
     */
    private class HomeAdapter extends BaseItemDraggableAdapter<MsgBroadcastBean.ResultBean, HomeAdapter.MyHoudle> {
        public HomeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }
        @Override
        protected void convert(MyHoudle houdle, MsgBroadcastBean.ResultBean bean) {
            //设置子View的监听
            houdle.addOnClickListener(R.id.di_nsg_brodcast_layout_name);
            // An empty username shows a fixed placeholder; otherwise the name is followed by a
            // colon.
            houdle.setText(R.id.di_nsg_brodcast_layout_name, (TextUtils.isEmpty(bean.getUsername()) ? "暂无数据" : (bean.getUsername() + ":")));
            // An empty message shows the same placeholder text.
            houdle.setText(R.id.di_nsg_brodcast_layout_content, (TextUtils.isEmpty(bean.getMessage()) ? "暂无数据" : bean.getMessage()));
        }
        class MyHoudle extends BaseViewHolder {
            public MyHoudle(View view) {
                super(view);
            }

        }
    }

    /**
     * Posts a new broadcast message; the connectivity check and credential reads match
     * requestDate.
     */
    private void requestSend(String content) {
        if (!ConmonUtil.isConnected(getActivity())) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        /**************公共请求参数处理start*******************/
        //获取userID和token
        String latitude = Hawk.get("LOCTION_LAT");//纬度
        String longitude =Hawk.get("LOCTION_LNG");//经度

        LoginBean.ResultBean userInfo = Hawk.get("BASE_USER_BEAN");
        if (null != userInfo) {
            Log.i("testr","实体："+userInfo.getUserId());
        }
        // Adds message and replyToUserId to the signed text in their alphabetical places between
        // longitude and token, matching the parameters sent below.
        String sign = "latitude" + latitude + "longitude" + longitude + "message" + content+"replyToUserId" + ""+ "token" + userInfo.getToken() + "userId" + userInfo.getUserId() + "SIGN_KEY_PLACEHOLDER";
        String md5 = sign.trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(md5).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);
        /**************公共请求参数处理end*******************/

        OkHttpUtils.post().
                addParams("latitude", latitude).
                addParams("longitude", longitude).
                addParams("message", content).
                addParams("replyToUserId", "").
                addParams("token", userInfo.getToken()).
                addParams("userId", userInfo.getUserId()).
                addParams("sign", md5encrypt).
                url("https://www.app-host.example/app/public/home/Broadcast/send").
                build().
                execute(new GenericsCallback<ConmonBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures only show a toast, so the typed text stays in the input box for
                        // another try.
                        showToastC("网络异常，请稍后重试"+e.getMessage());
                    }
                    @Override
                    public void onResponse(ConmonBean response, int id) {
                        if (null != response && response.isSuccess()) {
                            // Clearing the input and hiding the keyboard happen before the list is
                            // fetched again, so the new message can appear in the refreshed list.
                            mMessageDialogFragmentInput.setText("");
                            KeyboardUtils.hideSoftInput(getActivity());
                            Log.i("testr","网络结果："+new Gson().toJson(response));
                            requestDate();
                        }else{
                            // A rejected send shows the server's message followed by a fixed ====
                            // marker.
                            showToastC((response.getMessage()+""+"===="));
                        }
                    }
                });
    }
}
