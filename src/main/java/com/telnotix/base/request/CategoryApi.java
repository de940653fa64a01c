/*
 * Sends category management requests for a general and a merchant category set: list, detail, add,
 * update, delete and moving goods. Each request method shows the shared loading dialog and posts a
 * JSON body built from the token or session plus device data. It then attaches a dialog cancel
 * listener that aborts that same path. Replies reach onResponse, which the constructor registers
 * with httpUtil; it switches on the path, rebuilds categories or merchantCategories on success and
 * fills categoryDetail for detail calls. It then closes the dialog and forwards the reply through
 * notifyResponse. The general list is also saved to preferences and sorted by the first pinyin
 * letter of each name.
 */
package com.telnotix.base.request;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.telnotix.base.model.cityo2o.CATEGORY;
import com.telnotix.base.model.cityo2o.CATEGORY_DETAIL;
import com.telnotix.base.model.cityo2o.UserSession;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.util.EcLog;
import com.telnotix.util.PinyinHelper;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品分类
 */
public class CategoryApi extends BaseRequest {
    /**
     * Parsed from the latest reply and overwritten on every response whatever its path, so it only
     * ever describes the most recent one.
     */
    private ApiResponse status;
    /**
     * Cleared and rebuilt on each successful "admin/goods/category" reply; its entries get pinyin,
     * all_parent and have_child filled in onResponse.
     */
    public ArrayList<CATEGORY> categories = new ArrayList<CATEGORY>();
    /**
     * Rebuilt on each successful merchant list reply; unlike categories, its entries get no pinyin
     * and are not sorted.
     */
    public ArrayList<CATEGORY> merchantCategories = new ArrayList<CATEGORY>();
    /**
     * Holds the last successful reply of either the general or the merchant detail path, since
     * both write this one field.
     */
    public CATEGORY_DETAIL categoryDetail = new CATEGORY_DETAIL();

    /**
     * Fills each general category's pinyin, which the comparator reads during sorting.
     */
    PinyinHelper pinyinHelper = PinyinHelper.getInstance();

    private PrintStream logStream = null;

    private String cachePath;
    private String packageName = context.getPackageName();

    /**
     * Registering this object with httpUtil is what routes replies to the posts below into
     * onResponse; without it the lists and detail would never fill.
     */
    public CategoryApi(Context context) {
        super(context);
        cachePath = context.getCacheDir() + "/TelnoTixSK/cache";

        httpUtil.addResponseListener(this);
    }


    /**
     * Authenticates with the session JSON rather than the token and fills categories via
     * onResponse. The context must be an Activity, because its local class name goes into the
     * RequestInfo and the cast throws ClassCastException otherwise.
     */
    public void requestCategories(UserSession session, String code) {
        String url = "admin/goods/category";
        RequestInfo info = new RequestInfo();
        info.setClassName(((Activity)context).getLocalClassName());
        loadingDialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("session", session.toJson());
            jsonObject.put("device", device.toJson());
        } catch (JSONException e) {
        }
        httpUtil.postRequest(url, jsonObject.toString(), info);

        // Cancelling the dialog closes it and cancels the pending call by path, so this string
        // must match the url posted above.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                httpUtil.cancelRequest("admin/goods/category");
            }
        });

    }

    /**
     * 获取商户分类
     * @Description 获取商户分类
     */
    public void requestMerchantCategories() {
        // Fetches the merchant list, authenticating with the token sid instead of a session
        // object; the reply fills merchantCategories.
        String url = "admin/goods/merchant/category/list";
        RequestInfo info = new RequestInfo();
        info.setClassName(((Activity)context).getLocalClassName());
        loadingDialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", sid);
            jsonObject.put("device", device.toJson());
        } catch (JSONException e) {
        }
        httpUtil.postRequest(url, jsonObject.toString(), info);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                httpUtil.cancelRequest("admin/goods/merchant/category/list");
            }
        });

    }

    /** The category screen loads the lists under these names. */
    public void loadCategories(UserSession session, String code) {
        requestCategories(session, code);
    }

    public void loadMerchantCategories() {
        requestMerchantCategories();
    }

    /**
     * Linear search for the first entry whose cat id equals c's parent id. When nothing matches it
     * returns c itself, which lets the walk in onResponse detect a dead end by identity.
     */
    public CATEGORY findParentCategory(CATEGORY c) {
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getCat_id() == c.getParent_id()) {
                return categories.get(i);
            }
        }
        return c;
    }

    /**
     * Same lookup as findParentCategory but over merchantCategories only, so merchant chains never
     * resolve against general entries.
     */
    public CATEGORY findMerchantParentCategory(CATEGORY c) {
        for (int i = 0; i < merchantCategories.size(); i++) {
            if (merchantCategories.get(i).getCat_id() == c.getParent_id()) {
                return merchantCategories.get(i);
            }
        }
        return c;
    }

    /**
     * With addToTop the parent id sent is 0 whatever parent_id holds, which makes the category a
     * root; otherwise parent_id is sent as given. A null or empty path sends plain JSON, while a
     * non-empty path switches to a multipart post carrying that one file under the form field
     * named key.
     */
    public void addCategory(String category_name, int parent_id, int is_show, boolean addToTop,String key,String path) {
        String url = "admin/goods/category/add";
        RequestInfo info = new RequestInfo();
        info.setClassName(((Activity)context).getLocalClassName());
        loadingDialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", sid);
            jsonObject.put("device", device.toJson());
            jsonObject.put("category_name", category_name);

            if (addToTop) {
                jsonObject.put("parent_id", 0);
            }
            else {
                jsonObject.put("parent_id", parent_id);
            }
            jsonObject.put("is_show", is_show);
        } catch (JSONException e) {
        }

        // TextUtils.isEmpty treats null and "" alike, so both take the plain JSON branch.
        if(TextUtils.isEmpty(path)){
            httpUtil.postRequest(url, jsonObject.toString(), info);
        }else{
            ArrayList<String> images = new ArrayList<>();
            images.add(path);
            httpUtil.postWithFiles(url, jsonObject.toString(), key , images);
        }



        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                httpUtil.cancelRequest("admin/goods/category/add");
            }
        });

    }

    /**
     * 商户添加分类
     * @param category_name 分类名称
     * @param parent_id 父分类id
     * @param is_show 是否显示
     * @param addToTop 添加到顶级分类
     * @param key
     * @param path
     */
    public void addMerchantCategory(String category_name, int parent_id, int is_show, boolean addToTop,String key,String path) {
        // Merchant form of addCategory, with the same body and file rules on a different path; its
        // reply changes no local list.
        String url = "admin/merchant/goods/category/add";
        RequestInfo info = new RequestInfo();
        info.setClassName(((Activity)context).getLocalClassName());
        loadingDialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", sid);
            jsonObject.put("device", device.toJson());
            jsonObject.put("category_name", category_name);

            if (addToTop) {
                jsonObject.put("parent_id", 0);
            }
            else {
                jsonObject.put("parent_id", parent_id);
            }
            jsonObject.put("is_show", is_show);
        } catch (JSONException e) {
        }

        if(TextUtils.isEmpty(path)){
            httpUtil.postRequest(url, jsonObject.toString(), info);
        }else{
            ArrayList<String> images = new ArrayList<>();
            images.add(path);
            httpUtil.postWithFiles(url, jsonObject.toString(), key , images);
        }



        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                httpUtil.cancelRequest("admin/merchant/goods/category/add");
            }
        });

    }
    /**
     * Fetches one general category by id; on success onResponse replaces categoryDetail.
     */
    public void getCategoryDetail(int id) {
        String url = "admin/goods/category/detail";
        RequestInfo info = new RequestInfo();
        info.setClassName(((Activity)context).getLocalClassName());
        loadingDialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", sid);
            jsonObject.put("device", device.toJson());
            jsonObject.put("category_id", id);
        } catch (JSONException e) {
        }
        httpUtil.postRequest(url, jsonObject.toString(), info);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                httpUtil.cancelRequest("admin/goods/category/detail");
            }
        });

    }

    /**
     * 商户获取分类详情
     * @param id 分类id
     * @Description 获取分类详情
     */
    public void getMerchantCategoryDetail(int id) {
        // Writes into the same categoryDetail as getCategoryDetail, so the last successful detail
        // reply of either kind wins.
        String url = "admin/merchant/goods/category/detail";
        RequestInfo info = new RequestInfo();
        info.setClassName(((Activity)context).getLocalClassName());
        loadingDialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", sid);
            jsonObject.put("device", device.toJson());
            jsonObject.put("category_id", id);
        } catch (JSONException e) {
        }
        httpUtil.postRequest(url, jsonObject.toString(), info);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                httpUtil.cancelRequest("admin/merchant/goods/category/detail");
            }
        });

    }
    /**
     * onResponse does not remove the entry from categories, so a caller has to reload the list to
     * see the deletion.
     */
    public void deleteCategory(int id) {
        String url = "admin/goods/category/delete";
        RequestInfo info = new RequestInfo();
        info.setClassName(((Activity)context).getLocalClassName());
        loadingDialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", sid);
            jsonObject.put("device", device.toJson());
            jsonObject.put("category_id", id);
        } catch (JSONException e) {
        }
        httpUtil.postRequest(url, jsonObject.toString(), info);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                httpUtil.cancelRequest("admin/goods/category/delete");
            }
        });

    }

    /**
     * 商户删除分类
     * @param id 分类id
     * @Description 删除分类
     */
    public void deleteMerchantCategory(int id) {
        // merchantCategories keeps the deleted entry until the merchant list is requested again.
        String url = "admin/merchant/goods/category/delete";
        RequestInfo info = new RequestInfo();
        info.setClassName(((Activity)context).getLocalClassName());
        loadingDialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", sid);
            jsonObject.put("device", device.toJson());
            jsonObject.put("category_id", id);
        } catch (JSONException e) {
        }
        httpUtil.postRequest(url, jsonObject.toString(), info);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                httpUtil.cancelRequest("admin/merchant/goods/category/delete");
            }
        });

    }
    /**
     * Uses the same body rules as addCategory plus category_id. Here addToTop again forces parent
     * id 0, which moves an existing category to the root.
     */
    public void updateCategory(int id, String category_name, int parent_id, int is_show, boolean addToTop,String key,String path) {
        String url = "admin/goods/category/update";
        RequestInfo info = new RequestInfo();
        info.setClassName(((Activity)context).getLocalClassName());
        loadingDialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", sid);
            jsonObject.put("device", device.toJson());
            jsonObject.put("category_id", id);
            jsonObject.put("category_name", category_name);
            if (addToTop) {
                jsonObject.put("parent_id", 0);
            }
            else {
                jsonObject.put("parent_id", parent_id);
            }
            jsonObject.put("is_show", is_show);
        } catch (JSONException e) {
        }
        if(TextUtils.isEmpty(path)){
            httpUtil.postRequest(url, jsonObject.toString(), info);
        }else{
            ArrayList<String> images = new ArrayList<>();
            images.add(path);
            httpUtil.postWithFiles(url, jsonObject.toString(), key , images);
        }


        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                httpUtil.cancelRequest("admin/goods/category/update");
            }
        });

    }

    /**
     * 商户更新分类
     * @param id 分类id
     * @param category_name 分类名称
     * @param parent_id 父id
     * @param is_show 是否显示
     * @param addToTop 是不是顶级
     * @param key
     * @param path
     */
    public void updateMerchantCategory(int id, String category_name, int parent_id, int is_show, boolean addToTop,String key,String path) {
        // Merchant update with the same body and file rules as updateCategory; the reply leaves
        // merchantCategories as loaded.
        String url = "admin/merchant/goods/category/update";
        RequestInfo info = new RequestInfo();
        info.setClassName(((Activity)context).getLocalClassName());
        loadingDialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", sid);
            jsonObject.put("device", device.toJson());
            jsonObject.put("category_id", id);
            jsonObject.put("category_id", id);
            jsonObject.put("category_name", category_name);
            if (addToTop) {
                jsonObject.put("parent_id", 0);
            }
            else {
                jsonObject.put("parent_id", parent_id);
            }
            jsonObject.put("is_show", is_show);
        } catch (JSONException e) {
        }
        if(TextUtils.isEmpty(path)){
            httpUtil.postRequest(url, jsonObject.toString(), info);
        }else{
            ArrayList<String> images = new ArrayList<>();
            images.add(path);
            httpUtil.postWithFiles(url, jsonObject.toString(), key , images);
        }


        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                httpUtil.cancelRequest("admin/merchant/goods/category/update");
            }
        });

    }

    /**
     * Moves goods from category_id to target_category_id; goods_id is passed through as a String
     * exactly as the caller supplies it.
     */
    public void moveCategory(int category_id, String goods_id, int target_category_id) {
        String url = "admin/goods/move/category";
        RequestInfo info = new RequestInfo();
        info.setClassName(((Activity)context).getLocalClassName());
        loadingDialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", sid);
            jsonObject.put("device", device.toJson());
            jsonObject.put("category_id", category_id);
            jsonObject.put("goods_id", goods_id);
            jsonObject.put("target_category_id", target_category_id);
        } catch (JSONException e) {
        }
        httpUtil.postRequest(url, jsonObject.toString(), info);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                httpUtil.cancelRequest("admin/goods/move/category");
            }
        });

    }

    /**
     * One shared comparator instance is reused by every sort.
     */
    PinyinComparator pinyinComparator = new PinyinComparator();

    /**
     * 按拼音首字母排序分类
     */

    private void sortTaskMap() {
        // Sorts categories in place. Collections.sort is stable, so entries with the same first
        // letter keep the order the server sent.
        Collections.sort(categories, pinyinComparator);
    }

    /**
     * Compares only the first pinyin letter, so "bai" and "bao" compare equal and stay in arrival
     * order.
     */
    private class PinyinComparator implements Comparator {

        /**
         * Both arguments are cast to CATEGORY, and the result is 0 whenever the first letters
         * match.
         */
        @Override
        public int compare(Object arg0, Object arg1) {
            CATEGORY task1 = (CATEGORY) arg0;
            CATEGORY task2 = (CATEGORY) arg1;
            String py1 = pinyinComparator(task1);
            String py2 = pinyinComparator(task2);

            int flag;

            // 按分类名称拼音首字母升序
            flag = py1.compareTo(py2);

            return flag == 0 ? py1.compareTo(py2) : flag;

        }

        /**
         * 取分类名称拼音的首字母
         * @param task 分类
         * @return 拼音首字母
         */
        public String pinyinComparator(CATEGORY task) {
            String py1 = null;


            // Needs a non-null, non-empty pinyin. On "" substring(0, 1) throws
            // StringIndexOutOfBoundsException, which is not a JSONException and so escapes the
            // catch in onResponse.
            py1 = task.getPinyin().substring(0, 1);
            return py1;
        }
    }

    /**
     * For a success (code 1) it updates the list or detail matching url; any other code leaves
     * state unchanged. The dialog is closed before notifyResponse runs, so whatever notifyResponse
     * reaches already sees the updated fields. A JSONException skips both calls and passes the raw
     * text to handleErrorResponse instead.
     */
    @Override
    public void onResponse(String url, String res, RequestInfo info) {
        super.onResponse(url, res, info);
        try {
            JSONObject json = new JSONObject(res);
            EcLog.i("===" + url + "返回===" + json.toString());

            status = ApiResponse.fromJson(json.optJSONObject("status"));

            switch (url) {
                case "admin/goods/category":
                    if (status.getCode() == 1) {
                        JSONArray data = json.optJSONArray("data");
                        JSONObject newData = new JSONObject();

                        // Cleared before the data check, so an empty or missing data array leaves
                        // categories empty, while the saved preference keeps its earlier value.
                        categories.clear();
                        if (data != null && data.length() >0) {
                            // Stored as {"category": [...]} under the "category" preference key,
                            // exactly as received and before any pinyin is added.
                            newData.put("category", data);
                            userPrefsEditor.putString("category", newData.toString());
                            userPrefsEditor.commit();
                            for (int i = 0; i < data.length(); i++) {
                                CATEGORY Category = CATEGORY.fromJson(data.getJSONObject(i));
                                // Pinyin has to be set before sortTaskMap runs, because the
                                // comparator reads it.
                                Category.setPinyin(pinyinHelper.toPinyin(Category.getCat_name()));
                                categories.add(Category);
                            }
                            sortTaskMap();
                        }
                        // Runs after sorting, so parents are found by id, not by position. For C
                        // (parent B), B (parent A) and A (parent 0), the walk produces ">B", then
                        // inserts ">A" in front to give ">A>B", and the trim stores "A>B". A root
                        // stores "".
                        for (int i = 0; i < categories.size(); i++) {
                            StringBuffer allParent = new StringBuffer();
                            CATEGORY category = categories.get(i);
                            // Walks up the chain until a root (parent id 0) is reached. If a
                            // parent id matches no loaded category, findParentCategory returns the
                            // same node and the walk stops there; a chain longer than the list
                            // (a cycle) also stops.
                            int depth = 0;
                            while (category.getParent_id() != 0 && depth++ < categories.size()) {
                                CATEGORY parent = findParentCategory(category);
                                if (parent == category) {
                                    break;
                                }
                                category = parent;
                                allParent.insert(0, ">" + category.getCat_name());
                            }
                            // Only a non-empty buffer begins with ">", so roots and unmatched
                            // parents skip the trim.
                            if (!TextUtils.isEmpty(allParent.toString())) {
                                allParent.delete(0, 1);
                            }
                            categories.get(i).setAll_parent(allParent.toString());

                            //判断分类有无下级
                            for (int j = 0; j < categories.size(); j++) {
                                // The scan stops at the first child it finds; an entry that no
                                // other entry names as its parent keeps the have_child value it
                                // was parsed with.
                                if (categories.get(i).getCat_id() == categories.get(j).getParent_id()) { //有下级
                                    categories.get(i).setHave_child(true);
                                    break;
                                }
                            }
                        }
                    }
                    break;
                case "admin/goods/merchant/category/list":
                    if (status.getCode() == 1) {
                        JSONArray data = json.optJSONArray("data");

                        // Cleared before the data check as well, so a success with no data leaves
                        // merchantCategories empty; these entries are never written to
                        // preferences.
                        merchantCategories.clear();
                        if (data != null && data.length() >0) {
                            for (int i = 0; i < data.length(); i++) {
                                CATEGORY Category = CATEGORY.fromJson(data.getJSONObject(i));
                                merchantCategories.add(Category);
                            }
                        }
                        // Builds all_parent and have_child in the same way as the general list,
                        // e.g. "A>B" for a grandchild of A.
                        for (int i = 0; i < merchantCategories.size(); i++) {
                            StringBuffer allParent = new StringBuffer();
                            CATEGORY category = merchantCategories.get(i);
                            // Same walk as the general list but against merchantCategories only.
                            // An unmatched parent id or a cycle stops the walk here too.
                            int depth = 0;
                            while (category.getParent_id() != 0 && depth++ < merchantCategories.size()) {
                                CATEGORY parent = findMerchantParentCategory(category);
                                if (parent == category) {
                                    break;
                                }
                                category = parent;
                                allParent.insert(0, ">" + category.getCat_name());
                            }
                            if (!TextUtils.isEmpty(allParent.toString())) {
                                allParent.delete(0, 1);
                            }
                            merchantCategories.get(i).setAll_parent(allParent.toString());

                            //判断分类有无下级
                            for (int j = 0; j < merchantCategories.size(); j++) {
                                if (merchantCategories.get(i).getCat_id() == merchantCategories.get(j).getParent_id()) { //有下级
                                    merchantCategories.get(i).setHave_child(true);
                                    break;
                                }
                            }
                        }
                    }
                    break;
                // Add, delete, update and move replies only fall through to closeDialog and
                // notifyResponse, so callers must reload a list to see the change.
                case "admin/goods/category/add":
                case "admin/merchant/goods/category/add":

                    break;

                case "admin/goods/category/detail":
                case "admin/merchant/goods/category/detail":
                    if (status.getCode() == 1) {
                        // Replaced only on code 1; a failed detail reply keeps the previous
                        // categoryDetail.
                        categoryDetail = CATEGORY_DETAIL.fromJson(json.optJSONObject("data"));
                    }
                    break;

                case "admin/goods/category/delete":
                case "admin/merchant/goods/category/delete":
                    break;
                case "admin/goods/category/update":
                case "admin/merchant/goods/category/update":


                    break;
                case "admin/goods/move/category":
                    break;

            }

            // Reached for every path, including ones the switch does not name, after any state
            // update.
            closeDialog();
            notifyResponse(url, res, status, info);
        } catch (JSONException e) {
            // Malformed JSON or a failing getJSONObject lands here; if the failure happened
            // mid-loop, the list may be left cleared or only partly filled.
            e.printStackTrace();
            EcLog.i("===" + url + "返回===" + res);
            handleErrorResponse(res);
        }
    }
}
