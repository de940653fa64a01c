/*
 * Shows the settings tab: the signed-in user's name, rank and avatar (or a sign-in prompt), the
 * version name and a build date taken from the version code, the size of the app cache and entry
 * buttons for two other apps. onCreateView binds the views, registers for EventBus events and
 * calls setupView, which fills the views, asks UserRequest for fresh user info and measures the
 * cache on a worker thread. Worker results return through cacheHandler to the UI thread. User data
 * is re-read from the app object on each isLoggedIn call, and user changes arrive through
 * onReceive, onActivityResult and avatar events.
 */
package com.telnotix.module.street.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.model.street.STREET_USER;
import com.telnotix.base.request2.UserRequest;
import com.telnotix.expand.common.CircleImage;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.expand.common.ScrollView_Main;
import com.telnotix.module.enter.GalleryImageActivity;
import com.telnotix.module.street.activity.WebViewActivity;
import com.telnotix.module.street.usercenter.CustomerCenterActivity;
import com.telnotix.module.street.usercenter.LoginActivity;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.DensityUtil;
import com.telnotix.util.AppInstallUtil;
import com.telnotix.util.EcLog;
import com.telnotix.util.FileSizeUtil;
import com.telnotix.util.FileUtil;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.ProfilePhotoHelper;
import com.telnotix.util.event.ExtendedResult;
import com.telnotix.util.httputil.ResponseHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SetupFragment extends BaseFragment implements OnClickListener, ResponseHandler {
    @BindView(R.id.civ_user_img)
    CircleImage civUserImg;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_rank)
    TextView tvUserRank;
    /**
     * Starts as an empty user and is replaced by app.getStreetUser() on each isLoggedIn call; it
     * can become null then, which the checks below allow for.
     */
    private STREET_USER currentUser = new STREET_USER();
    @BindView(R.id.tv_street_enter)
    TextView tvStreetEnter;
    @BindView(R.id.tv_shopkeeper_enter)
    TextView tvShopkeeperEnter;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.ll_app_Edition)
    LinearLayout llAppEdition;
    @BindView(R.id.tv_Date)
    TextView tvDate;
    @BindView(R.id.ll_app_Date)
    LinearLayout llAppDate;
    @BindView(R.id.tv_function)
    TextView tvFunction;
    @BindView(R.id.civ_user_img2)
    CircleImage civUserImg2;
    @BindView(R.id.tv_top_name)
    TextView tvTopName;
    @BindView(R.id.tv_not_login)
    TextView tvNotLogin;
    @BindView(R.id.fl_setting_head)
    FrameLayout flSettingHead;
    @BindView(R.id.scm_setting)
    ScrollView_Main scmSetting;

    /**
     * Created once per fragment instance in setupView. The null check there keeps the listener
     * from being added again when the view is rebuilt, because TabsFragment reuses the same
     * SetupFragment instance.
     */
    private UserRequest userInfoPresenter;
    private MyDialog dialog;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs the fragment, which is the main thread when TabsFragment creates it.
     * Messages sent from worker threads therefore update tvCache on the UI thread, and msg.obj
     * carries the formatted size string.
     */
    private Handler cacheHandler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            tvCache.setText(msg.obj.toString());
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.street_frag_setting, container, false);
        // Fields must be bound before setupView and the EventBus registration, because both can
        // reach the views.
        ButterKnife.bind(this, view);
        // Matched by the unregister in onDestroyView, so the registration follows the view's
        // lifetime across repeated onCreateView calls.
        EventBus.getDefault().register(this);
        setupView(view);
        return view;
    }


    private void setupView(View view) {
        if (userInfoPresenter == null) {
            userInfoPresenter = new UserRequest(activity);
            userInfoPresenter.addListener(this);
        }

        // Runs before the id check below because isLoggedIn, called inside it, replaces
        // currentUser with the app's stored user; the check then sees that user rather than the
        // initial empty one.
        updateUserViews();

        if (currentUser != null && !TextUtils.isEmpty(currentUser.getId())) {
            // The result arrives in onReceive with the url user/info.
            userInfoPresenter.requestUserInfo();
        }

        PackageInfo info = null;
        PackageManager pm = getActivity().getPackageManager();
        try {
            // Flag 0 asks for no optional package details; versionName and versionCode are filled
            // without it.
            info = pm.getPackageInfo(getActivity().getPackageName(), 0);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        tvVersion.setText(info.versionName);

        // the version code holds the build date as yyyyMMdd
        String year = (info.versionCode + "").substring(0, 4);
        // Characters 0-4, 4-6 and 6-8 of the decimal version code are joined with hyphens; for
        // example 12345678 gives 1234-56-78. The code needs at least eight digits, since substring
        // throws on a shorter string.
        String month = (info.versionCode + "").substring(4, 6);
        String day = (info.versionCode + "").substring(6, 8);
        tvDate.setText(year + "-" + month + "-" + day);

        // Measuring the directory runs off the main thread. A failure is swallowed and the message
        // is still sent, with msg.obj left unset.
        new Thread() {
            public void run() {
                Message msg = new Message();
                try {
                    // FileSizeUtil returns the formatted size text that the clear-cache branch
                    // later compares against 0KB and 0B.
                    String sl = FileSizeUtil.getFileSize("sdcard/Android/data/com.telnotix.shopkeeper/cache");
                    msg.obj = sl;
                } catch (Exception e) {

                }
                cacheHandler.sendMessage(msg);
            }

            ;
        }.start();

        // Hides the pinned header while the scroll offset is under 110 dp converted to pixels and
        // shows it beyond that. For example, if dip2px returns 330, offsets 0 to 329 hide the
        // header and offsets from 330 show it.
        scmSetting.setOnScrollListener(new ScrollView_Main.OnScrollListener() {
            @Override
            public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
                if (top < DensityUtil.dip2px(activity, 110)) {
                    flSettingHead.setVisibility(View.GONE);
                } else {
                    flSettingHead.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on every resume, so the labels change after the user installs one of the apps
        // and comes back.
        updateEnterButtons();
    }

    private void updateEnterButtons() {
        if (AppInstallUtil.isAppInstalled("com.telnotix.street")) {
            tvStreetEnter.setText(R.string.street_enter);
        } else {
            tvStreetEnter.setText(R.string.street_not_install);
        }

        if (AppInstallUtil.isAppInstalled("com.telnotix.express")) {
            tvShopkeeperEnter.setText(R.string.street_enter);
        } else {
            tvShopkeeperEnter.setText(R.string.street_not_install);
        }
    }

    @Override
    public void onReceive(String url, String content, ApiResponse apiResponse,
                          RequestInfo cmd) {
        // Other URLs reported by UserRequest are ignored here.
        if (url.equals("user/info")) {
            // A succeed value of 1 tells the activity that the user changed; the views are
            // refreshed either way, from whatever user the app now holds.
            if (apiResponse.getSucceed() == 1) {
                activity.onUserChanged();
            }
            updateUserViews();
        }
    }

    /**
     * Does nothing when signed out, leaving the not-logged-in avatar that updateUserViews set.
     */
    private void updateAvatar() {
        if (isLoggedIn()) {
            // A stored profile photo for the user id goes into both the large avatar and the
            // pinned-header avatar; otherwise both fall back to the no-avatar image.
            if (ProfilePhotoHelper.getInstance().profileExists(currentUser.getId())) {
                civUserImg.setImageBitmap(ProfilePhotoHelper.getInstance().getProfileBitmap(currentUser.getId()));
                civUserImg2.setImageBitmap(ProfilePhotoHelper.getInstance().getProfileBitmap(currentUser.getId()));
            } else {
                civUserImg.setImageResource(R.drawable.street_icon_no_avatar);
                civUserImg2.setImageResource(R.drawable.street_icon_no_avatar);
            }
        }
    }

    private boolean isLoggedIn() {
        // Side effect: refreshes currentUser, which the caller then reads in the same call. A user
        // counts as signed in when the object is non-null and its id is non-empty.
        currentUser = app.getStreetUser();
        return currentUser != null && !TextUtils.isEmpty(currentUser.getId());
    }

    /**
     * The signed-in branch leaves the avatars to updateAvatar. The signed-out branch sets both
     * avatars and puts the sign-in prompt in the top name.
     */
    private void updateUserViews() {
        if (isLoggedIn()) {
            tvTopName.setText(currentUser.getName());
            tvUserName.setText(currentUser.getName());
            tvUserRank.setText(currentUser.getRank_name());

            tvUserName.setVisibility(View.VISIBLE);
            tvUserRank.setVisibility(View.VISIBLE);
            tvNotLogin.setVisibility(View.GONE);

        } else {
            tvTopName.setText(R.string.signin_or_register);
            tvUserName.setVisibility(View.GONE);
            tvUserRank.setVisibility(View.GONE);
            tvNotLogin.setVisibility(View.VISIBLE);
            civUserImg.setImageResource(R.drawable.street_icon_not_login_avatar);
            civUserImg2.setImageResource(R.drawable.street_icon_not_login_avatar);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 101 is the login screen and 102 the customer center, both started from onClick.
            // RESULT_OK from either means the user may have changed, so the activity is told and
            // the views are re-read.
            case 101:
            case 102:
                if (resultCode == Activity.RESULT_OK) {
                    activity.onUserChanged();
                    updateUserViews();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @OnClick({R.id.clear_cache, R.id.ll_app_function, R.id.ll_user_img_layout, R.id.civ_user_img2, R.id.tv_top_name,
            R.id.tv_street_enter, R.id.tv_shopkeeper_enter})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.clear_cache:
                // No dialog opens when the shown size is 0KB or 0B, because there is nothing to
                // clear.
                if (!"0KB".equals(tvCache.getText().toString()) && !"0B".equals(tvCache.getText().toString())) {
                    // The 0KB placeholder in the prompt template is swapped for the current size
                    // text; for example, 3.2MB replaces 0KB in the question.
                    String msg = "共0KB缓存，是否清除？".replace("0KB", tvCache.getText().toString());
                    dialog = new MyDialog(getActivity(), "提示", msg);
                    dialog.show();
                    dialog.negativeButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            dialog.dismiss();
                        }
                    });

                    dialog.positiveButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // Deletes and then re-measures in one worker thread, so the handler
                            // shows the size left after deletion.
                            new Thread() {
                                public void run() {
                                    Message msg = new Message();
                                    try {
                                        FileUtil.deleteFiles("sdcard/Android/data/com.telnotix.shopkeeper/cache", false);
                                        String sl = FileSizeUtil.getFileSize("sdcard/Android/data/com.telnotix.shopkeeper/cache");
                                        msg.obj = sl;
                                    } catch (Exception e) {

                                    }
                                    cacheHandler.sendMessage(msg);
                                }

                                ;
                            }.start();
                            // The dialog closes at once, and the size label updates later when the
                            // worker's message arrives.
                            dialog.dismiss();
                        }
                    });
                }

                break;

            case R.id.ll_app_function:
                PreferenceUtil.putBoolean(activity, "setting", "isSettingGo", true);
                startActivity(new Intent(activity, GalleryImageActivity.class));
                break;

            case R.id.ll_user_img_layout:
            case R.id.civ_user_img2:
            case R.id.tv_top_name:
                // isLoggedIn re-reads the user, so the choice reflects the current app state.
                // Signed-out users go to login with code 101 and signed-in users go to the
                // customer center with 102; onActivityResult handles both codes.
                if(!isLoggedIn()){
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 101);
                }else {
                    startActivityForResult(new Intent(getActivity(), CustomerCenterActivity.class),102);
                }
                break;

            case R.id.tv_street_enter:
                // Opens the installed app. Otherwise a dialog offers a download page, which opens
                // in WebViewActivity through the url extra.
                if (AppInstallUtil.isAppInstalled("com.telnotix.street")) {
                    AppInstallUtil.openApp(activity, "com.telnotix.street");
                } else {
                    dialog = new MyDialog(activity, resources.getString(R.string.tips), resources.getString(R.string.street_to_mapp_download));
                    dialog.setPositiveListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent downloadIntent = new Intent(activity, WebViewActivity.class);
                            downloadIntent.putExtra("url", "http://app.qq.com/#id=detail&appid=YOUR_STREET_APP_ID");
                            startActivity(downloadIntent);
                            dialog.dismiss();
                        }
                    });

                    dialog.setNegativeListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    // Both listeners are set before show, and each button dismisses the dialog.
                    dialog.show();
                }
                break;

            case R.id.tv_shopkeeper_enter:
                // Same flow as the first entry button, for the second app and its own download
                // page.
                if (AppInstallUtil.isAppInstalled("com.telnotix.express")) {
                    AppInstallUtil.openApp(activity, "com.telnotix.express");
                } else {
                    dialog = new MyDialog(activity, resources.getString(R.string.tips), resources.getString(R.string.street_to_mapp_download));
                    dialog.setPositiveListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent downloadIntent = new Intent(activity, WebViewActivity.class);
                            downloadIntent.putExtra("url", "http://app.qq.com/#id=detail&appid=YOUR_EXPRESS_APP_ID");
                            startActivity(downloadIntent);
                            dialog.dismiss();
                        }
                    });

                    dialog.setNegativeListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEvent(ExtendedResult result) {
        // Logs every ExtendedResult text before filtering.
        EcLog.d("===UPDATE_AVATAR===" + result.getText());
        // @Subscribe with the default thread mode delivers on the posting thread; only the
        // UPDATE_AVATAR text redraws the avatars.
        if ("UPDATE_AVATAR".equals(result.getText())) {
            updateAvatar();
        }
    }

    @Override
    public void onDestroyView() {
        // After this, events posted once the view is destroyed no longer reach this fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

}
