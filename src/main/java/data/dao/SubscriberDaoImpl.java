/*
 * Implements SubscriberDao by running the parameterless "subscriber.selectSubscribers" statement
 * on an injected SqlMapClient and wrapping any failure in a RuntimeException.
 */
package data.dao;

import com.ibatis.sqlmap.client.SqlMapClient;

import data.domains.Subscriber;

import java.util.List;

public class SubscriberDaoImpl implements SubscriberDao {
    private SqlMapClient sqlMapClient;

    @Override
    public List<Subscriber> getAllSubscribers() {
        try {
            // No parameter object is passed, so the statement must not reference one.
            return sqlMapClient.queryForList("subscriber.selectSubscribers");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void setSqlMapClient(SqlMapClient sqlMapClient) {
        this.sqlMapClient = sqlMapClient;
    }
}
