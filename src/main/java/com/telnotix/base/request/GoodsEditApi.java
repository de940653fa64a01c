/*
 * Sends goods-editing requests to an admin back end and stores what the replies return in public
 * fields. The requests cover loading details and descriptions, updating descriptions and prices,
 * switching the suggestion, gift and free-shipping flags, and uploading attachments. Each of the
 * ten request-building methods follows the same steps. It tags the request with the calling
 * Activity's class name, shows the loading dialog, and builds a JSON body with the device plus
 * either a session or the sid token. It then sends the body to a fixed path and sets a cancel
 * listener that closes the dialog and cancels that path. onResponse routes each reply by path and
 * fills goods, goodsDetail, descriptionHtml, attachUrl or the suggestion fields on success, then
 * closes the dialog and calls onReceive, which is where callers should read them.
 */
package com.telnotix.base.request;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.telnotix.base.model.cityo2o.GOODS;
import com.telnotix.base.model.cityo2o.GOODSDETAIL;
import com.telnotix.base.model.cityo2o.USERRANK;
import com.telnotix.base.model.cityo2o.UserSession;
import com.telnotix.base.model.cityo2o.VOLUME;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.util.EcLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsEditApi extends BaseRequest {
    /**
     * Status block of the most recently parsed reply, whatever its path.
     */
    private ApiResponse status;
    /**
     * goods and goodsDetail start as empty objects and are replaced together from the same data
     * object of a successful detail reply.
     */
    public GOODS goods = new GOODS();
    public GOODSDETAIL goodsDetail = new GOODSDETAIL();
    /**
     * Both description paths write here, so whichever reply is handled last wins.
     */
    public String descriptionHtml;
    /**
     * The url field of the last successful attachment reply.
     */
    public String attachUrl;
    /**
     * suggestType and isSuggest hold what a successful toggle/suggest reply echoes back, starting
     * as null and 0 and otherwise keeping their last values.
     */
    public String suggestType;
    public int isSuggest;

    public GoodsEditApi(Context context) {
        super(context);
        httpUtil.addResponseListener(this);
    }

    /**
     * @name : loadGoodsDetail
     * @description :加载商品详情
     * @param session
     * @param goodsId
     * @return : void
     */

    public void loadGoodsDetail(UserSession session, String goodsId, String giftType) {
        RequestInfo requestInfo = new RequestInfo();
        // The constructor's Context must be an Activity, or this cast throws ClassCastException.
        requestInfo.setActivityName(((Activity) context).getLocalClassName());
        loadingDialog.show();
        JSONObject params = new JSONObject();
        try {
            params.put("device", this.device.toJson());
            // This variant authenticates with the serialized UserSession. loadGoodsDetailByToken
            // sends the sid token instead. Both use admin/goods/detail and share its reply
            // handling.
            params.put("session", session.toJson());
            params.put("goods_id", goodsId);
        } catch (JSONException e) {
        }
        httpUtil.sendRequest("admin/goods/detail", params.toString(), requestInfo);

        // Cancelling the dialog closes it and cancels the pending admin/goods/detail request.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dia) {
                closeDialog();
                httpUtil.cancelRequest("admin/goods/detail");
            }
        });
    }

    /**
     * Same request as loadGoodsDetail, authenticated by the stored sid token instead of a session.
     */
    public void loadGoodsDetailByToken(String goodsId) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setActivityName(((Activity) context).getLocalClassName());
        loadingDialog.show();
        JSONObject params = new JSONObject();
        try {
            params.put("device", this.device.toJson());
            params.put("token", this.sid);
            params.put("goods_id", goodsId);
        } catch (JSONException e) {
        }
        httpUtil.sendRequest("admin/goods/detail", params.toString(), requestInfo);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dia) {
                closeDialog();
                httpUtil.cancelRequest("admin/goods/detail");
            }
        });
    }

    /**
     * @name : loadGoodsDesc
     * @description :加载商品描述
     * @param session
     * @param goodsId
     * @return : void
     */

    public void loadGoodsDesc(UserSession session, String goodsId, String giftType) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setActivityName(((Activity) context).getLocalClassName());
        loadingDialog.show();
        JSONObject params = new JSONObject();
        try {
            params.put("device", this.device.toJson());
            params.put("session", session.toJson());
            params.put("goods_id", goodsId);
        } catch (JSONException e) {
        }
        // The session variant uses goods/desc without the admin prefix, while loadGoodsDescByToken
        // uses admin/goods/desc. onResponse treats both paths alike.
        httpUtil.sendRequest("goods/desc", params.toString(), requestInfo);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dia) {
                closeDialog();
                httpUtil.cancelRequest("goods/desc");
            }
        });
    }

    /**
     * @name : addAttach
     * @description :上传附件
     * @param attachType
     * @param objectId
     * @param filePath
     * @return : void
     */

    public void addAttach(String attachType, String objectId, String fileKey, String filePath) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setActivityName(((Activity) context).getLocalClassName());
        loadingDialog.show();
        JSONObject params = new JSONObject();
        try {
            params.put("device", this.device.toJson());
            params.put("token", this.sid);
            params.put("attach_type", attachType);
            params.put("object_id", objectId);
        } catch (JSONException e) {
        }
        // An empty or null filePath sends only the JSON fields. Otherwise the file goes through
        // sendFileRequest under fileKey with the same fields, and that call is given no
        // RequestInfo.
        if (TextUtils.isEmpty(filePath)) {
            httpUtil.sendRequest("admin/shop/attach/add", params.toString(), requestInfo);
        } else {
            ArrayList<String> filesPath = new ArrayList<String>();
            // sendFileRequest takes a list of paths, so the single path is wrapped in a
            // one-element list.
            filesPath.add(filePath);
            httpUtil.sendFileRequest("admin/shop/attach/add", params.toString(), fileKey, filesPath);
        }

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dia) {
                closeDialog();
                httpUtil.cancelRequest("admin/shop/attach/add");
            }
        });
    }

    /**
     * @name : loadGoodsDescByToken
     * @description :通过token加载商品描述
     * @param goodsId
     * @return : void
     */

    public void loadGoodsDescByToken(String goodsId) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setActivityName(((Activity) context).getLocalClassName());
        loadingDialog.show();
        JSONObject params = new JSONObject();
        try {
            params.put("device", this.device.toJson());
            params.put("token", this.sid);
            params.put("goods_id", goodsId);
        } catch (JSONException e) {
        }
        httpUtil.sendRequest("admin/goods/desc", params.toString(), requestInfo);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dia) {
                closeDialog();
                httpUtil.cancelRequest("admin/goods/desc");
            }
        });
    }

    /**
     * @name : updateGoodsDesc
     * @description :修改商品描述
     * @param goodsId goodsDesc
     * @return : void
     */

    public void updateGoodsDesc(String goodsId, String goodsDesc) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setActivityName(((Activity) context).getLocalClassName());
        loadingDialog.show();
        JSONObject params = new JSONObject();
        try {
            params.put("device", this.device.toJson());
            params.put("token", this.sid);
            params.put("goods_id", goodsId);
            // A null goodsDesc leaves goods_desc out of the body, because JSONObject.put with a
            // null value removes the key.
            params.put("goods_desc", goodsDesc);
        } catch (JSONException e) {
        }
        httpUtil.sendRequest("admin/goods/update/desc", params.toString(), requestInfo);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dia) {
                closeDialog();
                httpUtil.cancelRequest("admin/goods/update/desc");
            }
        });
    }

    /**
     * @name : toggleSuggest
     * @description :切换推荐
     * @param goodsId type isSuggest
     * @return : void
     */

    public void toggleSuggest(String goodsId, String type, int isSuggest) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setActivityName(((Activity) context).getLocalClassName());
        loadingDialog.show();
        JSONObject params = new JSONObject();
        try {
            params.put("device", this.device.toJson());
            params.put("token", this.sid);
            params.put("id", goodsId);
            params.put("type", type);
            // is_suggest goes as a number. A successful reply's type and is_suggest are stored in
            // suggestType and isSuggest.
            params.put("is_suggest", isSuggest);
        } catch (JSONException e) {
        }
        httpUtil.sendRequest("admin/goods/toggle/suggest", params.toString(), requestInfo);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dia) {
                closeDialog();
                httpUtil.cancelRequest("admin/goods/toggle/suggest");
            }
        });
    }

    /**
     * @name : toggleGift
     * @description :切换礼物
     * @param goodsId isGift
     * @return : void
     */

    public void toggleGift(String goodsId, boolean isGift) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setActivityName(((Activity) context).getLocalClassName());
        loadingDialog.show();
        JSONObject params = new JSONObject();
        try {
            params.put("device", this.device.toJson());
            if (isGift) {
                params.put("is_gift", "0");
            } else {
                params.put("is_gift", "1");
            }
            params.put("token", this.sid);
            params.put("id", goodsId);
        } catch (JSONException e) {
        }
        httpUtil.sendRequest("admin/goods/toggle/gifts", params.toString(), requestInfo);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dia) {
                closeDialog();
                httpUtil.cancelRequest("admin/goods/toggle/gifts");
            }
        });
    }

    /**
     * @name : toggleFreeShipping
     * @description :切换是否免运费
     * @param goodsId
     * @return : void
     */

    public void toggleFreeShipping(String goodsId, boolean isFree) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setActivityName(((Activity) context).getLocalClassName());
        loadingDialog.show();
        JSONObject params = new JSONObject();
        try {
            params.put("device", this.device.toJson());
            params.put("token", this.sid);
            params.put("id", goodsId);
            // is_free is sent as the string "1" or "0", not as a JSON boolean.
            if (isFree) {
                params.put("is_free", "1");
            } else {
                params.put("is_free", "0");
            }
        } catch (JSONException e) {
        }
        httpUtil.sendRequest("admin/goods/toggle/free_shipping", params.toString(), requestInfo);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dia) {
                closeDialog();
                httpUtil.cancelRequest("admin/goods/toggle/free_shipping");
            }
        });
    }

    /**
     * Builds a partial price update in which each value is added only when present. userRank and
     * volumeNumber must not be null, since their size is read without a check.
     */
    public void updatePrice(UserSession session, String goodsId, String shopPrice, String marketPrice,
                            String promotePrice, String promoteStartDate, String promoteEndDate, String giveIntegral, String rankIntegral,
                            String integral, ArrayList<USERRANK> userRank, ArrayList<VOLUME> volumeNumber, String formAction) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setActivityName(((Activity) context).getLocalClassName());
        loadingDialog.show();
        JSONObject params = new JSONObject();
        try {
            params.put("device", this.device.toJson());
            params.put("session", session.toJson());
            params.put("goods_id", goodsId);
            // type is set to "add" on every call.
            params.put("type", "add");
            // Each price and integral field is sent only when its own value is not empty.
            if (!TextUtils.isEmpty(shopPrice)) {
                params.put("shop_price", shopPrice);
            }
            if (!TextUtils.isEmpty(marketPrice)) {
                params.put("market_price", marketPrice);
            }
            if (!TextUtils.isEmpty(promotePrice)) {
                params.put("promote_price", promotePrice);
            }
            if (!TextUtils.isEmpty(promoteStartDate)) {
                params.put("promote_start_date", promoteStartDate);
            }
            if (!TextUtils.isEmpty(promoteEndDate)) {
                params.put("promote_end_date", promoteEndDate);
            }
            if (!TextUtils.isEmpty(giveIntegral)) {
                params.put("give_integral", giveIntegral);
            }
            if (!TextUtils.isEmpty(rankIntegral)) {
                params.put("rank_integral", rankIntegral);
            }
            if (!TextUtils.isEmpty(integral)) {
                params.put("integral", integral);
            }
            // An empty rank list leaves user_rank out entirely. Otherwise each USERRANK is
            // serialized with its own toJson, in list order.
            if (userRank.size() > 0) {
                JSONArray userRankArray = new JSONArray();
                for (int i = 0; i < userRank.size(); i++) {
                    USERRANK rank = userRank.get(i);
                    userRankArray.put(rank.toJson());
                }
                params.put("user_rank", userRankArray);
            }
            // Same rule for volume_number: omitted when empty, otherwise one toJson entry per
            // VOLUME in list order.
            if (volumeNumber.size() > 0) {
                JSONArray volumeArray = new JSONArray();
                for (int i = 0; i < volumeNumber.size(); i++) {
                    VOLUME rank = volumeNumber.get(i);
                    volumeArray.put(rank.toJson());
                }
                params.put("volume_number", volumeArray);
            }
        } catch (JSONException e) {
        }
        httpUtil.sendRequest("admin/goods/updatePrice", params.toString(), requestInfo);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dia) {
                closeDialog();
                httpUtil.cancelRequest("admin/goods/updatePrice");
            }
        });
    }

    /** Callers' names for loadGoodsDetail, loadGoodsDetailByToken, loadGoodsDescByToken, toggleGift and toggleFreeShipping. */
    public void getGoodsDetail(UserSession session, String goodsId, String giftType) {
        loadGoodsDetail(session, goodsId, giftType);
    }

    public void requestGoodsDetail(String goodsId) {
        loadGoodsDetailByToken(goodsId);
    }

    public void requestGoodsDesc(String goodsId) {
        loadGoodsDescByToken(goodsId);
    }

    public void toggleNormalPost(String goodsId, boolean isNormal) {
        // isNormal is passed straight through as toggleGift's isGift flag.
        toggleGift(goodsId, isNormal);
    }

    public void toggleFreePost(String goodsId, boolean isFree) {
        // isFree passes through unchanged.
        toggleFreeShipping(goodsId, isFree);
    }

    /** Callers' name for addAttach. */
    public void uploadAttach(String attachType, String objectId, String fileKey, String filePath) {
        // All four arguments pass through unchanged, including the empty-filePath case.
        addAttach(attachType, objectId, fileKey, filePath);
    }

    @Override
    public void onResponse(String url, String result, RequestInfo info) {
        super.onResponse(url, result, info);
        try {
            JSONObject jobject = new JSONObject(result);
            EcLog.i("===" + url + "返回===" + jobject.toString());
            status = ApiResponse.fromJson(jobject.optJSONObject("status"));
            switch (url) {
                // The first four paths store nothing here; their outcome reaches callers only
                // through status and onReceive.
                case "admin/goods/update/desc": {

                    break;
                }
                case "admin/goods/updatePrice": {

                    break;
                }
                case "admin/goods/toggle/gifts": {

                    break;
                }
                case "admin/goods/toggle/free_shipping": {

                    break;
                }
                case "admin/goods/detail": {
                    // On a failed reply goods and goodsDetail keep their previous values.
                    if (status.getSucceed() == 1) {
                        JSONObject data = jobject.optJSONObject("data");
                        goodsDetail = GOODSDETAIL.fromJson(data);
                        goods = GOODS.fromJson(data);
                    }
                    break;
                }
                // The session and token description paths fall through to one shared handler.
                case "goods/desc":
                case "admin/goods/desc": {
                    if (status.getSucceed() == 1) {
                        descriptionHtml = jobject.optString("data");
                    }
                    break;
                }
                case "admin/shop/attach/add": {
                    // attachUrl is only overwritten on success, so a failed upload leaves the
                    // previous URL.
                    if (status.getSucceed() == 1) {
                        JSONObject attachObject = jobject.optJSONObject("data");
                        attachUrl = attachObject.optString("url");
                    }
                    break;
                }
                case "admin/goods/toggle/suggest": {
                    // The suggestion reply is parsed only on success.
                    if (status.getSucceed() == 1) {
                        JSONObject data = jobject.optJSONObject("data");
                        suggestType = data.optString("type");
                        isSuggest = data.optInt("is_suggest");
                    }
                    break;
                }
            }

            // The dialog is closed and onReceive called for every parsed reply, including failures
            // and paths no case matches.
            closeDialog();
            onReceive(url, result, status, info);
        } catch (JSONException e) {
            // Text that is not JSON is logged raw and passed to handleErrorResponse; onReceive is
            // not called.
            e.printStackTrace();
            EcLog.i("===" + url + "返回===" + result);
            handleErrorResponse(result);
        }

    }
}
