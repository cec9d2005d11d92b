/*
 * Connects MainActivity's layout to its fields and its click handler. bind looks up each view id
 * in source through the finder, casts the view to the field's type and stores it on target. It
 * also gives the four tab containers a click listener that calls target.onClick. unbind clears the
 * same fifteen fields, so bind must run before any of them is read.
 */
package com.qc.wintrax.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qc.wintrax.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so binding fails if the layout lacks any of these ids, and
   * the quoted description names the field. castView also fails if the view found is of a
   * different class than the field. The local view is reused for each lookup, and for a tab
   * container it still holds that container when the listener is attached.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_content, "field 'flContent'");
    target.flContent = finder.castView(view, R.id.fl_content, "field 'flContent'");
    view = finder.findRequiredView(source, R.id.id_tab_weixin_img, "field 'idTabWeixinImg'");
    target.idTabWeixinImg = finder.castView(view, R.id.id_tab_weixin_img, "field 'idTabWeixinImg'");
    // The description names both the field and onClick because this container is used twice: it is
    // stored in idTabWeixin and it also becomes a click source.
    view = finder.findRequiredView(source, R.id.id_tab_weixin, "field 'idTabWeixin' and method 'onClick'");
    target.idTabWeixin = finder.castView(view, R.id.id_tab_weixin, "field 'idTabWeixin'");
    // DebouncingOnClickListener drops clicks on any bound view that arrive before the main thread
    // has finished with the previous one, so rapid taps do not run onClick twice. The view passed
    // on is the container itself, and onClick switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.id_tab_address_img, "field 'idTabAddressImg'");
    target.idTabAddressImg = finder.castView(view, R.id.id_tab_address_img, "field 'idTabAddressImg'");
    view = finder.findRequiredView(source, R.id.id_tab_address, "field 'idTabAddress' and method 'onClick'");
    target.idTabAddress = finder.castView(view, R.id.id_tab_address, "field 'idTabAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.id_tab_frd_img, "field 'idTabFrdImg'");
    target.idTabFrdImg = finder.castView(view, R.id.id_tab_frd_img, "field 'idTabFrdImg'");
    view = finder.findRequiredView(source, R.id.id_tab_frd, "field 'idTabFrd' and method 'onClick'");
    target.idTabFrd = finder.castView(view, R.id.id_tab_frd, "field 'idTabFrd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.id_tab_settings_img, "field 'idTabSettingsImg'");
    target.idTabSettingsImg = finder.castView(view, R.id.id_tab_settings_img, "field 'idTabSettingsImg'");
    view = finder.findRequiredView(source, R.id.id_tab_settings, "field 'idTabSettings' and method 'onClick'");
    target.idTabSettings = finder.castView(view, R.id.id_tab_settings, "field 'idTabSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The label TextViews, titleHome and bar are bound without listeners; onClick and
    // restartBotton change the labels' colors and the title text.
    view = finder.findRequiredView(source, R.id.huodong_txt, "field 'huodongTxt'");
    target.huodongTxt = finder.castView(view, R.id.huodong_txt, "field 'huodongTxt'");
    view = finder.findRequiredView(source, R.id.dingwei_txt, "field 'dingweiTxt'");
    target.dingweiTxt = finder.castView(view, R.id.dingwei_txt, "field 'dingweiTxt'");
    view = finder.findRequiredView(source, R.id.faxian_txt, "field 'faxianTxt'");
    target.faxianTxt = finder.castView(view, R.id.faxian_txt, "field 'faxianTxt'");
    view = finder.findRequiredView(source, R.id.mine_txt, "field 'mineTxt'");
    target.mineTxt = finder.castView(view, R.id.mine_txt, "field 'mineTxt'");
    view = finder.findRequiredView(source, R.id.title_home, "field 'titleHome'");
    target.titleHome = finder.castView(view, R.id.title_home, "field 'titleHome'");
    view = finder.findRequiredView(source, R.id.bar, "field 'bar'");
    target.bar = finder.castView(view, R.id.bar, "field 'bar'");
  }

  /**
   * Nulls each field bound above, so the activity drops its references to the views. After this,
   * any code that touches them, such as restartBotton, would meet null.
   */
  @Override public void unbind(T target) {
    target.flContent = null;
    target.idTabWeixinImg = null;
    target.idTabWeixin = null;
    target.idTabAddressImg = null;
    target.idTabAddress = null;
    target.idTabFrdImg = null;
    target.idTabFrd = null;
    target.idTabSettingsImg = null;
    target.idTabSettings = null;
    target.huodongTxt = null;
    target.dingweiTxt = null;
    target.faxianTxt = null;
    target.mineTxt = null;
    target.titleHome = null;
    target.bar = null;
  }
}
