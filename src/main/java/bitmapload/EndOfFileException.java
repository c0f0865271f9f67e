package bitmapload;

import java.io.IOException;

/** Thrown by a HeaderReader when the stream ends before the bytes it needs. */
public final class EndOfFileException extends IOException {
    public EndOfFileException() {
        super("Unexpectedly reached end of a file");
    }
}
