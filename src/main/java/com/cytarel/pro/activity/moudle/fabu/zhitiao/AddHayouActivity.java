/*
 * Lets the user type a name to mention and hands it back to the screen that opened this one. The
 * title-bar button set up in initData reads the input field that initView binds, so the field must
 * be bound before that button is tapped. An empty entry only raises a toast and keeps the screen
 * open.
 */
package com.cytarel.pro.activity.moudle.fabu.zhitiao;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytarel.core.app.app.BaseActivity;
import com.cytarel.pro.R;

public class AddHayouActivity extends BaseActivity implements View.OnClickListener {
    String  userName;
    String  userId;

    @Override
    protected void initData() {
        setTitle("@好友");
        mTitletBtn.setText("确定");
        mTitletBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimming first means input made only of spaces counts as empty and is refused
                // below.
                String input = mActivityAddHaoyouInputContent.getText().toString().trim();
                if(TextUtils.isEmpty(input)){
                    showToastC("请输入您要@的好友");
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("JUMP_INTENT_KEY",""+input);
                // The caller receives result code 97 with the text under "JUMP_INTENT_KEY";
                // finish() then closes this screen.
                setResult(97,intent);
                finish();

            }
        });
    }

    
    private EditText mActivityAddHaoyouInputContent;
    private TextView mActivityAddHayouAddHaoyou;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_add_hayou;
    }

    @Override
    public void initView() {
        super.initView();

        mActivityAddHaoyouInputContent = findViewById(R.id.activity_add_haoyou_input_Content);
        mActivityAddHayouAddHaoyou = findViewById(R.id.activity_add_hayou_add_haoyou);
        mActivityAddHayouAddHaoyou.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_add_hayou_add_haoyou:
                break;
            default:
                break;
        }
    }

}
