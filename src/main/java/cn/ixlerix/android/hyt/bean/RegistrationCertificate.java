/*
 * Serializable local copy of a registration certificate. It holds the server's certificate id, a
 * system id, one attendee's name, phone and email, the certificate number, its valid date and a
 * returned message.
 */
package cn.ixlerix.android.hyt.bean;

import java.io.Serializable;

/**
 * 本地化报名证书
 * 
 */
public class RegistrationCertificate implements Serializable {

	private static final long serialVersionUID = 1337123850487625618L;

	public long id;       // 远程服务器报名证书ID
	public long cid;      // 系统ID
	public String ordername_1;             // 参加人员姓名
	public String phone_1;                  // 参加人员手机
	public String email_1;                  // 参加人员Email
	public String certificate;              // 参加证号
	public String date;                     // 有效日期
	public String backMsg;                  // 返回信息
}
