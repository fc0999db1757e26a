/*
 * Holds the star-rating counts for one app, read from JSON: the number of ratings for each of one
 * to five stars, the average and the total count. The no-argument constructor sets every value to
 * 0, the same result as a JSON object with none of these keys.
 */
package com.dorvilin.cyjx.market.service.model;

import java.io.Serializable;

import org.json.JSONObject;

public final class RatingSummary implements Serializable {
	private int rating5;// 5星数

	private int rating4;// 4星数

	private int rating3;// 3星数

	private int rating2;// 2星数

	private int rating1;// 1星数

	private int avgRating;// 평균평가

	private int ratingCount;// 코멘트 개수

	public final int getRating5() {
		return this.rating5;
	}

	public final int getRating4() {
		return this.rating4;
	}

	public final int getRating3() {
		return this.rating3;
	}

	public final int getRating2() {
		return this.rating2;
	}

	public final int getRating1() {
		return this.rating1;
	}

	public final int getRatingCount() {
		return this.ratingCount;
	}

	public RatingSummary(JSONObject json) {
		this.rating5 = json.optInt("rating5");
		this.rating4 = json.optInt("rating4");
		this.rating3 = json.optInt("rating3");
		this.rating2 = json.optInt("rating2");
		this.rating1 = json.optInt("rating1");
		this.avgRating = json.optInt("avgrating");
		this.ratingCount = json.optInt("ratingcount");
	}
	
	public RatingSummary(){
		this.rating5 = 0;
		this.rating4 = 0;
		this.rating3 = 0;
		this.rating2 = 0;
		this.rating1 = 0;
		this.avgRating = 0;
		this.ratingCount = 0;
	}

	@Override
	public final String toString() {
		// The five counts are added as numbers before the first string joins in, so the text is
		// sum@@avg@@count. For example, counts 3, 2, 1, 0 and 4 with average 4 and count 10 give
		// "10@@4@@10".
		return this.rating5
				+ this.rating4
				+ this.rating3
				+ this.rating2
				+ this.rating1
				+ "@@"+this.avgRating
				+ "@@"+this.ratingCount;
	}
}
