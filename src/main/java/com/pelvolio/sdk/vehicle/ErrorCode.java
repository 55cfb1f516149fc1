package com.pelvolio.sdk.vehicle;

/**
 * Integer error codes. Negative values mark local conditions, and positive five-digit values mark
 * conditions reported by the server.
 */
public interface ErrorCode {

    /**
     * 无网络
     */
    int NO_NET_WORK_ERROR = -1;
    /**
     * 未知错误
     */
    int UNKOWN_ERROR = -2;

    /**
     * 服务器参数错误
     */
    int SERVER_PARAMS_ERROR = 40000;

    /**
     * 设备数量超过限制
     */
    int SERVER_DEVICE_OVER_LIMIT_ERROR = 42901;

    /**
     * 服务器鉴权未通过错误
     */
    int SERVER_AUTH_NOT_PASSED_ERROR = 40100;

    /**
     * 服务器鉴权失败错误
     */
    int SERVER_AUTH_FAILED_ERROR = 40300;

    /**
     * 服务器资源未激活/开通错误
     */
    int SERVER_NOT_ACTIVE_ERROR = 40301;

    /**
     * 服务器请求不允许错误
     */
    int SERVER_REQUEST_ALLOWED_ERROR = 40500;

    /**
     * 服务器资源不存在错误
     */
    int SERVER_RESOURCE_NOT_EXIST_ERROR = 40400;

    /**
     * 请求过于频繁
     */
    int SERVER_REQUEST_TOO_FREQUENT_ERROR = 42900;

    /**
     * 服务器内部错误
     */
    int SERVER_INNER_ERROR = 50000;

    /**
     * 服务器关闭或者正在升级
     */
    int SERVER_CLOSE_OR_UPDATE_ERROR = 50200;

}
