package subscribers;

import io.reactivex.internal.subscribers.InnerQueuedSubscriber;

/**
 * Receives events from {@link InnerQueuedSubscriber}s.
 *
 * @param <T> the value type consumed
 */
public interface QueuedSubscriberCallback<T> {
	/**
	 * @param inner the inner subscriber
	 */
	void onSubscribe(InnerQueuedSubscriber<T> inner);

	/**
	 * @param inner the sender
	 * @param item  the item
	 */
	void onNext(InnerQueuedSubscriber<T> inner, T item);

	/**
	 * Unlike the other callbacks, completion carries no inner subscriber, so the receiver cannot
	 * tell which source finished.
	 */
	void onComplete();

	/**
	 * @param inner the inner subscriber
	 * @param ex    the error
	 */
	void onError(InnerQueuedSubscriber<T> inner, Throwable ex);
}
