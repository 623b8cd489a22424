package com.branefen.view.payment;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 返回结果的解析：resultStatus、result、memo。
 */
public class PayResult {
	private String resultStatus;
	private String result;
	private String memo;

	public PayResult(Map<String, String> rawResult) {
		if (rawResult == null) {
			return;
		}
		resultStatus = rawResult.get("resultStatus");
		result = rawResult.get("result");
		memo = rawResult.get("memo");
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

}
