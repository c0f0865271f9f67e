package messaging;

/** One entry of EventCallback's linked message queue; the queue links entries through next. */
public final class MessageNode {
    public MessageNode next;
}
