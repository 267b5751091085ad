/*
 * Stand-in for Amazon's in-app purchasing SDK (model.PurchaseResponse): request id, status,
 * receipt (on success) and user id.
 */
package com.amazon.device.iap.model;

public final class PurchaseResponse
{
	public enum RequestStatus
	{
		SUCCESSFUL,
		FAILED,
		INVALID_SKU,
		ALREADY_PURCHASED,
		NOT_SUPPORTED
	}

	private final RequestStatus requestStatus;
	private final Receipt       receipt;
	private final String        userId;

	public PurchaseResponse(RequestId requestId, RequestStatus requestStatus, Receipt receipt, String userId)
	{
		this.requestStatus = requestStatus;
		this.receipt = receipt;
		this.userId = userId;
	}

	public RequestStatus getRequestStatus()
	{
		return requestStatus;
	}

	public Receipt getReceipt()
	{
		return receipt;
	}

	public String getUserId()
	{
		return userId;
	}
}
