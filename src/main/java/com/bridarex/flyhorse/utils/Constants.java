/*
 * Collects the server endpoints, image paths, role ids and key strings that the app shares. Each
 * endpoint is built by appending a path that starts with a slash to url, which ends without one,
 * so the two parts join with a single separator. The image paths follow the same rule against
 * imageUrl, which ShopQueryFragment also puts in front of each goods picture path.
 */
package com.bridarex.flyhorse.utils;

/**
 * 常量类
 */

public class Constants {


    public static final String testUrl = "http://www.wahhahaahaha/";

    /**
     * Base of every endpoint below. These are compile-time constant strings, which the compiler
     * copies into the classes that use them, so after a change every user must be recompiled.
     */
    public static final String url = "https://app.shopapi.example/mall";
    /**
     * Host with no path and no trailing slash. Goods pictures load from imageUrl plus the server's
     * show_pic, so show_pic needs a leading slash to give a single separator.
     */
    public static final String imageUrl = "https://app.shopapi.example";
    /**
     * Paths relative to imageUrl. Each starts with a slash and repeats the mall segment that url
     * carries in its own path.
     */
    public static final String imageUrl_dailishang = "/mall/Resources/images/1.png";
    public static final String imageUrl_shiyagong = "/mall/Resources/images/2.png";
    public static final String imageUrl_jingxiaoshang = "/mall/Resources/images/3.png";
    public static final String imageUrl_xiangmujingli = "/mall/Resources/images/4.png";
    public static final String imageUrl_shuidiangong = "/mall/Resources/images/5.png";



//--1.登录接口
    public static final String login = url + "/v1/user/login";
    public static final String sign_out = url + "/v1/user/sign_out";
    public static final String send_code = url + "/v1/user/send_code";
    public static final String resetPassword = url + "/v1/user/resetPassword";
    public static final String changePassword = url + "/v1/user/updatePassword";
    public static final String versionCheck = url + "/api/v1/mall/zhijiaedition";

       //--2.个人资料
    public static final String getUserDetail = url + "/v1/user/getUserDetail";
    public static final String getUserPointDetails = url + "/v1/user/userPointDetail";
    public static final String userPointList = url + "/v1/user/userPointList";
    public static final String updateUserDetail = url + "/v1/user/updateUserDetail";
    //--3.意见反馈
    public static final String getFeedBackList = url + "/v1/user/getFeedBackList";
    public static final String addFeedBack = url + "/v1/user/addFeedBack";
    //--4.经销商管理
    public static final String updateDealerState = url + "/v1/dealer/updateDealerState";
    //--5.消息列表
    public static final String messageList = url + "/v1/message/messageList";


    //--6.消息列表、消息详情
    public static final String getReadNotNum = url + "/v1/index/getReadNotNum";
    public static final String index_pics = url + "/api/v1/index/index_pics";
    public static final String newsList = url + "/v1/news/newsList";
    public static final String newsDetail = url + "/v1/news/newsDetail";
    /**
     * Unlike the other endpoints, this one already carries a query string, so any further
     * parameters must be joined with & rather than ?.
     */
    public static final String homeWebUrl = url + "/v1/signPage/signPage/content?code=about";

    //--7.关材
    public static final String goodsList = url + "/v1/goods/goodsList";
    public static final String goodsTypeList = url + "/v1/goods/goodsTypeList";

    //图片上传
    public static final String upLoadImageUrl = url + "/upload/uploadFile";


    //项目经理查询
    public static final String projectManagerList=url+"/api/role/projectManagerList";
    //施工商查询
    public static final String operatorInfoList=url+"/api/role/operatorInfoList";
    //项目经理详情
    public static final String projectManagerDetail=url+"/api/role/projectManagerDetail";
    //施工商详情
    public static final String operatorDetail=url+"/api/role/operatorInfoDetail";
    //获取项目经理的编号和城市id
    public static final String getManagerCodeAndCityId=url+"/api/role/getManagerCodeAndCityId";
    //获取施工商的编号和城市id
    public static final String getOperatorCodeAndCityId=url+"/api/role/getOperatorCodeAndCityId";
    //项目经理修改状态
    public static final String changeProjectManagerState=url+"/api/role/changeProjectManagerState";
    //修改施工商状态
    public static final String changeOperatorInfoState=url+"/api/role/changeOperatorInfoState";
    //    新增项目经理
    public static final String addProjectManager=url+"/api/role/addProjectManager";
    //新增施工商
    public static final String addOperatorInfo=url+"/api/role/addOperatorInfo";

    /**
     * Role identifiers 1 to 5, one for each role named in the trailing comments. Code that
     * compares roles can use these names instead of the bare numbers.
     */
    public static final int ID_DAILISHANG = 1;// 代理商
    public static final int ID_SHIYA = 2;// 施压商
    public static final int ID_JINGXIAOSHANG = 3;// 经销商
    public static final int ID_MANAGER = 4;// 项目经理
    public static final int ID_OPERATOR = 5;// 水电工
    public static final String SKINID = "skinId";



    //---------------------item--------------常量
    public static final String ID = "id";
    public static final String TYPE = "type";
    public static final String PICS = "pics";
    public static final String INFO = "info";

    public static final String URL = "url";//获取代理商 施工商 等等信息时使用String
    public static final String PASSWORD = "password";
    public static final String USERNAME = "userName";

    //---默认定位
    public static final String ADDRESS = "address";
    public static final String LATITUDE = "latitude";
    public static final String LONGGITUDE = "longgitude";
    public static final String TITLE = "title";
    public static final String CITY = "city";
    public static final String RADIUS = "radius";


    /**
     * Request code for the photo result. It must differ from every other request code used by the
     * same screen, so that the result handler can tell the results apart.
     */
    public static final int REQUEST_CODE_PHOTO = 1001;
    //拍照requestCode
}
