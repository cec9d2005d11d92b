/*
 * A single-button screen. Extending BaseTwoActivity registers it with WTApplication, like the
 * other welcome screens.
 */
package com.qc.wintrax.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.qc.wintrax.BaseTwoActivity;
import com.qc.wintrax.R;

/**
 * Guide page that WelcomeActivity opens; its button opens MainActivity and closes the guide.
 */
public class GuideActivity extends BaseTwoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        Button enterBtn = (Button) findViewById(R.id.guide_enter_btn);
        enterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, MainActivity.class));
                // Finishing right after the start keeps the guide out of the back stack, so Back
                // from MainActivity does not return here.
                finish();
            }
        });
    }
}
