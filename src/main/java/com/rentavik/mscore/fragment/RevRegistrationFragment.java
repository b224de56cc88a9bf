/*
 * Shows one form that switches between sign-in and sign-up, checks the entered fields and sends
 * them to the server on a background task. onCreateView binds the views and starts in sign-in
 * mode. The mode field, set only through changeMode, decides which fields onClick checks and
 * whether LoginTask or RegisterTask runs. Both tasks share the needAuth flag and the static reload
 * counter: a "need auth" answer makes the next attempt authenticate first, for up to three
 * retries. On success the user details go to preferences, a forum re-auth request is queued, the
 * inputs are disabled and MainActivity changes page after a delay.
 */
package com.rentavik.mscore.fragment;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.rentavik.mscore.App;
import com.rentavik.mscore.MainActivity;
import com.rentavik.mscore.R;
import com.rentavik.mscore.bundle.BaseResponse;
import com.rentavik.mscore.bundle.LoginBundle;
import com.rentavik.mscore.helper.SP;
import com.rentavik.mscore.httprequest.VolleyResultListener;
import com.rentavik.mscore.httprequest.VolleySingleton;
import com.rentavik.mscore.utils.Api;
import com.rentavik.mscore.utils.C;
import com.rentavik.mscore.utils.ConnHelper;
import com.rentavik.mscore.utils.Const;
import com.rentavik.mscore.utils.DeviceInfo;
import com.rentavik.mscore.utils.Popup;
import com.rentavik.mscore.utils.SPref;
import com.rentavik.mscore.utils.SnackbarUtils;
import com.rentavik.mscore.utils.StringUtils;
import com.rentavik.mscore.utils.ToastUtils;
import com.rentavik.mscore.utils.UrlComposer;

import java.net.MalformedURLException;
import java.util.regex.Pattern;

/**
 * Acts as the click listener for its own views and as the Volley listener for the request queued
 * by reauthForum.
 */
public class RevRegistrationFragment extends Fragment implements
        View.OnClickListener, VolleyResultListener {

    /**
     * Shared dialog field, opened by each LoginTask constructor and dismissed in its
     * onPostExecute; RegisterTask never opens it.
     */
    ProgressDialog progress;
    /**
     * Delay in milliseconds between a successful login or registration and the page change.
     */
    public static final int DELAY_MILISECONDS = 2000;

    @Bind(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    @Bind(R.id.et_regis_name)
    EditText etName;

    @Bind(R.id.et_regis_username)
    EditText etUsername;

    @Bind(R.id.et_regis_phone)
    EditText etPhone;

    @Bind(R.id.et_regis_email)
    EditText etEmail;

    @Bind(R.id.et_regis_password)
    EditText etPassword;

    @Bind(R.id.et_regis_repassword)
    EditText etRepassword;

    @Bind(R.id.tv_regis_change)
    TextView tvChangeMode;

    @Bind(R.id.bt_regis_submit)
    TextView btSubmit;

    /**
     * Captured in onCreateView; the tasks and helpers use it for resources, system services and
     * preferences, so they depend on onCreateView having run.
     */
    Activity sharedActivity;
    DeviceInfo deviceInfo;
    int userid;

    /**
     * Values for changeMode and the mode field; changeMode leaves the views unchanged for any
     * other value but still stores it.
     */
    static int SIGN_IN = 1, SIGN_UP = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.rev_registration, container,
                false);
        // Must run before the listeners are set and before changeMode, since both use the bound
        // fields.
        ButterKnife.bind(this, view);


        sharedActivity = getActivity();
        deviceInfo = new DeviceInfo(sharedActivity);

        btSubmit.setOnClickListener(this);
        tvChangeMode.setOnClickListener(this);
        // Starting in SIGN_IN hides the four fields used only for sign-up.
        changeMode(SIGN_IN);
        return view;
    }

    /**
     * Read by onClick to choose which checks run and which task starts.
     */
    int mode = SIGN_IN;

    /**
     * Shows or hides name, confirm password, phone and email, relabels the submit button and the
     * toggle, and sets the activity title. The toggle text is built as HTML so that its click-here
     * part is drawn in blue.
     */
    private void changeMode(int mode) {

        if (mode == SIGN_IN) {
            etName.setVisibility(View.GONE);
            etRepassword.setVisibility(View.GONE);
            etPhone.setVisibility(View.GONE);
            etEmail.setVisibility(View.GONE);

            btSubmit.setText("Login");
            tvChangeMode.setText(Html.fromHtml(getResources().getText(
                    R.string.text_not_have_account)
                    + " <font color=#0033FF> "
                    + getResources().getText(R.string.text_click_here)
                    + "</font>"));

            sharedActivity.setTitle("SIGN IN");

        } else if (mode == SIGN_UP) {

            etName.setVisibility(View.VISIBLE);
            etRepassword.setVisibility(View.VISIBLE);
            etPhone.setVisibility(View.VISIBLE);
            etEmail.setVisibility(View.VISIBLE);

            btSubmit.setText("Register");

            // Each switch to sign-up replaces whatever is in the email field with getMailAddress's
            // result, which clears it when no account matches.
            etEmail.setText(getMailAddress());

            tvChangeMode.setText(Html.fromHtml(getResources().getText(
                    R.string.text_have_account)
                    + " <font color=#0033FF> "
                    + getResources().getText(R.string.text_click_here)
                    + "</font>"));

            sharedActivity.setTitle("SIGN UP");
        }

        // Stored last, after the views are updated.
        this.mode = mode;
    }

    /**
     * Shared by both tasks: onClick sets it before a login, and each task then resets it from the
     * server's error field.
     */
    boolean needAuth = false;

    @Override
    public void onClick(View v) {
        // Username is required in both modes. The password is checked here only for sign-in;
        // sign-up checks it later, after name, phone and email.
        if (v.equals(btSubmit)) {

            // Trimmed, so input made only of spaces counts as empty.
            String username = etUsername.getText().toString().trim();
            String password = etPassword.getText().toString().trim();

            if (StringUtils.isEmpty(username)) {
                SnackbarUtils.snackbarMessage(coordinatorLayout, sharedActivity, getResources().getString(R.string.err_text_username_empty), "OK");
            } else if (StringUtils.isEmpty(password) && mode == SIGN_IN) {
                SnackbarUtils.snackbarMessage(coordinatorLayout, sharedActivity, getResources().getString(R.string.err_text_password_empty), "OK");
            } else {

                if (mode == SIGN_IN) {
                    // Forces authentication before the first login request.
                    needAuth = true;
                    new LoginTask(username, password).execute();
                } else if (mode == SIGN_UP) {

                    String name = etName.getText().toString().trim();
                    String repassword = etRepassword.getText().toString().trim();
                    String phone = etPhone.getText().toString().trim();
                    String email = etEmail.getText().toString().trim();

                    // Checks run in a fixed order and only the first failing one is shown; with
                    // name and phone both empty, only the name message appears.
                    if (StringUtils.isEmpty(name)) {
                        SnackbarUtils.snackbarMessage(coordinatorLayout, sharedActivity, getResources().getString(R.string.err_text_display_name_empty), "OK");
                    } else if (StringUtils.isEmpty(phone)) {
                        SnackbarUtils.snackbarMessage(coordinatorLayout, sharedActivity, getResources().getString(R.string.err_text_handphone_empty), "OK");
                    } else if (StringUtils.isEmpty(email)) {
                        SnackbarUtils.snackbarMessage(coordinatorLayout, sharedActivity, getResources().getString(R.string.err_text_email_empty), "OK");
                    } else if (StringUtils.isEmpty(password)) {
                        SnackbarUtils.snackbarMessage(coordinatorLayout, sharedActivity, getResources().getString(R.string.err_text_password_empty), "OK");
                    } else if (StringUtils.isEmpty(repassword)) {
                        SnackbarUtils.snackbarMessage(coordinatorLayout, sharedActivity, getResources().getString(R.string.err_text_confirm_password_empty), "OK");
                    } else if (!repassword.equals(password.trim())) {
                        SnackbarUtils.snackbarMessage(coordinatorLayout, sharedActivity, getResources().getString(R.string.err_text_password_different), "OK");
                    } else {

                        TelephonyManager tm = (TelephonyManager) sharedActivity.getSystemService(Context.TELEPHONY_SERVICE);
                        // Builds seven pipe-separated fields: manufacturer as is, then model, OS
                        // release, subscriber id, operator name and device id, each URL-encoded,
                        // and the literal v2.0b last.
                        String device = Build.MANUFACTURER + "|"
                                + StringUtils.urlEncode(Build.MODEL) + "|"
                                + StringUtils.urlEncode(Build.VERSION.RELEASE)
                                + "|" + StringUtils.urlEncode(tm.getSubscriberId())
                                + "|" + StringUtils.urlEncode(tm.getNetworkOperatorName())
                                + "|" + StringUtils.urlEncode(tm.getDeviceId())
                                + "|v2.0b";
                        new RegisterTask(name, username, password, device, phone, email).execute();
                    }
                }
            }
        } else if (v.equals(tvChangeMode)) {
            // Any mode other than SIGN_IN switches back to sign-in, so the link toggles between
            // the two forms.
            if (mode == SIGN_IN) {
                changeMode(SIGN_UP);
            } else {
                changeMode(SIGN_IN);
            }
        }
    }

    @Override
    public boolean onError(int code, String message) {
        // Errors from the forum re-auth request are ignored, and false is returned.
        return false;
    }

    @Override
    public void onSuccess(int code, String result) {
        // Handles the answer to reauthForum's request by reading user.uid from the JSON into
        // Const.USER_ID as a long.
        Const.USER_ID = Const.parse(result, JsonObject.class).getAsJsonObject("user").get("uid").getAsLong();
    }

    @Override
    public void onStart(int code) {

    }

    @Override
    public void onFinish(int code) {

    }

    /**
     * Sends one login request off the main thread and handles the answer on it. The constructor
     * runs on the caller's thread and opens the progress dialog, so each retry shows a new one.
     */
    class LoginTask extends AsyncTask<Void, Void, Void> {

        String username;
        String password;
        LoginBundle lb;

        public LoginTask(String username, String password) {
            this.username = username;
            this.password = password;

            progress = Popup.showProgress(getResources().getString(R.string.text_loading), sharedActivity);
            progress.setCancelable(true);
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {

                // Authenticates before the request whenever onClick or the previous answer asked
                // for it.
                if (needAuth) {
                    C.authenticate(sharedActivity);
                }

                // If this throws, lb stays null and needAuth keeps its earlier value. A failure on
                // the first attempt, where onClick set it to true, therefore still leads to
                // retries.
                lb = C.parse(new ConnHelper().getInputStream(Api.getLoginUrl(username, password)), LoginBundle.class);
                // A "need auth" error in any letter case makes the next attempt authenticate; any
                // other answer clears the flag and ends the retry loop.
                needAuth = lb.error != null && "need auth".equalsIgnoreCase(lb.error);

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // reload is static, so the limit allows at most four requests: reload values 0, 1 and
            // 2 each start a retry, and at 3 the last answer is handled.
            if (needAuth && reload < 3) {
                reload++;
                // the retry task opens its own progress dialog
                if (progress.isShowing())
                    progress.dismiss();
                new LoginTask(username, password).execute();
            } else {
                // Reset before the answer is handled, so the next submit starts with the full
                // retry allowance.
                reload = 0;

                if (lb != null) {
                    if (progress.isShowing())
                        progress.dismiss();

                    // Only a status of exactly ok counts as success; anything else shows the
                    // server's msg.
                    if (lb.status.equals("ok")) {

                        // Profile values from the response go to SPref, while the credentials as
                        // typed go to SP.
                        SPref.setPref(sharedActivity, "uid", String.valueOf(lb.userid));
                        SPref.setPref(sharedActivity, "username", String.valueOf(lb.fullname));
                        SPref.setPref(sharedActivity, "phone", String.valueOf(lb.msisdn));

                        SP.setPref(sharedActivity, "pwd", password);
                        SP.setPref(sharedActivity, "username", username);

                        // Its answer arrives in onSuccess, which sets Const.USER_ID.
                        reauthForum();

                        InputMethodManager imm = (InputMethodManager) sharedActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(btSubmit.getWindowToken(), 0);

                        SnackbarUtils.snackbarMessage(coordinatorLayout, sharedActivity, sharedActivity.getResources().getString(R.string.text_welcome) + username, "OK");
                        // Disables the form so it cannot be submitted again during the delay
                        // before the page change.
                        disabledInput();

                        // The host is cast to MainActivity when this runs, so the fragment must be
                        // hosted there.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((MainActivity) sharedActivity).changePage(App.PAGE_FOOTBALL_MENU);
                            }
                        }, DELAY_MILISECONDS);

                        ((App) sharedActivity.getApplication()).logger.logEvent("Login Matchscore");

                    } else {
                        ToastUtils.message(sharedActivity, lb.msg);
                    }
                } else {
                    if (progress.isShowing())
                        progress.dismiss();
                    // lb is null when the request or its parsing threw.
                    ToastUtils.message(sharedActivity, "Login failed, please try again later");
                }
            }

        }
    }


    /**
     * Follows the same request, retry and result flow as LoginTask, but for registration. It opens
     * no progress dialog, and on success it stores the typed username and phone rather than values
     * from the response.
     */
    class RegisterTask extends AsyncTask<Void, Void, Void> {

        String name, username, password, email, phone, device;
        BaseResponse br;

        public RegisterTask(String name, String username, String password, String device, String phone, String email) {
            this.name = name;
            this.username = username;
            this.password = password;
            this.device = device;
            this.phone = phone;
            this.email = email;
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {

                if (needAuth) {
                    C.authenticate(sharedActivity);
                }

                // All six form values go into the registration URL built by Api.
                br = C.parse(new ConnHelper().getInputStream(Api.getRegisterUrl(name, username, password, device, phone, email)), BaseResponse.class);
                needAuth = br.error != null && "need auth".equalsIgnoreCase(br.error);

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {


            if (needAuth && reload < 3) {
                reload++;
                // A retry reuses every original argument, including the device string built in
                // onClick.
                new RegisterTask(name, username, password, device, phone, email).execute();
            } else {
                reload = 0;

                if (br != null) {
                    if (br.status.equals("ok")) {

                        // Only the user id is taken from the response here.
                        SPref.setPref(sharedActivity, "uid", String.valueOf(br.userid));
                        SPref.setPref(sharedActivity, "username", String.valueOf(username));
                        SPref.setPref(sharedActivity, "phone", String.valueOf(phone));

                        SP.setPref(sharedActivity, "pwd", password);
                        SP.setPref(sharedActivity, "username", username);

                        reauthForum();

                        SnackbarUtils.snackbarMessage(coordinatorLayout, sharedActivity, sharedActivity.getResources().getString(R.string.text_welcome) + username, "OK");
                        disabledInput();


                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((MainActivity) sharedActivity).changePage(App.PAGE_FOOTBALL_MENU);
                            }
                        }, DELAY_MILISECONDS);

                        ((App) sharedActivity.getApplication()).logger.logEvent("Register Matchscore");

                    } else {
                        ToastUtils.message(sharedActivity, br.msg);
                    }
                } else {
                    ToastUtils.message(sharedActivity, "Register failed, please try again later");
                }
            }

        }
    }

    /**
     * Read and written by both tasks in onPostExecute on the main thread; being static, it
     * persists across fragment instances until a result is handled.
     */
    static int reload = 0;

    /**
     * Disables the submit button and five inputs; etEmail and the mode toggle stay enabled.
     */
    private void disabledInput() {
        btSubmit.setEnabled(false);
        etUsername.setEnabled(false);
        etName.setEnabled(false);
        etPhone.setEnabled(false);
        etPassword.setEnabled(false);
        etRepassword.setEnabled(false);
    }

    /**
     * Empties Const.COOKIE, then queues a forum auth request built from the device's manufacturer,
     * model, OS release and telephony identifiers. This fragment is passed as the listener, so the
     * answer reaches onSuccess or onError.
     */
    private void reauthForum() {
        Const.COOKIE = "";
        TelephonyManager tm = (TelephonyManager) sharedActivity.getSystemService(Context.TELEPHONY_SERVICE);
        String url = UrlComposer.authForum(sharedActivity, Build.MANUFACTURER,
                Build.MODEL, Build.VERSION.RELEASE,
                tm.getSubscriberId(),
                tm.getNetworkOperatorName(),
                tm.getDeviceId());
        VolleySingleton.getInstance(sharedActivity).addRequestQue(
                0x63, url, sharedActivity,
                RevRegistrationFragment.class, RevRegistrationFragment.this);
    }

    public String getMailAddress() {
        String emailaddress = null;
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        AccountManager manager = AccountManager.get(sharedActivity);
        Account[] accounts = manager.getAccountsByType("com.google");

        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                emailaddress = account.name;
                // Logs every matching name, not only the one returned.
                Log.i("MY_EMAIL_count", emailaddress + "");
            }
        }
        return emailaddress;
    }
}
