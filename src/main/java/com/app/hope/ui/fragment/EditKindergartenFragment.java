/*
 * Edits the kindergarten name, pre-filled from the stored baby. On a tap, a non-empty trimmed name
 * is returned to the caller with RESULT_OK, and the activity finishes.
 */
package com.app.hope.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.View;

import com.app.hope.R;
import com.app.hope.base.BaseAndroidFragment;
import com.app.hope.databinding.FBinderEditName;
import com.app.hope.model.Baby;
import com.app.hope.utils.ToastUtils;

/**
 * Edits the kindergarten name. The name goes back to the caller under "baby_name", the key
 * ChildProfileFragment reads.
 */
public class EditKindergartenFragment extends BaseAndroidFragment implements View.OnClickListener {
    private FBinderEditName binder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_name;
    }

    @Override
    public void initWidget() {
        binder = DataBindingUtil.bind(mMainView);
        binder.setClick(this);
        Baby baby = getBaseApplication().getBaby();
        // Without a stored baby, the field starts empty.
        if (baby != null) {
            binder.setName(baby.kindergarten);
        }
    }

    @Override
    public void onClick(View v) {
        // Every view bound to this listener saves the form, because onClick does not check which
        // view was tapped.
        String name = binder.name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("幼儿园名称不能为空", getActivity());
        } else {
            Intent intent = new Intent();
            intent.putExtra("baby_name", name);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }
}
