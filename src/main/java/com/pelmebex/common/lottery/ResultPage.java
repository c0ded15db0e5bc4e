/*
 * Plain holder for one page: a page size, a total and an untyped item list that starts empty.
 */
package com.pelmebex.common.lottery;

import java.util.ArrayList;

public class ResultPage {

	public int pageSize;
	public int total;
	public ArrayList items = new ArrayList();

}
