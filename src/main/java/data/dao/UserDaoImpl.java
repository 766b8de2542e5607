/*
 * Reads and changes user accounts through "users" mapped statements on an injected SqlMapClient:
 * lookups by credentials, id, email or unique code, counts by username or email, insert,
 * activation, profile and password updates, and deletes. Multi-argument calls pack their values
 * into a HashMap keyed by the names the statements bind, while single values and User objects are
 * passed directly. Every exception raised inside the query calls, including bad casts of a result,
 * is rethrown as a RuntimeException.
 */
package data.dao;

import com.ibatis.sqlmap.client.SqlMapClient;

import data.domains.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserDaoImpl implements IUserDao {

    private SqlMapClient sqlMapClient;

    @Override
    public User getUser(String username, String password) {
        try {
            Map map = new HashMap();
            map.put("username", username);
            map.put("password", password);
            // Both credentials go into the same map and are matched by the statement; a
            // non-matching pair yields null, not an exception.
            return (User) sqlMapClient.queryForObject("users.selectUser", map);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public List<User> getUsersBesideAdmin(Long adminId) {
        try {
            // adminId is a boxed Long, so a null is handed to the statement instead of failing
            // here.
            return sqlMapClient.queryForList("users.getUsersBesideAdmin",adminId);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int getUsersCountByUsername(String username) {
        try {
            // The count must come back as an Integer: a Long result throws ClassCastException on
            // the (int) cast and a null throws NullPointerException, both wrapped.
            return (int) sqlMapClient.queryForObject("users.getUsersCountByUsername",username);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int getUsersCountByEmail(String email) {
        try {
            return (int) sqlMapClient.queryForObject("users.getUsersCountByEmail",email);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public long addUser(User user) {
        try {
            // The insert must yield a non-null Long key, otherwise the unboxing cast fails and the
            // call throws a wrapped exception.
            return (long) sqlMapClient.insert("users.addNewUser", user);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void setStatusActivated(User user) {
        try {
            sqlMapClient.update("users.setStatusActivated", user);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public User getUserByUniqueEmail(String uniqueCode, String email) {
        try {
            Map map = new HashMap();
            map.put("uniqueCode", uniqueCode);
            map.put("email", email);
            return (User) sqlMapClient.queryForObject("users.getUserByUniqueEmail", map);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void removeUser(long userId) {
        try {
            // The row count from delete is discarded, so removing an unknown id is silent.
            sqlMapClient.delete("users.removeUser", userId);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public User getUserById(long userId) {
        try {
            return (User) sqlMapClient.queryForObject("users.getUserById", userId);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void changePasswordFirst(User user) {
        try {
            sqlMapClient.update("users.updatePasswordFirst", user);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void deleteNotActivatedUsers() {
        try {
            // Runs without a parameter; which users count as not activated is decided entirely by
            // the statement.
            sqlMapClient.delete("users.deleteNotActivatedUsers");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void changeProfile(User user) {
        try {
            sqlMapClient.update("users.updateProfile", user);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void changePasswordAnyTime(long userId, String newPassword) {
        try {
            Map map = new HashMap();
            // The statement binds the keys userId and newPassword, whereas changePasswordFirst and
            // changePasswordUsername pass the whole User.
            map.put("userId", userId);
            map.put("newPassword", newPassword);
            sqlMapClient.update("users.updatePasswordAnyTime", map);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public User getAdministrator() {
        try {
            // Parameterless lookup whose result is read as a single User, so the statement must
            // match at most one row.
            return (User) sqlMapClient.queryForObject("users.selectAdministrator");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public User getUserByEmail(String email) {
        try {
            return (User) sqlMapClient.queryForObject("users.selectUserByEmail", email);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void updateUniqueKey(String email, String uniqueKey) {
        // The map is built before the try, so only the update itself is covered by the wrapping
        // catch.
        Map params = new HashMap();
        params.put("email", email);
        params.put("uniqueKey", uniqueKey);
        try {
            sqlMapClient.update("users.updateUniqueKey", params);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public void changePasswordUsername(User user) {
        try {
            sqlMapClient.update("users.updatePasswordUsername", user);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Must be called before any other method, since the field has no default.
     */
    public void setSqlMapClient(SqlMapClient sqlMapClient) {
        this.sqlMapClient = sqlMapClient;
    }
}
