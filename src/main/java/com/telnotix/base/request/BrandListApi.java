/*
 * Fetches a keyword-filtered brand list from admin/goods/brand ten entries at a time and keeps the
 * results in the public brands list. searchBrands asks for page 1 and sets refreshing, so the
 * reply replaces the list. loadNextPage clears that flag and asks for the page after those already
 * held, so its reply is appended. onResponse gives each parsed brand a pinyin form of its name,
 * re-sorts the whole list by pinyin initial, then hands the status to onReceive.
 */
package com.telnotix.base.request;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.base.model.cityo2o.Brand;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.PageInfo;
import com.telnotix.base.model.common.Pagination;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.util.EcLog;
import com.telnotix.util.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandListApi extends BaseRequest {
    private ApiResponse status;
    /**
     * Replaced by every brand-path reply, including failed ones, since it is read before the
     * success check.
     */
    public PageInfo paging;
    public ArrayList<Brand> brands = new ArrayList<Brand>();
    /**
     * One flag serves both list requests, so it reflects whichever of searchBrands or loadNextPage
     * was called last when a reply arrives.
     */
    private boolean refreshing;

    public BrandListApi(Context context) {
        super(context);
        httpUtil.addResponseListener(this);
    }

    /**
     * @name : searchBrands
     * @description :搜索品牌列表（第一页）
     * @param key
     * @return : void
     */

    public void searchBrands(String key, String sort, boolean creating) {
        RequestInfo requestInfo = new RequestInfo();
        // The constructor's Context must be an Activity, or this cast throws ClassCastException.
        requestInfo.setActivityName(((Activity) context).getLocalClassName());
        // The dialog appears only when creating is true, but the cancel listener below is attached
        // either way.
        if (creating) loadingDialog.show();
        refreshing = true;
        // This local shadows the paging field; it only builds the request's pagination object.
        Pagination paging = new Pagination();
        paging.setPage(1);
        paging.setCount(10);
        JSONObject params = new JSONObject();
        try {
            params.put("token", this.sid);
            params.put("device", this.device.toJson());
            params.put("keywords", key);
            params.put("pagination", paging.toJson());
        } catch (JSONException e) {
        }
        httpUtil.sendRequest("admin/goods/brand", params.toString(), requestInfo);

        // Cancelling the dialog closes it and cancels the pending request on this same path.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dia) {
                closeDialog();
                httpUtil.cancelRequest("admin/goods/brand");
            }
        });
    }

    /**
     * @name : loadNextPage
     * @description :品牌列表下一页
     * @param key
     * @return : void
     */

    public void loadNextPage(String key, String sort) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setActivityName(((Activity) context).getLocalClassName());
        // No dialog is shown for later pages, and the reply will be appended to brands.
        refreshing = false;
        Pagination paging = new Pagination();
        // Page is the number of pages already held, rounding a partial page up, plus one: 25
        // brands give ceil(2.5)=3, so page 4; 0 brands give page 1.
        paging.setPage((int) Math.ceil(brands.size() * 1.0 / 10.0) + 1);
        paging.setCount(10);
        JSONObject params = new JSONObject();
        try {
            params.put("token", this.sid);
            params.put("device", this.device.toJson());
            params.put("keywords", key);
            params.put("pagination", paging.toJson());
        } catch (JSONException e) {
        }
        httpUtil.sendRequest("admin/goods/brand", params.toString(), requestInfo);
    }

    PinyinHelper pinyinHelper = PinyinHelper.getInstance();

    /**
     * Collections.sort is stable, so brands with the same initial keep the order they had in the
     * list.
     */
    Comparator brandComparator = new Comparator() {

        @Override
        public int compare(Object o1, Object o2) {
            return compareByInitial((Brand) o1, (Brand) o2);
        }

        // Example: pinyin "apple" against "bei" compares "a" with "b" by String.compareTo, giving
        // a negative result, so the first brand sorts ahead.
        public int compareByInitial(Brand a, Brand b) {

            // An empty pinyin string gives an empty initial, which orders before any other
            // initial.
            String x = a.getPinyin().substring(0, Math.min(1, a.getPinyin().length()));
            String y = b.getPinyin().substring(0, Math.min(1, b.getPinyin().length()));
            int result = x.compareTo(y);
            if (result == 0) {
                result = x.compareTo(y);
            }
            return result;
        }
    };

    @Override
    public void onResponse(String url, String result, RequestInfo info) {
        super.onResponse(url, result, info);
        try {
            JSONObject jobject = new JSONObject(result);
            EcLog.i("===" + url + "返回===" + jobject.toString());
            // Status is parsed before the path check, so every reply updates it.
            status = ApiResponse.fromJson(jobject.optJSONObject("status"));
            if (url == "admin/goods/brand") {
                paging = PageInfo.fromJson(jobject.optJSONObject("paginated"));
                if (status.getSucceed() == 1) {
                    JSONArray brandsArray = jobject.optJSONArray("data");
                    // The old list is cleared only once a successful reply arrives, so a failed
                    // refresh leaves the previous brands in place.
                    if (refreshing) brands.clear();
                    if (brandsArray != null && brandsArray.length() > 0) {
                        for (int i = 0; i < brandsArray.length(); i++) {
                            Brand brand = Brand.fromJson(brandsArray.getJSONObject(i));
                            brand.setPinyin(pinyinHelper.toPinyin(brand.getBrandName()));
                            brands.add(brand);
                        }
                        // Old and new entries are re-sorted together after each non-empty page, so
                        // appended brands merge into initial order rather than staying at the end.
                        Collections.sort(brands, brandComparator);
                    }
                }
            }

            closeDialog();
            onReceive(url, result, status, info);
        } catch (JSONException e) {
            e.printStackTrace();
            EcLog.i("===" + url + "返回===" + result);
            handleErrorResponse(result);
        }
    }
}
