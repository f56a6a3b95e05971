/*
 * Attaches a PhotoViewAttacher to the layout's image view so the comparison report picture can be
 * zoomed; update() refreshes the attacher for the image already set.
 */
package com.app.hope.ui.fragment;

import android.widget.ImageView;

import com.app.hope.R;
import com.app.hope.base.BaseAndroidFragment;
import com.app.hope.image.widget.zoonview.PhotoViewAttacher;

/**
 * 比较报告
 */

public class CompareReportFragment extends BaseAndroidFragment {

  @Override
  protected int getLayoutId() {
    return R.layout.f_compare_report;
  }

  @Override
  public void initWidget() {
    ImageView imageview = (ImageView) mMainView.findViewById(R.id.imageview);
    PhotoViewAttacher attacher = new PhotoViewAttacher(imageview);
    attacher.update();

  }
}
