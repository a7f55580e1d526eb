package local.pivot.pingmeter;

/**
 * The pingResponse class is just a container for ping output lines. It remembers
 * the text of the line and the type among already defined (RCVD and LOST)
 */
public class PingResponse {
    /**
     * These values double as adapter view types, so they must stay 0 and 1 to fit TYPE_MAX_COUNT
     * of 2.
     */
    public static final byte RCVD = 0;
    public static final byte LOST = 1;

    public String line;
    public byte what;

    /**
     * Constructor
     *
     * @param line the line of text to be remembered
     * @param what the type of line, choosen among the two already defined types (RCVD and LOST)
     */
    public PingResponse(String line, byte what) {
        this.line = line;
        this.what = what;
    }
}
