/*
 * Shows that a HashMap built with the copy constructor is independent of the map it copies.
 */
package com.zalroren.play;

import java.util.HashMap;
import java.util.Set;

public class PuneetHashMap {
	public static void main(String[] args) {
		HashMap<String, String> hMap = new HashMap<String, String>();
		hMap.put("K1", "V1");
		
		HashMap<String, String> newMap = new HashMap<String, String>(hMap);
		Set<String> oldKeys = newMap.keySet();
		
		for (String key: hMap.keySet()) {
			System.out.println(key);
		}
		hMap.put("K2", "V2");
		System.out.println("Added");
		// oldKeys is a live view of newMap, and K2 was added only to hMap, so this loop still
		// prints K1 alone.
		for (String key: oldKeys) {
			System.out.println(key);
		}
	}
}
