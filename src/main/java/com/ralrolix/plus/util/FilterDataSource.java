/*
 * Supplies the fixed option lists for the app's pickers and filter menus, each as a literal array
 * of Chinese labels, plus one list read from the string-array resource spinnerPropertyTypeNew.
 * Every literal method builds a new array on each call, so a caller can change its copy without
 * affecting other callers. The labels carry no separate codes, so a selection can only be
 * identified by its array index or by the label text. Reordering or inserting entries therefore
 * shifts the index of every later item.
 */
package com.ralrolix.plus.util;

import android.content.Context;

import com.ralrolix.plus.R;

public class FilterDataSource {
    /**
     * Type codes for filter categories. Nothing in this class reads them, so their meaning is
     * defined by the code that uses them.
     */
    public static final int FILTER_DATA_TYPE_LOCATION = 1;
    public static final int FILTER_DATA_TYPE_DISTANCE = 2;
    public static final int FILTER_DATA_TYPE_PRICE = 3;
    public static final int FILTER_DATA_TYPE_SORT = 4;

    /**
     * Two entries, with male at index 0 and female at index 1.
     */
    public static String[] createSex() {
        String[] datas = {"男", "女"};
        return datas;
    }

    public static String[] createAge() {
        // Six age bands, from under 20 at index 0 up to over 60 at index 5.
        String[] datas = {"20以下", "21-30", "31-40", "41-50", "51-60", "60以上"};
        return datas;
    }

    public static String[] createHunyin() {
        String[] datas = {"未婚", "已婚", "其他"};
        return datas;
    }

    public static String[] createCar() {
        String[] datas = {"私家车", "出租/网约车", "公共交通", "非机动车"};
        return datas;
    }

    public static String[] createWorkline() {
        String[] datas = {"普通员工", "底层管理", "中层管理", "高管/企业主", "自由职业"};
        return datas;
    }

    public static String[] createWork() {
        String[] datas = {"金融/IT", "医疗/教育", "公务员", "房地产", "个体", "其他"};
        return datas;
    }

    public static String[] createFrom() {
        // Ten customer-source labels; the last one, other, is the catch-all.
        String[] items = {"陌拜", "电CALL", "传单/拦截/贴条", "门店自来", "自媒体", "网络-内网", "网络-外网", "转介", "来再购", "其他"};
        return items;
    }

    public static String[] createRunbiz() {
        String[] items = {"1年以下", "1-3年", "3-5年", "5-8年", "8年以上"};
        return items;
    }

    public static String[] createZhiye() {
        String[] datas = {"首次", "二次", "三次以上"};
        return datas;
    }

    public static String[] createKehuFrom() {
        String[] items = {"电CALL", "扫街", "摆展", "朋友介绍", "老带新", "老再购", "微信朋友圈", "其他"};
        return items;
    }

    public static String[] createKehuline() {
        // The trailing comma adds no element, so this returns four grade letters, A to D.
        String[] datas = {"A", "B", "C", "D",};
        return datas;
    }

    public static String[] createDemand() {
        // The trailing comma again adds nothing, so there are three entries.
        String[] datas = {"自用", "自用兼投资", "投资",};
        return datas;
    }

    public static String[] createGoutype() {
        String[] datas = {"均可", "新房", "二手"};
        return datas;
    }

    public static String[] createXuqiu() {
        String[] datas = {"均可", "商铺", "写字楼", "商务公寓", "住宅公寓", "厂房", "车位"};
        return datas;
    }

    public static String[] createLouceng() {
        String[] datas = {"只选一层", "一层或二层"};
        return datas;
    }

    public static String[] createMianji() {
        String[] datas = {"30m²以下", "31-50m²", "51-80m²", "81-100m²", "101-130m²", "131-180m²", "181m²以上"};
        return datas;
    }

    public static String[] createZongjia() {
        // Eight total-price bands in ten-thousand-yuan units, from under 50 up to over 300.
        String[] datas = {"50万以下", "51-80万", "81-120万", "121-160万", "161-200万", "201-250万", "251-300万", "300万以上"};
        return datas;
    }

    public static String[] createZijin() {
        // Repeats the bands of createZongjia from 51-80 upward and adds two lower bands in front.
        // The same band therefore sits two indices later here; for example, 51-80 is index 3 here
        // but index 1 there.
        String[] datas = {"20万以下", "21-30万", "31-50万", "51-80万", "81-120万", "121-160万", "161-200万", "201-250万", "251-300万", "300万以上"};
        return datas;
    }

    public static String[] createZujin() {
        String[] datas = {"1000元以下", "1000-1500元", "1500-2000元", "2000-2500元", "2500-3000元", "3000-5000元", "5000元以上"};
        return datas;
    }

    public static String[] createFukuan() {
        String[] datas = {"全款", "全款分期", "按揭"};
        return datas;
    }

    public static String[] createZuyue() {
        String[] datas = {"均可", "不带租约", "带租约"};
        return datas;
    }

    public static String[] createGuanzhu() {
        String[] datas = {"价格", "交房时间", "周边人口", "商铺位置", "回报率", "升值潜力", "地段交通", "区域发展"};
        return datas;
    }

    public static String[] createXueli() {
        String[] datas = {"无", "博士", "硕士", "学士", "大专", "中专", "高中", "初中", "小学"};
        return datas;
    }

    public static String[] createTese() {
        String[] datas = {"带租约", "超长租约", "区域中心", "入住", "带运营", "带招商", "带装修", "集中商业", "大型社区", "品牌物管"};
        return datas;
    }

    public static String[] createHouseFilterItems() {
        // Index 0 means no limit; the other entries are room counts from one up to more than five.
        String[] datas = {"不限", "一居", "二居", "三居", "四居", "五居", "五居以上"};
        return datas;
    }

    public static String[] createPriceFilterItems() {
        // Index 0 means no ordering. The others pick price ascending, price descending, or one of
        // three newest-first or most-watched-first orders.
        String[] datas = {"不限", "价格由低到高", "价格由高到低", "最新动态倒序", "最新上架倒序", "最受关注倒序"};
        return datas;
    }

    public static String[] createJingyingYetai() {
        String[] datas = {"中小餐饮", "大型餐饮", "商超百货", "生活服务", "休闲娱乐", "文化培训", "城市服务", "其他"};
        return datas;
    }

    public static String[] createGuimo() {
        // Uses the same bands as createMianji but written with the single ㎡ character, and the top
        // band reads above 180 instead of 181 and above, so the two arrays' labels never compare
        // equal.
        String[] datas = {"30㎡以下", "31-50㎡", "51-80㎡", "81-100㎡", "101-130㎡", "131-180㎡", "180㎡以上"};
        return datas;
    }
    public static String[] createTypeFilterItemsNew(Context context) {
        // Read from resources, so the list can vary with resource qualifiers such as locale. It
        // needs a Context whose resources contain the array, or getStringArray throws
        // Resources.NotFoundException.
        String[] datas = context.getResources().getStringArray(R.array.spinnerPropertyTypeNew);
        return datas;
    }
    public static String[] createFeaturesFilterItems() {
        // Index 0 means no limit, followed by eight feature tags.
        String[] datas = {"不限", "销量更新","地铁沿线", "环线房","不限购", "现房", "学区房", "精装楼盘","休闲度假"};
        return datas;
    }

    public static String[] createPropertyItems() {
        // Index 0 selects all property types. The other six are the same labels as the entries of
        // createXuqiu after its first one, but in a different order.
        String[] datas = {"全部", "商铺", "住宅公寓", "商务公寓", "写字楼", "厂房", "车位"};
        return datas;
    }
}
