package parsing;

/** A parser kept in DataStreamReader's kind-7 pool and handed out again by acquire(). */
public final class ReusableParser {
}
