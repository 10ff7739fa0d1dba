/*
 * Holds details of one running process in public fields and orders processes by name, then by
 * memory from largest to smallest.
 */
package com.bm.jihulianuser.view.pull;

import android.graphics.drawable.Drawable;

/** 
 * 描述：进程信息. 
 */
public class AbAppProcessInfo implements Comparable<AbAppProcessInfo>{

	public String processName;
	
	public int pid;
	
	public int uid;
	
	public long memory;
	
	public String cpu;
	
	public String appName;
	
	public String threadsCount;
	
	public String status;
	
	/** 应用图标. */
	public Drawable icon;

	public AbAppProcessInfo(){
		
	}
	
	
	public  AbAppProcessInfo(String processName, int pid, int uid){
		this.processName = processName;
		this.pid = pid;
		this.uid = uid;
	}
	
	@Override
	public int compareTo(AbAppProcessInfo another) {
		// If the names are equal and the memory values are 200 versus 100, the result is -1, so
		// the larger one sorts first; processName must be non-null.
		return (this.processName.compareTo(another.processName) == 0) ? (this.memory<another.memory?1:(this.memory==another.memory ? 0 : -1 )) : this.processName.compareTo(another.processName);
	}
	
}
