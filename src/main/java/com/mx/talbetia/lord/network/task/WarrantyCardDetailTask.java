/*
 * Runs one JSON POST in the background and keeps the parsed code and card list in public fields
 * for the callbacks to read. doInBackground stores the callbacks passed to execute, sends json to
 * SERVER_URL and parses the reply. onPostExecute then calls each callback exactly once. The fields
 * are filled before onPostExecute runs, so they are ready when onSucceed is called.
 */
package com.mx.talbetia.lord.network.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedHashTreeMap;
import com.mx.talbetia.lord.constant.Constant;
import com.mx.talbetia.lord.interfaces.TaskCallback;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Posts a warranty-card request to the shop server and reads the answer's "code" and "data".
 * On the main thread it then calls onSucceed when an answer was read, and onFailed otherwise.
 */
public class WarrantyCardDetailTask extends AsyncTask<TaskCallback, Void, Boolean> {
	/**
	 * code is assigned before WARRANTY_CARD, so code can already be set when reading data then
	 * throws and the task reports failure.
	 */
	public int code;
	public ArrayList<LinkedHashTreeMap<String, Object>> WARRANTY_CARD;
	private final String json;
	private TaskCallback[] callbacks;

	public WarrantyCardDetailTask(String str, Activity activity, ViewGroup layout, String json) {
		this.json = json;
	}

	@Override
	protected Boolean doInBackground(TaskCallback... callbacks) {
		this.callbacks = callbacks;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(Constant.SERVER_URL).openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			out.write(json.getBytes("UTF-8"));
			out.close();
			Reader in = new InputStreamReader(connection.getInputStream(), "UTF-8");
			// Parsing to Object.class yields nested maps and lists, so the answer must be a JSON
			// object for this cast to succeed; anything else ends in the catch with a false
			// result.
			LinkedHashTreeMap<String, Object> answer = (LinkedHashTreeMap<String, Object>) new Gson().fromJson(in, Object.class);
			in.close();
			code = ((Number) answer.get("code")).intValue();
			WARRANTY_CARD = (ArrayList<LinkedHashTreeMap<String, Object>>) answer.get("data");
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean read) {
		// callbacks is set in doInBackground, which AsyncTask always runs before onPostExecute.
		for (TaskCallback callback : callbacks) {
			if (read) {
				callback.onSucceed();
			} else {
				callback.onFailed();
			}
		}
	}
}
