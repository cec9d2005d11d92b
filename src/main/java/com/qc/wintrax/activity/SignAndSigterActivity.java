/*
 * Entry screen for signing in or registering. After ButterKnife fills the bound fields, setBar
 * configures the action bar: its right text "注册" opens SigterActivity and its left back icon
 * closes this screen. The phone button opens LoginActivity.
 */
package com.qc.wintrax.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qc.wintrax.BaseActivity;
import com.qc.wintrax.R;
import com.qc.wintrax.widget.CustomActionBar;

public class SignAndSigterActivity extends BaseActivity {
    @Bind(R.id.title_home)
    CustomActionBar titleHome;
    @Bind(R.id.phone_btn)
    Button phoneBtn;
    @Bind(R.id.weixin_btn)
    Button weixinBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_and_sigter);
        // Binding must follow setContentView so that the ids resolve, and must precede setBar,
        // which dereferences titleHome.
        ButterKnife.bind(this);
        setBar();
    }
    public void setBar(){
        // The right image and the text view governed by setTextViewVisibility are hidden, leaving
        // the right text and left image as the bar's active controls.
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
     * Both buttons arrive here. Only phone_btn opens LoginActivity; weixin_btn falls to default
     * and does nothing.
     */
    @OnClick({R.id.phone_btn, R.id.weixin_btn})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.phone_btn:
                Intent intent = new Intent(context,LoginActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
