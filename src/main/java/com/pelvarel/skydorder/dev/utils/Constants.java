/*
 * Holds app-wide values that other code reads statically: server endpoints, image file-name
 * suffixes, user-facing prompt strings, and paging and animation settings. ROWS and mType are not
 * final, so assigning either one changes the value every reader sees for the rest of the process.
 */
package com.pelvarel.skydorder.dev.utils;

import com.pelvarel.skydorder.dev.view.animation.SwitchAnimationUtil;

/**
 * 类名称：Constants
 * 类描述：常量管理类
 */

public class Constants {

    public static final int CROP_FROM_CAMERA = 12;

    //每页加载的条数
    public static int ROWS = 20;

    //动画的加载
    public static SwitchAnimationUtil.AnimationType mType = SwitchAnimationUtil.AnimationType.ALPHA;

    /**
     * Ends with '?' so callers append the query string directly after it.
     */
    public static final String HOST = "http://erp-server.example:62210/erp/api?";//订单访问接口
    public static final String HOST_NEW = "http://erp-server.example:62210/erp/ord?";//新的订单访问接口


    public static final String HOST_HELP="http://web-server.example:62211/help/";//帮助中心

    /**
     * Suffixes appended to an image name to pick the 1x, 2x or 3x resolution file.
     */
    public static final String M1 ="-m1.png";//1倍

    public static final String M2 ="-m2.png";//2倍

    public static final String M3 ="-m3.png";//3倍


    public static final String IMAGE_40X40="_40x40";

    public static final String IMAGE_60X60="_60x60";

    public static final String IMAGE_80X80="_80x80";

    public static final String IMAGE_800X600="_800x600";

    /**
     * ShowDialog shows this when a server message contains the invalid-signature text; SYSOUT
     * below covers its timeout and abnormal-data cases.
     */
    public static final String SYSERROR = "您的账号在另一台设备登入！";
    public static final String SYSOUT = "长时间置于后台 为了订货安全 请重新登录！";
    //空网络时，设置网络
    public static final String NETWORK_DISCONNECT="您的网络不佳，请检查连接是否正常";

    public static final String PAY_INDEX = "http://web-server.example:62211/pay/index.html";//支付介绍
    public static final String HOST_REGIST_PROTOCOL = "http://web-server.example:62210/regist.html";//注册协议
    public static final String HOST_ABOUT = "http://web-server.example:62210/help/about.html";//关于我们


    public static final String GET_MSG_HOST = "http://web-server.example:62211/interface/sms2.aspx?";//登录获取验证码访问接口

    public static final String HOST_BTO ="http://a.app.qq.com/o/simple.jsp?pkgname=com.pelvarel.skydstore" ;//应用宝的更新


    public static final String TWO_DIMENSION_CODE_HOST = "http://web-server.example:62211/";//二维码地址

    public static final String UPDATE_IMAGE = "http://file-server.example/image/";//更新图片

    public static final String UPDATE_HOST ="http://download-server.example:8080/order.xml";

    public static final String ORDER = "asc";

    /**
     * ShowDialog also uses this as the Intent extra key for the account name it passes to
     * LoginActivity.
     */
    public static final String ACCNAME = "accname";

}
