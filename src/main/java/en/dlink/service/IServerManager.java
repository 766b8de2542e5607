/*
 * Declares reading the stored ServerUsernamePass and changing or adding one from a username and
 * password.
 */
package en.dlink.service;

import data.domains.ServerUsernamePass;

public interface IServerManager {
	
	public ServerUsernamePass getServerUsernamePass();
	
	public void changeServerUsernamePass(String username, String password);
	
	public void addServerUsernamePass(String username, String password);
}
