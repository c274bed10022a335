// Stand-in for YSDK's billing answer.
package com.tencent.ysdk.module.pay;

public class PayRet {
	public int ret;
	public int flag;
	public int payState;
	public String ysdkExtInfo;
}
