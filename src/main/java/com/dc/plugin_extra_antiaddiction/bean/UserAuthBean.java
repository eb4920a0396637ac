package com.dc.plugin_extra_antiaddiction.bean;

public class UserAuthBean {

    public String account_id; // 分包 ID
    public String retail_account_id; // 联运用户真实 ID
    public String identity_id; // 用户真实身份 ID
    public String extra_id;  //额外的数据
    public int retail_code; // 联运渠道码
    public int retail_id; // 联运特征
    public int age; //创角年龄
    public int is_authority = 1; // 渠道是否有防沉迷能力
}
