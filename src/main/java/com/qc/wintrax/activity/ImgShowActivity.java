/*
 * Shows one picture with the "ind" extra as caption. A non-empty "picUrl" is loaded by Glide, with
 * a thumbnail at 30% of full size shown first. Otherwise a path is built under the public Download
 * folder from the "id" extra and the last segment of picUrl, and that file is decoded locally with
 * the same height-based downsampling.
 */
package com.qc.wintrax.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qc.wintrax.R;

import java.io.File;

public class ImgShowActivity extends Activity {
    ImageView img;
    TextView txtInd;
    File file1 = Environment.getExternalStoragePublicDirectory("Download");
    String result = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show);
        img = (ImageView) findViewById(R.id.img_show);
        txtInd = (TextView) findViewById(R.id.txt_ind);
        String ind = getIntent().getStringExtra("ind");
        String url = getIntent().getStringExtra("picUrl");
        String id = getIntent().getStringExtra("id");
        txtInd.setText(ind);
        if (url != null && !url.equals("")) {
            Glide.with(this).load(url).thumbnail(0.3f).into(img);
        } else {
            // This branch runs only for a null or empty picUrl. Null leaves result empty, while ""
            // splits into one empty piece, so result ends with the id folder and a slash.
            String[] results = url == null ? null : url.split("\\/");
            if (results != null && results.length > 0) {
                result = file1.getAbsolutePath()+ "/"+ id + "/" +results[results.length - 1];
            }
            Log.e("zbb110519",result);
            // Read only the bounds first to pick a sample size for large images
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(result, options);
            options.inJustDecodeBounds = false;
            int h = options.outHeight;
            // The height is divided by 1280 and truncated, with a floor of 1; for example, 2600 px
            // gives 2, so every second pixel is read.
            int beSize = (int) (h / 1280f);
            if (beSize <= 0) beSize = 1;
            options.inSampleSize = beSize;
            Bitmap bpm2 = BitmapFactory.decodeFile(result, options);
            // A null bitmap means the file could not be decoded, and the view keeps its layout
            // image.
            if (bpm2 != null) {
                img.setImageBitmap(bpm2);
            }
        }
    }
}
