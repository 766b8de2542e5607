/*
 * Implements SubscriberManager by handing getAllSubscribers straight to the SubscriberDao, which
 * must first be set through setSubscriberDao.
 */
package en.dlink.service;

import data.dao.SubscriberDao;
import data.domains.Subscriber;

import java.util.List;

public class SubscriberManagerImpl implements SubscriberManager {

	private SubscriberDao subscriberDao;
	
	@Override
	public List<Subscriber> getAllSubscribers() {
		return subscriberDao.getAllSubscribers();
	}

	public void setSubscriberDao(SubscriberDao subscriberDao) {
		this.subscriberDao = subscriberDao;
	}

}
