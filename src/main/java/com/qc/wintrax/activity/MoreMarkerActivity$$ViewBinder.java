/*
 * Connects MoreMarkerActivity's view fields and its click handler to an inflated layout through
 * ButterKnife. bind looks up each of 25 ids in the source with the finder, casts each view to the
 * field's declared type and stores it in the target. For the 11 clickable views it also installs a
 * debouncing listener that forwards the click to the target's single onClick(View). unbind sets
 * the same 25 fields back to null. bind has to run after the layout is set, because every lookup
 * is required; fields read after unbind are null.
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

public class MoreMarkerActivity$$ViewBinder<T extends com.qc.wintrax.activity.MoreMarkerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view variable is reused for every lookup: the field and the listener for one id are
   * both taken from it before the next lookup replaces it. The third string argument is the
   * description ButterKnife puts in its error message when the id is absent from the source or the
   * view cannot be cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null, so a layout without back_iv fails here
    // rather than leaving backIv null for later code.
    view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onClick'");
    target.backIv = finder.castView(view, R.id.back_iv, "field 'backIv'");
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself, so a
    // fast double tap on back or save reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // All 11 listeners call the same target.onClick with the clicked view, and the target
          // tells the views apart by view.getId().
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'onClick'");
    target.saveTv = finder.castView(view, R.id.save_tv, "field 'saveTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.scenery_cb, "field 'sceneryCb' and method 'onClick'");
    target.sceneryCb = finder.castView(view, R.id.scenery_cb, "field 'sceneryCb'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The two EditText views are bound only as fields and get no click listener, unlike the check
    // boxes around them.
    view = finder.findRequiredView(source, R.id.scenery_et, "field 'sceneryEt'");
    target.sceneryEt = finder.castView(view, R.id.scenery_et, "field 'sceneryEt'");
    view = finder.findRequiredView(source, R.id.custom_cb, "field 'customCb' and method 'onClick'");
    target.customCb = finder.castView(view, R.id.custom_cb, "field 'customCb'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.custom_et, "field 'customEt'");
    target.customEt = finder.castView(view, R.id.custom_et, "field 'customEt'");
    view = finder.findRequiredView(source, R.id.start_cb, "field 'startCb' and method 'onClick'");
    target.startCb = finder.castView(view, R.id.start_cb, "field 'startCb'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sp_cb, "field 'spCb' and method 'onClick'");
    target.spCb = finder.castView(view, R.id.sp_cb, "field 'spCb'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cp_cb, "field 'cpCb' and method 'onClick'");
    target.cpCb = finder.castView(view, R.id.cp_cb, "field 'cpCb'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.finish_cb, "field 'finishCb' and method 'onClick'");
    target.finishCb = finder.castView(view, R.id.finish_cb, "field 'finishCb'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.medical_cb, "field 'medicalCb' and method 'onClick'");
    target.medicalCb = finder.castView(view, R.id.medical_cb, "field 'medicalCb'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wc_cb, "field 'wcCb' and method 'onClick'");
    target.wcCb = finder.castView(view, R.id.wc_cb, "field 'wcCb'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.photography_cb, "field 'photographyCb' and method 'onClick'");
    target.photographyCb = finder.castView(view, R.id.photography_cb, "field 'photographyCb'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // From here on, the image and text views are bound as fields only. The target reads the
    // bitmaps of these image views when saving, so each one must be present in the layout.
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
    // The field name chooseMarkersTxt does not follow its id: it is bound to R.id.textView2, so
    // renaming that id in the layout has to be matched in this lookup.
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
  }

  /**
   * Clears exactly the 25 fields that bind set, in the same order. The click listeners stay on the
   * views, and the views themselves are not touched.
   */
  @Override public void unbind(T target) {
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
  }
}
