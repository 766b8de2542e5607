/*
 * Declares user account operations: lookups by credentials, id, email or the administrator, counts
 * by username and email, adding, removing and activating users, profile and password changes, and
 * mail sending. The actions here use getUserById, changePasswordFirst, getAdministrator and
 * sendEmailToUser, the last for error reports.
 */
package en.dlink.service;

import data.domains.User;

import java.util.List;

public interface IUserManager {

	public User getUser(String username, String password);

	public List<User> getUsersBesideAdmin(Long adminId);

	public int getUsersCountByUsername(String username);

	public int getUsersCountByEmail(String email);

	public long addUser(User user, String physicalAddress);

	public void setStatusActivated(String uniqueCode, String email);

	public void removeUser(long userId);

	public User getUserById(long userId);

	public void changePasswordFirst(User user);

	public void deleteNotActivatedUsers();

	public void changeProfile(User user);

	public void changePasswordAnyTime(long userId, String password);

	public void sendEmailToUser(String[] emails, String message, String subject);

	public User getAdministrator();

	public User getUserByEmail(String email);

	public void sendEmailToChangePassword(String email, String uniqueKey, String serverPhysicalAddress);

	public void changePasswordUsername(User user);
}
