/*
 * Declares a single read that returns every subscriber.
 */
package data.dao;

import data.domains.Subscriber;

import java.util.List;

public interface SubscriberDao {

    public List<Subscriber> getAllSubscribers();
}
