/*
 * Stand-in for the company's API server (hosts Api.EswebPath, NewwebPath, ZhaopuPath), which is not
 * available here: its path table. Each path the app calls maps to a collection of the Store and an
 * operation (see Route); the few account paths (login, SMS codes, WeChat binding, password, logout)
 * and the computed answers (department tree, team list, house search, district counts, and the
 * workbench and performance figures, counted from the stored records) have a handler. A manager's
 * lists hold his team's records (Route.team). Field names are the app's bean fields; what a save path
 * stores comes back from the list, detail and count paths of the same collection.
 *
 * Collections: account, city, district, block, dept (reference); customer, customerFollowup, landlord,
 * landlordFollowup, merchant, merchantFollowup, consult (second-hand viewing), report (new-house
 * report), look (new-house viewing), houseReport, feedback, bullet, callBind, statistic, scanLogin,
 * premisesShare, upload (written by the app); house, estate, premises, premisesPhoto, premisesNews, layout, shop,
 * caseCourt, opportunity, message, callRecord, seat, weituo, pinggu, recommend, appUser, imUser,
 * ossUser, banner, live, trade, deal and the dictionaries (seeded, some changed by status paths).
 */
package com.ralrolix.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Routes {

    private Routes() {
    }

    private static Map<String, Route> table;

    private static Route on(String path, Route r) {
        table.put(path, r);
        return r;
    }

    private static Route list(String c) {
        return new Route(Route.Op.LIST, c);
    }

    private static Route detail(String c) {
        return new Route(Route.Op.DETAIL, c);
    }

    private static Route count(String c) {
        return new Route(Route.Op.COUNT, c);
    }

    private static Route save(String c) {
        return new Route(Route.Op.SAVE, c);
    }

    private static Route update(String c) {
        return new Route(Route.Op.UPDATE, c);
    }

    private static Route delete(String c) {
        return new Route(Route.Op.DELETE, c);
    }

    private static Route ref(String value) {
        return new Route(Route.Op.REF, value);
    }

    private static Route page(String title) {
        return new Route(Route.Op.PAGE, title);
    }

    private static Route special(Route.Handler h) {
        return new Route(Route.Op.SPECIAL, null).handler(h);
    }

    /** The owner fields of a record an agent creates. */
    private static final String AGENT = "agentId=${actor.userId},agentName=${actor.userName}";
    /** The reporting-agent fields of a new-house report or viewing. */
    private static final String BROKER = "brkphone=${actor.phonenumber},brkname=${actor.userName},"
            + "brknum=${actor.loginName},brkdep=${actor.deptName}";
    /** The fields a report copies from its project. */
    private static final String PROJECT = "houseName>lp,houseName>shlp,propertyName>shwy,propertyId,bhjzsk,dkbhmr,bbbhmr,"
            + "ourContactsName>acxm,ourContactsTel>acdh,team";

    static synchronized Map<String, Route> table(final StandInServer s) {
        table = new LinkedHashMap<>();

        // ------------------------------------------------------------ account and session
        on("/mobile/user/login", special(new Route.Handler() {
            @Override
            public JsonElement handle(Route.Call c) {
                return login(s, c);
            }
        }));
        on("/mobile/user/getLoginCode", special(new Route.Handler() {
            @Override
            public JsonElement handle(Route.Call c) {
                return s.sendSms(c.arg("phoneNum"));
            }
        })).msg("验证码已发送");
        on("/mobile/user/getWxBoundCode", table.get("/mobile/user/getLoginCode"));
        on("/mobile/user/getRemoveWxBoundCode", table.get("/mobile/user/getLoginCode"));
        on("/mobile/user/verifycode", special(new Route.Handler() {
            @Override
            public JsonElement handle(Route.Call c) {
                return s.sendSms(c.arg("mobile"));
            }
        })).msg("验证码已发送");
        on("/mobile/user/boundWx", special(new Route.Handler() {
            @Override
            public JsonElement handle(Route.Call c) {
                JsonObject account = c.store.find("account", "phonenumber", c.arg("mobile"));
                if (account == null || !s.useSms(c.arg("mobile"), c.arg("code"))) {
                    throw new Route.Refusal(1, "验证码错误");
                }
                account.addProperty("wxOpenId", c.arg("wxOpenId"));
                account.addProperty("wxPickName", c.arg("wxPickName"));
                return s.openSession(account);
            }
        })).msg("登录成功");
        on("/mobile/user/loginBoundWx", special(new Route.Handler() {
            @Override
            public JsonElement handle(Route.Call c) {
                if (!s.useSms(Store.text(c.actor.get("phonenumber")), c.arg("code"))) {
                    throw new Route.Refusal(1, "验证码错误");
                }
                c.actor.addProperty("wxOpenId", c.arg("wxOpenId"));
                c.actor.addProperty("wxPickName", c.arg("wxPickName"));
                return JsonNull.INSTANCE;
            }
        })).msg("绑定成功");
        on("/mobile/user/removeWxBoundByCode", special(new Route.Handler() {
            @Override
            public JsonElement handle(Route.Call c) {
                if (!s.useSms(Store.text(c.actor.get("phonenumber")), c.arg("code"))) {
                    throw new Route.Refusal(1, "验证码错误");
                }
                c.actor.addProperty("wxOpenId", "");
                c.actor.addProperty("wxPickName", "");
                return JsonNull.INSTANCE;
            }
        })).msg("解绑成功");
        on("/mobile/user/resetpwd", special(new Route.Handler() {
            @Override
            public JsonElement handle(Route.Call c) {
                JsonObject account = c.store.find("account", "phonenumber", c.arg("mobile"));
                String p1 = c.arg("password1");
                if (account == null) {
                    throw new Route.Refusal(1, "该手机号未注册");
                }
                if (p1.isEmpty() || !p1.equals(c.arg("password2"))) {
                    throw new Route.Refusal(1, "两次输入的密码不一致");
                }
                if (!s.useSms(c.arg("mobile"), c.arg("verifyCode"))) {
                    throw new Route.Refusal(1, "验证码错误");
                }
                account.addProperty("password", p1);
                return JsonNull.INSTANCE;
            }
        })).msg("密码已修改");
        on("/mobile/user/logout", special(new Route.Handler() {
            @Override
            public JsonElement handle(Route.Call c) {
                s.closeSession(c);
                return JsonNull.INSTANCE;
            }
        })).msg("已退出");
        on("/user/get_accid", detail("account").key("phone", "phonenumber").only("accid,cityid").notFound("未获取到商合通账号"));
        on("/mobile/user/myinfo", detail("account").self());
        on("/mobile/user/updateMe", update("account").self().rename("serviceYear,myProfile").result("record"));
        on("/mobile/user/change/operationalRole", update("account").self().rename("operationalRole"));
        on("/app/msg/update/cid", update("account").self().rename("cid"));
        on("/mobile/user/getManagerInfo", detail("account").keyActor("managerUserId", "userId"));
        on("/mobile/user/homeinfo", special(new Route.Handler() {
            @Override
            public JsonElement handle(Route.Call c) {
                return homeInfo(c);
            }
        }));
        on("/mobile/user/dayReport", special(new Route.Handler() {
            @Override
            public JsonElement handle(Route.Call c) {
                return dayReport(c);
            }
        }));
        on("/mobile/workshop/agent", special(new Route.Handler() {
            @Override
            public JsonElement handle(Route.Call c) {
                return agentWorkshop(c);
            }
        }));
        on("/mobile/workshop/manager", special(new Route.Handler() {
            @Override
            public JsonElement handle(Route.Call c) {
                return managerWorkshop(c);
            }
        }));
        on("/mobile/page/eval360url", ref("eval360url"));
        on("/user/getVersion", ref("version"));
        on("/somhec/cms/appVersion/upgradeValidate", ref("imReportVisible"));
        on("/mobile/user/feedback", save("feedback").set(AGENT).msg("提交成功"));
        on("/mobile/user/upload", special(new Route.Handler() {
            @Override
            public JsonElement handle(Route.Call c) {
                return upload(s, c, false);
            }
        }));
        on("/mobile/user/uploadoss", special(new Route.Handler() {
            @Override
            public JsonElement handle(Route.Call c) {
                return upload(s, c, true);
            }
        }));
        on("/mobile/api/appLoginSystem", save("scanLogin").set(AGENT).msg("登录成功"));
        // The address the back office's login page shows as its QR code (with the page's one-time
        // code): the app GETs it and confirms the code it answers with appLoginSystem.
        on("/web/scanLogin/qrcode", special(new Route.Handler() {
            @Override
            public JsonElement handle(Route.Call c) {
                return StandInServer.text(c.arg("code"));
            }
        }));

        // ------------------------------------------------------------ dictionaries and people
        on("/mobile/dict/listCity", list("city"));
        on("/mobile/dict/listDistrict", list("district").eq("cityId"));
        on("/mobile/dict/listBlock", list("block").eq("districtId"));
        on("/mobile/dict/listInfoSource1", list("infoSource1"));
        on("/mobile/dict/listInfoSource3", list("infoSource3"));
        on("/mobile/dict/listMerchantSource", list("merchantSource"));
        on("/mobile/dict/listLandlordSource", list("landlordSource"));
        on("/mobile/merchantInfo/getMerchantsOperationType", list("operType"));
        on("/mobile/houseReport/getHouseReportLable", list("reportLabel"));
        on("/customer/queryAllFeaturetag", list("featureTag"));
        on("/mobile/secondHouse/getHouseArea", ref("houseArea"));
        on("/mobile/secondHouse/getSellPrice", ref("sellPrice"));
        on("/mobile/secondHouse/getRentPrice", ref("rentPrice"));
        on("/mobile/secondHouse/getAllHouseTag", ref("houseTags"));
        on("/discover/getBenchmarkRate", ref("benchmarkRate"));
        on("/mobile/user/getAgentList", list("account").like("name", "userName", "phonenumber", "loginName")
                .only("userId,userName,phonenumber,loginName,deptName").page());
        on("/mobile/dict/listDeptAndAgent", special(new Route.Handler() {
            @Override
            public JsonElement handle(Route.Call c) {
                return deptAndAgent(c);
            }
        }));
        on("/mobile/manager/getTeamAndAgent", special(new Route.Handler() {
            @Override
            public JsonElement handle(Route.Call c) {
                return teams(c);
            }
        }));

        // ------------------------------------------------------------ second-hand houses and estates
        on("/mobile/secondHouse/list", list("house").eq("cityId", "cityId", "0").eq("districtId", "districtId", "0,-1")
                .eq("blockIDs", "blockId", "0").eq("houseType").eq("propertyType", "propertyType", "0")
                .eq("estateId", "estateId", "0").like("searchName", "houseFullName", "estateName", "houseKey")
                .like("houseTags", "houseTags").within("searchPrice", "totalPriceLable").within("searchArea", "totalArea").page());
        on("/mobile/secondHouse/searchSecondList", special(new Route.Handler() {
            @Override
            public JsonElement handle(Route.Call c) {
                return houseSearch(c);
            }
        }));
        on("/mobile/secondHouse/getHouseDetail", detail("house").key("id"));
        on("/mobile/secondHouse/getHouseBasicDetail", detail("house").key("id").pick("basicDetail"));
        on("/mobile/secondHouse/getEstateDetail", detail("estate").key("id"));
        on("/mobile/secondHouse/chooseHouse", list("house").eq("cityId", "cityId", "0")
                .like("searchName", "houseFullName", "estateName", "houseKey").page());
        on("/mobile/usedProperty/getHouseList", list("house").eq("cityId", "cityId", "0")
                .eq("districtId", "districtId", "0,-1").like("searchName", "houseFullName", "estateName", "houseKey")
                .within("searchPrice", "totalPriceLable").within("searchArea", "totalArea").page());
        on("/mobile/usedProperty/getMyHouseList", list("house").mine("operatorId").page());
        on("/mobile/usedProperty/getHouse", detail("house").key("houseId"));
        on("/mobile/usedProperty/getEstateList", list("estate").eq("cityid", "cityId", "0").like("name", "name").page());
        on("/mobile/usedProperty/getDistricts", special(new Route.Handler() {
            @Override
            public JsonElement handle(Route.Call c) {
                return districtEstates(c);
            }
        }));
        on("/api/premises/getSearchCriteria", ref("shopCriteria"));
        on("/api/premises/getSellingCount", count("shop").eq("buildId").eq("floorNo").eq("premisePropertyId")
                .where("saleStatus=在售"));
        on("/api/premises/hotHouseList", list("shop").eq("buildId").eq("floorNo")
                .eq("saleStatus", "saleStatus", null, "20", "在售", "10", "待售", "30", "已售")
                .eq("premisePropertyId").page("page", "limit", 1).wrap("data"));
        on("/api/premises/getHouseDetail", detail("shop").key("houseId"));
        on("/api/premises/getCaseCourt", list("caseCourt").eq("premisePropertyId"));

        // ------------------------------------------------------------ new-house projects
        on("/premises/V2/getPremisesListToSomHe", list("premises").eq("cityId", "cityId", "0")
                .eq("areaOfCity", "area", "0").eq("plate", "plate", "0").eq("property", "propertyCode", "0")
                .like("name", "houseName").like("feature", "featureIds").within("totalPrice", "totalPrice")
                .within("totalS", "totalE", "totalPrice").within("area", "roomAre").page("page", "pageSize", 1).datas());
        // The project detail is the heavy query: its album (getPhotoList, asked for at the same time)
        // is answered first, which the detail screen relies on.
        on("/premises/v2/getPremisesInfoToSomHe", detail("premises").key("houseId", "premisesId").slow(300));
        on("/premises/getPremisesListLiteInfo", detail("premises").key("propertyId", "propertyId")
                .only("isTop,carActivityId,img_s,houseName,premisesId,price,fileUrl,isPart,supCheck,hasVideo,isSupport,"
                        + "brokerSupport,sale_tag,isOnline,plate,carLook,has360Video,gps,mainType"));
        on("/premises/getPhotoList", list("premisesPhoto").eq("premiseId", "premisesId").eq("propertyType").datas());
        on("/premises/getPremiseDynamicToRalroLix", list("premisesNews").eq("propreId", "propertyId")
                .page("page", "pageSize", 1).recent().datas());
        on("/premises/getPremiseLayoutToRalroLix", list("layout").eq("propreId", "propertyId"));
        on("/premises/getPremiseMoreDetailToRalroLix", detail("premises").key("propreId", "propertyId").pick("more"));
        // A completed share of a project is reported here; the answer is the project's share link.
        on("/premises/sharePremises", save("premisesShare").join("propertyId", "premises", "propertyId", "houseName,shareUrl")
                .set(AGENT).result("field:shareUrl"));
        on("/somhec/estate/mainid", detail("premises").key("parameter", "propertyId").result("field:premisesId"));
        on("/distriRecord/getPremisesSelList", list("premises").like("cond", "houseName").eq("premisesId")
                .eq("propertyType", "propertyCode", "0").datas());

        // ------------------------------------------------------------ new-house reports (报备)
        on("/distriRecord/eqCustomerRecord", save("report")
                .rename("name>khxm,phonenumber>khdh,sex,yjDate>yjdk,remark>bz,houseID>premisesId,dkphone,parlist>partners,escortL>escorts")
                .join("premisesId", "premises", "premisesId", PROJECT).set(BROKER).set("tjsj=${now}").then(REPORT_FILL)
                .append("statusLog", "{\"shzt\":\"提交\",\"text\":\"报备已提交，审核中\",\"czr\":\"${actor.userName}\",\"time\":\"${now}\"}")
                .result("{\"hasSub\":\"0\",\"cid\":\"${record.dbid}\"}").msg("报备提交成功，审核中..."));
        on("/distriRecord/shanghejiaBatchRecord", save("report")
                .each("plist", "pid>premisesId,proid>propertyId").each("clist", "id>shkhid,name>khxm,phone>khdh,gender>sex,ptrL>escorts")
                .rename("yjDate>yjdk,remark>bz,dkphone")
                .join("premisesId", "premises", "premisesId", PROJECT).join("shkhid", "customer", "customerId", "customerGrade>khdj")
                .set(BROKER).set("tjsj=${now}").then(REPORT_FILL)
                .append("statusLog", "{\"shzt\":\"提交\",\"text\":\"报备已提交，审核中\",\"czr\":\"${actor.userName}\",\"time\":\"${now}\"}")
                .result("{\"title\":\"提交成功\",\"detail\":\"共提交${count}条报备，审核中\"}"));
        // The screens' status codes: 3 under review, 1 valid, 2 invalid, 4 valid for a viewing.
        on("/customer/queryCustomerRecord", list("report").eq("brkphone").eq("custId", "shkhid")
                .eq("status", "bbzt", "0", "3", "1", "1", "2,4", "2", "3", "4", "2,4").like("queryParameter", "khxm", "khdh", "lp").recent());
        on("/customer/queryRecordNum", count("report").eq("brkphone")
                .out("qbdk", "").out("dsh", "bbzt=1").out("yx", "bbzt=2").out("wx", "bbzt=3"));
        on("/distriRecord/deleteDistriRecord", delete("report").key("distribId").msg("报备已撤销"));
        on("/customer/getRecordStatus", detail("report").key("dbid").result("field:bbzt"));
        on("/distriRecord/queryStatusDetail", detail("report").key("distribRecord_id").pick("statusLog").datas());
        on("/premises/getResidentTeamIm", detail("report").key("dbid").pick("team").datas());
        final Route timeLine = list("look").eq("dbid").datas();
        on("/distriRecord/queryTimeLine", special(new Route.Handler() {
            @Override
            public JsonElement handle(Route.Call c) {
                return timeLine(timeLine.run(c));
            }
        }));

        // ------------------------------------------------------------ new-house viewings (带看)
        on("/customer/submitLookRecord", save("look")
                .rename("cstid>shkhid,dbid,hisid,cstgrade>khdj,lookDate>dkrq,pkr,hzr,hfr,hfrbh>hfrgh,hfrdh,sfpk,sfpk>ispk,"
                        + "bpkly,bpkly>pknr,remark>bz,phone1>dh1,phone2>dh2,phone3>dh3")
                .join("dbid", "report", "dbid", "khxm,khdh,lp,lp>dklp,lp>tjlp,shlp,shwy,wy,yjdk,bbbhsj,premisesId,acdh,aczy,aczg")
                .set(BROKER).set("dkzt=4,islook=0,tjsj=${now},dktjsj=${now},dkr=${actor.userName},shtp=").then(millisToTime("dkrq"))
                .file("file", "tpurl", "imgurl").file("video", "videourl", null)
                .touch("dbid", "report", "dbid", "bbzt=4,scdksj=${now},dksj=${now}")
                .result("text:hisid").msg("提交成功"));
        on("/customer/queryCustomerLook", list("look").eq("brkphone").eq("custId", "shkhid")
                .eq("status", "dkzt", "0", "3", "4", "4", "3").like("queryParameter", "khxm", "khdh", "dklp").recent());
        final Route looks = list("look").eq("brkphone").eq("hfrdh").eq("custId", "shkhid")
                .eq("status", "dkzt", "0", "3", "4", "4", "3").like("queryParameter", "khxm", "khdh", "dklp")
                .page("pageNo", null, 1).recent().datas();
        on("/customer/queryCustomerLookV3", special(new Route.Handler() {
            @Override
            public JsonElement handle(Route.Call c) {
                return looks.run(managerScope(c));
            }
        }));
        final Route lookNum = count("look").eq("brkphone").eq("hfrdh").out("dsh", "dkzt=4").out("ybh", "dkzt=2").out("yx", "dkzt=1");
        on("/customer/queryLookNum", special(new Route.Handler() {
            @Override
            public JsonElement handle(Route.Call c) {
                return lookNum.run(managerScope(c));
            }
        }));
        on("/customer/queryLookRecordDetail", special(new Route.Handler() {
            @Override
            public JsonElement handle(Route.Call c) {
                return lookDetail(c);
            }
        }));
        on("/customer/getLookRecordStatus", detail("look").key("hisid").result("field:dkzt"));
        on("/api/sht/lookRecordVisit", update("look").key("lookHistoryId", "hisid")
                .rename("visitContent>hfnr,visitTime>hfsj,customerGrade>khdj,premissList>revisitProjects")
                .set("hfrxm=${actor.userName},hfr=${actor.userName},hfrbm=${actor.deptName},hfrgh=${actor.loginName}")
                .then(new Route.Rule() {
                    @Override
                    public void apply(JsonObject r, Route.Call c) {
                        JsonElement projects = r.get("revisitProjects");
                        r.addProperty("tjlpsl", projects != null && projects.isJsonArray() ? String.valueOf(projects.getAsJsonArray().size()) : "0");
                    }
                }).msg("回访成功"));
        on("/customer/queryCustomerTransaction", list("deal").eq("custId", "shkhid"));

        // ------------------------------------------------------------ customers (客户)
        on("/mobile/customer/saveCustomer", save("customer").from("customer").set(AGENT)
                .set("lastState=${now}").then(CUSTOMER_FLAGS)
                .touch("opportunityIdSaved", "opportunity", "id", "operateState=2")
                .result("record").msg("保存成功"));
        on("/mobile/customer/getCustomerList", list("customer").mine("agentId")
                .like("customerName", "customerName", "phone").eq("customerGrade").eq("source3").eq("source")
                .eq("sellFlag").eq("rentFlag")
                .range("startTime", "endTime", "createTime").page().recent());
        on("/mobile/manager/getCustomerList", list("customer").team("agentId").eq("agentIdList", "agentId")
                .like("customerName", "customerName", "phone").eq("customerGrade").eq("source3").eq("source")
                .eq("followStatus", "followStatus", "0").range("startTime", "endTime", "createTime").page().recent());
        on("/mobile/customer/getPublicCustomerList", list("customer").where("agentId=0").page().recent());
        on("/mobile/customer/getCustomer", detail("customer").key("customerId"));
        on("/mobile/customer/toPrivate", update("customer").key("customerId").set(AGENT).set("customerFlag=私客")
                .result("record").msg("已设为私客"));
        on("/mobile/customer/getCustomerFollowups", list("customerFollowup").eq("customerId", "custId").recent());
        on("/mobile/customer/addCustomerFollowup", save("customerFollowup")
                .rename("custId,remark,houseIds,businessIds,refId,customerGrade").set("agentName=${actor.userName},followupDate=${now}")
                .join("houseIds", "house", "id", "houseFullName>houseName")
                .touch("custId", "customer", "customerId", "lastGenjin=${record.remark},lastState=${now},followupCount=+1,customerGrade=${record.customerGrade}")
                .then(MANAGER_REVISIT).msg("提交成功"));
        on("/mobile/customer/genjinXinFang", save("customerFollowup")
                .rename("cst_id>custId,content>remark,premise_id>premiseId,premise_name>houseName")
                .set("agentName=${actor.userName},followupDate=${now}")
                .touch("custId", "customer", "customerId", "lastGenjin=${record.remark},lastState=${now},followupCount=+1")
                .msg("提交成功"));
        on("/mobile/customer/getTradeList", list("trade").eq("customerId"));
        on("/mobile/customer/getConsultList", list("consult").eq("custId").eq("confirmFlag", "confirmFlag", "-1").recent());
        on("/mobile/customer/privateLandlord", update("landlord").key("landlordId").rename("customerId>privateGuestId")
                .set("customerFlag=私客").msg("加私成功"));
        on("/mobile/merchants/privateMerchant", update("merchant").key("merchantsId").rename("customerId>privateGuestId")
                .set("customerFlag=私客").msg("加私成功"));

        // ------------------------------------------------------------ owners (业主)
        on("/mobile/customer/saveLandlord", save("landlord").from("landlord").set(AGENT)
                .touch("opportunityIdSaved", "opportunity", "id", "operateState=2")
                .then(new Route.Rule() {
                    @Override
                    public void apply(JsonObject r, Route.Call c) {
                        r.addProperty("opportunityIdSaved", c.arg("commonOpportunityId"));
                    }
                }).result("record").msg("保存成功"));
        on("/mobile/customer/getLandlordList", list("landlord").mine("agentId").like("landlordName", "landlordName", "phone")
                .eq("infoSource").eq("districtId", "districtId", "0,-1").eq("blockId", "blockId", "0,-1").page().recent());
        on("/mobile/manager/getLandlordList", list("landlord").team("agentId").eq("agentIdList", "agentId")
                .eq("followStatus", "followStatus", "0").range("startTime", "endTime", "createTime").page().recent());
        on("/mobile/customer/getLandlord", detail("landlord").key("landlordId"));
        on("/mobile/customer/getLandlordFollowups", list("landlordFollowup").eq("landlordId").recent());
        on("/mobile/customer/addLandlordFollowup", save("landlordFollowup").rename("landlordId,remark")
                .set("agentName=${actor.userName},followupDate=${now},managerFlag=${actor.operationalRole}")
                .touch("landlordId", "landlord", "id", "followupCount=+1").then(MANAGER_FOLLOW_STATUS).msg("提交成功"));

        // ------------------------------------------------------------ merchants (商户)
        on("/mobile/merchantInfo/saveMerchants", save("merchant").from("data").rename("businessList>operViewInfoList")
                .set(AGENT).then(MERCHANT_HOUSES).result("record").msg("保存成功"));
        on("/mobile/merchantInfo/getMerchantsList", list("merchant").mine("agentId").like("merchantsName", "merchantsName", "phone")
                .eq("operType").eq("source1").eq("source2").eq("source3").eq("infoSource").page().recent());
        on("/mobile/manager/getMerchantsList", list("merchant").team("agentId").eq("agentIdList", "agentId")
                .eq("followStatus", "followStatus", "0").eq("operType").range("startTime", "endTime", "createTime").page().recent());
        on("/mobile/merchantInfo/getMerchantsDetail", detail("merchant").key("id"));
        on("/mobile/merchantInfo/getMerchantsFollowups", list("merchantFollowup").eq("merchantsId").recent());
        on("/mobile/merchants/addMerchantsFollowup", save("merchantFollowup").rename("merchantsId,remark")
                .set("agentName=${actor.userName},followupDate=${now},managerFlag=0")
                .touch("merchantsId", "merchant", "id", "followupCount=+1").msg("提交成功"));
        on("/mobile/customer/addMerchantFollowup", save("merchantFollowup").rename("merchantsId,remark")
                .set("agentName=${actor.userName},followupDate=${now},managerFlag=1")
                .touch("merchantsId", "merchant", "id", "followupCount=+1,followStatus=1").msg("提交成功"));

        // ------------------------------------------------------------ second-hand viewings (二手带看)
        on("/mobile/user/daikan", save("consult")
                .each("customerIds", "*>custId")
                .rename("refId>id,houseIds,businessIds,consultDate,managerAssistFlag,managerAbsentReason,"
                        + "retVisitUserName>managerName,retVisitDeptName>managerDeptName,retVisitUserId>managerUserId,"
                        + "coopAgentIds,assistAgentIds,coopCustomers,customerIdWithCoops,attachment,videoUrl,remark")
                .join("custId", "customer", "customerId", "customerName,customerGrade,phone")
                .join("houseIds", "house", "id", "houseFullName>houseName,propertyTypeLabel>propertyType")
                .join("assistAgentIds", "account", "userId", "userName>assistAgents,loginName>assistAgentJobIds")
                .join("coopAgentIds", "account", "userId", "userName>coopAgents,loginName>coopAgentJobIds")
                .set(AGENT).set("agentPhone=${actor.phonenumber},deptName=${actor.deptName},confirmFlag=0,confirmMemo=,"
                        + "lookConfirmJumpUrl=${base}/h5/lookConfirm/${record.id},llookConfirmShareUrl=${base}/h5/lookShare/${record.id},"
                        + "surfacePlotUrl=${base}/h5/lookPlot/${record.id}")
                .append("operLogs", "{\"status\":\"待确认\",\"action\":\"提交带看\",\"operMan\":\"${actor.userName}\",\"operTime\":\"${now}\"}")
                .result("{\"lookConfirmJumpUrl\":\"${record.lookConfirmJumpUrl}\",\"lookConfirmShareUrl\":\"${record.llookConfirmShareUrl}\","
                        + "\"surfacePlotUrl\":\"${record.surfacePlotUrl}\"}").msg("提交成功"));
        // The list's confirmFlag 4 is the 无效 tab: invalidated records (3).
        on("/mobile/user/getConsultList", list("consult").mine("agentId").like("searchValue", "customerName", "phone", "houseName")
                .eq("confirmFlag", "confirmFlag", "-1", "4", "3").page().recent());
        on("/mobile/manager/getConsultList", list("consult").team("agentId").like("searchValue", "customerName", "phone", "houseName")
                .eq("confirmFlag", "confirmFlag", "-1", "4", "3").page().recent());
        on("/mobile/user/getConsultStat", count("consult").mine("agentId").like("searchValue", "customerName", "phone", "houseName")
                .out("全部", "").out("审核中", "confirmFlag=0").out("有效", "confirmFlag=1").out("已驳回", "confirmFlag=2"));
        on("/mobile/manager/getConsultStat", count("consult").team("agentId").like("searchValue", "customerName", "phone", "houseName")
                .out("全部", "").out("审核中", "confirmFlag=0").out("有效", "confirmFlag=1").out("已驳回", "confirmFlag=2"));
        on("/mobile/user/getConsultById", detail("consult").key("consultId"));
        on("/mobile/user/daikanConfirm", update("consult").key("id").set("confirmFlag=1")
                .append("operLogs", "{\"status\":\"有效\",\"action\":\"确认带看\",\"operMan\":\"${actor.userName}\",\"operTime\":\"${now}\"}")
                .msg("已确认"));
        on("/mobile/user/daikanReject", update("consult").key("id").rename("confirmMemo").set("confirmFlag=2")
                .append("operLogs", "{\"status\":\"已驳回\",\"action\":\"驳回带看\",\"operMan\":\"${actor.userName}\",\"operTime\":\"${now}\"}")
                .msg("已驳回"));
        on("/mobile/user/daikanDisable", update("consult").key("id").rename("confirmMemo").set("confirmFlag=3")
                .append("operLogs", "{\"status\":\"无效\",\"action\":\"标记无效\",\"operMan\":\"${actor.userName}\",\"operTime\":\"${now}\"}")
                .msg("已标记无效"));
        on("/mobile/user/daikanRevisit", update("consult").key("id")
                .rename("retVisitHouseIds,retVisitBusinessIds,retVisitMemo,retVisitTime,customerGrade")
                .set("retVisitUserName=${actor.userName}")
                .touch("custId", "customer", "customerId", "customerGrade=${record.customerGrade}").msg("回访成功"));

        // ------------------------------------------------------------ leads (商机)
        on("/mobile/opportunity/queryOpportunity", list("opportunity").mine("agentId").eq("operateState").page().recent());
        on("/mobile/opportunity/signNoneffectiveOpportunity", update("opportunity").key("opportunityId")
                .rename("disableReason").set("operateState=3,updateTime=${now}").msg("已标记无效"));
        on("/mobile/opportunity/callPhoneAdvice", update("opportunity").key("opportunityId")
                .set("firstDisposeTime=${now},updateTime=${now}").result("field:phone").msg("已提醒"));
        on("/mobile/opportunity/checkOpportunity", detail("opportunity").key("imCount", "imCount").where("operateState=0,1")
                .result("field:id").notFound("该客户暂无可转化的商机"));
        on("/mobile/opportunity/checkSignNoneffectiveCommonOpportunity", detail("opportunity").key("opportunityId")
                .where("operateState=0,1").result("null").notFound("该商机已被处理"));
        on("/mobile/opportunity/checkCommonOpportunity", detail("opportunity").key("opportunityId")
                .where("operateState=0,1").result("null").notFound("该商机已被处理"));
        on("/mobile/opportunity/queryWaitDisposeOpportunityCount", count("opportunity").mine("agentId").where("operateState=0"));
        on("/mobile/opportunity/query/byCustomerImCount", detail("imUser").key("imCount", "imAccount"));

        // ------------------------------------------------------------ notices and calls
        on("/app/msg/qry", list("message").eq("loginName").eq("type").page().recent());
        on("/app/msg/qry/count", new Route(Route.Op.GROUP, "message").noToken().eq("userId", "loginName")
                .groupBy("type", "types").out("totleCount", "readFlag=0"));
        on("/app/msg/update", update("message").key("id").rename("readFlag"));
        on("/app/customer/list", list("callRecord").mine("agentId").recent());
        on("/app/customer/qry", detail("seat").key("empNo", "empNo").notFound("未分配坐席"));
        on("/app/customer/update", update("callRecord").key("id").set("callType=1"));
        on("/app/customer/bind", save("callBind").rename("calledNo,callerId,loginName,ts,type")
                .join("loginName", "seat", "loginName", "smallPhone").result("field:smallPhone"));
        on("/somhec/cms/smallPhoneRecords/bind", table.get("/app/customer/bind"));
        on("/somhec/cms/smallPhoneRecords/seat/list", list("seat").eq("empNo"));

        // ------------------------------------------------------------ app users' requests (委托, 评估, 推荐)
        on("/somhec/agent/zhaofang", list("weituo").eq("agentJobId").eq("handleState", "handleState", "0", "100", "2,3").page().recent());
        on("/somhec/agent/get/entrust", detail("weituo").key("id"));
        on("/somhec/agent/disableZhaofang", update("weituo").key("weituoId").rename("disableReason").set("handleState=3")
                .msg("已标记无效"));
        on("/somhec/agent/privateZhaofang", update("weituo").key("weituoId").rename("customerId,ownerId").set("handleState=2")
                .msg("加私成功"));
        on("/somhec/agent/pinggu", list("pinggu").eq("agentJobId").eq("handleState", "handleState", "0", "100", "2,3").page().recent());
        on("/somhec/agent/get/pinggu", detail("pinggu").key("id"));
        on("/somhec/agent/disablePinggu", update("pinggu").key("weituoId").rename("disableReason").set("handleState=3")
                .msg("已标记无效"));
        on("/somhec/agent/privatePinggu", update("pinggu").key("weituoId").rename("ownerId").set("handleState=2").msg("加私成功"));
        on("/somhec/agent/recommendDetails", detail("recommend").key("recommendId"));
        on("/somhec/agent/disableRecommend", update("recommend").key("id").rename("disableReason")
                .set("handleState=3,handleStateStr=无效,handleTime=${now}").msg("已标记无效"));
        on("/somhec/agent/privateRecommend", update("recommend").key("id")
                .set("handleState=2,handleStateStr=已加私,handleTime=${now}").msg("加私成功"));
        on("/somhec/agent/getPhoneByImAccount", detail("appUser").key("imAccount", "imAccount"));
        on("/somhec/agent/privateappuser", update("appUser").key("id").rename("customerId,myJobId").set("privateFlag=1")
                .msg("加私成功"));
        on("/somhec/agent/bindedStat", count("ossUser").eq("parameter", "loginName")
                .out("total", "").out("thisMonthTotal", "inviteTime=@thisMonth").out("lastMonthTotal", "inviteTime=@lastMonth"));
        on("/somhec/agent/bindedUserList", list("ossUser").eq("loginName").month("year", "month", "inviteTime").page("page", "size", 0));

        // ------------------------------------------------------------ content, live broadcast
        on("/somhec/content/contentApplyList", list("banner").eq("cityId", "cityId", "0").eq("terminalId").eq("type"));
        on("/somhec/content/details", detail("banner").key("contentId", "contentId"));
        on("/somhec/app/statistical/content", save("statistic").rename("cityId,devId,id>contentId,posId,source,type"));
        on("/somhec/liveBroadcast/liveBroadcastInfo", detail("live").key("liveId", "liveId").notFound("直播不存在"));
        on("/somhec/liveBroadcast/startLiveBroadcast/", update("live").key("pathId").set("liveState=1,startedAt=${now}")
                .msg("直播已开始"));
        on("/somhec/liveBroadcast/finishLiveBroadcast/", update("live").key("pathId").set("liveState=2,finishedAt=${now}")
                .msg("直播已结束"));
        on("/somhec/liveBroadcast/addBulletChat", save("bullet").rename("bulletChatContent,userName,liveBroadcastId"));
        on("/somhec/liveBroadcast/bulletList", list("bullet").eq("liveBroadcastId"));

        // ------------------------------------------------------------ house reports (房源举报)
        on("/mobile/houseReport/saveHouseReport", save("houseReport").rename("reportType,businessId,bugType,bugInfo")
                .file("file", "houseBugFileList", "")
                .joinIf("bugType=0", "businessId", "house", "id", "houseFullName>houseName,houseKey,propertyTypeLabel>propertyTypeLable,estateId")
                .joinIf("bugType=1", "businessId", "estate", "id", "name>houseName,propertyTypes>propertyTypeLable,id>estateId")
                .join("reportType", "reportLabel", "dictValue", "dictLabel>reportTypeLable")
                .set(AGENT).set("status=0,acceptanceState=0,dealState=0").msg("提交成功"));
        on("/mobile/houseReport/myHouseReportList", list("houseReport").mine("agentId").eq("status", "status", "-1")
                .eq("type", "reportType", "0").page("page", "size", 0).recent());
        on("/mobile/houseReport/myHouseReportDetail", detail("houseReport").key("id"));

        // ------------------------------------------------------------ pages opened in a WebView
        on("/mobile/page/my/latestpayroll", page("我的工资"));
        on("/h5/eval360", page("360评估"));
        on("/h5/lookConfirm/", page("带看确认"));
        on("/h5/lookShare/", page("带看确认分享"));
        on("/h5/lookPlot/", page("带看效果图"));

        return table;
    }

    // ---------------------------------------------------------------- rules

    /** A customer buys (sellFlag) or rents (rentFlag) by the demand types of its leads. */
    private static final Route.Rule CUSTOMER_FLAGS = new Route.Rule() {
        @Override
        public void apply(JsonObject r, Route.Call c) {
            int sell = 0;
            int rent = 0;
            JsonElement leads = r.get("leadList");
            if (leads != null && leads.isJsonArray()) {
                for (JsonElement lead : leads.getAsJsonArray()) {
                    if (lead.isJsonObject()) {
                        String type = Store.text(lead.getAsJsonObject().get("demandType"));
                        sell |= "求购".equals(type) ? 1 : 0;
                        rent |= "求租".equals(type) ? 1 : 0;
                    }
                }
            }
            r.addProperty("sellFlag", sell);
            r.addProperty("rentFlag", rent);
            String opportunity = c.arg("opportunityId").isEmpty() ? c.arg("commonOpportunityId") : c.arg("opportunityId");
            r.addProperty("opportunityIdSaved", opportunity);
        }
    };

    /**
     * A merchant's houses are stored twice: operViewInfoList as sent (the detail reads its area as a
     * decimal) and businessList with whole-number areas (the manager's list reads them as integers).
     */
    private static final Route.Rule MERCHANT_HOUSES = new Route.Rule() {
        @Override
        public void apply(JsonObject r, Route.Call c) {
            JsonArray houses = new JsonArray();
            JsonElement sent = r.get("operViewInfoList");
            if (sent != null && sent.isJsonArray()) {
                for (JsonElement e : sent.getAsJsonArray()) {
                    JsonObject h = e.getAsJsonObject().deepCopy();
                    if (h.has("totalArea") && !Store.text(h.get("totalArea")).isEmpty()) {
                        h.addProperty("totalArea", Math.round(Double.parseDouble(Store.text(h.get("totalArea")))));
                    }
                    houses.add(h);
                }
            }
            r.add("businessList", houses);
            r.addProperty("merchantsCount", houses.size());
        }
    };

    /** A date the app sends as epoch milliseconds is kept as "yyyy-MM-dd HH:mm". */
    private static Route.Rule millisToTime(final String field) {
        return new Route.Rule() {
            @Override
            public void apply(JsonObject r, Route.Call c) {
                String v = Store.text(r.get(field));
                if (v.matches("\\d{10,}")) {
                    r.addProperty(field, new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(Long.parseLong(v))));
                }
            }
        };
    }

    /**
     * A report's expected visit (sent as epoch milliseconds) as a time; its protection deadline: the
     * project's report protection days (bbbhmr) after submission, none when the project has none;
     * its resident contacts (aczy) from the project's team, as "name&phone&imAccount" joined by ",".
     */
    private static final Route.Rule REPORT_FILL = new Route.Rule() {
        @Override
        public void apply(JsonObject r, Route.Call c) {
            millisToTime("yjdk").apply(r, c);
            int days = Route.toInt(Store.text(r.get("bbbhmr")), 0);
            r.addProperty("bbbhsj", days <= 0 ? "" : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(new java.util.Date(System.currentTimeMillis() + days * 86400000L)));
            StringBuilder contacts = new StringBuilder();
            JsonElement team = r.get("team");
            for (JsonElement m : team != null && team.isJsonArray() ? team.getAsJsonArray() : new JsonArray()) {
                JsonObject o = m.getAsJsonObject();
                contacts.append(contacts.length() == 0 ? "" : ",").append(Store.text(o.get("name"))).append('&')
                        .append(Store.text(o.get("phone"))).append('&').append(Store.text(o.get("imAccount")));
            }
            r.addProperty("aczy", contacts.toString());
        }
    };

    /** A manager's revisit (refId above 0) counts as the customer's manager follow-up. */
    private static final Route.Rule MANAGER_REVISIT = new Route.Rule() {
        @Override
        public void apply(JsonObject r, Route.Call c) {
            if (Route.toInt(Store.text(r.get("refId")), 0) > 0) {
                JsonObject customer = c.store.find("customer", "customerId", Store.text(r.get("custId")));
                if (customer != null) {
                    JsonObject changes = new JsonObject();
                    changes.addProperty("managerFollowupCount", Route.toInt(Store.text(customer.get("managerFollowupCount")), 0) + 1);
                    changes.addProperty("followStatus", 1);
                    c.store.update("customer", customer, changes);
                }
            }
        }
    };

    /** An owner followed up in manager mode counts as revisited. */
    private static final Route.Rule MANAGER_FOLLOW_STATUS = new Route.Rule() {
        @Override
        public void apply(JsonObject r, Route.Call c) {
            JsonObject landlord = c.store.find("landlord", "id", Store.text(r.get("landlordId")));
            if (landlord != null && "1".equals(Store.text(r.get("managerFlag")))) {
                JsonObject changes = new JsonObject();
                changes.addProperty("followStatus", 1);
                c.store.update("landlord", landlord, changes);
            }
        }
    };

    // ---------------------------------------------------------------- handlers

    /**
     * A report's viewings as its timeline shows them: the state's text (zt), the viewing time (dksj),
     * the photos joined by "," (shtp) and the video (sp).
     */
    private static JsonElement timeLine(JsonElement list) {
        String[] states = {"", "带看有效", "带看驳回", "带看无效", "审核中"};
        for (JsonElement e : list.getAsJsonObject().getAsJsonArray("datas")) {
            JsonObject look = e.getAsJsonObject();
            int state = Route.toInt(Store.text(look.get("dkzt")), 0);
            look.addProperty("zt", state > 0 && state < states.length ? states[state] : "");
            look.addProperty("dksj", Store.text(look.get("dkrq")));
            StringBuilder photos = new StringBuilder();
            JsonElement pics = look.get("tpurl");
            if (pics != null && pics.isJsonArray()) {
                for (JsonElement p : pics.getAsJsonArray()) {
                    photos.append(photos.length() == 0 ? "" : ",").append(Store.text(p.getAsJsonObject().get("imgurl")));
                }
            }
            look.addProperty("shtp", photos.toString());
            look.addProperty("sp", Store.text(look.get("videourl")));
        }
        return list;
    }

    /**
     * A manager's new-house viewing list (isgj 1) holds the viewings he is to revisit: those whose
     * revisiting manager's phone (hfrdh) is his phone (sent as brkphone); an agent's, his own.
     */
    private static Route.Call managerScope(Route.Call c) {
        if ("1".equals(c.arg("isgj"))) {
            c.args.add("hfrdh", c.args.get("brkphone"));
            c.args.remove("brkphone");
        }
        return c;
    }

    /**
     * Phone and password, or phone and an SMS code this server issued. With a WeChat openId the
     * account bound to it signs in; an unbound openId answers 5001 (the app then binds a phone).
     */
    private static JsonElement login(StandInServer s, Route.Call c) {
        String openId = c.arg("wxOpenId");
        if (!openId.isEmpty()) {
            JsonObject bound = c.store.find("account", "wxOpenId", openId);
            if (bound == null) {
                throw new Route.Refusal(5001, "该微信尚未绑定手机号");
            }
            return s.openSession(bound);
        }
        String phone = c.arg("mobile");
        String password = c.arg("password");
        JsonObject account = phone.isEmpty() ? null : c.store.find("account", "phonenumber", phone);
        if (account == null) {
            throw new Route.Refusal(1, "该手机号未注册");
        }
        if (password.isEmpty() || !(password.equals(Store.text(account.get("password"))) || s.useSms(phone, password))) {
            throw new Route.Refusal(1, "密码或验证码错误");
        }
        return s.openSession(account);
    }

    /** Keeps the "file" parts; the answer is their paths (oss: their full URLs) joined by ",". */
    private static JsonElement upload(StandInServer s, Route.Call c, boolean oss) {
        StringBuilder urls = new StringBuilder();
        for (StandInServer.Part p : c.parts) {
            if (p.fileName != null) {
                urls.append(urls.length() == 0 ? "" : ",").append(s.keep(p, oss));
            }
        }
        if (urls.length() == 0) {
            throw new Route.Refusal(1, "没有收到文件");
        }
        return StandInServer.text(urls.toString());
    }

    // ---------------------------------------------------------------- figures (workbench, performance)

    /** The agent's deals signed this month (ShouShowBeen): count, amount and performance, and unread notices. */
    private static JsonElement homeInfo(Route.Call c) {
        String[] month = period(Store.now().substring(0, 10), Calendar.MONTH, 0);
        Map<String, Double> f = figures(c.store, c.actor, month[0], month[1]);
        tally(f, "unread", c.store.all("message"), "loginName=" + Store.text(c.actor.get("loginName")) + "&readFlag=0", "date", "", "~");
        Calendar end = Calendar.getInstance();
        end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
        JsonObject o = new JsonObject();
        o.addProperty("qianYueTaoshu", text(f, "qianYue"));
        o.addProperty("qianYueJin", text(f, "qianYueJin"));
        o.addProperty("qianYueYeJi", text(f, "qianYueYeJi"));
        o.addProperty("messageCount", text(f, "unread"));
        o.addProperty("yejiEndDate", new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()));
        return o;
    }

    /** The agent's figures of the asked day (YeijBeen; performance in ten thousand yuan). */
    private static JsonElement dayReport(Route.Call c) {
        String[] day = period(c.arg("reportDay"), Calendar.DATE, 0);
        Map<String, Double> f = figures(c.store, c.actor, day[0], day[1]);
        JsonObject o = new JsonObject();
        o.addProperty("newhouseOrder", count(f, "order"));
        o.addProperty("newhouseSign", count(f, "sign"));
        o.addProperty("newhouseTrade", count(f, "trade"));
        o.addProperty("secondAdjust", count(f, "adjust"));
        o.addProperty("secondRent", count(f, "rent"));
        o.addProperty("secondSell", count(f, "sell"));
        o.addProperty("newhouseOrderS", money(f, "orderYeji"));
        o.addProperty("signAdjust", money(f, "signYeji"));
        o.addProperty("tradeAdjust", money(f, "secondYeji"));
        return o;
    }

    /** The agent's workbench (JingjirenWorkBeen): the tiles' counts of all the agent's records, and the rankings. */
    private static JsonElement agentWorkshop(Route.Call c) {
        Map<String, Double> f = figures(c.store, c.actor, "", "~");
        JsonObject o = new JsonObject();
        o.add("agentId", c.actor.get("userId"));
        o.addProperty("countBaoBei", count(f, "baoBei"));
        o.addProperty("countXinPanDaiKan", count(f, "xinPan"));
        o.addProperty("countErShouDaiKan", count(f, "erShou"));
        rankings(o, c.store, c.store.all("account"), c.actor);
        return o;
    }

    /**
     * The manager's workbench (GaojingWorkBeen) over his team (Route.team): each period's figures with
     * the change from the one before, the tiles' counts, the team's rankings, the share of the team's
     * second-hand viewings a manager accompanied (assistRate) and the share of the other managers
     * whose teams have a lower one (assistPos).
     */
    private static JsonElement managerWorkshop(Route.Call c) {
        String today = Store.now().substring(0, 10);
        String[] names = {"daily", "weekly", "monthly"};
        int[] units = {Calendar.DATE, Calendar.WEEK_OF_YEAR, Calendar.MONTH};
        JsonObject o = new JsonObject();
        for (int i = 0; i < names.length; i++) {
            Map<String, Double> now = figures(c.store, c.team(), period(today, units[i], 0));
            Map<String, Double> before = figures(c.store, c.team(), period(today, units[i], 1));
            JsonObject p = new JsonObject();
            for (String k : new String[]{"keZeng", "daiKan", "baoBei", "genJin", "chengJiao", "fangYuan"}) {
                p.addProperty(k, count(now, k));
                p.addProperty("change" + Character.toUpperCase(k.charAt(0)) + k.substring(1), count(now, k) - count(before, k));
            }
            p.addProperty("countXinPanDaiKan", count(now, "xinPan"));
            p.addProperty("countErShouDaiKan", count(now, "erShou"));
            o.add(names[i], p);
        }
        Map<String, Double> all = figures(c.store, c.team(), new String[]{"", "~"});
        o.addProperty("countXinPanDaiKan", count(all, "xinPan"));
        o.addProperty("countErShouDaiKan", count(all, "erShou"));
        int rate = assistRate(c.store, c.team());
        int managers = 0;
        int lower = 0;
        for (JsonObject m : c.store.all("account")) {
            if ("1".equals(Store.text(m.get("operationalRole"))) && m != c.actor) {
                managers++;
                lower += assistRate(c.store, Route.team(c.store, m)) < rate ? 1 : 0;
            }
        }
        o.addProperty("assistRate", rate);
        o.addProperty("assistPos", managers == 0 ? 0 : lower * 100 / managers);
        rankings(o, c.store, c.team(), c.actor);
        return o;
    }

    /** The percentage of the agents' second-hand viewings with a manager along (managerAssistFlag 1). */
    private static int assistRate(Store s, List<JsonObject> agents) {
        Map<String, Double> f = new HashMap<>();
        for (JsonObject a : agents) {
            tally(f, "all", s.all("consult"), "agentId=" + Store.text(a.get("userId")), "createTime", "", "~");
            tally(f, "assisted", s.all("consult"), "agentId=" + Store.text(a.get("userId")) + "&managerAssistFlag=1", "createTime", "", "~");
        }
        return count(f, "all") == 0 ? 0 : count(f, "assisted") * 100 / count(f, "all");
    }

    /**
     * This month's rankings over the agents, most first, of new customers (keZeng), viewings (daiKan)
     * and performance in yuan (yeJi): the agents with any as NameRankingList, each figure as its
     * "ranking" text, and the caller's place as NamePos (1 + the agents with more).
     */
    private static void rankings(JsonObject out, Store s, List<JsonObject> agents, JsonObject caller) {
        String[] month = period(Store.now().substring(0, 10), Calendar.MONTH, 0);
        final List<Map<String, Double>> figs = new ArrayList<>();
        List<Integer> order = new ArrayList<>();
        for (JsonObject a : agents) {
            order.add(figs.size());
            figs.add(figures(s, a, month[0], month[1]));
        }
        Map<String, Double> mine = figures(s, caller, month[0], month[1]);
        for (final String key : new String[]{"keZeng", "daiKan", "yeJi"}) {
            Collections.sort(order, new Comparator<Integer>() {
                @Override
                public int compare(Integer x, Integer y) {
                    return Double.compare(figs.get(y).getOrDefault(key, 0.0), figs.get(x).getOrDefault(key, 0.0));
                }
            });
            int ahead = 0;
            JsonArray list = new JsonArray();
            for (int i : order) {
                JsonObject a = agents.get(i);
                double v = figs.get(i).getOrDefault(key, 0.0);
                ahead += v > mine.getOrDefault(key, 0.0) ? 1 : 0;
                if (v > 0) {
                    JsonObject item = new JsonObject();
                    item.add("agentId", a.get("userId"));
                    item.add("agentName", a.get("userName"));
                    item.add("deptName", a.get("deptName"));
                    item.addProperty("ranking", text(figs.get(i), key));
                    item.add("agentAvatar", a.get("avatar"));
                    list.add(item);
                }
            }
            out.addProperty(key + "Pos", String.valueOf(ahead + 1));
            out.add(key + "RankingList", list);
        }
    }

    /** The agents' figures over the days [period[0], period[1]), added up. */
    private static Map<String, Double> figures(Store s, List<JsonObject> agents, String[] period) {
        Map<String, Double> sum = new HashMap<>();
        for (JsonObject a : agents) {
            for (Map.Entry<String, Double> e : figures(s, a, period[0], period[1]).entrySet()) {
                sum.put(e.getKey(), sum.getOrDefault(e.getKey(), 0.0) + e.getValue());
            }
        }
        return sum;
    }

    /**
     * One agent's figures over the days [from, to) ("yyyy-MM-dd"; a record's date text is compared):
     * new customers (keZeng), new-house reports (baoBei), new-house (xinPan) and second-hand (erShou)
     * viewings and both (daiKan), follow-ups of customers, owners and merchants (genJin), houses taken
     * on (fangYuan); of the deals of the agent's customers, new-house subscriptions (order), signings
     * (sign) and deals (trade), second-hand sales (sell) and rentals (rent) signed and transfers
     * (adjust), each with its performance (name + "Yeji", ten thousand yuan) and amount (name +
     * "Amount"); signed deals in all (qianYue, qianYueJin, qianYueYeJi, yeJi in yuan), deals made
     * (chengJiao) and second-hand performance (secondYeji).
     */
    private static Map<String, Double> figures(Store s, JsonObject agent, String from, String to) {
        String id = "=" + Store.text(agent.get("userId"));
        Map<String, Double> f = new HashMap<>();
        tally(f, "keZeng", s.all("customer"), "agentId" + id, "createTime", from, to);
        tally(f, "baoBei", s.all("report"), "brkphone=" + Store.text(agent.get("phonenumber")), "tjsj", from, to);
        tally(f, "xinPan", s.all("look"), "brkphone=" + Store.text(agent.get("phonenumber")), "tjsj", from, to);
        tally(f, "erShou", s.all("consult"), "agentId" + id, "createTime", from, to);
        for (String followups : new String[]{"customerFollowup", "landlordFollowup", "merchantFollowup"}) {
            tally(f, "genJin", s.all(followups), "agentName=" + Store.text(agent.get("userName")), "followupDate", from, to);
        }
        tally(f, "fangYuan", s.all("house"), "operatorId" + id, "createTime", from, to);
        List<JsonObject> deals = new ArrayList<>();
        List<JsonObject> trades = new ArrayList<>();
        for (JsonObject customer : s.all("customer")) {
            if (Route.matches(customer, "agentId" + id)) {
                String cid = Store.text(customer.get("customerId"));
                deals.addAll(ofCustomer(s, "deal", "shkhid", cid));
                trades.addAll(ofCustomer(s, "trade", "customerId", cid));
            }
        }
        tally(f, "order", deals, "", "rgsj", from, to);
        tally(f, "sign", deals, "", "qysj", from, to);
        tally(f, "trade", deals, "", "rq", from, to);
        tally(f, "sell", trades, "status=已签约&contractType=买卖", "statusTime", from, to);
        tally(f, "rent", trades, "status=已签约&contractType=租赁", "statusTime", from, to);
        tally(f, "adjust", trades, "status=已过户", "statusTime", from, to);
        f.put("daiKan", f.getOrDefault("xinPan", 0.0) + f.getOrDefault("erShou", 0.0));
        f.put("chengJiao", f.getOrDefault("trade", 0.0) + f.getOrDefault("sell", 0.0) + f.getOrDefault("rent", 0.0));
        for (String[] k : new String[][]{{"qianYue", ""}, {"qianYueJin", "Amount"}, {"qianYueYeJi", "Yeji"}}) {
            f.put(k[0], f.getOrDefault("sign" + k[1], 0.0) + f.getOrDefault("sell" + k[1], 0.0) + f.getOrDefault("rent" + k[1], 0.0));
        }
        f.put("secondYeji", f.getOrDefault("sellYeji", 0.0) + f.getOrDefault("rentYeji", 0.0));
        f.put("yeJi", f.get("qianYueYeJi") * 10000);
        return f;
    }

    private static List<JsonObject> ofCustomer(Store s, String collection, String field, String customerId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : s.all(collection)) {
            if (customerId.equals(Store.text(r.get(field)))) {
                out.add(r);
            }
        }
        return out;
    }

    /** Counts under the key the records matching the condition dated in [from, to), adding up their yeji and amount. */
    private static void tally(Map<String, Double> f, String key, List<JsonObject> records, String condition, String dateField,
                              String from, String to) {
        for (JsonObject r : records) {
            String date = Store.text(r.get(dateField));
            if (Route.matches(r, condition) && date.compareTo(from) >= 0 && date.compareTo(to) < 0) {
                f.put(key, f.getOrDefault(key, 0.0) + 1);
                f.put(key + "Yeji", f.getOrDefault(key + "Yeji", 0.0) + number(r.get("yeji")));
                f.put(key + "Amount", f.getOrDefault(key + "Amount", 0.0) + number(r.get("amount")));
            }
        }
    }

    /**
     * The days [from, to) of the day, week (from Monday) or month (Calendar.DATE, WEEK_OF_YEAR,
     * MONTH) that holds the day ("yyyy-MM-dd"), or of the one `back` before it.
     */
    private static String[] period(String day, int unit, int back) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar from = Calendar.getInstance();
        try {
            from.setTime(format.parse(day));
        } catch (ParseException e) {
            throw new Route.Refusal(1, "日期格式错误");
        }
        if (unit == Calendar.WEEK_OF_YEAR) {
            from.add(Calendar.DATE, -((from.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        } else if (unit == Calendar.MONTH) {
            from.set(Calendar.DAY_OF_MONTH, 1);
        }
        from.add(unit, -back);
        Calendar to = (Calendar) from.clone();
        to.add(unit, 1);
        return new String[]{format.format(from.getTime()), format.format(to.getTime())};
    }

    private static double number(JsonElement e) {
        try {
            return Double.parseDouble(Store.text(e));
        } catch (NumberFormatException x) {
            return 0;
        }
    }

    private static int count(Map<String, Double> f, String key) {
        return f.getOrDefault(key, 0.0).intValue();
    }

    /** A sum of money to the cent. */
    private static double money(Map<String, Double> f, String key) {
        return Math.round(f.getOrDefault(key, 0.0) * 100) / 100.0;
    }

    /** A figure as the beans' text: "2", "12.5". */
    private static String text(Map<String, Double> f, String key) {
        return Store.text(new JsonPrimitive(money(f, key)));
    }

    /** The departments under parentId ("" or 0: the top) and the agents in it. */
    private static JsonElement deptAndAgent(Route.Call c) {
        String parent = c.arg("parentId").isEmpty() ? "0" : c.arg("parentId");
        JsonArray depts = new JsonArray();
        for (JsonObject d : c.store.all("dept")) {
            if (parent.equals(Store.text(d.get("parentId")))) {
                depts.add(d.deepCopy());
            }
        }
        JsonArray agents = new JsonArray();
        for (JsonObject a : c.store.all("account")) {
            if (parent.equals(Store.text(a.get("deptId")))) {
                agents.add(agentItem(a));
            }
        }
        JsonObject o = new JsonObject();
        o.add("agentlist", agents);
        o.add("deptList", depts);
        return o;
    }

    private static JsonObject agentItem(JsonObject a) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"userId", "userName", "phonenumber", "loginName", "deptName"}) {
            o.add(f, a.get(f) == null ? JsonNull.INSTANCE : a.get(f).deepCopy());
        }
        return o;
    }

    /** Each department of the manager's team that has agents, with its agents, for the manager's agent filter. */
    private static JsonElement teams(Route.Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject d : c.store.all("dept")) {
            JsonArray members = new JsonArray();
            for (JsonObject a : c.team()) {
                if (Store.text(d.get("deptId")).equals(Store.text(a.get("deptId")))) {
                    JsonObject m = new JsonObject();
                    m.add("id", a.get("userId"));
                    m.add("name", a.get("userName"));
                    m.addProperty("ischeck", false);
                    members.add(m);
                }
            }
            if (members.size() > 0) {
                JsonObject team = new JsonObject();
                team.add("name", d.get("deptName"));
                team.addProperty("ischeck", false);
                team.add("list", members);
                out.add(team);
            }
        }
        return out;
    }

    /** Houses matching the search name (and property type, city), split into sale and rent. */
    private static JsonElement houseSearch(Route.Call c) {
        JsonArray sell = new JsonArray();
        JsonArray rent = new JsonArray();
        String name = c.arg("searchName");
        String type = c.arg("propertyType");
        String city = c.arg("cityId");
        for (JsonObject h : c.store.all("house")) {
            if (!name.isEmpty() && !Store.text(h.get("houseFullName")).contains(name) && !Store.text(h.get("estateName")).contains(name)) {
                continue;
            }
            if (!type.isEmpty() && !"0".equals(type) && !type.equals(Store.text(h.get("propertyType")))) {
                continue;
            }
            if (!city.isEmpty() && !"0".equals(city) && !city.equals(Store.text(h.get("cityId")))) {
                continue;
            }
            JsonObject item = new JsonObject();
            for (String f : new String[]{"id", "cover", "propertyTypeLable", "houseFullName", "totalAreaLable", "totalPriceLable"}) {
                item.add(f, h.get(f) == null ? JsonNull.INSTANCE : h.get(f).deepCopy());
            }
            ("1".equals(Store.text(h.get("houseType"))) ? sell : rent).add(item);
        }
        JsonObject o = new JsonObject();
        o.addProperty("sellTotal", sell.size());
        o.addProperty("rentTotal", rent.size());
        o.add("sellHouseList", sell);
        o.add("rentHouseList", rent);
        return o;
    }

    /** The districts of the city, each with its map point and its number of estates. */
    private static JsonElement districtEstates(Route.Call c) {
        String city = c.arg("cityId");
        List<JsonObject> estates = c.store.all("estate");
        JsonArray out = new JsonArray();
        for (JsonObject d : c.store.all("district")) {
            if (!city.isEmpty() && !city.equals(Store.text(d.get("cityId")))) {
                continue;
            }
            int n = 0;
            for (JsonObject e : estates) {
                if (Store.text(d.get("dictValue")).equals(Store.text(e.get("districtId")))) {
                    n++;
                }
            }
            JsonObject o = new JsonObject();
            o.add("districtName", d.get("dictLabel"));
            o.add("coordinate", d.get("coordinate"));
            o.addProperty("estateCount", n);
            out.add(o);
        }
        return out;
    }

    /**
     * A new-house viewing in DaikanxqBeen's shape: the stored record, with the accompanying (pkr) and
     * partner (hzr) agents, sent as "name&phone&dept&jobnum" joined by ",", as lists of objects.
     */
    private static JsonElement lookDetail(Route.Call c) {
        JsonObject r = c.store.find("look", "hisid", c.arg("hisid"));
        if (r == null) {
            r = c.store.find("look", "dbid", c.arg("dbid"));
        }
        if (r == null) {
            throw new Route.Refusal(1, "数据不存在");
        }
        JsonObject o = r.deepCopy();
        o.add("pkr", people(Store.text(r.get("pkr")), "tel"));
        o.add("hzr", people(Store.text(r.get("hzr")), "phone"));
        return o;
    }

    private static JsonArray people(String text, String phoneKey) {
        JsonArray a = new JsonArray();
        for (String one : text.split(",")) {
            if (one.trim().isEmpty()) {
                continue;
            }
            String[] f = one.split("&", -1);
            JsonObject p = new JsonObject();
            p.addProperty("name", f[0]);
            p.addProperty(phoneKey, f.length > 1 ? f[1] : "");
            p.addProperty("dep", f.length > 2 ? f[2] : "");
            p.addProperty("jobnum", f.length > 3 ? f[3] : "");
            a.add(p);
        }
        return a;
    }
}
