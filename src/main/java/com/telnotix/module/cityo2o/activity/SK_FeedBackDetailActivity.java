/*
 * Shows the messages of one feedback thread and appends the shop's replies locally. onCreate picks
 * the thread key from the extras, takes that thread's list from FeedbackManager and binds it to
 * MessageAdapter. sendReply builds a Feedback, hands it to FeedbackManager.addReply and redraws
 * the list. Only when the screen was opened with a row position does a reply also go out on
 * EventBus, so the list can update that row.
 */
package com.telnotix.module.cityo2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.base.BaseListAdapter;
import com.telnotix.base.model.cityo2o.Feedback;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.module.cityo2o.adapter.FeedbackManager;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.DateUtils;
import com.telnotix.util.event.ExtendedResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * One customer feedback thread, opened from the feedback list ("feedback_id", type "user",
 * "position") and from a buyer's profile (type "orders", "order_id"). The server has no key for a
 * thread or a reply: the messages are those FeedbackManager keeps for the thread, and a reply is
 * kept there. A reply to a listed thread posts "feedback_refresh" with the row's position and
 * "status=reply", status "1" meaning answered.
 */
public class SK_FeedBackDetailActivity extends BaseActivity {
    private String threadId;
    /**
     * Row in the opening list, or -1 when the extra is absent, as when opened from a buyer's
     * profile. Only positions of 0 and up are reported back.
     */
    private int position;
    /**
     * The very list getMessages returned, also held by the adapter.
     */
    private ArrayList<Feedback> messages;
    private MessageAdapter messageAdapter;
    private EditText replyInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_feedback_detail);
        TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.feedback_topview);
        topView.setTitleText(R.string.sk_servicefragment_title);
        topView.setLeftBackImage(R.drawable.sk_header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        // Orders threads are keyed by the order id. Any other type, null included, takes
        // "feedback_id".
        threadId = "orders".equals(intent.getStringExtra("type")) ? intent.getStringExtra("order_id") : intent.getStringExtra("feedback_id");
        position = intent.getIntExtra("position", -1);
        messages = FeedbackManager.getInstance(this).getMessages(threadId);
        messageAdapter = new MessageAdapter();
        ((ListView) findViewById(R.id.feedback_messages)).setAdapter(messageAdapter);
        replyInput = (EditText) findViewById(R.id.feedback_reply);
        findViewById(R.id.feedback_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReply();
            }
        });
    }

    private void sendReply() {
        String text = replyInput.getText().toString().trim();
        // The input is trimmed, so a reply of only spaces is refused with a message and nothing is
        // stored.
        if (TextUtils.isEmpty(text)) {
            showMessage2(getString(R.string.sk_feedback_reply_empty));
            return;
        }
        Feedback reply = new Feedback();
        reply.setFeedbackId(threadId);
        reply.setContent(text);
        // Locale.US keeps the digits ASCII whatever the device locale is.
        reply.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        // Myself 1 puts this row at the end side in bindView.
        reply.setMyself(1);
        FeedbackManager.getInstance(this).addReply(threadId, reply);
        replyInput.setText("");
        // Redraws from the adapter's list, which is the one getMessages returned.
        messageAdapter.notifyDataSetChanged();
        if (position >= 0) {
            // Example: the reply "ok" on row 3 posts ("feedback_refresh", 3, "1=ok").
            EventBus.getDefault().post(new ExtendedResult("feedback_refresh", position, "1=" + text));
        }
    }

    /** One row per message, the shop's own at the right. */
    private class MessageAdapter extends BaseListAdapter<Feedback> {
        MessageAdapter() {
            super(SK_FeedBackDetailActivity.this, messages);
        }

        @Override
        public View createView() {
            return inflater.inflate(R.layout.sk_item_feedback_message, null);
        }

        @Override
        protected ViewHolder createViewHolder(View view) {
            return new ViewHolder();
        }

        @Override
        protected View bindView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
            // The row's root must be a LinearLayout for the gravity cast. Views are looked up on
            // every bind because the ViewHolder keeps none.
            Feedback message = getItem(position);
            ((LinearLayout) convertView).setGravity(message.getMyself() == 1 ? Gravity.END : Gravity.START);
            ((TextView) convertView.findViewById(R.id.feedback_message_content)).setText(message.getContent());
            ((TextView) convertView.findViewById(R.id.feedback_message_time)).setText(DateUtils.formatTime(message.getTime(), getResources()));
            return convertView;
        }
    }
}
