/*
 * Plain holder for one process's details; every field is public and is read and set directly, with
 * no accessors.
 */
package com.bm.jihulianuser.view.pull;

/** 
 * 进程管理类
 */
public class AbProcessInfo {

    /** 进程名称 */
    public String processName;
    
    /** 进程id */
    public int pid;
    
    /** 进程uid */
    public String uid;
    
    /** 进程占用的内存 */
    public long memory;
    
    /** 进程状态 */
    public String status;
    
    /** 线程数量 */
    public String threadsCount;
    
    /** 进程占用的CPU比率 */
    public String cpu;

    
    /**
     * 进程实例化构造方法
     */
    public AbProcessInfo() {
        super();
    }
    
    
    /**
     * 进程实例化构造方法
     */
    public AbProcessInfo(String processName, int pid) {
        // Only the name and pid are set here; uid, status, threadsCount and cpu stay null and
        // memory stays 0.
        super();
        this.processName = processName;
        this.pid = pid;
    }

}
