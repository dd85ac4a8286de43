/*
 * Texts exchanged with the user service come in two kinds: names such as back_info, response,
 * methods, authCount and resendCount, and result codes. Success codes mostly run from 100 to 115,
 * and many failures are their success partner plus 800, so 101 pairs with 901 and 113 with 913.
 * 115 and the codes 920 to 950 have no partner. All values are strings, including the non-numeric
 * locked and timeout, so they are compared with equals.
 */
package com.welvemex.hualala.constant;

/**
 * The class is final, so it cannot be extended. Two pairs share a value: USER_BACK_INFO and
 * BACK_INFO ("back_info"), and CANNOT_MODIFY_EMAIL and CANNOT_REGISTER_MULTI_ACCOUNT ("940"). A
 * received value alone therefore cannot say which member of a pair was meant, and one switch
 * cannot list both as case labels, since Java rejects duplicate case values.
 */
public final class UserServiceBackConstant {

    /**
     * 用户系统返回消息
     */
    public static final String USER_BACK_INFO = "back_info";

    /**
     * Like USER_BACK_INFO, response is a name rather than a result code. INVALID_OPERATION ("10"),
     * INFO_NOT_EXIST to INFO_ALLOW ("200" to "600"), TRANSFER_ERROR ("999") and SYSTEM_ERROR
     * ("1000") fall outside the 100/900 pairing, so any code that sorts results by number must
     * list them separately.
     */
    public static final String BACK_RESPONSE = "response";

    /**
     * 数据库异常
     */
    public static final String DATABASE_ERROR = "Database_Error";

    /**
     * 注册异常
     */
    public static final String REGISTER_EXCEPTION = "Register_Exception";

    /**
     * 验证用户异常
     */
    public static final String AUTH_USER_ERROR = "Auth_User_Error";

    /**
     * 注册 或密码  key
     */
    public static final String METHODS = "methods";

    /**
     * 用户名注册的方式
     */
    public static final String USERNAME_METHOD = "username";

    /**
     * 手机注册的方式
     */
    public static final String REGMOBILE_METHODS = "mobile";

    /**
     * 验证账号的次数
     */
    public static final String VALIDATE_TIME = "authCount";

    /**
     * 发短信验证的次数
     */
    public static final String SEND_MSG_TIME = "resendCount";

    /**
     * 类型转换异常
     */
    public static final String TRANSFER_ERROR = "999";

    /**
     * 返回异常
     */
    public static final String BACK_INFO = "back_info";

    /**
     * 用户名可用
     */
    public static final String USERLOGINNAME_ALLOW = "100";

    /**
     * 用户名不可使用
     */
    public static final String USERLOGINNAME_EXIST = "900";

    /**
     * 注册 短信验证的可用
     */
    public static final String REGMOBILE_ALLOW = "101";
    
    /**
     * 注册 短信验证不可使用
     */
    public static final String REGMOBILE_EXIST = "901";
    
    /**
     * 修改登录密码成功
     */
    public static final String MODIFY_PWD_SUCCESS = "102";
    
    /**
     * 未通过验证，密码错误
     */
    public static final String PASSWORD_IS_ERROR = "902";

    /**
     * 注册成功
     */
    public static final String REGISTER_SUCCESS = "103";

    /**
     * 注册非法
     */
    public static final String REGISTER_ERROR = "903";

    /**
     * 允许验证用户名
     */
    public static final String AUTHUSER_SUCCESS = "104";

    /**
     * 验证不允许
     */
    public static final String AUTHUSER_ERROR = "904";

    /**
     * 接口调用成功
     */
    public static final String SUCCESS_CODE = "105";

    /**
     * 接口调用失败
     */
    public static final String ERROR_CODE = "905";

    /**
     * 验证次数
     */
    public static final String ADD_TIME = "106";

    /**
     * 验证次数过多
     */
    public static final String TOO_MUCH_TIME = "906";

    /**
     * 头像上传的成功
     */
    public static final String MODIFY_IMAGE_SUCCESS = "107";

    /**
     * 头像上传的失败
     */
    public static final String MODIFY_IMAGE_ERROR = "907";

    /**
     * 找回密码里注册的验证成功
     */
    public static final String AUTH_FINDPWD_SUCCESS = "108";

    /**
     * 找回密码里注册的验证失败
     */
    public static final String AUTH_FINDPWD_ERROR = "908";

    /**
     * 验证 数据库已存在邮箱和手机
     */
    public static final String RECORD_IS_EXIT_DB = "109";

    /**
     * 验证 数据库不存在邮箱和手机
     * (账号里邮箱手机可用)
     */
    public static final String RECORD_NOT_EXIT_DB = "909";

    /**
     * 邮箱或手机没有激活
     */
    public static final String NOACT_MOBILE = "950";

    /**
     * 修改手机成功
     */
    public static final String MODIFY_MOBILE_SUCCESS = "111";

    /**
     * 修改手机失败
     */
    public static final String MODIFY_MOBILE_ERROR = "911";

    /**
     * 修改邮箱成功
     */
    public static final String MODIFY_EMAIL_SUCCESS = "112";

    /**
     * 修改邮箱失败
     */
    public static final String MODIFY_EMAIL_ERROR = "912";

    /**
     * 修改开户人信息成功
     */
    public static final String MODIFY_INFO_SUCCESS = "113";

    /**
     * 修改开户人信息失败
     */
    public static final String MODIFY_INFO_ERROR = "913";

    /**
     * 验证邮箱没有注册
     */
    public static final String REGEMAIL_NOT_EXIST = "920";

    /**
     * 没有找到用户
     */
    public static final String NOT_FIND_USER = "930";

    /**
     * 不能修改邮箱
     */
    public static final String CANNOT_MODIFY_EMAIL = "940";

    /**
     * 邮件失败
     */
    public static final String EMAIL_FAILD = "941";

    /**
     * 信息不存在
     */
    public static final String INFO_NOT_EXIST = "200";

    /**
     * 信息已存在
     */
    public static final String INFO_EXIST = "300";

    /**
     * 邮箱和手机不可用
     */
    public static final String INFO_NOT_ALLOW = "500";

    /**
     * 邮箱和手机可用
     */
    public static final String INFO_ALLOW = "600";

    /**
     * 发送短信成功
     */
    public static final String SEND_MEG_SUC = "115";

    /**
     * 不能使用多个邮箱注册
     */
    public static final String CANNOT_REGISTER_MULTI_ACCOUNT = "940";
    
    /**
     * 系统错误
     */
    public static final String SYSTEM_ERROR = "1000";
    
    /**
     * 无效的操作
     */
    public static final String INVALID_OPERATION = "10";
    
    /**
     * 账号被锁
     */
    public static final String ACCOUNT_LOCKED = "locked";

    /**
     * 登录超时
     */
    public static final String LOGIN_TIMEOUT = "timeout";
    
}
