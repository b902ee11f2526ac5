/*
 * Concurrent queue of Longs that removes head elements after each add until at most 15 remain.
 */
package app.ui;

import java.util.concurrent.ConcurrentLinkedQueue;

final class BoundedLongQueue extends ConcurrentLinkedQueue<Long> {

	@Override
	public boolean add(Long o) {
		boolean added = super.add(o);
		while (size() > 15)
			poll();
		return added;
	}

}
