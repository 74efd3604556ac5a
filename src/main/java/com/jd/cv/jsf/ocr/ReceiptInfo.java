package com.jd.cv.jsf.ocr;

import com.jd.cv.jsf.domain.ResultStatus;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Shop receipt (小票) recognition result. Any field may be null, and the status field explains why.
 */
public class ReceiptInfo implements Serializable {

	/** 小票第一行，即店名 */
	private String shop;
	/** 合计金额 */
	private BigDecimal total;
	/**
	 * INVALID_INPUT for an unreadable image; NOT_RECOGNIZED when no total with two decimals was
	 * found.
	 */
	private ResultStatus status;

	public String getShop() {
		return shop;
	}

	public void setShop(String shop) {
		this.shop = shop;
	}

	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}

	public ResultStatus getStatus() {
		return status;
	}

	public void setStatus(ResultStatus status) {
		this.status = status;
	}
}
