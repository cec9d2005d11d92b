/*
 * Registration form screen. ButterKnife binds an account field, an auth-code field, two password
 * fields, a cancel button and a check box. setBar configures the action bar the same way as in
 * SignAndSigterActivity: its right text starts SigterActivity again, and its back icon finishes
 * this screen.
 */
package com.qc.wintrax.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qc.wintrax.BaseActivity;
import com.qc.wintrax.R;
import com.qc.wintrax.widget.CustomActionBar;

public class SigterActivity extends BaseActivity {
    @Bind(R.id.title_home)
    CustomActionBar titleHome;
    @Bind(R.id.account_et)
    EditText accountEt;
    @Bind(R.id.authcode_et)
    EditText authcodeEt;
    @Bind(R.id.newpassword_et)
    EditText newpasswordEt;
    @Bind(R.id.password_et)
    EditText passwordEt;
    @Bind(R.id.cancle_btn)
    Button cancleBtn;
    @Bind(R.id.check_box)
    CheckBox checkBox;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sigter);
        // Must follow setContentView and precede setBar, which uses titleHome.
        ButterKnife.bind(this);
        setBar();
    }

    public void setBar(){
        titleHome.setRightImageVisibility(View.GONE);
        titleHome.setRightTextView("注册");
        titleHome.setTextViewVisibility(View.GONE);
        titleHome.setLeftImageResource(R.mipmap.back_icon);
        titleHome.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SigterActivity.class);
                startActivity(intent);
            }
        });
        titleHome.setOnLeftImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    /**
     * onStart and onStop only delegate to the superclass.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
