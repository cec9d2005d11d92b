/*
 * Shows one track from a MainQueryEntity passed as the "entity" intent extra, switching between a
 * path fragment and a chart fragment that share the R.id.frg_show container. onCreate reads the
 * id, initData stores the entity, initView creates or reuses the fragments and fills the title and
 * track button, and initAction attaches the listener. initView dereferences entryMain, so initData
 * must come first. The path and chart buttons swap which fragment is hidden, the back button
 * finishes, and the track button recolours itself and asks the path fragment to redraw at zoom 1.
 */
package com.qc.wintrax.activity;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.qc.wintrax.R;
import com.qc.wintrax.fragment.ChartFragment;
import com.qc.wintrax.fragment.ShowPathFragment;
import com.qc.wintrax.model.MainQueryEntity;
import com.qc.wintrax.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;

public class ShowPathActivity extends FragmentActivity {

   MainQueryEntity entryMain;
   Button btn1,btn2,btn3,btn4,btn5;

   ImageButton imgChart, imgPath,imgBack;
    TextView txtTitle;
    /**
     * Reassigned in initView; that later value is the one the click handler uses.
     */
    FragmentManager fm =  getSupportFragmentManager();
    ChartFragment frgChart;
    ShowPathFragment frgShow;


    /**
     * Holds the track buttons; only btn1 is added, in initView.
     */
    ArrayList<Button> mButtons = new ArrayList<>();
    String id ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_path);
        // The "entity" extra is required: without it the cast yields null and reading id throws.
        id = ((MainQueryEntity) getIntent().getSerializableExtra("entity")).id;
        initData();
        initView();
        initAction();
    }

    private void initView() {
        fm  = getSupportFragmentManager();
        fm.beginTransaction();

        // After a recreation (e.g. a rotation) the fragment manager has restored both fragments
        // under their tags; they are used as they are, and new ones are added only on a first start.
        frgShow = (ShowPathFragment) fm.findFragmentByTag("show");
        frgChart = (ChartFragment) fm.findFragmentByTag("chart");
        if (frgShow == null) {
            FragmentTransaction transaction1 = fm.beginTransaction();
            // Both fragments get the same entity id and are stacked in one container. The chart
            // starts hidden so that the path is shown first.
            frgShow = new ShowPathFragment(entryMain.id);
            frgChart = new ChartFragment(entryMain.id);
            transaction1.add(R.id.frg_show,frgShow, "show");
            transaction1.add(R.id.frg_show, frgChart, "chart");
            transaction1.hide(frgChart);
            transaction1.show(frgShow);
            transaction1.commit();
        }

        imgPath = (ImageButton)findViewById(R.id.img_path);
        imgChart = (ImageButton)findViewById(R.id.img_chart);
        btn1 = (Button) findViewById(R.id.btn1);
        imgBack = (ImageButton) findViewById(R.id.img_back);
        mButtons.add(btn1);
        btn1.setVisibility(View.VISIBLE);
        if (entryMain!=null){
           // drop a trailing ";" separator from the file name
           if ( entryMain.data_file_name.endsWith(";")){
              entryMain.data_file_name = entryMain.data_file_name.substring(0,entryMain.data_file_name.length()-1);
           }
        }
        btn1.setText(entryMain.data_file_name);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText(entryMain.contest_name);
    }

    private void writeDownloadLine(){
        File file1 =
                Environment.getExternalStoragePublicDirectory("Download");
        file1.mkdirs();
        String filepath = file1.getAbsolutePath()+"/"+id;
        File file3 = new File(filepath);
        file3.mkdirs();
        String str = "1,2,3,4,";
        File file4 = new File(file3.getAbsolutePath()+"/"+"line.txt");
        FileUtil.writeToFile(file4,str,false);
    }

    private void initData() {
        entryMain = (MainQueryEntity) getIntent().getSerializableExtra("entity");

    }

    private void initAction() {
        imgPath.setOnClickListener(new OnclickLinsener());
        imgChart.setOnClickListener(new OnclickLinsener());
        imgBack.setOnClickListener(new OnclickLinsener());
        btn1.setOnClickListener(new OnclickLinsener());
    }


    /**
     * A separate instance is attached to each button, and all behave alike. onClick branches on
     * the view id: the path and chart cases exclude each other, while the back and track cases are
     * checked separately.
     */
    public class OnclickLinsener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId()==R.id.img_path){
                fm.beginTransaction();
                FragmentTransaction transaction1 = fm.beginTransaction();
                transaction1.hide(frgChart);
                transaction1.show(frgShow);
                transaction1.commit();
            }else if(v.getId()==R.id.img_chart){
                fm.beginTransaction();
                FragmentTransaction transaction1 = fm.beginTransaction();
                transaction1.hide(frgShow);
                transaction1.show(frgChart);
                frgChart.handlerView(true);
                transaction1.commit();
            }
            if (v.getId()==R.id.img_back){
                finish();
            }

            if (v.getId()==R.id.btn1) {
                // Any exception from setDis or the fragment calls is caught and ignored without
                // notice.
                try {
                    setDis(20);
                    frgShow.setZoom(1);
                    frgShow.initShowPath();
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Colours btn1 with the accent colour when dis is 20 or less; the 20 passed by the track
     * button's click meets that test.
     */
    public void setDis(double dis) {
        int themeColor = getResources().getColor(R.color.colorAccent);
        int white = getResources().getColor(R.color.white);

        if (dis <= 20) {
            btn1.setTextColor(themeColor);
        }
    }
}
