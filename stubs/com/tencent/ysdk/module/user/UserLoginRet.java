// Stand-in for YSDK's sign-in answer.
package com.tencent.ysdk.module.user;

public class UserLoginRet {
	public int flag;
	public String open_id;
}
