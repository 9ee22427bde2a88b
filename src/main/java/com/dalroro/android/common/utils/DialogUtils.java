/*
 * Static factory for the app's dialogs: a custom text-input dialog, a single-choice list, an item
 * picker, and a set of alert types picked by an int code. Each dialog wires its buttons to small
 * listener objects that forward a choice, or a finish or quit request, to an ActivityController.
 * showDialog stores its context in a static field that getStringSafe reads for titles and labels.
 * Labels fetched before any showDialog call therefore come back empty. The name-to-type map behind
 * type 11 is built lazily from resources or supplied through setWeiboTypes.
 */
package com.dalroro.android.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalroro.android.common.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DialogUtils {
	/**
	 * Insertion order is kept, so list rows match the order in which names were added.
	 */
	static LinkedHashMap<String, Integer> weiboTypes;
	/**
	 * Set only by showDialog and read by getStringSafe.
	 */
	private static Context context;

	/**
	 * Inflates send_weibo_view into a plain Dialog and fills in the title and editable text. The
	 * send button hands the input field, message type, tips view and dialog to
	 * InputValidateClickListener. The dialog is returned without being shown, so the caller has to
	 * show it.
	 */
	public static Dialog showWeiboDialog(Activity activity, String title,
			String content, int messageType, ActivityController callback) {
		LayoutInflater inflater;
		final Dialog dialog = new Dialog(activity);

		dialog.requestWindowFeature(1);
		inflater = (LayoutInflater) activity
				.getSystemService("layout_inflater");
		View sendWeiboView = inflater.inflate(R.layout.send_weibo_view, null);

		dialog.setContentView(sendWeiboView);

		TextView titleText = (TextView) sendWeiboView
				.findViewById(R.id.weiboTitleText);

		titleText.setText(title);
		EditText inputText = (EditText) sendWeiboView
				.findViewById(R.id.weiboEdit);
		inputText.setText(content);
		TextView tipsTxt = (TextView) sendWeiboView.findViewById(R.id.tipsTxt);
		Button sendBtn = (Button) sendWeiboView.findViewById(R.id.sendBtn);
		InputValidateClickListener l = new InputValidateClickListener(
				inputText, messageType, tipsTxt, dialog, callback);
		sendBtn.setOnClickListener(l);
		return dialog;
	}

	/**
	 * A non-empty okText adds a button whose listener reads the checked row, and a non-empty
	 * cancelText adds a quit button. When both are empty, tapping a row reports it through
	 * ListItemClickListener instead.
	 */
	public static Dialog showListDialog(Activity activity, String title,
			String msg, List<String> list, String okText, String cancelText,
			ActivityController callback) {
		Builder builder = new Builder(activity);
		builder.setTitle(title);
		if (!TextUtils.isEmpty(msg)) {
			builder.setMessage(msg);
		}
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1,
				-2);

		final ListView lv = new ListView(activity);
		lv.setLayoutParams(layoutParams);
		lv.setDivider(activity.getResources().getDrawable(R.drawable.bg_line));
		lv.setDividerHeight(2);
		lv.setCacheColorHint(activity.getResources().getColor(
				R.color.transparent));
		lv.setAdapter(new ArrayAdapter(activity,
				R.layout.simple_list_item_single_choice, list));
		lv.setItemsCanFocus(false);
		lv.setChoiceMode(1);
		lv.setScrollContainer(false);
		// Row 0 starts selected and checked, so the ok button has a choice even if the user taps
		// nothing.
		lv.setSelection(0);
		lv.setItemChecked(0, true);
		builder.setView(lv);
		if ((okText != null) && (!okText.equals(""))) {
			builder.setPositiveButton(okText, new ListResultListener(lv,
					callback));
		}
		if ((cancelText != null) && (!cancelText.equals(""))) {
			builder.setNegativeButton(cancelText, new ExitQuitListener(
					callback));
		}
		if ((TextUtils.isEmpty(okText)) && (TextUtils.isEmpty(cancelText))) {
			lv.setOnItemClickListener(new ListItemClickListener(lv, callback));
		}
		// show() both creates and displays the dialog, so the returned dialog is already visible.
		return builder.show();
	}

	/**
	 * An empty title falls back to the dialog_btn_selector string. Items appear only if the array
	 * is non-empty, and ItemResultListener gets the array so it can map a tapped index to its
	 * string. Each button is added only when its label is non-empty.
	 */
	public static Dialog showChoiceDialog(Activity activity, String title,
			String[] items, String okBtn, String cancelBtn,
			ActivityController callback) {
		Builder builder = new Builder(activity);

		if (TextUtils.isEmpty(title)) {
			builder.setTitle(getStringSafe(R.string.dialog_btn_selector));
		} else {
			builder.setTitle(title);
		}
		if ((items != null) && (items.length > 0)) {
			builder.setItems(items,
					new ItemResultListener(items, callback));
		}
		if (!TextUtils.isEmpty(okBtn)) {
			builder.setPositiveButton(okBtn, new CancelFinishListener(
					callback));
		}
		if (!TextUtils.isEmpty(cancelBtn)) {
			builder.setNegativeButton(cancelBtn, new CancelQuitListener(
					callback));
		}
		return builder.show();
	}

	/**
	 * Picks a layout by type code: 1 is a loading spinner, 2 is ok/cancel with an info icon, 3 and
	 * 15 are ok-only, 10 is update/cancel, 20 is ok/quit, 9 is an about view with
	 * check-update/close, 11 is a list of weibo types, and any other code is a plain ok dialog.
	 * Codes 1 and 11 return a dialog that is built but not shown; all the others are shown before
	 * returning.
	 */
	public static Dialog showDialog(Context context, int type, String text,
			ActivityController callback) {
		AlertDialog alertDialog;

		// Has to come before every getStringSafe call below, since those read this static context.
		DialogUtils.context = context;
		switch (type) {
		case 1:
			ProgressDialog loadingDialog = new ProgressDialog(context);
			loadingDialog.setMessage(text);
			loadingDialog.setIndeterminate(true);
			loadingDialog.setCancelable(true);
			// ProgressDialog is a subclass of AlertDialog, so it fits the shared return variable.
			alertDialog = loadingDialog;
			break;
		case 2:
			Builder onlySureDialog = new Builder(context);
			onlySureDialog.setIcon(android.R.drawable.ic_dialog_info);
			onlySureDialog.setTitle(getStringSafe(R.string.dialog_title_tip));
			onlySureDialog.setMessage(text);
			onlySureDialog.setPositiveButton(
					getStringSafe(R.string.dialog_btn_ok),
					new FinishOnConfirmListener(callback));

			onlySureDialog.setNegativeButton(
					getStringSafe(R.string.dialog_btn_cancle),
					new DismissQuitListener(callback));
			alertDialog = onlySureDialog.show();
			break;
		case 3:
			Builder builder = new Builder(context);
			builder.setTitle(getStringSafe(R.string.dialog_title_tip));
			builder.setMessage(text);
			builder.setPositiveButton(getStringSafe(R.string.dialog_btn_ok),
					new CloseFinishListener(callback));

			alertDialog = builder.show();
			break;
		case 10:
			Builder dialogBuilder = new Builder(context);
			dialogBuilder
					.setTitle(getStringSafe(R.string.dialog_title_update));
			dialogBuilder.setMessage(text);
			dialogBuilder.setPositiveButton(
					getStringSafe(R.string.dialog_btn_update),
					new BackFinishListener(callback));

			dialogBuilder.setNegativeButton(
					getStringSafe(R.string.dialog_btn_cancle),
					new LeaveQuitListener(callback));
			alertDialog = dialogBuilder.show();
			break;
		case 20:
			Builder sureOrExitDialog = new Builder(context);
			sureOrExitDialog.setTitle(getStringSafe(R.string.dialog_title_tip));
			sureOrExitDialog.setMessage(text);
			sureOrExitDialog.setPositiveButton(
					getStringSafe(R.string.dialog_btn_ok),
					new DismissFinishListener(callback));

			sureOrExitDialog.setNegativeButton(
					getStringSafe(R.string.dialog_btn_quit),
					new KeepQuitListener(callback));
			alertDialog = sureOrExitDialog.show();
			break;
		case 9:
			Builder aboutDialog = new Builder(context);
			aboutDialog.setTitle(getStringSafe(R.string.dialog_title_about));

			LayoutInflater inflater = LayoutInflater.from(context);
			View aboutView = inflater.inflate(R.layout.about, null);
			aboutDialog.setView(aboutView);
			aboutDialog.setPositiveButton(
					getStringSafe(R.string.dialog_btn_checkupdate),
					new OkFinishListener(callback));

			aboutDialog.setNegativeButton(
					getStringSafe(R.string.dialog_btn_colse),
					new CancelQuitListener(callback));
			alertDialog = aboutDialog.show();
			break;

		case 15:
			Builder confirmDialog = new Builder(context);
			confirmDialog.setTitle(getStringSafe(R.string.dialog_title_tip));
			confirmDialog.setMessage(text);
			confirmDialog.setPositiveButton(
					getStringSafe(R.string.dialog_btn_ok),
					new FinishOnClickListener(callback));

			alertDialog = confirmDialog.show();
			break;
		case 11:
			Builder singnalSelectDialog = new Builder(context);

			singnalSelectDialog.setTitle(text);
			LinearLayout.LayoutParams singnalLayoutParams = new LinearLayout.LayoutParams(
					-1, -2);

			final ListView signalView = new ListView(context);
			signalView.setLayoutParams(singnalLayoutParams);
			signalView.setCacheColorHint(context.getResources().getColor(
					R.color.transparent));
			ArrayList sinalList = new ArrayList();
			// The map is rebuilt from resources only when it is null or empty. Names and types are
			// paired by index, so weiboType needs at least as many entries as weibo, or the read
			// throws. For example, names [A, B] with types [3, 5] give {A=3, B=5} and rows [A, B].
			if ((weiboTypes == null) || (weiboTypes.size() <= 0)) {
				weiboTypes = new LinkedHashMap();

				String[] nameList = context.getResources().getStringArray(
						R.array.weibo);
				int[] typeList = context.getResources().getIntArray(
						R.array.weiboType);
				for (int index = 0; index < nameList.length; ++index) {
					String name = nameList[index];
					sinalList.add(name);
					int itype = typeList[index];
					weiboTypes.put(name, Integer.valueOf(itype));
				}
			} else {
				// Reuses the cached map, taking its keys in insertion order as the rows.
				Iterator signaliterator = weiboTypes.entrySet().iterator();
				while (signaliterator.hasNext()) {
					Map.Entry signalentry = (Map.Entry) signaliterator.next();
					sinalList.add(signalentry.getKey());
				}
			}
			signalView.setAdapter(new ArrayAdapter(context,
					R.layout.simple_list_item_single_choice, sinalList));
			signalView.setItemsCanFocus(false);
			signalView.setChoiceMode(1);
			singnalSelectDialog.setView(signalView);
			// The listener gets the ListView so it can read the checked row on confirm.
			singnalSelectDialog.setPositiveButton(
					getStringSafe(R.string.dialog_btn_ok),
					new SelectWeiboTypeListener(signalView, callback));
			singnalSelectDialog.setNegativeButton(
					getStringSafe(R.string.dialog_btn_cancle),
					new QuitDialogListener(callback));
			// create() builds without displaying, unlike the other cases.
			alertDialog = singnalSelectDialog.create();
			break;
		default:
			Builder dialog = new Builder(context);
			dialog.setTitle(getStringSafe(R.string.dialog_title_tip));
			dialog.setMessage(text);
			dialog.setPositiveButton(getStringSafe(R.string.dialog_btn_ok),
					new ConfirmFinishListener(callback));

			alertDialog = dialog.show();
			break;
		}
		return alertDialog;
	}

	/**
	 * Any failure, such as an unset context or an unknown id, yields an empty string, so dialogs
	 * still build with blank labels.
	 */
	static String getStringSafe(int rid) {
		String res = "";
		try {
			res = context.getString(rid);
		} catch (Exception e) {
		}
		return res;
	}

	/**
	 * Passing null or an empty map makes the next type-11 dialog reload names and types from
	 * resources.
	 */
	public static void setWeiboTypes(LinkedHashMap<String, Integer> types) {
		weiboTypes = types;
	}
}
