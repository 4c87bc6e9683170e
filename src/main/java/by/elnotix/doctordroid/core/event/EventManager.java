/*
 * Lazily created singleton that runs queued events. addEvent only stages an event, and each
 * updateEvents call moves staged events into the live list. It then updates the unfinished ones
 * and drops those whose isExecuted returns true.
 */
package by.elnotix.doctordroid.core.event;

import java.util.ArrayList;

public class EventManager {
	private static EventManager managerInstance;
	private ArrayList<Event> eventList;
	private ArrayList<Event> eventCache;
	
	private EventManager() {
		eventList = new ArrayList<Event>();
		eventCache = new ArrayList<Event>();
	}
	
	public static EventManager getManagerInstance(){		
		if (managerInstance == null) {
			managerInstance = new EventManager();
		}
		return managerInstance;
	}
	
	public void addEvent(Event event) {
		// Staging lets an event be added while the live list is being iterated; the new event
		// starts on the next call.
		eventCache.add(event);
	}
	
	public void updateEvents() {
		if (eventCache.size() > 0) {
			eventList.addAll(eventCache);
			eventCache.clear();
		}
		// Removal waits until after the loop, because removing inside a for-each over an ArrayList
		// throws ConcurrentModificationException.
		ArrayList<Event> deletedItems = new ArrayList<Event>();
		for (Event event : eventList) {			
			if (event.isExecuted()) {
				deletedItems.add(event);
			} else {
				event.updateEvent();
			}
		}
		for (Event item : deletedItems) {
			eventList.remove(item);
		}
		deletedItems.clear();
	}
	
	public int eventsLeft() {
		// Counts staged events as well as live ones.
		return (eventList.size() + eventCache.size());
	}
	
	public void clearEventQueue() {
		eventList.clear();
		eventCache.clear();
	}
}
