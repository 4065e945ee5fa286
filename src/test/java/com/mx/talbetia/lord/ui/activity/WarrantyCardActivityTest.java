/*
 * Runs WarrantyCardActivity against a local test server, or against a closed port, and checks the
 * card list, the empty button, the failure toast and the foldable records. Each test sets the user
 * and server globals, builds the activity, then polls the main looper until the list has an
 * adapter or the empty button shows. The server process starts on first use and is shared by the
 * whole class.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mx.store19177.R;
import com.mx.talbetia.lord.constant.Constant;
import com.mx.talbetia.lord.constant.Database;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WarrantyCardActivityTest {
	/**
	 * Started once and reused by every test; stopStub ends it after the last test.
	 */
	private static Process server;
	private static String serverUrl;
	private WarrantyCardActivity activity;
	private ListView list;
	private View button;

	/** Opens the screen from "myactivity" for the user uid and waits for the task's answer. */
	private void open(String uid, String url) throws Exception {
		// Set before the activity is built, because the request it starts reads these globals.
		Constant.UID = uid;
		Constant.SERVER_URL = url;
		Database.USER_MAP = new HashMap<String, String>();
		Database.USER_MAP.put("token", "t-" + uid);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WarrantyCardActivity.class).putExtra("from", "myactivity");
		activity = Robolectric.buildActivity(WarrantyCardActivity.class, intent).setup().get();
		list = activity.findViewById(R.id.result_bxk_listview);
		button = activity.findViewById(R.id.no_warranty_card);
		// Up to 1000 rounds of 10 ms, about ten seconds. Each round gives the background request
		// time, then runs queued main-thread work such as onPostExecute. The loop stops early once
		// either outcome shows.
		for (int i = 0; i < 1000 && list.getAdapter() == null && button.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void openStub(String uid) throws Exception {
		if (server == null) {
			// The server's first output line is read as its port, so readLine blocks until the
			// server prints it.
			server = new ProcessBuilder("python3", "stubs/shop_server.py", "0").start();
			serverUrl = "http://localhost:" + new BufferedReader(new InputStreamReader(server.getInputStream())).readLine() + "/";
		}
		open(uid, serverUrl);
	}

	@AfterClass
	public static void stopStub() {
		if (server != null) {
			server.destroy();
		}
	}

	/**
	 * Each call builds a new row view, so a test that clicks must keep and reuse the same row
	 * object.
	 */
	private View row(int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void cardsShowOneRowEach() throws Exception {
		openStub("10001");
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, button.getVisibility());
		assertEquals(2, list.getCount());
		View row = row(0);
		assertEquals("Rice cooker", text(row, R.id.product_name));
		assertEquals("RC-2041", text(row, R.id.product_labeling));
		assertEquals("2026-03-01", text(row, R.id.starting_time));
		assertEquals("12\tmonths", text(row, R.id.warranty_time));
		assertEquals("Keep dry", text(row, R.id.product_description));
		assertEquals(com.mx.store4247.R.drawable.offline, icon(row));
		assertEquals(com.mx.store4247.R.drawable.online, icon(row(1)));
	}

	private static int icon(View row) {
		return shadowOf(((ImageView) row.findViewById(R.id.image_view)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void noCardsShowsTheEmptyButton() throws Exception {
		openStub("20000");
		assertEquals(View.VISIBLE, button.getVisibility());
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void serverDownShowsTheButtonAndAToast() throws Exception {
		// Binding port 0 and then closing the socket yields a port that was just free, so the
		// connection is refused and the task fails.
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		open("10001", "http://localhost:" + socket.getLocalPort() + "/");
		assertEquals(View.VISIBLE, button.getVisibility());
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(activity.getString(com.mx.store4247.R.id.Leave_msg_text), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void recordsUnfoldOnceAndFoldAway() throws Exception {
		openStub("10001");
		View row = row(0);
		LinearLayout records = row.findViewById(R.id.have_record);
		// Clicking twice must leave the records shown with exactly two entries, so a second click
		// neither hides them nor adds them again.
		row.findViewById(R.id.warranty_record).performClick();
		row.findViewById(R.id.warranty_record).performClick();
		assertEquals(View.VISIBLE, row.findViewById(R.id.warranty_record_lay).getVisibility());
		assertEquals(2, records.getChildCount());
		assertEquals("2026-08-19", text(records.getChildAt(1), R.id.record_warranty_time));
		assertEquals("Seal cleaned", text(records.getChildAt(1), R.id.record_warranty_describe));
		row.findViewById(R.id.but_hidden).performClick();
		assertEquals(View.GONE, row.findViewById(R.id.warranty_record_lay).getVisibility());

		// Row 1's card has no records, so unfolding it shows the no-record line instead of
		// entries.
		View empty = row(1);
		empty.findViewById(R.id.warranty_record).performClick();
		View line = empty.findViewById(R.id.no_record_warranty);
		assertEquals(View.VISIBLE, line.getVisibility());
		assertEquals(activity.getString(com.mx.store4247.R.id.order_listview), text(empty, R.id.no_record_warranty));
	}

	@Test
	public void backFinishes() throws Exception {
		openStub("10001");
		activity.findViewById(cn.sharesdk.R.string.yixin_client_inavailable).performClick();
		assertTrue(activity.isFinishing());
	}
}
