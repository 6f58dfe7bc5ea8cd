/*
 * Constants for the service address and its endpoints. SERVICE_PATH is the base that the request
 * base classes name in @HttpServer, and each relative endpoint string below is named in a request
 * class's @HttpInlet. The GET and POST bases judge success by "status", while several GET
 * subclasses override parser and judge by "code" instead.
 */
package com.lc.baihuo.conn;

public interface Conn {
    String SERVICE = "http://203.0.113.10/";
    /**
     * SERVICE ends in a slash, so appending "index.php/interfaces/" yields a path that also ends
     * in a slash, ready for the relative entries below.
     */
    String SERVICE_PATH = SERVICE + "index.php/interfaces/";

    /**
     * 用户注册
     */
    String SEND_SMS = "register/sendregSMS";
    String INLET_USER_REGISTER = "register/register";
    String INLET_USER_LOGIN = "home/loginaction";
    String RESET_PASS_SMS = "register/sendeditpassSMS";
    String RESET_PASS = "register/reset_password";
    /**
     * The entries mix capitalised and lower-case segments ("Register", "Home", "Question"). Each
     * string is used exactly as written, so changing the case changes the path that is requested.
     */
    String CHANGE_SMS = "Register/sendchangeSMS";
    String UPDATE_PASSWORD = "register/update_password";

    String LOAD_IMAGE = "my/mypicture";
    String CHANGE_LOG = "my/changelog";
    String MY_PUSH = "user/mypush";
    String UP_IMAGE = "user/upavatar";
    String EDIT_NAME = "user/editname";
    String TB_LOGIN = "user/tblogin";
    String PUSH_SORT = "user/pushsort";
    String PUSH_RULE = "user/pushrule";

    //首页
    String INLET_HOME_INDEX = "Home/index";
    String HOT_SELECT = "home/hotselect";
    String SECKILL_MORE = "home/seckillmore";
    String INTEGRALLOG = "Home/integrallog";

    String LOGIN_PICTRUE = "home/loginpictrue";
    String RIG_PICTRUE = "home/rigpictrue";
    //我的
    String MAKE_MONEY_MY = "home/userinfo";
    String MAKE_MONEY_SIGN = "home/sign";

    String QUESTION_LIST = "Question/questionlist";

    String CAN_CHANGE= "my/canchange";
    String ADD_CHANGE= "my/addchange";
    String REPORT_TYPE= "my/reporttype";
    String ADD_REPORT= "my/addreport";
    String ADD_SUGGEST= "my/addsuggest";

    //消息
    String NEW_MESSAGE = "my/isnewmessage";
    String MESSAGE = "my/message";
    String MESSAGE_SHOW = "my/messageshow";

    //商品
    String SELECT_GOODS = "goods/selectgoods";
    String SELECT_HINT = "goods/selecthint";
    String GOODS_BY_ATTR = "goods/goodsbyattr";
    String TYPEMORE = "goods/typemore";
    //月统计
    String INTEGSTATISTICS = "register/integstatistics";
    //月统计明细
    String INTEGSTATISTICSSHOW = "register/integstatisticsshow";

}
