/*
 * Prints how an ArrayList behaves under sorting, removal by value and copying, and how a HashSet
 * drops duplicates.
 */
package com.zalroren.play;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public class PuneetCollections {
	public static void main(String[] args) {
		ArrayList<String> alTry = new ArrayList<String>();
		alTry.add("K2");
		alTry.add("K1");
		alTry.add("K3");
		System.out.println("alTry.size()=" + alTry.size());
		for (String next : alTry) {
			System.out.println(next);
		}
		
		// Natural String order turns K2, K1, K3 into K1, K2, K3.
		Collections.sort(alTry);
		System.out.println("After Sorting");
		for (String next : alTry) {
			System.out.println(next);
		}
		System.out.println(alTry);
		// A String argument selects remove(Object), which removes the element "K2" rather than an
		// index and leaves two elements.
		alTry.remove("K2");
		System.out.println("alTry.size()=" + alTry.size());
		
		ArrayList<String> alNew = new ArrayList<String>(alTry);
		System.out.println("alNew.size()=" + alNew.size());
		// This loop iterates the original list, not the copy.
		for (String next : alTry) {
			System.out.println(next);
		}
		
		HashSet<String> hs = new HashSet<String>();
		hs.add("K1");
		hs.add("K1");
		hs.add("K1");
		// The repeated adds of "K1" leave two elements, and the order in which they are printed is
		// not defined.
		hs.add("K3");
		System.out.println("Printing HashSet");
		for (String next : hs) {
			System.out.println(next);
		}
		hs.remove("K1");
		System.out.println("After Removal of K1");
		for (String next : hs) {
			System.out.println(next);
		}
	}
}
