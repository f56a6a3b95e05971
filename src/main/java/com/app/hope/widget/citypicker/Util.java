/*
 * Builds a loading dialog from an inflated layout with an optional image, an optional animation
 * and optional tip text, and returns it without showing it. The dialog cannot be cancelled, so the
 * caller must dismiss it.
 */
package com.app.hope.widget.citypicker;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.hope.R;

public class Util {
	public static Dialog createLoadingDialog(Context context, String msg,
			boolean isAnimation, int imgId) {

		View v = LayoutInflater.from(context).inflate(R.layout.j115_loadingview,
				null);// 得到加载view
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
		ImageView loadingImage = (ImageView) v
				.findViewById(R.id.img_loading);
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字

		// An imgId of 0 keeps the image defined in the layout.
		if (imgId != 0) {
			loadingImage.setImageResource(imgId);
		}
		if (isAnimation == true) {
			Animation loadingAnimation = AnimationUtils.loadAnimation(
					context, R.anim.jumpanimation);
			loadingImage.startAnimation(loadingAnimation);
		}
		// Null or empty text hides the tip view entirely instead of showing a blank line.
		if (TextUtils.isEmpty(msg)) {
			tipTextView.setVisibility(View.GONE);
		} else {
			tipTextView.setVisibility(View.VISIBLE);
			tipTextView.setText(msg);
		}
		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
		// The back key and outside touches will not close the dialog.
		loadingDialog.setCancelable(false);
		// Only the inner dialog_view layout becomes the content, sized to match the dialog window.
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		return loadingDialog;

	}
}
