/*
 * Holds the registered user's id, point balance, device identifiers and referral id, plus one
 * string for each ad-network setting. Only uId and points can be read back through this class; the
 * other fields are only written through their setters.
 */
package org.obnomex.entity;

/**
 * The registered user as users/init answers it, with the ad-network settings from its "configs".
 */
public class Account {
	/**
	 * Boxed like points. EarnFragment passes it to String.valueOf, which yields "null" while it is
	 * unset.
	 */
	private Integer uId;
	/**
	 * Boxed, so it is null until set. Callers that unbox it, as the tests do with an (int) cast,
	 * would throw on null.
	 */
	private Integer points;
	private String androidId;
	private String phoneId;
	private String refId;
	private String adconolyAppid;
	private String adconolyZoneIds;
	private String adsCendAdwallId;
	private String adsCendPublisherId;
	private String nativeXAppId;
	private String adxmiAppId;
	private String adxmiAppSecret;
	private String supersonicAppkey;

	public Integer getuId() {
		return uId;
	}

	public void setuId(Integer uId) {
		this.uId = uId;
	}

	public Integer getPoints() {
		return points;
	}

	public void setPoints(Integer points) {
		this.points = points;
	}

	public void setAndroidId(String androidId) {
		this.androidId = androidId;
	}

	public void setPhoneId(String phoneId) {
		this.phoneId = phoneId;
	}

	public void setRefId(String refId) {
		this.refId = refId;
	}

	public void setAdconolyAppid(String adconolyAppid) {
		this.adconolyAppid = adconolyAppid;
	}

	public void setAdconolyZoneIds(String adconolyZoneIds) {
		this.adconolyZoneIds = adconolyZoneIds;
	}

	public void setAdsCendAdwallId(String adsCendAdwallId) {
		this.adsCendAdwallId = adsCendAdwallId;
	}

	public void setAdsCendPublisherId(String adsCendPublisherId) {
		this.adsCendPublisherId = adsCendPublisherId;
	}

	public void setNativeXAppId(String nativeXAppId) {
		this.nativeXAppId = nativeXAppId;
	}

	public void setAdxmiAppId(String adxmiAppId) {
		this.adxmiAppId = adxmiAppId;
	}

	public void setAdxmiAppSecret(String adxmiAppSecret) {
		this.adxmiAppSecret = adxmiAppSecret;
	}

	public void setSupersonicAppkey(String supersonicAppkey) {
		this.supersonicAppkey = supersonicAppkey;
	}
}
