/*
 * Login screen offering three paths. The Facebook button clicks a LoginButton whose callback
 * fetches the profile with a Graph request. The Google button launches the sign-in intent and
 * reads its result in onActivityResult, and the email button goes straight on. The two sign-in
 * paths write their fields to preferences through storedData, and all three end in validateLogin,
 * which opens MainActivity and marks the user as logged in. The Google API client is connected in
 * onStart and disconnected in onStop.
 */
package com.rentavik.mscore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.rentavik.mscore.helper.SP;
import com.rentavik.mscore.utils.StringUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener,
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Request code that onActivityResult uses to tell the Google sign-in result apart from results
	 * meant for the Facebook callback manager.
	 */
	private static final int RC_SIGN_IN = 0;

	// Google client to interact with Google API
	private GoogleApiClient mGoogleApiClient;

	private boolean mIntentInProgress;

	private ConnectionResult mConnectionResult;

	Activity activity;
	String accessToken;
	String ppURL;
	/**
	 * Profile fields filled by validateResponse from the Graph reply and then passed to
	 * storedData.
	 */
	String id;
	String name;
	String email;
	String gender;
	String birthday;

	@Bind(R.id.ibLoginFacebook)
	ImageButton ibFacebook;
	@Bind(R.id.ibLoginGoogle)
	ImageButton ibLoginGoogle;
	@Bind(R.id.ibLoginEmail)
	ImageButton ibLoginEmail;

	SignInButton googleLogin;
	CallbackManager callbackManager;
	LoginButton fbLogin;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK is initialised before setContentView so the layout's Facebook LoginButton can be
		// inflated.
		FacebookSdk.sdkInitialize(getApplicationContext());
		setContentView(R.layout.login_layout);
		activity = this;
		ButterKnife.bind(this);

		// Initializing google api client
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestEmail()
				.build();
		// enableAutoManage ties the client to this activity and routes connection failures to
		// onConnectionFailed.
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.enableAutoManage(this, this)
				.addApi(Auth.GOOGLE_SIGN_IN_API, gso)
				.build();

		googleLogin = (SignInButton) findViewById(R.id.sign_in_button);
		googleLogin.setOnClickListener(this);

		// The callback manager only receives results because onActivityResult forwards every
		// non-Google request code to it.
		callbackManager = CallbackManager.Factory.create();
		fbLogin = (LoginButton) findViewById(R.id.login_button);
		fbLogin.setReadPermissions(Arrays.asList("public_profile", "email", "user_birthday", "user_friends"));
		// Callback registration
		fbLogin.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(final LoginResult loginResult) {
				// The Graph request below is asynchronous; the main screen opens once its fields are
				// stored.
				accessToken = loginResult.getAccessToken().getToken();

				GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
					@Override
					public void onCompleted(JSONObject object, GraphResponse response) {
						// A failed request answers no object; its fields are then stored empty.
						validateResponse(object != null ? object : new JSONObject());

						try {
							// With an empty id the path holds no user id; building the URL only
							// checks its form, and the string is stored even when that check
							// fails.
							ppURL = "http://graph.facebook.com/" + id + "/picture?type=large";
							new URL(ppURL);
						} catch (MalformedURLException e) {
							e.printStackTrace();
						}

						storedData(accessToken, name, birthday, gender, email, ppURL);

						validateLogin(true);
					}
				});
				Bundle parameters = new Bundle();
				parameters.putString("fields", "id,name,email,gender, birthday");
				request.setParameters(parameters);
				request.executeAsync();
			}

			@Override
			public void onCancel() {
				Toast.makeText(LoginActivity.this, "Login Cancel", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(FacebookException exception) {
				Toast.makeText(LoginActivity.this, exception.getMessage(), Toast.LENGTH_SHORT).show();
			}

		});
	}

	private void storedData(String accessToken, String name, String birthday, String gender, String email, String ppUrl) {
		// Each key is always written, with an empty string whenever StringUtils reports the value
		// empty, so no field from an earlier login survives.
		if (!StringUtils.isEmpty(accessToken)) {
			SP.setPref(activity, "loginAccessToken", accessToken);
		} else {
			SP.setPref(activity, "loginAccessToken", "");
		}

		if (!StringUtils.isEmpty(name)) {
			SP.setPref(activity, "loginName", name);
		} else {
			SP.setPref(activity, "loginName", "");
		}

		if (!StringUtils.isEmpty(birthday)) {
			SP.setPref(activity, "loginBirthday", birthday);
		} else {
			SP.setPref(activity, "loginBirthday", "");
		}

		if (!StringUtils.isEmpty(email)) {
			SP.setPref(activity, "loginEmail", email);
		} else {
			SP.setPref(activity, "loginEmail", "");
		}

		if (!StringUtils.isEmpty(gender)) {
			SP.setPref(activity, "loginGender", gender);
		} else {
			SP.setPref(activity, "loginGender", "");
		}

		if (!StringUtils.isEmpty(ppUrl)) {
			SP.setPref(activity, "loginPP", ppUrl);
		} else {
			SP.setPref(activity, "loginPP", "");
		}
	}

	private void validateLogin(boolean state) {
		if (state == true) {

			// The login screen is finished so Back from the main screen does not return to it; a
			// false state does nothing.
			finish();
			startActivity(new Intent(this, MainActivity.class));

			SP.setPref(this, "alreadylogin", true);
		}
	}

	private void validateResponse(JSONObject object) {
		// Any key missing from the reply becomes an empty string; if a read throws, the fields
		// after it keep their previous values.
		try {
			if (object.has("id")) {
				id = object.getString("id");
			} else {
				id = "";
			}

			if (object.has("name")) {
				name = object.getString("name");
			} else {
				name = "";
			}

			if (object.has("email")) {
				email = object.getString("email");
			} else {
				email = "";
			}

			if (object.has("gender")) {
				gender = object.getString("gender");
			} else {
				gender = "";
			}

			if (object.has("birthday")) {
				birthday = object.getString("birthday");
			} else {
				birthday = "";
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
		if (requestCode == RC_SIGN_IN) {
			GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

			// A failed Google sign-in is ignored with no message; on success the ID token, display
			// name and email are stored with empty birthday, gender and picture.
			if (result.isSuccess()) {
				// Signed in successfully, show authenticated UI.
				GoogleSignInAccount acct = result.getSignInAccount();
				acct.getDisplayName();
				acct.getEmail();
				acct.getIdToken();
				storedData(acct.getIdToken(), acct.getDisplayName(), "", "", acct.getEmail(), "");

				validateLogin(true);

			}
		} else {
			// The Facebook LoginButton result arrives here and must be passed on for the
			// registered callback to run.
			callbackManager.onActivityResult(requestCode, resultCode, data);

		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		// The checks compare against the ImageButton ids, whose layout sets this method as their
		// onClick; the hidden Google SignInButton only registers it here.
		if (id == R.id.ibLoginFacebook) {
			fbLogin.performClick();
		} else if (id == R.id.ibLoginGoogle) {
			signIn();
		} else if (id == R.id.ibLoginEmail) {
			// The email path opens the main screen without storing any login fields.
			validateLogin(true);
		}
	}

	private void signIn() {
		Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
		startActivityForResult(signInIntent, RC_SIGN_IN);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Connecting here pairs with the disconnect in onStop, so the client is only connected
		// while the screen is started.
		mGoogleApiClient.connect();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
	}

	@Override
	protected void onStop() {
		super.onStop();

		if (mGoogleApiClient.isConnected()) {
			mGoogleApiClient.disconnect();
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// Without a resolution the user sees the Play services error dialog and nothing is stored.
		if (!result.hasResolution()) {
			GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), this,
					0).show();
			return;
		}

		if (!mIntentInProgress) {
			// Store the ConnectionResult for later usage
			mConnectionResult = result;
		}

	}

	@Override
	public void onConnectionSuspended(int cause) {
		// A suspended connection is retried straight away.
		mGoogleApiClient.connect();
	}
}
