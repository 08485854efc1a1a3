/*
 * Screen that shows a photo bitmap passed in the launching intent, fills a location field from the
 * device position, and either uploads the photo with a remark and location or saves it as a JPEG
 * in the public Pictures folder. Location is looked up from doBusiness once coarse location
 * permission is held, or from onRequestPermissionsResult once it is granted. The upload button
 * sends the bitmap through Api.uploadImage, with uploadHandler driving the loading indicator and
 * the result toasts. Saving runs on a worker thread and posts its UI updates back with
 * runOnUiThread.
 */
package com.zalvedex.oneheartb.activity.student;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.UploadImage;
import com.zalvedex.oneheartb.bean.ack.AckBase;
import com.zalvedex.oneheartb.bean.ack.UploadImageAck;
import com.zalvedex.oneheartb.handler.BaseHttpPostHandler;
import com.zalvedex.oneheartb.utils.JSONUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.LocationUtil;
import com.zalvedex.oneheartb.utils.PictureUtils;
import com.zalvedex.oneheartb.utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ShowPhotoActivity extends BaseActivity {
	/**
	 * JPEG quality used for uploads; saving to storage uses full quality 100 instead.
	 */
	public static final int COMPRESS_QUALITY = 10;
	public static final int REQUEST_CODE_STORAGE = 100;
	public static final int REQUEST_CODE_LOCATION = 101;
	ImageView photoView;
	EditText remarkInput, locationInput;
	private long userId;
	private Bitmap photo;
	private String address;

	/**
	 * Only reached when storage permission is granted, and the file write runs off the UI thread
	 * so the loading indicator stays responsive.
	 */
	private void saveInBackground() {
		showLoading();
		new Thread(new Runnable() {
			@Override
			public void run() {
				savePhoto(photo);
			}
		}).start();
	}

	/**
	 * The address is read straight after initLocation, so the field shows whatever LocationUtil
	 * holds at that moment.
	 */
	private void locateUser(Context context) {
		LocationUtil.getInstance(context.getApplicationContext()).initLocation();
		address = LocationUtil.getInstance(context.getApplicationContext()).getAddress();
		locationInput.setText(address);
	}

	/**
	 * Runs on a worker thread, so every UI change below goes through runOnUiThread.
	 */
	private void savePhoto(Bitmap bitmap) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// Timestamp name at one-second resolution, formatted with the default locale.
			String name = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault()).format(new Date()) + ".jpg";
			File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			// Creates the Pictures folder if it is missing, so the stream open below doesn't fail
			// on a fresh device.
			dir.mkdirs();
			String path = dir + "/" + name;
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(path);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				showSaveFailed();
				// Returning here skips the success toast; the finally block still runs but has no
				// stream to close.
				return;
			} finally {
				// the stream is null when the file could not be opened
				if (fos != null) {
					try {
						fos.flush();
						fos.close();
					} catch (IOException e) {
						// A flush or close failure is only logged, and the success path below
						// still runs.
						e.printStackTrace();
					}
				}
			}
			// Success shuts the screen, while a failure leaves it open so the user can retry.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					dismissLoading();
					ToastUtils.show(mContext, "照片已保存");
					finish();
				}
			});
		} else {
			L.i(TAG, "sd card is not avaiable/writeable right now.");
			showSaveFailed();
		}
	}

	private void showSaveFailed() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dismissLoading();
				ToastUtils.show(mContext, "保存照片失败");
			}
		});
	}

	/**
	 * Shown as loading when the request starts; every outcome dismisses it, and only a status of
	 * 200 counts as success.
	 */
	protected BaseHttpPostHandler uploadHandler = new BaseHttpPostHandler() {

		@Override
		public String start() {
			showLoading();
			return "";
		}

		@Override
		public void success(AckBase result) {
			dismissLoading();
			if (result.getStatus() == 200) {
				// The cast holds because ansyJson parses every response body into UploadImageAck.
				UploadImageAck ack = (UploadImageAck) result;
				UploadImage data = ack.getData();
				L.d(TAG, "img id:" + data.getImageId() + ", img url:" + data.getImageUrl());
				ToastUtils.show(mContext, "上传照片成功");
				ShowPhotoActivity.this.finish();
			} else {
				ToastUtils.show(mContext, "连接超时，上传照片失败");
			}
		}

		@Override
		public void failure(int arg0, int arg1) {
			dismissLoading();
			ToastUtils.show(mContext, "上传照片失败");
		}

		@Override
		public void finish() {

		}

		@Override
		public AckBase ansyJson(String json) {
			return JSONUtils.parser(json, UploadImageAck.class);
		}
	};

	@Override
	protected void start() {

	}

	@Override
	public int bindLayout() {
		return R.layout.activity_show_photo;
	}

	@Override
	public void initView(View view) {
		// Without extras there is no photo to show, so the screen closes before any view is
		// touched.
		if (getIntent().getExtras() == null) {
			this.finish();
			return;
		}
		photoView = (ImageView) findViewById(R.id.img_photo);
		remarkInput = (EditText) findViewById(R.id.etRemark);
		locationInput = (EditText) findViewById(R.id.tvLocation);
		userId = getIntent().getExtras().getLong("userId");

		// The bitmap comes from the "data" extra; it is held for both upload and save.
		photo = (Bitmap) getIntent().getExtras().get("data");
		photoView.setImageBitmap(photo);
		ImageButton btn_save = (ImageButton) findViewById(R.id.btn_upload);
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String remark = remarkInput.getText().toString();
				// Reads the field again so a location the user typed over the detected one is what
				// gets sent.
				address = locationInput.getText().toString();
				// Sends the bitmap compressed at quality 10, the current time in milliseconds, two
				// empty string arguments and the address.
				Api.uploadImage(PictureUtils.Bitmap2InputStream(photo, COMPRESS_QUALITY), remark, System.currentTimeMillis(),
						"", "", address, uploadHandler);
			}
		});
	}

	@Override
	protected void stop() {

	}

	@Override
	public void doBusiness(Context context) {
		// When permission is missing, location is deferred until the grant comes back through
		// onRequestPermissionsResult.
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
					REQUEST_CODE_LOCATION);
		} else locateUser(context);
	}

	@Override
	public void destroy() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Each request code asks for a single permission, so only the first grant result is
		// checked.
		switch (requestCode) {
			case REQUEST_CODE_STORAGE: {
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					saveInBackground();
				} else {
					L.d(TAG, "用户已拒绝保存文件权限。");
					ToastUtils.show(this, "没有保存文件权限，保存失败");
				}
				break;
			}
			case REQUEST_CODE_LOCATION: {
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					locateUser(mContext);
				} else {
					L.d(TAG, "用户已拒绝定位权限");
					ToastUtils.show(this, "没有定位权限，定位失败");
				}
				break;
			}
			default:
				break;
		}
	}
}
