/*
 * Wires the views of the marker-selection screen into a MoreMarkersActivity and routes their
 * clicks back to it. bind looks up each view by resource ID in the source, casts it to the field's
 * declared type and stores it on the target. For the back, save, cancel and checkbox views it also
 * attaches a debouncing click listener that forwards to target.onClick. unbind clears every field
 * that bind set, so bind has to run only after the activity's layout is in place, because every
 * lookup is required.
 */
package com.qc.wintrax.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qc.wintrax.R;

/**
 * Generic over subclasses of the activity, so the same binder can serve them. It writes the
 * target's package-private fields directly, which works because it sits in the same package as the
 * activity.
 */
public class MoreMarkersActivity$$ViewBinder<T extends MoreMarkersActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each view is stored into its field, and gets its
    // listener, before the variable is overwritten by the next lookup.
    View view;
    // findRequiredView fails with this description text if back_iv is absent from the source, so a
    // layout missing any of these IDs stops binding at that view. The description names both a
    // field and a method because this view receives both.
    view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onClick'");
    target.backIv = finder.castView(view, R.id.back_iv, "field 'backIv'");
    // The debouncing listener ignores a second click that arrives before the first has finished
    // being dispatched, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the one onClick, which tells views apart by getId, so the
        // clicked view is passed through unchanged.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'onClick'");
    target.saveTv = finder.castView(view, R.id.save_tv, "field 'saveTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scenery_cb, "field 'sceneryCb' and method 'onClick'");
    target.sceneryCb = finder.castView(view, R.id.scenery_cb, "field 'sceneryCb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The edit texts get a field but no listener, so typing into them never reaches onClick; the
    // activity reads their text only when saving.
    view = finder.findRequiredView(source, R.id.scenery_et, "field 'sceneryEt'");
    target.sceneryEt = finder.castView(view, R.id.scenery_et, "field 'sceneryEt'");
    view = finder.findRequiredView(source, R.id.custom_cb, "field 'customCb' and method 'onClick'");
    target.customCb = finder.castView(view, R.id.custom_cb, "field 'customCb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.custom_et, "field 'customEt'");
    target.customEt = finder.castView(view, R.id.custom_et, "field 'customEt'");
    view = finder.findRequiredView(source, R.id.start_cb, "field 'startCb' and method 'onClick'");
    target.startCb = finder.castView(view, R.id.start_cb, "field 'startCb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sp_cb, "field 'spCb' and method 'onClick'");
    target.spCb = finder.castView(view, R.id.sp_cb, "field 'spCb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cp_cb, "field 'cpCb' and method 'onClick'");
    target.cpCb = finder.castView(view, R.id.cp_cb, "field 'cpCb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.finish_cb, "field 'finishCb' and method 'onClick'");
    target.finishCb = finder.castView(view, R.id.finish_cb, "field 'finishCb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.medical_cb, "field 'medicalCb' and method 'onClick'");
    target.medicalCb = finder.castView(view, R.id.medical_cb, "field 'medicalCb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wc_cb, "field 'wcCb' and method 'onClick'");
    target.wcCb = finder.castView(view, R.id.wc_cb, "field 'wcCb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.photography_cb, "field 'photographyCb' and method 'onClick'");
    target.photographyCb = finder.castView(view, R.id.photography_cb, "field 'photographyCb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the image views and labels are bound for field access only. The activity reads
    // the image views' drawables when it builds the marker bitmaps on save.
    view = finder.findRequiredView(source, R.id.start_img, "field 'startImg'");
    target.startImg = finder.castView(view, R.id.start_img, "field 'startImg'");
    view = finder.findRequiredView(source, R.id.sp_img, "field 'spImg'");
    target.spImg = finder.castView(view, R.id.sp_img, "field 'spImg'");
    view = finder.findRequiredView(source, R.id.scenery_txt, "field 'sceneryTxt'");
    target.sceneryTxt = finder.castView(view, R.id.scenery_txt, "field 'sceneryTxt'");
    view = finder.findRequiredView(source, R.id.scenery_img, "field 'sceneryImg'");
    target.sceneryImg = finder.castView(view, R.id.scenery_img, "field 'sceneryImg'");
    view = finder.findRequiredView(source, R.id.custom_txt, "field 'customTxt'");
    target.customTxt = finder.castView(view, R.id.custom_txt, "field 'customTxt'");
    view = finder.findRequiredView(source, R.id.custom_img, "field 'customImg'");
    target.customImg = finder.castView(view, R.id.custom_img, "field 'customImg'");
    view = finder.findRequiredView(source, R.id.cp_img, "field 'cpImg'");
    target.cpImg = finder.castView(view, R.id.cp_img, "field 'cpImg'");
    // The field name differs from the ID here: textView2 is stored into chooseMarkersTxt, so
    // renaming the ID in the layout means changing both ID arguments.
    view = finder.findRequiredView(source, R.id.textView2, "field 'chooseMarkersTxt'");
    target.chooseMarkersTxt = finder.castView(view, R.id.textView2, "field 'chooseMarkersTxt'");
    view = finder.findRequiredView(source, R.id.finish_img, "field 'finishImg'");
    target.finishImg = finder.castView(view, R.id.finish_img, "field 'finishImg'");
    view = finder.findRequiredView(source, R.id.medical_img, "field 'medicalImg'");
    target.medicalImg = finder.castView(view, R.id.medical_img, "field 'medicalImg'");
    view = finder.findRequiredView(source, R.id.wc_img, "field 'wcImg'");
    target.wcImg = finder.castView(view, R.id.wc_img, "field 'wcImg'");
    view = finder.findRequiredView(source, R.id.photography_img, "field 'photographyImg'");
    target.photographyImg = finder.castView(view, R.id.photography_img, "field 'photographyImg'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    // The cancel view is bound with a listener like the others. The activity compares this view's
    // text with the label set during edit setup to choose between returning a delete result and
    // just closing.
    view = finder.findRequiredView(source, R.id.cancle_tv, "field 'txtCancle' and method 'onClick'");
    target.txtCancle = finder.castView(view, R.id.cancle_tv, "field 'txtCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Drops every reference that bind stored, in the same order, so the activity no longer points at
   * views after teardown. The click listeners set in bind are not removed here and stay on the
   * views.
   */
  @Override
  public void unbind(T target) {
    target.backIv = null;
    target.saveTv = null;
    target.sceneryCb = null;
    target.sceneryEt = null;
    target.customCb = null;
    target.customEt = null;
    target.startCb = null;
    target.spCb = null;
    target.cpCb = null;
    target.finishCb = null;
    target.medicalCb = null;
    target.wcCb = null;
    target.photographyCb = null;
    target.startImg = null;
    target.spImg = null;
    target.sceneryTxt = null;
    target.sceneryImg = null;
    target.customTxt = null;
    target.customImg = null;
    target.cpImg = null;
    target.chooseMarkersTxt = null;
    target.finishImg = null;
    target.medicalImg = null;
    target.wcImg = null;
    target.photographyImg = null;
    target.txtTitle = null;
    target.txtCancle = null;
  }
}
