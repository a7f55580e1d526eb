package local.pivot.pingmeter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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

	private final ArrayList<PingResponse> responseList = new ArrayList<PingResponse>();
	private PingAdapter pingAdapter = null;
	private PingRunnable pingRunnable = null;
	private AutoCompleteTextView acTextHost = null;
	private Button btnExecPing = null;
	private boolean isPinging = false;

	/**
	 * The GUI handler: it receives the ping output lines from the consumers
	 * and the end of the ping from PingRunnable
	 */
	private final Handler guiHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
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
		acTextHost = (AutoCompleteTextView) findViewById(R.id.acTextHost);
		pingAdapter = new PingAdapter(this, responseList);
		((ListView) findViewById(R.id.pingOutputList)).setAdapter(pingAdapter);
		pingRunnable = new PingRunnable(guiHandler, LogLevel.NO_LOG);
		btnExecPing = (Button) findViewById(R.id.btnExecPing);
		btnExecPing.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (isPinging) {
					pingRunnable.stopPing();
				} else {
					pingRunnable.setCommand(acTextHost.getText().toString(), 0, 0, 0, false);
					new Thread(pingRunnable, "PingThread").start();
				}
				setPinging(!isPinging);
			}
		});
		// the user can ping only once the EULA is accepted
		btnExecPing.setEnabled(Eula.show(this));
	}

	public void onEulaAgreedTo() {
		btnExecPing.setEnabled(true);
	}

	private void addResponse(String line, byte what) {
		responseList.add(new PingResponse(line, what));
		pingAdapter.notifyDataSetChanged();
	}

	private void setPinging(boolean pinging) {
		isPinging = pinging;
		btnExecPing.setText(pinging ? R.string.btnStopPing : R.string.btnExecPing);
	}
}
