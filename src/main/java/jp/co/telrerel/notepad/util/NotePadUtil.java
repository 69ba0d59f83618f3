/*
 * A plain mutable holder for two text values, exposed through getters and setters; both stay null
 * until they are set.
 */
package jp.co.telrerel.notepad.util;

/**
 * 本Util
 *
 */
public class NotePadUtil {

	//ユーザーレコード
	private String txtVal1;

	private String txtVal2;

	public String getTxtVal1() {
		return txtVal1;
	}
	public String getTxtVal2() {
		return txtVal2;
	}
	public void setTxtVal1(String txtVal1) {
		this.txtVal1 = txtVal1;
	}
	public void setTxtVal2(String txtVal2) {
		this.txtVal2 = txtVal2;
	}

}
