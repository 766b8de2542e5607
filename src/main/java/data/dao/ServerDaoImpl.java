package data.dao;

import com.ibatis.sqlmap.client.SqlMapClient;

import data.domains.ServerUsernamePass;

import java.util.HashMap;
import java.util.Map;

/**
 * iBATIS wrapper for the "server" statements; every failure is rethrown as a RuntimeException.
 */
public class ServerDaoImpl implements IServerDao {

    private SqlMapClient sqlMapClient;

    @Override
    public ServerUsernamePass getServerUsernamePass() {
        try {
            return (ServerUsernamePass) sqlMapClient.queryForObject("server.getServerUsernamePass");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void changeServerUsernamePass(String username, String password) {
        try {
            sqlMapClient.update("server.changeServerUsernamePass", usernamePass(username, password));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void addServerUsernamePass(String username, String password) {
        try {
            sqlMapClient.insert("server.addServerUsernamePass", usernamePass(username, password));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private Map<String, String> usernamePass(String username, String password) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("username", username);
        map.put("password", password);
        return map;
    }

    public void setSqlMapClient(SqlMapClient sqlMapClient) {
        this.sqlMapClient = sqlMapClient;
    }
}
