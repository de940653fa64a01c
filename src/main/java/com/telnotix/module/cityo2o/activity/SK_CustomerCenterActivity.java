/*
 * Shows the signed-in admin's account and hands each change to its own screen or request. onCreate
 * wires the rows and fires userRequest.getUserInfo. When "admin/user/userinfo" succeeds, onReceive
 * fills the texts and the avatar from userRequest.permissionInfo. Edit screens open for a result,
 * and onActivityResult re-reads the account when they return. An avatar taken by camera or picked
 * from the album is uploaded through avatarRequest, and a successful "admin/user/update" reply
 * re-reads the account again. Both requests report to the one onReceive, which tells them apart by
 * URL.
 */
package com.telnotix.module.cityo2o.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.model.cityo2o.CashierUser;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.UserRequest;
import com.telnotix.base.request.UserSessionRequest;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.AvatarPickDialog;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.UriPathResolver;
import com.telnotix.util.httputil.ResponseHandler;

import java.io.File;

/** The shop admin's account centre: name, avatar, phone and e-mail, and the screens that change them. */
public class SK_CustomerCenterActivity extends BaseActivity implements ResponseHandler {
	// Request codes of the avatar's picker: the camera and the album.
	private static final int AVATAR_CAMERA = 11, AVATAR_ALBUM = 12;

	private TextView nameText, phoneText, mailText;
	private ImageView avatarImage;
	private UserSessionRequest userRequest;
	private UserRequest avatarRequest;
	/**
	 * Fixed file the camera is told to write into, set in onCreate. onActivityResult uploads a
	 * camera photo from this path.
	 */
	private File avatarFile;
	private CashierUser user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sk_act_customercenter);
		TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.customer_topview);
		topView.setTitleText(R.string.sk_customer_center);
		topView.setLeftType(1);
		topView.setLeftBackImage(R.drawable.header_back_arrow, new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		nameText = (TextView) findViewById(R.id.tv_user_name);
		phoneText = (TextView) findViewById(R.id.tv_user_phone);
		mailText = (TextView) findViewById(R.id.tv_user_mail);
		avatarImage = (ImageView) findViewById(R.id.iv_user_avatar);
		findViewById(R.id.ll_user_name).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SK_CustomerCenterActivity.this, SK_ChangeUsernameActivity.class);
				intent.putExtra("user_name", nameText.getText().toString());
				// Request code 1: the account is re-read only on a RESULT_OK return.
				startActivityForResult(intent, 1);
			}
		});
		findViewById(R.id.ll_user_password).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SK_CustomerCenterActivity.this, SK_ChangePasswordActivity.class));
			}
		});
		phoneText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openBinding("staff_modify_mobile", phoneText);
			}
		});
		mailText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openBinding("staff_modify_mail", mailText);
			}
		});
		avatarFile = new File(Environment.getExternalStorageDirectory(), "avatar_image.jpg");
		avatarImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final AvatarPickDialog picker = new AvatarPickDialog(SK_CustomerCenterActivity.this);
				picker.cameraButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						// EXTRA_OUTPUT makes the camera save the photo into avatarFile, so
						// onActivityResult takes the camera result from that path and not from the
						// result Intent.
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(avatarFile));
						startActivityForResult(intent, AVATAR_CAMERA);
						picker.dismiss();
					}
				});
				picker.albumButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), AVATAR_ALBUM);
						picker.dismiss();
					}
				});
				picker.show();
			}
		});
		avatarRequest = new UserRequest(this);
		// Both requests answer to this activity's onReceive: avatarRequest as an added listener,
		// userRequest through setResponseHandler.
		avatarRequest.addResponseListener(this);
		userRequest = new UserSessionRequest(this);
		userRequest.setResponseHandler(this);
		userRequest.getUserInfo();
	}

	/** A bound phone or e-mail is shown (and replaced there); an empty one is bound. */
	private void openBinding(String type, TextView bound) {
		String value = bound.getText().toString();
		// Example: an empty phone text opens SK_BindingPhoneActivity, while a bound number opens
		// SK_ShowPhoneActivity carrying that number. Mail goes through the same screens and the
		// same "phone" extra, told apart only by "type".
		Intent intent = new Intent(this, TextUtils.isEmpty(value) ? SK_BindingPhoneActivity.class : SK_ShowPhoneActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("phone", value);
		startActivityForResult(intent, 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == AVATAR_CAMERA || requestCode == AVATAR_ALBUM) {
			if (resultCode == RESULT_OK) {
				// Only reached with RESULT_OK, so a cancelled pick uploads nothing. Album results
				// carry a content Uri that UriPathResolver turns into a file path.
				String path = requestCode == AVATAR_CAMERA ? avatarFile.getPath() : UriPathResolver.getPathFromUri(this, data.getData());
				// Sends the picked path under "avatar_img" with the first three arguments empty.
				// Its reply comes back to onReceive as "admin/user/update".
				avatarRequest.updateUser("", "", "", "avatar_img", path);
			}
		} else if (resultCode == RESULT_OK || requestCode == 2) {
			// The binding screen answers no result, so a return from it re-reads the account too.
			userRequest.getUserInfo();
		}
	}

	@Override
	public void onReceive(String url, String content, ApiResponse response, RequestInfo request) {
		// A failed reply to either URL changes nothing, so the last shown values stay.
		if ("admin/user/userinfo".equals(url) && response.getSucceed() == 1) {
			user = userRequest.permissionInfo;
			nameText.setText(user.getUsername());
			phoneText.setText(user.getMobile());
			mailText.setText(user.getEmail());
			ImageLoaderHelper.getInstance(this).displayImage2(avatarImage, user.getAvatorImg());
		} else if ("admin/user/update".equals(url) && response.getSucceed() == 1) {
			// Re-read so the texts and avatar show what the server now holds.
			userRequest.getUserInfo();
		}
	}
}
