/*
 * One prize row from a record's "detail" array: its name, its money as text and its winner count.
 */
package com.pelmebex.common.lottery2;

public class WinnerDetail {

	public String name;
	public String money;
	public int count;

	public WinnerDetail(String name, String money, int count) {
		this.name = name;
		this.money = money;
		this.count = count;
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + " name:" + name + ", money:" + money + ", count:" + count;
	}

}
