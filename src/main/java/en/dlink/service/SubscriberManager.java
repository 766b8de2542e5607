/*
 * Service contract with a single query returning the subscriber list.
 */
package en.dlink.service;

import data.domains.Subscriber;

import java.util.List;

public interface SubscriberManager {
	
	public List<Subscriber> getAllSubscribers() ;

}
