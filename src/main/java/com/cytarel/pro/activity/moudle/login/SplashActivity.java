package com.cytarel.pro.activity.moudle.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cytarel.pro.HawkKey;
import com.cytarel.pro.MainActivity;
import com.orhanobut.hawk.Hawk;

/**
 * 启动页: a logged-in user (the user bean is stored) goes to the main screen, anyone else to log in.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> next = Hawk.contains(HawkKey.BASE_USER_BEAN) ? MainActivity.class : LoginActivity.class;
        startActivity(new Intent(this, next));
        finish();
    }
}
