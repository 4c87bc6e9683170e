/*
 * Contract for an event that EventManager updates each tick until isExecuted reports true.
 */
package by.elnotix.doctordroid.core.event;

public interface Event {
	abstract public void executeEvent();
	abstract public void updateEvent();
	abstract public boolean isExecuted(); 
}
