package com.branefen.entity;

/**
 * 用户银行卡信息实体
 */
public class BankInfoEntity {
    /**
     * Plain holder with only public String fields; any field that is not assigned stays null.
     */
    public String OrderNo;  //订单ID号
    public String BankType;//银行编号
    public String BankNo;//银行卡号
    public String ValiDate; //有效期
    public String CVV2; //CVV2
    public String Phone; //电话
    public String RealName; //真实姓名
    public String BankName; //银行类型名称
    public String IDType; //证件类型
    public String IDCode; //证件号
    public String isValid; //是否有效
}
