/*
 * Thin pass-through from IServerManager to IServerDao for reading, changing and adding the
 * server's username and password. It adds no transaction annotation or exception wrapping, and the
 * DAO arrives through setServerDao.
 */
package en.dlink.service;

import data.dao.IServerDao;
import data.domains.ServerUsernamePass;

public class ServerManagerImpl implements IServerManager {

	private IServerDao serverDao;
	@Override
	public ServerUsernamePass getServerUsernamePass() {
		return serverDao.getServerUsernamePass();
	}

	@Override
	public void changeServerUsernamePass(String username, String password) {
		serverDao.changeServerUsernamePass(username, password);
		
	}

	@Override
	public void addServerUsernamePass(String username, String password) {
		serverDao.addServerUsernamePass(username, password);
		
	}
	public void setServerDao(IServerDao serverDao) {
		this.serverDao = serverDao;
	}

}
