/*
 * Shows a like record, read from the starting intent's "like_tag" extra, through data binding,
 * with two buttons. Like opens Common1Activity with common1_page 3, and close finishes the host
 * activity. initWidget also creates a WeChat API handle through WXAPIFactory.
 */
package com.app.hope.ui.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.app.hope.R;
import com.app.hope.base.BaseAndroidFragment;
import com.app.hope.databinding.FBinderDianZhan;
import com.app.hope.model.Like;
import com.app.hope.ui.Common1Activity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class DianZhanFragment extends BaseAndroidFragment implements View.OnClickListener {
  private Like like;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_dianzhan;
  }

  private IWXAPI api;

  @Override
  public void initWidget() {
    FBinderDianZhan dianZhan = DataBindingUtil.bind(mMainView);
    dianZhan.setClick(this);
    // The record is bound exactly as the intent delivers it, so the layout receives null if the
    // extra is absent.
    like = getActivity().getIntent().getParcelableExtra("like_tag");
    dianZhan.setData(like);

    api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.like:
        mIntent = new Intent(getActivity(), Common1Activity.class);
        mIntent.putExtra("common1_page", 3);
        startActivity(mIntent);
        break;
      case R.id.close:
        // Finishes the whole host activity, not just this fragment.
        getActivity().finish();
        break;


    }

  }
}
