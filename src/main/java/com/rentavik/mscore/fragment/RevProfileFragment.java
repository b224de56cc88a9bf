/*
 * Shows and edits the signed-in user's profile and avatar. On view creation the avatar is either
 * requested or loaded from the cached name in Const.AVATAR, and the profile is requested too.
 * ProfilePageTask also fetches the profile on a worker thread and opens the registration page on
 * "nok". Volley replies return through onSuccess, keyed by request code. Saving runs
 * UpdateProfileTask, and both tasks rerun while the server answers "need auth", sharing needAuth
 * and the static reload counter. A picked image is scaled, turned upright from its EXIF tag, shown
 * and uploaded.
 */
package com.rentavik.mscore.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.rentavik.mscore.App;
import com.rentavik.mscore.MainActivity;
import com.rentavik.mscore.R;
import com.rentavik.mscore.ThreadListActivity;
import com.rentavik.mscore.bundle.BaseResponse;
import com.rentavik.mscore.bundle.ProfileBundle;
import com.rentavik.mscore.helper.SP;
import com.rentavik.mscore.httprequest.MultipartRequest;
import com.rentavik.mscore.httprequest.VolleyResultListener;
import com.rentavik.mscore.httprequest.VolleySingleton;
import com.rentavik.mscore.utils.Api;
import com.rentavik.mscore.utils.C;
import com.rentavik.mscore.utils.ConnHelper;
import com.rentavik.mscore.utils.Const;
import com.rentavik.mscore.utils.Popup;
import com.rentavik.mscore.utils.SPref;
import com.rentavik.mscore.utils.StringUtils;
import com.rentavik.mscore.utils.ToastUtils;
import com.rentavik.mscore.utils.UrlComposer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class RevProfileFragment extends Fragment implements VolleyResultListener {
	@Bind(R.id.etDisplayName) EditText etDisplayName;
	@Bind(R.id.etPhone) EditText etPhone;
	@Bind(R.id.tvUsername) TextView tvUsername;
	@Bind(R.id.etEmail) EditText etEmail;
	@Bind(R.id.panelSave) RelativeLayout panelSave;
	@Bind(R.id.panelLogout) RelativeLayout panelLogout;
	@Bind(R.id.ivUserAvatar) ImageView ivUserAvatar;

	@Bind(R.id.tvRank) TextView tvRank;
	@Bind(R.id.tvPoints) TextView tvPoints;
	@Bind(R.id.tvDisplayName) TextView tvDisplayName;
	@Bind(R.id.tvPeriod) TextView tvPeriod;

	@Bind(R.id.panelMyThread) RelativeLayout panelMyThread;
	@Bind(R.id.panelFollowThread) RelativeLayout panelFollowThread;

	/**
	 * Static, so the retry count is shared by every instance and both task types. The last run
	 * of a task, answered or out of retries, sets it back to 0.
	 */
	static int reload = 0;

	private final int EDIT_AVATAR = 0;
	/**
	 * Request codes handed to addRequestQue and matched again in onSuccess, so they must stay
	 * distinct.
	 */
	private static final int GET_AVATAR = 0;
	private static final int GET_PROFILE = 1;

	/**
	 * Created in onCreateView, shown by checkEdit and dismissed by the tasks' onPostExecute, so it
	 * must exist before either task runs.
	 */
	ProgressDialog progress;
	Activity sharedActivity;
	private String fileName;

	/**
	 * Shared by both tasks: set when no username is stored, read at the start of a background run
	 * to authenticate first, and rewritten from each reply.
	 */
	boolean needAuth = false;

	/**
	 * Rounds both ratios and keeps the smaller, so the image stays near the requested size on its
	 * tighter side. A 4000 by 3000 image asked for 100 by 100 gives ratios 40 and 30, so 30 is
	 * returned; an 80 by 60 image gives 1.
	 */
	private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = Math.round((float)height / (float)reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	/**
	 * Name and phone must be non-empty after trimming, while email may be blank; the dialog shown
	 * here is closed by UpdateProfileTask.
	 */
	private void checkEdit() {

		String newMsisdn = etPhone.getText().toString().trim();
		String newName = etDisplayName.getText().toString().trim();
		String newEmail = etEmail.getText().toString().trim();

		if(newMsisdn.equals("") || newName.equals("")) {
			Popup.showWarning(R.string.warn_text_no_empty, sharedActivity);
		} else {
			progress.show();
			new UpdateProfileTask(newName, newMsisdn, newEmail).execute();
		}
	}

	/**
	 * Sends the uploaded name under GET_AVATAR, so its reply goes through the same handlers as the
	 * first avatar request.
	 */
	private void editAvatar(String name) {
		String url = UrlComposer.composeAvatarEdit(name);
		VolleySingleton.getInstance(sharedActivity.getApplicationContext()).addRequestQue(GET_AVATAR, url, sharedActivity, RevProfileFragment.class, this);
	}

	/**
	 * Uses GET_AVATAR rather than GET_PROFILE, so one reply both sets the avatar and fills the
	 * profile views.
	 */
	private void getAvatar(String msg) {
		String url = UrlComposer.composeMyProfile();
		VolleySingleton.getInstance(sharedActivity.getApplicationContext()).addRequestQue(GET_AVATAR, url, sharedActivity, MainActivity.class, this);
	}

	/**
	 * Finds the file path of a picked image through the MediaStore data column. A null uri gives
	 * null, and when no cursor comes back the uri's own path is used.
	 */
	private String getPath(Uri uri) {
		String path = null;
		if (uri == null) {
			return null;
		}
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = sharedActivity.managedQuery(uri, proj, null, null, null);
		if(cursor != null){
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			path = cursor.getString(column_index);
		} else {
			path = uri.getPath();
		}
		return path;
	}

	private void getProfile() {
		String url = Api.getProfileUrl();
		VolleySingleton.getInstance(sharedActivity.getApplicationContext()).addRequestQue(GET_PROFILE, url, sharedActivity, RevProfileFragment.class, this);
	}

	/**
	 * Decodes in two passes: with inJustDecodeBounds only the size is read into options, then the
	 * pixels are decoded at the sample size worked out from it. Gives null when the file cannot be
	 * decoded.
	 */
	private Bitmap getScaledBitmap(String path, int minWidth, int minHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		int sampleSize = calculateInSampleSize(options, minWidth, minHeight);
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Forgets the login in both preference stores and in the shared avatar and cookie fields, so
	 * the next profile open skips the avatar request.
	 */
	private void reset() {
		SPref.setPref(sharedActivity, "uid", null);
		SPref.setPref(sharedActivity, "username", null);
		SPref.setPref(sharedActivity, "phone", null);
		SP.setPref(sharedActivity, "username", null);
		SP.setPref(sharedActivity, "pwd", null);

		Const.AVATAR = null;
		Const.COOKIE = "";
		ConnHelper.cookies = null;
	}

	/**
	 * Caches the avatar name so later opens skip this request, loads the image at size 200, then
	 * asks for the profile. A reply with no avatar key ends in the catch with none of this done.
	 */
	private void successGetAvatar(String response) {
		try {
			JSONObject obj = new JSONObject(response);
			String name = obj.getString("avatar");
			Const.AVATAR = name;
			Glide.with(ivUserAvatar.getContext()).load(UrlComposer.composeImage(name, 200, "profile")).into(ivUserAvatar);
			getProfile();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * All seven keys are read before any view is set, so a reply missing one leaves every view
	 * unchanged.
	 */
	private void successGetProfile(String response) {
		try {
			JSONObject obj = new JSONObject(response);
			String userName = obj.getString("username");
			String email = obj.getString("email");
			String fullName = obj.getString("fullname");
			String points = obj.getString("points");
			String msisdn = obj.getString("msisdn");
			long period = obj.getLong("period");
			int currentRank = obj.getInt("current_rank");

			tvDisplayName.setText(fullName);
			tvPoints.setText(points);

			// period is read as milliseconds since the epoch and shown as day/month in the device
			// time zone; 0 shows as 01/01 in UTC.
			Date date = new Date(period);
			SimpleDateFormat formatter = new SimpleDateFormat("dd/MM");
			String tarikh = formatter.format(date);
			tvPeriod.setText(tarikh);
			// Appending to a string makes text; a bare int passed to setText would be taken as a
			// resource id.
			tvRank.setText(currentRank + "");

			tvUsername.setText(userName);
			etEmail.setText(email);
			etDisplayName.setText(fullName);
			etPhone.setText(msisdn);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The cast holds because onActivityResult has just set a bitmap on the view. PNG is lossless,
	 * so the quality of 100 has no effect.
	 */
	private void uploadImage() {
		Drawable dr = ivUserAvatar.getDrawable();
		Bitmap bitmap = ((BitmapDrawable) dr).getBitmap();

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
		final byte[] data = bos.toByteArray();
		String url = UrlComposer.composeUploadImage();
		MultipartRequest multipartRequest = new MultipartRequest(url,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							// A reply with no error key carries the stored name, which is reported
							// through editAvatar and cached.
							if (!response.has("error")) {
								editAvatar(response.getString("name"));
								Const.AVATAR = response.getString("name");
							} else {
								if (response.getString("error").equals("need auth")) {

								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				},
				data, fileName, true, sharedActivity.getApplicationContext());
		Const.currentRequestJson = multipartRequest;
		VolleySingleton.getInstance(sharedActivity.getApplicationContext()).getRequestQueue().add(multipartRequest);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 907 is the code the avatar click listener starts the picker with. A cancelled pick or a
		// null intent does nothing here.
		if (requestCode == 907 && resultCode == Activity.RESULT_OK && null != data) {
			try {
				Uri selectedImage = data.getData();
				String picturePath = getPath(selectedImage);
				// A provider that keeps no file for the picture gives no path to read it from.
				if (picturePath == null) throw new IOException("No file for " + selectedImage);
				// A path of /x/y/pic.jpg gives pic.jpg.
				fileName = picturePath.substring(picturePath.lastIndexOf("/") + 1);

				ExifInterface exif = new ExifInterface(picturePath);
				// A missing tag reads as 1, the normal orientation, leaving the matrix unrotated.
				int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION ,1);

				Bitmap scaledBitmap = getScaledBitmap(picturePath, 100, 100);
				if (scaledBitmap == null) throw new IOException("Cannot decode " + picturePath);
				Matrix mtx = new Matrix();
				// Only the three rotations are handled; any other value, flips included, keeps the
				// identity matrix.
				switch (orientation) {
					case ExifInterface.ORIENTATION_ROTATE_180 : mtx.postRotate(180);
						break;
					case ExifInterface.ORIENTATION_ROTATE_90 : mtx.postRotate(90);
						break;
					case ExifInterface.ORIENTATION_ROTATE_270 : mtx.postRotate(270);
						break;
				}
				// For 90 and 270 the width and height swap, so a 133 by 100 bitmap becomes 100 by
				// 133.
				Bitmap rotatedBitmap = Bitmap.createBitmap(scaledBitmap
						, 0, 0
						, scaledBitmap.getWidth(), scaledBitmap.getHeight()
						, mtx, true);
				ivUserAvatar.setImageBitmap(rotatedBitmap);
				uploadImage();
			} catch(IOException e){
				e.printStackTrace();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Binding comes first so the fields exist, and sharedActivity and progress are set before any
	 * request or task uses them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.rev_profile, container, false);
		ButterKnife.bind(this, view);

		sharedActivity = getActivity();
		sharedActivity.setTitle("MY PROFILE");

		progress = Popup.showProgress(getResources().getString(R.string.text_loading), sharedActivity);
		progress.setCancelable(true);

		// With no cached avatar, the avatar request, which also fills the profile, is sent only
		// when a username is stored. With a cached one, the image loads from it and the profile is
		// requested directly.
		if(StringUtils.isEmpty(Const.AVATAR)) {
			if(!StringUtils.isEmpty(SPref.getPref(sharedActivity, "username", ""))) {
				getAvatar("open profile");
			}
		} else {
			Glide.with(this).load(UrlComposer.composeImage(Const.AVATAR, 200, "profile")).into(ivUserAvatar);
			getProfile();
		}

		ivUserAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, 907);
			}
		});

		panelSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkEdit();
			}
		});

		panelLogout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reset();
				((MainActivity) sharedActivity).changePage(App.PAGE_FOOTBALL_MENU);
			}
		});

		panelMyThread.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent i = new Intent(getActivity(), ThreadListActivity.class);
				// Both thread panels open the same activity and differ only in the Type extra, 0
				// here and 1 below.
				i.putExtra("Type", 0);
				startActivity(i);
			}
		});

		panelFollowThread.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent i = new Intent(getActivity(), ThreadListActivity.class);
				i.putExtra("Type", 1);
				startActivity(i);
			}
		});
		
		// Checks the username in SP, not SPref as above. It must run before the task so that the
		// task's first run already authenticates.
		if(StringUtils.isEmpty(SP.getPref(sharedActivity, "username", ""))) needAuth = true;
		new ProfilePageTask().execute();
		return view;
	}

	@Override
	public void onStart(int requestCode) {

	}

	@Override
	public boolean onError(int requestCode, String message) {
		return false;
	}

	@Override
	public void onSuccess(int requestCode, String response) {
		switch (requestCode) {
			case GET_AVATAR:
				successGetAvatar(response);
				// falls through: the same response is also used to fill in the profile fields
			case GET_PROFILE:
				successGetProfile(response);
				break;
		}
	}

	@Override
	public void onFinish(int requestCode) {

	}

	/**
	 * Keeps the three values so each retry resends the same update.
	 */
	class UpdateProfileTask extends AsyncTask<Void, Void, Void> {
		BaseResponse br;
		String newEmail, newMsisdn, newName;


		public UpdateProfileTask(String name, String phone, String email) {
			newMsisdn = phone;
			newName = name;
			newEmail = email;
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				if(needAuth) C.authenticate(sharedActivity);
				ConnHelper conn = new ConnHelper();
				InputStream is = conn.getInputStream(
						Api.getUpdateProfileUrl(newName, newMsisdn, newEmail));
				// br stays null when the request or the parsing throws, which onPostExecute
				// reports as a failed save.
				br = C.parse(is, BaseResponse.class);
				// Only a "need auth" error, in any case, keeps the flag set; any other error or
				// none clears it. A throw before this line leaves the previous value in place.
				needAuth = null != br.error ? "need auth".equalsIgnoreCase(br.error) : false;
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// reload goes 0, 1, 2, 3 over three reruns, so there are at most four runs. The dialog
			// stays up until the last run, which resets the counter and reports.
			if (needAuth && reload < 3) {
				reload++;
				new UpdateProfileTask(newName, newMsisdn, newEmail).execute();
			} else {
				reload = 0;
				if (null != br) {
					if (progress.isShowing()) progress.dismiss();
					// Both outcomes show the server's message; only success reloads the profile.
					if (br.status.equals("nok")) {
						ToastUtils.message(sharedActivity, br.msg);
					} else {
						ToastUtils.message(sharedActivity, br.msg);
						getProfile();
					}
				} else {
					if (progress.isShowing()) progress.dismiss();
					ToastUtils.message(sharedActivity, "Save profile failed, please try again later");
				}
			}
		}
	}

	class ProfilePageTask extends AsyncTask<Void, Void, Void> {
		ProfileBundle pb;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				if (needAuth) {
					C.authenticate(sharedActivity);
				}
				ConnHelper conn = new ConnHelper();
				InputStream is = conn.getInputStream(Api.getProfileUrl());
				pb = C.parse(is, ProfileBundle.class);
				// Same rule as in UpdateProfileTask: only a "need auth" error keeps the flag set.
				needAuth = ((null != pb.error) ? "need auth".equalsIgnoreCase(pb.error) : false);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (needAuth && reload < 3) {
				reload++;
				new ProfilePageTask().execute();
			} else {
				reload = 0;
				if (pb != null) {
					if (progress.isShowing()) progress.dismiss();

					// Prefixing an empty string turns a null status into the text "null", so
					// toLowerCase cannot throw.
					pb.status = "" + pb.status;
					// A "nok" status, in any case, leaves this page for registration.
					if ("nok".equals(pb.status.toLowerCase())) {
						((MainActivity) sharedActivity).changePage(App.PAGE_REGISTRATION);
						return;
					}
				} else {
					if (progress.isShowing()) progress.dismiss();
				}
			}
		}
	}

}
