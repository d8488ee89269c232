package com.example.modal;

/**
 * Plain data holder for one row of the info table. Each field matches a column name and type
 * created by DBHelper and Utility.createTable, and InfoService.add reads the getters in column
 * order to bind its insert.
 */
public class info {
    int tid;
    int userid;
    int yes;
    String zsd1;
    String zsd2;
    String zsd3;
    String ztsj;
	public int getTid() {
		return tid;
	}
	public void setTid(int tid) {
		this.tid = tid;
	}
	public int getUserid() {
		return userid;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
	public int getYes() {
		return yes;
	}
	public void setYes(int yes) {
		this.yes = yes;
	}
	public String getZsd1() {
		return zsd1;
	}
	public void setZsd1(String zsd1) {
		this.zsd1 = zsd1;
	}
	public String getZsd2() {
		return zsd2;
	}
	public void setZsd2(String zsd2) {
		this.zsd2 = zsd2;
	}
	public String getZsd3() {
		return zsd3;
	}
	public void setZsd3(String zsd3) {
		this.zsd3 = zsd3;
	}
	public String getZtsj() {
		return ztsj;
	}
	public void setZtsj(String ztsj) {
		this.ztsj = ztsj;
	}
	
   
}
