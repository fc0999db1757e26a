/*
 * Runs a feedback chat screen where the user sends voice clips, gallery images and camera photos.
 * Each new message is appended to an in-memory list, saved through MessageStore under the current
 * user id, and uploaded through FeedbackService. The subclass binds the views and then calls
 * initViews, which loads the stored history, wires the listeners and installs a feedback handler
 * in MessageDispatcher; onDestroy saves the list and puts back a default handler. A voice clip
 * goes through startRecording and stopRecording, then either sendVoiceMessage or cancelRecording,
 * while recordTimerHandler drives a tick once per second.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.feedback.FeedbackService;
import com.dorvilin.cyjx.market.service.message.dispatch.DefaultMessageHandler;
import com.dorvilin.cyjx.market.service.message.dispatch.MessageDispatcher;
import com.dorvilin.cyjx.market.service.model.ChatMessage;
import com.dorvilin.cyjx.market.service.model.UserSession;
import com.dorvilin.cyjx.market.util.AudioRecorder;
import com.dorvilin.cyjx.market.util.BitmapUtil;
import com.dorvilin.cyjx.market.util.CommonUtil;
import com.dorvilin.cyjx.market.util.MessageStore;
import com.dorvilin.cyjx.market.util.ToastUtil;
import com.dorvilin.cyjx.market.view.adapter.MessageListAdapter;
import com.dorvilin.cyjx.market.view.adapter.PickerGridAdapter;
import com.dorvilin.cyjx.market.view.widget.PlayButton;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FeedbackNewVersionActivity extends Activity {

	/**
	 * Duration of the scroll in addMessage, in milliseconds.
	 */
	private final int oneSecondMillis = 1 * 1000;

	/**
	 * Request codes matched in onActivityResult. openCamera passes the literal 100, so that
	 * literal must stay equal to cameraRequestCode.
	 */
	private final int galleryRequestCode = 1;
	private final int cameraRequestCode = 100;
	private final int cropRequestCode = 200;

	MessageStore messageStore;
	List<ChatMessage> messages;
	ListView messageList;
	MessageListAdapter messageAdapter;
	TextView hintText;
	LinearLayout bottomLayout;
	EditText inputEditText;
	ImageView recordIcon;
	PlayButton playButton;
	float scale;
	View rootView;
	Camera camera;

	SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss",
			Locale.getDefault());

	private List<String> pickerLabels;
	private List<Integer> pickerIcons;
	private PickerGridAdapter pickerAdapter;
	GridView pickerGrid;
	RelativeLayout inputPanel;
	ImageView modeSwitchButton;
	TextView progressBar;
	/**
	 * Set by openCamera to name the capture file; the camera branch of onActivityResult and
	 * rotateAndSavePhoto rebuild the same file name from it. It is static so the static helpers
	 * can read it without an instance.
	 */
	static String photoTimestamp;
	ImageView pressToTalkButton;

	/**
	 * Last value passed to formatSeconds; stopRecording shows it and sendVoiceMessage stores it in
	 * the message.
	 */
	int seconds;
	/**
	 * Output path returned by audioRecorder.startRecording; sendVoiceMessage attaches it and
	 * cancelRecording deletes it.
	 */
	String tempFilePath;
	int recordDuration;
	AudioRecorder audioRecorder = new AudioRecorder();

	/**
	 * Gives callers that only hold an activity reference access to the private formatSeconds,
	 * including its side effect on seconds.
	 */
	static String formatRecordSeconds(FeedbackNewVersionActivity activity, int seconds) {
		return activity.formatSeconds(seconds);
	}

	/**
	 * Records the count as the current clip length and returns a label against the 30-second cap;
	 * for example, 7 gives "7/30秒".
	 */
	private String formatSeconds(int seconds) {
		this.seconds = seconds;
		return seconds + "/30秒";
	}

	/**
	 * Builds one outgoing message (sender 1, state 2) from the result. A gallery pick becomes a
	 * type 2 message that holds a file URI, a camera capture is passed to CropThread, and a crop
	 * result becomes a type 4 message with a thumbnail. A result that is not OK adds nothing and
	 * only reaches the super call.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Uri dataUri = null;
		String filePath = null;
		ChatMessage message = new ChatMessage();
		message.time = new Date(System.currentTimeMillis());
		message.type = 2;
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == galleryRequestCode) {
				Uri selectedImage = data.getData();

				String fileUry;
				// From API 19 the pick can be a documents-provider URI, so the path is resolved by
				// the provider authority; older versions read the MediaStore DATA column directly.
				if (Build.VERSION.SDK_INT >= 19) {
					Context context = getApplicationContext();
					if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, selectedImage)) {
						if ("com.android.externalstorage.documents".equals(selectedImage.getAuthority())) {
							// Ids look like "primary:DCIM/a.jpg", which maps to the external
							// storage root plus "DCIM/a.jpg". Ids from any other volume leave
							// filePath null.
							String[] split = DocumentsContract.getDocumentId(selectedImage).split(":");
							if ("primary".equalsIgnoreCase(split[0])) {
								filePath = Environment.getExternalStorageDirectory() + "/" + split[1];
							}
						} else if ("com.android.providers.downloads.documents".equals(selectedImage.getAuthority())) {
							String documentId = DocumentsContract.getDocumentId(selectedImage);
							// Expects a numeric document id; a non-numeric id leaves filePath
							// null and ends at the failure toast below.
							try {
								filePath = getDataColumn(context,
										ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
												Long.valueOf(documentId).longValue()), null, null);
							} catch (NumberFormatException e) {
								filePath = null;
							}
						} else if ("com.android.providers.media.documents".equals(selectedImage.getAuthority())) {
							// Media ids have the form "type:rowId". The type picks the MediaStore
							// table and the row id is matched against _id; an unknown type leaves
							// dataUri null for the query.
							String[] split = DocumentsContract.getDocumentId(selectedImage).split(":");
							String type = split[0];
							if ("image".equals(type)) {
								dataUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
							} else if ("video".equals(type)) {
								dataUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
							} else if ("audio".equals(type)) {
								dataUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
							}
							filePath = getDataColumn(context, dataUri, "_id=?", new String[] { split[1] });
						}
					} else if ("content".equalsIgnoreCase(selectedImage.getScheme())) {
						if ("com.google.android.apps.photos.content".equals(selectedImage.getAuthority())) {
							filePath = selectedImage.getLastPathSegment();
						} else {
							filePath = getDataColumn(context, selectedImage, null, null);
						}
					} else if ("file".equalsIgnoreCase(selectedImage.getScheme())) {
						filePath = selectedImage.getPath();
					}
					// Wraps the path in the image loader's file scheme so the message content is a
					// URI string. A null path keeps fileUry null, which leads to the failure
					// toast.
					fileUry = filePath == null ? null : ImageDownloader.Scheme.FILE.wrap(Uri.parse(filePath).toString());
				} else {
					Cursor cursor = managedQuery(selectedImage, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
					if (cursor == null) {
						ToastUtil.show(getApplicationContext(), getResources().getString(R.string.open_file_fail_hint), true, CommonUtil.dpToPx(getApplicationContext(), 60.0F));
						return;
					} else {
						int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						filePath = cursor.getString(column_index);
						// managedQuery ties the cursor to the activity; it is closed here only
						// below API 14.
						if (Build.VERSION.SDK_INT < 14) {
							cursor.close();
						}
						fileUry = selectedImage.toString();
					}
				}
				if (filePath == null || fileUry == null) {
					ToastUtil.show(getApplicationContext(), getResources().getString(R.string.open_file_fail_hint), true, CommonUtil.dpToPx(getApplicationContext(), 60.0F));
					return;
				}
				message.fileSize = CommonUtil.getFileSize(filePath);
				message.content = fileUry;
				message.duration = CommonUtil.getMediaDuration(Uri.parse(filePath).toString());
				message.state = 2;
				message.sender = 1;
				addMessage(message, true);
			} else if (requestCode == cameraRequestCode) {
				// Uses the URI the camera app returned when there is one. Otherwise it falls back
				// to the file openCamera named, which relies on photoTimestamp still holding the
				// value set there.
				if (data != null && data.getData() != null) {
					dataUri = data.getData();
				} else {
					String filename = photoTimestamp + "temp_head_image.png";
					dataUri = Uri.fromFile(new File(CommonUtil.getImageDirectory(),
							filename));
				}
				if (dataUri == null) {
					return;
				}
				// Cropping runs on its own thread, away from the UI thread.
				new CropThread(this, dataUri).start();
			} else if (requestCode == cropRequestCode) {
				if (data != null && data.getData() != null) {
					dataUri = data.getData();
				}
				if (dataUri == null) {
					return;
				}
				// The URI's path component is used directly as the file path.
				String path = dataUri.getPath();
				if (path == null) {
					return;
				}
				// Unlike the type 2 gallery message, the content here is a plain path and fileSize
				// is measured on the thumbnail, not on the full file.
				message.type = 4;
				message.thumbnailPath = CommonUtil.getThumbnailPath(path);
				message.fileSize = CommonUtil.getFileSize(message.thumbnailPath);

				message.content = path;
				message.duration = CommonUtil.getMediaDuration(message.content);
				message.state = 2;
				message.sender = 1;
				addMessage(message, true);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
	}

	/**
	 * 初始化View
	 */
	final void initViews() {
		messageStore = new MessageStore(this);

		hintText.setText("按住录音");

		pickerLabels = new ArrayList<String>();
		pickerIcons = new ArrayList<Integer>();

		pickerIcons.add(R.drawable.picker_xc_ic);
		pickerIcons.add(R.drawable.picker_pz_ic);
		pickerIcons.add(R.drawable.picker_sp_ic);

		pickerLabels.add("相册");
		pickerLabels.add("拍照");
		pickerLabels.add("视频");

		pickerAdapter = new PickerGridAdapter(this, pickerLabels, pickerIcons);
		pickerGrid.setAdapter(pickerAdapter);

		// Loads the stored history for the current user; addMessage appends to this list and then
		// notifies the adapter.
		messages = messageStore.load(UserSession.getInstance().userId);

		messageAdapter = new MessageListAdapter(this, messageList, messages);
		messageList.setAdapter(messageAdapter);
		messageList.setSelection(messageList.getCount() - 1);

		pressToTalkButton.setOnTouchListener(new RecordTouchListener(this));

		playButton.setOnClickListener(new PlayClickListener(this));

		inputEditText.setOnEditorActionListener(new SendEditorActionListener(this));

		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));

		// Clears any earlier handler before installing this screen's; onDestroy undoes this with a
		// default handler.
		MessageDispatcher.clear();
		MessageDispatcher.setHandler(new FeedbackMessageHandler(this, (byte) 0));

		pickerGrid.setOnItemClickListener(new PickerItemClickListener(this, (byte) 0));
	}

	final void close() {
		finish();
	}

	/**
	 * Scrolls to the bottom and, if the press-to-talk panel is open, switches back to the text
	 * field. It then hides the keyboard and runs PickerGridTask after 500 ms.
	 */
	final void startVoiceInput() {
		messageList.smoothScrollBy(messageList.getBottom(), 500);
		if (inputPanel.getVisibility() == View.VISIBLE) {
			inputPanel.setVisibility(View.GONE);
			inputEditText.setVisibility(View.VISIBLE);
			hintText.setVisibility(View.GONE);
			modeSwitchButton.setImageResource(R.drawable.voice_input_ic);
		}
		hideKeyboard();

		pickerGrid.postDelayed(new PickerGridTask(this), 500L);
	}

	/**
	 * Closes the picker grid, then toggles the mode. While the press-to-talk panel shows, it
	 * switches to keyboard input; otherwise it hides the keyboard and runs InputPanelTask 500 ms
	 * later.
	 */
	final void toggleInputMode() {
		messageList.smoothScrollBy(messageList.getBottom(), 500);
		if (pickerGrid.getVisibility() == View.VISIBLE) {
			pickerGrid.setVisibility(View.GONE);
		}
		if (inputPanel.getVisibility() == View.VISIBLE) {
			showKeyboardInput();
		} else {
			hideKeyboard();
			inputPanel.postDelayed(new InputPanelTask(this), 500L);
		}
	}

	/**
	 * Starts recording, the progress animation and the record timer.
	 */
	static void startRecording(FeedbackNewVersionActivity activity) {
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.formatSeconds(0);
		activity.hintText.setText("录音中...\t\t0/30秒");
		Animation rotateAnimation = AnimationUtils.loadAnimation(activity, 2130968597);
		rotateAnimation.setDuration(2000L);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		activity.recordIcon.startAnimation(rotateAnimation);
		// Slides the bar one full width to the left over 30 s, which matches the cap in the hint.
		// Fill-after keeps it at the end position until stopRecording clears it.
		Animation progressAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F);
		progressAnimation.setDuration(30000L);
		progressAnimation.setFillAfter(true);
		activity.progressBar.startAnimation(progressAnimation);
		// The path is kept so the clip can later be sent or deleted.
		activity.tempFilePath = activity.audioRecorder.startRecording();
		// Schedules the first tick one second ahead; RecordTimerCallback handles it.
		Message message = activity.recordTimerHandler.obtainMessage();
		message.what = 0;
		activity.recordTimerHandler.sendMessageDelayed(message, 1000L);
		Log.d("hdf_text", "rotateAnimation\u2014end");
	}

	/**
	 * Stops recording and shows the play, send and cancel controls.
	 */
	static void stopRecording(FeedbackNewVersionActivity activity) {
		// Shows the last count, for example "12秒". The timer messages are removed right after, so
		// no later tick changes it.
		activity.hintText.setText(activity.seconds + "秒");
		activity.recordTimerHandler.removeCallbacksAndMessages(null);
		activity.recordIcon.clearAnimation();
		activity.progressBar.clearAnimation();
		activity.progressBar.setVisibility(View.INVISIBLE);
		activity.recordIcon.setVisibility(View.GONE);
		activity.pressToTalkButton.setVisibility(View.GONE);
		activity.playButton.setVisibility(View.VISIBLE);
		activity.bottomLayout.setVisibility(View.VISIBLE);
		activity.recordDuration = activity.audioRecorder.stopRecording();
	}

	/**
	 * Hides the soft keyboard using the window token of the view that currently has focus.
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Discards any clip in progress or waiting to be sent through cancelRecording, then shows the
	 * text field, focuses it and asks for the soft keyboard.
	 */
	final void showKeyboardInput() {
		cancelRecording();
		inputPanel.setVisibility(View.GONE);

		final View view = inputEditText;
		view.setVisibility(View.VISIBLE);
		hintText.setVisibility(View.GONE);

		modeSwitchButton.setImageResource(R.drawable.voice_input_ic);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();

		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(view, 0);
	}

	/**
	 * Restores the press-to-talk layout and removes pending messages from both record handlers, so
	 * no late tick or stop callback fires. It also stops the recorder and overwrites
	 * recordDuration, so callers must read that field before calling this.
	 */
	private void resetRecordingUi() {
		hintText.setText("按住录音");
		bottomLayout.setVisibility(View.INVISIBLE);
		playButton.setVisibility(View.GONE);
		recordIcon.setVisibility(View.VISIBLE);
		pressToTalkButton.setVisibility(View.VISIBLE);
		recordTimerHandler.removeCallbacksAndMessages(null);
		recordStopHandler.removeCallbacksAndMessages(null);
		recordDuration = audioRecorder.stopRecording();
	}

	/**
	 * Sends the clip as a type 3 message with its path, counted seconds and recorder duration.
	 * recordDuration is read before resetRecordingUi overwrites it, and the file is kept because
	 * the message points to it.
	 */
	final void sendVoiceMessage() {
		ChatMessage message = new ChatMessage();
		message.time = new Date(System.currentTimeMillis());
		message.content = tempFilePath;
		message.seconds = this.seconds;
		message.duration = this.recordDuration;
		message.type = 3;
		message.state = 2;
		message.sender = 1;
		addMessage(message, true);

		resetRecordingUi();
	}

	/**
	 * Resets the UI like sendVoiceMessage but then deletes the clip file; a failure is only
	 * logged.
	 */
	final void cancelRecording() {
		resetRecordingUi();
		try {
			if (!TextUtils.isEmpty(tempFilePath)) {
				File file = new File(tempFilePath);
				if (file.exists()) {
					file.delete();
				}
			}
		} catch (Exception e) {
			Log.d("hdf_text", "文件删除错误");
		}
	}

	/**
	 * Appends the message, refreshes the adapter, saves the message for the current user and
	 * scrolls down over one second. When uploadImmediately is true, it also starts the upload.
	 */
	final void addMessage(ChatMessage message, boolean uploadImmediately) {
		messages.add(message);
		messageAdapter.notifyDataSetChanged();
		messageStore.save(message, UserSession.getInstance().userId);

		messageList.smoothScrollBy(messageList.getBottom(), oneSecondMillis);

		if (uploadImmediately) {
			uploadFeedback(message);
		}
	}

	/**
	 * Created while the instance is constructed, so these handlers use the looper of the thread
	 * that builds the activity.
	 */
	Handler recordTimerHandler = new Handler(new RecordTimerCallback(this));

	Handler recordStopHandler = new Handler(new RecordStopCallback(this));

	/**
	 * Starts FeedbackMessageTask on a new thread and, at the same time, submits the same message
	 * through FeedbackService with a callback bound to it.
	 */
	public final void uploadFeedback(ChatMessage message) {
		new Thread(new FeedbackMessageTask(this, message)).start();
		FeedbackService.submit(this, message, new FeedbackSubmitCallback(this, message));
	}

	@Override
	protected void onDestroy() {
		messageStore.saveAll(messages);
		MessageDispatcher.clear();
		MessageDispatcher.setHandler(new DefaultMessageHandler(getApplicationContext()));
		super.onDestroy();
	}

	Handler loadHandler = new Handler(new LoadCallback(this));

	Handler messageHandler = new Handler(new MessageCallback(this));

	/**
	 * Checks that the camera can be opened, then starts the capture activity.
	 */
	static void openCamera(FeedbackNewVersionActivity activity) {
		// Opening the camera and releasing it at once checks that it is available. If it is
		// missing or busy, Camera.open throws and the catch shows a toast instead of launching the
		// capture intent.
		try {
			activity.camera = Camera.open();
			activity.camera.release();
			activity.camera = null;
			photoTimestamp = activity.timestampFormat.format(new Date());
			File tempFile = new File(CommonUtil.getImageDirectory(), photoTimestamp + "temp_head_image.png");
			Intent openCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			openCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
			// This literal 100 is the code the camera branch of onActivityResult matches.
			activity.startActivityForResult(openCamera, 100);
		} catch (RuntimeException e) {
			e.printStackTrace();
			ToastUtil.show(activity, activity.getResources().getString(2131296431), true, 60);
			if (activity.camera != null) {
				activity.camera.release();
			}
			activity.camera = null;
		}
	}

	/**
	 * Scales the photo down, rotates it upright and writes it to the temp image file.
	 */
	static void rotateAndSavePhoto(FeedbackNewVersionActivity activity, String path) {
		if (path == null) {
			return;
		}
		// A first bounds-only decode reads the size without loading pixels; the sample size is
		// chosen from it before the real decode.
		int sampleSize = 1;
		FileOutputStream stream = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			int outHeight = options.outHeight;
			int outWidth = options.outWidth;
			// Keeps the smaller of the two rounded ratios. For example, a 3264x2448 image gives
			// round(3264/800)=4 and round(2448/480)=5, so inSampleSize is 4.
			if (outHeight > 800 || outWidth > 480) {
				sampleSize = Math.round(outHeight / 800.0F);
				int widthRatio = Math.round(outWidth / 480.0F);
				if (sampleSize >= widthRatio) {
					sampleSize = widthRatio;
				}
			}
			options.inSampleSize = sampleSize;
			options.inJustDecodeBounds = false;
			Bitmap decoded = BitmapFactory.decodeFile(path, options);
			int degree = BitmapUtil.readPictureDegree(path);
			// An upright photo is left as it is and nothing is written.
			if (degree == 0) {
				return;
			}
			Bitmap bitmap = BitmapUtil.rotateBitmap(decoded, degree);
			// Overwrites the capture file named from photoTimestamp with the rotated bitmap as
			// JPEG at quality 60.
			File file = new File(CommonUtil.getImageDirectory(), photoTimestamp + "temp_head_image.png");
			stream = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
			if (bitmap != null) {
				bitmap.recycle();
			}
			// Asks the media scanner to rescan the path that was passed in.
			activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(path)));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns the _data column of the first row matching uri and selection. It returns null when
	 * the query gives no cursor or no rows, and the cursor is closed on every path.
	 */
	private static String getDataColumn(Context context, Uri uri,
			String selection, String[] selectionArgs) {

		Cursor cursor = null;
		final String column = "_data";
		final String[] projection = { column };

		try {
			cursor = context.getContentResolver().query(uri, projection,
					selection, selectionArgs, null);
			if (cursor == null) {
				return null;
			}
			if (cursor.moveToFirst()) {
				final int column_index = cursor.getColumnIndexOrThrow(column);
				return cursor.getString(column_index);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
