/*
 * Carries three string values, equipment, appointment time and submit time, with plain getters and
 * setters and a toString that prints all three.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

public class HitchBean extends BaseBean{
	/**
	 * The fields have package access, so classes in this package can read or write them without
	 * the accessors.
	 */
	String equipment;
	String appointmentTime;
	String submitTime;
	public String getEquipment() {
		return equipment;
	}
	public void setEquipment(String equipment) {
		this.equipment = equipment;
	}
	public String getAppointmentTime() {
		return appointmentTime;
	}
	public void setAppointmentTime(String appointmentTime) {
		this.appointmentTime = appointmentTime;
	}
	public String getSubmitTime() {
		return submitTime;
	}
	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
	}
	@Override
	public String toString() {
		return "HitchBean [equipment=" + equipment + ", appointmentTime="
				+ appointmentTime + ", submitTime=" + submitTime + "]";
	}
}
