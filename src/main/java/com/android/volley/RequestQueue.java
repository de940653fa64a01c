package com.android.volley;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Cacheable requests go through the cache stage and uncacheable ones go straight to the network.
 * Duplicates are held back by cache key.
 */
public class RequestQueue {

    /** Used for generating monotonically-increasing sequence numbers for requests. */
    private AtomicInteger sequenceGenerator = new AtomicInteger();

    /**
     * Used for tracking requests that are currently in flight so we can coalesce multiple
     * requests to the same URL. It's used as a Map<String cacheKey, Queue<Request<?>> whenever
     * in flight requests should be held until one completes.
     */
    private Map<String, Queue<Request<?>>> waitingRequests = new HashMap<String, Queue<Request<?>>>();

    /** The set of all requests added to this RequestQueue. */
    private Set<Request<?>> currentRequests = new HashSet<Request<?>>();

    /** The queue of requests that have entered the cache dispatcher. */
    private PriorityBlockingQueue<Request<?>> cacheDispatchQueue = new PriorityBlockingQueue<Request<?>>();

    /** The queue of requests that are actually going out to the network. */
    private PriorityBlockingQueue<Request<?>> networkDispatchQueue = new PriorityBlockingQueue<Request<?>>();

    /**
     * Gets a sequence number.
     */
    public int getSequenceNumber() {
        // Each call returns a distinct, larger value, so later requests get higher sequence
        // numbers.
        return sequenceGenerator.incrementAndGet();
    }

    /**
     * Adds a Request to the dispatch queue.
     * @param request The request to service
     * @return The passed-in request
     */
    public <T> Request<T> add(Request<T> request) {
        // Tag the request as belonging to this queue and add it to the set of current requests.
    	request.setRequestQueue(this);
        // This set is locked on its own monitor, and waitingRequests is locked the same way below.
        synchronized (currentRequests) {
            currentRequests.add(request);
        }

        // Process requests in the order they are added.
        request.setSequence(getSequenceNumber());
        request.addMarker("add-to-queue");

        // If the request is uncacheable, skip the cache queue and go straight to the network.
        if (!request.shouldCache()) {
            // Uncacheable requests never touch waitingRequests, so every duplicate of them is
            // sent.
            networkDispatchQueue.add(request);
            return request;
        }

        // Insert request into stage if there's already a request with the same cache key in flight.
        synchronized (waitingRequests) {
            String cacheKey = request.getCacheKey();
            // containsKey decides this, not get. A key mapped to null still means one request is
            // in flight with nothing staged.
            if (waitingRequests.containsKey(cacheKey)) {
                // There is already a request in flight. Queue up.
                Queue<Request<?>> stagedRequests = waitingRequests.get(cacheKey);
                // The first duplicate finds the null placeholder and creates the queue; later
                // duplicates append to it.
                if (stagedRequests == null) {
                    stagedRequests = new LinkedList<Request<?>>();
                }
                stagedRequests.add(request);
                waitingRequests.put(cacheKey, stagedRequests);
                if (VolleyLog.DEBUG) {
                    VolleyLog.v("Request for cacheKey=%s is in flight, putting on hold.", cacheKey);
                }
            } else {
                // Insert 'null' queue for this cacheKey, indicating there is now a request in
                // flight.
                waitingRequests.put(cacheKey, null);
                // Only the first request for a key reaches the cache dispatcher; the rest wait in
                // the staged queue.
                cacheDispatchQueue.add(request);
            }
            return request;
        }
    }

}
