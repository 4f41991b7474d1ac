/*
 * Holds one row of the drabenia table in memory: its id, the photo, autograph and drabenia image
 * file paths, and the free-text note, each set through its own setter.
 */
package com.drabenia;

public class DataBean {

	long id;
	String photo, autograph, drabenia, note;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getAutograph() {
		return autograph;
	}

	public void setAutograph(String autograph) {
		this.autograph = autograph;
	}

	public void setDrabenia(String drabenia) {
		this.drabenia = drabenia;
	}

	public void setNote(String note) {
		this.note = note;
	}
}
