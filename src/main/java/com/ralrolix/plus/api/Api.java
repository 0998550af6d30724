/*
 * Holds the app's server settings as static fields: base host strings, query fragments for an
 * evaluation page, and a long set of endpoint paths. Most values are final constants, but the host
 * and fragment strings are plain static fields, so any code may reassign them at runtime. The
 * endpoint paths carry no scheme or host, so each must be joined to a base address before use.
 * DEBUG picks one of two hosts for ErsharePath when the class is first initialised.
 */
package com.ralrolix.plus.api;

public class Api {
    /**
     * This is a compile-time true, so ErsharePath, the only field here that reads it, always takes
     * the first host of its ternary.
     */
    public static final boolean DEBUG = true;
    /**
     * Final display text, unlike the reassignable host strings below it.
     */
    public static final String name = "示例应用";
    /**
     * Not final, unlike the endpoint paths, so it can be swapped at runtime; it holds a scheme and
     * host but no path.
     */
    public static String JljPath = "https://h5-dev.example";


    /**
     * Starts with "/" and ends in "token=", so a caller appends it to a host and puts the token
     * value right after it. The part after "#" is a URL fragment, so its query is read by the page
     * itself and is not sent to the server.
     */
    public static String PingjiaPath = "/ai/h5/evaluate/index.html#/Realevaluates-Guidethe-List?token=";

    /**
     * Starts with "&", so it can only follow a URL that already has a query, such as PingjiaPath
     * plus a token. It differs from ZhaopuPath only in subject=1 versus subject=2.
     */
    public static String ZhaopubaPath = "&useFor=1&subject=1";

    /**
     * Shares useFor=1 with ZhaopubaPath; choose between the two by the subject number needed.
     */
    public static String ZhaopuPath = "&useFor=1&subject=2";

    /**
     * The share and web hosts below mix https and http, and NewwebPath names the same host as
     * EswebPath over http, so the scheme is part of each value and must not be normalised.
     */
    public static String EswebPath = "https://webshare-dev.example";
    public static String NewsharePath = "http://share-dev.example/share";
    public static String NewwebPath = "http://webshare-dev.example";

    /* 分享接口路径 */
    public static String ErsharePath = DEBUG ? "https://share-dev.example" : "https://share.example";

    /**
     * From here on each endpoint is final and holds only a path beginning with "/"; joining it to
     * a base address that ends in "/" would give a double slash.
     */
    public static final String LOGIN = "/mobile/user/login";
    public static final String upload = "/mobile/user/upload";
    /**
     * Lacks the "/mobile" prefix its neighbours carry, as get_accid does further down, so it
     * resolves under a different branch of the server's paths.
     */
    public static final String getVersion = "/user/getVersion";
    public static final String homeinfo = "/mobile/user/homeinfo";
    public static final String myinfo = "/mobile/user/myinfo";
    public static final String resetpwd = "/mobile/user/resetpwd";
    public static final String feedback = "/mobile/user/feedback";
    public static final String updateMe = "/mobile/user/updateMe";
    public static final String verifycode = "/mobile/user/verifycode";
    public static final String uploadoss = "/mobile/user/uploadoss";
    /**
     * The name says Sms but the path ends in getLoginCode; names in this class do not always echo
     * their paths, so match requests by the path string.
     */
    public static final String getSms = "/mobile/user/getLoginCode";
    /**
     * These names cross over: bindWx holds loginBoundWx while bindWxLogin holds boundWx, so check
     * the path before swapping one constant for the other.
     */
    public static final String getWXCode = "/mobile/user/getWxBoundCode";
    public static final String bindWx = "/mobile/user/loginBoundWx";
    public static final String getUnWXCode = "/mobile/user/getRemoveWxBoundCode";
    public static final String unBindWx = "/mobile/user/removeWxBoundByCode";
    public static final String bindWxLogin = "/mobile/user/boundWx";


    /**
     * Other /mobile/dict/ paths share this prefix and are spread through the class:
     * listInfoSource1, listInfoSource3, listMerchantSource, listLandlordSource, listCity,
     * listBlock, listDistrict, listDept and listDeptAndAgent.
     */
    public static final String getList = "/mobile/dict/list";//通用的下拉接口
    /**
     * Getuicid's path update/cid is a sub-path of Getuiupdate's /app/msg/update, so a prefix match
     * on the shorter path would also catch the longer one.
     */
    public static final String Getuicid = "/app/msg/update/cid";//个推
    public static final String Getuiqry = "/app/msg/qry";//个推
    public static final String Getuicount = "/app/msg/qry/count";//个推
    public static final String Getuiupdate = "/app/msg/update";//个推
    /**
     * The /app/customer/ paths are a separate group from the /customer/ and /mobile/customer/
     * paths, despite the shared word.
     */
    public static final String Tonghualist = "/app/customer/list";//通话列表，权限接口
    public static final String Tonghuaqry = "/app/customer/qry";//通话列表，权限接口
    public static final String Tonghuabind = "/app/customer/bind";//专属接口
    public static final String changeCallStatus = "/app/customer/update";
    /**
     * Sits under /somhec/cms/ alongside miniCall and seatQuery, though its name does not show
     * that.
     */
    public static final String IM_REPORT = "/somhec/cms/appVersion/upgradeValidate";//版本升级校验号码

    public static final String getSmall = "/mobile/user/querySmallPhone";//获取我的分机号

    /**
     * This /customer/ group has no /mobile prefix.
     */
    public static final String queryCustomerRecord = "/customer/queryCustomerRecord";   //查看报备列表
    public static final String submitLookRecord = "/customer/submitLookRecord";  // 提交带看记录
    public static final String queryCustomerLook = "/customer/queryCustomerLook";  // 查看带看列表
    public static final String queryCustomerTransaction = "/customer/queryCustomerTransaction";  // 查看成交列表
    public static final String queryLookNum = "/customer/queryLookNum";  // 查看同行洽谈人数
    public static final String returnVisitSubmit = "/customer/returnVisitSubmit";  // 提交回访记录
    public static final String getRecordStatus = "/customer/getRecordStatus";  // 报备界面判断楼盘是否存在
    public static final String getLookRecordStatus = "/customer/getLookRecordStatus";  // 带看界面判断楼盘是否存在
    public static final String queryAllFeaturetag = "/customer/queryAllFeaturetag";  // 提交带看记录时获取标签
    public static final String queryLookRecordDetail = "/customer/queryLookRecordDetail";  // 查看同行带看详情
    public static final String queryRecordNum = "/customer/queryRecordNum";  // 查看同行报备数量
    public static final String findDistPremisesList = "/customer/findDistPremisesList";  //创建报备页面的楼盘搜索
    public static final String addFollowUp = "/customer/addFollowUp";  //客户跟进
    /**
     * The name ends in "3" while the path ends in "V3"; the unsuffixed queryCustomerLook stays a
     * separate path.
     */
    public static final String queryCustomerLook3 = "/customer/queryCustomerLookV3";
    /**
     * Two /discover/ paths placed among the /customer/ ones; uploadLookImage further down shares
     * this prefix.
     */
    public static final String deleteLookImage = "/discover/deleteLookImage";
    public static final String getBenchmarkRate = "/discover/getBenchmarkRate";
    public static final String deleteCustomerPrompt = "/customer/deleteCustomerPrompt";

    // 添加楼盘信息 - 1
    public static final String saveMerchants = "/mobile/merchantInfo/saveMerchants";
    /**
     * Under /mobile/user/, not /mobile/merchantInfo/ like its neighbours; getAgents uses
     * /mobile/customer/ instead.
     */
    public static final String getAgentList = "/mobile/user/getAgentList";
    // 查看楼盘信息 - 4
    public static final String getMerchantsDetail = "/mobile/merchantInfo/getMerchantsDetail";
    // 楼盘状态类型 - 5
    public static final String getMerchantsInviteType = "/mobile/merchantInfo/getMerchantsOperationType";
    // 邀约通话类型 - 6
    public static final String callPhoneAdvice = "/mobile/opportunity/callPhoneAdvice";
    // 查看楼盘跟进 - 7
    public static final String getMerchantsFollowups = "/mobile/merchantInfo/getMerchantsFollowups";
    // 新增楼盘跟进 - 8
    public static final String addMerchantsFollowup = "/mobile/merchants/addMerchantsFollowup";
    /**
     * Differs from addMerchantsFollowup in both prefix and spelling:
     * /mobile/merchants/addMerchantsFollowup versus /mobile/customer/addMerchantFollowup, with a
     * singular Merchant.
     */
    public static final String addManagerMerchantsFollowup = "/mobile/customer/addMerchantFollowup";
    //个人楼盘列表
    public static final String getMerchantsList = "/mobile/merchantInfo/getMerchantsList";
    /**
     * Has the same last segment as getMerchantsList, and only the /mobile/manager/ prefix tells
     * the two apart. managerLandlordList, managergetCustomerList, ManagegetConsultStat and
     * ManagergetConsultList follow the same pattern.
     */
    public static final String getManagerMerchantsList = "/mobile/manager/getMerchantsList";
    //信源下拉接口
    public static final String listInfoSource3 = "/mobile/dict/listInfoSource3";
    public static final String listMerchantSource = "/mobile/dict/listMerchantSource";
    public static final String listLandlordSource = "/mobile/dict/listLandlordSource";
    public static final String appLoginSystem = "/mobile/api/appLoginSystem";

    /**
     * The /premises/ paths carry no /mobile prefix, and two /premises/ paths further down add a
     * version segment.
     */
    public static final String getArea = "/premises/getArea";//获取区域

    public static final String getPremisesList = "/premises/getPremisesList";//获取楼盘列表
    /**
     * Shares getPremisesList's trailing comment but is a different path, ending in LiteInfo.
     */
    public static final String getPremisesListLiteInfo = "/premises/getPremisesListLiteInfo";//获取楼盘列表

    public static final String getPhotoList = "/premises/getPhotoList";//获取楼盘相册详情
    public static final String getPropertys = "/premises/getPropertys";//获取楼盘业态
    public static final String sharePremises = "/premises/sharePremises";//分享楼盘详情
    public static final String findMapRangePremisesList = "/premises/findMapRangePremisesList";//地图找房
    public static final String findAreaPremisesCount = "/premises/findAreaPremisesCount";//根据区域id和业态id查询楼盘个数
    public static final String getPremisesInfo = "/premises/getPremisesInfo";// 获取楼盘详情
    /**
     * The name and path differ: the path ends in getResidentTeamIm.
     */
    public static final String getACGroupInfo = "/premises/getResidentTeamIm";
    public static final String getPremisesSelList = "/distriRecord/getPremisesSelList";// 创建楼盘下拉列表
    public static final String generateDistribRecord = "/distriRecord/generateDistribRecord";// 客源创建报备单
    public static final String deleteDistriRecord = "/distriRecord/deleteDistriRecord";// 客源创建报备单撤销
    public static final String eqCustomerRecord = "/distriRecord/eqCustomerRecord";
    public static final String getAllPremisesNews = "/premises/getAllPremisesNews";// 查看楼盘动态
    public static final String listInfoSource1 = "/mobile/dict/listInfoSource1";//信源下拉接口
    /**
     * Some constants use lowercase underscore names; only the value, not the name style, decides
     * the request.
     */
    public static final String count_the_agent_oss_data = "/somhec/agent/bindedStat";
    public static final String get_the_agent_oss_list = "/somhec/agent/bindedUserList";
    public static final String gettuijian = "/somhec/agent/recommendDetails";
    /**
     * Has an extra "/get/" segment, as getpinggu does, unlike the flat paths beside it.
     */
    public static final String getentrust = "/somhec/agent/get/entrust";
    public static final String getpinggu = "/somhec/agent/get/pinggu";
    public static final String mainid = "/somhec/estate/mainid";
    public static final String queryOpportunity = "/mobile/opportunity/queryOpportunity";
    public static final String signNoneffectiveOpportunity = "/mobile/opportunity/signNoneffectiveOpportunity";
    public static final String checkOpportunity = "/mobile/opportunity/checkOpportunity";
    public static final String checkSignNoneffectiveCommonOpportunity = "/mobile/opportunity/checkSignNoneffectiveCommonOpportunity";
    public static final String checkCommonOpportunity = "/mobile/opportunity/checkCommonOpportunity";
    public static final String tuijianDisable = "/somhec/agent/disableRecommend";
    public static final String disableZhaofang = "/somhec/agent/disableZhaofang";
    public static final String batchGenerateDistribRecord = "/distriRecord/batchGenerateDistribRecord";//批量创建报备单

    public static final String shanghejiaBatchRecord = "/distriRecord/shanghejiaBatchRecord";
    public static final String disablePinggu = "/somhec/agent/disablePinggu";
    public static final String myappuser = "/somhec/agent/myappuser";
    public static final String privateappuser = "/somhec/agent/privateappuser";
    public static final String zhaofang = "/somhec/agent/zhaofang";
    public static final String privateZhaofang = "/somhec/agent/privateZhaofang";
    public static final String privatePinggu = "/somhec/agent/privatePinggu";
    public static final String pinggu = "/somhec/agent/pinggu";
    public static final String privateRecommend = "/somhec/agent/privateRecommend";
    /**
     * Uses "/user/" without "/mobile", like getVersion near the top.
     */
    public static final String get_accid = "/user/get_accid";
    /**
     * The /api/ prefix is one more root besides /mobile, /somhec, /premises, /customer,
     * /distriRecord, /discover, /app and /user.
     */
    public static final String getSellingCount = "/api/premises/getSellingCount";//获取正在直播楼盘数
    public static final String getHotHouseList = "/api/premises/hotHouseList";//获取房源列表数据
    public static final String getHotHouseDetail = "/api/premises/getHouseDetail";//获取楼盘详情
    public static final String lookRecordVisit = "/api/sht/lookRecordVisit";//房源带看
    public static final String endLive = "/somhec/liveBroadcast/finishLiveBroadcast";//结束直播
    public static final String miniCall = "/somhec/cms/smallPhoneRecords/bind";//后台绑定用户小号
    /**
     * Nested two levels below smallPhoneRecords, while miniCall is only one level down.
     */
    public static final String seatQuery = "/somhec/cms/smallPhoneRecords/seat/list";
    public static final String getPhoneByImAccount = "/somhec/agent/getPhoneByImAccount";

    /**
     * Has the same last segment as managerLandlordList, and getLandlords and getLandlord differ
     * from each other only by a trailing "s".
     */
    public static final String getLandlordList = "/mobile/customer/getLandlordList";//我的业主列表  offset limit  type
    public static final String managerLandlordList = "/mobile/manager/getLandlordList";//我的业主列表  offset limit  type
    public static final String getLandlords = "/mobile/customer/getLandlords";
    public static final String getLandlord = "/mobile/customer/getLandlord";
    public static final String saveLandlord = "/mobile/customer/saveLandlord";
    public static final String getLandlordFollowups = "/mobile/customer/getLandlordFollowups";
    public static final String addLandlordFollowup = "/mobile/customer/addLandlordFollowup";
    public static final String getAgents = "/mobile/customer/getAgents";//获取业务员  nickName
    public static final String privateLandlord = "/mobile/customer/privateLandlord";//公海业主申请私有  ylIds:[id,id]
    public static final String privateMerchant = "/mobile/merchants/privateMerchant";//公海楼盘申请私有
    /**
     * The path has two segments after /mobile/user/: change, then operationalRole.
     */
    public static final String changeModel = "/mobile/user/change/operationalRole";
    public static final String daikan = "/mobile/user/daikan";
    public static final String daikanConfirm = "/mobile/user/daikanConfirm";//看房确认
    public static final String daikanRevisit = "/mobile/user/daikanRevisit";//看房复访
    public static final String daikanDisable = "/mobile/user/daikanDisable";//看房作废

    public static final String managergetCustomerList = "/mobile/manager/getCustomerList";

    /**
     * All three share one trailing comment but point to distinct /mobile/workshop/ paths.
     */
    public static final String agent = "/mobile/workshop/agent";//跟进列表
    public static final String manager = "/mobile/workshop/manager";//跟进列表
    public static final String daikanSecond = "/mobile/workshop/daikanSecond";//跟进列表

    public static final String getManagerInfo = "/mobile/user/getManagerInfo";//判断身份信息

    public static final String logout = "/mobile/user/logout";//退出登录
    public static final String startLive = "/somhec/liveBroadcast/startLiveBroadcast";//开启直播
    public static final String adMaterialList = "/somhec/getconf/adMaterialList";//之前的广告位
    public static final String adMaterialList_new = "/somhec/content/contentApplyList";//新的广告位
    /**
     * danMu and GET_ALL_DANMU sit under /somhec/liveBroadcast/ together with startLive, endLive
     * and liveDetail.
     */
    public static final String danMu = "/somhec/liveBroadcast/addBulletChat";// 添加弹幕聊天
    public static final String GET_ALL_DANMU = "/somhec/liveBroadcast/bulletList";// 获取直播间所有弹幕

    /**
     * Shares /discover/ with deleteLookImage and getBenchmarkRate in the /customer/ group.
     */
    public static final String uploadLookImage = "/discover/uploadLookImage";
    public static final String notice = "/mobile/message/notice";
    public static final String liveDetail = "/somhec/liveBroadcast/liveBroadcastInfo";//直播详情
    public static final String uploadPersonImg = "/mobile/user/uploadPersonImg";//上传头像
    /**
     * Lowercase "v2" here but uppercase "V2" in getPremisesListToRalroLix. URL paths are
     * case-sensitive, so keep each casing as written.
     */
    public static final String getPremisesInfoToRalroLix = "/premises/v2/getPremisesInfoToSomHe";//楼盘详情，跟小程序接口类似
    /**
     * These three keep RalroLix in their paths, while getPremisesInfoToRalroLix and
     * getPremisesListToRalroLix hold paths ending in ToSomHe.
     */
    public static final String getPremiseDynamicToRalroLix = "/premises/getPremiseDynamicToRalroLix";
    public static final String getPremiseLayoutToRalroLix = "/premises/getPremiseLayoutToRalroLix";
    public static final String getPremiseMoreDetailToRalroLix = "/premises/getPremiseMoreDetailToRalroLix";
    /**
     * Uppercase "V2", unlike the lowercase "v2" in getPremisesInfoToRalroLix.
     */
    public static final String getPremisesListToRalroLix = "/premises/V2/getPremisesListToSomHe";//楼盘列表，跟小程序接口类似
    public static final String getRotateImages = "/mobile/user/getRotateImages";//轮播图
    public static final String listCity = "/mobile/dict/listCity";//公共信源下拉 楼盘有效率同料用
    public static final String listBlock = "/mobile/dict/listBlock";//公共信源下拉 楼盘有效率同料用
    public static final String listDistrict = "/mobile/dict/listDistrict";

    /**
     * The name and path differ: the path's last segment begins with queryWait.
     */
    public static final String getDisposeOpportunityCount = "/mobile/opportunity/queryWaitDisposeOpportunityCount";// 线索待处理接口
    public static final String daikanReject = "/mobile/user/daikanReject";//看房翻过盖章拒绝
    public static final String listDept = "/mobile/dict/listDept";//部门下拉
    public static final String listDeptAndAgent = "/mobile/dict/listDeptAndAgent";
    public static final String saveCustomer = "/mobile/customer/saveCustomer";//保存客源
    public static final String queryStatusDetail = "/distriRecord/queryStatusDetail";//经济人带看点位
    public static final String queryTimeLine = "/distriRecord/queryTimeLine";//经济人带看时间线
    public static final String getCustomer = "/mobile/customer/getCustomer";//查询单个客源
    public static final String getCustomerList = "/mobile/customer/getCustomerList";//客户信息
    public static final String getPublicCustomerList = "/mobile/customer/getPublicCustomerList";
    public static final String getCustomerFollowups = "/mobile/customer/getCustomerFollowups";
    public static final String addCustomerFollowup = "/mobile/customer/addCustomerFollowup";
    public static final String genjinXinFang = "/mobile/customer/genjinXinFang";
    public static final String toPrivate = "/mobile/customer/toPrivate";
    public static final String getTradeList = "/mobile/customer/getTradeList";
    /**
     * Three constants end in getConsultList under different prefixes: /mobile/customer/ here,
     * /mobile/user/ for getConsultList, and /mobile/manager/ for ManagergetConsultList.
     */
    public static final String getCustomerConsultList = "/mobile/customer/getConsultList";
    public static final String getEstate = "/mobile/usedProperty/getEstate";//单个楼盘信息
    public static final String getEstateList = "/mobile/usedProperty/getEstateList";
    public static final String getHouse = "/mobile/usedProperty/getHouse";//单个房源信息
    public static final String getMyHouseList = "/mobile/usedProperty/getMyHouseList";//我的房源列表
    /**
     * getHouseList holds /mobile/secondHouse/list, while getaddHouseList holds
     * /mobile/usedProperty/getHouseList, so the constant named getHouseList is not the one whose
     * path ends in getHouseList.
     */
    public static final String getHouseList = "/mobile/secondHouse/list";//房源列表
    public static final String getConsultList = "/mobile/user/getConsultList";//询盘列表
    public static final String suggestName = "/mobile/usedProperty/suggestName";//加载楼盘名称相关
    public static final String getDistricts = "/mobile/usedProperty/getDistricts";//加载楼盘区域列表
    public static final String getaddHouseList = "/mobile/usedProperty/getHouseList";//加载房源列表
    /**
     * The four houseReport constants use lowercase underscore names, and their paths all sit under
     * /mobile/houseReport/.
     */
    public static final String report_house = "/mobile/houseReport/getHouseReportLable";//获取云监测标签
    public static final String report_house_history_list = "/mobile/houseReport/myHouseReportList";//获取云监测历史列表
    public static final String report_house_report_details = "/mobile/houseReport/myHouseReportDetail";//获取云监测详情
    public static final String report_house_save_report = "/mobile/houseReport/saveHouseReport";//保存云监测报告



    //我的 --> 日报列表
    public static final String dayReport = "/mobile/user/dayReport";
    /**
     * Three /mobile/secondHouse/ paths share one trailing comment but end in distinct segments.
     */
    public static final String getHouseArea = "/mobile/secondHouse/getHouseArea";//获取二手房列表下拉
    public static final String getSellPrice = "/mobile/secondHouse/getSellPrice";//获取二手房列表下拉
    public static final String getRentPrice = "/mobile/secondHouse/getRentPrice";//获取二手房列表下拉
    public static final String searchSecondList = "/mobile/secondHouse/searchSecondList";//二手房列表
    /**
     * More snake-case names; these three paths sit under /mobile/secondHouse/ and differ only in
     * their last segment.
     */
    public static final String second_estate_page ="/mobile/secondHouse/getEstateDetail";//楼盘相关
    public static final String second_house_page ="/mobile/secondHouse/getHouseDetail";//相关楼盘的房源相关
    public static final String second_house_detail_page ="/mobile/secondHouse/getHouseBasicDetail";//房源详情页面
    public static final String getHotUsedProperty ="/mobile/usedProperty/getHotUsedProperty";//热门房源
    public static final String chooseHouse ="/mobile/secondHouse/chooseHouse";//房源是否可选
    /**
     * Another /api/premises/ path, like getSellingCount.
     */
    public static final String searchCriteria = "/api/premises/getSearchCriteria";//获取房产检索条件
    public static final String getCaseCourt = "/api/premises/getCaseCourt";//获取法院端房源列表数据
    public static final String getAllHouseTag = "/mobile/secondHouse/getAllHouseTag";//法务标签

    //页面请求
    public static final String getTeamAndAgent = "/mobile/manager/getTeamAndAgent";
    /**
     * Has the same last segment as ManagegetConsultStat. That name and ManagergetConsultList spell
     * their prefix differently, so a search on one spelling misses the other.
     */
    public static final String getConsultStat = "/mobile/user/getConsultStat";
    public static final String ManagegetConsultStat = "/mobile/manager/getConsultStat";
    public static final String ManagergetConsultList = "/mobile/manager/getConsultList";
    public static final String getConsultById = "/mobile/user/getConsultById";

    /**
     * The path puts an extra query segment before byCustomerImCount, unlike the flat
     * queryOpportunity paths.
     */
    public static final String getByCustomerImCount = "/mobile/opportunity/query/byCustomerImCount";//火箭筒页面

}
