package app.dispatch;

import com.welrovan.theme.store.MineTabActivity;
import com.welrovan.theme.store.WallpaperTabActivity;

import bitmapload.EndOfFileException;
import bitmapload.HeaderReader;
import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.Option.CacheKeyUpdater;
import parsing.ReusableParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * Multi-purpose helper selected by {@link #kind}: reads header values from an
 * {@link InputStream}, pools parsers and writes cache keys, depending on the
 * wrapped {@link #source}.
 */
public final class DataStreamReader implements RippleClickListener, DataRewinder, HeaderReader, CacheKeyUpdater {

    /**
     * kind decides what source must be. 7 makes a parser pool, 9 makes a four-byte buffer, and any
     * other kind passed alone makes an empty list. Every method casts source, so calling one that
     * doesn't match throws ClassCastException.
     */
    public final int kind;
    public final Object source;

    public DataStreamReader(int kind) {
        this.kind = kind;
        switch (kind) {
            case 7:
                // pool of reusable parsers
                this.source = new ArrayDeque<>();
                return;
            case 9:
                // scratch buffer for writing cache keys
                this.source = ByteBuffer.allocate(4);
                return;
            default:
                this.source = new ArrayList<>();
                return;
        }
    }

    public DataStreamReader(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    /**
     * Returns one unsigned byte in 0..255. End of stream throws EndOfFileException instead of
     * returning -1.
     */
    @Override
    public short getUInt8() throws IOException {
        int r = ((java.io.InputStream) source).read();
        if (r != -1) {
            return (short) r;
        }
        throw new EndOfFileException();
    }

    /**
     * Big-endian, because the left read runs first: bytes 0x12 then 0x34 give 0x1234.
     */
    @Override
    public int getUInt16() throws IOException {
        return getUInt8() << 8 | getUInt8();
    }

    /**
     * Fills buffer from index 0 with up to length bytes and returns the count, which can be short
     * if the stream ends. It throws only when the stream ends before any byte arrives. A length
     * of 0 returns 0.
     */
    public int readFully(byte[] buffer, int length) throws IOException {
        int i = 0;
        int read = 0;
        for (; i < length; i += read) {
            read = ((java.io.InputStream) source).read(buffer, i, length - i);
            if (read == -1) {
                break;
            }
        }
        if (i != 0 || read != -1) {
            return i;
        }
        throw new EndOfFileException();
    }

    /**
     * A negative count skips nothing. The result is smaller than total only when the stream ends
     * first.
     */
    @Override
    public long skip(long total) throws IOException {
        if (total < 0) {
            return 0;
        }
        long remaining = total;
        while (remaining > 0) {
            long skipped = ((java.io.InputStream) source).skip(remaining);
            if (skipped <= 0) {
                // skip made no progress: fall back to reading single bytes
                if (((java.io.InputStream) source).read() == -1) {
                    break;
                }
                remaining--;
            } else {
                remaining -= skipped;
            }
        }
        return total - remaining;
    }

    @Override
    public Object rewindAndGet() {
        return source;
    }

    /**
     * Pool access is locked on the deque itself. An empty pool yields a new parser rather than
     * null.
     */
    public ReusableParser acquire() {
        ReusableParser parser;
        synchronized ((java.util.ArrayDeque) source) {
            parser = (ReusableParser) ((java.util.ArrayDeque) source).poll();
        }
        return parser == null ? new ReusableParser() : parser;
    }

    public void release(ReusableParser parser) {
        synchronized ((java.util.ArrayDeque) source) {
            // The pool keeps at most 10 parsers, and any released beyond that are dropped.
            if (((java.util.ArrayDeque) source).size() < 10) {
                // return to the reuse deque
                ((java.util.ArrayDeque) source).offer(parser);
            }
        }
    }

    @Override
    public void update(byte[] paramBytes, Object current, MessageDigest messageDigest) {
        Integer value = (Integer) current;
        if (value != null) {
            messageDigest.update(paramBytes);
            synchronized ((ByteBuffer) source) {
                ((ByteBuffer) source).position(0);
                messageDigest.update(((ByteBuffer) source).putInt(value.intValue()).array());
            }
        }
    }

    @Override
    public void cleanup() {
    }

    @Override
    public void onComplete() {
        // kind 0 expects a MineTabActivity and any other kind a WallpaperTabActivity. Both select
        // tab 1.
        switch (kind) {
            case 0:
                ((MineTabActivity) source).onTabSelected(1);
                break;
            default:
                ((WallpaperTabActivity) source).onTabSelected(1);
                break;
        }
    }
}
