/*
 * Runs ping from the main screen. A click reads the host field and the count, interval, packet
 * size and broadcast settings, hands them to one reused PingRunnable, and starts it on a new
 * thread. A second click stops it. The runnable reports back through guiHandler: output lines
 * become rows in responseList, which PingAdapter shows, and the end of the ping resets the button.
 * isPinging and the button label change together only in setPinging, on the main thread.
 */
package local.pivot.pingmeter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

import local.pivot.pingmeter.Utils.LogLevel;

/**
 * The type MainActivity is the start of the app: once the EULA is accepted it
 * pings the host typed in acTextHost through PingRunnable and shows each line
 * of the ping output in pingOutputList through PingAdapter.
 */
public class MainActivity extends Activity implements Eula.OnEulaAgreedTo {

	/**
	 * PingAdapter is built over this same list and only addResponse appends to it, so
	 * notifyDataSetChanged is all that is needed to show a new row.
	 */
	private final ArrayList<PingResponse> responseList = new ArrayList<PingResponse>();
	private PingAdapter pingAdapter = null;
	private PingRunnable pingRunnable = null;
	private AutoCompleteTextView acTextHost = null;
	private Button btnExecPing = null;
	private boolean isPinging = false;
	private SharedPreferences preferences = null;

	/**
	 * The GUI handler: it receives the ping output lines from the consumers
	 * and the end of the ping from PingRunnable
	 */
	private final Handler guiHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// This runs on the main looper whichever thread sent the message, so rows and the
			// label are changed only on the UI thread; unknown codes are ignored.
			switch (msg.what) {
			case PingRunnable.UPDATED_STD_OUTPUT:
				addResponse((String) msg.obj, PingResponse.RCVD);
				break;
			case PingRunnable.UPDATED_STD_ERROR:
				addResponse((String) msg.obj, PingResponse.LOST);
				break;
			case PingRunnable.PING_ENDED:
				setPinging(false);
				break;
			default:
				// do nothing
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		acTextHost = findViewById(R.id.acTextHost);
		pingAdapter = new PingAdapter(this, responseList);
		((ListView) findViewById(R.id.pingOutputList)).setAdapter(pingAdapter);
		pingRunnable = new PingRunnable(guiHandler, debugLevel());
		btnExecPing = findViewById(R.id.btnExecPing);
		btnExecPing.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A stop click resets the label at once; the later PING_ENDED message sets it
				// false again, which changes nothing.
				if (isPinging) {
					pingRunnable.stopPing();
				} else {
					// The settings are read at each click, so changes made in PreferencesActivity
					// apply to the next ping without a restart.
					pingRunnable.setCommand(acTextHost.getText().toString(), intPreference("count"),
							intPreference("wait_interval"), intPreference("packetSize"),
							preferences.getBoolean("broadcast", false));
					// A new Thread is created each time because a Thread can be started only once,
					// while the runnable itself is reused.
					new Thread(pingRunnable, "PingThread").start();
				}
				setPinging(!isPinging);
			}
		});
		// the user can ping only once the EULA is accepted
		btnExecPing.setEnabled(Eula.show(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// the debug setting may have changed while the settings were shown
		pingRunnable.setDebugLevel(debugLevel());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.settings) {
			startActivity(new Intent(this, PreferencesActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void onEulaAgreedTo() {
		// Eula calls this after acceptance; it is the only path that enables the button when the
		// first check returned false.
		btnExecPing.setEnabled(true);
	}

	private void addResponse(String line, byte what) {
		responseList.add(new PingResponse(line, what));
		pingAdapter.notifyDataSetChanged();
	}

	private LogLevel debugLevel() {
		return preferences.getBoolean("debug", false) ? LogLevel.DEBUG : LogLevel.NO_LOG;
	}

	/**
	 * @return the number set for key in the settings, 0 when it is empty or unset
	 */
	private int intPreference(String key) {
		String value = preferences.getString(key, "");
		// For example "12" gives 12 and "" gives 0; text that is not a whole number makes parseInt
		// throw NumberFormatException, which nothing here catches.
		return value.length() > 0 ? Integer.parseInt(value) : 0;
	}

	private void setPinging(boolean pinging) {
		isPinging = pinging;
		btnExecPing.setText(pinging ? R.string.btnStopPing : R.string.btnExecPing);
	}
}
