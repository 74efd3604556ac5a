package com.jd.cv.jsf.ocr;

import com.jd.cv.jsf.domain.ResultStatus;

import java.io.Serializable;
import java.util.Date;

/**
 * ID card recognition result: id, name and address from the front, the rest from the back. Any
 * field may be null, and the status field explains why.
 */
public class CardInfo implements Serializable {

	/** 公民身份号码 */
	private String id;
	/**
	 * 姓名, read only from the front side.
	 */
	private String name;
	/**
	 * 住址, front side only.
	 */
	private String address;
	/** 签发机关 */
	private String authority;
	/**
	 * Start of the back's 有效期限, null when that text did not match.
	 */
	private Date valid_from;
	/**
	 * End of 有效期限, also null when it is not a date, such as 长期.
	 */
	private Date valid_to;
	/**
	 * The raw status, else NOT_RECOGNIZED when the front lacks the id or the back lacks
	 * valid_from.
	 */
	private ResultStatus status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAuthority() {
		return authority;
	}

	public void setAuthority(String authority) {
		this.authority = authority;
	}

	public Date getValid_from() {
		return valid_from;
	}

	public void setValid_from(Date valid_from) {
		this.valid_from = valid_from;
	}

	public Date getValid_to() {
		return valid_to;
	}

	public void setValid_to(Date valid_to) {
		this.valid_to = valid_to;
	}

	public ResultStatus getStatus() {
		return status;
	}

	public void setStatus(ResultStatus status) {
		this.status = status;
	}
}
