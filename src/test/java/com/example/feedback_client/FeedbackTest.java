/*
 * The feedback screen sends through a stub server. The tests cover a successful send that clears
 * the form and shows up in history, a failed send that keeps the draft for the next opening, and
 * the FAQ link.
 */
package com.example.feedback_client;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RadioButton;
import com.welrovan.android13.R;
import com.welrovan.android13.Screens;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @BeforeClass
    public static void server() throws Exception {
        // Starts the stub server once for the whole class, so every test here can reach it.
        StubServer.start();
    }

    MainActivity open() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Settle lets the first load from the server land before a test looks at the screen.
        Screens.settle();
        return a;
    }

    /**
     * Sets the text, taps send, then waits for the server reply and its toast to reach the main
     * thread.
     */
    static void send(MainActivity a, String text) throws Exception {
        a.contentEdit.setText(text);
        a.findViewById(R.id.feedback_send).performClick();
        Screens.settle();
    }

    @Test
    public void sentFeedbackIsListedAndInTheHistory() throws Exception {
        MainActivity a = open();
        ((RadioButton) a.typeGroup.getChildAt(1)).setChecked(true);
        send(a, "Dark icons please");
        assertEquals(a.getString(R.string.feedback_succeed), ShadowToast.getTextOfLatestToast());
        assertEquals("Dark icons please", a.feedbackList.get(0).content);
        assertEquals("", a.contentEdit.getText().toString());
        // -1 is RadioGroup's value when no button is checked, so a successful send clears the type
        // choice.
        assertEquals(-1, a.typeGroup.getCheckedRadioButtonId());
        // the history: what the server keeps
        assertTrue(open().feedbackList.toString().contains("Dark icons please"));
    }

    @Test
    public void failedSendKeepsTheDraft() throws Exception {
        MainActivity a = open();
        // Stopped inside the test, with the restart in finally so the server is back even if send
        // throws.
        StubServer.stop();
        try {
            send(a, "Crash on start");
        } finally {
            StubServer.start();
        }
        assertEquals(a.getString(R.string.feedback_fail), ShadowToast.getTextOfLatestToast());
        // A fresh activity must still show the unsent text.
        assertEquals("Crash on start", open().contentEdit.getText().toString());
    }

    @Test
    public void faqOpens() throws Exception {
        MainActivity a = open();
        a.findViewById(R.id.feedback_faq).performClick();
        assertEquals(FeedbackFAQActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
