/*
 * A bare holder with no parsing or checks. Apart from the int id, every value, the lucky time
 * included, stays as the text given to it and is null until set.
 */
package com.syvivel.app.db.model.tool;

/**
 * A constellation query (the birthday and the sign's name) and what the server says of the sign.
 */
public class ConstellationInfo {

	public int id;
	public String name;
	public String luckyTime;
	public String loveStar;
	public String love;
	public String workStar;
	public String work;
	public String moneyStar;
	public String money;
	public String xingzuo;
	public String tezheng;
	public String sxtx;
	public String zggw;
	public String yysx;
	public String zgxx;
	public String xyys;
	public String jxsw;
	public String xyhm;
	public String kyjs;
	public String youdian;
	public String quedian;
	public String miaoshu;
}
