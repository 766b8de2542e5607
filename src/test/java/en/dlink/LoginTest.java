/*
 * Checks the login flow: an admin login forwards to /authenticate.action, which then renders the
 * admin main page; a wrong password or a pending account stays on the public main page with no
 * session user; logout forwards to /main.action and empties the session.
 */
package en.dlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import data.lcp.UserType;

import org.junit.Test;

public class LoginTest extends AcsTestCase {

	@Test
	public void administratorLogsInAndReachesHisPage() throws Exception {
		loginAs("admin", "admin");
		assertEquals("/authenticate.action", view());
		assertEquals(UserType.ADMINISTRATOR, sessionUser().getUserType());
		perform("/authenticate.action");
		assertEquals("/pages/admin/main.jsp", view());
	}

	@Test
	public void wrongPasswordStaysOnTheLoginPage() throws Exception {
		loginAs("admin", "wrong");
		assertEquals("/pages/main.jsp", view());
		assertTrue(value("actionMessages").toString().contains("Invalid username or password."));
		assertNull(sessionUser());
	}

	@Test
	public void pendingAccountIsRefused() throws Exception {
		insert("INSERT INTO users (username, password, email, user_type, user_status, creation_date)"
				+ " VALUES ('op', MD5('secret'), 'op@localhost', 2, 1, NOW())");
		// The stored MD5 hex is upper-cased, yet the test expects the pending message rather than
		// the invalid-password one, so the password comparison must accept that form.
		insert("UPDATE users SET password = UPPER(password) WHERE username = 'op'");
		loginAs("op", "secret");
		assertEquals("/pages/main.jsp", view());
		assertTrue(value("actionMessages").toString().contains("pending"));
		assertNull(sessionUser());
	}

	@Test
	public void logoutEmptiesTheSession() throws Exception {
		loginAs("admin", "admin");
		perform("/logout.action");
		assertEquals("/main.action", view());
		assertNull(sessionUser());
		perform("/authenticate.action");
		// With the session emptied, authenticate falls back to the public page.
		assertEquals("/pages/main.jsp", view());
	}
}
