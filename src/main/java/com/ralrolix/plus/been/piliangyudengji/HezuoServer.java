/*
 * Mutable pair of two strings, f_card and f_name, set together by the constructor and then read or
 * replaced through getters and setters.
 */
package com.ralrolix.plus.been.piliangyudengji;

public class HezuoServer {
	public String f_card;
	public String f_name;

	public HezuoServer(String f_card, String f_name){
		super();
		this.f_card = f_card;
		this.f_name = f_name;
	}
	public String getF_card() {
		return f_card;
	}
	public void setF_card(String f_card) {
		this.f_card = f_card;
	}
	public String getF_name() {
		return f_name;
	}
	public void setF_name(String f_name) {
		this.f_name = f_name;
	}
	
}
