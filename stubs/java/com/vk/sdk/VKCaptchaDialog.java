/*
 * Stand-in for the VK SDK's captcha dialog: asks for the code in the picture and answers the
 * captcha with it. The picture is not fetched here, so the progress bar stays in its place.
 */
package com.vk.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.pelleto.flight.R;
import com.vk.sdk.api.VKError;

public class VKCaptchaDialog {

	private final VKError mCaptchaError;

	public VKCaptchaDialog(VKError captchaError) {
		mCaptchaError = captchaError;
	}

	public void show() {
		Activity activity = VKUIHelper.getTopActivity();
		View view = activity.getLayoutInflater().inflate(R.layout.dialog_vkcaptcha, null);
		final EditText answer = (EditText) view.findViewById(R.id.captchaAnswer);
		new AlertDialog.Builder(activity)
				.setTitle(R.string.vk_enter_captcha_text)
				.setView(view)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mCaptchaError.answerCaptcha(answer.getText().toString());
					}
				}).show();
	}
}
