/*
 * Parses one return request from JSON into a ReturnOrder, including its nested goods entry as a
 * GoodsItem, which passes its "img" object on to PHOTO. The static factories read the values once,
 * and getters then expose them; there are no setters. Missing string keys become empty strings and
 * missing numbers become 0.
 */
package com.telnotix.base.model.cityo2o;

import org.json.JSONException;
import org.json.JSONObject;

public class ReturnOrder {
	private String sellerId;
	private String sellerName;
	private String returnId;
	private String orderSn;
	private String returnSn;
	private String returnType;
	private int returnNumber;
	private String applyTime;
	private String orderTime;
	private String returnStatus;
	private String labelReturnStatus;
	private String mobile;
	private String refundPrice;
	private String formattedRefundPrice;
	/**
	 * This default empty GoodsItem lasts only for instances made without fromJson. fromJson
	 * replaces it, and the replacement is null when "goods_items" is missing or is not an object.
	 */
	private GoodsItem goodsItems = new GoodsItem();

	public String getReturnId() {
		return returnId;
	}

	public String getOrderSn() {
		return orderSn;
	}

	public String getReturnType() {
		return returnType;
	}

	public String getReturnStatus() {
		return returnStatus;
	}

	public String getLabelReturnStatus() {
		return labelReturnStatus;
	}

	public String getApplyTime() {
		return applyTime;
	}

	public String getMobile() {
		return mobile;
	}

	public GoodsItem getGoodsItems() {
		return goodsItems;
	}

	/**
	 * A null input returns null instead of throwing, so callers must check the result.
	 */
	public static ReturnOrder fromJson(JSONObject item) throws JSONException {
		if (item == null) {
			return null;
		}
		ReturnOrder returnOrder = new ReturnOrder();
		returnOrder.sellerId = item.optString("seller_id");
		returnOrder.sellerName = item.optString("seller_name");
		returnOrder.returnId = item.optString("return_id");
		returnOrder.orderSn = item.optString("order_sn");
		returnOrder.returnSn = item.optString("return_sn");
		returnOrder.returnType = item.optString("return_type");
		returnOrder.returnNumber = item.optInt("return_number");
		returnOrder.applyTime = item.optString("apply_time");
		returnOrder.orderTime = item.optString("order_time");
		returnOrder.returnStatus = item.optString("return_status");
		returnOrder.labelReturnStatus = item.optString("label_return_status");
		returnOrder.mobile = item.optString("mobile");
		returnOrder.refundPrice = item.optString("refund_price");
		returnOrder.formattedRefundPrice = item
				.optString("formatted_refund_price");
		// optJSONObject gives null when the key is absent, and GoodsItem.fromJson then returns
		// null, so getGoodsItems can be null after parsing.
		returnOrder.goodsItems = GoodsItem.fromJson(item
				.optJSONObject("goods_items"));
		return returnOrder;
	}

	public static class GoodsItem {
		private String goodsId;
		private int returnNumber;
		private String goodsName;
		private String goodsPrice;
		private String formattedShopPrice;
		private PHOTO photo;

		public int getReturnNumber() {
			return returnNumber;
		}

		public String getGoodsName() {
			return goodsName;
		}

		public String getFormattedShopPrice() {
			return formattedShopPrice;
		}

		public PHOTO getPhoto() {
			return photo;
		}

		// The return list reads the same values under these names.
		public int getGoodsNumber() {
			return returnNumber;
		}

		public String getGoodsAmount() {
			return formattedShopPrice;
		}

		public PHOTO getImg() {
			return photo;
		}

		/**
		 * Reads its own return_number key, separate from the outer order's, so each level holds
		 * the count sent at that level; an entry without the key yields 0.
		 */
		public static GoodsItem fromJson(JSONObject item) throws JSONException {
			if (item == null) {
				return null;
			}
			GoodsItem goodsItem = new GoodsItem();
			goodsItem.goodsId = item.optString("goods_id");
			goodsItem.returnNumber = item.optInt("return_number");
			goodsItem.goodsName = item.optString("goods_name");
			goodsItem.goodsPrice = item.optString("goods_price");
			goodsItem.formattedShopPrice = item
					.optString("formatted_shop_price");
			goodsItem.photo = PHOTO.fromJson(item.optJSONObject("img"));
			return goodsItem;
		}
	}
}
