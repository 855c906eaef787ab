/*
 * Holds the server base URL, endpoint paths relative to it and a few absolute page URLs. Most
 * paths are templates whose %s placeholders are filled in order, as String.format does, and they
 * end with a macId value appended from CommonData.getMac(). Because these fields call a method,
 * they are not compile-time constants: getMac is called while URLConstants is initialized, and the
 * values stay fixed from then on. For example, formatting SCORENUM with a customer id and a token
 * fills customerId and token, followed by the macId read at initialization.
 */
package com.rennotec.zyy.residentapp.common;

public class URLConstants {


    /**
     * BASE_URL ends with a slash and the relative paths start without one, so BASE_URL plus
     * LOGIN_URL gives crra/appLogin/login with a single slash between the two parts.
     */
    public static final String BASE_URL = "http://www.recycle-service.example/crra/";
    /**
     * Paths without a query, such as this one and REGIST_URL, get no placeholders and no macId.
     */
    public static final String LOGIN_URL = "appLogin/login";//登录 注册接口（非智能平台app）
    public static final String REGIST_URL = "appLogin/register";//登录 注册接口（非智能平台app）
    /**
     * There are two placeholders, mobile then type; the MAC is already part of the string, so only
     * two arguments are passed.
     */
    public static final String REGIST_GET_CODE = "appLogin/sendAppCode?mobile=%s&type=%s&macId=" + CommonData.getMac();//注册 发送验证码接口（非智能平台app）
    public static final String FORGET_PASSWORD = "appLogin/resetPassword";//忘记密码接口 （非智能平台app）
    public static final String FIX_PASSWORD = "appSetUp/updatePassword";//修改密码接口 （非智能平台app）
    public static final String CHECK_CUSTOMER = "homePage/checkCustomer";//校验用户
    public static final String EDIT_ADDRESS = "recoverys/upUnit";//修改地址
    public static final String SHANGCHUANTOUXIANG = "recoverys/upCustomerPic";//上传头像
    /**
     * Three placeholders, in order: customerId, sex, token.
     */
    public static final String EDIT_SEX = "recoverys/upCustomerSex?customerId=%s&sex=%s&token=%s&macId=" + CommonData.getMac();//修改性别
    public static final String SCORENUM = "appHome/getCustomer?customerId=%s&token=%s&macId=" + CommonData.getMac();//积分查询
    /**
     * SCOREJILU differs from SCORENUM only by the pageNum placeholder added after token.
     */
    public static final String SCOREJILU = "appHome/getScoreListDetail?customerId=%s&token=%s&pageNum=%s&macId=" + CommonData.getMac();//积分明细
    public static final String TOUDIJILU = "appHome/getCastListDetail?customerId=%s&token=%s&pageNum=%s&macId=%s&macId=" + CommonData.getMac();//投递记录
    public static final String NEWGETSCORE = "appHome/newGetScore?customerId=%s&token=%s&macId=" + CommonData.getMac();//积分三个积分
    /**
     * Five placeholders, in order: customerId, token, pageNum, user, status.
     */
    public static final String NEWGETSCORELISTDETAIL = "appHome/newGetScoreListDetail?customerId=%s&token=%s&pageNum=%s&user=%s&status=%s&macId=" + CommonData.getMac();//积分记录
    /**
     * Five placeholders, with type second and point fourth: customerId, type, token, point,
     * pageNum.
     */
    public static final String FUJINDUIHUANDIAN = "appNear/nearExchange?customerId=%s&type=%s&token=%s&point=%s&pageNum=%s&macId=" + CommonData.getMac();//身边兑换点
    /**
     * START, SHANGMENJILU and RENGONGHUISHOU share the order customerId, token, pageNum.
     */
    public static final String START = "appHome/listNonIntelligence?customerId=%s&token=%s&pageNum=%s&macId=" + CommonData.getMac();//非智能小区记录
    public static final String SWEEPDETAIL = "appHome/sweepDetail?id=%s&macId=" + CommonData.getMac();//人工回收 详情
    public static final String NO_SMART_DETAIL = "appHome/nonIntelligenceDetail?id=%s&macId=" + CommonData.getMac();//非智能详情
    /**
     * TOUDI_DETAIL takes id, customerId and token, while SWEEPDETAIL and NO_SMART_DETAIL take id
     * alone.
     */
    public static final String TOUDI_DETAIL = "appHome/detailById?id=%s&customerId=%s&token=%s&macId=" + CommonData.getMac();//投递 详情
    public static final String SHANGMENJILU = "appHome/doorRecoveryDetailList?customerId=%s&token=%s&pageNum=%s&macId=" + CommonData.getMac();//上门记录
    public static final String RENGONGHUISHOU = "appHome/listSweepDetail?customerId=%s&token=%s&pageNum=%s&macId=" + CommonData.getMac();//人工回收
    public static final String EDITADDRESS = "recoverys/myAddress?customerId=%s&token=%s&macId=" + CommonData.getMac();//获取用户的 国标地址
    /**
     * The discovery list and detail templates put pageNumber or id first, ahead of customerId and
     * token, which is the reverse of most templates. Argument order must therefore follow each
     * string.
     */
    public static final String GET_NEWS_LIST = "appDiscovery/getNewsList?pageNumber=%s&customerId=%s&token=%s&macId=" + CommonData.getMac();//获取新闻列表
    public static final String GET_KNOW_LIST = "appDiscovery/getKnowledgeList?pageNumber=%s&customerId=%s&token=%s&macId=" + CommonData.getMac();//获取知识列表
    public static final String GET_ACTION_LIST = "appDiscovery/getActivityList?pageNumber=%s&customerId=%s&token=%s&macId=" + CommonData.getMac();//获取活动列表
    public static final String GET_NEWS_DETAILS = "appDiscovery/getNewsById?id=%s&customerId=%s&token=%s&macId=" + CommonData.getMac();//获取新闻详情
    public static final String GET_NEW_KNOW = "appDiscovery/getKnowledgeById?id=%s&customerId=%s&token=%s&macId=" + CommonData.getMac();//获取知识详情
    public static final String GET_ACTION_DETAIL = "appDiscovery/getActivityById?id=%s&customerId=%s&token=%s&macId=" + CommonData.getMac();//获取活动详情
    /**
     * Order: pageNum, customerId, token, state.
     */
    public static final String SHOPDUIHUANDINGDAN = "appProductsExchange/appListPageExchangeOrder?pageNum=%s&customerId=%s&token=%s&state=%s&macId=" + CommonData.getMac();//兑换记录列表
    public static final String DingDanXiangQing = "appProductsExchange/appExchangeOrderDetaile?customerId=%s&token=%s&orderId=%s&macId=" + CommonData.getMac();//兑换订单详情
    public static final String GET_CARD_NUM = "appSetUp/getCard?customerId=%s&token=%s&macId=" + CommonData.getMac();//获取用户的IC卡
    public static final String BIND_CARD_NUM = "appSetUp/updateCard?customerId=%s&token=%s&serialNumber=%s&macId=" + CommonData.getMac();//绑定或编辑IC卡
    /**
     * Here token comes before pageNumber. The recovery, feedback and system message templates put
     * pageNumber before token, so arguments are not interchangeable between them.
     */
    public static final String COMMUNITYMESSAGE = "notice/communityMessage?customerId=%s&token=%s&pageNumber=%s&macId=" + CommonData.getMac();//小区消息
    public static final String RECOVERYMESSAGE = "notice/recoveryMessage?customerId=%s&pageNumber=%s&token=%s&macId=" + CommonData.getMac();//回收消息
    public static final String FEEDBACKMESSAGE = "notice/feedbackMessage?customerId=%s&pageNumber=%s&token=%s&macId=" + CommonData.getMac();//反馈消息
    public static final String FEEDBACKMESSAGEINFO = "notice/checkReason";//反馈提交反馈信息
    /**
     * Adds isWx as a fourth placeholder after token.
     */
    public static final String SYSMESSAGE = "notice/sysMessage?customerId=%s&pageNumber=%s&token=%s&isWx=%s&macId=" + CommonData.getMac();//系统消息
    /**
     * The notice detail templates take customerId, id and token, in that order.
     */
    public static final String COMMUNITYDETAILS = "notice/communityDetails?customerId=%s&id=%s&token=%s&macId=" + CommonData.getMac();//小区详情
    public static final String RECOVERYDETAILS = "notice/recoveryDetails?customerId=%s&id=%s&token=%s&macId=" + CommonData.getMac();//回收详情
    public static final String FEEDBACKDETAILS = "notice/feedbackDetails?customerId=%s&id=%s&token=%s&macId=" + CommonData.getMac();//反馈详情
    public static final String SYSTEM = "notice/sysDetails?customerId=%s&id=%s&token=%s&macId=" + CommonData.getMac();//系统详情
    /**
     * Order: pageNumber, the customer id, token.
     */
    public static final String SHIJIANLIST = "appReport/getAppReportList?pageNumber=%s&coutomerId=%s&token=%s&macId=" + CommonData.getMac();//事件列表
    public static final String ZHENGJIASHIJIAN = "appReport/add";//证件实践上传
    public static final String UPLOADPHOTO = "uploadPhotos/uploadFileList";//上传图片
    /**
     * Absolute URLs such as this one, GUIDE, USERAGREEMENT and YINSI are not joined to BASE_URL
     * and carry no macId.
     */
    public static final String recyclingRules = "http://www.recycle-service.example/center/recyclingRules.jsp";
    public static final String GUIDE = "http://www.recycle-service.example/center/guide.jsp";//引导页
    public static final String ADDNEWREBACK = "recoverys/addDoorRecycle";//预约回收
    /**
     * Four placeholders, in order: customerId, status, token, pageNum.
     */
    public static final String REBACK = "recoverys/queryHomeRes?customerId=%s&status=%s&token=%s&pageNum=%s&macId=" + CommonData.getMac();//预约回收主页
    public static final String DELETE = "recoverys/deleteOrders";//删除预约回收
    /**
     * Order: customerId, id, token.
     */
    public static final String DETAIL = "recoverys/queryHomeResDetails?customerId=%s&id=%s&token=%s&macId=" + CommonData.getMac();//预约回收详情
    public static final String CANCLE = "recoverys/cancels";//取消预约回收
    public static final String BESPOKEGOHOME = "recoverys/bespokeGoHome?customerId=%s&token=%s&macId=" + CommonData.getMac();
    /**
     * CUSTOMERRANKINGLIST, ERROR_SEND, GET_RUBBLISH and GETCARBONEMISSION end at token with no
     * macId appended, so their URLs do not depend on getMac.
     */
    public static final String CUSTOMERRANKINGLIST = "appResidentRanking/getCustomerRankingList?customerId=%s&status=%s&token=%s";//住户排名
    public static final String ERROR_SEND = "appResidentRanking/getNoPassCast?customerId=%s&token=%s";//误投记录
    public static final String ISHAVEFACE = "anBoard/isHaveFace";//是否录人脸
    public static final String REGISTEREDFACEBYAPP = "anBoard/registeredFaceByApp";//app端录入
    public static final String DOWNLOAD_APK = "engineRegApp/cusSelectVersion";//更新
    public static final String USERAGREEMENT = "http://www.recycle-service.example/center/userAgreement.jsp";//用户协议
    public static final String YINSI = "http://www.recycle-service.example/center/privacy_policy.jsp";//隐私条款
    public static final String CANCELLATION = "homePage/cancellation";//注销用户
    public static final String GETCASTADD = "estimatedWeight/getCastAdd";//智能称重投递成功信息
    /**
     * Five placeholders, in order: pageNum, customerId, state, token, point.
     */
    public static final String SCORESHOP = "appProductsExchange/ListExchangeGoods?pageNum=%s&customerId=%s&state=%s&token=%s&point=%s&macId=" + CommonData.getMac();//积分商城列表
    public static final String DUIHUANJILIPIN = "appProductsExchange/appListVendingGoods?pageNum=%s&customerId=%s&token=%s&macId=" + CommonData.getMac();//兑换纪念品列表
    /**
     * DUIHUANSHANGPIN takes goodsId, customerId and token, while QUXIAODINGDAN and
     * DingDanXiangQing take customerId, token and orderId.
     */
    public static final String DUIHUANSHANGPIN = "appProductsExchange/addExchangeOrder?goodsId=%s&customerId=%s&token=%s&macId=" + CommonData.getMac();//兑换商品
    public static final String QUXIAODINGDAN = "appProductsExchange/appCancelTheOrder?customerId=%s&token=%s&orderId=%s&macId=" + CommonData.getMac();//取消订单
    public static final String OPENDOOR = "appOpenDoor/chatQrCode";//扫描二维码开门
    public static final String MENU_SAVE = "appDeliveryCode/saveDeliveryCodeList";//分享保存菜单
    /**
     * The third placeholder is the bag number being bound.
     */
    public static final String BIND_PACKAGE = "disposable/BindingBag?customerId=%s&token=%s&bagNumber=%s&macId=" + CommonData.getMac();//绑定包裹
    public static final String BIND_PACKAGELIST = "disposable/getList?customerId=%s&token=%s&pageNumber=%s&macId=" + CommonData.getMac();//获取绑定包裹list
    public static final String DELETE_PACKAGE = "disposable/del?customerId=%s&id=%s&token=%s&macId=" + CommonData.getMac();//删除绑定包裹
    public static final String BINDINGFAMILY = "binderAccount/listCustomer?customerId=%s&token=%s&pageNumber=%s&macId=" + CommonData.getMac();//绑定家庭成员
    public static final String BINDINGMAIN = "binderAccount/binDingMain";//成员发起绑定解绑
    public static final String BINDINGCI = "binderAccount/binDingBelongId";//被绑定人确认或取消
    /**
     * Order here is number, token, customerId, with token ahead of customerId.
     */
    public static final String BINDINGINFO = "binderAccount/bagQr?number=%s&token=%s&customerId=%s&macId=" + CommonData.getMac();//扫描绑定二维码成功进入绑定首页
    public static final String UNBIND = "binderAccount/unbind";//绑定详情解绑
    /**
     * LOOKUPUNIT takes pca, customerId, token and name; LOOKUPUNIT_1 drops token and takes three
     * arguments.
     */
    public static final String LOOKUPUNIT = "recoverys/lookupUnit?pca=%s&customerId=%s&token=%s&name=%s&macId=" + CommonData.getMac();//搜索地址
    public static final String LOOKUPUNIT_1 = "recoverys/lookupUnit?pca=%s&customerId=%s&name=%s&macId=" + CommonData.getMac();//搜索地址
    /**
     * The third placeholder is orgId, after customerId and token.
     */
    public static final String GET_HOME_DATA = "homePage/data?customerId=%s&token=%s&orgId=%s&macId=" + CommonData.getMac();//主页
    /**
     * CHECKUSERCANCEL and GET_HOMESTRING_DATA take isWx as an argument. HAS_FACE, GETQUESTIONLIST,
     * GETDELIVERYCODELIST and GETCARBONEMISSION fix isWx=-1 in the string, and DATI fixes isWx=0,
     * so those need no isWx argument.
     */
    public static final String CHECKUSERCANCEL = "homePage/checkUserIsCancellation?customerId=%s&isWx=%s&token=%s&macId=" + CommonData.getMac();//验证是否注销
    public static final String HAS_FACE = "appLogin/faceStatus?customerId=%s&isWx=-1&token=%s&macId=" + CommonData.getMac();//是否有录人脸
    public static final String DELETE_FACE = "deleteFace?customerId=%s&token=%s&macId=" + CommonData.getMac();//删除人脸
    public static final String THING_DETAIL = "appReport/getReportDetails?customerId=%s&id=%s&token=%s&macId=" + CommonData.getMac();//事件上报详情
    public static final String GET_RUBBLISH = "estimatedWeight/getRetrieveTypeList?customerId=%s&mbId=%s&token=%s";//获得新品类集合
    /**
     * There are no placeholders, only the appended MAC, so this one can be used without
     * formatting.
     */
    public static final String GET_ARE = "recovery/areaListByPid?macId=" + CommonData.getMac();//获取区域列表
    public static final String GET_HOMESTRING_DATA = "homePage/sysCusMenuList?customerId=%s&isWx=%s&token=%s&macId=" + CommonData.getMac();//获取首页菜单
    public static final String DATI = "appQuestion/questionUrl?customerId=%s&isWx=0&token=%s&macId=" + CommonData.getMac();
    /**
     * Three placeholders, in order: customerId, pageNum, token.
     */
    public static final String GETQUESTIONLIST = "appQuestion/getQuestionList?customerId=%s&pageNum=%s&token=%s&&isWx=-1&macId=" + CommonData.getMac();
    public static final String GETDELIVERYCODELIST = "appDeliveryCode/getDeliveryCodeList?customerId=%s&isWx=-1&token=%s&macId=" + CommonData.getMac();
    public static final String GETCARBONEMISSION = "appCarbonEmission/getCarbonEmission?customerId=%s&isWx=-1&token=%s";
}
