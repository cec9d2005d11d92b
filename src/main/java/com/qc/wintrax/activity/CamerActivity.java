package com.qc.wintrax.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.qc.wintrax.BaseActivity;
import com.qc.wintrax.R;
import com.qc.wintrax.utils.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Takes a scenery photo with the camera into wintrax/yyyyMMdd_HHmmss.jpg and a caption for it.
 * Save returns result code 12 with "url" (the photo's path) and "img_introduce" (the caption).
 * Opened with "picUrl"/"picInd" it shows that photo and caption for editing.
 */
public class CamerActivity extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_CAPTURE = 1;
    private static final int RESULT_PHOTO = 12;

    private ImageView photoImg;
    private EditText introduceEt;
    /** Path of the photo shown; "" until one is taken or handed in. */
    private String picUrl = "";
    /** File the camera writes the next photo to. */
    private File captureFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camer);
        photoImg = (ImageView) findViewById(R.id.camer_img);
        introduceEt = (EditText) findViewById(R.id.camer_introduce_et);
        Button takeBtn = (Button) findViewById(R.id.camer_take_btn);
        Button saveBtn = (Button) findViewById(R.id.camer_save_btn);
        takeBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);

        if (savedInstanceState != null) {
            picUrl = savedInstanceState.getString("picUrl", "");
            String capture = savedInstanceState.getString("captureFile");
            if (capture != null) {
                captureFile = new File(capture);
            }
        } else {
            String url = getIntent().getStringExtra("picUrl");
            if (url != null) {
                picUrl = url;
            }
            introduceEt.setText(getIntent().getStringExtra("picInd"));
        }
        showPhoto();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.camer_take_btn:
                takePhoto();
                break;
            case R.id.camer_save_btn:
                if (picUrl.equals("")) {
                    ToastUtil.show(context, getResources().getString(R.string.camer_no_photo));
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("url", picUrl);
                intent.putExtra("img_introduce", introduceEt.getText().toString());
                setResult(RESULT_PHOTO, intent);
                finish();
                break;
        }
    }

    private void takePhoto() {
        File dir = Environment.getExternalStoragePublicDirectory("wintrax");
        dir.mkdirs();
        captureFile = new File(dir, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg");
        // A plain file Uri: below target SDK 30 the platform turns it into a MediaStore Uri
        // for the camera app (MediaStore.scanFile) when the intent is sent.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && captureFile != null) {
            picUrl = captureFile.getAbsolutePath();
            showPhoto();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may outlive this screen; keep where its photo goes.
        outState.putString("picUrl", picUrl);
        if (captureFile != null) {
            outState.putString("captureFile", captureFile.getAbsolutePath());
        }
    }

    /**
     * Shows picUrl scaled down to about 1280 px high, as ImageShowLoaclActivity does.
     */
    private void showPhoto() {
        if (picUrl.equals("")) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picUrl, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = Math.max(1, (int) (options.outHeight / 1280f));
        Bitmap bitmap = BitmapFactory.decodeFile(picUrl, options);
        if (bitmap != null) {
            photoImg.setImageBitmap(bitmap);
        }
    }
}
