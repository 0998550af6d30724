/*
 * Turns a property-type label string into one of the EnumData.newhouse_ int codes, and falls back
 * to 0 for any label it does not recognise.
 */
package com.ralrolix.plus.util.ppw_utils;

import com.ralrolix.plus.util.EnumData;

public class PropertyTypeUtil {

    /**
     * Matching is an exact string switch. A null input returns 0 straight away, which also keeps
     * the switch from throwing on null. An empty string, or a label with extra spaces, falls
     * through to default and also gives 0.
     */
    public static int getPropertyType(String propertyType){
        // 0 is the result for every unmatched case, so callers cannot tell a null from an unknown
        // label.
        int type = 0;
        if(propertyType==null
        ||propertyType.length()<0){
            return type;
        }else {
            switch (propertyType){
                case "建筑综合体":{
                    type = EnumData.newhouse_JZZHT;
                    break;
                }
                case "住宅":{
                    type = EnumData.newhouse_PTZZ;
                    break;
                }
                case "商铺":{
                    type = EnumData.newhouse_SP;
                    break;
                }
                case "酒店式公寓":{
                    type = EnumData.newhouse_JDSGY;
                    break;
                }
                case "花园洋房":{
                    type = EnumData.newhouse_HYYF;
                    break;
                }
                case "公寓":{
                    type = EnumData.newhouse_GY;
                    break;
                }
                case "别墅":{
                    type = EnumData.newhouse_BS;
                    break;
                }
                case "商业":{
                    type = EnumData.newhouse_SZ;
                    break;
                }
                case "限价房":{
                    type = EnumData.newhouse_XJF;
                    break;
                }
                case "写字楼":{
                    type = EnumData.newhouse_XZL;
                    break;
                }
                case "经济适用房":{
                    type = EnumData.newhouse_JJSYF;
                    break;
                }
                case "自住型商品房":{
                    type = EnumData.newhouse_ZZXSPF;
                    break;
                }
                case "廉租房":{
                    type = EnumData.newhouse_LZF;
                    break;
                }
                case "公建":{
                    type = EnumData.newhouse_GJ;
                    break;
                }
                // Unknown labels keep type at 0 rather than raising an error.
                default:break;
            }
        }
        return type;
    }
}
