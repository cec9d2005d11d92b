/*
 * Shows a local image, whose path comes in the "picUrl" extra, with the "ind" extra as caption.
 * The file is decoded at a reduced size when it is at least 2560 pixels tall.
 */
package com.qc.wintrax.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.qc.wintrax.R;

import java.io.File;

public class ImageShowLoaclActivity extends Activity {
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
        getIntent().getStringExtra("id");
        txtInd.setText(ind);
        // Read only the bounds first to pick a sample size for large images
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(url, options);
        options.inJustDecodeBounds = false;
        int h = options.outHeight;
        // The height is divided by 1280 and truncated. Example: 3000 px gives 2.34, so 2, which
        // halves each side; anything under 2560 px gives 0 or 1, which becomes 1, meaning full
        // size.
        int beSize = (int) (h / 1280f);
        if (beSize <= 0) beSize = 1;
        options.inSampleSize = beSize;
        Bitmap bpm2 = BitmapFactory.decodeFile(url, options);
        // decodeFile returns null when the file cannot be read or decoded, and the view is then
        // left empty.
        if (bpm2 != null) {
            img.setImageBitmap(bpm2);
        }
    }
}
