/*
 * Stand-in for Amazon's in-app purchasing SDK (model.FulfillmentResult).
 */
package com.amazon.device.iap.model;

public enum FulfillmentResult
{
	FULFILLED,
	UNAVAILABLE
}
