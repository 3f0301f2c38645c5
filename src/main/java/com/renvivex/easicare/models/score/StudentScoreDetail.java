/*
 * Plain holder with public fields for one subject's name, score and average.
 */
package com.renvivex.easicare.models.score;

public class StudentScoreDetail {
	public String mSubjcet;
    public float mScore;
	public float mAverage;
}
