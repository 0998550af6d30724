/*
 * Holds the integer codes for deal statuses, building video and image categories, new-house types,
 * property types and authorization states, plus static converters between those codes and their
 * Chinese display labels. Each String-to-int converter switches on the exact label and falls back
 * to 0, so an unknown label comes back the same as the first code of its group. A null label
 * throws NullPointerException from the string switch. Each int-to-String converter returns an
 * empty string for codes it does not list. Every method is static and depends only on its
 * argument; the only shared state is the mutable shiPins array.
 */
package com.ralrolix.plus.util;

/**
 * 写字楼,商务公寓,住宅公寓,商铺,厂房,车位,其他,摊位,商墅
 *
 * PropertyType_XZL  写字楼
 * PropertyType_SWGY 商务公寓
 *  PropertyType_ZZGY 住宅公寓
 * PropertyType_SY 商铺
 * PropertyType_CF 厂房
 * PropertyType_CW 车位
 * PropertyType_QT 其他
 * PropertyType_TW 摊位
 * PropertyType_SH 商墅
 */
public class EnumData {
    /**
     *     STATUS_BX = 0;            //未报备
     *     STATUS_DSH = 1;             //待审核
     *     STATUS_SHSB = 2;        //审核失败
     *     STATUS_SHCGWDK = 3;     //审核成功未带看
     *     STATUS_DKDSH = 4;         //带看待审核
     *     STATUS_DKSHCG = 5;       //带看确认成功
     *     STATUS_DKSHSB = 6;      //带看审核失败
     *     STATUS_YBK = 7;             //已排号
     *     STATUS_YRG = 8;             //已认购
     *     STATUS_YQY = 9;          //已签约
     *     STATUS_DJY = 10;          //待结佣
     *     STATUS_YJY = 11;         //已结佣
     *     STATUS_YTK = 12;           //已退号
     *     STATUS_BFJY = 13;        //部分结佣
     *     STATUS_YXD = 14;                //已小订
     *     STATUS_YTXD = 15;             //已退小订
     *     STATUS_YTRG = 16;           //已退认购
     *     STATUS_YTF = 17;          //已退房
     *     STATUS_DKTJ = 18;          //带看提交
     *     STATUS_SX = 103;          失效
     */
    public static final int STATUS_BX=0;
    /**
     * Codes 0 to 18 run without gaps, and the invalid state sits apart at 103. These values are
     * case labels in both ConvertStatus overloads, so they must stay distinct compile-time
     * constants, or those switches stop compiling.
     */
    public static final int STATUS_DSH=1;
    public static final int STATUS_SHSB=2;
    public static final int STATUS_SHCGWDK=3;
    public static final int STATUS_DKDSH=4;
    public static final int STATUS_DKSHCG=5;
    public static final int STATUS_DKSHSB=6;
    public static final int STATUS_YBK=7;
    public static final int STATUS_YRG=8;
    public static final int STATUS_YQY=9;
    public static final int STATUS_DJY=10;
    public static final int STATUS_YJY=11;
    public  static final int STATUS_YTK=12;
    public static final int STATUS_BFJY=13;
    public static final int STATUS_YXD=14;
    public static final int STATUS_YTXD=15;
    public static final int STATUS_YTRG=16;
    public static final int STATUS_YTF=17;
    public static final int STATUS_DKTJ=18;
    public static final int STATUS_SX=103;

    /**
     * Video category codes step by ten from 10 to 60, with 90 outside that run. shiPins below
     * lists only the run, so a code added here appears in that array only if it is added there
     * too.
     */
    public static final int BUILDINGVIDEO_KPKD=10;
    public static final int BUILDINGVIDEO_SHI_PIN=90;
    public static final int BUILDINGVIDEO_SP=20;
    public static final int BUILDINGVIDEO_QW=30;
    public static final int BUILDINGVIDEO_YLJG=40;
    public static final int BUILDINGVIDEO_HX=50;
    public static final int BUILDINGVIDEO_YBJ=60;


    /**
     * 新房类型
     */
    public static final int newhouse_BX=0; //不限

    /**
     * New-house codes step by ten up to 180 and are produced only by ConvertPropertyType(String).
     * A label shared with the PropertyType_* group gives a different number here: 写字楼 yields 100
     * from that method but 1 from ConverterPropertyType.
     */
    public static final int newhouse_JZZHT=10;//建筑综合体

    public static final int newhouse_PTZZ=20;//普通住宅

    public static final int newhouse_SP=30;//商铺
    public static final int newhouse_JDSGY=40;//酒店式公寓
    public static final int newhouse_HYYF=50;//花园洋房
    public static final int newhouse_GY=60;//公寓


    public static final int newhouse_BS=70;//别墅
    public static final int newhouse_SZ=80;//商办
    public static final int newhouse_XJF=90;//限价房
    public static final int newhouse_XZL=100;  //写字楼
    public static final int newhouse_JJSYF=110;//经济适用房

    public static final int newhouse_ZZXSPF=120; //自住型商品房
    public static final int newhouse_LZF=130;//廉租房
    public static final int newhouse_GJ=140;//公建

    public static final int newhouse_CW=150;//车位
    public static final int newhouse_CF=160; //厂房
    public static final int newhouse_ZZGY=170;//住宅公寓

    public static final int newhouse_SWGY=180; //商务公寓




    /**
     * 不限:0
     * 写字楼:1
     * 商务公寓:2
     * 住宅公寓:3
     * 商铺:4
     * 厂房:5
     * 车位:6
     * 其他:7
     * 摊位:8
     * 商墅:9
     */
    public static final int PropertyType_BX=0;
    /**
     * Property type codes 0 to 9 are the ones ConverterPropertyType emits and
     * ConvertPropertyType(int) reads back. All ten labels round-trip between those two methods.
     */
    public static final int PropertyType_XZL=1;
    public static final int PropertyType_SWGY=2;
    public static final int PropertyType_ZZGY=3;
    public static final int PropertyType_SY=4;
    public static final int PropertyType_CF=5;
    public static final int PropertyType_CW=6;
    public static final int PropertyType_QT=7;
    public static final int PropertyType_TW=8;
    public static final int PropertyType_SH=9;

    /**
     * 不限 0
     * 效果图 10
     * 规划图 20
     * 施工进度图 30
     * 交通配套 40
     * 户型图 50
     * 实景图 60
     * 样板间 70
     */
    public static final int BUILDINGIMG_BX=0;
    /**
     * Code 1 is not a case in either ConvertBuildingImg overload. So ConvertBuildingImg(1) returns
     * an empty string, and no label converts to 1.
     */
    public static final int BUILDINGIMG_LDFBT=1;
    public static final int BUILDINGIMG_XGT=10;
    public static final int BUILDINGIMG_SGJDT=30;
    public static final int BUILDINGIMG_JTPT=40;
    public static final int BUILDINGIMG_YBJ=70;
    public static final int BUILDINGIMG_HXT=50;
    public static final int BUILDINGIMG_SJT=60;
    public static final int BUILDINGIMG_GHT=20;

    /**
     * Shared, non-final array holding the video codes 10, 20, 30, 40, 50 and 60 in that order.
     * Neither the reference nor its elements are protected, so a caller that writes to it changes
     * what every other reader sees.
     */
    public static Integer[] shiPins = new Integer[]{BUILDINGVIDEO_KPKD, BUILDINGVIDEO_SP, BUILDINGVIDEO_QW, BUILDINGVIDEO_YLJG, BUILDINGVIDEO_HX, BUILDINGVIDEO_YBJ};

    public enum AuthStatus{
        Authing,Authed,AuthFailed,NoAuth;
        /**
         * Overloads the enum's built-in valueOf(String). Numbers 0 to 3 map to the constants in
         * declaration order. Any other number, for example 4 or -1, yields null rather than an
         * exception, so callers must null-check.
         */
        public static AuthStatus valueOf(int status){
            switch (status){
                case 0:return Authing;
                case 1:return Authed;
                case 2:return AuthFailed;
                case 3:return NoAuth;
            }
            return null;
        }
    }

    /**
     * Maps property-type labels to PropertyType_* codes; for example, 商铺 gives 4 via
     * PropertyType_SY. An unlisted label such as 商办 leaves ret at its initial 0, the same value 不限
     * produces.
     */
    public static int ConverterPropertyType(String type){
        int ret = 0;
        switch (type){
            case "不限": ret = PropertyType_BX; break;
            case "写字楼": ret = PropertyType_XZL; break;
            case "商务公寓": ret = PropertyType_SWGY; break;
            case "住宅公寓": ret = PropertyType_ZZGY; break;
            case "商铺": ret = PropertyType_SY; break;
            case "厂房": ret = PropertyType_CF; break;
            case "车位": ret = PropertyType_CW; break;
            case "其他": ret = PropertyType_QT; break;
            case "摊位": ret = PropertyType_TW; break;
            case "商墅": ret = PropertyType_SH; break;
        }
        return ret;
    }

    /**
     * 新房类型名称转换为 newhouse_* 编号
     */
    public static int ConvertPropertyType(String type){
        // Returns newhouse_* codes, not PropertyType_* codes, so the int overload of this name
        // does not reverse it. 写字楼 becomes 100 here, and ConvertPropertyType(100) returns an empty
        // string because 100 is not a PropertyType_* case.
        int ret = 0;
        switch (type){
            case "不限": ret = newhouse_BX; break;
            case "建筑综合体": ret = newhouse_JZZHT; break;
            // Only the exact label 住宅 matches here, returning 20. The longer label 普通住宅 is not a
            // case and falls through to 0.
            case "住宅": ret = newhouse_PTZZ; break;
            case "商铺": ret = newhouse_SP; break;
            case "酒店式公寓": ret = newhouse_JDSGY; break;
            case "花园洋房": ret = newhouse_HYYF; break;
            case "公寓": ret = newhouse_GY; break;
            case "别墅": ret = newhouse_BS; break;
            case "商办": ret = newhouse_SZ; break;
            case "限价房": ret = newhouse_XJF; break;
            case "写字楼": ret = newhouse_XZL; break;
            case "经济适用房": ret = newhouse_JJSYF; break;
            case "自住型商品房": ret = newhouse_ZZXSPF; break;
            case "廉租房": ret = newhouse_LZF; break;
            case "公建": ret = newhouse_GJ; break;
            case "车位": ret = newhouse_CW; break;
            case "厂房": ret = newhouse_CF; break;
            case "住宅公寓": ret = newhouse_ZZGY; break;
            case "商务公寓": ret = newhouse_SWGY; break;
        }
        return ret;
    }

    /**
     * Sex code 0 reads 男 and 1 reads 女. Any other value, including a negative one, gives an empty
     * string rather than an error.
     */
    public static String getSex(int f){
        switch (f){
            case 0:return "男";
            case 1:return "女";
            default:return "";
        }
    }

    /**
     * Property-right codes start at 1, so 0 maps to an empty string like any other unlisted value.
     */
    public static String getChanquan(int f){
        switch (f){
            case 1:return "产权正常";
            case 2:return "已查封";
            case 3:return "已抵押";
            default:return "";
        }
    }
    /**
     * Uses the same 1-based scheme as getChanquan, with three labels. Unlisted values, 0 included,
     * give an empty string.
     */
    public static String getXuewei(int f){
        switch (f){
            case 1:return "有";
            case 2:return "无";
            case 3:return "其他";
            default:return "";
        }
    }

    /**
     * Inverse of ConvertStatus(int): all twenty labels there appear here, so
     * label-to-code-to-label round-trips hold, for example 失效 to 103 and back. An unknown label
     * returns 0, which cannot be told apart from 未报备.
     */
    public static int ConvertStatus(String type){
        int ret = 0;
        switch (type){
            case "未报备": ret = STATUS_BX; break;
            case "待审核": ret = STATUS_DSH; break;
            case "审核失败": ret = STATUS_SHSB; break;
            case "审核成功未带看": ret = STATUS_SHCGWDK; break;
            case "带看待审核": ret = STATUS_DKDSH; break;
            case "带看确认成功": ret = STATUS_DKSHCG; break;
            case "带看审核失败": ret = STATUS_DKSHSB; break;
            case "已排号": ret = STATUS_YBK; break;
            case "已认购": ret = STATUS_YRG; break;
            case "已签约": ret = STATUS_YQY; break;
            case "待结佣": ret = STATUS_DJY; break;
            case "已结佣": ret = STATUS_YJY; break;
            case "已退号": ret = STATUS_YTK; break;
            case "已小订": ret = STATUS_YXD; break;
            case "已退小订": ret = STATUS_YTXD; break;
            case "已退认购": ret = STATUS_YTRG; break;
            case "已退房": ret = STATUS_YTF; break;
            case "部分结佣": ret = STATUS_BFJY; break;
            case "带看提交": ret = STATUS_DKTJ; break;
            case "失效": ret = STATUS_SX; break;
        }
        return ret;
    }

    /**
     *  0：不限
     * 效果图 		10
     * 规划图 		20
     * 施工进度图 		30
     * 交通配套 		40
     * 户型图 		50
     * 实景图 		60
     * 样板间 		70
     */
    public static int ConvertBuildingImg(String type){
        // The case order differs from the numeric order of the codes, which has no effect because
        // each label matches at most one case. An unknown label returns 0, the 不限 code.
        int ret = 0;
        switch (type){
            case "不限": ret = EnumData.BUILDINGIMG_BX; break;
            case "效果图": ret = EnumData.BUILDINGIMG_XGT; break;
            case "施工进度图": ret = EnumData.BUILDINGIMG_SGJDT; break;
            case "交通配套": ret = EnumData.BUILDINGIMG_JTPT; break;
            case "规划图": ret = EnumData.BUILDINGIMG_GHT; break;
            case "户型图": ret = EnumData.BUILDINGIMG_HXT; break;
            case "实景图": ret = EnumData.BUILDINGIMG_SJT; break;
            case "样板间": ret = EnumData.BUILDINGIMG_YBJ; break;
        }
        return ret;
    }

    /**
     *  0：不限
     * 效果图 		10
     * 规划图 		20
     * 施工进度图 		30
     * 交通配套 		40
     * 户型图 		50
     * 实景图 		60
     * 样板间 		70
     */
    public static String ConvertBuildingImg(int type){
        // Returns an empty string for codes outside the eight listed, so values such as 15 or 80
        // both produce one. Each listed code maps back to the label ConvertBuildingImg(String)
        // accepts for it.
        String ret = "";
        switch (type){
            case BUILDINGIMG_BX: ret = "不限"; break;
            case BUILDINGIMG_XGT: ret = "效果图"; break;
            case BUILDINGIMG_GHT: ret = "规划图"; break;
            case BUILDINGIMG_SGJDT: ret = "施工进度图"; break;
            case BUILDINGIMG_JTPT: ret = "交通配套"; break;
            case BUILDINGIMG_HXT: ret = "户型图"; break;
            case BUILDINGIMG_SJT: ret = "实景图"; break;
            case BUILDINGIMG_YBJ: ret = "样板间"; break;
        }
        return ret;
    }

    /**
     * Reverses ConverterPropertyType for all ten codes 0 to 9; for example, 9 gives 商墅. Values
     * outside that range return an empty string. The doubled semicolons are empty statements and
     * do not change the result.
     */
    public static String ConvertPropertyType(int type){
        String ret = "";
        switch (type){
            case PropertyType_XZL: ret = "写字楼";  ; break;
            case PropertyType_SWGY:
                ret = "商务公寓";
                break;
            case PropertyType_ZZGY: ret = "住宅公寓";  ; break;
            case PropertyType_SY: ret = "商铺";  ; break;
            case PropertyType_BX: ret = "不限";  ; break;
            case PropertyType_CF: ret = "厂房"; ; break;
            case PropertyType_CW: ret = "车位"; ; break;
            case PropertyType_QT: ret = "其他"; ; break;
            case PropertyType_TW: ret = "摊位"; ; break;
            case PropertyType_SH: ret = "商墅"; ; break;
        }
        return ret;
    }

    /**
     * The cases are not in code order: 18 comes before 14. Order does not matter, since each
     * constant is a distinct case. Unlisted values such as 19 or 102 return an empty string.
     */
    public static String ConvertStatus(int type){
        String ret = "";
        switch (type){
            case STATUS_BX: ret = "未报备"; break;
            case STATUS_DSH: ret = "待审核"; break;
            case STATUS_SHSB: ret = "审核失败"; break;
            case STATUS_SHCGWDK: ret = "审核成功未带看"; break;
            case STATUS_DKDSH: ret = "带看待审核"; break;
            case STATUS_DKSHCG: ret = "带看确认成功"; break;
            case STATUS_DKSHSB: ret = "带看审核失败"; break;
            case STATUS_YBK: ret = "已排号"; break;
            case STATUS_YRG: ret = "已认购"; break;
            case STATUS_YQY: ret = "已签约"; break;
            case STATUS_DJY: ret = "待结佣"; break;
            case STATUS_YJY: ret = "已结佣"; break;
            case STATUS_YTK: ret = "已退号"; break;
            case STATUS_DKTJ: ret = "带看提交";break;
            case STATUS_YXD: ret = "已小订"; break;
            case STATUS_YTXD: ret = "已退小订"; break;
            case STATUS_YTRG: ret = "已退认购"; break;
            case STATUS_YTF: ret = "已退房"; break;
            case STATUS_BFJY: ret = "部分结佣"; break;
            case STATUS_SX: ret = "失效";break;
        }
        return ret;
    }
}
