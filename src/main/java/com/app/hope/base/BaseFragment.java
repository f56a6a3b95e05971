/*
 * Base fragment that gives subclasses the app object, a progress dialog and request signing.
 * encodeMapWithToken fills a parameter map with app key, timestamp and, when a session exists,
 * access_token and uid, then adds auth_signature computed over those entries, ready for the
 * map-based IApiFactory calls. The subscribers held in mNSubscriber and mPSubscriber are
 * unsubscribed when the view is destroyed.
 */
package com.app.hope.base;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.app.hope.app.HopeApplication;
import com.app.hope.model.Token;
import com.app.hope.subscriber.NormalSubscriber;
import com.app.hope.subscriber.ProgressSubscriber;
import com.app.hope.utils.CommonUtils;

public class BaseFragment extends Fragment{
    protected Intent mIntent;
    protected View mMainView;
    protected ArrayMap<String, Object> mBaseMap;
    protected NormalSubscriber mNSubscriber;
    protected ProgressSubscriber mPSubscriber;
    private ProgressDialog mProgressDialog;

    protected HopeApplication getBaseApplication() {
        // Works only while the fragment is attached, because getActivity() returns null otherwise.
        return (HopeApplication) getActivity().getApplication();
    }

    protected void progressInit() {
        mProgressDialog = new ProgressDialog(getActivity(), 0);
    }

    /**
     * progressInit must run first, or mProgressDialog is still null here; an empty title leaves
     * the dialog's previous title in place.
     */
    protected void progressShow(String title, String msg) {
        if (!TextUtils.isEmpty(title)) {
            mProgressDialog.setTitle(title);
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    protected void progressDismiss() {
        mProgressDialog.dismiss();
    }

    protected ArrayMap<String, Object> encodeMapWithToken(ArrayMap<String, Object> map) {
        map = initMap(map);
        Token token = getBaseApplication().getToken();
        if (token != null) {
            map.put("access_token", token.token);
            map.put("uid", token.uid);
        }
        // The signature is computed only after all other keys are in, and auth_signature is added
        // afterwards so it is not part of its own input; keys put into the map after this call
        // would not be covered by the signature.
        String signature = CommonUtils.generateSignature(map);
        map.put("auth_signature", signature);
        return map;
    }

    private ArrayMap<String, Object> initMap(ArrayMap<String, Object> map) {
        if (map == null) {
            map = new ArrayMap<>();
        }
        map.put("app_key", "YOUR_APP_KEY");
        map.put("auth_timestamp", CommonUtils.getTimeStamp());
        return map;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mNSubscriber != null) {
            mNSubscriber.unsubscribe();
        }
        if (mPSubscriber != null) {
            mPSubscriber.unsubscribe();
        }
    }
}
