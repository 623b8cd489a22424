package com.branefen.entity;

/**
 * Public-field holder. Unset int fields read 0 and unset strings read null.
 */
public class PayOrderModel {
    public String OrderNo;//订单id
    public String OutPayNo;//第三方支付序列号
    public int PayType;//支付服务商
    public int Money;//支付金额
    public int PMoney;//支付现金
    public String MName;//应用名
    public String PayTime;//支付时间
    public String ServerNo;//服务编号
    public String WeixinPayType;//微信支付方式
    public String ZhifubaoPayType;//支付宝支付方式
    public String Status;//支付状态
    public long UserID;
}
