/*
 * Ties each order status code string to its label and icon resources, and maps a code string back
 * to its constant through getOrderTypeByType.
 */
package com.telnotix.consts;

import com.telnotix.shopkeeper.R;

public enum OrderType {
	/**
	 * ALL has the empty code, so getOrderTypeByType("") returns ALL. CANCELED reuses CLOSED's
	 * strings and icon, so the two look the same on screen.
	 */
	ALL("",R.string.all_orders, R.string.all_orders, R.drawable.default_image),
	AWAIT_PAY("await_pay", R.string.sk_wait_pay, R.string.sk_wait_pay, R.drawable.sk_icon_order_status_awaitpay),
	PAYED("payed", R.string.sk_payed, R.string.sk_payed, R.drawable.sk_icon_order_status_paied),
	AWAIT_SHIP("await_ship", R.string.sk_wait_send, R.string.sk_wait_send, R.drawable.sk_icon_order_status_awaitship),
	SHIPPED("shipped", R.string.sk_is_send, R.string.sk_is_send, R.drawable.sk_icon_order_status_shiped),
	RETURN("return", R.string.sk_refund, R.string.sk_refund, R.drawable.sk_icon_order_status_return),
	SERVICE("service", R.string.sk_order_service, R.string.sk_order_service, R.drawable.sk_icon_order_status_service),
	FINISHED("finished", R.string.sk_is_finish, R.string.sk_is_finish, R.drawable.sk_icon_order_status_finished),
	CLOSED("closed", R.string.sk_is_close, R.string.sk_is_close, R.drawable.sk_icon_order_status_closed),
	CANCELED("canceled",R.string.sk_is_close, R.string.sk_is_close, R.drawable.sk_icon_order_status_closed);
	

    private String type;
    private int typeStrRes;
    private int statusStrRes;
    private int typeIconRes;
    
    /**
     * Every constant passes the same resource for typeStrRes and statusStrRes, so getTypeStr and
     * getStatusStr return equal ids.
     */
    OrderType(String type, int typeStrRes, int statusStrRes, int typeIconRes) {
        this.type = type;
        this.typeStrRes = typeStrRes;
        this.statusStrRes = statusStrRes;
        this.typeIconRes = typeIconRes;
    }

    public String getType() {
    	return type;
    } 
    
    public int getTypeStr() {
        return typeStrRes;
    }
    
    public int getStatusStr() {
        return statusStrRes;
    }

    public int getTypeIcon() {
    	return typeIconRes;
    }
    
    /**
     * Scans all constants and keeps the last match, comparing codes case-sensitively. An unknown
     * or null code falls back to AWAIT_PAY: "shipped" gives SHIPPED, while "Shipped" or "foo"
     * gives AWAIT_PAY.
     */
    public static OrderType getOrderTypeByType(String type) {
    	OrderType res = OrderType.AWAIT_PAY;
    	for (OrderType value : OrderType.values())
    		if (value.getType().equals(type))
    			res = value;
    	
    	return res;
	}
}
