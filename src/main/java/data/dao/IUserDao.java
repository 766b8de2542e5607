/*
 * Contract for user accounts. It covers login lookup by username and password, registration with
 * email activation codes, password and profile changes, removal, and access to the administrator
 * account.
 */
package data.dao;

import data.domains.User;

import java.util.List;

public interface IUserDao {
	public User getUser(String username, String password);
    /**
     * Returns the users other than the one with the given admin id.
     */
    public List<User> getUsersBesideAdmin(Long adminId);
    public int getUsersCountByUsername(String username);
    public int getUsersCountByEmail(String email);
	public long addUser(User user);
	public void setStatusActivated(User user);
	public User getUserByUniqueEmail(String uniqueCode, String email);
    public void removeUser(long userId);
    public User getUserById(long userId);
	public void changePasswordFirst(User user);
    /**
     * Takes no arguments, so any selection of inactive users happens inside the query itself.
     */
    public void deleteNotActivatedUsers();
    public void changeProfile(User user);
	public void changePasswordAnyTime(long userId, String newPassword);
	public User getAdministrator();
	public User getUserByEmail(String email);
	public void updateUniqueKey(String email, String uniqueKey);
	public void changePasswordUsername(User user);
}
