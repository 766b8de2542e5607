/*
 * Contract for reading, changing and adding a single server username and password pair.
 */
package data.dao;

import data.domains.ServerUsernamePass;

public interface IServerDao {

	ServerUsernamePass getServerUsernamePass();
	void changeServerUsernamePass(String username, String password);
	void addServerUsernamePass(String username, String password);
}
