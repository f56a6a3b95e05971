/*
 * Shows one web page in a WebView created in code and keeps that view in step with the fragment
 * lifecycle. newInstance stores the url in the arguments, so it survives recreation. onCreateView
 * builds the view and loads the url, onResume and onPause resume and pause the view, and
 * onDestroyView destroys it.
 */
package com.app.hope.widget;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A fragment holding one WebView that loads the url given to newInstance. Links open inside
 * the same view.
 */
public class WebViewFragmentCompat extends Fragment {
    private static final String ARG_URL = "url";
    private WebView mWebView;

    public static WebViewFragmentCompat newInstance(String url) {
        WebViewFragmentCompat fragment = new WebViewFragmentCompat();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWebView = new WebView(getActivity());
        // A plain WebViewClient makes link navigation load inside this view instead of passing the
        // url to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getArguments().getString(ARG_URL));
        return mWebView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        mWebView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // destroy frees the view's resources. The field is cleared so the destroyed view is not
        // touched again, and the next onCreateView builds a new one.
        mWebView.destroy();
        mWebView = null;
        super.onDestroyView();
    }
}
