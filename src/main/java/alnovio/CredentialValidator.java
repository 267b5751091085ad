package alnovio;

import java.util.regex.Pattern;

/**
 * Checks e-mail login credentials before they are used: a well-formed e-mail address and a
 * password of at least MIN_PASSWORD_LENGTH characters without surrounding blanks.
 */
public class CredentialValidator {

	public static final int MIN_PASSWORD_LENGTH = 6;

	private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

	private static final CredentialValidator INSTANCE = new CredentialValidator();

	public static CredentialValidator getInstance() {
		return INSTANCE;
	}

	public boolean isValidEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}

	public boolean isValidPassword(String password) {
		return password != null && password.length() >= MIN_PASSWORD_LENGTH && password.trim().equals(password);
	}

	public boolean isValid(SessionRequest.Credentials credentials) {
		return credentials != null && isValidEmail(credentials.email) && isValidPassword(credentials.password);
	}
}
