/*
 * Builds the feedback form, restores any saved draft into the text box, and starts a background
 * GET of the records URL whose body goes into feedbackJson before message 300 is sent. Pressing
 * send shows a progress dialog, then POSTs a JSON record on another thread and sends 100 or 200
 * depending on the outcome. All three messages go to the MessageHandler built with this activity
 * and code 3. Picking an image only changes the preview area.
 */
package com.example.feedback_client;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.android13.R;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.dispatch.MessageHandler;
import app.tasks.ViewClickHandler;
import feedback.FeedbackRecord;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Feedback form and history. A message is POSTed to the server's feedback/records (100 sent, 200
 * kept as draft "content_cache"); the history is the GET of the same path (300).
 */
public class MainActivity extends AppCompatActivity {
    public String feedbackJson;
    public final List<FeedbackRecord> feedbackList = new ArrayList<>();
    public ArrayAdapter<FeedbackRecord> feedbackAdapter;
    public Dialog progressDialog;
    public RadioGroup typeGroup;
    public SharedPreferences.Editor editor;
    public String content;
    public FeedbackRecord record;
    public EditText contentEdit;
    public TextView addImageText;
    public ImageView imagePreview;
    public View addImageIcon;
    public View addImageButton;
    public Handler handler;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        // The handler has to exist before the fetch thread at the end of onCreate starts, because
        // that thread sends to it.
        handler = new MessageHandler(this, 3);
        // The GET for history and the POST for a new message both use this one URL:
        // server_base_url followed by feedback/records.
        url = getString(R.string.server_base_url) + "feedback/records";
        SharedPreferences prefs = getSharedPreferences("feedback", MODE_PRIVATE);
        editor = prefs.edit();
        typeGroup = findViewById(R.id.feedback_type);
        contentEdit = findViewById(R.id.feedback_content);
        // When no draft is stored the default is an empty string, so the box starts blank.
        contentEdit.setText(prefs.getString("content_cache", ""));
        addImageButton = findViewById(R.id.feedback_add_image);
        addImageText = findViewById(R.id.feedback_add_image_text);
        addImageIcon = findViewById(R.id.feedback_add_image_icon);
        imagePreview = findViewById(R.id.feedback_image_preview);
        // Request code 1 is the one onActivityResult checks for; the picker accepts any image
        // type.
        addImageButton.setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1));
        findViewById(R.id.feedback_send).setOnClickListener(v -> send());
        findViewById(R.id.feedback_faq).setOnClickListener(new ViewClickHandler(this, 3));
        feedbackAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, feedbackList);
        ((ListView) findViewById(R.id.feedback_history)).setAdapter(feedbackAdapter);
        // The dialog is created once and reused for every send.
        progressDialog = new ProgressDialog(this);
        new Thread(() -> {
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                // A failure and a non-2xx response both leave feedbackJson null, so null means
                // that no history was loaded.
                feedbackJson = response.isSuccessful() ? response.body().string() : null;
            } catch (Exception e) {
                feedbackJson = null;
            }
            // Message 300 is sent in every case, and only after feedbackJson has been set.
            handler.sendEmptyMessage(300);
        }).start();
    }

    /** Posts {"time","content","type":0 (own),"category": checked type} off the UI thread. */
    private void send() {
        // The text is read on the UI thread before the worker starts, and it is kept in content.
        content = contentEdit.getText().toString();
        progressDialog.show();
        // JSONObject.quote escapes quotes and newlines, so text such as He said "hi" still gives
        // valid JSON. The category is the checked button's position in the group, so the third
        // button gives 2. With nothing checked the id is -1, findViewById returns null and
        // indexOfChild returns -1.
        String body = "{\"time\":" + JSONObject.quote(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                + ",\"content\":" + JSONObject.quote(content) + ",\"type\":0,\"category\":"
                + typeGroup.indexOfChild(findViewById(typeGroup.getCheckedRadioButtonId())) + "}";
        new Thread(() -> {
            Request request = new Request.Builder().url(url)
                    .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
            // Any exception, such as having no network, counts as not sent and gives message 200;
            // only a successful response gives 100.
            boolean sent;
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                sent = response.isSuccessful();
            } catch (Exception e) {
                sent = false;
            }
            handler.sendEmptyMessage(sent ? 100 : 200);
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the image picker. A cancelled pick or missing data leaves the form
        // unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            imagePreview.setImageURI(data.getData());
            imagePreview.setVisibility(View.VISIBLE);
            addImageIcon.setVisibility(View.GONE);
            addImageText.setText(R.string.feedback_image_added);
            // Once an image is shown the add button stops taking clicks, so the form holds at most
            // one image.
            addImageButton.setClickable(false);
        }
    }
}
