/*
 * Shows the contact details as one tall image by streaming images/contact.jpg from the app assets
 * into a LongImageView; if the asset can't be opened, the error is only logged.
 */
package com.app.hope.ui.fragment;

import com.app.hope.R;
import com.app.hope.base.BaseAndroidFragment;
import com.app.hope.widget.largeimage.LongImageView;

import java.io.IOException;

/**
 * 我们的联系方式
 */

public class ContactFragment extends BaseAndroidFragment {

  @Override
  protected int getLayoutId() {
    return R.layout.f_contact;
  }

  @Override
  public void initWidget() {
    LongImageView imageView = (LongImageView) mMainView.findViewById(R.id.image_view);
    try {
      imageView.setImage(getActivity().getAssets().open("images/contact.jpg"));
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
