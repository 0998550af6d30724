package com.ralrolix.plus.been;

import java.util.List;

/**
 * Response envelope holding a message, one Result, a numeric status and totalElements. Field names
 * mirror the keys in the sample above and carry no annotations, so renaming a field breaks its
 * match with that key.
 */
public class ManagerBean {
    /**
     * message : string
     * result : {"admin":true,"agentTitle":"string","agentType":0,"avatar":"string","bankNumber":"string","cityCode":0,"cityName":"string","clientId":"string","coachId":0,"code":"string","companyName":"string","createBy":"string","createTime":"string","delFlag":"string","dept":{"ancestorName":"string","ancestors":"string","cityCode":0,"code":"string","companyName":"string","createBy":"string","createTime":"string","delFlag":"string","deptCode":"string","deptId":0,"deptName":"string","deptNames":["string"],"deptType":0,"email":"string","id":0,"leader":"string","leaderId":0,"menDian":"string","name":"string","orderNum":"string","params":{},"parentId":0,"parentName":"string","phone":"string","remark":"string","searchPara":"string","searchValue":"string","status":"string","updateBy":"string","updateTime":"string"},"deptId":0,"deptName":"string","districtId":0,"email":"string","grade":"string","hiredate":"string","id":0,"imAccount":"string","imPassword":"string","inviteCode":"string","ke":0,"leaveDate":"string","loginDate":"string","loginIp":"string","loginName":"string","major":"string","maritalStatus":"string","message":"string","myProfile":"string","name":"string","onlyDeptId":0,"params":{},"parentId":0,"password":"string","phonenumber":"string","post":{"cityCode":0,"code":"string","createBy":"string","createTime":"string","flag":true,"id":0,"name":"string","params":{},"postCode":"string","postId":0,"postName":"string","postSort":"string","postType":"string","remark":"string","searchPara":"string","searchValue":"string","status":"string","updateBy":"string","updateTime":"string"},"postId":0,"postIds":["string"],"postName":"string","pushUserId":"string","rank":"string","remark":"string","roleId":0,"roleIds":["string"],"roleList":["string"],"roles":[{"admin":true,"cityCode":0,"code":"string","createBy":"string","createTime":"string","dataScope":"string","delFlag":"string","deptIds":["string"],"flag":true,"id":0,"menuIds":["string"],"name":"string","params":{},"remark":"string","roleId":0,"roleKey":"string","roleName":"string","roleSort":"string","searchPara":"string","searchValue":"string","status":"string","updateBy":"string","updateTime":"string"}],"salt":"string","searchPara":"string","searchValue":"string","serviceCount":0,"serviceYear":0,"sex":"string","shanghetongId":"string","shopId":0,"shopName":"string","signUrl":"string","status":"string","telCode":"string","tradeCount":0,"updateBy":"string","updateTime":"string","userId":0,"userName":"string","wxOpenId":"string","wxPickName":"string"}
     * status : 0
     * totalElements : 0
     */

    public String message;
    /**
     * result is a single object here, not a list, and is null when absent.
     */
    public Result result;
    /**
     * status is an int at this level but a String inside Result and its nested types, so the two
     * cannot be compared directly.
     */
    public int status;
    public int totalElements;


    /**
     * The user's profile. Every int field, such as deptId, postId, roleId, userId, shopId and
     * cityCode, defaults to 0 when absent, so 0 also means "not set".
     */
    public static class Result {
        /**
         * admin : true
         * agentTitle : string
         * agentType : 0
         * avatar : string
         * bankNumber : string
         * cityCode : 0
         * cityName : string
         * clientId : string
         * coachId : 0
         * code : string
         * companyName : string
         * createBy : string
         * createTime : string
         * delFlag : string
         * dept : {"ancestorName":"string","ancestors":"string","cityCode":0,"code":"string","companyName":"string","createBy":"string","createTime":"string","delFlag":"string","deptCode":"string","deptId":0,"deptName":"string","deptNames":["string"],"deptType":0,"email":"string","id":0,"leader":"string","leaderId":0,"menDian":"string","name":"string","orderNum":"string","params":{},"parentId":0,"parentName":"string","phone":"string","remark":"string","searchPara":"string","searchValue":"string","status":"string","updateBy":"string","updateTime":"string"}
         * deptId : 0
         * deptName : string
         * districtId : 0
         * email : string
         * grade : string
         * hiredate : string
         * id : 0
         * imAccount : string
         * imPassword : string
         * inviteCode : string
         * ke : 0
         * leaveDate : string
         * loginDate : string
         * loginIp : string
         * loginName : string
         * major : string
         * maritalStatus : string
         * message : string
         * myProfile : string
         * name : string
         * onlyDeptId : 0
         * params : {}
         * parentId : 0
         * password : string
         * phonenumber : string
         * post : {"cityCode":0,"code":"string","createBy":"string","createTime":"string","flag":true,"id":0,"name":"string","params":{},"postCode":"string","postId":0,"postName":"string","postSort":"string","postType":"string","remark":"string","searchPara":"string","searchValue":"string","status":"string","updateBy":"string","updateTime":"string"}
         * postId : 0
         * postIds : ["string"]
         * postName : string
         * pushUserId : string
         * rank : string
         * remark : string
         * roleId : 0
         * roleIds : ["string"]
         * roleList : ["string"]
         * roles : [{"admin":true,"cityCode":0,"code":"string","createBy":"string","createTime":"string","dataScope":"string","delFlag":"string","deptIds":["string"],"flag":true,"id":0,"menuIds":["string"],"name":"string","params":{},"remark":"string","roleId":0,"roleKey":"string","roleName":"string","roleSort":"string","searchPara":"string","searchValue":"string","status":"string","updateBy":"string","updateTime":"string"}]
         * salt : string
         * searchPara : string
         * searchValue : string
         * serviceCount : 0
         * serviceYear : 0
         * sex : string
         * shanghetongId : string
         * shopId : 0
         * shopName : string
         * signUrl : string
         * status : string
         * telCode : string
         * tradeCount : 0
         * updateBy : string
         * updateTime : string
         * userId : 0
         * userName : string
         * wxOpenId : string
         * wxPickName : string
         */

        public boolean admin;
        public String agentTitle;
        public int agentType;
        public String avatar;
        public String bankNumber;
        public int cityCode;
        public String cityName;
        public String clientId;
        public int coachId;
        public String code;
        public String companyName;
        public String createBy;
        public String createTime;
        public String delFlag;
        /**
         * dept.deptId and deptId, and likewise post.postId and postId, are separate fields.
         * Nothing here keeps each pair in step.
         */
        public Dept dept;
        public int deptId;
        public String deptName;
        public int districtId;
        public String email;
        public String grade;
        public String hiredate;
        public int id;
        public String imAccount;
        public String imPassword;
        public String inviteCode;
        public int ke;
        public String leaveDate;
        public String loginDate;
        public String loginIp;
        public String loginName;
        public String major;
        public String maritalStatus;
        public String message;
        public String myProfile;
        public String name;
        public int onlyDeptId;
        /**
         * The sample shows params as an empty object. ParamsX has no fields, so any keys inside it
         * are dropped.
         */
        public ParamsX params;
        public int parentId;
        public String password;
        public String phonenumber;
        public Post post;
        public int postId;
        /**
         * postIds, roleIds and roleList use a wildcard element type. The sample shows strings, but
         * callers must cast each element themselves.
         */
        public List<?> postIds;
        public String postName;
        public String pushUserId;
        public String rank;
        public String remark;
        public int roleId;
        public List<?> roleIds;
        public List<?> roleList;
        /**
         * Unlike roleIds and roleList, roles is typed. Each Roles entry carries its own roleId,
         * roleKey and admin flag, separate from Result.admin.
         */
        public List<Roles> roles;
        public String salt;
        public String searchPara;
        public String searchValue;
        public int serviceCount;
        public int serviceYear;
        public String sex;
        public String shanghetongId;
        public int shopId;
        public String shopName;
        public String signUrl;
        public String status;
        public String telCode;
        public int tradeCount;
        public String updateBy;
        public String updateTime;
        public int userId;
        public String userName;
        public String wxOpenId;
        public String wxPickName;

        /**
         * The user's department. Its int fields (cityCode, deptId, deptType, id, leaderId,
         * parentId) default to 0 when absent.
         */
        public static class Dept {
            /**
             * ancestorName : string
             * ancestors : string
             * cityCode : 0
             * code : string
             * companyName : string
             * createBy : string
             * createTime : string
             * delFlag : string
             * deptCode : string
             * deptId : 0
             * deptName : string
             * deptNames : ["string"]
             * deptType : 0
             * email : string
             * id : 0
             * leader : string
             * leaderId : 0
             * menDian : string
             * name : string
             * orderNum : string
             * params : {}
             * parentId : 0
             * parentName : string
             * phone : string
             * remark : string
             * searchPara : string
             * searchValue : string
             * status : string
             * updateBy : string
             * updateTime : string
             */

            public String ancestorName;
            public String ancestors;
            public int cityCode;
            public String code;
            public String companyName;
            public String createBy;
            public String createTime;
            public String delFlag;
            public String deptCode;
            public int deptId;
            public String deptName;
            /**
             * Wildcard element type, as with postIds, so elements need a cast.
             */
            public List<?> deptNames;
            public int deptType;
            public String email;
            public int id;
            public String leader;
            public int leaderId;
            public String menDian;
            public String name;
            public String orderNum;
            public Params params;
            public int parentId;
            public String parentName;
            public String phone;
            public String remark;
            public String searchPara;
            public String searchValue;
            public String status;
            public String updateBy;
            public String updateTime;

            /**
             * Has no fields, so keys inside dept.params are dropped.
             */
            public static class Params {
            }
        }

        /**
         * Params, ParamsX, ParamsXX and ParamsXXX are separate empty types, one per nested params
         * object. None holds any data.
         */
        public static class ParamsX {
        }

        /**
         * The user's post. flag is a primitive boolean, so an absent value reads as false.
         */
        public static class Post {
            /**
             * cityCode : 0
             * code : string
             * createBy : string
             * createTime : string
             * flag : true
             * id : 0
             * name : string
             * params : {}
             * postCode : string
             * postId : 0
             * postName : string
             * postSort : string
             * postType : string
             * remark : string
             * searchPara : string
             * searchValue : string
             * status : string
             * updateBy : string
             * updateTime : string
             */

            public int cityCode;
            public String code;
            public String createBy;
            public String createTime;
            public boolean flag;
            public int id;
            public String name;
            public ParamsXX params;
            public String postCode;
            public int postId;
            public String postName;
            public String postSort;
            public String postType;
            public String remark;
            public String searchPara;
            public String searchValue;
            public String status;
            public String updateBy;
            public String updateTime;

            public static class ParamsXX {
            }
        }

        /**
         * One role of the user. admin and flag read as false when absent, and deptIds and menuIds
         * use wildcard element types.
         */
        public static class Roles {
            /**
             * admin : true
             * cityCode : 0
             * code : string
             * createBy : string
             * createTime : string
             * dataScope : string
             * delFlag : string
             * deptIds : ["string"]
             * flag : true
             * id : 0
             * menuIds : ["string"]
             * name : string
             * params : {}
             * remark : string
             * roleId : 0
             * roleKey : string
             * roleName : string
             * roleSort : string
             * searchPara : string
             * searchValue : string
             * status : string
             * updateBy : string
             * updateTime : string
             */

            public boolean admin;
            public int cityCode;
            public String code;
            public String createBy;
            public String createTime;
            public String dataScope;
            public String delFlag;
            public List<?> deptIds;
            public boolean flag;
            public int id;
            public List<?> menuIds;
            public String name;
            public ParamsXXX params;
            public String remark;
            public int roleId;
            public String roleKey;
            public String roleName;
            public String roleSort;
            public String searchPara;
            public String searchValue;
            public String status;
            public String updateBy;
            public String updateTime;

            public static class ParamsXXX {
            }
        }
    }
}
