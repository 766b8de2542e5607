/*
 * Static helpers for checking email addresses and passwords, hex MD5 hashing, UUID generation,
 * emptiness tests, taking the text after the last backslash and splitting a string into
 * space-separated chunks.
 */
package util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

public class Util {

	public static boolean isValidEmailAddress(String email) {
		boolean result = true;
		try {
			// Both the constructor and validate can throw AddressException, and either one makes
			// the result false.
			InternetAddress emailAddr = new InternetAddress(email);
			emailAddr.validate();
		} catch (AddressException ex) {
			result = false;
		}
		return result;
	}

	public static boolean isValidPassword(String password) {
		// One ASCII letter, six or more word characters, a digit, then six or more word characters.
		// For example, "abcdefg1hijklm" matches.
		Pattern pattern = Pattern.compile("[a-zA-Z]\\w{6,}?\\d\\w{6,}?");
		// The shortest match is 14 characters. Symbols and whitespace fail because \w allows only
		// letters, digits and underscore.
		Matcher matcher = pattern.matcher(password);
		return matcher.matches();
	}

	public static synchronized String encodeMD5(String s) {
		StringBuffer res = new StringBuffer();
		try {
			String hex_chr = "0123456789ABCDEF";
			MessageDigest md = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII input can hash differently
			// on different platforms.
			byte bd[] = md.digest(s.getBytes());
			// An MD5 digest has 16 bytes, which gives 32 uppercase hex characters. Masking before
			// the shift stops negative bytes from sign-extending, so byte 0xA5 becomes "A5".
			for (int i = 0; i < 16; i++)
				res.append(hex_chr.charAt((bd[i] & 0xf0) >> 4)).append(
						hex_chr.charAt(bd[i] & 0xf));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
		return res.toString();
	}

	public static String generateUniqueCode() {

		java.util.UUID uuid = java.util.UUID.randomUUID();
		return uuid.toString();
	}

	public static boolean isStringEmpty(String str) {
		// A string that holds only whitespace also counts as empty.
		return str == null || str.trim().length() == 0
				|| str.equals("");
	}

	public static String getName(String str) {
		// Without a backslash, lastIndexOf gives -1 and the whole string is returned. Forward
		// slashes are not treated as separators.
		int index = str.lastIndexOf('\\');
		return str.substring(index + 1);
	}

	public static boolean isListEmpty(List<?> list) {
		return list == null || list.size() == 0;
	}

	public static String changeString(String str, int delimCount) {
		// count is the number of chunks, rounded up. Example: "abcdefg" with delimCount 3 gives 3
		// chunks, "abc", "def" and "g", and the result is "abc def g " with a trailing space. A
		// delimCount of 0 throws ArithmeticException.
		int count = ((str.length() % delimCount) == 0) ? (str.length() / delimCount)
				: ((str.length() / delimCount) + 1);
		String[] parts = new String[count];
		for (int j = 0; j < count; j++) {
			if (j != (count - 1)) {
				parts[j] = str.substring((j * delimCount),
						(j * delimCount) + delimCount);
			} else {
				parts[j] = str.substring((j * delimCount), str.length());
			}

			if (j == 0) {
				parts[j] = parts[j].concat(" ");
			} else {
				parts[j] = parts[j - 1].concat(parts[j]);
				parts[j] = parts[j].concat(" ");
			}
		}
		// The last part holds all the chunks joined together. An empty str gives count 0, so this
		// lookup throws ArrayIndexOutOfBoundsException.
		return parts[count - 1];
	}
}
