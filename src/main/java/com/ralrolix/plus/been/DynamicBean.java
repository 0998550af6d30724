/*
 * Public fields with no accessors hold a list of entries and a total count.
 */
package com.ralrolix.plus.been;

import java.util.List;

public class DynamicBean {

    /**
     * datas : [{"pubtime":"12月03日","content":"发布了图片、视频和文件等内容在服务号上"},{"pubtime":"12月03日","content":"发布了图片、视频和文件等内容在服务号上"},{"pubtime":"12月03日","content":"发布了图片、视频和文件等内容在服务号上"}]
     * f_totalCount : 3
     */

    public Integer f_totalCount;
    /**
     * f_totalCount is never derived from datas.size(), and either field stays null until assigned.
     */
    public List<DatasBean> datas;

    public static class DatasBean {
        /**
         * pubtime : 12月03日
         * content : 发布了图片、视频和文件等内容在服务号上
         */

        public String pubtime;
        public String content;
    }
}
