/*
 * Loads all subscribers from SubscriberManager when view runs and exposes that list through
 * getSubscribers; before view runs the list is null.
 */
package en.dlink.action.general;

import data.domains.Subscriber;

import en.dlink.service.SubscriberManager;
import en.dlink.util.BaseAction;

import java.util.List;

public class TopologyAction extends BaseAction{
	private List<Subscriber> subscribers;
	private SubscriberManager subscriberManager;
	
	public String view() {
		subscribers = subscriberManager.getAllSubscribers();
		return SUCCESS;
	}

	public List<Subscriber> getSubscribers() {
		return subscribers;
	}

	public void setSubscriberManager(SubscriberManager subscriberManager) {
		this.subscriberManager = subscriberManager;
	}
}
