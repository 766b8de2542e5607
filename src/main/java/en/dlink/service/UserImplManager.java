/*
 * User account service covering lookups, registration, activation, profile and password changes,
 * and removal, all delegated to IUserDao. Registration and the forgotten-password flow also build
 * an HTML e-mail and send it through the injected JavaMailSender. Writing methods switch to
 * readOnly=false, and every exception is rethrown as a RuntimeException so the surrounding
 * transaction rolls back. The DAO, mail sender and template message must all be injected through
 * the setters before use.
 */
package en.dlink.service;

import data.dao.IUserDao;
import data.domains.User;
import data.lcp.UserStatus;

import en.dlink.util.Initializer;

import java.util.List;

import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.springframework.mail.SimpleMailMessage;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.transaction.annotation.Transactional;

import util.Util;

@Transactional(readOnly = true)
public class UserImplManager implements IUserManager {

	private IUserDao userDao;
	/**
	 * Creates and sends the MIME messages built in sendEmailToUser and sendEmailToChangePassword.
	 */
	private JavaMailSender mailSender;
	/**
	 * Read here only for its sender address.
	 */
	private SimpleMailMessage simpleMailSender;

	@Override
	public User getUser(String username, String password) {
		try {
			return userDao.getUser(username, password);
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	@Override
	public List<User> getUsersBesideAdmin(Long adminId) {
		try {
			return userDao.getUsersBesideAdmin(adminId);
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	@Override
	public int getUsersCountByUsername(String username) {
		try {
			return userDao.getUsersCountByUsername(username);
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	@Override
	public int getUsersCountByEmail(String email) {
		try {
			return userDao.getUsersCountByEmail(email);
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Inserts the user first so the generated id can appear in the activation mail, then sends it.
	 * Since the send runs inside the same writable transaction, a mail failure becomes a
	 * RuntimeException and rolls back the insert. The link targets physicalAddress on port 8080
	 * under Initializer.contextPath and carries the uniqueCode and email that setStatusActivated
	 * uses to find the account.
	 */
	@Override
	@Transactional(readOnly = false)
	public long addUser(User user,String physicalAddress) {
		try {
			long userId = userDao.addUser(user);
					String addressForUser = "Hello "
							+ user.getUsername()
							+ ". You are a new user in our site .Your username is "
							+ user.getUsername() + ". Your ID is " + userId
							+ ". To activate your account ,please, to click on this link .<a href=\"http://"
							+ physicalAddress+":8080"+Initializer.contextPath+"/activate.action?uniqueCode="
							+ user.getUniqueCode() + "&email="
							+ user.getEmail() + "\">Activate</a>";				
					// sendEmailToUser treats index 0 as the To address, so a single-element array
					// sends to this user alone.
					String [] emails=new String[1];
					String subject="Activation";
					emails[0]=user.getEmail();
					sendEmailToUser(emails,addressForUser,subject);
			return userId;
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	@Override
	@Transactional(readOnly = false)
	public void setStatusActivated(String uniqueCode, String email) {
		try {
			User user = userDao.getUserByUniqueEmail(uniqueCode, email); // get
			// user
			// by
			// uniquecode
			// and
			// email
			// from
			// database
			user.setUserStatus(UserStatus.ACTIVATED); // set activated status
			userDao.setStatusActivated(user); // change status in database to
			// activated
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	@Override
	@Transactional(readOnly = false)
	public void removeUser(long userId) {
		try {
			userDao.removeUser(userId);
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	@Override
	public User getUserById(long userId) {
		try {
			return userDao.getUserById(userId);
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	@Override
	@Transactional(readOnly = false)
	public void changePasswordFirst(User user) {
		try {
			userDao.changePasswordFirst(user);
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	@Override
	@Transactional(readOnly = false)
	public void deleteNotActivatedUsers() {
		try {
			userDao.deleteNotActivatedUsers();
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	@Override
	@Transactional(readOnly = false)
	public void changeProfile(User user) {
		try {
			userDao.changeProfile(user);
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	@Override
	@Transactional(readOnly = false)
	public void changePasswordAnyTime(long id, String password) {
		try {
			userDao.changePasswordAnyTime(id, password);
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public void setUserDao(IUserDao userDao) {
		this.userDao = userDao;
	}

	/**
	 * Index 0 is the To address and decides whether anything is sent. If it is empty or fails
	 * Util.isValidEmailAddress, the method returns without sending. Later entries become CC
	 * recipients only when valid, and invalid ones are silently skipped. For example, {empty,
	 * valid} sends nothing, while {valid, invalid} goes to the first address alone. An empty array
	 * throws and is rethrown as a RuntimeException.
	 */
	@Override
	public void sendEmailToUser(String[] emails,String message,String subject) {
		try {
		MimeMessage mimeMessage=mailSender.createMimeMessage();
		// Multipart mode with UTF-8 encoding, and setText(message, true) below marks the body as
		// HTML.
		MimeMessageHelper helper = new MimeMessageHelper(mimeMessage,true,"UTF-8");
		helper.setFrom(simpleMailSender.getFrom(), "Acme TR-069 Server Administration");
		if (!Util.isStringEmpty(emails[0]) && Util.isValidEmailAddress(emails[0])) {
			helper.setTo(emails[0]);
			if(emails.length>1)
			{
				for(int i=1;i<emails.length;i++)
				{
					if (!Util.isStringEmpty(emails[i]) && Util.isValidEmailAddress(emails[i])) {
						helper.addCc(new InternetAddress(emails[i]));
					}
				}
			}
			helper.setSubject(subject);			
			helper.setText(message, true);
			mailSender.send(mimeMessage);
		}
		}
		catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	@Override
	public User getAdministrator() {
		try{
			return userDao.getAdministrator();
		}
		catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	@Override
	public User getUserByEmail(String email) {
		try{
			return userDao.getUserByEmail(email);
		}
		catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Saves uniqueKey before building the mail so the key in the link matches the one stored for
	 * that e-mail. It then reloads the user to put the username in the greeting. Unlike
	 * sendEmailToUser, the recipient is checked only for emptiness, not validity, and no mail is
	 * sent when it is empty.
	 */
	@Override
	@Transactional(readOnly=false)
	public void sendEmailToChangePassword(String email,String uniqueKey,String serverPhysicalAddress) {
		
		try {
			userDao.updateUniqueKey(email,uniqueKey);
			User user=userDao.getUserByEmail(email);
			String addressForUser = "Hello "
					+ user.getUsername()
					+ ". To change your  password go to this link "
					+ "<a href=\"http://"
					+ serverPhysicalAddress+":8080/"+Initializer.contextPath+"/changeForgotPassword.action?email="
					+ user.getEmail() + "&uniqueKey="
					+ uniqueKey+"\">Change password</a>";
		
			MimeMessage mimeMessage=mailSender.createMimeMessage();
			MimeMessageHelper helper = new MimeMessageHelper(mimeMessage,true,"UTF-8");
			helper.setFrom(simpleMailSender.getFrom(), "Acme TR-069 Server Administration");
			if (!Util.isStringEmpty(email)) {
				helper.setTo(email);
				helper.setSubject("Change Password");			
				helper.setText(addressForUser, true);
				mailSender.send(mimeMessage);
			}
		}
		catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	@Override
	@Transactional(readOnly=false)
	public void changePasswordUsername(User user) {
		try{
			userDao.changePasswordUsername(user);
		}
		catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}
	public void setMailSender(JavaMailSender mailSender) {
		this.mailSender = mailSender;
	}

	public void setSimpleMailSender(SimpleMailMessage simpleMailSender) {
		this.simpleMailSender = simpleMailSender;
	}

}
