/*
 * Pairs a UserModel filter with pagination settings so both travel as one object.
 */
package com.evlavik.model.page;

import com.evlavik.model.db.UserModel;
import com.evlavik.model.request.PaginationBaseObject;

public class UserModelPage {
	
	private UserModel user;
	private PaginationBaseObject pagination;

	public UserModel getUser() {
		return user;
	}

	public void setUser(UserModel user) {
		this.user = user;
	}



	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}

	@Override
	public String toString() {
		// Leaves out any null part. With only user set, this prints UserModelPage [user=...], and
		// with both null it prints UserModelPage [].
		return new StringBuilder("UserModelPage [")
				.append(pagination != null ? "pagination=" + pagination + ", " : "")
				.append(user != null ? "user=" + user : "").append("]").toString();
	}

	


	
	
}
