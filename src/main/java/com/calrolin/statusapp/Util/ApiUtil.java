/*
 * Builds request URLs for the status service by appending a query string to the base URL that
 * DataProccessor.getStr("baseurl") returns, read fresh on every call. Each method fixes a req
 * value (statuslist, popularstatus, searchstatus or cactegory) and a statustype (videostatus,
 * imagestatus or textstatus), then appends the page, category, tag or id arguments as given,
 * without URL encoding. The stored base must already end where a parameter can begin, such as with
 * a question mark.
 */
package com.calrolin.statusapp.Util;

public class ApiUtil {
    /**
     * With a base ending in "?" and page "2", this yields
     * base?req=statuslist&statustype=videostatus&page=2.
     */
    public static String getHomeVideoStatusApi(String page) {
        String url = DataProccessor.getStr("baseurl") +"req=statuslist&statustype=videostatus&page="+page;
        return url;
    }

    public static String getTrangindVideoStatusApi(String page) {
        String url = DataProccessor.getStr("baseurl") +"req=popularstatus&statustype=videostatus&page="+page;
        return url;
    }

    /**
     * Category list URLs carry no page parameter, unlike the status list ones.
     */
    public static String getCategoryVideoStatusApi() {
        String url = DataProccessor.getStr("baseurl") +"req=cactegory&statustype=videostatus";
        return url;
    }

    public static String getCategoryDpStatusApi() {
        String url = DataProccessor.getStr("baseurl") +"req=cactegory&statustype=imagestatus";
        return url;
    }

    public static String getCategoryTextStatusApi() {
        String url = DataProccessor.getStr("baseurl") +"req=cactegory&statustype=textstatus";
        return url;
    }

    public static String getCategoryDetailVideoStatusApi(String catId, String page) {
        String url = DataProccessor.getStr("baseurl") +"req=statuslist&statustype=videostatus&category_id="+catId+"&page="+page;
        return url;
    }

    /**
     * Search and related URLs both use req=searchstatus; here the tag is paired with a page
     * number, while the related form sends an id instead.
     */
    public static String getSeatchVideoStatusApi(String childServerKey, String page) {
        String url = DataProccessor.getStr("baseurl") +"req=searchstatus&statustype=videostatus&tag="+childServerKey+"&page="+page;
        return url;
    }

    public static String getRelatedVideoStatusApi(String childServerKey, String id) {
        String url = DataProccessor.getStr("baseurl") +"req=searchstatus&statustype=videostatus&tag="+childServerKey+"&id="+id;
        return url;
    }

    public static String getHomeDpStatusApi(String page) {
        String url = DataProccessor.getStr("baseurl") +"req=statuslist&statustype=imagestatus&page="+page;
        return url;
    }

    public static String getHomeTextStatusApi(String page) {
        String url = DataProccessor.getStr("baseurl") +"req=statuslist&statustype=textstatus&page="+page;
        return url;
    }

    public static String getTrendDpStatusApi(String page) {
        String url = DataProccessor.getStr("baseurl") +"req=popularstatus&statustype=imagestatus&page="+page;
        return url;
    }

    public static String getTrendTextStatusApi(String page) {
        String url = DataProccessor.getStr("baseurl") +"req=popularstatus&statustype=textstatus&page="+page;
        return url;
    }

    /**
     * Argument order here is page first, then category id, the reverse of
     * getCategoryDetailVideoStatusApi.
     */
    public static String getCatDpStatusApi(String page, String cat_id) {
        String url = DataProccessor.getStr("baseurl") +"req=statuslist&statustype=imagestatus&category_id="+cat_id+"&page="+page;
        return url;
    }

    public static String getCatTextStatusApi(String page, String cat_id) {
        String url = DataProccessor.getStr("baseurl") +"req=statuslist&statustype=textstatus&category_id="+cat_id+"&page="+page;
        return url;
    }
}
