/*
 * Abstract callback reporting a member login's outcome: success with ID and token, cancellation,
 * or failure.
 */
package com.branefen.callback;

public abstract class MemberLoginCallBack {
	public abstract void Success(long MemberID, String Token);

	public abstract void Canel();

	public abstract void Fail(String ErrorMessage);
}
