package local.pivot.pingmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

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

	private static void ping(MainActivity activity, String host) {
		((TextView) activity.findViewById(R.id.acTextHost)).setText(host);
		button(activity).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean readsPing(MainActivity activity) {
		return button(activity).getText().toString().equals(activity.getString(R.string.btnExecPing));
	}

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

		assertFalse(button(start()).isEnabled());
	}

	@Test
	public void stopEndsARunningPingAndNoRowFollows() throws InterruptedException {
		MainActivity activity = startAccepted();
		ping(activity, "127.0.0.1");
		assertEquals(activity.getString(R.string.btnStopPing), button(activity).getText().toString());
		waitUntil(() -> rows(activity).getCount() >= 2);
		PingResponse reply = (PingResponse) rows(activity).getItem(1);
		assertEquals(PingResponse.RCVD, reply.what);
		assertTrue(reply.line, reply.line.contains("bytes from 127.0.0.1"));

		button(activity).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(readsPing(activity));
		int count = rows(activity).getCount();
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
		PingAdapter adapter = new PingAdapter(activity, responses);

		TextView rcvd = (TextView) adapter.getView(0, null, list);
		assertEquals(R.id.itemTextViewRcvd, rcvd.getId());
		assertEquals("64 bytes from 127.0.0.1", rcvd.getText().toString());
		TextView lost = (TextView) adapter.getView(1, null, list);
		assertEquals(R.id.itemTextViewLost, lost.getId());
		assertEquals("ping: unknown host", lost.getText().toString());
		assertEquals(activity.getColor(R.color.red), lost.getCurrentTextColor());
		assertFalse(rcvd.getCurrentTextColor() == lost.getCurrentTextColor());
		assertEquals(adapter.getItemViewType(0), adapter.getItemViewType(2));

		assertSame(rcvd, adapter.getView(2, rcvd, list));
		assertEquals("2 packets transmitted", rcvd.getText().toString());
	}
}
