/*
 * Collects a web link and returns it to the caller only once it passes two checks: the trimmed
 * text must not be empty, and RegexUtils.isURL must accept it. Each failed check shows a toast and
 * leaves the screen open. A passing link comes back under "JUMP_INTENT_KEY" with result code 98.
 */
package com.cytarel.pro.activity.moudle.fabu.zhitiao;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cytarel.core.app.app.BaseActivity;
import com.cytarel.core.app.utils.RegexUtils;
import com.cytarel.pro.R;

public class AddLianJieActivity extends BaseActivity {
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_add_lian_jie;
    }

    @Override
    protected void initData() {
        setTitle("添加链接");
        mTitletBtn.setText("确定");
        mTitletBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace is stripped before both checks, so "  " is caught by the empty test
                // and the URL check sees the link without padding.
                String link = mActivityAddLianJieInputContent.getText().toString().trim();
                if(TextUtils.isEmpty(link)){
                    showToastC("请输入您要插入的链接");
                    return;
                }
                // Only what RegexUtils.isURL returns decides whether a non-empty link is accepted.
                boolean isURL = RegexUtils.isURL(link);
                if(!isURL){
                    showToastC("请输入正确的网址");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("JUMP_INTENT_KEY",""+link);
                setResult(98,intent);
                finish();
            }
        });
    }

    private EditText mActivityAddLianJieInputContent;

    @Override
    public void initView() {
        super.initView();

        mActivityAddLianJieInputContent = findViewById(R.id.activity_add_lianjie_input_Content);
    }
}
