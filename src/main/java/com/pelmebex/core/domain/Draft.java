package com.pelmebex.core.domain;

public class Draft {
	public int id;
	public String title;//标题
	public String subtitle;//副标题
	public String imageUrl;//图片地址
	public int type;//草稿类型
	public String category;//分类
	public String createTime;//创建时间
	public int status;//状态
	public String extraOne;
	public String extraTwo;
	public String extraThree;
	
	/**
	 * Defaults are id -1, type and status 1, and every string empty, so no field is null after
	 * construction.
	 */
	public Draft(){
		id =-1;
		title ="";
		subtitle="";
		imageUrl="";
		type = 1;
		createTime="";
		status=1;
		extraOne = "";
		extraTwo = "";
		extraThree = "";
		category="";
	}
	
	public Draft(String title,String subtitle,int type,String category){
		this();
		this.title = title;
		this.subtitle = subtitle;
		this.type = type;
		this.category = category;
		// The creation time is stored as the decimal text of System.currentTimeMillis().
		this.createTime = System.currentTimeMillis()+"";
	}
	
}
