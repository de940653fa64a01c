/*
 * Splits a URL query string into key/value pairs after checking that it starts with a given
 * prefix.
 */
package com.telnotix.util.url;

import java.util.ArrayList;

/**
 * 解析URL的键值对组合
 *
 */
public class QueryParser {
    /**
     * 解析查询字符串
     * @param params URL查询字符串
     * @param urlScheme URL头
     * @param pairSeperator 键值对之间的分隔符
     * @param itemSeperator 键值对中键和值之间的分隔符
     * @return 键值对列表，URL头不匹配时为null
     */
    public static ArrayList<String[]> parseQuery(String params,String urlScheme,String pairSeperator,String  itemSeperator)throws Exception
    {
        String itemParam = null;
        // The prefix must sit at position 0, otherwise itemParam stays null and splitPairs returns
        // null; replace then removes every occurrence of the prefix, not just the leading one.
        if(params.indexOf(urlScheme)==0)
        {
            itemParam = params.replace(urlScheme,"");
        }

        return splitPairs(itemParam,pairSeperator,itemSeperator);
    }

    private static ArrayList<String[]> splitPairs(String params,String pairSeperator,String itemSeperator)throws Exception
    {
        ArrayList<String[]> list = null;
        if(params!=null&&pairSeperator!=null&&itemSeperator!=null)
        {
            // Both separators go to String.split, so they are regular expressions: "&" and "=" act
            // literally, but "|" or "." would need escaping. Only items that split into exactly
            // two parts are kept, so "a=1&b&c=2=3&d=" yields only [a, 1], since split drops the
            // empty trailing part of "d=".
            String[] items = params.split(pairSeperator);
            if(items.length>0)
            {
                list = new ArrayList<String[]>();
                for(int i = 0;i<items.length;i++)
                {
                    String[] temp = items[i].split(itemSeperator);
                    if(temp!=null&&temp.length==2)
                        list.add(temp);
                }
            }
        }
        return list;
    }
}
