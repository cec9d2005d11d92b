/*
 * Lets the user pick a kind of map marker and returns it to the calling activity as a label string
 * and a Bitmap. Each check box click sets checkTag to a mode (1 scenery, 2 custom, 3 icons), may
 * set the label biaoji, and calls Judgement to keep the boxes consistent with that mode. Save then
 * reads checkTag: mode 0 returns an empty result, mode 1 opens the camera screen, mode 2 returns
 * the custom image, and mode 3 gathers the checked icons with setBitmapList and merges up to four
 * with CombineImage. The Bitmap travels as a Parcelable extra of the result Intent.
 */
package com.qc.wintrax.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.qc.wintrax.BaseActivity;
import com.qc.wintrax.R;
import com.qc.wintrax.WTApplication;
import com.qc.wintrax.utils.CombineImage;
import com.qc.wintrax.utils.LogUtil;
import com.qc.wintrax.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe：更多标记
 */
public class MoreMarkerActivity extends BaseActivity{
    @Bind(R.id.back_iv)
    ImageView backIv;
    @Bind(R.id.save_tv)
    TextView saveTv;
    @Bind(R.id.scenery_cb)
    CheckBox sceneryCb;
    @Bind(R.id.scenery_et)
    EditText sceneryEt;
    @Bind(R.id.custom_cb)
    CheckBox customCb;
    @Bind(R.id.custom_et)
    EditText customEt;
    @Bind(R.id.start_cb)
    CheckBox startCb;
    @Bind(R.id.sp_cb)
    CheckBox spCb;
    @Bind(R.id.cp_cb)
    CheckBox cpCb;
    @Bind(R.id.finish_cb)
    CheckBox finishCb;
    @Bind(R.id.medical_cb)
    CheckBox medicalCb;
    @Bind(R.id.wc_cb)
    CheckBox wcCb;
    @Bind(R.id.photography_cb)
    CheckBox photographyCb;
    @Bind(R.id.start_img)
    ImageView startImg;
    @Bind(R.id.sp_img)
    ImageView spImg;
    @Bind(R.id.scenery_txt)
    TextView sceneryTxt;
    @Bind(R.id.scenery_img)
    ImageView sceneryImg;
    @Bind(R.id.custom_txt)
    TextView customTxt;
    @Bind(R.id.custom_img)
    ImageView customImg;
    @Bind(R.id.cp_img)
    ImageView cpImg;
    @Bind(R.id.textView2)
    TextView chooseMarkersTxt;
    @Bind(R.id.finish_img)
    ImageView finishImg;
    @Bind(R.id.medical_img)
    ImageView medicalImg;
    @Bind(R.id.wc_img)
    ImageView wcImg;
    @Bind(R.id.photography_img)
    ImageView photographyImg;
    /**
     * Label sent back as the biaoji extra. The scenery and custom boxes set it, and Judgement sets
     * it to null in icon mode.
     */
    private String biaoji;
    /**
     * Selection mode read by save: 0 until a check box is clicked, then 1 scenery, 2 custom or 3
     * icons. Nothing sets it back to 0, so once any box is clicked, save never takes the
     * empty-result branch.
     */
    private int checkTag = 0;
    private LatLng latLng;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_marker);
        // Fields are bound only after setContentView, since the binder requires every id to exist
        // in the inflated layout.
        ButterKnife.bind(this);
        String lat = getIntent().getStringExtra("lat");
        String lng = getIntent().getStringExtra("lng");
    }

    /**
     * One handler serves all 11 clickable views and dispatches on the clicked view's id. For a
     * CheckBox, Android toggles the checked state before this runs, so isChecked() already
     * reflects the click.
     */
    @OnClick({R.id.back_iv, R.id.save_tv,R.id.scenery_cb, R.id.custom_cb, R.id.start_cb, R.id.sp_cb, R.id.cp_cb, R.id.finish_cb, R.id.medical_cb, R.id.wc_cb, R.id.photography_cb})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv://返回
                WTApplication.getInstance().finishActivity();
                break;
            case R.id.save_tv://保存
                // Save with no box ever clicked finishes with RESULT_OK and an Intent carrying no
                // extras.
                if(checkTag == 0){//没有点击事件的保存
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                    WTApplication.getInstance().finishActivity();
                    Toast.makeText(this, "测试22222", Toast.LENGTH_LONG).show();
                }else if (checkTag==1){//实景点击事件保存
                    // Scenery mode neither finishes nor sets a result here; it only opens
                    // CamerActivity over this screen with a bottom slide animation.
                    Intent intent = new Intent(context, CamerActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);//底部退出
                }else if (checkTag == 2){//自定义点击事件保存
                    // Custom mode: biaoji holds the custom label, and because checkTag is 2 here,
                    // setBitmap returns the bitmap of customImg.
                    Intent intent = new Intent();
                    intent.putExtra("biaoji", biaoji);
                    //bitmap类型传到上一activity
                    Bitmap bms = setBitmap();
                    intent.putExtra("Bitmap", bms);
                    setResult(Activity.RESULT_OK, intent);
                    WTApplication.getInstance().finishActivity();
                }else if(checkTag == 3){
                    Intent intent = new Intent();
                    // biaoji is cleared by any icon click, so an icon marker carries no label.
                    intent.putExtra("biaoji", biaoji);
                    // The list keeps the fixed order start, sp, cp, finish, medical, wc,
                    // photography, whatever order the boxes were clicked in.
                    List<Bitmap> newBitmapList = setBitmapList();
                    //限制标记 的个数
                    if (newBitmapList.size() < 5){
                        Bitmap bmsmap = null;
                        if (newBitmapList.size() == 1){
                            bmsmap = newBitmapList.get(0);
                        }else if (newBitmapList.size() == 2){
                            bmsmap = CombineImage.combineImageView(newBitmapList.get(0), newBitmapList.get(1));
                        }else if (newBitmapList.size() == 3){
                            Bitmap newBp =   CombineImage.combineImageView(newBitmapList.get(0), newBitmapList.get(1));
                            bmsmap = CombineImage.combineImageView(newBp,newBitmapList.get(2));
                        }else if (newBitmapList.size() == 4){
                            Bitmap staBp = CombineImage.combineImageView(newBitmapList.get(0), newBitmapList.get(1));
                            Bitmap twoBp = CombineImage.combineImageView(newBitmapList.get(2),newBitmapList.get(3));
                            bmsmap = CombineImage.combineImageView(staBp,twoBp);
                        }

                        LogUtil.e(newBitmapList.size() + "");
                        intent.putExtra("Bitmap", bmsmap);
                        setResult(Activity.RESULT_OK, intent);
                        WTApplication.getInstance().finishActivity();
                        Toast.makeText(this, "放图片", Toast.LENGTH_SHORT).show();
                    }else {
                        ToastUtil.show(context, getResources().getString(R.string.markers_hint));
                    }

                }
                break;
            case R.id.scenery_cb://实景
                // Judgement forces scenery back to checked, so clicking it a second time does not
                // leave it unchecked.
                checkTag = 1;
                biaoji = "实景";
                Judgement();
                break;
            case R.id.custom_cb://自定义
                checkTag = 2;
                biaoji = "自定义";
                Judgement();
                break;
            // Each icon box sets mode 3 without setting biaoji. The box's own toggled state
            // decides whether its icon is included on save, which lets several icons be combined.
            case R.id.start_cb://开始
                checkTag = 3;
                Judgement();
                break;
            case R.id.sp_cb:
                checkTag = 3;
                Judgement();
                break;
            case R.id.cp_cb:
                checkTag = 3;
                Judgement();
                break;
            case R.id.finish_cb://结束
                checkTag = 3;
                Judgement();
                break;
            case R.id.medical_cb://医疗
                checkTag = 3;
                Judgement();
                break;
            case R.id.wc_cb://厕所
                checkTag = 3;
                Judgement();
                break;
            case R.id.photography_cb://摄影
                checkTag = 3;
                Judgement();
                break;


        }
    }

    /**
     *控制多选单选
     */
    public void Judgement() {
        if (checkTag == 1) {//实景
            sceneryCb.setChecked(true);
            customCb.setChecked(false);
            startCb.setChecked(false);
            finishCb.setChecked(false);
            spCb.setChecked(false);
            cpCb.setChecked(false);
            wcCb.setChecked(false);
            photographyCb.setChecked(false);
            medicalCb.setChecked(false);
        }else if(checkTag == 2) {//自定义
            customCb.setChecked(true);
            sceneryCb.setChecked(false);
            startCb.setChecked(false);
            finishCb.setChecked(false);
            spCb.setChecked(false);
            cpCb.setChecked(false);
            wcCb.setChecked(false);
            photographyCb.setChecked(false);
            medicalCb.setChecked(false);
        }else if(checkTag == 3){
            customCb.setChecked(false);
            sceneryCb.setChecked(false);
            biaoji = null;
        }
    }

    /**
     * 将bitmap类型的数据在getIntent()传递
     * @return Bitmap对象
     */
    public Bitmap setBitmap() {
        Bitmap bms = null;
        if (this.checkTag == 1 || this.checkTag == 2) {
            if (checkTag == 1) {
                ImageView mImageView = sceneryImg;
                BitmapDrawable bd = (BitmapDrawable) mImageView.getDrawable();
                bms = bd.getBitmap();
            } else if (checkTag == 2) {

                ImageView mImageView = customImg;
                BitmapDrawable bd = (BitmapDrawable) mImageView.getDrawable();
                bms = bd.getBitmap();
            }

            return bms;
        }
        return bms;
    }


    /**
     * 将多个bitmap类型的数据加入到bitmapList的集合中并返回
     * @return bitmap的集合
     */
    public List<Bitmap> setBitmapList(){
        // All seven icon bitmaps are read before any box is checked, so every icon ImageView must
        // hold a BitmapDrawable even when its box is unchecked.
        List<Bitmap> bitmapList = new ArrayList<>();

        ImageView mImStart = startImg;
        BitmapDrawable bdStart = (BitmapDrawable) mImStart.getDrawable();
        Bitmap startbmp = bdStart.getBitmap();

        ImageView mSpImg = spImg;
        BitmapDrawable bdSp = (BitmapDrawable) mSpImg.getDrawable();
        Bitmap spbmp = bdSp.getBitmap();

        ImageView mCpImg = cpImg;
        BitmapDrawable bdCp = (BitmapDrawable) mCpImg.getDrawable();
        Bitmap cpbmp = bdCp.getBitmap();

        ImageView mfiImg = finishImg;
        BitmapDrawable bdfin = (BitmapDrawable) mfiImg.getDrawable();
        Bitmap finbmp = bdfin.getBitmap();


        ImageView mmedImg = medicalImg;
        BitmapDrawable bdmed = (BitmapDrawable) mmedImg.getDrawable();
        Bitmap medbmp = bdmed.getBitmap();

        ImageView mwcImg = wcImg;
        BitmapDrawable bdwc = (BitmapDrawable) mwcImg.getDrawable();
        Bitmap wcbmp = bdwc.getBitmap();


        ImageView mphoImg = photographyImg;
        BitmapDrawable bdpho= (BitmapDrawable) mphoImg.getDrawable();
        Bitmap phobmp = bdpho.getBitmap();

        //根据选择加入bitmap
        if (startCb.isChecked()){
            bitmapList.add(startbmp);
        }
        if (spCb.isChecked()){
            bitmapList.add(spbmp);
        }
        if (cpCb.isChecked()){
            bitmapList.add(cpbmp);
        }
        if (finishCb.isChecked()){
            bitmapList.add(finbmp);
        }
        if (medicalCb.isChecked()){
            bitmapList.add(medbmp);
        }
        if (wcCb.isChecked()){
            bitmapList.add(wcbmp);
        }
        if (photographyCb.isChecked()){
            bitmapList.add(phobmp);
        }
        return bitmapList;
    }

}
