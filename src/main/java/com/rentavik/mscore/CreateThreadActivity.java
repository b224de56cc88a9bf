/*
 * Builds a forum post editor from text blocks and images inside llPost, then sends it as a new
 * thread or as an edit of an existing one. onCreate either adds one empty text block or rebuilds
 * the blocks from Const.selectedPostContent, and each picked photo adds an image slot followed by
 * a new text block. Pressing send validates the title, then checkImage uploads each image slot
 * that has a drawable through uploadImage. When the number of uploaded names in imageContainers
 * reaches imageCount, createThread walks llPost in order, turns the blocks into JSON and queues
 * the request, and successCreateThread closes the screen on a parsed reply. editTextIndex, set by
 * touching a block, picks which block the formatting and emoticon buttons write to.
 */
package com.rentavik.mscore;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rentavik.mscore.httprequest.MultipartRequest;
import com.rentavik.mscore.httprequest.VolleyResultListener;
import com.rentavik.mscore.httprequest.VolleySingleton;
import com.rentavik.mscore.model.ImageContainer;
import com.rentavik.mscore.model.LoungePostContent;
import com.rentavik.mscore.model.LoungePostContentString;
import com.rentavik.mscore.model.UploadImageVO;
import com.rentavik.mscore.utils.Const;
import com.rentavik.mscore.utils.HeightAnimation;
import com.rentavik.mscore.utils.StringUtils;
import com.rentavik.mscore.utils.UrlComposer;
import com.rentavik.mscore.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description Activity to create or edit a forum thread
 */
public class CreateThreadActivity extends BaseActivity implements VolleyResultListener, View.OnClickListener {

    //region Variable
    //toolbar
    private Toolbar toolbar, bottomBar;

    //Request Code
    private final int CREATE_THREAD = 0;

    //view
    private LinearLayout llPost;
    /**
     * Thread title. validateInput requires it to be non-empty, and createThread sends it
     * URL-encoded together with the content.
     */
    private EditText etTitle;
    //Create thread variable
    private int catId;
    /**
     * Category name from the "CategoryTitle" extra, shown only as the toolbar subtitle.
     */
    private String catTitle;
    /**
     * Thread to overwrite in edit mode, from the "ThreadId" extra (0 if absent). createThread uses
     * it instead of catId when edit is true.
     */
    private long threadId;
    /**
     * Chooses the create or edit URL in createThread and the rebuild branch in onCreate. It also
     * decides whether successCreateThread shows the "attach" value.
     */
    private boolean edit;
    /**
     * Title from the intent, copied into etTitle only in edit mode.
     */
    private String title;

    //List
    private List<EditText> editTexts;
    /**
     * Pairs each uploaded ImageView with the image name returned by the server. It is filled by
     * successful upload responses, and by checkImage for an existing image not shown yet.
     */
    private List<ImageContainer> imageContainers;

    //boolean
    private boolean emoticonVisible = false;

    //index
    private int editTextIndex = 0;

    //Loading dialog
    private MaterialDialog loading;
    /**
     * Number of image slots currently in llPost. onActivityResult and createImage increment it,
     * while each close button and checkImage (for slots with no drawable) decrement it. It is the
     * size imageContainers must reach before createThread runs.
     */
    private int imageCount = 0;

    /**
     * Nothing happens when a request starts, because the send menu item already shows the loading
     * dialog.
     */
    @Override
    public void onStart(int requestId) {

    }

    /**
     * Only the thread request reports through this listener. Image uploads use their own Volley
     * listeners in uploadImage, so they never reach this switch.
     */
    @Override
    public void onSuccess(int requestId, String result) {
        switch (requestId) {
            case CREATE_THREAD:
                successCreateThread(result);
                break;
        }
    }

    /**
     * Calling overridePendingTransition(0, 0) right after launching suppresses the transition
     * animation for activities started from here.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Applies the same no-animation rule to activities started for a result with options.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onError(int requestId, String message) {
        return false;
    }

    @Override
    public void onFinish(int requestId) {

    }

    /**
     * Reads the intent extras, wires the formatting bar and toolbar, then fills llPost. In create
     * mode the first text block sits at index 0 of editTexts, so its touch listener resets
     * editTextIndex to 0. In edit mode createEditLayout adds the blocks with their own indexes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_thread);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        bottomBar = (Toolbar) findViewById(R.id.bottomBar);
        // Without the "Edit" extra the screen creates a new thread.
        edit = getIntent().getBooleanExtra("Edit", false);
        title = getIntent().getStringExtra("Title");
        imageContainers = new ArrayList<ImageContainer>();
        bottomBar.findViewById(R.id.buttonBold).setOnClickListener(this);
        bottomBar.findViewById(R.id.buttonItalic).setOnClickListener(this);
        // Strikethrough is hidden and gets no click listener, so onClick only handles bold and
        // italic formatting.
        bottomBar.findViewById(R.id.buttonStrikethrough).setVisibility(View.GONE);
        bottomBar.findViewById(R.id.buttonPicture).setOnClickListener(this);
        bottomBar.findViewById(R.id.buttonEmoticon).setOnClickListener(this);
        // Pins the bottom bar container to the parent bottom at the fixed bottombar_height.
        // hideEmoticon animates back to this height, and showEmoticon adds the keyboard height to
        // it.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.bottombar_height));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        findViewById(R.id.bottomBarPost).setLayoutParams(lp);

        // Set up the toolbar.
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        toolbar.findViewById(R.id.customAction).setVisibility(View.VISIBLE);
        toolbar.findViewById(R.id.toolbarSubtitle).setVisibility(View.VISIBLE);
        toolbar.findViewById(R.id.parentRightBtn).setVisibility(View.GONE);
        toolbar.findViewById(R.id.titleBar).setVisibility(View.VISIBLE);
        toolbar.findViewById(R.id.icToolbar).setVisibility(View.GONE);
        ((TextView) toolbar.findViewById(R.id.toolbarTitle)).setText("Forum");
        // A missing "CategoryId" gives 0, which createThread passes to composeCreateThread
        // unchanged.
        catId = getIntent().getIntExtra("CategoryId", 0);
        catTitle = getIntent().getStringExtra("CategoryTitle");
        threadId = getIntent().getLongExtra("ThreadId", 0);
        llPost = (LinearLayout) findViewById(R.id.llPost);
        editTexts = new ArrayList<EditText>();
        etTitle = (EditText) findViewById(R.id.etTitle);
        // Returning false lets the touch still reach the EditText, so focus and the keyboard work
        // normally while the emoticon panel collapses.
        etTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideEmoticon();
                return false;
            }
        });
        ((TextView) toolbar.findViewById(R.id.toolbarSubtitle)).setText(catTitle);
        if (edit) {
            if (loading == null) {
                // The dialog is created lazily and reused, the same pattern the send action
                // follows.
                loading = Utils.createDialog(CreateThreadActivity.this);
            }
            loading.show();
            etTitle.setText(title);
            ((TextView) findViewById(R.id.tvCreateThread)).setText("Edit Your Thread");
            // Edit mode rebuilds the editor from Const.selectedPostContent. The dialog is shown and
            // then dismissed in the same call, because the rebuild is synchronous.
            createEditLayout(Const.selectedPostContent, llPost);
            loading.dismiss();
        } else {
            ((TextView) findViewById(R.id.tvCreateThread)).setText("Create New Thread");
            // Inflating with llPost as parent but attachToRoot false gives the view LinearLayout
            // params from the layout file. It is attached explicitly by addView below.
            EditText editText = (EditText) getLayoutInflater().inflate(R.layout.et_content, llPost, false);
            editTexts.add(editText);
            editText.setBackgroundColor(Color.TRANSPARENT);
            editText.setId(R.id.txtTitle);
            editText.setGravity(Gravity.TOP);
            editText.setPadding(getResources().getDimensionPixelSize(R.dimen.padding_content),
                    getResources().getDimensionPixelSize(R.dimen.padding_content),
                    getResources().getDimensionPixelSize(R.dimen.padding_content),
                    getResources().getDimensionPixelSize(R.dimen.padding_content));
            editText.setMinLines(5);
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    editTextIndex = 0;
                    hideEmoticon();
                    return false;
                }
            });
            editText.setTextColor(getResources().getColor(R.color.txtColor));
            llPost.addView(editText);
        }


        // The send action shows the loading dialog before checkImage because sending can finish
        // later inside an upload callback. Returning true marks the click as handled only when the
        // title passed validation.
        toolbar.inflateMenu(R.menu.menu_create_thread);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                boolean retValue = false;
                if (item.getItemId() == R.id.action_send) {
                    if (validateInput()) {
                        if (loading == null) {
                            loading = Utils.createDialog(CreateThreadActivity.this);
                        }
                        loading.show();
                        checkImage();
                        retValue = true;
                    }
                }
                return retValue;
            }

        });


    }

    /**
     * Sends the post once every image in the editor has an uploaded URL. imageCount holds the
     * number of image slots; slots with no drawable are subtracted here, except an existing image
     * not shown yet, which keeps its stored name. Each upload that succeeds adds one entry to
     * imageContainers, so the thread is created when the two counts match (see uploadImage).
     */
    private void checkImage() {
        // Clearing first makes every send rebuild the name list, so a repeated send does not count
        // containers from an earlier attempt.
        imageContainers.clear();
        // Example: two picked photos plus one existing image that has not drawn yet give
        // imageCount 3. The loop starts two uploads and adds one container directly, so the size
        // is 1 at the check below. The upload response that brings it to 3 calls createThread.
        if (imageCount > 0) {
            for (int i = 0; i < llPost.getChildCount(); i++) {
                // A bare ImageView child is treated like a picked image and uploaded when it has a
                // drawable.
                if (llPost.getChildAt(i) instanceof ImageView) {
                    if (((ImageView) llPost.getChildAt(i)).getDrawable() == null) {
                        imageCount--;
                    } else {
                        uploadImage(((ImageView) llPost.getChildAt(i)));
                    }
                } else if (llPost.getChildAt(i) instanceof RelativeLayout) {
                    // In image_post layouts the code sets one of iv (picked image) or niv
                    // (existing image) visible and the other gone. A drawn iv is always uploaded.
                    if (llPost.getChildAt(i).findViewById(R.id.iv).getVisibility() == View.VISIBLE) {
                        if (((ImageView) llPost.getChildAt(i).findViewById(R.id.iv)).getDrawable() == null) {
                            imageCount--;
                        } else {
                            uploadImage(((ImageView) llPost.getChildAt(i).findViewById(R.id.iv)));
                        }
                    } else if (llPost.getChildAt(i).findViewById(R.id.niv).getVisibility() == View.VISIBLE) {
                        // This container is added synchronously, so it counts toward imageCount
                        // before any upload response arrives.
                        if (((ImageView) llPost.getChildAt(i).findViewById(R.id.niv)).getDrawable() == null) {
                            imageContainers.add(new ImageContainer((ImageView) llPost.getChildAt(i).findViewById(R.id.niv),
                                    (String) llPost.getChildAt(i).findViewById(R.id.niv).getTag(R.id.niv)));
                        } else {
                            uploadImage(((ImageView) llPost.getChildAt(i).findViewById(R.id.niv)));
                        }
                    }
                }
            }

            // This branch covers the case where no slot was uploaded, so no upload callback will
            // ever run createThread.
            if (imageContainers.size() == imageCount) {
                createThread();
            }
        } else {
            // With no image slots there is nothing to upload, so the thread is sent immediately.
            createThread();
        }
    }

    /**
     * for onClick formatting, picture and emoticon buttons
     *
     * @param view clicked view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Appends the tag pair to the end of the selected block, not at the cursor, and runs
            // StringUtils.addSmileySpans again over the whole text.
            case R.id.buttonBold:
                editTexts.get(editTextIndex).setText(StringUtils.addSmileySpans(CreateThreadActivity.this,
                        editTexts.get(editTextIndex).getText() + "<b></b>"));
                // Example: "Hi" becomes "Hi<b></b>" of length 9, and 9 - 4 = 5 puts the cursor
                // right after "<b>", so typing lands between the tags when the text keeps that
                // length.
                editTexts.get(editTextIndex).setSelection(editTexts.get(editTextIndex).getText().length() - 4);
                break;
            case R.id.buttonItalic:
                editTexts.get(editTextIndex).setText(StringUtils.addSmileySpans(CreateThreadActivity.this,
                        editTexts.get(editTextIndex).getText() + "<i></i>"));
                editTexts.get(editTextIndex).setSelection(editTexts.get(editTextIndex).getText().length() - 4);
                break;
            // Request code 0 is the one onActivityResult checks for, and the picked image is
            // handled there.
            case R.id.buttonPicture:
                Intent pickPhoto = new Intent(Intent.ACTION_PICK);
                pickPhoto.setType("image/*");
                startActivityForResult(pickPhoto, 0);
                break;
            case R.id.buttonEmoticon:
                // The toggle relies on emoticonVisible matching the real panel height. That is why
                // every touch on a text block or the title calls hideEmoticon.
                if (!emoticonVisible) {
                    showEmoticon();
                } else {
                    hideEmoticon();
                }
                break;
            // Each emotN button maps to the number N, which setEmoticon turns into index N - 1 of
            // Const.listEmoticon.
            case R.id.emot1:
                setEmoticon(1);
                break;
            case R.id.emot2:
                setEmoticon(2);
                break;
            case R.id.emot3:
                setEmoticon(3);
                break;
            case R.id.emot4:
                setEmoticon(4);
                break;
            case R.id.emot5:
                setEmoticon(5);
                break;
            case R.id.emot6:
                setEmoticon(6);
                break;
            case R.id.emot7:
                setEmoticon(7);
                break;
            case R.id.emot8:
                setEmoticon(8);
                break;
            case R.id.emot9:
                setEmoticon(9);
                break;
            case R.id.emot10:
                setEmoticon(10);
                break;
            case R.id.emot11:
                setEmoticon(11);
                break;
            case R.id.emot12:
                setEmoticon(12);
                break;
            case R.id.emot13:
                setEmoticon(13);
                break;
            case R.id.emot14:
                setEmoticon(14);
                break;
            case R.id.emot15:
                setEmoticon(15);
                break;
            case R.id.emot16:
                setEmoticon(16);
                break;
            case R.id.emot17:
                setEmoticon(17);
                break;
            case R.id.emot18:
                setEmoticon(18);
                break;
            case R.id.emot19:
                setEmoticon(19);
                break;
            case R.id.emot20:
                setEmoticon(20);
                break;
            case R.id.emot21:
                setEmoticon(21);
                break;
            case R.id.emot22:
                setEmoticon(22);
                break;
            case R.id.emot23:
                setEmoticon(23);
                break;
            case R.id.emot24:
                setEmoticon(24);
                break;
            case R.id.emot25:
                setEmoticon(25);
                break;
            case R.id.emot26:
                setEmoticon(26);
                break;
            case R.id.emot27:
                setEmoticon(27);
                break;
            case R.id.emot28:
                setEmoticon(28);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (emoticonVisible) {
            hideEmoticon();
        }
    }

    //endregion

    //region Activity method

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent imageReturnedIntent) {
        // An IOException from ExifInterface is caught below, so a path that cannot be read adds
        // nothing to the editor.
        try {
            // Only an OK result for the picker started in onClick is handled; a cancelled pick or
            // any other result is ignored.
            if (resultCode == RESULT_OK && requestCode == 0) {
                Uri selectedImage = imageReturnedIntent.getData();
                String path = getPath(selectedImage);
                ExifInterface exif = new ExifInterface(path);
                // Orientation defaults to NORMAL when the tag is missing, which leaves the matrix
                // as the identity.
                int orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                // The bitmap is decoded subsampled (see calculateInSampleSize) to limit memory,
                // then rotated.
                Bitmap scaledBitmap = getScaledBitmap(path, 200, 200);
                Matrix matrix = new Matrix();
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        matrix.postRotate(90);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        matrix.postRotate(180);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        matrix.postRotate(270);
                        break;
                }
                // Example: a photo tagged ORIENTATION_ROTATE_90 is rotated 90 degrees here, so
                // both the preview and the uploaded PNG are upright. The filter flag smooths the
                // rotated pixels.
                final Bitmap finalBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
                // The new slot uses image_post with iv visible and niv gone. checkImage and
                // createThread read that combination as a picked image that must be uploaded.
                final RelativeLayout imageLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.image_post, llPost, false);
                ImageView imageView = (ImageView) imageLayout.findViewById(R.id.iv);
                imageLayout.findViewById(R.id.niv).setVisibility(View.GONE);
                imageLayout.findViewById(R.id.iv).setVisibility(View.VISIBLE);
                // Closing removes only the image layout and lowers imageCount so the send does not
                // wait for its upload. The text block added after it stays.
                imageLayout.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        llPost.removeView(imageLayout);
                        imageCount--;
                    }
                });
                imageView.setImageBitmap(finalBitmap);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setPadding(getResources().getDimensionPixelSize(R.dimen.padding_content),
                        getResources().getDimensionPixelSize(R.dimen.padding_content),
                        getResources().getDimensionPixelSize(R.dimen.padding_content),
                        getResources().getDimensionPixelSize(R.dimen.padding_content));
                llPost.addView(imageLayout, lp);
                // A fresh text block follows every image so the user can keep typing below it. Its
                // position in editTexts is captured in etIndex for the touch listener.
                EditText editText = (EditText) getLayoutInflater().inflate(R.layout.et_content, llPost, false);
                editTexts.add(editText);
                editText.setBackgroundColor(Color.TRANSPARENT);
                editText.setId(R.id.txtTitle);
                editText.setPadding(getResources().getDimensionPixelSize(R.dimen.padding_content),
                        getResources().getDimensionPixelSize(R.dimen.padding_content),
                        getResources().getDimensionPixelSize(R.dimen.padding_content),
                        getResources().getDimensionPixelSize(R.dimen.padding_content));
                editText.setGravity(Gravity.TOP);
                // The new EditText is already the last element of editTexts and still empty, so
                // this selection is position 0.
                editText.setSelection(editTexts.get(editTexts.size() - 1).getText().length());
                editText.setMinLines(5);
                final int etIndex = editTexts.size() - 1;
                editText.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        editTextIndex = etIndex;
                        hideEmoticon();
                        return false;
                    }
                });
                editText.setTextColor(getResources().getColor(R.color.txtColor));
                llPost.addView(editText);
                // The slot is counted only after both views are added; an exception earlier leaves
                // the count unchanged.
                imageCount++;
            }
        } catch (IOException e) {

            e.printStackTrace();
        }
    }
    //endregion

    //region Custom method for create view

    private void showEmoticon() {
        hideKeyboard();
        // The keyboard is hidden first and the bottom bar grows by keyboard_height, so the
        // emoticon grid takes the space the keyboard would use.
        HeightAnimation animation = new HeightAnimation(findViewById(R.id.bottomBarPost), findViewById(R.id.bottomBarPost).getHeight(), getResources().getDimensionPixelSize(R.dimen.bottombar_height) + getResources().getDimensionPixelSize(R.dimen.keyboard_height));
        animation.setDuration(200);
        findViewById(R.id.bottomBarPost).startAnimation(animation);
        emoticonVisible = true;
    }

    private void hideEmoticon() {
        // Animates from the current height back to the base height. When the panel is already
        // closed this animates to the same height and only resets the flag.
        HeightAnimation animation = new HeightAnimation(findViewById(R.id.bottomBarPost), findViewById(R.id.bottomBarPost).getHeight(), getResources().getDimensionPixelSize(R.dimen.bottombar_height));
        animation.setDuration(200);
        findViewById(R.id.bottomBarPost).startAnimation(animation);
        emoticonVisible = false;
    }

    private void hideKeyboard() {
        // Check if no view has focus:
        View view = this.getCurrentFocus();
        // getCurrentFocus returns null when no view has focus, and then there is no window token
        // to hide the keyboard from.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels pending Volley requests tagged with CreateThreadActivity.class, the same object
        // createThread passes to addRequestQue.
        VolleySingleton.getInstance(this).getRequestQueue().cancelAll(CreateThreadActivity.class);
    }

    //endregion

    //region Validation

    /**
     * Check the title edittext to validate it is not empty.
     *
     * @return boolean validate or not
     */
    private boolean validateInput() {
        boolean valid = false;
        // Only the title is checked, so an empty body is accepted.
        if (StringUtils.isEmpty(etTitle.getText().toString())) {
            Toast.makeText(this, "Title cannot be empty", Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
        }

        return valid;
    }

    //endregion

    //region Network Request

    private void createThread() {
        Gson gson = new Gson();
        ArrayList<LoungePostContent> postLists = new ArrayList<>();
        // Children are walked in display order, so the JSON list keeps the editor's sequence of
        // text and image blocks.
        for (int i = 0; i < llPost.getChildCount(); i++) {
            if (llPost.getChildAt(i) instanceof EditText) {
                createTextObject(postLists, (EditText) llPost.getChildAt(i));
            } else if (llPost.getChildAt(i) instanceof ImageView) {
                createImageObject(postLists, (ImageView) llPost.getChildAt(i));
            } else if (llPost.getChildAt(i) instanceof RelativeLayout) {
                if (llPost.getChildAt(i).findViewById(R.id.iv).getVisibility() == View.VISIBLE) {
                    createImageObject(postLists, (ImageView) llPost.getChildAt(i).findViewById(R.id.iv));
                } else if (llPost.getChildAt(i).findViewById(R.id.niv).getVisibility() == View.VISIBLE) {
                    createImageObject(postLists, (ImageView) llPost.getChildAt(i).findViewById(R.id.niv));
                }
            }
        }
        String content = gson.toJson(postLists, new TypeToken<List<LoungePostContent>>() {
        }.getType());
        String url;
        // Both the title and the JSON content are URL-encoded into the request URL. Create targets
        // catId, and edit targets threadId.
        if (!edit) {
            url = UrlComposer.composeCreateThread(catId, StringUtils.urlEncode(etTitle.getText().toString()), StringUtils.urlEncode(content));
        } else {
            url = UrlComposer.composeEditThread(threadId, StringUtils.urlEncode(etTitle.getText().toString()), StringUtils.urlEncode(content));
        }

        // The reply arrives in onSuccess under requestId CREATE_THREAD.
        VolleySingleton.getInstance(getApplicationContext()).addRequestQue(CREATE_THREAD, url, this, CreateThreadActivity.class, this);
    }

    //endregion

    //region Regular method

    private void createImageObject(List<LoungePostContent> postLists, ImageView imageView) {
        // An image view with no matching container produces no entry, so it is left out of the
        // sent content.
        LoungePostContentString loungePostContentString = new LoungePostContentString();
        for (int k = 0; k < imageContainers.size(); k++) {
            // ImageView does not override equals, so this matches the exact view instance
            // registered by uploadImage or checkImage.
            if (imageContainers.get(k).getImageView().equals(imageView)) {
                loungePostContentString.setType("image");
                loungePostContentString.setContent(imageContainers.get(k).getImageName());
                postLists.add(loungePostContentString);
                return;
            }

        }
    }

    /**
     * Stores the plain string from toString(), which drops spans but keeps the tag text and
     * emoticon strings inserted by onClick and setEmoticon.
     */
    private void createTextObject(List<LoungePostContent> postLists, TextView textView) {
        LoungePostContentString loungePostContentString = new LoungePostContentString();
        loungePostContentString.setType("text");
        loungePostContentString.setContent(textView.getText().toString());
        postLists.add(loungePostContentString);
    }

    /**
     * Entries that are not LoungePostContentString are skipped. Type "text" becomes a text block,
     * and any other type is treated as an image.
     */
    private void createEditLayout(List<LoungePostContent> tempPost, LinearLayout llPost) {
        for (int i = 0; i < tempPost.size(); i++) {
            if (tempPost.get(i) instanceof LoungePostContentString) {
                if (tempPost.get(i).getType().equals("text")) {
                    createEditText((LoungePostContentString) tempPost.get(i), llPost);
                } else {
                    createImage((LoungePostContentString) tempPost.get(i), llPost);
                }
            }
        }


    }

    /**
     * When the target is this activity's llPost, the image is placed in the removable image_post
     * layout (niv visible, iv gone), which keeps the image's stored name. Any other container gets
     * a plain ImageView. Both cases count toward imageCount, so images already in the post are
     * uploaded again by checkImage before sending.
     */
    private void createImage(LoungePostContentString loungePostContentString, LinearLayout llPost) {
        if (llPost.equals(this.llPost)) {
            // Inflated with a null parent, so the layout params come from lp in addView below
            // rather than from the layout file.
            final RelativeLayout imageLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.image_post, null, false);
            imageLayout.findViewById(R.id.niv).setVisibility(View.VISIBLE);
            imageLayout.findViewById(R.id.iv).setVisibility(View.GONE);
            imageLayout.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CreateThreadActivity.this.llPost.removeView(imageLayout);
                    imageCount--;
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.niv);
            imageView.setTag(R.id.niv, loungePostContentString.getContent());
            imageView.setPadding(getResources().getDimensionPixelSize(R.dimen.padding_content),
                    getResources().getDimensionPixelSize(R.dimen.padding_content),
                    getResources().getDimensionPixelSize(R.dimen.padding_content),
                    getResources().getDimensionPixelSize(R.dimen.padding_content));

            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // SIZE_ORIGINAL asks Glide for the image at its own pixel size rather than the view's,
            // so the bitmap that uploadImage later compresses is not shrunk to the view.
            Glide.with(CreateThreadActivity.this).load(UrlComposer.composeImage(loungePostContentString.getContent(), Const.SCREEN_WIDTH, "create post")).asBitmap().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(imageView);
            this.llPost.addView(imageLayout, lp);

        } else {
            ImageView imageView = new ImageView(getApplicationContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            imageView.setPadding(getResources().getDimensionPixelSize(R.dimen.padding_content),
                    getResources().getDimensionPixelSize(R.dimen.padding_content),
                    getResources().getDimensionPixelSize(R.dimen.padding_content),
                    getResources().getDimensionPixelSize(R.dimen.padding_content));

            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(CreateThreadActivity.this).load(UrlComposer.composeImage(loungePostContentString.getContent(), Const.SCREEN_WIDTH, "create post")).into(imageView);
            llPost.addView(imageView, lp);
        }
        imageCount++;
    }

    private void createEditText(LoungePostContentString content, LinearLayout llPost) {
        // Inflated against this.llPost for its layout params, but added to the llPost argument at
        // the end.
        final EditText editText = (EditText) getLayoutInflater().inflate(R.layout.et_content, this.llPost, false);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        editText.setPadding(getResources().getDimensionPixelSize(R.dimen.padding_content),
                getResources().getDimensionPixelSize(R.dimen.padding_content),
                getResources().getDimensionPixelSize(R.dimen.padding_content),
                getResources().getDimensionPixelSize(R.dimen.padding_content));
        Log.v("Content ", content.getContent());
        // The stored content goes through addSmileySpans, the same call onClick and setEmoticon
        // use when they rewrite a block.
        editText.setText(StringUtils.addSmileySpans(CreateThreadActivity.this, content.getContent()));
        editText.setId(R.id.txtTitle);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setGravity(Gravity.TOP);
        editText.setMinLines(5);
        editText.setTextColor(getResources().getColor(R.color.txtColor));
        editTexts.add(editText);
        editText.setSelection(editTexts.get(editTexts.size() - 1).getText().length());
        // etIndex is fixed at creation, so touching this block selects it for the formatting and
        // emoticon buttons.
        final int etIndex = editTexts.size() - 1;
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                editTextIndex = etIndex;
                hideEmoticon();
                return false;
            }
        });
        llPost.addView(editText, lp);
    }

    /**
     * Returns the smaller of the rounded height and width ratios, or 1 when the image already
     * fits. Example: 1600 high by 1200 wide against 200x200 gives round(8.0)=8 and round(6.0)=6,
     * so 6. An image 300 high by 250 wide gives 2 and 1, so 1, and it is decoded at full size.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            inSampleSize = Math.round((float) height / (float) reqHeight);
            int widthSampleSize = Math.round((float) width / (float) reqWidth);
            if (inSampleSize >= widthSampleSize) {
                inSampleSize = widthSampleSize;
            }

        }
        return inSampleSize;
    }

    /**
     * Resolves a picker URI to a file path through the MediaStore DATA column, because
     * ExifInterface and decodeFile take a path. If no cursor, row or DATA value is returned, it
     * falls back to the path part of the URI. A null URI gives null.
     */
    private String getPath(Uri uri) {
        String path = null;
        if (uri != null) {
            String[] projection = {MediaStore.Images.Media.DATA};
            // managedQuery ties the cursor to the activity lifecycle, so it is not closed here.
            Cursor cursor = managedQuery(uri, projection, null, null, null);
            if (cursor != null) {
                int column_index = cursor
                        .getColumnIndex(MediaStore.Images.Media.DATA);
                // column_index is -1 when the provider has no DATA column, and moveToFirst fails
                // on an empty result. Both leave path null for the fallback below.
                if (column_index >= 0 && cursor.moveToFirst())
                    path = cursor.getString(column_index);
            }
            if (path == null)
                path = uri.getPath();
        }
        return path;
    }

    /**
     * Decodes in two passes. The first, with inJustDecodeBounds, only fills outWidth and outHeight
     * without allocating pixels; the second decodes with the computed sample size.
     */
    private Bitmap getScaledBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        // decodeFile returns null when the file cannot be decoded.
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Example: emoticonNumber 3 appends " " + Const.listEmoticon[2] + " " to the selected block
     * and moves the cursor to the end. Like the bold and italic buttons, it appends at the end
     * rather than at the cursor.
     */
    private void setEmoticon(int emoticonNumber) {
        editTexts.get(editTextIndex).setText(StringUtils.addSmileySpans(CreateThreadActivity.this, editTexts.get(editTextIndex).getText() + " " + Const.listEmoticon[emoticonNumber - 1] + " "));
        editTexts.get(editTextIndex).setSelection(editTexts.get(editTextIndex).getText().length());
    }

    private void successCreateThread(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            Toast.makeText(this, "Create Thread Success", Toast.LENGTH_SHORT).show();
            // Only a new thread shows the "attach" value through Utils.showPoint; an edit shows
            // just the toast.
            if (!edit) {
                if (jsonObject.has("attach")) {
                    Utils.showPoint(toolbar, jsonObject.getString("attach"));
                }
            }
            // The dialog is dismissed and the screen finished only after the reply parses as a
            // JSON object.
            loading.dismiss();
            finish();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compresses the view's current bitmap to PNG in memory and posts it as a multipart upload
     * named "temp.png". The returned name is paired with this exact view so createImageObject can
     * find it. The cast needs a BitmapDrawable and throws ClassCastException for any other
     * drawable type.
     */
    private void uploadImage(final ImageView imageView) {
        final Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable())
                .getBitmap();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        String url = UrlComposer.composeUploadImage();
        MultipartRequest multipartRequest = new MultipartRequest(url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.v("UPLOAD IMAGE", response.toString());
                        if (!response.has("error")) {
                            Gson gson = new Gson();
                            UploadImageVO uploadImageVO = gson.fromJson(response.toString(), UploadImageVO.class);
                            imageContainers.add(new ImageContainer(imageView, uploadImageVO.getName()));

                            // Uploads finish in any order, so the thread is created by whichever
                            // response brings the container count up to imageCount. A response
                            // carrying "error" adds no container; the post is then not sent and
                            // the loading dialog is dismissed, as on a failed upload.
                            if (imageContainers.size() == imageCount) {
                                createThread();
                            }
                        } else {
                            loading.dismiss();
                            Toast.makeText(CreateThreadActivity.this, "Upload Image Failed", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure dismisses the loading dialog. Containers already added stay
                // until the next send clears them in checkImage.
                error.printStackTrace();
                loading.dismiss();
                Toast.makeText(CreateThreadActivity.this, "Upload Image Failed", Toast.LENGTH_SHORT).show();
            }
        }, imageBytes, "temp.png", false, getApplicationContext());
        // Added straight to the queue rather than through addRequestQue, so the result goes to the
        // listeners above and never to onSuccess.
        VolleySingleton.getInstance(getApplicationContext()).getRequestQueue().add(multipartRequest);
    }

    //endregion

}
