/*
 * Keeps the form in two layers: the visible fields, and the values the save request needs
 * (rankIds, range with rangeIds, gifts). onActivityResult, the date events and a loaded detail all
 * fill both layers. Dates arrive from SK_DateActivity through EventBus, tagged 110 for start and
 * 111 for end, not as activity results. The choosers answer with result code 100 and JSON in their
 * extras. Every request reports to onReceive, which tells a detail reply from a save reply by its
 * url.
 */
package com.telnotix.module.cityo2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.FavourableRequest;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.DateUtils;
import com.telnotix.util.event.ExtendedResult;
import com.telnotix.util.httputil.ResponseHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds or edits a discount (a favourable activity), opened from the discount list ("TYPE" 0 new,
 * 1 or 2 with "act_id" to edit): name, dates through SK_DateActivity, member ranks through
 * SK_SelectRankActivity, the goods it covers (all, or brands, categories or goods through their
 * choosers) and gift goods through SK_GoodsChooseActivity. Saving returns result 100.
 */
public class SK_AddDiscountActivity extends BaseActivity implements View.OnClickListener, ResponseHandler {
    /**
     * Local request codes that let onActivityResult tell which chooser answered.
     */
    private static final int REQUEST_RANK = 1, REQUEST_BRAND = 2, REQUEST_CATEGORY = 3, REQUEST_GOODS = 4,
            REQUEST_GIFT = 5;

    private FavourableRequest request;
    /**
     * Stays null when TYPE is 0 and is passed to saveFavourable unchanged.
     */
    private String actId;
    private EditText nameEdit;
    private TextView startTimeText, endTimeText, rankText, rangeText, giftText;
    /**
     * Comma-separated rank ids. While it is empty, save refuses to send.
     */
    private String rankIds = "";
    /** 0 all goods, 1 categories, 2 brands, 3 goods; rangeIds holds the picked ids. */
    private int range;
    private JSONArray rangeIds = new JSONArray();
    /** Picked gifts as {id, name, price}. */
    private JSONArray gifts = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_add_discount);
        // Registered before any date can be picked, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        request = new FavourableRequest(this);
        request.addResponseListener(this);

        ((TextView) findViewById(R.id.top_view_text)).setText(resources.getString(R.string.sk_discount_add));
        nameEdit = (EditText) findViewById(R.id.et_discount_name);
        startTimeText = (TextView) findViewById(R.id.tv_start_time);
        endTimeText = (TextView) findViewById(R.id.tv_end_time);
        rankText = (TextView) findViewById(R.id.tv_discount_rank);
        rangeText = (TextView) findViewById(R.id.tv_discount_range);
        giftText = (TextView) findViewById(R.id.tv_discount_gift);
        int[] clickable = {R.id.top_view_back, R.id.tv_start_time, R.id.tv_end_time, R.id.tv_discount_rank,
                R.id.tv_range_brand, R.id.tv_range_category, R.id.tv_range_goods, R.id.tv_discount_gift,
                R.id.btn_discount_save};
        for (int id : clickable) {
            findViewById(id).setOnClickListener(this);
        }

        // Any TYPE other than 0 means edit: the fields stay empty until the detail reply fills
        // them.
        if (getIntent().getIntExtra("TYPE", 0) != 0) {
            actId = getIntent().getStringExtra("act_id");
            request.loadDetail(actId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.tv_start_time:
            case R.id.tv_end_time:
                // The date screen gets the field's current text and the code 110 or 111. The code
                // comes back in the ExtendedResult event so onEvent knows which field to fill. The
                // screen is started without a result.
                Intent date = new Intent(this, SK_DateActivity.class);
                date.putExtra("date", ((TextView) v).getText().toString());
                date.putExtra("code", v.getId() == R.id.tv_start_time ? 110 : 111);
                startActivity(date);
                overridePendingTransition(R.anim.push_share_in, R.anim.push_buttom_out);
                break;
            case R.id.tv_discount_rank:
                // Sends the rank names now shown as "rank".
                startActivityForResult(new Intent(this, SK_SelectRankActivity.class)
                        .putExtra("rank", rankText.getText().toString()), REQUEST_RANK);
                break;
            case R.id.tv_range_brand:
                // The brand, category and goods choosers each replace the whole range, so picking
                // one kind drops ids picked of another.
                startActivityForResult(new Intent(this, SK_BrandChooseActivity.class), REQUEST_BRAND);
                break;
            case R.id.tv_range_category:
                startActivityForResult(new Intent(this, SK_CategoryChooseActivity.class), REQUEST_CATEGORY);
                break;
            case R.id.tv_range_goods:
                startActivityForResult(new Intent(this, SK_GoodsChooseActivity.class), REQUEST_GOODS);
                break;
            case R.id.tv_discount_gift:
                // Gifts use the same goods chooser as the goods range; only the request code tells
                // their results apart.
                startActivityForResult(new Intent(this, SK_GoodsChooseActivity.class), REQUEST_GIFT);
                break;
            case R.id.btn_discount_save:
                save();
                break;
        }
    }

    /**
     * Checks name, both dates and ranks in that order and shows only the first that is missing.
     * Range and gifts may stay empty, and an untouched range is 0, all goods.
     */
    private void save() {
        // The name is trimmed, so spaces alone count as empty.
        String name = nameEdit.getText().toString().trim();
        String start = startTimeText.getText().toString();
        String end = endTimeText.getText().toString();
        if (TextUtils.isEmpty(name)) {
            toast(resources.getString(R.string.sk_add_discount_name_toast));
        } else if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            toast(resources.getString(R.string.sk_add_discount_time_toast));
        } else if (TextUtils.isEmpty(rankIds)) {
            toast(resources.getString(R.string.sk_add_rank_toast));
        } else {
            request.saveFavourable(actId, name, start, end, rankIds, range, rangeIds, gifts);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 with data counts; a chooser closed any other way leaves the form
        // unchanged.
        if (resultCode != 100 || data == null) {
            return;
        }
        try {
            if (requestCode == REQUEST_RANK) {
                rankText.setText(data.getStringExtra("rank"));
                // The names are shown, and the ids are kept for saving.
                rankIds = data.getStringExtra("rank_id");
            } else if (requestCode == REQUEST_BRAND) {
                // Range codes follow the range field: brands 2, categories 1, goods 3. A reply
                // {"brands":[{"brand_id":7},{"brand_id":9}]} sets range 2 with ids [7,9] and shows
                // 2.
                setRange(2, ids(data.getStringExtra("brands"), "brands", "brand_id"));
            } else if (requestCode == REQUEST_CATEGORY) {
                setRange(1, ids(data.getStringExtra("category"), "category", "cat_id"));
            } else if (requestCode == REQUEST_GOODS) {
                setRange(3, ids(data.getStringExtra("goods"), "goods", "goods_id"));
            } else if (requestCode == REQUEST_GIFT) {
                // Gift picks are rebuilt as {id, name, price} from goods_id, goods_name and
                // gift_price, replacing any earlier gifts. giftText shows only their count.
                JSONArray goods = new JSONObject(data.getStringExtra("goods")).optJSONArray("goods");
                gifts = new JSONArray();
                for (int i = 0; goods != null && i < goods.length(); i++) {
                    JSONObject g = goods.getJSONObject(i);
                    gifts.put(new JSONObject().put("id", g.optString("goods_id")).put("name", g.optString("goods_name"))
                            .put("price", g.optString("gift_price")));
                }
                giftText.setText(String.valueOf(gifts.length()));
            }
        } catch (JSONException e) {
            // A parse error is only logged, and whatever was assigned before it stays.
            e.printStackTrace();
        }
    }

    /** The ids under idKey of the picks a chooser returned as {listKey: [...]}. */
    private static JSONArray ids(String picks, String listKey, String idKey) throws JSONException {
        // A missing list gives an empty array, so the range is set with zero ids.
        JSONArray list = new JSONObject(picks).optJSONArray(listKey);
        JSONArray ids = new JSONArray();
        for (int i = 0; list != null && i < list.length(); i++) {
            ids.put(list.getJSONObject(i).opt(idKey));
        }
        return ids;
    }

    private void setRange(int range, JSONArray ids) {
        this.range = range;
        rangeIds = ids;
        // The field shows how many ids were picked, not their names.
        rangeText.setText(String.valueOf(ids.length()));
    }

    @Subscribe
    public void onEvent(ExtendedResult event) {
        if (event.getCode() != 110 && event.getCode() != 111) {
            return;
        }
        // The picked date stands in for its own field, and is refused when the start would fall
        // after the end.
        String start = event.getCode() == 110 ? event.getText() : startTimeText.getText().toString();
        String end = event.getCode() == 111 ? event.getText() : endTimeText.getText().toString();
        // compareDate returning 1 is taken to mean the start is later than the end. For example,
        // picking an end before the current start shows sk_wrong_edate and keeps the old end.
        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end) && DateUtils.compareDate(start, end) == 1) {
            toast(resources.getString(event.getCode() == 110 ? R.string.sk_wrong_sdate : R.string.sk_wrong_edate));
        } else {
            (event.getCode() == 110 ? startTimeText : endTimeText).setText(event.getText());
        }
    }

    @Override
    public void onReceive(String url, String content, ApiResponse response, RequestInfo info) {
        if (response.getSucceed() != 1) {
            // A failure shows the server message and stays on the screen, for a detail reply and a
            // save reply alike.
            toast(response.getMessage());
        } else if ("admin/favourable/detail".equals(url)) {
            JSONObject d = request.detail;
            nameEdit.setText(d.optString("act_name"));
            startTimeText.setText(d.optString("formatted_start_time"));
            endTimeText.setText(d.optString("formatted_end_time"));
            JSONArray ranks = d.optJSONArray("user_rank");
            StringBuilder names = new StringBuilder(), ids = new StringBuilder();
            for (int i = 0; ranks != null && i < ranks.length(); i++) {
                // Names and ids are joined with commas in step, so the n-th name and the n-th id
                // belong to the same rank.
                names.append(i > 0 ? "," : "").append(ranks.optJSONObject(i).optString("rank_name"));
                ids.append(i > 0 ? "," : "").append(ranks.optJSONObject(i).optString("rank_id"));
            }
            rankText.setText(names);
            rankIds = ids.toString();
            // The server's act_range and act_range_ext are used as the same range code and id list
            // the choosers produce. A missing list falls back to an empty one.
            setRange(d.optInt("act_range"), d.optJSONArray("act_range_ext") == null ? new JSONArray() : d.optJSONArray("act_range_ext"));
            // Gifts are kept as the server sends them, so a later save sends them back in that
            // form unless a new gift pick replaces them.
            gifts = d.optJSONArray("gift") == null ? new JSONArray() : d.optJSONArray("gift");
            giftText.setText(String.valueOf(gifts.length()));
        } else {
            // Result 100 with no data, the same code the choosers answer with.
            setResult(100);
            finish();
        }
    }

    /**
     * Each message is a new short toast, centred with no offset.
     */
    private void toast(String text) {
        MessageToast toast = new MessageToast(this, text);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the bus from delivering date events to a finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
