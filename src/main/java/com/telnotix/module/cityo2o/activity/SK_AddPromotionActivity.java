/*
 * Adds a promotional price for a goods item when TYPE is 0, or loads, updates and deletes an
 * existing one when TYPE is 1 or 2. Goods are picked through SK_SearchActivity (request 101,
 * result 99), while dates come back from SK_DateActivity as EventBus ExtendedResult events coded
 * 110 for the start and 111 for the end. All server calls go through PromotionRequest, and every
 * reply arrives in onReceive, which tells them apart by URL. goodsId, shopPrice and a signature of
 * the loaded values are shared across these paths, and leaving the screen compares the current
 * fields with that signature before asking for confirmation.
 */
package com.telnotix.module.cityo2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.PromotionRequest;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.DateUtils;
import com.telnotix.util.PriceUtil;
import com.telnotix.util.event.ExtendedResult;
import com.telnotix.util.httputil.ResponseHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SK_AddPromotionActivity extends BaseActivity implements
		OnClickListener, ResponseHandler {

	private ImageView backButton;
	private TextView titleText;
	private String startDate;
	private String goodsName;
	private PromotionRequest promotionApi;
	/**
	 * Set from the goods_id extra when editing, from the search result, or from the detail reply,
	 * and sent with every add, update and delete call.
	 */
	private String goodsId;
	/**
	 * Regular price of the chosen goods; when non-empty, save refuses a promotion price that is
	 * not below it.
	 */
	private String shopPrice;
	private String price;
	private TextView startTimeText;
	private TextView endTimeText;
	/**
	 * 0 means add; 1 and 2 both mean edit. Read from the TYPE extra, defaulting to 0 when absent.
	 */
	private int type;

	private EditText priceEdit;

	private Button saveButton;
	private Button deleteButton;
	private MyDialog dialog;

	private TextView goodsNameText;
	private TextView goodsNameHint;
	private TextView shopPriceText;
	private TextView tipsText;

	private LinearLayout priceLayout;
	private LinearLayout rootLayout;

	private LinearLayout searchLayout;
	private View searchBackground;
	private LinearLayout searchInnerLayout;
	private TextView searchText;
	private LinearLayout searchTopView;
	private FrameLayout searchFrameLayout;
	private String endDate;

	/**
	 * Name, price, start and end joined together as they were loaded from the detail reply. It
	 * stays null until that reply succeeds, so in add mode it never matches.
	 */
	private String originalSignature;
	private View tipsView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sk_act_add_promotion);

		// Needed so the date picker's ExtendedResult events reach onEvent; onDestroy unregisters.
		EventBus.getDefault().register(this);

		Intent intent = getIntent();
		type = intent.getIntExtra("TYPE", 0);

		promotionApi = new PromotionRequest(this);
		// Replies to every request made through promotionApi are delivered to onReceive on this
		// activity.
		promotionApi.setResponseHandler(this);

		// type has to be read first, because setupViews picks the title, the delete button and the
		// search box visibility from it.
		setupViews();

		if (type == 1 || type == 2) {
			deleteButton.setVisibility(View.VISIBLE);

			goodsId = intent.getStringExtra("goods_id");

			// The detail reply later fills the form and records originalSignature in onReceive.
			promotionApi.loadDetail(goodsId, shopApi);
		}
	}

	private void setupViews() {
		titleText = (TextView) findViewById(R.id.top_view_text);

		backButton = (ImageView) findViewById(R.id.top_view_back);
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				handleExit();

			}
		});

		startTimeText = (TextView) findViewById(R.id.tv_start_time);
		endTimeText = (TextView) findViewById(R.id.tv_end_time);

		goodsNameText = (TextView) findViewById(R.id.tv_promotion_name);
		goodsNameHint = (TextView) findViewById(R.id.tv_promotion_name_hint);
		shopPriceText = (TextView) findViewById(R.id.tv_promotion_shop_price);

		
		tipsText = (TextView) findViewById(R.id.add_promotion_tips);
		tipsView = (View) findViewById(R.id.tips_view);

		priceEdit = (EditText) findViewById(R.id.et_promotion_price);

		rootLayout = (LinearLayout) findViewById(R.id.ll_root_promotion);
		priceLayout = (LinearLayout) findViewById(R.id.ll_promote_shop_price);
		searchLayout = (LinearLayout) findViewById(R.id.ll_search);
		searchBackground = (View) findViewById(R.id.fragment_promotion_searchlayout_bg);
		searchText = (TextView) findViewById(R.id.tv_promotion_search);
		searchInnerLayout = (LinearLayout) findViewById(R.id.fragment_promotion_searchlayout_in);
		searchTopView = (LinearLayout) findViewById(R.id.promotion_search_topview);
		searchFrameLayout = (FrameLayout) findViewById(R.id.fragment_promotion_searchlayout);

		saveButton = (Button) findViewById(R.id.btn_promotion_save);
		deleteButton = (Button) findViewById(R.id.btn_promotion_del);

		// Edit modes hide the search box, so the goods of an existing promotion cannot be swapped;
		// add mode shows it together with the tips text.
		if (type == 1 || type == 2) {

			titleText.setText(resources.getString(R.string.sk_edit_promotion_goods));
			deleteButton.setVisibility(View.VISIBLE);

			searchFrameLayout.setVisibility(View.GONE);
			tipsText.setVisibility(View.GONE);
			tipsView.setVisibility(View.VISIBLE);

			if (type == 1) {

			} else {

			}

		} else {

			titleText.setText(resources.getString(R.string.sk_add_promotion_goods));
			deleteButton.setVisibility(View.GONE);

			searchFrameLayout.setVisibility(View.VISIBLE);
			tipsText.setVisibility(View.VISIBLE);

		}

		startTimeText.setOnClickListener(this);
		goodsNameHint.setOnClickListener(this);
		endTimeText.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		searchFrameLayout.setOnClickListener(this);

		float keyHeight = resources.getDimension(R.dimen.dim30);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_start_time:
			// The picker gets the current start text. Its choice does not come back as an activity
			// result but as an ExtendedResult event with code 110.
			Intent intent = new Intent(this, SK_DateActivity.class);
			intent.putExtra("date", startTimeText.getText().toString());
			intent.putExtra("code", 110);
			startActivity(intent);
			overridePendingTransition(R.anim.push_share_in,
					R.anim.push_buttom_out);
			break;

		case R.id.tv_end_time:

			Intent intent2 = new Intent(this, SK_DateActivity.class);
			intent2.putExtra("date", startTimeText.getText().toString());
			// Code 111 marks the picker's reply as an end date in onEvent.
			intent2.putExtra("code", 111);
			startActivity(intent2);
			overridePendingTransition(R.anim.push_share_in,
					R.anim.push_buttom_out);
			break;
		case R.id.fragment_promotion_searchlayout:
			// 搜索框
			openSearch();
			break;
		case R.id.tv_promotion_name_hint:
			openSearch();
			break;
		case R.id.btn_promotion_save:

			goodsName = goodsNameText.getText().toString();
			price = priceEdit.getText().toString();
			startDate = startTimeText.getText().toString();
			endDate = endTimeText.getText().toString();

			// Formatting happens before the emptiness check, so that check and the later
			// comparison both see PriceUtil's output rather than the raw text.
			price = PriceUtil.formatPrice(price);

			// Checks run in a fixed order: name, both dates, price, then price below the regular
			// price. Only the first one that fails shows a toast, and nothing is sent.
			if (TextUtils.isEmpty(goodsName)) {

				MessageToast toast = new MessageToast(this,
						resources.getString(R.string.sk_add_discount_name_toast));
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

			} else if (TextUtils.isEmpty(startDate)
					|| TextUtils.isEmpty(endDate)) {

				MessageToast toast = new MessageToast(this,
						resources.getString(R.string.sk_add_discount_time_toast));
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else if (TextUtils.isEmpty(price)) {

				MessageToast toast = new MessageToast(this,
						resources.getString(R.string.sk_add_promotion_price_toast));
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

			} else if (!TextUtils.isEmpty(shopPrice)
					&& PriceUtil.parseFloatPrice(price) >= PriceUtil
							.parseFloatPrice(shopPrice)) {
				
				// Reached when the promotion price, as parsed by PriceUtil, is equal to or above
				// the regular price; for example, 10.00 against a regular 10.00 is refused, while
				// 9.99 would pass.
				MessageToast toast = new MessageToast(this,
						resources.getString(R.string.sk_add_promotion_price_too_low));
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {

				// Add mode creates the promotion and edit modes update it; onReceive handles the
				// replies under admin/promotion/add and admin/promotion/update.
				if (type == 0) {
					promotionApi
							.addPromotion(goodsId, startDate, endDate, price,shopApi);
				} else if (type == 1 || type == 2) {

					promotionApi.updatePromotion(goodsId, startDate, endDate,
							price,shopApi);
				}

			}

			break;
		case R.id.btn_promotion_del:

			// Deletion needs explicit confirmation; the negative button only closes the dialog.
			dialog = new MyDialog(this, resources.getString(R.string.sk_tip),
					resources.getString(R.string.sk_del_promote_discount_tips));
			dialog.show();
			dialog.negativeButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog.positiveButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();

					// The reply arrives in onReceive under admin/promotion/delete.
					promotionApi.deletePromotion(goodsId,shopApi);
				}
			});
			break;
		}
	}

	/**
	 * Slides the search bar up by the top view's height, narrows the background to 85% of its
	 * width and shifts the inner box left, all over 300 ms. The search screen only starts once the
	 * slide has ended, and onActivityResult animates the views back when it returns.
	 */
	private void openSearch() {
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0,
				-searchTopView.getHeight());
		ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.85f, 1f, 1f);

		int mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		int dim = (int) getResources().getDimension(R.dimen.dim20);
		// Horizontal shift is -screenWidth/2 + 2*dim + innerWidth/2; for example, a 1080 px
		// screen, dim 40 and an inner width of 400 give -540 + 80 + 200 = -260 px.
		Animation translateAnimation2 = new TranslateAnimation(0,
				-mScreenWidth / 2 + dim * 2 + searchInnerLayout.getWidth() / 2,
				0, 0);

		translateAnimation.setDuration(300);
		scaleAnimation.setDuration(300);
		translateAnimation2.setDuration(300);

		// fillAfter keeps the views in their moved positions while the search screen is open,
		// rather than snapping back when the animations end.
		translateAnimation.setFillAfter(true);
		scaleAnimation.setFillAfter(true);
		translateAnimation2.setFillAfter(true);

		translateAnimation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				Intent intent = new Intent(SK_AddPromotionActivity.this,
						SK_SearchActivity.class);
				intent.putExtra("type", "pgoods");
				intent.putExtra("goods_id", goodsId);
				// 101 is the request code onActivityResult checks, and the current goods_id is
				// passed along to the search screen.
				startActivityForResult(intent, 101);
				overridePendingTransition(R.anim.animation_2, R.anim.animation_1);

			}
		});

		searchLayout.startAnimation(translateAnimation);
		searchBackground.startAnimation(scaleAnimation);
		searchInnerLayout.startAnimation(translateAnimation2);

	}

	/**
	 * Leaves at once when the form matches what was loaded or every field is empty. Otherwise it
	 * asks for confirmation, with the add or edit wording chosen by type.
	 */
	private void handleExit() {

		goodsName = goodsNameText.getText().toString();
		price = priceEdit.getText().toString();
		startDate = startTimeText.getText().toString();
		endDate = endTimeText.getText().toString();

		// Joined without separators in the same order as originalSignature, so only the combined
		// text is compared.
		String mSignature = goodsName + price + startDate + endDate;

		// originalSignature is only set by a successful detail reply, so in add mode this branch
		// never applies and only the all-empty check can skip the dialog.
		if (!TextUtils.isEmpty(originalSignature)
				&& originalSignature.equals(mSignature)) {
			finish();
		} else if (TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)
				&& TextUtils.isEmpty(goodsName) && TextUtils.isEmpty(price)) {
			finish();
		} else {
			String title = resources.getString(R.string.sk_tip);

			String tips = "";

			if (type == 0) {
				tips = resources.getString(R.string.sk_add_discount_back_tips);
			} else if (type == 1 || type == 2) {
				tips = resources.getString(R.string.sk_edit_discount_back_tips);
			}

			dialog = new MyDialog(this, title, tips);
			dialog.show();
			dialog.negativeButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog.positiveButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					finish();
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering here pairs with the register call in onCreate, so the bus no longer
		// delivers events to this activity after it is destroyed.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any return from the search, including a cancel, replays the reverse animation; only
		// result code 99 carries a chosen goods item.
		if (requestCode == 101) {

			int mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
			int dim = (int) getResources().getDimension(R.dimen.dim10);

			TranslateAnimation translateAnimation = new TranslateAnimation(0,
					0, -searchTopView.getHeight(), 0);
			ScaleAnimation scaleAnimation = new ScaleAnimation(0.85f, 1f, 1f,
					1f);

			TranslateAnimation translateAnimation2 = new TranslateAnimation(
					-mScreenWidth / 2 + dim * 2 + searchInnerLayout.getWidth()
							/ 2, 0, 0, 0);

			translateAnimation.setDuration(300);
			scaleAnimation.setDuration(300);
			translateAnimation2.setDuration(300);

			translateAnimation.setFillAfter(true);
			scaleAnimation.setFillAfter(true);
			translateAnimation2.setFillAfter(true);

			searchLayout.startAnimation(translateAnimation);
			searchBackground.startAnimation(scaleAnimation);
			searchInnerLayout.startAnimation(translateAnimation2);

			if (resultCode == 99) {
				// The chosen goods replaces goodsId, the name and the regular price. An empty shop
				// price hides the price row, and because save only compares against a non-empty
				// shopPrice, it also switches off the below-regular-price check.
				goodsId = data.getStringExtra("goods_id");
				goodsName = data.getStringExtra("goods_name");
				shopPrice = data.getStringExtra("shop_price");

				if (!TextUtils.isEmpty(shopPrice)) {
					shopPriceText.setText(shopPrice);
					priceLayout.setVisibility(View.VISIBLE);
				} else {
					priceLayout.setVisibility(View.GONE);
				}

				goodsNameHint.setVisibility(View.GONE);
				goodsNameText.setVisibility(View.VISIBLE);
				goodsNameText.setText(goodsName);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs the same exit check as the top back button. True is returned for every key
		// code, so no key reaches the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleExit();
		}
		return true;
	}

	@Subscribe
	public void onEvent(ExtendedResult event) {
		// A start date is refused when compareDate(new start, current end) returns 1, which shows
		// the wrong-start toast; when no end is set, any start is accepted.
		if (110 == event.getCode()) {

			if (!TextUtils.isEmpty(endTimeText.getText().toString())) {
				if (DateUtils.compareDate(event.getText(), endTimeText.getText()
						.toString()) == 1) {

					MessageToast toast = new MessageToast(
							this,resources
									.getString(R.string.sk_wrong_sdate));
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.setDuration(200);
					toast.show();
				} else {
					startTimeText.setText(event.getText());
				}
			} else {
				startTimeText.setText(event.getText());
			}
		} else if (111 == event.getCode()) {

			// The end date mirrors this: compareDate(current start, new end) returning 1 rejects
			// it, and with no start set it is accepted.
			if (!TextUtils.isEmpty(startTimeText.getText().toString())) {
				if (DateUtils.compareDate(startTimeText.getText().toString(), event
						.getText()) == 1) {

					MessageToast toast = new MessageToast(
							this,resources
									.getString(R.string.sk_wrong_edate));
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.setDuration(200);
					toast.show();
				} else {
					endTimeText.setText(event.getText());
				}
			} else {
				endTimeText.setText(event.getText());
			}
		}
	}

	/**
	 * Add, update and delete replies with status 1 show a success toast, set result code 100 and
	 * close the screen. Any other status shows the server message and keeps the form open for
	 * another try.
	 */
	@Override
	public void onReceive(String url, String content, ApiResponse response,
			RequestInfo requestInfo) {
		// 加入活动的返回
		if (url.equals("admin/promotion/add")) {

			if (response.getStatus() == 1) {

				MessageToast toast = new MessageToast(this, resources.getString(R.string.sk_add_promotion_success));
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				setResult(100);
				finish();
			} else {

				MessageToast toast = new MessageToast(this, response.getMessage());
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

			}
		} else if (url.equals("admin/promotion/update")) {

			if (response.getStatus() == 1) {

				MessageToast toast = new MessageToast(this, resources.getString(R.string.sk_edit_promotion_success));
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				setResult(100);
				finish();
			} else {

				MessageToast toast = new MessageToast(this, response.getMessage());
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

			}
		} else if (url.equals("admin/promotion/delete")) {// 删除商品促销

			if (response.getStatus() == 1) {
				MessageToast toast = new MessageToast(this, resources.getString(R.string.sk_del_promotion_success));
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				setResult(100);
				finish();
			} else {
				MessageToast toast = new MessageToast(this, response.getMessage());
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

			}

		} else if(url.equals("admin/promotion/detail")){

			if (response.getStatus() == 1) {

				// Fills the form from the loaded goods and records originalSignature using the
				// formatted price, so handleExit can tell whether anything was edited since.
				goodsId = promotionApi.goods.getId();
				goodsName = promotionApi.goods.getGoods_name();
				
				price = promotionApi.goods.getFormatted_promote_price();
				price = PriceUtil.formatPrice(price);
				
				startDate = promotionApi.goods.getFormatted_promote_start_date();
				endDate = promotionApi.goods.getFormatted_promote_end_date();

				originalSignature = goodsName + price + startDate + endDate;
				shopPrice = promotionApi.goods.getShop_price();
				shopPriceText.setText(shopPrice);
				priceLayout.setVisibility(View.VISIBLE);
				goodsNameHint.setVisibility(View.GONE);
				goodsNameText.setVisibility(View.VISIBLE);
				goodsNameText.setText(goodsName);

				startTimeText.setText(startDate);
				endTimeText.setText(endDate);
				priceEdit.setText(price);
				// Places the cursor after the loaded price so typing continues at the end.
				priceEdit.setSelection(price.length());
			}else {
				MessageToast toast = new MessageToast(this,response.getMessage());
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				// A failed detail load shows the server message and closes the screen.
				finish();
			}

		}
	}
}
