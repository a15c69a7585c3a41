/*
 * Inflates the progress layout, starts loading_animation on its image, sets msg as its text and
 * wraps it in a dialog with the loading_dialog style. The dialog is returned unshown, so the
 * caller must show it and later dismiss it.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.http;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.R;

/**
 * The loading dialog that a request shows while it runs.
 */
public class ProgressDialogShow {

	public static Dialog createLoadingDialog(Context context, String msg) {
		View view = LayoutInflater.from(context).inflate(R.layout.progress, null);
		ImageView img = (ImageView) view.findViewById(R.id.img);
		TextView tipTextView = (TextView) view.findViewById(R.id.tipTextView);
		// 图片转动
		img.startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading_animation));
		tipTextView.setText(msg);
		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
		// Back presses do not close it; only a dismiss in code does.
		loadingDialog.setCancelable(false);
		loadingDialog.setContentView(view);
		return loadingDialog;
	}
}
