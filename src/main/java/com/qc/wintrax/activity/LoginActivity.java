/*
 * Sends the typed username and password as a "login" request through RequestManager. The reply
 * reaches the activity through its IRequestListener callbacks. On a success code the credentials
 * go into the "user" preferences and UpLoadActivity opens, receiving the "name" extra this
 * activity was started with. Other codes and network errors show toasts.
 */
package com.qc.wintrax.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.qc.wintrax.R;
import com.qc.wintrax.manager.IRequestListener;
import com.qc.wintrax.manager.RequestManager;
import com.qc.wintrax.utils.LogTools;
import com.qc.wintrax.utils.ToastUtil;

import java.util.HashMap;

public class LoginActivity extends Activity implements View.OnClickListener, IRequestListener {

    @Bind(R.id.login_username)
    EditText mTvName;
    @Bind(R.id.login_userpwd)
    EditText mTvPd;
    @Bind(R.id.login_btn)
    Button mButton;
    String userName;
    String userPd;
    String name="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        mButton.setOnClickListener(this);
        // Null if the launching intent has no "name" extra, and passed on to UpLoadActivity
        // unchanged either way.
        name=getIntent().getStringExtra("name");
    }

    @Override
    public void onClick(View v) {
        sendLoginRequest();
    }

    private void sendLoginRequest() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("org_user_name", mTvName.getText().toString());
        params.put("org_user_pd", mTvPd.getText().toString());
        LogTools.i("yc-LoginActivity", "LoginActivity");
        // This activity is the listener, so the result comes back in onRequestSuccess or
        // onRequestError under the request code "login".
        RequestManager.getInstance().deliverCommonRequest("login", "http://login.example/app/index.php/main/verify_user", params, this, null);

    }

    @Override
    public void onRequestSuccess(String requestCode, String result) {
        // Result codes are matched as substrings anywhere in the body, checked in order: "100"
        // first, then "106", and anything else counts as a wrong password.
        if (result.contains("100")) {
            SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_APPEND);
            // 实例化SharedPreferences.Editor对象
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // 用putString的方法保存数据
            editor.putString("name", mTvName.getText().toString());
            editor.putString("password", mTvPd.getText().toString());
            // The login flag is stored as the string "1", not as a boolean.
            editor.putString("isLogin", 1+"");
            // commit writes synchronously, so the values are already stored when UpLoadActivity
            // starts.
            editor.commit();
            Intent intent=new Intent(LoginActivity.this,UpLoadActivity.class);
            intent.putExtra("name",name);
            startActivity(intent);
            this.finish();
        } else if (result.contains("106")) {
            ToastUtil.show(this, getResources().getString(R.string.account_notfound));
        } else {
            ToastUtil.show(this, getResources().getString(R.string.password_error));
        }
        // Logs the body without its first 19 and last 2 characters. A 25-character result logs
        // characters 19 to 22, and a 21-character result logs an empty string. The length check
        // keeps the end index at or above the start.
        if (result.length() > 20) {
            LogTools.i("yc-LoginActivity", result.substring(19, result.length() - 2));
        }
    }

    @Override
    public void onRequestError(String requestCode, VolleyError volleyError) {
        // Any transport failure shows the same generic login-failed message.
        ToastUtil.show(this, getResources().getString(R.string.login_failed));
    }
}
