package local.pivot.pingmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Clicks the menu item, checks that PreferencesActivity was started, and builds it from the
	 * captured intent, so setNumber writes to the preferences MainActivity reads.
	 */
	private static PreferencesActivity openSettings(MainActivity activity) {
		assertTrue(shadowOf(activity).clickMenuItem(R.id.settings));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(PreferencesActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(PreferencesActivity.class, intent).setup().get();
	}

	private static void setNumber(PreferencesActivity settings, String key, String value) {
		((EditTextPreference) settings.findPreference(key)).setText(value);
	}

	private static boolean anyLogContains(String text) {
		return ShadowLog.getLogsForTag("PingMeter").stream().anyMatch(log -> log.msg.contains(text));
	}

	private static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Idling runs the work the dialog button posts, such as finishing the activity or enabling the
	 * ping button.
	 */
	private static void clickEula(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static MainActivity startAccepted() {
		MainActivity activity = start();
		clickEula(AlertDialog.BUTTON_POSITIVE);
		return activity;
	}

	private static Button button(MainActivity activity) {
		return (Button) activity.findViewById(R.id.btnExecPing);
	}

	private static ListAdapter rows(MainActivity activity) {
		return ((ListView) activity.findViewById(R.id.pingOutputList)).getAdapter();
	}

	/**
	 * Idling lets main-thread work posted by the click run before the caller asserts; ping output
	 * can still arrive afterwards.
	 */
	private static void ping(MainActivity activity, String host) {
		((TextView) activity.findViewById(R.id.acTextHost)).setText(host);
		button(activity).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean readsPing(MainActivity activity) {
		return button(activity).getText().toString().equals(activity.getString(R.string.btnExecPing));
	}

	/**
	 * Polls every 50 ms, idling first so queued handler messages are applied, and fails with
	 * "timed out" after 15 seconds.
	 */
	private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			Thread.sleep(50);
		}
	}

	@Test
	public void eulaAcceptLetsTheUserPingAndIsRemembered() {
		MainActivity first = start();
		assertFalse(button(first).isEnabled());
		clickEula(AlertDialog.BUTTON_POSITIVE);
		assertTrue(button(first).isEnabled());
		assertFalse(first.isFinishing());

		// With the EULA already accepted, a second start must not open a new dialog, so the latest
		// dialog is still this one.
		AlertDialog accepted = ShadowAlertDialog.getLatestAlertDialog();
		MainActivity second = start();
		assertTrue(button(second).isEnabled());
		assertSame(accepted, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void eulaRefuseOrBackFinishes() {
		MainActivity refused = start();
		clickEula(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(refused.isFinishing());
		assertFalse(button(refused).isEnabled());

		MainActivity backed = start();
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(backed.isFinishing());

		// A refusal is not remembered: a fresh start still has the button disabled.
		assertFalse(button(start()).isEnabled());
	}

	@Test
	public void settingsCountAndPacketSizeMakeAPingThatEndsByItself() throws InterruptedException {
		MainActivity activity = startAccepted();
		PreferencesActivity settings = openSettings(activity);
		setNumber(settings, "count", "2");
		setNumber(settings, "packetSize", "100");
		// count and packetSize were saved before the click, so they reach setCommand without a
		// resume.
		ping(activity, "127.0.0.1");
		assertEquals(activity.getString(R.string.btnStopPing), button(activity).getText().toString());
		waitUntil(() -> readsPing(activity));
		// The sleep and idle give output lines still being delivered time to arrive before the
		// rows are counted.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();

		int replies = 0;
		for (int i = 0; i < rows(activity).getCount(); i++) {
			PingResponse row = (PingResponse) rows(activity).getItem(i);
			assertEquals(row.line, PingResponse.RCVD, row.what);
			if (row.line.contains("bytes from 127.0.0.1"))
				replies++;
		}
		assertEquals(2, replies);
		// The header line shows 100 payload bytes plus 20 IP and 8 ICMP header bytes, giving 128.
		assertTrue(((PingResponse) rows(activity).getItem(0)).line.contains("100(128) bytes"));
		// debug is off: nothing is logged
		assertTrue(ShadowLog.getLogsForTag("PingMeter").isEmpty());
	}

	@Test
	public void debugOnLogsTheCommandAndEachLine() throws InterruptedException {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		clickEula(AlertDialog.BUTTON_POSITIVE);
		MainActivity activity = controller.get();
		PreferencesActivity settings = openSettings(activity);
		((CheckBoxPreference) settings.findPreference("debug")).setChecked(true);
		setNumber(settings, "count", "1");
		// The runnable was built with debug off in onCreate; pausing and resuming runs onResume,
		// which passes DEBUG to it.
		controller.pause().resume();
		ping(activity, "127.0.0.1");
		waitUntil(() -> readsPing(activity));
		Thread.sleep(300);
		assertTrue(anyLogContains("PingThread.run: /system/bin/ping -c 1 127.0.0.1"));
		assertTrue(anyLogContains("StreamConsumer: 64 bytes from 127.0.0.1"));
	}

	@Test
	public void stopEndsARunningPingAndNoRowFollows() throws InterruptedException {
		MainActivity activity = startAccepted();
		ping(activity, "127.0.0.1");
		assertEquals(activity.getString(R.string.btnStopPing), button(activity).getText().toString());
		// Two rows show that the ping is running and writing output when stop is clicked.
		waitUntil(() -> rows(activity).getCount() >= 2);

		button(activity).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(readsPing(activity));
		int count = rows(activity).getCount();
		// A ping that was still running would add replies in 2.5 seconds, so an unchanged row
		// count shows that stopPing ended it.
		Thread.sleep(2500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(count, rows(activity).getCount());
		assertTrue(readsPing(activity));
	}

	@Test
	public void emptyHostGivesALostRowWithPingsUsageError() throws InterruptedException {
		MainActivity activity = startAccepted();
		ping(activity, "");
		waitUntil(() -> readsPing(activity));
		// The button may reset before the stderr row is delivered, so the row is waited for
		// separately.
		waitUntil(() -> rows(activity).getCount() > 0);
		PingResponse error = (PingResponse) rows(activity).getItem(0);
		assertEquals(PingResponse.LOST, error.what);
		assertTrue(error.line, error.line.contains("usage error"));
	}

	@Test
	public void adapterShowsReceivedAndLostRowsAndRecyclesViews() {
		MainActivity activity = startAccepted();
		ListView list = (ListView) activity.findViewById(R.id.pingOutputList);
		ArrayList<PingResponse> responses = new ArrayList<PingResponse>();
		responses.add(new PingResponse("64 bytes from 127.0.0.1", PingResponse.RCVD));
		responses.add(new PingResponse("ping: unknown host", PingResponse.LOST));
		responses.add(new PingResponse("2 packets transmitted", PingResponse.RCVD));
		// A separate adapter over its own list, so the activity's rows play no part.
		PingAdapter adapter = new PingAdapter(activity, responses);

		TextView rcvd = (TextView) adapter.getView(0, null, list);
		assertEquals(R.id.itemTextViewRcvd, rcvd.getId());
		assertEquals("64 bytes from 127.0.0.1", rcvd.getText().toString());
		TextView lost = (TextView) adapter.getView(1, null, list);
		assertEquals(R.id.itemTextViewLost, lost.getId());
		assertEquals("ping: unknown host", lost.getText().toString());
		assertEquals(activity.getColor(R.color.red), lost.getCurrentTextColor());
		assertFalse(rcvd.getCurrentTextColor() == lost.getCurrentTextColor());
		// Rows 0 and 2 are both RCVD, so they share a view type and may reuse each other's views.
		assertEquals(adapter.getItemViewType(0), adapter.getItemViewType(2));

		// Passing the row-0 view as convertView for row 2 must return that same view, rebound to
		// the new text.
		assertSame(rcvd, adapter.getView(2, rcvd, list));
		assertEquals("2 packets transmitted", rcvd.getText().toString());
	}
}
