//Stand-in for the Bukkit server API: an event handed to the listeners
package org.bukkit.event;

public abstract class Event {
	//Kept here for all the events that can be cancelled
	private boolean cancelled;

	public String getEventName() {
		return getClass().getSimpleName();
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
