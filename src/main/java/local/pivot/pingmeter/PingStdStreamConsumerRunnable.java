/*
 * Reads one process stream line by line on its own thread and posts each line to the UI handler as
 * a message whose what is the messageId given at construction and whose obj is the line text. The
 * loop ends at end of stream or after stopConsuming, then the stop flag is cleared so the same
 * instance can run again once setStdStream gives it a new stream.
 */
package local.pivot.pingmeter;

import static local.pivot.pingmeter.Utils.debug;

import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import local.pivot.pingmeter.Utils.LogLevel;

public class PingStdStreamConsumerRunnable implements Runnable {

    private Handler guiHandler = null;
    private InputStream stdStream = null;
    private byte messageId;
    /**
     * Volatile so a stop set from another thread reaches the loop; it is checked only between
     * lines, so a read already waiting is not cut short by the flag alone.
     */
    private volatile boolean needToStop = false;

    private LogLevel debugLevel = Utils.LogLevel.NO_LOG;

    public PingStdStreamConsumerRunnable(Handler guiHandler, InputStream is, byte messageId, LogLevel debugLevel) {
        super();
        this.guiHandler = guiHandler;
        this.stdStream = is;
        this.messageId = messageId;
        this.debugLevel = debugLevel;
    }

    public void setDebugLevel(LogLevel debugLevel) {
        this.debugLevel = debugLevel;
    }

    /**
     * @param stdStream the stdStream to set
     */
    public void setStdStream(InputStream stdStream) {
        this.stdStream = stdStream;
    }

    public void stopConsuming() {
        needToStop = true;
    }

    @Override
    public void run() {
        debug(debugLevel, "guiHandle: " + guiHandler.hashCode());
        InputStreamReader isr = new InputStreamReader(stdStream);
        BufferedReader br = new BufferedReader(isr);
        try {
            while (!needToStop) {
                String line = br.readLine();
                // A null line means end of stream, as when the process has exited and closed its
                // output.
                if (line == null) {
                    break;
                } else {
                    debug(debugLevel, "StreamConsumer: " + line);
                    // send a message to MainActivity for updating the UI
                    Message msg = guiHandler.obtainMessage(messageId, line);
                    guiHandler.sendMessage(msg);
                }
            }
            br.close();
            isr.close();
        } catch (IOException e) {
            debug(LogLevel.ERROR, "Exception occurred:", e);
        }
        // Clearing the flag here, even after an IOException, lets the runnable be started again
        // without a stale stop ending the next run at once.
        needToStop = false;
    }
}
