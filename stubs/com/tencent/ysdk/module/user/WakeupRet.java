// Stand-in for YSDK's wake-up answer.
package com.tencent.ysdk.module.user;

public class WakeupRet {
	public int flag;
}
