package com.pelmebex.core.domain;

public class Draft {
	public int id;
	public String lotteryKey;//彩种key
	public String issue;//期号
	public String date;//日期
	public int type;//草稿类型
	public String numbers;//号码
	public String createTime;//创建时间
	public int times;//次数
	public String hits;
	public String filters;
	public String other;
	
	/**
	 * Defaults are id -1, type and times 1, and every string empty, so no field is null after
	 * construction.
	 */
	public Draft(){
		id =-1;
		lotteryKey ="";
		issue="";
		date="";
		type = 1;
		createTime="";
		times=1;
		hits = "";
		filters = "";
		other = "";
		numbers="";
	}
	
	public Draft(String lotteryKey,String issue,int type,String numbers){
		this();
		this.lotteryKey = lotteryKey;
		this.issue = issue;
		this.type = type;
		this.numbers = numbers;
		// The creation time is stored as the decimal text of System.currentTimeMillis().
		this.createTime = System.currentTimeMillis()+"";
	}
	
}
