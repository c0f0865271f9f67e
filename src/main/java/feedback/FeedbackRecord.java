package feedback;

/** One feedback message of the history; type 0 is the user's own, sent once the server took it. */
public class FeedbackRecord {
    public String time;
    public String content;
    public int type;
    public boolean sent;

    @Override
    public String toString() {
        return time + "\n" + content;
    }
}
