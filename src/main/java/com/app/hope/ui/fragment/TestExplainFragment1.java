/*
 * Every click that comes through the layout's click variable reports the value 2 to the
 * IMessageListener supplied by the host, and the host decides what page 2 means.
 */
package com.app.hope.ui.fragment;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.app.hope.R;
import com.app.hope.base.BaseAndroidFragment;
import com.app.hope.common.IMessageListener;
import com.app.hope.databinding.FBinderExplain1;

/**
 * First page of the test explanation. Next asks the host to show page 2.
 */
public class TestExplainFragment1 extends BaseAndroidFragment implements View.OnClickListener {
    private IMessageListener messageListener;

    public static TestExplainFragment1 newInstance() {
        return new TestExplainFragment1();
    }

    public void setMessageListener(IMessageListener listener) {
        this.messageListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_explain1;
    }

    @Override
    public void initWidget() {
        FBinderExplain1 binder = DataBindingUtil.bind(mMainView);
        binder.setClick(this);
    }

    @Override
    public void onClick(View v) {
        // setMessageListener has to be called before the first click, because this line
        // dereferences the listener without a null check.
        messageListener.onMsg(2);
    }
}
