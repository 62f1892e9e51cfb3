/*
 * Request and Response declare no fields; Response adds nothing to BaseResponse.
 */
package com.ls.runao.bean;

/**
 *按订单号查询订单信息
 */
public class QueryOrderInfoByOrderNo {

    public static class Request{

    }

    public class Response extends BaseResponse{

    }
}
