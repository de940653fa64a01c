package com.telnotix.util;

import android.text.TextUtils;

import com.telnotix.base.model.cityo2o.PERMISSION;
import com.telnotix.shopkeeper.R;

import java.util.ArrayList;

/**
 * 功能权限模块
 */
public class PermissionUtil {
    /**
     * 获取路径上的所有权限
     * @return
     */
    public static ArrayList<PERMISSION> getPermissions(String permissionsIn){
        // Builds the fixed menu list from five parallel arrays; every array must keep the same
        // length and order, indexed together below.
        ArrayList<PERMISSION> permissionsOut= new ArrayList<>();

        // Keys may repeat; several menu entries share one permission key.
        String[] paramKey=new String[]{
                "goods_manage",//添加商品
                "goods_manage",//商品列表
                "goods_manage",//下架商品
                "remove_back",//商品回收单
                "goods_manage",//商品分类
                "order_view",//今日订单
                "order_view",//待响应
                "delivery_view",//待发货
                "temp_not_support",//退货单
                "order_view",//历史订单
                "validate_order",//提货码验证
                "mh_express_task_manage",//待配送 - 跑腿单
                "mh_express_task_manage",//我的配送单 - 跑腿单
                "mh_express_history_manage",//历史单 - 跑腿单
                "mh_express_task_manage",//待配送 - 商家配送单
                "mh_express_task_manage",//我的配送单 - 商家配送单
                "mh_express_history_manage",//历史单 - 商家配送单
                "mh_express_manage",// 配送员管理
                "favourable_manage",//优惠
                "promotion_manage",//活动
                "temp_not_support",//统计
                "fixed",//消息中心
                "merchant_switch",//关闭店铺
                "fixed",//店铺设置
                "fixed",//店铺二维码
                "fixed"// 入驻
        };

        String[] paramTYPE={"goods",//添加商品
                "goods",//商品列表
                "goods",//下架商品
                "goods",//商品回收单
                "goods",//商品分类
                "orders",//今日订单
                "orders",//待响应
                "orders",//待发货
                "orders",//退货单
                "orders",//历史订单
                "orders",//提货码验证
                "platform_express",//待配送 - 跑腿单
                "platform_express",//我的配送单 - 跑腿单
                "platform_express",//历史单 - 跑腿单
                "express",//待配送 - 商家配送单
                "express",//我的配送单 - 商家配送单
                "express",//历史单 - 商家配送单
                "express",//配送员管理
                "events",//优惠
                "events",//活动
                "function",//统计
                "function",//消息中心
                "function",//关闭店铺
                "function",//店铺设置
                "function",//店铺二维码
                "function"//入驻
        };

        int[] icon= new int[]{R.drawable.sk_icon_home_down_add_goods,//添加商品
                R.drawable.sk_icon_home_down_goods_list,//商品列表
                R.drawable.sk_icon_home_down_off_sale,//下架商品
                R.drawable.sk_icon_home_down_recycle,//商品回收单
                R.drawable.sk_icon_home_down_goods_category,//商品分类
                R.drawable.sk_icon_home_down_today_order,//今日订单
                R.drawable.sk_icon_home_down_wait_order,//待响应
                R.drawable.sk_icon_home_down_send_order,//待发货
                R.drawable.sk_icon_home_down_return_order,//退货单
                R.drawable.sk_icon_home_down_history_order,//历史订单
                R.drawable.sk_icon_home_down_pickup_check,//提货码验证
                R.drawable.sk_icon_home_down_wait_express,//待配送 - 跑腿单
                R.drawable.sk_icon_home_down_merchant_express,//我的配送单 - 跑腿单
                R.drawable.sk_icon_home_down_history_express,//历史单 - 跑腿单
                R.drawable.sk_icon_home_down_wait_express,//待配送 - 商家配送单
                R.drawable.sk_icon_home_down_merchant_express,//我的配送单 - 商家配送单
                R.drawable.sk_icon_home_down_history_express,//历史单 - 商家配送单
                R.drawable.sk_icon_home_down_express_manage,// 配送员管理
                R.drawable.sk_icon_home_down_discount,//优惠
                R.drawable.sk_icon_home_down_promotion,//活动
                R.drawable.sk_icon_home_down_statistics,//统计
                R.drawable.sk_icon_home_down_msg_center,//消息中心
                R.drawable.sk_icon_home_down_shop_close,//关闭店铺
                R.drawable.sk_icon_home_down_shop_setting,//店铺设置
                R.drawable.sk_icon_home_down_shop_qrcode,//店铺二维码
                R.drawable.sk_icon_home_down_shop_enter//入驻
        };

        int[] resId= new int[]{R.string.sk_my_add_goods,//添加商品
                R.string.sk_my_goods_list,//商品列表
                R.string.sk_my_off_sale,//下架商品
                R.string.sk_my_recycle,//商品回收单
                R.string.sk_my_goods_category,//商品分类
                R.string.my_today_orders,//今日订单
                R.string.sk_my_wait_orders,//待响应
                R.string.sk_my_send_orders,//待发货
                R.string.sk_my_return_orders,//退货单
                R.string.sk_my_history_orders,//历史订单
                R.string.sk_validate_order,//提货码验证
                R.string.sk_my_wait_express,//待配送 - 跑腿单
                R.string.sk_express_task,//我的配送单 - 跑腿单
                R.string.sk_my_history_express,//历史单 - 跑腿单
                R.string.sk_my_wait_express,//待配送 - 商家配送单
                R.string.sk_my_merchant_express,//我的配送单 - 商家配送单
                R.string.sk_my_history_express,//历史单 - 商家配送单
                R.string.sk_my_express_manage,// 配送员管理
                R.string.sk_magic_discount,//优惠
                R.string.sk_magic_promotion,//活动
                R.string.sk_my_stats,//统计
                R.string.sk_my_message,//消息中心
                R.string.sk_merchant_close,//关闭店铺
                R.string.sk_my_shop_setting,//店铺设置
                R.string.sk_my_shop_qrcode,//店铺二维码
                R.string.sk_my_shop_enter//入驻
        };
        // Action codes group by feature: 1xxx goods, 2xxx orders, 3xxx events, 4xxx merchant
        // delivery, 5xxx platform delivery, 6xxx functions.
        int[] actionIds=new int[]{1001,//添加商品
                1002,//商品列表
                1003,//下架商品
                1004,//商品回收单
                1005,//商品分类
                2005,//今日订单
                2001,//待响应
                2002,//待发货
                2003,//退货单
                2004,//历史订单
                2006,//提货码验证
                5003,//待配送 - 跑腿单
                5001,//我的配送单 - 跑腿单
                5002,//历史单 - 跑腿单
                4003,//待配送 - 商家配送单
                4001,//我的配送单 - 商家配送单
                4002,//历史单 - 商家配送单
                4004,// 配送员管理
                3001,//优惠
                3002,//活动
                6001,//统计
                6002,//消息中心
                6003,//关闭店铺
                6004,//店铺设置
                6005,//店铺二维码
                6006//入驻
        };


        // Loop length comes from paramKey; a shorter sibling array would throw an index error.
        for (int i=0;i<paramKey.length;i++){
            PERMISSION permission=new PERMISSION();
            permission.setKey(paramKey[i]);
            permission.setTYPE(paramTYPE[i]);
            permission.setIcon(icon[i]);
            permission.setText(resId[i]);
            permission.setAction(actionIds[i]);
            // "fixed" entries are always enabled whatever the input.
            if(paramKey[i].equals("fixed")){//固定生效项
                permission.setToggle(true);

            }else if(!permissionsIn.contains(paramKey[i])&&!"all".equals(permissionsIn)&&!TextUtils.isEmpty(paramKey[i])||"temp_not_support".equals(paramKey[i])){
                permission.setToggle(false);

            }else{

                permission.setToggle(true);

            }
            permissionsOut.add(permission);


        }

        return permissionsOut;
    }

    /**
     * 根据type 获取按钮列表
     * @param intentType
     * @param Permissions
     * @return
     */
    public static ArrayList<PERMISSION> filterPermissionsByType(String intentType,ArrayList<PERMISSION> Permissions){

        ArrayList<PERMISSION> filterPermissions= new ArrayList<>();
        if(Permissions==null||Permissions.size()==0){

            return filterPermissions;//路径上无权限就不显示,不为null 防止空指针

        }

        for(int i=0;i<Permissions.size();i++){

            // Keeps only enabled entries of the requested type, preserving the original order.
            if(Permissions.get(i).getTYPE().equals(intentType)&&Permissions.get(i).isToggle()){

                filterPermissions.add(Permissions.get(i));

            }

        }


        return filterPermissions;
    }

    /**
     * 判断用户添加是否具有平台客服权限
     * @param path 获取键值对中权限字符
     * @return
     */

    public static boolean hasFeedbackPermission(String path){

        // Substring test on the whole string; a null path throws.
        return path.contains("feedback_priv");
    }

}
