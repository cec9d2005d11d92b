/*
 * Shows one event's name, picture and introduction from the MainQueryEntity passed in the "entity"
 * extra. It also offers a download button that passes that same entity on to DownloadPageActivity.
 */
package com.qc.wintrax.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qc.wintrax.BaseActivity;
import com.qc.wintrax.R;
import com.qc.wintrax.manager.ImageLoadManager;
import com.qc.wintrax.model.MainQueryEntity;
import com.qc.wintrax.utils.ValidatesUtil;

public class EventInfoActivity extends BaseActivity {

    @Bind(R.id.back_iv)
    ImageView backIv;
    @Bind(R.id.download_tv)
    Button downloadTv;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.iv)
    ImageView iv;

    /**
     * The initial empty instance is replaced in onCreate by the extra, which is null if the extra
     * is missing.
     */
    private MainQueryEntity mMainQueryEntity = new MainQueryEntity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_info);

        ButterKnife.bind(this);

        mMainQueryEntity = (MainQueryEntity) getIntent().getSerializableExtra("entity");

        titleView.setText(mMainQueryEntity.contest_name);
        // The picture is loaded only when a path is present; otherwise iv keeps what the layout
        // gives it.
        if (!ValidatesUtil.isEmpty(mMainQueryEntity.contest_all_img_path)) {
            ImageLoadManager.loadImage(this, mMainQueryEntity.contest_all_img_path, iv);
        }

        content.setText(mMainQueryEntity.contest_all_introduce);

    }

    @OnClick({R.id.back_iv, R.id.download_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.download_tv:
                Intent intent = new Intent(EventInfoActivity.this, DownloadPageActivity.class);

                // Uses the same key that DownloadPageActivity reads with getSerializableExtra, so
                // the entity travels as a Serializable.
                intent.putExtra("entity", mMainQueryEntity);

                EventInfoActivity.this.startActivity(intent);

                break;
        }
    }
}
