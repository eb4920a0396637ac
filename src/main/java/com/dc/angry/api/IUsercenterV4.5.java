/*
 * Defines paired JSON beans for the usercenter-v4 calls. Each request bean is filled once through
 * its constructor and exposes only getters. Their fastjson JSONField names give the snake_case
 * keys written to the body. Each response bean has only the implicit no-argument constructor and
 * is filled through setters whose JSONField names map incoming keys such as longe_token onto
 * camelCase fields. Every response shares an int code and a String info, and most add a nested
 * data object for that call. Keys missing from a response leave Java defaults: 0 for ints, false
 * for booleans, and null for strings, arrays and data.
 */
package com.dc.angry.api;

import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.gateway.ServicePath;

// Request and response beans for the usercenter service calls.
@ServicePath("usercenter-v4")
public interface IUsercenterV4 {

/**
 * Classes nested in an interface are implicitly public and static, so this bean and every bean
 * below is used as IUsercenterV4.Name with no enclosing instance. This one carries only the token,
 * stored as given because the constructor checks nothing.
 */
class UsercenterDcsdkGameCancellationUserReqBean{
	private final String longeToken;

	public UsercenterDcsdkGameCancellationUserReqBean(String longeToken){
		this.longeToken=longeToken;
	}

	/**
	 * JSONField on a getter sets the key fastjson writes when serializing, so the body reads
	 * longe_token rather than longeToken.
	 */
	@JSONField(name="longe_token")
	public String getLongeToken(){
		return this.longeToken;
	}
}

/**
 * Response for the reset call, which may carry a longe_token and refresh_token pair in data beside
 * code and info.
 */
class UsercenterDcsdkResetPasswordByEmailAndTypeRespBean{
	private int  code;

	private String  info;

	private ResetPasswordByEmailAndTypeRespData  data;

	
	/**
	 * Static nested, so fastjson can build it without an outer instance. The same two-token shape
	 * recurs as separate classes in the BindMailInfoWithOutCaptcha and BindMailAndTypeAndPsw
	 * responses, so a change here does not reach them.
	 */
	public static class ResetPasswordByEmailAndTypeRespData{
		
		private String longeToken;
		
		private String refreshToken;
		
		public String getLongeToken(){
			return this.longeToken;
		}
		
		/**
		 * On response beans the annotation sits on the setter, which sets the key fastjson reads
		 * when parsing; the getters carry none.
		 */
		@JSONField(name="longe_token")
		public void setLongeToken(String longeToken){
			this.longeToken=longeToken;
		}
		
		public String getRefreshToken(){
			return this.refreshToken;
		}
		
		@JSONField(name="refresh_token")
		public void setRefreshToken(String refreshToken){
			this.refreshToken=refreshToken;
		}			
	}	
	
	/**
	 * Stays 0 when the response has no code key, so a 0 alone cannot tell a sent value from a
	 * missing one.
	 */
	public int getCode(){
		return this.code;
	}
	
	@JSONField(name="code")
	public void setCode(int code){
		this.code=code;
	}
	
	public String getInfo(){
		return this.info;
	}
	
	@JSONField(name="info")
	public void setInfo(String info){
		this.info=info;
	}
	
	/**
	 * Null when the response lacks data or sends it as JSON null, so check it before reading the
	 * tokens.
	 */
	public ResetPasswordByEmailAndTypeRespData getData(){
		return this.data;
	}
	
	@JSONField(name="data")
	public void setData(ResetPasswordByEmailAndTypeRespData data){
		this.data=data;
	}

}

/**
 * Constructor order is longeToken, email, captcha, mailType, password; the three leading Strings
 * share a type, so swapped arguments still compile.
 */
class UsercenterDcsdkResetPasswordByEmailAndTypeReqBean{
	private final String longeToken;
	
	private final String email;
	
	private final String captcha;	
	
	/**
	 * No range is checked, so whatever int the caller passes is serialized unchanged.
	 */
	private final int mailType;	
	
	private final String password;	

	public UsercenterDcsdkResetPasswordByEmailAndTypeReqBean(String longeToken,String email
		,String captcha,int mailType,String password){
		this.longeToken=longeToken;
		this.email=email;
		this.captcha=captcha;
		this.mailType=mailType;
		this.password=password;
	}

	@JSONField(name="longe_token")
	public String getLongeToken(){
		return this.longeToken;
	}
	
	@JSONField(name="email")
	public String getEmail(){
		return this.email;
	}
	
	@JSONField(name="captcha")
	public String getCaptcha(){
		return this.captcha;
	}
	
	/**
	 * Every request bean with a mail type uses the same mail_type key.
	 */
	@JSONField(name="mail_type")
	public int getMailType(){
		return this.mailType;
	}
	
	@JSONField(name="password")
	public String getPassword(){
		return this.password;
	}
}

class UsercenterDcsdkMailListByDeviceIdRespBean{
	private int  code;

	private String  info;

	private MailListByDeviceIdRespData  data;

	
	public static class MailListByDeviceIdRespData{
		
		/**
		 * Filled from the mail_list JSON array; null when the key is absent.
		 */
		private String[] mailList;
		
		/**
		 * Returns the stored array reference, not a copy, so writes by a caller change the bean's
		 * contents.
		 */
		public String[] getMailList(){
			return this.mailList;
		}
		
		@JSONField(name="mail_list")
		public void setMailList(String[] mailList){
			this.mailList=mailList;
		}				
	}	
	
	public int getCode(){
		return this.code;
	}
	
	@JSONField(name="code")
	public void setCode(int code){
		this.code=code;
	}
	
	public String getInfo(){
		return this.info;
	}
	
	@JSONField(name="info")
	public void setInfo(String info){
		this.info=info;
	}
	
	public MailListByDeviceIdRespData getData(){
		return this.data;
	}
	
	@JSONField(name="data")
	public void setData(MailListByDeviceIdRespData data){
		this.data=data;
	}

}

/**
 * Both values come only through the constructor; deviceId is sent under device_id.
 */
class UsercenterDcsdkMailListByDeviceIdReqBean{
	private final String deviceId;
	
	private final int mailType;	

	public UsercenterDcsdkMailListByDeviceIdReqBean(String deviceId,int mailType){
		this.deviceId=deviceId;
		this.mailType=mailType;
	}

	@JSONField(name="device_id")
	public String getDeviceId(){
		return this.deviceId;
	}
	
	@JSONField(name="mail_type")
	public int getMailType(){
		return this.mailType;
	}
}

class UsercenterDcsdkCheckMailBindedRespBean{
	private int  code;

	private String  info;

	private CheckMailBindedRespData  data;

	
	public static class CheckMailBindedRespData{
		
		/**
		 * Primitive boolean, so a response without registered reads as false, the same as an
		 * explicit false.
		 */
		private boolean registered;
		
		/**
		 * Named getRegistered rather than isRegistered; parsing still works because the setter's
		 * JSONField maps the key.
		 */
		public boolean getRegistered(){
			return this.registered;
		}
		
		@JSONField(name="registered")
		public void setRegistered(boolean registered){
			this.registered=registered;
		}				
	}	
	
	public int getCode(){
		return this.code;
	}
	
	@JSONField(name="code")
	public void setCode(int code){
		this.code=code;
	}
	
	public String getInfo(){
		return this.info;
	}
	
	@JSONField(name="info")
	public void setInfo(String info){
		this.info=info;
	}
	
	public CheckMailBindedRespData getData(){
		return this.data;
	}
	
	@JSONField(name="data")
	public void setData(CheckMailBindedRespData data){
		this.data=data;
	}

}

/**
 * Sends only email and mail_type, with no longe_token, unlike the bind and change requests.
 */
class UsercenterDcsdkCheckMailBindedReqBean{
	private final String email;
	
	private final int mailType;	

	public UsercenterDcsdkCheckMailBindedReqBean(String email,int mailType){
		this.email=email;
		this.mailType=mailType;
	}

	@JSONField(name="email")
	public String getEmail(){
		return this.email;
	}
	
	@JSONField(name="mail_type")
	public int getMailType(){
		return this.mailType;
	}
}

/**
 * Has no data field, so fastjson's default skipping of unknown keys drops any data object and
 * keeps only code and info.
 */
class UsercenterDcsdkChangeBindEmailAndTypeRespBean{
	private int  code;

	private String  info;

	
	public int getCode(){
		return this.code;
	}
	
	@JSONField(name="code")
	public void setCode(int code){
		this.code=code;
	}
	
	public String getInfo(){
		return this.info;
	}
	
	@JSONField(name="info")
	public void setInfo(String info){
		this.info=info;
	}	

}

/**
 * Constructor order is longeToken, email, captcha, mailType, oldEmail, oldEmailCaptcha. Four of
 * these are Strings in fixed positions, so mixing up new and old values compiles silently.
 */
class UsercenterDcsdkChangeBindEmailAndTypeReqBean{
	private final String longeToken;

	private final String email;
	
	private final String captcha;	
	
	private final int mailType;
	
	private final String oldEmail;
	
	private final String oldEmailCaptcha;
	
	public UsercenterDcsdkChangeBindEmailAndTypeReqBean(String longeToken,String email
		,String captcha,int mailType,String oldEmail,String oldEmailCaptcha){
		this.longeToken=longeToken;
		this.email=email;
		this.captcha=captcha;
		this.mailType=mailType;
		this.oldEmail=oldEmail;
		this.oldEmailCaptcha=oldEmailCaptcha;
	}

	@JSONField(name="longe_token")
	public String getLongeToken(){
		return this.longeToken;
	}
	
	@JSONField(name="email")
	public String getEmail(){
		return this.email;
	}
	
	@JSONField(name="captcha")
	public String getCaptcha(){
		return this.captcha;
	}
	
	@JSONField(name="mail_type")
	public int getMailType(){
		return this.mailType;
	}
	
	/**
	 * The old address and its captcha go under old_email and old_email_captcha, separate from the
	 * email and captcha keys that carry the new values.
	 */
	@JSONField(name="old_email")
	public String getOldEmail(){
		return this.oldEmail;
	}
	
	@JSONField(name="old_email_captcha")
	public String getOldEmailCaptcha(){
		return this.oldEmailCaptcha;
	}
}

/**
 * Holds only code and info, the same shape as the ChangeBindEmailAndType and BindMailAndType
 * responses but kept as its own class.
 */
class UsercenterDcsdkCheckOldMailCaptchaRespBean{
	private int  code;

	private String  info;

	
	public int getCode(){
		return this.code;
	}
	
	@JSONField(name="code")
	public void setCode(int code){
		this.code=code;
	}
	
	public String getInfo(){
		return this.info;
	}
	
	@JSONField(name="info")
	public void setInfo(String info){
		this.info=info;
	}	

}

/**
 * Same four fields, keys and constructor order as UsercenterDcsdkBindMailAndTypeReqBean, so the
 * two can be swapped by mistake without a compile error.
 */
class UsercenterDcsdkCheckOldMailCaptchaReqBean{

	private final String longeToken;
	
	private final String email;
	
	private final String captcha;	
	
	private final int mailType;
	
	public UsercenterDcsdkCheckOldMailCaptchaReqBean(String longeToken,String email,
		String captcha,int mailType){
		this.longeToken=longeToken;
		this.email=email;
		this.captcha=captcha;
		this.mailType=mailType;
	}
	
	@JSONField(name="longe_token")
	public String getLongeToken(){
		return this.longeToken;
	}
	
	@JSONField(name="email")
	public String getEmail(){
		return this.email;
	}
	
	@JSONField(name="captcha")
	public String getCaptcha(){
		return this.captcha;
	}
	
	@JSONField(name="mail_type")
	public int getMailType(){
		return this.mailType;
	}
}

/**
 * Its data holds the same token pair as the reset and BindMailAndTypeAndPsw responses.
 */
class UsercenterDcsdkBindMailInfoWithOutCaptchaRespBean{
	private int  code;

	private String  info;

	private BindMailInfoWithOutCaptchaRespData  data;

	
	public static class BindMailInfoWithOutCaptchaRespData{
		
		private String longeToken;
		
		private String refreshToken;
		
		public String getLongeToken(){
			return this.longeToken;
		}
		
		@JSONField(name="longe_token")
		public void setLongeToken(String longeToken){
			this.longeToken=longeToken;
		}
		
		public String getRefreshToken(){
			return this.refreshToken;
		}
		
		@JSONField(name="refresh_token")
		public void setRefreshToken(String refreshToken){
			this.refreshToken=refreshToken;
		}			
	}	
	
	public int getCode(){
		return this.code;
	}
	
	@JSONField(name="code")
	public void setCode(int code){
		this.code=code;
	}
	
	public String getInfo(){
		return this.info;
	}
	
	@JSONField(name="info")
	public void setInfo(String info){
		this.info=info;
	}
	
	public BindMailInfoWithOutCaptchaRespData getData(){
		return this.data;
	}
	
	@JSONField(name="data")
	public void setData(BindMailInfoWithOutCaptchaRespData data){
		this.data=data;
	}

}

/**
 * Constructor takes mailType before password, the reverse of
 * UsercenterDcsdkBindMailAndTypeAndPswReqBean, and carries no captcha.
 */
class UsercenterDcsdkBindMailInfoWithOutCaptchaReqBean{
	private final String longeToken;

	private final String email;
	
	private final int mailType;	

	private final String password;
	
	public UsercenterDcsdkBindMailInfoWithOutCaptchaReqBean(String longeToken
		,String email,int mailType,String password){
		this.longeToken=longeToken;
		this.email=email;
		this.mailType=mailType;
		this.password=password;		
	}
	
	@JSONField(name="longe_token")
	public String getLongeToken(){
		return this.longeToken;
	}
	
	@JSONField(name="email")
	public String getEmail(){
		return this.email;
	}
	
	@JSONField(name="mail_type")
	public int getMailType(){
		return this.mailType;
	}
	
	@JSONField(name="password")
	public String getPassword(){
		return this.password;
	}
}

class UsercenterDcsdkBindMailAndTypeAndPswRespBean{
	private int  code;

	private String  info;

	private BindMailAndTypeAndPswRespData  data;

	
	public static class BindMailAndTypeAndPswRespData{
		
		private String longeToken;
		
		private String refreshToken;
		
		public String getLongeToken(){
			return this.longeToken;
		}
		
		@JSONField(name="longe_token")
		public void setLongeToken(String longeToken){
			this.longeToken=longeToken;
		}
		
		public String getRefreshToken(){
			return this.refreshToken;
		}
		
		@JSONField(name="refresh_token")
		public void setRefreshToken(String refreshToken){
			this.refreshToken=refreshToken;
		}			
	}	
	
	public int getCode(){
		return this.code;
	}
	
	@JSONField(name="code")
	public void setCode(int code){
		this.code=code;
	}
	
	public String getInfo(){
		return this.info;
	}
	
	@JSONField(name="info")
	public void setInfo(String info){
		this.info=info;
	}
	
	public BindMailAndTypeAndPswRespData getData(){
		return this.data;
	}
	
	@JSONField(name="data")
	public void setData(BindMailAndTypeAndPswRespData data){
		this.data=data;
	}

}

/**
 * Constructor takes password before mailType, unlike the WithOutCaptcha bean; check the order when
 * moving a caller between the two.
 */
class UsercenterDcsdkBindMailAndTypeAndPswReqBean{
	private final String longeToken;

	private final String email;
	
	private final String captcha;	
	
	private final String password;
	
	private final int mailType;			
	
	public UsercenterDcsdkBindMailAndTypeAndPswReqBean(String longeToken,
		String email,String captcha,String password,int mailType){
		this.longeToken=longeToken;
		this.email=email;
		this.captcha=captcha;
		this.password=password;
		this.mailType=mailType;
	}

	@JSONField(name="longe_token")
	public String getLongeToken(){
		return this.longeToken;
	}
	
	@JSONField(name="email")
	public String getEmail(){
		return this.email;
	}
	
	@JSONField(name="captcha")
	public String getCaptcha(){
		return this.captcha;
	}
	
	@JSONField(name="password")
	public String getPassword(){
		return this.password;
	}
	
	@JSONField(name="mail_type")
	public int getMailType(){
		return this.mailType;
	}	
}

/**
 * Holds only code and info, so any other keys in the response are not kept on this bean.
 */
class UsercenterDcsdkBindMailAndTypeRespBean{
	private int  code;

	private String  info;
	
	public int getCode(){
		return this.code;
	}
	
	@JSONField(name="code")
	public void setCode(int code){
		this.code=code;
	}
	
	public String getInfo(){
		return this.info;
	}
	
	@JSONField(name="info")
	public void setInfo(String info){
		this.info=info;
	}	
}

class UsercenterDcsdkBindMailAndTypeReqBean{
	private final String longeToken;

	private final String email;
	
	private final String captcha;	
	
	private final int mailType;	

	public UsercenterDcsdkBindMailAndTypeReqBean(String longeToken,String email,
		String captcha,int mailType){
		this.longeToken=longeToken;
		this.email=email;
		this.captcha=captcha;
		this.mailType=mailType;
	}		
	
	@JSONField(name="longe_token")
	public String getLongeToken(){
		return this.longeToken;
	}
	
	@JSONField(name="email")
	public String getEmail(){
		return this.email;
	}
	
	@JSONField(name="captcha")
	public String getCaptcha(){
		return this.captcha;
	}
	
	@JSONField(name="mail_type")
	public int getMailType(){
		return this.mailType;
	}	
}

/**
 * Its data adds uid to the token pair, the same shape as UsercenterDcsdkRegisterEmailRespBean.
 */
class UsercenterDcsdkLoginKowloonPavilionByMailRespBean{
	private int  code;

	private String  info;

	private LoginKowloonPavilionByMailRespData  data;

	
	public static class LoginKowloonPavilionByMailRespData{
		
		private String longeToken;
		
		private String refreshToken;
		
		/**
		 * Held as a String and null when the uid key is absent.
		 */
		private String uid;
		
		public String getLongeToken(){
			return this.longeToken;
		}
		
		@JSONField(name="longe_token")
		public void setLongeToken(String longeToken){
			this.longeToken=longeToken;
		}
		
		public String getRefreshToken(){
			return this.refreshToken;
		}
		
		@JSONField(name="refresh_token")
		public void setRefreshToken(String refreshToken){
			this.refreshToken=refreshToken;
		}
		
		public String getUid(){
			return this.uid;
		}
		
		@JSONField(name="uid")
		public void setUid(String uid){
			this.uid=uid;
		}			
	}	
	
	public int getCode(){
		return this.code;
	}
	
	@JSONField(name="code")
	public void setCode(int code){
		this.code=code;
	}
	
	public String getInfo(){
		return this.info;
	}
	
	@JSONField(name="info")
	public void setInfo(String info){
		this.info=info;
	}
	
	public LoginKowloonPavilionByMailRespData getData(){
		return this.data;
	}
	
	@JSONField(name="data")
	public void setData(LoginKowloonPavilionByMailRespData data){
		this.data=data;
	}

}

/**
 * Sends the address under the key mail, not email as the other request beans do. The JSONField
 * value alone decides the key, so renaming the field or getter does not change it.
 */
class UsercenterDcsdkLoginKowloonPavilionByMailReqBean{
	private final String mail;
	   
	private final String password;
	    
	private final String deviceId;

	
	public UsercenterDcsdkLoginKowloonPavilionByMailReqBean(String mail,String password
		,String deviceId){
		this.mail=mail;
		this.password=password;
		this.deviceId=deviceId;
	}

	@JSONField(name="mail")
	public String getMail(){
		return this.mail;
	}
	
	@JSONField(name="password")
	public String getPassword(){
		return this.password;
	}
	
	@JSONField(name="device_id")
	public String getDeviceId(){
		return this.deviceId;
	}
}

class UsercenterDcsdkRegisterEmailRespBean{
	private int  code;

	private String  info;

	private RegisterEmailRespData  data;

	
	public static class RegisterEmailRespData{
		
		private String longeToken;
		
		private String refreshToken;
		
		private String uid;
		
		public String getLongeToken(){
			return this.longeToken;
		}
		
		@JSONField(name="longe_token")
		public void setLongeToken(String longeToken){
			this.longeToken=longeToken;
		}
		
		public String getRefreshToken(){
			return this.refreshToken;
		}
		
		@JSONField(name="refresh_token")
		public void setRefreshToken(String refreshToken){
			this.refreshToken=refreshToken;
		}
		
		public String  getUid(){
			return this.uid;
		}
		
		@JSONField(name="uid")
		public void  setUid(String uid){
			this.uid=uid;
		}			
	}	
	
	public int getCode(){
		return this.code;
	}
	
	@JSONField(name="code")
	public void setCode(int code){
		this.code=code;
	}
	
	public String getInfo(){
		return this.info;
	}
	
	@JSONField(name="info")
	public void setInfo(String info){
		this.info=info;
	}
	
	public RegisterEmailRespData getData(){
		return this.data;
	}
	
	@JSONField(name="data")
	public void setData(RegisterEmailRespData data){
		this.data=data;
	}

}

/**
 * Constructor has eight String parameters in the order email, password, deviceId, deviceType,
 * deviceOs, captcha, name, idCard, so a misplaced argument cannot be caught at compile time.
 */
class UsercenterDcsdkRegisterEmailReqBean{
	
	private final String email;
	
	private final String password;
	
	private final String deviceId;
	
	private final String deviceType;
	
	private final String deviceOs;
	
	private final String captcha;
	
	private final String name;
	
	private final String idCard;
	
	public UsercenterDcsdkRegisterEmailReqBean(String email,String password
		,String deviceId,String deviceType,String deviceOs,String captcha
		,String name,String idCard){
		this.email=email;
		this.password=password;
		this.deviceId=deviceId;
		this.deviceType=deviceType;
		this.deviceOs=deviceOs;
		this.captcha=captcha;
		this.name=name;
		this.idCard=idCard;
	}
	
	@JSONField(name="email")
	public String getEmail(){
		return this.email;
	}
	
	@JSONField(name="password")
	public String getPassword(){
		return this.password;
	}
	
	@JSONField(name="device_id")
	public String getDeviceId(){
		return this.deviceId;
	}
	
	@JSONField(name="device_type")
	public String getDeviceType(){
		return this.deviceType;
	}
	
	@JSONField(name="device_os")
	public String getDeviceOs(){
		return this.deviceOs;
	}
	
	@JSONField(name="captcha")
	public String  getCaptcha(){
		return this.captcha;
	}
	
	@JSONField(name="name")
	public String getName(){
		return this.name;
	}
	
	/**
	 * Sent under id_card exactly as given; no format check happens here.
	 */
	@JSONField(name="id_card")
	public String  getIdCard(){
		return this.idCard;
	}
}

class UsercenterDcsdkListWSYAccountByDeviceIdRespBean{
	private int  code;

	private String  info;

	private ListWSYAccountByDeviceIdRespData  data;

	
	/**
	 * account_list arrives as a String array; data and the array are both null when their keys are
	 * missing.
	 */
	public static class ListWSYAccountByDeviceIdRespData{
		
		private String[] accountList;
		
		/**
		 * Returns the stored array itself, as getMailList does, so callers share it with the bean.
		 */
		public String[] getAccountList(){
			return this.accountList;
		}
		
		@JSONField(name="account_list")
		public void setAccountList(String[] accountList){
			this.accountList=accountList;
		}					
	}	
	
	public int getCode(){
		return this.code;
	}
	
	@JSONField(name="code")
	public void setCode(int code){
		this.code=code;
	}
	
	public String getInfo(){
		return this.info;
	}
	
	@JSONField(name="info")
	public void setInfo(String info){
		this.info=info;
	}
	
	public ListWSYAccountByDeviceIdRespData getData(){
		return this.data;
	}
	
	@JSONField(name="data")
	public void setData(ListWSYAccountByDeviceIdRespData data){
		this.data=data;
	}	
}

class UsercenterDcsdkListWSYAccountByDeviceIdReqBean{
	private final String deviceId;
	
	public UsercenterDcsdkListWSYAccountByDeviceIdReqBean(String deviceId){
		this.deviceId=deviceId;
	}
	
	@JSONField(name="device_id")
	public String  getDeviceId(){
		return this.deviceId;
	}
}

class UsercenterDcsdkCheckDeviceRegisteredRespBean{
	private int  code;

	private String  info;

	private CheckDeviceRegisteredRespData  data;

	
	/**
	 * registered and register_time come in the same data object, and both fall back to defaults,
	 * false and 0, when absent.
	 */
	public static class CheckDeviceRegisteredRespData{
		
		/**
		 * A 32-bit int read from register_time; it stays 0 when the key is missing.
		 */
		private int registerTime;
		
		private boolean registered;
		
		public boolean getRegistered(){
			return this.registered;
		}
		
		@JSONField(name="registered")
		public void setRegistered(boolean registered){
			this.registered=registered;
		}
		
		public int getRegisterTime(){
			return this.registerTime;
		}
		
		@JSONField(name="register_time")
		public void setRegisterTime(int registerTime){
			this.registerTime=registerTime;
		}			
	}	
	
	public int getCode(){
		return this.code;
	}
	
	@JSONField(name="code")
	public void setCode(int code){
		this.code=code;
	}
	
	public String getInfo(){
		return this.info;
	}
	
	@JSONField(name="info")
	public void setInfo(String info){
		this.info=info;
	}
	
	public CheckDeviceRegisteredRespData getData(){
		return this.data;
	}
	
	@JSONField(name="data")
	public void setData(CheckDeviceRegisteredRespData data){
		this.data=data;
	}

}

/**
 * Sends only device_id, the same one-field shape as
 * UsercenterDcsdkListWSYAccountByDeviceIdReqBean.
 */
class UsercenterDcsdkCheckDeviceRegisteredReqBean{
	private final String deviceId;
	
	public UsercenterDcsdkCheckDeviceRegisteredReqBean(String deviceId){
		this.deviceId=deviceId;
	}
	
	@JSONField(name="device_id")
	public String getDeviceId(){
		return this.deviceId;
	}
}

}
