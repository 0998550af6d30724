/*
 * Holds a parsed response made of a status and message envelope, a total count and a list of
 * person records, where each record carries its own list of linked houses. Gson fills the public
 * fields using the key in each @SerializedName, so the JSON keys decide where values land, not the
 * Java field names. Nesting runs from the top class to Result, then Houses, then the detail,
 * photo, person and converter classes. Every level implements Serializable, so the whole object
 * graph can go through Java serialization. No class here has logic: callers read the fields
 * directly and must null-check boxed and list fields.
 */
package com.ralrolix.plus.been;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 业主list
 */

public class GaojYezhuBean implements Serializable {

    /**
     * Because of the annotation, renaming this Java field is harmless as long as the key string
     * stays the same. Changing the key string breaks the mapping silently, since Gson leaves
     * unmatched fields null.
     */
    @SerializedName("message")
    public String message;
    /**
     * Boxed Integer, so a missing or JSON-null status leaves null. Comparing it with == 200 or
     * unboxing it to int would then throw NullPointerException, so use equals or check for null
     * first.
     */
    @SerializedName("status")
    public Integer status;
    /**
     * Arrives independently of result, and nothing here checks it against result.size(). The two
     * can differ.
     */
    @SerializedName("totalElements")
    public Integer totalElements;
    /**
     * Null when the key is absent or null. Otherwise Gson builds an ArrayList of Result, which
     * keeps the Serializable chain intact.
     */
    @SerializedName("result")
    public List<Result> result; //客源

    /**
     * One person record. Most coded attributes come as a pair: a raw value (an id or code) and a
     * matching …Label string sent by the server. The label is never computed from the code in this
     * class.
     */
    public static class Result implements Serializable {
        @SerializedName("id")
        public Integer id;
        /**
         * The blockId/cityId/districtId integers and their Label strings are stored independently.
         * Updating an id does not refresh its label.
         */
        @SerializedName("blockId") //客源区域
        public Integer blockId;
        @SerializedName("blockIdLabel")
        public String blockIdLabel;
        @SerializedName("cityId")
        public Integer cityId;
        @SerializedName("cityIdLabel")
        public String cityIdLabel;
        @SerializedName("districtId")
        public Integer districtId;
        @SerializedName("districtIdLabel")
        public String districtIdLabel;
        @SerializedName("detailAddress")
        public String detailAddress;
        @SerializedName("createTime")
        public String createTime;
        @SerializedName("agentId")
        public Integer agentId;
        @SerializedName("agentName")
        public String agentName;
        /**
         * Declared as a String even though the name suggests a list. A JSON string or number maps
         * fine, but a JSON array here would make Gson throw and abort parsing of the whole
         * response.
         */
        @SerializedName("agentIdList")
        public String agentIdList;
        /**
         * Boxed Integer counts and flags: null, not 0, when the key is missing.
         */
        @SerializedName("followupCount")
        public Integer followupCount;
        @SerializedName("followStatus")
        public Integer followStatus;
        @SerializedName("customerFlag")
        public String customerFlag; //客户标签
        @SerializedName("landlordName")
        public String landlordName; //业主名称
        /**
         * phonePlus and namePlus sit beside phone and the other name fields as separate values.
         * Nothing here copies or derives one from another.
         */
        @SerializedName("phonePlus") //电话
        public String phonePlus;
        @SerializedName("buyHouseNumber")
        public String buyHouseNumber; //买房套数
        @SerializedName("buyHouseNumberLabel")
        public String buyHouseNumberLabel;
        @SerializedName("runBizYears")
        public String runBizYears; //经营年限
        @SerializedName("runBizYearsLabel")
        public String runBizYearsLabel;
        @SerializedName("ageClass")
        public String ageClass; //年龄
        @SerializedName("ageClassLabel")
        public String ageClassLabel;
        @SerializedName("startTime")
        public String startTime;
        @SerializedName("endTime")
        public String endTime;
        @SerializedName("privateGuestId")
        public Integer privateGuestId;
        @SerializedName("namePlus") //姓名
        public String namePlus;
        @SerializedName("phone")
        public String phone; //手机号
        @SerializedName("landlinePhone")
        public String landlinePhone; //座机
        @SerializedName("weixinNum")
        public String weixinNum; //微信号
        @SerializedName("sex")
        public String sex;
        /**
         * Held as a String, so leading zeros and non-digit characters in the identifier survive
         * intact. A numeric type would lose them.
         */
        @SerializedName("personId")
        public String personId; //身份证号
        @SerializedName("professionClass")
        public String professionClass; //职业
        @SerializedName("professionClassLabel")
        public String professionClassLabel;
        @SerializedName("professionRank")
        public String professionRank;
        @SerializedName("professionRankLabel")
        public String professionRankLabel;
        @SerializedName("trafficType")
        public String trafficType; //出行工具
        @SerializedName("trafficTypeLabel")
        public String trafficTypeLabel;
        /**
         * Three free-form source strings plus infoSource. The class applies no hierarchy or
         * validation between them.
         */
        @SerializedName("source1")
        public String source1;
        @SerializedName("source2")
        public String source2;
        @SerializedName("source3")
        public String source3;
        @SerializedName("infoSource")
        public String infoSource;
        @SerializedName("maritalStatusLabel")
        public String maritalStatusLabel; // 婚姻状况
        @SerializedName("maritalStatus")
        public String maritalStatus;
        @SerializedName("workCompany")
        public String workCompany;
        @SerializedName("remark")
        public String remark;
        @SerializedName("contactsName")
        public String contactsName;
        @SerializedName("contactsRelation")
        public String contactsRelation;

        //房源信息
        @SerializedName("houses")
        public List<Houses> houses;

        /**
         * One house linked to the person. Its fields mix raw numeric values (sellPrice, totalArea)
         * with display-ready …Label strings.
         */
        public static class Houses implements Serializable {
            @SerializedName("id")
            public Integer id;
            @SerializedName("houseId")
            public Integer houseId;
            /**
             * code is a String, while id and houseId are Integers. Gson's String adapter also
             * accepts a JSON number here and stores its text.
             */
            @SerializedName("code")
            public String code;
            @SerializedName("estateId")
            public Integer estateId;
            @SerializedName("address")
            public String address; //房源-物业地址
            @SerializedName("myRoleLabel")
            public String myRoleLabel;
            @SerializedName("houseFullName")
            public String houseFullName;

            @SerializedName("coordinate")
            public String coordinate;
            /**
             * sellFlag and rentFlag are stored as sent. Nothing in this class ties them to whether
             * the matching price or label fields are filled.
             */
            @SerializedName("sellFlag")
            public Integer sellFlag;
            @SerializedName("sellPriceLabel")
            public String sellPriceLabel; //售价
            @SerializedName("sellUnitPriceLabel")
            public String sellUnitPriceLabel; //售价单价
            @SerializedName("rentFlag")
            public Integer rentFlag;
            @SerializedName("rentPriceLabel")
            public String rentPriceLabel; //租价
            @SerializedName("rentUnitPriceLabel")
            public String rentUnitPriceLabel; //租价单价
            /**
             * Integer area: a whole number such as 85 parses, but a fractional value such as 85.5
             * makes Gson throw NumberFormatException. That fails the entire response, so
             * totalAreaLabel is the field that can carry decimals.
             */
            @SerializedName("totalArea")
            public Integer totalArea;  //面积
            @SerializedName("totalAreaLabel")
            public String totalAreaLabel;
            @SerializedName("actualArea")
            public Integer actualArea;
            @SerializedName("propertyType")
            public Integer propertyType; //类型
            @SerializedName("propertyTypeLabel")
            public String propertyTypeLabel;
            @SerializedName("houseState")
            public Integer houseState; //房源状态
            @SerializedName("houseStateLabel")
            public String houseStateLabel;
            @SerializedName("importantFlag")
            public String importantFlag;
            @SerializedName("importantFlagLabel")
            public String importantFlagLabel;
            @SerializedName("houseKey")
            public String houseKey;
            @SerializedName("houseTags")
            public String houseTags; //独家
            @SerializedName("layoutId")
            public Integer layoutId;
            @SerializedName("layoutIdLabel") //户型
            public String layoutIdLabel;
            @SerializedName("coopTypeLabel")
            public String coopTypeLabel; //合作类型合同房
            /**
             * Converter declares no fields, so Gson drops whatever the JSON object holds. Only the
             * difference between null (absent or null) and an empty instance (present) survives.
             */
            @SerializedName("converter")
            public Converter converter;
            @SerializedName("ownerId")
            public Integer ownerId;
            /**
             * Each role pairs a numeric …Id with an …IdPerson object of the same AssignorIdPerson
             * type. Each role has its own pair, and the two halves are filled independently.
             */
            @SerializedName("ownerIdPerson")
            public AssignorIdPerson ownerIdPerson;
            @SerializedName("landlordId")
            public Integer landlordId;
            @SerializedName("landlordIdPerson")
            public AssignorIdPerson landlordIdPerson;
            @SerializedName("inputId")
            public Integer inputId;
            @SerializedName("inputIdPerson")
            public AssignorIdPerson inputIdPerson;
            @SerializedName("editorId")
            public Integer editorId;
            @SerializedName("editorIdPerson")
            public AssignorIdPerson editorIdPerson;
            @SerializedName("assignorId")
            public Integer assignorId;
            @SerializedName("assignorIdPerson")
            public AssignorIdPerson assignorIdPerson;
            @SerializedName("operatorId")
            public Integer operatorId;
            @SerializedName("operatorIdPerson")
            public AssignorIdPerson operatorIdPerson;
            @SerializedName("exclusiveId")
            public Integer exclusiveId;
            @SerializedName("exclusiveIdPerson")
            public AssignorIdPerson exclusiveIdPerson;
            @SerializedName("replacerId")
            public Integer replacerId;
            @SerializedName("replacerIdPerson")
            public AssignorIdPerson replacerIdPerson;
            @SerializedName("quicksellId")
            public Integer quicksellId;
            @SerializedName("quicksellIdPerson")
            public AssignorIdPerson quicksellIdPerson;
            @SerializedName("keykeeperId")
            public Integer keykeeperId;
            @SerializedName("keykeeperIdPerson")
            public AssignorIdPerson keykeeperIdPerson;
            @SerializedName("surveyId")
            public Integer surveyId;
            @SerializedName("surveyIdPerson")
            public AssignorIdPerson surveyIdPerson;
            /**
             * Image references are plain strings. The class does not split or resolve them.
             */
            @SerializedName("insideImage")
            public String insideImage; //图片
            @SerializedName("cover")
            public String cover;

            @SerializedName("buildingName")
            public String buildingName; //房源楼栋号
            @SerializedName("unitName")
            public String unitName; //房源单元
            /**
             * Boxed Integer, so a floor value with a fraction or non-digit text would fail
             * parsing.
             */
            @SerializedName("floorNumber")
            public Integer floorNumber; //楼层
            @SerializedName("orient")
            public String orient;
            @SerializedName("facadeWidth")
            public String facadeWidth; //面宽
            @SerializedName("depth")
            public String depth; //进深
            @SerializedName("height")
            public String height;
            @SerializedName("roomRate")
            public String roomRate;
            @SerializedName("sharePosition")
            public String sharePosition;
            @SerializedName("rightState")
            public String rightState;
            @SerializedName("rightLeftYear")
            public String rightLeftYear; //证件年限
            /**
             * Integer flag. A null means the key was missing, which is different from 0.
             */
            @SerializedName("haveSchoolTicket")
            public Integer haveSchoolTicket;
            @SerializedName("schoolName")
            public String schoolName;
            @SerializedName("videoUrl")
            public String videoUrl;
            @SerializedName("shareUrl")
            public String shareUrl;
            /**
             * Raw integer prices beside the …PriceLabel strings. For example, sellPrice 1200000
             * and a label showing a formatted price are both kept exactly as received.
             */
            @SerializedName("rentPrice")
            public Integer rentPrice;
            @SerializedName("sellPrice")
            public Integer sellPrice;


            /**
             * search… strings are stored exactly as received, with no parsing into numbers or
             * ranges.
             */
            @SerializedName("searchName")
            public String searchName;
            @SerializedName("searchFeature")
            public String searchFeature;
            @SerializedName("searchRentPrice")
            public String searchRentPrice;
            @SerializedName("searchArea")
            public String searchArea;
            @SerializedName("searchPrice")
            public String searchPrice;
            @SerializedName("cityId")
            public Integer cityId;
            @SerializedName("districtId")
            public Integer districtId;

            /**
             * Grouped detail rows, plus grouped photos. Each list is null when its key is absent.
             */
            @SerializedName("detailInfoCollect")
            public List<DetailInfoCollect> detailInfoCollect;
            @SerializedName("photoCollect")
            public List<PhotoCollect> photoCollect;

            /**
             * A named group with its own list of name/value rows. Rows keep the order of the JSON
             * array.
             */
            public static class DetailInfoCollect implements Serializable {
                @SerializedName("name")
                public String name;
                @SerializedName("infoList")
                public List<InfoList> infoList;

                /**
                 * A single label/value row. Both parts are strings, so any number arrives as text.
                 */
                public static class InfoList implements Serializable {
                    @SerializedName("name")
                    public String name;
                    @SerializedName("value")
                    public String value;

                }
            }

            /**
             * A named photo group.
             */
            public static class PhotoCollect implements Serializable {
                @SerializedName("name")
                public String name;
                /**
                 * The wildcard element type makes Gson read each entry as a plain Object. JSON
                 * strings become String and JSON objects become maps, so callers must cast each
                 * element.
                 */
                @SerializedName("urls")
                public List<?> urls;
            }

            /**
             * Contact pair reused by every …IdPerson role field in Houses.
             */
            public static class AssignorIdPerson implements Serializable {
                @SerializedName("name")
                public String name;
                @SerializedName("phone")
                public String phone;
            }

            /**
             * Empty on purpose as far as parsing goes: with no fields, it only signals that the
             * key was present.
             */
            public static class Converter implements Serializable {

            }
        }
    }
}
