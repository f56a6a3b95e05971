/*
 * Shows a page with one button that starts the parent test after a confirmation dialog. The click
 * opens showDialog. Confirming launches LandscapeDownActivity with test_type 1 and finishes the
 * host activity, while the back button only closes the dialog.
 */
package com.app.hope.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.app.hope.R;
import com.app.hope.base.BaseAndroidFragment;
import com.app.hope.common.IMessageListener;
import com.app.hope.databinding.FBinderParentPrepare;
import com.app.hope.ui.LandscapeDownActivity;

public class ParentPrepareTestFragment extends BaseAndroidFragment implements View.OnClickListener {
    private IMessageListener messageListener;

    public static ParentPrepareTestFragment newInstance() {
        return new ParentPrepareTestFragment();
    }

    public void setMessageListener(IMessageListener messageListener) {
        this.messageListener = messageListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_explain3;
    }

    @Override
    public void initWidget() {
        FBinderParentPrepare binder = DataBindingUtil.bind(mMainView);
        binder.parentTest.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        showDialog();
    }

    private void showDialog() {
        // The dialog is shown before its window gets the transparent background and the custom
        // layout, so the custom view replaces the default dialog content. The two findViewById
        // calls only find their buttons after setContentView.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setContentView(R.layout.view_parent_prepare_dialog);
        dialog.getWindow().findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIntent = new Intent(getActivity(), LandscapeDownActivity.class);
                mIntent.putExtra("test_type", 1);
                // NO_HISTORY keeps the test activity out of the back stack once the user leaves
                // it. Finishing the host activity means back doesn't return to this page either.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(mIntent);
                getActivity().finish();
                dialog.dismiss();
            }
        });
        dialog.getWindow().findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

}
