/*
 * Covers user accounts end to end: listing, registration with field checks, activation and
 * password reset through mailed links, profile and password changes, removal, the scheduled
 * clean-up of pending accounts, and error mails. Accounts are created either through
 * register.action or directly in the users table by activeOperator. Mails are read back with
 * mailsTo, and followMailedLink replays the first matching link in the latest mail as an action
 * call.
 */
package en.dlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import data.domains.User;
import data.lcp.UserStatus;

import en.dlink.service.IUserManager;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.quartz.JobKey;
import org.quartz.Scheduler;

import util.Util;

public class UsersTest extends AcsTestCase {

	private static final Pattern LINK = Pattern.compile("\"http://\\d+\\.\\d+\\.\\d+\\.\\d+:8080/+(\\w+)\\.action\\?(\\w+)=([^&\"]*)&(?:amp;)?(\\w+)=([^&\"]*)\"");

	/** Follows the link of the last mail sent to the address. */
	private String followMailedLink(String address) throws Exception {
		// Takes the newest mail; with no mails the index is -1 and get throws.
		List<String> mails = mailsTo(address);
		Matcher link = LINK.matcher(mails.get(mails.size() - 1));
		assertTrue(link.find());
		// Only the first match is replayed, with its two parameters in the order they appear.
		return perform("/" + link.group(1) + ".action", link.group(2), link.group(3), link.group(4), link.group(5));
	}

	/**
	 * Registers as admin and then logs out, so the caller's next login does not reuse the admin's
	 * session.
	 */
	private void registerOperator(String username, String email, String password) throws Exception {
		loginAs("admin", "admin");
		perform("/register.action", "userName", username, "email", email, "password", password,
				"confirmPassword", password);
		perform("/logout.action");
	}

	/**
	 * Bypasses registration and mail by storing the MD5 hash directly, with the same type and
	 * status values device() uses for a login-ready operator.
	 */
	private void activeOperator(String username, String password) throws Exception {
		insert("INSERT INTO users (username, password, email, user_type, user_status, creation_date) VALUES ('"
				+ username + "', '" + Util.encodeMD5(password) + "', '" + username + "@example.com', 2, 2, NOW())");
	}

	@Test
	public void administratorSeesEveryUserButHimself() throws Exception {
		activeOperator("op", "secret");
		loginAs("admin", "admin");
		perform("/adminUsers.action");
		assertEquals("/pages/admin/users.jsp", view());
		perform("/adminUsersView.action");
		List<User> users = (List<User>) value("users");
		// The administrator's own row is left out, leaving only op.
		assertEquals(1, users.size());
		assertEquals("op", users.get(0).getUsername());

		perform("/logout.action");
		loginAs("op", "secret");
		perform("/adminUsersView.action");
		// An operator asking for the admin list is sent to the main page.
		assertEquals("/pages/main.jsp", view());
	}

	@Test
	public void registrationChecksTheForm() throws Exception {
		loginAs("admin", "admin");
		perform("/checkUsername.action", "userName", "admin");
		assertEquals("Already exist.", value("result"));
		perform("/checkUsername.action", "userName", "new user");
		assertEquals("Can't contain space!", value("result"));
		perform("/checkEmail.action", "email", "nobody");
		assertEquals("Email is incorrect !", value("result"));
		perform("/checkEmail.action", "email", "admin@localhost");
		assertEquals("Already exist.", value("result"));
		perform("/checkEmail.action", "email", "op@example.com");
		// An empty result means the address is free.
		assertEquals("", value("result"));
		perform("/checkPassWord.action", "password", "a b");
		assertEquals("Can't contain space!", value("result"));

		perform("/register.action", "userName", "admin", "email", "other@example.com", "password", "secret",
				"confirmPassword", "secret");
		// A duplicate username and a duplicate email each fail and add no row, so the table still
		// holds one user.
		assertEquals("ERROR", value("result"));
		perform("/register.action", "userName", "op", "email", "admin@localhost", "password", "secret",
				"confirmPassword", "secret");
		assertEquals("ERROR", value("result"));
		assertEquals("1", query("SELECT COUNT(*) FROM users"));
	}

	@Test
	public void registeredOperatorActivatesFromTheMailAndLogsIn() throws Exception {
		registerOperator("op", "op@example.com", "secret");
		// Registration leaves the account at status 1 and stores the MD5 hash. The single mail
		// must not contain that hash.
		assertEquals("1", query("SELECT user_status FROM users WHERE username = 'op'"));
		assertEquals(Util.encodeMD5("secret"), query("SELECT password FROM users WHERE username = 'op'"));
		assertEquals(1, mailsTo("op@example.com").size());
		assertFalse(mailsTo("op@example.com").get(0).contains(Util.encodeMD5("secret")));

		// A wrong code leaves the status unchanged.
		perform("/activate.action", "uniqueCode", "wrong", "email", "op@example.com");
		assertEquals("1", query("SELECT user_status FROM users WHERE username = 'op'"));

		followMailedLink("op@example.com");
		assertEquals("/pages/activated.jsp", view());
		loginAs("op", "secret");
		assertEquals(UserStatus.ACTIVATED, sessionUser().getUserStatus());
		// Authenticating the activated operator routes to the operator's main page.
		perform("/authenticate.action");
		assertEquals("/pages/operator/main.jsp", view());
	}

	@Test
	public void administratorInspectsAndRemovesAUser() throws Exception {
		activeOperator("op", "secret");
		long id = Long.parseLong(query("SELECT user_id FROM users WHERE username = 'op'"));
		loginAs("admin", "admin");
		perform("/viewUserInfo.action", "userId", String.valueOf(id));
		assertEquals("op@example.com", ((User) value("user")).getEmail());
		perform("/removeUser.action", "userId", String.valueOf(id));
		// Removal redirects to the user list and deletes the row, so the lookup returns null.
		assertEquals("/adminUsers.action", view());
		assertNull(query("SELECT user_id FROM users WHERE username = 'op'"));
	}

	@Test
	public void userChangesProfileAndPassword() throws Exception {
		activeOperator("op", "secret");
		loginAs("op", "secret");
		perform("/profileViewOperator.action");
		assertEquals("/pages/profile.jsp", view());
		// The username changes as well, so the row moves to op2; the name lookup and the later
		// login both use op2.
		perform("/changeProfile.action", "newUserName", "op2", "newEmail", "op2@example.com", "newName", "Ann",
				"newSurname", "Smith", "newPhone", "123", "newManagerEmail", "boss@example.com");
		assertEquals("profileViewOperator.action", value("toRedirect"));
		assertEquals("Ann", query("SELECT name FROM users WHERE username = 'op2'"));

		perform("/checkOldPassword.action", "oldPassword", "wrong");
		assertEquals("Password is wrong!", value("result"));
		perform("/checkOldPassword.action", "oldPassword", "secret");
		assertEquals("", value("result"));
		// The old-password check passes first. An empty new password is refused, and the change to
		// better takes effect at the next login.
		perform("/changePassword.action", "newPassword", "");
		assertEquals("The new password is empty!", value("result"));
		perform("/changePassword.action", "newPassword", "better");
		perform("/logout.action");
		loginAs("op2", "better");
		assertEquals("op2", sessionUser().getUsername());
	}

	@Test
	public void operatorChangesHisFirstPassword() throws Exception {
		activeOperator("op", "secret");
		loginAs("op", "secret");
		// The first-password action is sent only the new password, with no old-password step.
		perform("/changePasswordFirst.action", "newPassword", "better");
		assertEquals("Your password has been changed successfully!", value("result"));
		perform("/logout.action");
		loginAs("op", "better");
		assertEquals("op", sessionUser().getUsername());
	}

	@Test
	public void forgottenPasswordIsResetFromTheMailedLink() throws Exception {
		activeOperator("op", "secret");
		// Only a registered address gets a reset mail.
		assertEquals("invalid email address", perform("/sendMail.action", "email", "nobody@example.com"));
		assertEquals("success", perform("/sendMail.action", "email", "op@example.com"));

		// A wrong key sends the user back to the main page.
		perform("/changeForgotPassword.action", "email", "op@example.com", "uniqueKey", "wrong");
		assertEquals("/pages/main.jsp", view());
		followMailedLink("op@example.com");
		assertEquals("/pages/newPassword.jsp", view());
		// The key shown on the new-password page is reused for saving, and the save also renames
		// the account to ann. The old credentials then no longer log in.
		String key = (String) value("uniqueKey");

		assertEquals("success", perform("/savePassword.action", "email", "op@example.com", "uniqueKey", key,
				"newUsername", "ann", "newPassword", "better"));
		loginAs("op", "secret");
		assertNull(sessionUser());
		loginAs("ann", "better");
		assertEquals("ann", sessionUser().getUsername());
	}

	@Test
	public void dailyJobRemovesOnlyStalePendingAccounts() throws Exception {
		insert("INSERT INTO users (username, password, email, user_type, user_status, creation_date)"
				+ " VALUES ('stale', 'x', 'stale@example.com', 2, 1, NOW() - INTERVAL 2 DAY)");
		insert("INSERT INTO users (username, password, email, user_type, user_status, creation_date)"
				+ " VALUES ('fresh', 'x', 'fresh@example.com', 2, 1, NOW())");
		insert("INSERT INTO users (username, password, email, user_type, user_status, creation_date)"
				+ " VALUES ('old', 'x', 'old@example.com', 2, 2, NOW() - INTERVAL 2 DAY)");
		// triggerJob starts the job asynchronously, so the loop polls up to 50 × 100 ms for the
		// stale row to vanish.
		applicationContext.getBean("scheduler", Scheduler.class).triggerJob(new JobKey("schedulerJob"));
		for (int i = 0; i < 50 && query("SELECT user_id FROM users WHERE username = 'stale'") != null; i++) {
			Thread.sleep(100);
		}
		assertNull(query("SELECT user_id FROM users WHERE username = 'stale'"));
		// Only the two-day-old account at status 1 is removed. The fresh account at status 1 and
		// the old one at status 2 stay, and with the existing administrator that makes three.
		assertEquals("3", query("SELECT COUNT(*) FROM users"));
	}

	@Test
	public void errorIsMailedToTheAdministrator() throws Exception {
		loginAs("admin", "admin");
		// Calling checkUsername without a userName ends in the global error action and mails the
		// administrator one message describing the attempted step.
		perform("/checkUsername.action");
		assertEquals("/globalError.action", view());
		List<String> mails = mailsTo("admin@localhost");
		assertEquals(1, mails.size());
		assertTrue(mails.get(0).contains("He/she tried to check the username."));

		// Several recipients are passed at once, and the check looks at one of the non-admin
		// addresses.
		applicationContext.getBean("userManager", IUserManager.class).sendEmailToUser(
				new String[] { "admin@localhost", "boss@example.com", "deputy@example.com" }, "Text", "Error");
		assertFalse(mailsTo("boss@example.com").isEmpty());
	}
}
