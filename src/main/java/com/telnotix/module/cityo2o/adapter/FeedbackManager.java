/*
 * Keeps feedback threads in memory for the life of the process. They are grouped by user type,
 * keyed by id and kept in arrival order. Lists of deleted and read ids filter what later fetches
 * add. A lazily built cache holds each thread's messages. Pages are cut from the stored order 10
 * at a time, so a thread's page depends on how many came before it.
 */
package com.telnotix.module.cityo2o.adapter;

import android.content.Context;

import android.text.TextUtils;

import com.telnotix.base.model.cityo2o.Feedback;
import com.telnotix.base.model.cityo2o.FeedbackItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Local store of the feedback threads fetched from the server, per user type, in the order they
 * arrived; the service tab pages through it 10 at a time. Deleted and read threads are kept out
 * of a later fetch's way: a deleted id stays deleted, a read thread keeps its zero count.
 * The messages of a thread are kept here too: the server has no key for a thread or a reply, so
 * a reply the shop writes stays on the device.
 */
public class FeedbackManager {
    private static final int PAGE_SIZE = 10;
    /**
     * Created on first use; the context argument is not used.
     */
    private static FeedbackManager instance;

    /**
     * User type → (thread id → item), both in insertion order.
     */
    private final Map<String, LinkedHashMap<String, FeedbackItem>> feedbacks = new LinkedHashMap<>();
    /**
     * Ids, not items, so the rule also catches copies that arrive later; contains is a linear
     * scan.
     */
    private final ArrayList<String> deleted = new ArrayList<>();
    private final ArrayList<String> read = new ArrayList<>();
    /**
     * Thread id → its messages, built on the first getMessages and then kept.
     */
    private final Map<String, ArrayList<Feedback>> threads = new LinkedHashMap<>();

    private FeedbackManager() {
    }

    public static FeedbackManager getInstance(Context context) {
        if (instance == null) {
            instance = new FeedbackManager();
        }
        return instance;
    }

    /**
     * Creates an empty group on first access, so an unknown user type counts 0 and pages empty.
     */
    private LinkedHashMap<String, FeedbackItem> of(String userType) {
        LinkedHashMap<String, FeedbackItem> items = feedbacks.get(userType);
        if (items == null) {
            items = new LinkedHashMap<>();
            feedbacks.put(userType, items);
        }
        return items;
    }

    public void addFeedback(FeedbackItem item, String userType) {
        // A deleted id is dropped, and a read one has its count zeroed before storing.
        if (!deleted.contains(item.getId())) {
            if (read.contains(item.getId())) {
                item.setMessageNum(0);
            }
            // Storing an existing id replaces the item but keeps its original place in the order.
            of(userType).put(item.getId(), item);
        }
    }

    public void deleteFeedback(String id) {
        deleted.add(id);
        // Removed from every user type, since an id is not tied to one group here.
        for (LinkedHashMap<String, FeedbackItem> items : feedbacks.values()) {
            items.remove(id);
        }
    }

    public void markAsRead(String id) {
        if (!read.contains(id)) {
            read.add(id);
        }
        // Zeroes the count in whichever groups already hold it; later arrivals are zeroed by
        // addFeedback.
        for (LinkedHashMap<String, FeedbackItem> items : feedbacks.values()) {
            if (items.containsKey(id)) {
                items.get(id).setMessageNum(0);
            }
        }
    }

    public int getTotalCount(String userType) {
        return of(userType).size();
    }

    /** Appends page (from 1) of the stored threads of userType to into. */
    public void loadFeedbacks(int page, ArrayList<FeedbackItem> into, String userType) {
        ArrayList<FeedbackItem> items = new ArrayList<>(of(userType).values());
        // Page 2 covers indices 10 to 19. A page past the end adds nothing, and a short last page
        // adds what is left.
        for (int i = (page - 1) * PAGE_SIZE; i < items.size() && i < page * PAGE_SIZE; i++) {
            into.add(items.get(i));
        }
    }

    /**
     * The messages of a thread (a feedback id, or an order id for an order's consultation): the
     * customer's message as fetched, the reply the server holds, then the replies written here.
     */
    public ArrayList<Feedback> getMessages(String threadId) {
        ArrayList<Feedback> messages = threads.get(threadId);
        if (messages == null) {
            messages = new ArrayList<>();
            for (LinkedHashMap<String, FeedbackItem> items : feedbacks.values()) {
                FeedbackItem item = items.get(threadId);
                // Only the first group holding the id supplies messages; messages is no longer
                // empty after that.
                if (item != null && messages.isEmpty()) {
                    // Flag 0 marks the customer's message and 1 the reply.
                    messages.add(message(threadId, item.getMessageContent(), item.getMessageTime(), 0));
                    if (!TextUtils.isEmpty(item.getReply())) {
                        messages.add(message(threadId, item.getReply(), "", 1));
                    }
                }
            }
            // Cached even when empty, so an item added later does not rebuild this thread.
            threads.put(threadId, messages);
        }
        return messages;
    }

    public void addReply(String threadId, Feedback reply) {
        // Added to the cached list, so the reply shows up in later getMessages calls.
        getMessages(threadId).add(reply);
    }

    private static Feedback message(String threadId, String content, String time, int myself) {
        Feedback message = new Feedback();
        message.setFeedbackId(threadId);
        message.setContent(content);
        message.setTime(time);
        message.setMyself(myself);
        return message;
    }
}
