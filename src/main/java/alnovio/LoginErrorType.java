/*
 * Enumerates the categories of login failure that error and connection messages carry, such as
 * ErrorEventData and SmConnectedData.
 */
package alnovio;

public enum LoginErrorType {

	FacebookLogin,

	General,

	Login,

	OtherClientLogin,

	Redirect,

	Registration,

	ReLogin,

	UnknownApplicationError,

	UnSupported,

	ValidateFacebook,

	ExistingAccount,

	ThirdPartyLogin, 

	ThirdPartyLoginFailed,

	ThirdPartyLoginCanceled

	, GoogleLoginError,

	FacebookLoginError,

	CustomError
}
