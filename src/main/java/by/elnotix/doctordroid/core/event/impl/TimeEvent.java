/*
 * Abstract event that runs the subclass's executeEvent on the first update at least executionTime
 * milliseconds after creationTime. For example, creation 1000 and execution 5000 fire once the
 * clock reaches 6000.
 */
package by.elnotix.doctordroid.core.event.impl;

import by.elnotix.doctordroid.core.event.Event;

public abstract class TimeEvent implements Event {

	private long executionTime = -1;
	private long creationTime = -1;

	private boolean executed = false;

	public TimeEvent(long creationTime, long executionTime) {
		super();
		this.executionTime = executionTime;
		this.creationTime = creationTime;
	}

	@Override
	public void updateEvent() {
		if ((!executed)
				&& ((System.currentTimeMillis() - creationTime) >= executionTime)) {
			// The flag is set before the action, so later updates skip it.
			executed = true;
			executeEvent();
		}
	}

	@Override
	public boolean isExecuted() {
		return executed;
	}

}
