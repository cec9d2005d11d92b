/*
 * Lets the user choose how a map marker is labelled (with one or more preset icons, a custom name,
 * or a photo with a name) and returns the choice to the calling activity through setResult.
 * onCreate binds the views, reads the title extra and, when that title matches the edit-marks
 * string, initGui preloads the boxes or text from the extras kind, id, pos, pic and name. Each
 * checkbox click sets checkTag and runs Judgement to keep the groups exclusive. The save click
 * then branches on checkTag, or on kind when nothing was clicked, and combines up to four icon
 * bitmaps via CombineImage. The photo path first opens CamerActivity and reads its url back in
 * onActivityResult, so save must be pressed a second time.
 */
package com.qc.wintrax.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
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
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.qc.wintrax.R;
import com.qc.wintrax.utils.CombineImage;
import com.qc.wintrax.utils.LogUtil;
import com.qc.wintrax.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MoreMarkersActivity extends Activity {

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
     * Values: 0 means no box has been clicked yet, 1 scenery, 2 custom and 3 any preset icon. Only
     * onClick sets it, and save uses it to pick which result to build.
     */
    private int checkTag = 0;//标识哪个CheckBox

    /**
     * Filled from the camera screen's url in onActivityResult. While it stays empty, saving with
     * scenery clicked opens the camera instead of returning.
     */
    private String picUrl = "";
    /**
     * The text returned with the photo, passed back as img_introduce.
     */
    private String picInd = "";
    private LatLng latLng;
    /**
     * Codes of the currently checked preset icons, rebuilt by setBitmapList in the same order as
     * its bitmaps, so index i of each refers to the same icon.
     */
    private List<String> list = new ArrayList<>();
    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.cancle_tv)
    TextView txtCancle;


    private String title;
    /**
     * Stays 0 when not editing, so in add mode with no box clicked none of the kind branches of
     * save runs and the button does nothing.
     */
    int kind = 0;//分类标记 1-》勾选，2-》自定义点标注点，3-》实景图点标注
    private int id = 0;//数据库ID
    /**
     * Set together with picUrl when the camera returns. The unchanged-edit path for kind 3 tests
     * this field instead of picUrl.
     */
    String tempPicUrl = "";
    private int pos;//数据库ID里面的位置
    private GoogleApiClient client;
    /**
     * Label text. Only the preset-icon save path writes this field into the result, rebuilding it
     * from the checked boxes.
     */
    private String biaoji;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_marker);
        ButterKnife.bind(this);
        // Callers must always pass a title extra, since getExtras is dereferenced directly and
        // initGui compares the title afterwards.
        title = getIntent().getExtras().getString("title");
        txtTitle.setText(title);
        // Runs after bind because it writes into the bound checkboxes and text fields.
        initGui();
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    private void initGui() {

        // Only edit mode preloads anything. In add mode every box starts unchecked and checkTag
        // stays 0 until the first click.
        if (title.equals(getResources().getString(R.string.edit_marks))) {
            // The cancel handler compares against this exact label, so only edit mode offers the
            // delete result.
            txtCancle.setText("删除点");
            Intent intent = getIntent();
            // kind defaults to 1 when absent, so an edit without a kind extra is treated as a
            // preset-icon marker.
            kind = intent.getIntExtra("kind", 1);
            id = intent.getIntExtra("id", 0);
            pos = intent.getIntExtra("pos", 0);
            if (kind == 1) {//当标记点为 1 点的详情的时候
                String[] pic = getIntent().getStringArrayExtra("pic");
                // The caller must supply the pic array for this kind, since initCheckBox loops
                // over it directly.
                initCheckBox(pic);
            } else if (kind == 2) {//当标记点为自定义点标注的时候
                String name = intent.getStringExtra("name");
                // Checking a box in code does not fire its click listener, so checkTag stays 0 and
                // a later save falls back to the kind branch.
                customCb.setChecked(true);
                customEt.setText(name);
                Log.e("zbb1102",name);
            } else if (kind == 3) {//当标记点为实景图点标注的时候
                String name = intent.getStringExtra("name");
                sceneryCb.setChecked(true);
                sceneryEt.setText(name);
            }


        }


    }

    //CheckBox点击时的效果实现
    public void Judgement() {

        // Scenery and custom each exclude everything else, so choosing either clears all the other
        // boxes. For example, with start and cp checked, clicking scenery gives checkTag 1 and
        // leaves only scenery checked.
        if (checkTag == 1) {
            sceneryCb.setChecked(true);
            customCb.setChecked(false);
            startCb.setChecked(false);
            finishCb.setChecked(false);
            spCb.setChecked(false);
            cpCb.setChecked(false);
            wcCb.setChecked(false);
            photographyCb.setChecked(false);
            medicalCb.setChecked(false);
        } else if (checkTag == 2) {
            customCb.setChecked(true);
            sceneryCb.setChecked(false);
            startCb.setChecked(false);
            finishCb.setChecked(false);
            spCb.setChecked(false);
            cpCb.setChecked(false);
            wcCb.setChecked(false);
            photographyCb.setChecked(false);
            medicalCb.setChecked(false);
        } else if (checkTag == 3) {
            // A preset icon clears only scenery and custom, so several icons can stay checked
            // together. The clicked icon keeps whatever state its own toggle gave it.
            customCb.setChecked(false);
            sceneryCb.setChecked(false);

        }

    }

    //设置bitmap
    public Bitmap setBitmap() {
        // Returns the icon beside the scenery or custom box depending on checkTag, and null for
        // any other value. The cast assumes the image view holds a BitmapDrawable.
        Bitmap bmp = null;
        if (checkTag == 1) {
            bmp = ((BitmapDrawable) sceneryImg.getDrawable()).getBitmap();
        } else if (checkTag == 2) {
            bmp = ((BitmapDrawable) customImg.getDrawable()).getBitmap();
        }

        return bmp;
    }


    //设置bitmap的集合
    public List<Bitmap> setBitmapList() {

        List<Bitmap> bitmapList = new ArrayList<>();
        // The shared list is cleared first. Without this, a second save would append to the old
        // codes and misalign them with the freshly built bitmap list.
        list.clear();
        // All seven drawables are read before any box is checked, so every icon view must hold a
        // BitmapDrawable even when its box is unchecked.
        Bitmap startbmp = ((BitmapDrawable) startImg.getDrawable()).getBitmap();
        Bitmap spbmp = ((BitmapDrawable) spImg.getDrawable()).getBitmap();
        Bitmap cpbmp = ((BitmapDrawable) cpImg.getDrawable()).getBitmap();
        Bitmap finbmp = ((BitmapDrawable) finishImg.getDrawable()).getBitmap();
        Bitmap medbmp = ((BitmapDrawable) medicalImg.getDrawable()).getBitmap();
        Bitmap wcbmp = ((BitmapDrawable) wcImg.getDrawable()).getBitmap();
        Bitmap phobmp = ((BitmapDrawable) photographyImg.getDrawable()).getBitmap();

        // The fixed order start, sp, cp, finish, medical, wc, photography sets both the order of
        // the codes and the order in which the bitmaps are later handed to CombineImage.
        if (startCb.isChecked()) {
            bitmapList.add(startbmp);
            list.add("100000000000");
        }
        if (spCb.isChecked()) {
            bitmapList.add(spbmp);
            list.add("010000000000");
        }
        if (cpCb.isChecked()) {
            bitmapList.add(cpbmp);
            list.add("001000000000");
        }
        if (finishCb.isChecked()) {
            bitmapList.add(finbmp);
            list.add("000100000000");
        }
        if (medicalCb.isChecked()) {
            bitmapList.add(medbmp);
            list.add("000010000000");
        }
        if (wcCb.isChecked()) {
            bitmapList.add(wcbmp);
            list.add("000001000000");
        }
        if (photographyCb.isChecked()) {
            bitmapList.add(phobmp);
            list.add("000000100000");
        }

        return bitmapList;
    }

    //重写 onActivityResult 接收摄影图片的 url以及图片的文字内容
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 12 carries a photo. Any other result leaves picUrl empty, so the next
        // save opens the camera again. The request code is not checked.
        if (resultCode == 12) {
            if (data.getExtras() != null) {
                picUrl = data.getStringExtra("url");
                picInd = data.getStringExtra("img_introduce");
                tempPicUrl = data.getStringExtra("url");
            }
        }

    }

    @OnClick({R.id.back_iv, R.id.cancle_tv, R.id.save_tv, R.id.scenery_cb, R.id.custom_cb, R.id.start_cb, R.id.sp_cb, R.id.cp_cb, R.id.finish_cb, R.id.medical_cb, R.id.wc_cb, R.id.photography_cb})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.scenery_cb://勾选实景图
                checkTag = 1;
                biaoji = "实景";
                Judgement();
                break;
            case R.id.custom_cb://勾选自定义标记
                checkTag = 2;
                biaoji = "自定义";
                Judgement();
                break;
            case R.id.back_iv://返回
                finish();
                break;
            case R.id.cancle_tv://删除或取消
                // The delete label appears only in edit mode, so only an edited marker returns
                // result 1107 with its kind and id; otherwise the screen just closes.
                if (txtCancle.getText().equals("删除点")) {
                    Intent intent3 = new Intent();
                    intent3.putExtra("kind", kind);
                    intent3.putExtra("id", id);
                    setResult(1107, intent3);//1107-》删除
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.save_tv://保存
                // checkTag 0 means no box was clicked in this session, which happens when an
                // edited marker is saved unchanged, so the kind from the launch intent decides the
                // result.
                if (checkTag == 0) {
                    Log.e("zbb1104",""+kind);
                    if (kind == 1) {//如果是标记点是勾选的方式标注的
                        // Because no box was clicked, setPic returns the same codes that
                        // initCheckBox loaded. They go back with id and pos under result 1103.
                        List<String> l = setPic();
                        String[] strings = new String[l.size()];
                        l.toArray(strings);
                        Intent intent = new Intent();
                        intent.putExtra("sel_result", strings);
                        intent.putExtra("id", id);
                        intent.putExtra("pos", pos);
                        intent.putExtra("checkTag", 0);
                        setResult(1103, intent);
                        Log.e("zbb1104",""+l.size());
                        finish();
                    }else if(kind == 2){//自定义标注
                        Intent intent = new Intent();
                        intent.putExtra("id", id);
                        intent.putExtra("pos", pos);
                        intent.putExtra("checkTag", 0);
                        // An empty name is refused with a toast and the activity stays open.
                        if (customEt.getText() != null && !customEt.getText().toString().equals("")) {
                            intent.putExtra("name",customEt.getText().toString());
                            setResult(1104, intent);
                            finish();
                        } else {
                            Toast.makeText(this, getResources().getString(R.string.marks_not_null), Toast.LENGTH_SHORT).show();
                        }
                    } else if (kind == 3) {//实景图标注
                        // With no photo yet, the camera screen opens with the marker's existing
                        // picUrl and picInd from the launch intent. Save must be pressed again
                        // after the camera returns.
                        if(tempPicUrl.equals("")){
                            if (sceneryEt.getText() != null && !sceneryEt.getText().toString().equals("")) {
                                Intent intent = new Intent(this, CamerActivity.class);
                                intent.putExtra("picUrl",getIntent().getStringExtra("picUrl"));
                                intent.putExtra("picInd",getIntent().getStringExtra("picInd"));
                                startActivityForResult(intent, 123);
                            } else {
                                Toast.makeText(this, getResources().getString(R.string.input_marks), Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            if (!tempPicUrl.equals("")) {
                                Intent intent = new Intent();
                                intent.putExtra("picUrl", tempPicUrl);
                                intent.putExtra("img_introduce", picInd);
                                // The icon beside the scenery box is sent as the marker bitmap;
                                // Bitmap is Parcelable, so it can travel in the intent.
                                Bitmap bms = ((BitmapDrawable) sceneryImg.getDrawable()).getBitmap();
                                intent.putExtra("Bitmap", bms);
                                intent.putExtra("biaoji", sceneryEt.getText().toString());
                                if (title.equals(getResources().getString(R.string.edit_marks))) {
                                    intent.putExtra("id", id);
                                    intent.putExtra("kind", kind);
                                }
                                setResult(101, intent);
                                intent.putExtra("checkTag", 1);
                                finish();
                                Log.e("zbb1103", "1");
                            }
                        }
                    }
                } else if (checkTag == 1) {
                    // Same two-step flow as the kind 3 branch above, but this test is on picUrl
                    // and the camera opens without the earlier photo data.
                    if(picUrl.equals("")){
                        if (sceneryEt.getText() != null && !sceneryEt.getText().toString().equals("")) {
                            Intent intent = new Intent(this, CamerActivity.class);
                            startActivityForResult(intent, 123);
                        } else {
                            Toast.makeText(this, getResources().getString(R.string.input_marks), Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        if (!picUrl.equals("")) {
                            Intent intent = new Intent();
                            intent.putExtra("picUrl", picUrl);
                            intent.putExtra("img_introduce", picInd);
                            // checkTag is 1 here, so setBitmap returns the scenery icon.
                            Bitmap bms = setBitmap();
                            intent.putExtra("Bitmap", bms);
                            intent.putExtra("biaoji", sceneryEt.getText().toString());
                            if (title.equals(getResources().getString(R.string.edit_marks))) {
                                intent.putExtra("id", id);
                                intent.putExtra("kind", kind);
                            }
                            setResult(101, intent);
                            intent.putExtra("checkTag", 1);
                            finish();
                            Log.e("zbb1103", "1");
                        }
                    }

                } else if (checkTag == 2) {
                    Intent intent = new Intent();
                    // A custom marker needs a non-empty name; otherwise a toast is shown and
                    // nothing is returned.
                    if (customEt.getText() != null && !customEt.getText().toString().equals("")) {
                        intent.putExtra("biaoji",customEt.getText().toString());
                        Bitmap bms = setBitmap();
                        intent.putExtra("Bitmap", bms);
                        intent.putExtra("checkTag", 2);
                        List<String> l = new ArrayList<>();
                        // A custom marker always returns this single fixed code in sel_result,
                        // different from all seven preset codes.
                        l.add("000000001000");
                        String[] strings = new String[l.size()];
                        l.toArray(strings);
                        if (title.equals(getResources().getString(R.string.edit_marks))) {
                            intent.putExtra("id", id);
                            intent.putExtra("kind", kind);
                        }
                        intent.putExtra("sel_result", strings);
                        setResult(102, intent);
                        finish();
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.marks_not_null), Toast.LENGTH_SHORT).show();
                    }
                } else if (checkTag == 3) {
                    Intent intent = new Intent();
                    intent.putExtra("checkTag", 3);
                    if (title.equals(getResources().getString(R.string.edit_marks))) {
                        intent.putExtra("id", id);
                        intent.putExtra("kind", kind);
                    }

                    // One call builds the bitmaps and refills list, so the sel_result sent below
                    // matches the icons being combined.
                    List<Bitmap> newBitmapList = setBitmapList();
                    biaoji = "";
                    // The label joins the names of the checked boxes with slashes in the fixed box
                    // order. Photography adds no slash, and a trailing slash is cut below. For
                    // example, start and wc checked give "Start/厕所/", then "Start/厕所".
                    if (startCb.isChecked()) {
                        biaoji += "Start/";
                    }
                    if (spCb.isChecked()) {
                        biaoji += "SP/";
                    }
                    if (cpCb.isChecked()) {
                        biaoji += "CP/";
                    }
                    if (finishCb.isChecked()) {
                        biaoji += "Finish/";
                    }
                    if (medicalCb.isChecked()) {
                        biaoji += "医疗/";
                    }
                    if (wcCb.isChecked()) {
                        biaoji += "厕所/";
                    }
                    if (photographyCb.isChecked()) {
                        biaoji += "摄影";
                    }
                    if (biaoji.endsWith("/")) {
                        biaoji = biaoji.substring(0, biaoji.length() - 1);
                    }

                    intent.putExtra("biaoji", biaoji + "");
                    // At most four icons can be combined; five or more show a hint toast and keep
                    // the activity open. With zero checked icons, bmsmap stays null and an empty
                    // sel_result is still returned.
                    if (newBitmapList.size() < 5) {

                        Bitmap bmsmap = null;
                        if (newBitmapList.size() == 1) {
                            bmsmap = newBitmapList.get(0);
                        } else if (newBitmapList.size() == 2) {
                            bmsmap = CombineImage.combineImageView(newBitmapList.get(0), newBitmapList.get(1));
                        } else if (newBitmapList.size() == 3) {
                            // Three icons are combined pairwise: the first two, then that result
                            // with the third.
                            Bitmap newBp = CombineImage.combineImageView(newBitmapList.get(0), newBitmapList.get(1));
                            bmsmap = CombineImage.combineImageView(newBp, newBitmapList.get(2));
                        } else if (newBitmapList.size() == 4) {
                            // Four icons are combined as two pairs and then the pairs together,
                            // which takes three CombineImage calls.
                            Bitmap staBp = CombineImage.combineImageView(newBitmapList.get(0), newBitmapList.get(1));
                            Bitmap twoBp = CombineImage.combineImageView(newBitmapList.get(2), newBitmapList.get(3));
                            bmsmap = CombineImage.combineImageView(staBp, twoBp);
                        }
                        LogUtil.e("" + newBitmapList.size());
                        intent.putExtra("Bitmap", bmsmap);
                        String[] strings = new String[list.size()];
                        list.toArray(strings);
                        intent.putExtra("sel_result", strings);//返回选中项的图片索引

                        // This is the only save path that returns the standard RESULT_OK code.
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtil.show(this, getResources().getString(R.string.markers_hint));
                    }
                }

                break;
            // Every preset icon click sets checkTag to 3; whether the box ends up checked is left
            // to the checkbox's own toggle.
            case R.id.start_cb://勾选start
                checkTag = 3;
                Judgement();
                break;
            case R.id.finish_cb://勾选finish
                checkTag = 3;
                Judgement();
                break;
            case R.id.sp_cb://勾选sp
                checkTag = 3;
                Judgement();
                break;
            case R.id.cp_cb://勾选cp
                checkTag = 3;
                Judgement();
                break;
            case R.id.wc_cb://勾选厕所
                checkTag = 3;
                Judgement();
                break;
            case R.id.medical_cb://勾选医疗
                checkTag = 3;
                Judgement();
                break;
            case R.id.photography_cb://勾选摄影
                checkTag = 3;
                Judgement();
                break;
        }
    }


    //修改时勾选状态处理
    private void initCheckBox(String[] pic) {
        // Each entry is compared with all seven codes, so an unknown code such as the custom one
        // ticks nothing and a duplicate just re-checks a box. Boxes that are already checked are
        // never cleared here.
        for (int i = 0; i < pic.length; i++) {
            if (pic[i].equals("100000000000")) {
                startCb.setChecked(true);
            }
            if (pic[i].equals("010000000000")) {
                spCb.setChecked(true);
            }
            if (pic[i].equals("001000000000")) {
                cpCb.setChecked(true);
            }
            if (pic[i].equals("000100000000")) {
                finishCb.setChecked(true);
            }
            if (pic[i].equals("000010000000")) {
                medicalCb.setChecked(true);
            }
            if (pic[i].equals("000001000000")) {
                wcCb.setChecked(true);
            }
            if (pic[i].equals("000000100000")) {
                photographyCb.setChecked(true);
            }
        }
    }

    //数组赋值
    private List<String> setPic() {
        // Uses the same codes and order as setBitmapList but builds a fresh list, leaving the
        // shared list field untouched and reading no drawables.
        List<String> l = new ArrayList<>();
        if (startCb.isChecked()) {
            l.add("100000000000");
        }
        if (spCb.isChecked()) {
            l.add("010000000000");
        }
        if (cpCb.isChecked()) {
            l.add("001000000000");
        }
        if (finishCb.isChecked()) {
            l.add("000100000000");
        }
        if (medicalCb.isChecked()) {
            l.add("000010000000");
        }
        if (wcCb.isChecked()) {
            l.add("000001000000");
        }
        if (photographyCb.isChecked()) {
            l.add("000000100000");
        }
        return l;
    }

}
