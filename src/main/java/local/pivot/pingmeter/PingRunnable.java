package local.pivot.pingmeter;

import static local.pivot.pingmeter.Utils.debug;

import android.os.Handler;
import android.os.Message;

import local.pivot.pingmeter.Utils.LogLevel;

/**
 * The type PingRunnable implements the Runnable interface. This runnable
 * perform 2-step duty: first it launch the ping command and second it consumes
 * the output of ping command. The second duty is delegated to child thread
 * StdOutconsumer.
 */
public class PingRunnable implements Runnable {
	private static final String PING_COMMAND = "/system/bin/ping";

	/**
	 * These are the message ids sent to the GUI handler. Each consumer tags its lines with its own
	 * stream's id.
	 */
	public static final byte UPDATED_STD_OUTPUT = 0;
	public static final byte UPDATED_STD_ERROR = 1;
	public static final byte PING_ENDED = 2;

	private Handler guiHandler = null;

	private Process pingProcess = null;
	private String command = null;
	private PingStdStreamConsumerRunnable stdOutConsumerRunnable = null;
	private PingStdStreamConsumerRunnable stdErrConsumerRunnable = null;
	private Thread stdOutConsumerThread = null;
	private Thread stdErrConsumerThread = null;
	private boolean isRunning = false;
	/**
	 * When set, run skips PING_ENDED after a user stop, or does not launch ping at all when the stop
	 * came first.
	 */
	private volatile boolean isForcedStop = false;
	private LogLevel debugLevel = Utils.LogLevel.NO_LOG;

	/**
	 * the constructor function
	 * 
	 * @param guiHandler
	 *            : handler of MainActivity, needed to send message to it
	 * @param debugLevel
	 *            : define what has to be printed in log (if anything has to be
	 *            printed)
	 */
	public PingRunnable(Handler guiHandler, LogLevel debugLevel) {
		this.guiHandler = guiHandler;
		this.debugLevel = debugLevel;
	}

	/**
	 * Allow to set the debug level
	 * 
	 * @param debugLevel
	 *            : the value of the new debug level
	 */
	public void setDebugLevel(LogLevel debugLevel) {
		this.debugLevel = debugLevel;
		if (stdOutConsumerRunnable != null)
			stdOutConsumerRunnable.setDebugLevel(debugLevel);
		if (stdErrConsumerRunnable != null)
			stdErrConsumerRunnable.setDebugLevel(debugLevel);
	}

	/**
	 * Allows to stop the stdOutConsumer thread and cleans up all used resources
	 */
	public synchronized void stopPing() {
		// Ends the process only while a ping runs; a call before run has launched it keeps run from
		// launching it.
		isForcedStop = true;
		if (isRunning) {
			if (stdOutConsumerRunnable != null) {
				// The flag is checked only between lines. Destroying the process below closes its
				// output, which lets a pending readLine return.
				stdOutConsumerRunnable.stopConsuming();
				stdOutConsumerThread.interrupt();
			}
			if (stdErrConsumerRunnable != null) {
				stdErrConsumerRunnable.stopConsuming();
				stdErrConsumerThread.interrupt();
			}
			if (pingProcess != null)
				pingProcess.destroy();
			isRunning = false;
		}
	}

	/**
	 * Allows to set the command including PING_COMMAND
	 * 
	 * @param hostname
	 *            : the hostname of the host we want to ping
	 * @param pingCount
	 *            : the number of ping requests to be sent before exit
	 * @param wait
	 *            : the time in seconds between two requests
	 * @param packetSize
	 *            : the size of ICMP packet in bytes
	 * @param broadcast
	 *            : whether the pings have to be sent in broadcast mode or not
	 */
	public void setCommand(String hostname, int pingCount, int wait, int packetSize, boolean broadcast) {
		String cmd = PING_COMMAND;

		// add the number of pings
		if (pingCount > 0)
			cmd += " -c " + pingCount;

		// add the time to wait between two ping requests
		if (wait > 0)
			cmd += " -i " + wait;

		// add the packet size in bytes
		if (packetSize > 0)
			cmd += " -s " + packetSize;

		// add the option for broadcast ping
		if (broadcast)
			cmd += " -b";

		// add just at the end the hostname which is mandatory
		if ((hostname != null) && hostname.trim().length() > 0)
			cmd += " " + hostname;

		// assign our cmd to the 'command' field of the class
		command = cmd;
		// Reset for the run about to start, so an earlier stop neither suppresses its PING_ENDED
		// nor keeps it from launching.
		isForcedStop = false;
	}

	/**
	 * Override of method Runnable.run() and is being executed by the thread it
	 * has been created with when this thread is started by calling its
	 * start(method of Thread) method
	 */
	@Override
	public void run() {
		Runtime runtime = Runtime.getRuntime();
		try {
			// creating StreamConsumer needs mainActivity handler and input
			// stream to be read
			debug(debugLevel, "guiHandle: " + guiHandler.hashCode());
			// calling runtime.exec need the command that has to be launched
			debug(debugLevel, "PingThread.run: " + command);
			// stopPing waits for the launch below to finish, so it never meets a half-launched ping
			synchronized (this) {
				if (isForcedStop)
					return;
				// we're about to start working, so we set the isRunning flag in
				// order for stop button to activate
				isRunning = true;
				// launching the ping command
				pingProcess = runtime.exec(command);
				debug(debugLevel, "PingThread.run: after runtime.exec");
				// Consumers are reused across runs; only their stream is swapped for the new
				// process's.
				if (stdOutConsumerRunnable == null) {
					stdOutConsumerRunnable = new PingStdStreamConsumerRunnable(guiHandler, pingProcess.getInputStream(), UPDATED_STD_OUTPUT, debugLevel);
				} else {
					stdOutConsumerRunnable.setStdStream(pingProcess.getInputStream());
				}
				if (stdErrConsumerRunnable == null) {
					stdErrConsumerRunnable = new PingStdStreamConsumerRunnable(guiHandler, pingProcess.getErrorStream(), UPDATED_STD_ERROR, debugLevel);
				} else {
					stdErrConsumerRunnable.setStdStream(pingProcess.getErrorStream());
				}
				// launching the stdOutConsumer thread that will catch ping
				// responses
				stdOutConsumerThread = new Thread(stdOutConsumerRunnable, "StdOutConsumerThread");
				stdOutConsumerThread.start();
				// stderr is drained on its own thread so that neither pipe fills up and stalls ping.
				stdErrConsumerThread = new Thread(stdErrConsumerRunnable, "StdErrConsumerThread");
				stdErrConsumerThread.start();
				debug(debugLevel, "PingThread.run: after consumer.start");
			}
			// ping process will wait for ending
			pingProcess.waitFor();
			// waitFor blocks until ping exits, either by itself after -c replies or through
			// destroy in stopPing.
			isRunning = false;
			// telling MainActivity that Ping ended, enabling again ping button
			// unless the ping has been forced to stop
			if (!isForcedStop) {
				Message msg = guiHandler.obtainMessage(PING_ENDED, null);
				guiHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			// Any failure, such as exec of a bad command or an interrupt during waitFor, cleans up
			// and still sends PING_ENDED so the GUI re-enables the ping button.
			stopPing();
			Message msg = guiHandler.obtainMessage(PING_ENDED, null);
			guiHandler.sendMessage(msg);
			debug(debugLevel, "Exception occurred:", e);
		}
	}
}
