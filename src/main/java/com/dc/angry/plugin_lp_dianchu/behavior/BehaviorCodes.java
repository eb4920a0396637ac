/*
 * Defines the string ids that go into a BehaviorBean: BEHAVIOR_ values fill behavior_id and PAGE_
 * values fill page_id. As interface fields they are implicitly public, static and final, so
 * callers use them as compile-time constants. The logged JSON carries only the string value and
 * never the constant name, so logs are searched by value.
 */
package com.dc.angry.plugin_lp_dianchu.behavior;

/**
 * Most values are lower case, but BEHAVIOR_6084, BEHAVIOR_6091, BEHAVIOR_6092 and every five-digit
 * id starting with 05 have an upper-case BEHAVIOR_ value. A log query or string comparison must
 * match that case exactly to find them.
 */
public interface BehaviorCodes {
    String BEHAVIOR_0002 = "behavior_0002";
    /**
     * 百度校验
     */
    String BEHAVIOR_0010= "behavior_0010";
    //更新检查完成，开始拉取配置文件
    String BEHAVIOR_0011= "behavior_0011";
    //获取缓存的配置文件
    String BEHAVIOR_0012= "behavior_0012";
    //配置文件内加密域名转明文域名

    String BEHAVIOR_0013= "behavior_0013";
    //获取SDK初始化配置参数。
    String BEHAVIOR_0014= "behavior_0014";
    //获取渠道SDK appId，appKey等配置参数
    String BEHAVIOR_0015= "behavior_0015";
    //加密appId，appkey
    String BEHAVIOR_0016= "behavior_0016";
    //   加密app全局参数

    String BEHAVIOR_0017= "behavior_0017";
    //   获取支付回调地址，版本更新地址，更新内容，明文免登陆域名，加密免登陆域名
    String BEHAVIOR_0018= "behavior_0018";
    //完成SDK所需全局配置
    String BEHAVIOR_0004 = "behavior_0004";
    //错误行为事件
    String BEHAVIOR_9999 = "behavior_9999";
    /**
     * BehaviorLogger.logRequestSuccess writes this id for a successful request. BEHAVIOR_9999 just
     * above is the id logEndEvent forces onto every END record, whatever the caller set.
     */
    String BEHAVIOR_0200 = "behavior_0200";
    /**
     * BehaviorLogger.logRequestError writes this id for a failed request.
     */
    String BEHAVIOR_0400 = "behavior_0400";
    /**
     * Replaces BEHAVIOR_0400 in logRequestError only when the error code is -3.
     */
    String BEHAVIOR_0401 = "behavior_0401";
    String BEHAVIOR_0500 = "behavior_0500";
    String BEHAVIOR_0600 = "behavior_0600";
    String BEHAVIOR_0095 = "behavior_0095";
    String BEHAVIOR_0096 = "behavior_0096";
    String BEHAVIOR_0097 = "behavior_0097";
    String BEHAVIOR_0098 = "behavior_0098";
    String BEHAVIOR_0099 = "behavior_0099";
    String BEHAVIOR_1012 = "behavior_1012";
    String BEHAVIOR_1019 = "behavior_1019";
    String BEHAVIOR_1020 = "behavior_1020";
    String BEHAVIOR_0100 = "behavior_0100";
    //登录相关ui事件
    //用于点击登录方案，点击登录以及取消等
    String BEHAVIOR_0000 = "behavior_0000";
    //用于周期结束，登录成功等
    String BEHAVIOR_0001 = "behavior_0001";
    //切换账号sdk通知登录sdk 显示悬浮球
    String BEHAVIOR_6020 = "behavior_6020";
    //切换账号sdk显示登录页面
    String BEHAVIOR_6021 = "behavior_6021";
    //切换账号sdk登录成功
    String BEHAVIOR_6022 = "behavior_6022";
    //切换账号成功后sdk关闭登录ui
    String BEHAVIOR_6023 = "behavior_6023";
    //切换账号流程结束权限通知
    String BEHAVIOR_6024 = "behavior_6024";
    //切换账号失败后SDK打开退出游戏对话框
    String BEHAVIOR_6025 = "behavior_6025";
    //通知登录SDK登录成功，销毁登录页面
    String BEHAVIOR_6026 = "behavior_6026";
    //登录模块内部代码
    //通过悬浮球进入登录
    String BEHAVIOR_01203 = "behavior_01203";
    //高级登录页面，同意协议
    String BEHAVIOR_6027 = "behavior_6027";
    //高级登录页面，记住账号
    String BEHAVIOR_6028 = "behavior_6028";
    //高级登录页面，清除账号
    String BEHAVIOR_6029 = "behavior_6029";
    //高级登录页面，点击切换账号
    String BEHAVIOR_6030 = "behavior_6030";
    //高级登录页面，点击登录
    String BEHAVIOR_6031 = "behavior_6031";
    //高级登录页面，点击注册
    String BEHAVIOR_6032 = "behavior_6032";
    /**
     * The suffixed ids are separate strings, and nothing in BehaviorLogger relates them to
     * BEHAVIOR_6032, so matching on the parent value will not find them.
     */
    String BEHAVIOR_6032_1 = "behavior_6032_1";
    String BEHAVIOR_6032_2 = "behavior_6032_2";
    //通过独立方式进入登录
    String BEHAVIOR_01303 = "behavior_01303";
    //点击登录
    String BEHAVIOR_6033 = "behavior_6033";
    //点击账号验证码登录
    String BEHAVIOR_6034 = "behavior_6034";
    //进入注册页面
    String BEHAVIOR_6035 = "behavior_6035";
    //进入忘记密码界面
    String BEHAVIOR_6036 = "behavior_6036";
    //账号登录接口
    String BEHAVIOR_6037 = "behavior_6037";
    //验证码登录接口
    String BEHAVIOR_6038 = "behavior_6038";
    //访客登录接口
    String BEHAVIOR_6039 = "behavior_6039";
    //游戏登录接口
    String BEHAVIOR_6040 = "behavior_6040";
    //发送验证码接口
    String BEHAVIOR_6041 = "behavior_6041";
    //用户注册接口
    String BEHAVIOR_6000 = "behavior_6000";
    //忘记密码接口
    String BEHAVIOR_6001 = "behavior_6001";
    //输入验证码确认密码修改接口
    String BEHAVIOR_6002 = "behavior_6002";
    //第三方账号登录
    String BEHAVIOR_6003 = "behavior_6003";
    //忘记密码获取验证码接口
    String BEHAVIOR_6004 = "behavior_6004";
    //独立第三方登录行为完成
    String BEHAVIOR_6005 = "behavior_6005";
    //杉德信息提交
    String BEHAVIOR_6006 = "behavior_6006";
    //获取返回时步骤错误
    String BEHAVIOR_6007 = "behavior_6007";
    //获取返回时返回错误
    String BEHAVIOR_6008 = "behavior_6008";
    //用户注册
    String BEHAVIOR_6009 = "behavior_6009";
    //独立第三方登录拉起三方SDK
    String BEHAVIOR_6101 = "behavior_6101";
    //独立第三方登录三方SDK登录回调
    String BEHAVIOR_6102 = "behavior_6102";
    //独立第三方登录请求登录行为
    String BEHAVIOR_6103 = "behavior_6103";
    //请求服务端进行登录接口回调
    String BEHAVIOR_6104 = "behavior_6104";
    //显示客服按钮二次登录回调
    String BEHAVIOR_6105 = "behavior_6105";
    //显示我的登录成功
    String BEHAVIOR_6106 = "behavior_6106";
    //发送手机验证码接口
    String BEHAVIOR_6010 = "behavior_6010";
    //手机号验证码登录接口
    String BEHAVIOR_6011 = "behavior_6011";
    //验证手机incall接口
    String BEHAVIOR_6012 = "behavior_6012";
    //验证手机验证码接口
    String BEHAVIOR_6013 = "behavior_6013";
    //修改手机验证接口
    String BEHAVIOR_6014 = "behavior_6014";
    //用户注销接口
    String BEHAVIOR_6015 = "behavior_6015";
    //查询mg令牌接口
    String BEHAVIOR_6016      = "behavior_6016";
    //用户扫码接口
    String BEHAVIOR_6017      = "behavior_6017";
    //用户扫码登录接口
    String BEHAVIOR_6018      = "behavior_6018";
    //用户扫码取消接口
    String BEHAVIOR_6019      = "behavior_6019";
    //切换账号sdk 通知关闭页面播放渐变动画
    String BEHAVIOR_6069      = "behavior_6069";
    //登录SDK通知SDK 登录成功
    String BEHAVIOR_6070      = "behavior_6070";
    //查询收货地址
    String BEHAVIOR_6071      = "behavior_6071";
    //保存收货地址
    String BEHAVIOR_6072      = "behavior_6072";
    //时间校正
    String BEHAVIOR_6073      = "behavior_6073";
    //动态加密数据
    String BEHAVIOR_6074      = "behavior_6074";
    //分享免登录用户登录接口
    String BEHAVIOR_6075      = "behavior_6075";
    //分享用户行为接口
    String BEHAVIOR_6076      = "behavior_6076";
    //分享用户验证码接口
    String BEHAVIOR_6077      = "behavior_6077";
    //重置token行为事件
    String BEHAVIOR_6080     = "behavior_6080";
    //账号注销验证短信申请
    String BEHAVIOR_6081     = "behavior_6081";
    //账号注销校验短信验证码
    String BEHAVIOR_6082     = "behavior_6082";
    //验证身份证
    String BEHAVIOR_6083     = "behavior_6083";
    //申请账号注销
    String BEHAVIOR_6084     = "BEHAVIOR_6084";
    //账号注销验证密码
    String BEHAVIOR_6091     = "BEHAVIOR_6091";
    //登出账号注销时间
    String BEHAVIOR_6092     = "BEHAVIOR_6092";

    //更换账号接口
    String BEHAVIOR_05101     = "BEHAVIOR_05101";
    //独立第三方登录页面
    String PAGE_001 = "page_001";
    //高级登录页面
    String PAGE_002 = "page_002";
    //独立账号登录页面
    String PAGE_003 = "page_003";
    //忘记密码页面
    String PAGE_004 = "page_004";
    //MG扫码登录页面
    String PAGE_005 = "page_005";
    //验证账号登录页面
    String PAGE_006 = "page_006";
    //账号无绑定手机号绑定手机号页面
    String PAGE_007 = "page_007";
    //新手机号绑定页面
    String PAGE_008 = "page_008";
    //旧手机号验证页面
    String PAGE_009 = "page_009";
    //跳转分享免登陆页面
    String BEHAVIOR_6042    = "behavior_6042";
    //http request分享用户行为超时
    String BEHAVIOR_6043= "behavior_6043";
    //http request分享用户未登录回调成功
    String BEHAVIOR_6044= "behavior_6044";
    //http request分享用户未登录回调失败
    String BEHAVIOR_6045= "behavior_6045";
    //拉起登录sdk登录
    String BEHAVIOR_6046= "behavior_6046";
    //分享登录sdk返回登录成功
    String BEHAVIOR_6047= "behavior_6047";
    //分享登录sdk返回登录失败
    String BEHAVIOR_6048= "behavior_6048";
    //调用ipa支付sdk支付
    String BEHAVIOR_6049= "behavior_6049";
    //sdk支付回调成功
    String BEHAVIOR_6050= "behavior_6050";
    //sdk支付回调失败
    String BEHAVIOR_6051= "behavior_6051";
    //游戏回调支付完成
    String BEHAVIOR_6052= "behavior_6052";

    //游戏第一次登录回调ipa登录成功
    String BEHAVIOR_6053        = "behavior_6053";
    //游戏第一次登录回调ipa登录失败
    String BEHAVIOR_6054       = "behavior_6054";
    //客服中心内游戏登录ipa成功
    String BEHAVIOR_6055= "behavior_6055";
    //客服中心游戏登录ipa失败
    String BEHAVIOR_6056= "behavior_6056";
    //广告登录成功
    String BEHAVIOR_6057= "behavior_6057";
    //拉起登录sdk账号绑定的回调
    String BEHAVIOR_6058= "behavior_6058";
    //首次登录成功
    String BEHAVIOR_6059= "behavior_6059";
    //账号登录成功
    String BEHAVIOR_6060= "behavior_6060";

    //拉起支付sdk回调成功
    String BEHAVIOR_6062= "behavior_6062";
    //查询支付结果之后按钮引发的其他行为
    String BEHAVIOR_6063= "behavior_6063";
    //未下单支付界面由唤起
    String BEHAVIOR_6064= "behavior_6064";

    //拉起登录sdk通过分享直接登录
    String BEHAVIOR_6065= "behavior_6065";
    //分享免登陆sdk账号登录成功回调
    String BEHAVIOR_6066= "behavior_6066";

    //ipa包支付出错
    String BEHAVIOR_6067= "behavior_6067";
    //支付时生成order失败
    String BEHAVIOR_6068= "behavior_6068";

    //更换账号第一页
    String PAGE_039         = "page_039";
    //更换账号第二页
    String PAGE_040          = "page_040";
    //更换账号第三页
    String PAGE_041          = "page_041";
    //更换账号第四页
    String PAGE_042        = "page_042";
    //第三方账号发短信页面
    String PAGE_043= "page_043";
    //第三方账号登录页面
    String PAGE_044= "page_044";
    //第三方模拟首次登录页面
    String PAGE_045= "page_045";
    //1 第三方账号列表页面
    String PAGE_046= "page_046";
    //2 第三方账号输入账户名页面
    String PAGE_047= "page_047";
    //3 分配账号信息页面（存在页面4场景）
    String PAGE_048= "page_048";
    //4 连接中页面
    String PAGE_049= "page_049";
    //更换账号ipa 注销提示
    String PAGE_051= "page_051";
    //更换账号ipa 注销页面
    String PAGE_052= "page_052";
    //更换账号ipa注销回调
    String BEHAVIOR_05201= "BEHAVIOR_05201";
    //更换账号ipa绑定页面
    String PAGE_053= "page_053";
    //更换账号ipa绑定点击事件跳转
    String BEHAVIOR_05301= "BEHAVIOR_05301";
    //调用更换账号ipa绑定sdk
    String BEHAVIOR_05302= "BEHAVIOR_05302";
    //更换账号ipa接收到绑定sdk回调
    String BEHAVIOR_05303= "BEHAVIOR_05303";
    //更换账号ipa绑定接口（公共）
    String BEHAVIOR_05304= "BEHAVIOR_05304";
    //更换账号ipa登录页面
    String PAGE_054= "page_054";
    //更换账号ipa登录页面点击按钮
    String BEHAVIOR_05401= "BEHAVIOR_05401";
    //更换账号ipa登录（公共）
    String BEHAVIOR_05402= "BEHAVIOR_05402";
    //更换账号ipa成功页面
    String PAGE_055= "page_055";
    //更换账号ipa注销/绑定成功按钮点击
    String BEHAVIOR_05501= "BEHAVIOR_05501";
    //更换账号ipa注销/绑定成功关闭按钮点击
    String BEHAVIOR_05502= "BEHAVIOR_05502";
    //更换账号ipa注销/绑定成功 刷新权限
    String BEHAVIOR_05503= "BEHAVIOR_05503";

    //更换账号SDK第一页
    String PAGE_010         = "page_010";
    //检查外部登录相关
    String PAGE_011= "page_011";
    //调后台接口确定通道相关
    String PAGE_012= "page_012";
    //后台接口逻辑
    String PAGE_013= "page_013";
    //更换账号第二页
    String PAGE_014= "page_014";
    //第二页更换账号按钮事件
    String PAGE_015= "page_015";
    //第二页其他按钮事件
    String PAGE_016= "page_016";
    //更换账号tapTap登录成功
    String PAGE_017= "page_017";
    //tapTap登录结束检查外部登录相关
    String PAGE_018= "page_018";
    //更换账号其他登录成功
    String PAGE_019= "page_019";
    //其他登陆结束检查外部登录相关
    String PAGE_020= "page_020";
    //tapTap内调接口查询有绑定
    String PAGE_021= "page_021";
    //其他内调接口查询有绑定
    String PAGE_022= "page_022";
    //绑定账号
    String PAGE_023= "page_023";
    //绑定账号 输入手机验证码
    String  PAGE_024= "page_024";
    //已绑定页面点击事件
    String PAGE_025= "page_025";
    //更换账号SDK第一页点击事件
    String PAGE_026= "page_026";
    //更换绑定手机界面
    String PAGE_027= "page_027";
    //手机号登录界面及按钮事件
    String PAGE_028= "page_028";
    //验证码登录忘记密码页面及按钮事件
    String PAGE_029= "page_029";
    //验证码登录新密码页面及按钮事件
    String PAGE_030= "page_030";
    //更换账号三方登录
    String PAGE_034= "page_034";
    //检查第一页外部登录相关
    String PAGE_035= "page_035";
    //第一页三方账号行为准备
    String PAGE_036= "page_036";
    //第一页三方账号行为执行
    String PAGE_037= "page_037";
    //更换账号登录
    String PAGE_038= "page_038";
    //从更换账号页选择账号登录，走更换账号绑定逻辑
    String BEHAVIOR_05504= "BEHAVIOR_05504";

    //注销账号sdk第一页
    String PAGE_056= "page_056";
    //元宝返回三方SDK动作
    String BEHAVIOR_05601= "BEHAVIOR_05601";
    //元宝返回三方SDK监听
    String BEHAVIOR_05602= "BEHAVIOR_05602";
    //个人中心/等等入口入口拉起
    String BEHAVIOR_05603= "BEHAVIOR_05603";
    //三方SDK入口拉起
    String BEHAVIOR_05604= "BEHAVIOR_05604";
    //账号注销页面
    String PAGE_057= "page_057";
    //注销verifySms
    String BEHAVIOR_05701= "BEHAVIOR_05701";
    //验证码返回
    String BEHAVIOR_05702= "BEHAVIOR_05702";
    //验证密码
    String BEHAVIOR_05703= "BEHAVIOR_05703";


}
