/*
 * Serves three unrelated roles from one pair of untyped fields: saving hot-word text for a search
 * screen, Glide decode callbacks, and a synchronized linked queue of MessageNode values. The
 * creator fixes the role by what it stores in first and second, and each method casts them to the
 * types it expects, so an instance must only be used through the methods of its own role. The
 * queue methods share the object's monitor, and enqueue wakes threads blocked in take.
 */
package app.launcher.adapters;

import utils.FileUtils;
import app.dispatch.UiTask;

import android.content.Context;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.example.search.SearchActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.load.resource.bitmap.Downsampler.DecodeCallbacks;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import messaging.MessageNode;
import com.bumptech.glide.util.ExceptionPassthroughInputStream;
import support.WidgetProvider;

/**
 * The meaning of `first` and `second` depends on which method the instance serves: a Context and
 * SearchActivity, a RecyclableBufferedInputStream, or the head and tail of a MessageNode
 * queue.
 */
public final class EventCallback implements DecodeCallbacks, WidgetProvider {
    public Object first;
    public Object second;

    /**
     * Takes the values in the reverse order of the two-argument constructor, so the first argument
     * lands in second.
     */
    public EventCallback(Object second, Object first, boolean swapped) {
        this.first = first;
        this.second = second;
    }

    public EventCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public EventCallback() {
    }

    @Override
    public void back(String text) {
        // Null or empty text skips saving, but the UI task below is posted in every case.
        if (!TextUtils.isEmpty(text)) {
            SearchActivity searchActivity = (SearchActivity) this.second;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // commit blocks until the preference is written, so the timestamp is stored before the
            // text file is saved.
            PreferenceManager.getDefaultSharedPreferences(searchActivity).edit().putString("hotwords_time", simpleDateFormat.format(new Date(System.currentTimeMillis()))).commit();
            FileUtils.saveText((Context) this.first, text, "HotWord.txt");
        }
        ((SearchActivity) this.second).runOnUiThread(new UiTask(this, 6));
    }

    @Override // Downsampler.DecodeCallbacks
    public void onDecodeComplete(BitmapPool bitmapPool, Bitmap bitmap) {
        try {
            IOException exception = ((ExceptionPassthroughInputStream) this.second).getException();
            if (exception != null) {
                // A non-null exception means the underlying read failed during decoding; the
                // bitmap goes back to the pool for reuse, and the IOException is rethrown
                // unchecked because this callback cannot declare it.
                if (bitmap != null) {
                    bitmapPool.put(bitmap);
                }
                throw exception;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Only touches first, which must hold the RecyclableBufferedInputStream for this role.
     */
    @Override // Downsampler.DecodeCallbacks
    public void onObtainBounds() {
        ((RecyclableBufferedInputStream) this.first).fixMarkLimit();
    }

    public synchronized void enqueue(MessageNode node) {
        MessageNode tail = (MessageNode) this.second;
        // Non-empty queue: link the node after the current tail and make it the new tail.
        if (tail != null) {
            tail.next = node;
            this.second = node;
        } else if (((MessageNode) this.first) != null) {
            throw new IllegalStateException("Head present, but no tail");
        } else {
            // Empty queue: the single node is both head and tail.
            this.second = node;
            this.first = node;
        }
        // Wakes any thread waiting in take so it can dequeue the new node.
        notifyAll();
    }

    public synchronized MessageNode dequeue() {
        MessageNode head;
        head = (MessageNode) this.first;
        // Returns null on an empty queue; removing the last node also clears the tail, keeping
        // head and tail null together.
        if (head != null) {
            MessageNode next = head.next;
            this.first = next;
            if (next == null) {
                this.second = null;
            }
        }
        return head;
    }

    public synchronized MessageNode take() throws InterruptedException {
        // Waits at most one second, and only once; wait releases the monitor so enqueue can run.
        // If nothing arrived, dequeue returns null, so callers of take must handle null.
        if (((MessageNode) this.first) == null) {
            wait(1000L);
        }
        return dequeue();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any Throwable passes through unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
