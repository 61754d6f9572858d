/*
 * Shows a toast whose view is inflated from the toast_message layout, with the message set on its
 * text view.
 */
package com.syvivel.lib.ui.view.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syvivel.R;

public class ToastHelper {

	private static Toast toast;

	public static void showToast(Context context, CharSequence message,
			int duration) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View toastView = inflater.inflate(R.layout.toast_message, null);
		TextView textView = (TextView) toastView
				.findViewById(R.id.toast_message_textview);
		textView.setText(message);

		// Built on the application context. The static field holds only the latest toast, and
		// earlier ones are not cancelled here.
		toast = new Toast(context.getApplicationContext());
		toast.setDuration(duration);
		toast.setView(toastView);
		toast.show();
	}
}
