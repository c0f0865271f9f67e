package bitmapload;

import java.io.IOException;

/** Reads the header of an image stream, the way an image header parser needs it. */
public interface HeaderReader {
    short getUInt8() throws IOException;

    int getUInt16() throws IOException;

    long skip(long total) throws IOException;

    int readFully(byte[] buffer, int length) throws IOException;
}
