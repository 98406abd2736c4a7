/*
 * Computes 1/(1 + 4·ln 2) in float arithmetic: ln 2 ≈ 0.6931, so the total is ≈ 2.7726 and the
 * result is ≈ 0.2651.
 */
package com.zalroren.play;

public class PuneetMath {
	public static void main(String[] args) {
		float edgeScore = (float) Math.log(2);
		float totalEdgeScore = 4 * edgeScore;
		float as = 1 / (1 + totalEdgeScore);
		System.out.println(edgeScore);
		System.out.println(as);
	}
}
