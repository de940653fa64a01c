package com.android.volley;

/**
 * 修改Volley超时重连次数
 * @see RetryPolicy
 * 
 */
public class TimeoutRetryPolicy implements RetryPolicy{

	/** The current timeout in milliseconds. */
	private int currentTimeoutMs;

	/** The number of retries made so far. */
	private int currentRetryCount;

	/** The maximum number of retries. */
	private final int maxNumRetries;

	/** The backoff multiplier for the policy. */
	private final float backoffMultiplier;

	/**
	 * Constructs a new retry policy using the default timeouts.
	 */		
	public TimeoutRetryPolicy() {
		// Defaults: a 2500 ms timeout, no retries and a multiplier of 1.0, so the timeout never
		// grows.
		this(2500, 0, 1.0F);
	}

	/**
	 * Constructs a new retry policy.
	 * 
	 * @param initialTimeoutMs
	 *            The initial timeout for the policy.
	 * @param maxNumRetries
	 *            The maximum number of retries.
	 * @param backoffMultiplier
	 *            Backoff multiplier for the policy.
	 */
	public TimeoutRetryPolicy(int initialTimeoutMs, int maxNumRetries,
			float backoffMultiplier) {
		// Only the timeout can change later; the retry count and the multiplier are fixed here.
		currentTimeoutMs = initialTimeoutMs;
		this.maxNumRetries = maxNumRetries;
		this.backoffMultiplier = backoffMultiplier;
	}

	@Override
	public int getCurrentTimeout() {
		return currentTimeoutMs;
	}

	@Override
	public int getCurrentRetryCount() {
		return currentRetryCount;
	}

	/**
	 * Counts a retry and multiplies the timeout; past the maximum the error is thrown
	 * and the request gives up.
	 */
	@Override
	public void retry(VolleyError error) throws VolleyError {
		currentRetryCount++;
		currentTimeoutMs = (int) (currentTimeoutMs * backoffMultiplier);
		if (currentRetryCount > maxNumRetries) {
			throw error;
		}
	}
}
