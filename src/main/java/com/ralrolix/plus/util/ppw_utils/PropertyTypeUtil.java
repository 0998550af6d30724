package com.ralrolix.plus.util.ppw_utils;

public class PropertyTypeUtil {

    /**
     * Maps a Chinese property type name to a numeric code from 10 to 140 in steps of 10. Matching
     * is by exact string equality, so extra spaces or any unknown name give 0, as does null.
     */
    public static int getPropertyType(String propertyType){
        int type = 0;
        if(propertyType==null
        ||propertyType.length()<0){
            return type;
        }else {
            switch (propertyType){
                // Each code is a fixed value, so changing or reordering one changes what callers
                // receive for that name.
                case "建筑综合体":{
                    type = 10;
                    break;
                }
                case "住宅":{
                    type = 20;
                    break;
                }
                case "商铺":{
                    type = 30;
                    break;
                }
                case "酒店式公寓":{
                    type = 40;
                    break;
                }
                case "花园洋房":{
                    type = 50;
                    break;
                }
                case "公寓":{
                    type = 60;
                    break;
                }
                case "别墅":{
                    type = 70;
                    break;
                }
                case "商业":{
                    type = 80;
                    break;
                }
                case "限价房":{
                    type = 90;
                    break;
                }
                case "写字楼":{
                    type = 100;
                    break;
                }
                case "经济适用房":{
                    type = 110;
                    break;
                }
                case "自住型商品房":{
                    type = 120;
                    break;
                }
                case "廉租房":{
                    type = 130;
                    break;
                }
                case "公建":{
                    type = 140;
                    break;
                }
                // Leaves type at 0, which is the same result as null input.
                default:break;
            }
        }
        return type;
    }
}
